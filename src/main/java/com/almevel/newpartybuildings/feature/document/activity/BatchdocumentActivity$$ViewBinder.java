/*
 * Binds the four view fields of BatchdocumentActivity. bind looks each view up by id in the source
 * and casts it into the matching field. unbind sets those same fields back to null so the activity
 * no longer holds the views.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class BatchdocumentActivity$$ViewBinder<T extends BatchdocumentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup and cast gets a description naming the target field, which ButterKnife puts in
    // its error when the view is missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutShare = finder.castView(view, R.id.layout_share, "field 'layoutShare'");
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete'");
    target.layoutDelete = finder.castView(view, R.id.layout_delete, "field 'layoutDelete'");
    view = finder.findRequiredView(source, R.id.layout_edit, "field 'layoutEdit'");
    target.layoutEdit = finder.castView(view, R.id.layout_edit, "field 'layoutEdit'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
  }

  @Override public void unbind(T target) {
    target.layoutShare = null;
    target.layoutDelete = null;
    target.layoutEdit = null;
    target.tvShare = null;
  }
}
