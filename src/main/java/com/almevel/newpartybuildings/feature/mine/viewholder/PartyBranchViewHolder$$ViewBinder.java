/*
 * Looks up the two child views of a list row by resource id, casts them to their widget types and
 * stores them in the holder's fields, then clears both fields on unbind.
 */
package com.almevel.newpartybuildings.feature.mine.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyBranchViewHolder$$ViewBinder<T extends PartyBranchViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only feeds the error message that ButterKnife raises when the
    // id is absent or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.partybranch_name_tv_id, "field 'partybranchNameTvId'");
    target.partybranchNameTvId = (TextView) finder.castView(view, R.id.partybranch_name_tv_id, "field 'partybranchNameTvId'");
    view = (View) finder.findRequiredView(source, R.id.is_checked_im_id, "field 'isCheckedImId'");
    target.isCheckedImId = (ImageView) finder.castView(view, R.id.is_checked_im_id, "field 'isCheckedImId'");
  }

  @Override
  public void unbind(T target) {
    target.partybranchNameTvId = null;
    target.isCheckedImId = null;
  }
}
