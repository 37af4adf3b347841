/*
 * Binds the ApplyViewholder's single image view by id into its ksimpledraweeview field, and unbind
 * clears that field again.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class ApplyViewholder$$ViewBinder<T extends ApplyViewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the id is absent from the row
    // layout.
    view = finder.findRequiredView(source, R.id.ksimpledraweeview, "field 'ksimpledraweeview'");
    target.ksimpledraweeview = finder.castView(view, R.id.ksimpledraweeview, "field 'ksimpledraweeview'");
  }

  @Override public void unbind(T target) {
    target.ksimpledraweeview = null;
  }
}
