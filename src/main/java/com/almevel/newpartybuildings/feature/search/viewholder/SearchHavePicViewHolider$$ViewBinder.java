/*
 * Fills the five view fields of a SearchHavePicViewHolider from a row layout, then clears them on
 * unbind. For each id, findRequiredView looks it up in source and reports the quoted field name if
 * the id is missing. castView then converts the view to the field's declared type.
 */
package com.almevel.newpartybuildings.feature.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class SearchHavePicViewHolider$$ViewBinder<T extends com.almevel.newpartybuildings.feature.search.viewholder.SearchHavePicViewHolider> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The fields are set in declaration order, and a missing id stops binding at that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.picture_type, "field 'pictureType'");
    target.pictureType = finder.castView(view, R.id.picture_type, "field 'pictureType'");
    view = finder.findRequiredView(source, R.id.news_source, "field 'newsSource'");
    target.newsSource = finder.castView(view, R.id.news_source, "field 'newsSource'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.news_time, "field 'newsTime'");
    view = finder.findRequiredView(source, R.id.drawview, "field 'drawview'");
    target.drawview = finder.castView(view, R.id.drawview, "field 'drawview'");
  }

  /**
   * Nulling every bound field drops the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.newsTitle = null;
    target.pictureType = null;
    target.newsSource = null;
    target.newsTime = null;
    target.drawview = null;
  }
}
