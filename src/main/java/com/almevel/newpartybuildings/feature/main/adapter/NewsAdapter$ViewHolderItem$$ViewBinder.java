/*
 * Fills a NewsAdapter.ViewHolderItem's four view fields from a row view and sets them back to null
 * in unbind. The lookup fails with an error naming the quoted field when an id is missing.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class NewsAdapter$ViewHolderItem$$ViewBinder<T extends NewsAdapter.ViewHolderItem> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_title, "field 'newsTitle'");
    target.newsTitle = finder.castView(view, R.id.news_title, "field 'newsTitle'");
    view = finder.findRequiredView(source, R.id.news_source, "field 'newsSource'");
    target.newsSource = finder.castView(view, R.id.news_source, "field 'newsSource'");
    view = finder.findRequiredView(source, R.id.news_time, "field 'newsTime'");
    target.newsTime = finder.castView(view, R.id.news_time, "field 'newsTime'");
    // The same picture_type id as in the picture row is bound here to a field spelled
    // picture_type, which NewsAdapter uses as the video badge.
    view = finder.findRequiredView(source, R.id.picture_type, "field 'picture_type'");
    target.picture_type = finder.castView(view, R.id.picture_type, "field 'picture_type'");
  }

  @Override
  public void unbind(T target) {
    target.newsTitle = null;
    target.newsSource = null;
    target.newsTime = null;
    target.picture_type = null;
  }
}
