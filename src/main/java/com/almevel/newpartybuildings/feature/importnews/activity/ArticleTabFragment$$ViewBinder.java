/*
 * Attaches three views from the inflated layout to the fragment's fields: noview goes to ivEmpty,
 * and recyclerView and refreshLayout go to fields of the same names. findRequiredView fails if an
 * id is absent from the layout. unbind sets every field back to null so the fragment stops holding
 * views after its view is destroyed.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class ArticleTabFragment$$ViewBinder<T extends ArticleTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noview, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.noview, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.ivEmpty = null;
    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
