/*
 * Binds the password input and the next button of EditOldPasswordActivity by id, requiring each
 * view to exist and casting it into its field. unbind clears both fields again.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class EditOldPasswordActivity$$ViewBinder<T extends EditOldPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override public void unbind(T target) {
    target.etPassword = null;
    target.tvNext = null;
  }
}
