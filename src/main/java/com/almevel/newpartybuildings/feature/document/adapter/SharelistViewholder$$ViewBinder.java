/*
 * Binds seven views of a shared-document row to SharelistViewholder's fields by resource id: the
 * file type icon, name, size, share icon, time, sharer and read marker. Each view is cast to the
 * field's declared type. findRequiredView fails with the quoted field name when the row lacks an
 * id.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class SharelistViewholder$$ViewBinder<T extends com.almevel.newpartybuildings.feature.document.adapter.SharelistViewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.iv_read, "field 'ivRead'");
    target.ivRead = finder.castView(view, R.id.iv_read, "field 'ivRead'");
  }

  /**
   * Clears all seven references so the holder no longer points at the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivFiletype = null;
    target.tvFilename = null;
    target.tvFilesize = null;
    target.ivShare = null;
    target.tvTime = null;
    target.tvPerson = null;
    target.ivRead = null;
  }
}
