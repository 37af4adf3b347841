/*
 * Connects the new-password screen's two input fields and its next button to views looked up by id
 * in the given source. Each view is cast to its field's type, and unbind sets all three fields
 * back to null.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView is passed the field description so that the failure names the field if the
    // layout lacks this id.
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_repetpassword, "field 'etRepetpassword'");
    target.etRepetpassword = finder.castView(view, R.id.et_repetpassword, "field 'etRepetpassword'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields after unbind stops the target from keeping references to these views.
    target.etPassword = null;
    target.etRepetpassword = null;
    target.tvNext = null;
  }
}
