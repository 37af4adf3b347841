/*
 * Connects the five text views of the personal-data screen to views looked up by id in the given
 * source. Each is cast to its field's type, and unbind sets all five back to null, so the activity
 * no longer holds those views.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MyPresionDataActivity$$ViewBinder<T extends MyPresionDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // The one local view is reused for each id: the view is found first, then cast and stored in
    // the matching field, pair by pair.
    View view;
    view = finder.findRequiredView(source, R.id.tv_compname, "field 'mTvCompname'");
    target.mTvCompname = finder.castView(view, R.id.tv_compname, "field 'mTvCompname'");
    // The string passed with each lookup is the field's name as written; it identifies the field
    // when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tv_gangwei, "field 'tv_gangwei'");
    target.tv_gangwei = finder.castView(view, R.id.tv_gangwei, "field 'tv_gangwei'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'mTvUserName'");
    target.mTvUserName = finder.castView(view, R.id.tv_userName, "field 'mTvUserName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
    target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'mTvAccount'");
    target.mTvAccount = finder.castView(view, R.id.tv_account, "field 'mTvAccount'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCompname = null;
    target.tv_gangwei = null;
    target.mTvUserName = null;
    target.mTvPhone = null;
    target.mTvAccount = null;
  }
}
