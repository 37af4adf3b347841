/*
 * Binds the five views of a document row into an EditdocumentViewholder and releases them. bind
 * finds each view in source by resource id and casts it to the field's type. It fails, naming the
 * quoted field, if a view is missing or has the wrong class. The check button comes from
 * ibtn_ischeck and goes into the field imageButton. unbind nulls all five fields.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class EditdocumentViewholder$$ViewBinder<T extends EditdocumentViewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void  bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_filetype, "field 'ivFiletype'");
    //noinspection unchecked
    target.ivFiletype = (ImageView) finder.castView(view, R.id.iv_filetype, "field 'ivFiletype'");
    view = finder.findRequiredView(source, R.id.tv_filename, "field 'tvFilename'");
    //noinspection unchecked
    target.tvFilename = (TextView) finder.castView(view, R.id.tv_filename, "field 'tvFilename'");
    view = finder.findRequiredView(source, R.id.tv_filesize, "field 'tvFilesize'");
    //noinspection unchecked
    target.tvFilesize = (TextView) finder.castView(view, R.id.tv_filesize, "field 'tvFilesize'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    //noinspection unchecked
    target.ivShare = (ImageView) finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.ibtn_ischeck, "field 'imageButton'");
    //noinspection unchecked
    target.imageButton = (ImageButton) finder.castView(view, R.id.ibtn_ischeck, "field 'imageButton'");
  }

  /**
   * After unbind the holder's view fields are null, so the holder must not be bound to data again
   * until bind has run.
   */
  @Override public void unbind(T target) {
    target.ivFiletype = null;
    target.tvFilename = null;
    target.tvFilesize = null;
    target.ivShare = null;
    target.imageButton = null;
  }
}
