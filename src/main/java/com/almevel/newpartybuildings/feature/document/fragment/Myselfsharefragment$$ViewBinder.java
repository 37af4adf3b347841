/*
 * Looks up each view of Myselfsharefragment's layout by resource id and assigns it to the matching
 * field of the target. bind fills all eight view fields, and unbind clears the same eight.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class Myselfsharefragment$$ViewBinder<T extends com.almevel.newpartybuildings.feature.document.fragment.Myselfsharefragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as a required view. The description string names the field so that an
    // error for a missing view says which field it was meant for.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tv_progress, "field 'tvProgress'");
    target.tvProgress = finder.castView(view, R.id.tv_progress, "field 'tvProgress'");
    view = finder.findRequiredView(source, R.id.layout_progress, "field 'layoutProgress'");
    target.layoutProgress = finder.castView(view, R.id.layout_progress, "field 'layoutProgress'");
    view = finder.findRequiredView(source, R.id.layout_head, "field 'layouthead'");
    target.layouthead = finder.castView(view, R.id.layout_head, "field 'layouthead'");
    // viewline is declared as a plain View, so it is assigned straight from the lookup with no
    // cast step.
    target.viewline = finder.findRequiredView(source, R.id.view, "field 'viewline'");
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is nulled here, so the fragment keeps no references to views once it
    // is unbound.
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.tvProgress = null;
    target.layoutProgress = null;
    target.layouthead = null;
    target.viewline = null;
  }
}
