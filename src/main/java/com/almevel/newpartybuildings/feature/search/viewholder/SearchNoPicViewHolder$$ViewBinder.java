/*
 * Binds the four view fields of a SearchNoPicViewHolder from its row layout: title, type icon,
 * source and time. No image view is bound here. Each id goes through findRequiredView, which names
 * the field when the id is missing, and castView converts it to the field's type. unbind nulls all
 * four fields again.
 */
package com.almevel.newpartybuildings.feature.search.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class SearchNoPicViewHolder$$ViewBinder<T extends com.almevel.newpartybuildings.feature.search.viewholder.SearchNoPicViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * The fields are filled in order, and binding halts at the first id the layout lacks.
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
  }

  /**
   * After this call the holder keeps no references to the row's views.
   */
  @Override public void unbind(T target) {
    target.newsTitle = null;
    target.pictureType = null;
    target.newsSource = null;
    target.newsTime = null;
  }
}
