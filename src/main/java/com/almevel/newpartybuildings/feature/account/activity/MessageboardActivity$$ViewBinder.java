/*
 * Binds the activity's editText field to the view with id editText; findRequiredView makes binding
 * fail if the layout lacks that view, and unbind clears the field so the activity no longer holds
 * it.
 */
package com.almevel.newpartybuildings.feature.account.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MessageboardActivity$$ViewBinder<T extends MessageboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
  }

  @Override public void unbind(T target) {
    target.editText = null;
  }
}
