/*
 * Binds the seven views that SharepersonlistActivity needs from its layout into the activity's
 * fields, and clears those fields again on unbind.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.WaveSideBar;

/**
 * Each of the seven fields is looked up with findRequiredView and then checked with castView. A
 * layout that lacks one of these ids, or holds a different widget type, fails at bind time with a
 * message naming the field.
 */
public class SharepersonlistActivity$$ViewBinder<T extends com.almevel.newpartybuildings.feature.document.activity.SharepersonlistActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.sideBar, "field 'mSideBar'");
    target.mSideBar = (WaveSideBar) finder.castView(view, R.id.sideBar, "field 'mSideBar'");
    view = finder.findRequiredView(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SuperSwipeRefreshLayout) finder.castView(view, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutshare'");
    target.layoutshare = (LinearLayout) finder.castView(view, R.id.layout_share, "field 'layoutshare'");
    view = finder.findRequiredView(source, R.id.tv_shareok, "field 'tvshareOk'");
    target.tvshareOk = (TextView) finder.castView(view, R.id.tv_shareok, "field 'tvshareOk'");
  }

  /**
   * Sets every field that bind filled back to null, so the activity no longer holds its views
   * after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.mSideBar = null;
    target.swipeRefreshLayout = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.layoutshare = null;
    target.tvshareOk = null;
  }
}
