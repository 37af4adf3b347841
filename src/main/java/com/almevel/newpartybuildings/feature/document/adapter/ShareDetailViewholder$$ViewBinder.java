/*
 * Binds the avatar, user name and delete icon of a share-detail row to the matching fields of
 * ShareDetailViewholder by resource id, failing with the field name if an id is missing; unbind
 * sets the three fields back to null.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class ShareDetailViewholder$$ViewBinder<T extends com.almevel.newpartybuildings.feature.document.adapter.ShareDetailViewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.image_delete, "field 'imageDelete'");
    target.imageDelete = finder.castView(view, R.id.image_delete, "field 'imageDelete'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.tvUserName = null;
    target.imageDelete = null;
  }
}
