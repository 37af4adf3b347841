/*
 * Looks up each required view of the search landing screen by its id, casts it and stores it in
 * the matching field of the target activity, then clears those fields again on unbind.
 * findRequiredView fails with the quoted field description when the layout lacks one of the ids,
 * so each of the five ids must exist in the activity's layout.
 */
package com.almevel.newpartybuildings.feature.search.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class SearchLandingActivity$$ViewBinder<T extends SearchLandingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel'");
    target.ivCancel = finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field keeps the activity from holding on to its views after unbinding;
    // any code that touches these fields afterwards sees null.
    target.ivBack = null;
    target.etSearch = null;
    target.ivCancel = null;
    target.tvBack = null;
    target.layoutTitle = null;
  }
}
