/*
 * Connects partyer_name_tv_id to a PartyerNotifiListAdapter.ViewHolder's name field when bind
 * runs, failing if the id is absent, and clears that field when unbind runs.
 */
package com.almevel.newpartybuildings.feature.microclass.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyerNotifiListAdapter$ViewHolder$$ViewBinder<T extends PartyerNotifiListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.partyer_name_tv_id, "field 'partyerNameTvId'");
    target.partyerNameTvId = finder.castView(view, R.id.partyer_name_tv_id, "field 'partyerNameTvId'");
  }

  @Override
  public void unbind(T target) {
    target.partyerNameTvId = null;
  }
}
