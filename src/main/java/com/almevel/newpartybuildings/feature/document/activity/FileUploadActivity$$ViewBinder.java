/*
 * Fills the view fields of the activity for its layout. bind looks up each of the four views by id
 * in source, casts it to the field's type and stores it in the matching field of target, and
 * unbind sets the same four fields back to null. The description passed to findRequiredView names
 * the field in the error raised when a view is missing.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class FileUploadActivity$$ViewBinder<T extends FileUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_upload, "field 'tvUpload'");
    target.tvUpload = finder.castView(view, R.id.tv_upload, "field 'tvUpload'");
    view = finder.findRequiredView(source, R.id.layout_upload, "field 'layoutUpload'");
    target.layoutUpload = finder.castView(view, R.id.layout_upload, "field 'layoutUpload'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.ivEmpty = null;
    target.tvUpload = null;
    target.layoutUpload = null;
  }
}
