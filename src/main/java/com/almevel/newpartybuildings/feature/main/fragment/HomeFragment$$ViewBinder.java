/*
 * Connects the four view fields of HomeFragment to views in its layout by id, and clears them
 * again. The bind step fills recyclerViewNews, refreshLayout, ivEmpty and baywindow, and the
 * unbind step sets the same four fields back to null.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.Baywindow;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.wraprecyclerview.WrapRecyclerView;

public class HomeFragment$$ViewBinder<T extends com.almevel.newpartybuildings.feature.main.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of calls finds the view by id, failing if it is missing, and then casts it to the
    // field's type. The quoted field name only appears in the failure message.
    view = (View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerViewNews'");
    target.recyclerViewNews = (WrapRecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerViewNews'");
    view = (View) finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'refreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = (View) finder.findRequiredView(source, R.id.baywindow, "field 'baywindow'");
    target.baywindow = (Baywindow) finder.castView(view, R.id.baywindow, "field 'baywindow'");
  }

  /**
   * Sets the four fields to null so the fragment no longer holds the views. Any use of these
   * fields after unbind will see null.
   */
  @Override
  public void unbind(T target) {
    target.recyclerViewNews = null;
    target.refreshLayout = null;
    target.ivEmpty = null;
    target.baywindow = null;
  }
}
