/*
 * Connects the five views of a document row to the fields of MydocumentlistAdapter.ViewHolder by
 * resource id, then clears them again; bind looks up each id in source and casts the view to the
 * field's declared type, and unbind sets the same five fields back to null.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class MydocumentlistAdapter$ViewHolder$$ViewBinder<T extends com.almevel.newpartybuildings.feature.document.adapter.MydocumentlistAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name in its message when the row lacks the id,
    // so the inflated layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.iv_filetype, "field 'ivFiletype'");
    target.ivFiletype = finder.castView(view, R.id.iv_filetype, "field 'ivFiletype'");
    view = finder.findRequiredView(source, R.id.tv_filename, "field 'tvFilename'");
    target.tvFilename = finder.castView(view, R.id.tv_filename, "field 'tvFilename'");
    view = finder.findRequiredView(source, R.id.tv_filesize, "field 'tvFilesize'");
    target.tvFilesize = finder.castView(view, R.id.tv_filesize, "field 'tvFilesize'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.ivFiletype = null;
    target.tvFilename = null;
    target.tvFilesize = null;
    target.ivShare = null;
    target.tvTime = null;
  }
}
