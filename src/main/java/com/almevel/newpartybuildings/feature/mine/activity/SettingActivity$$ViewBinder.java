/*
 * Finds the required cb_messagefree view in source, casts it and stores it in the SettingActivity
 * field; unbind sets that field back to null.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cb_messagefree, "field 'cb_messagefree'");
    target.cb_messagefree = finder.castView(view, R.id.cb_messagefree, "field 'cb_messagefree'");
  }

  @Override
  public void unbind(T target) {
    target.cb_messagefree = null;
  }
}
