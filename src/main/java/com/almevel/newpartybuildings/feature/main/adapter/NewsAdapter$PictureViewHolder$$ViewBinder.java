/*
 * Fills a NewsAdapter.PictureViewHolder's five view fields from a row view and sets them back to
 * null in unbind. Each id is looked up with findRequiredView, which fails with an error naming the
 * quoted field if the view is missing, and the view is then cast to the field's type.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class NewsAdapter$PictureViewHolder$$ViewBinder<T extends NewsAdapter.PictureViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    // The picture_type id goes into the field pictureType, and the quoted name is what an error
    // would show.
    view = finder.findRequiredView(source, R.id.picture_type, "field 'pictureType'");
    target.pictureType = finder.castView(view, R.id.picture_type, "field 'pictureType'");
    view = finder.findRequiredView(source, R.id.news_source, "field 'newsSource'");
    target.newsSource = finder.castView(view, R.id.news_source, "field 'newsSource'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.news_time, "field 'newsTime'");
    view = finder.findRequiredView(source, R.id.drawview, "field 'drawview'");
    target.drawview = finder.castView(view, R.id.drawview, "field 'drawview'");
  }

  @Override
  public void unbind(T target) {
    target.newsTitle = null;
    target.pictureType = null;
    target.newsSource = null;
    target.newsTime = null;
    target.drawview = null;
  }
}
