/*
 * Connects the activity's annotated view fields to the views of its layout, and clears them again.
 * bind looks up each of the ten ids in source, casts each view to the field's type and stores it
 * on the target. unbind sets the same ten fields back to null, so bind must run before the
 * activity touches any of them.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;

/**
 * The type parameter T lets one binder serve the activity and any subclass of it, because it only
 * writes fields declared on PartyDetailActivity.
 */
public class PartyDetailActivity$$ViewBinder<T extends PartyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from source, and the
    // quoted field description appears in that failure. castView on the next line then narrows the
    // view to the field's declared type, such as TextView, LinearLayout or CheckBox.
    view = finder.findRequiredView(source, R.id.party_tilte_tv_id, "field 'partyTilteTvId'");
    target.partyTilteTvId = finder.castView(view, R.id.party_tilte_tv_id, "field 'partyTilteTvId'");
    view = finder.findRequiredView(source, R.id.title_content_tv_id, "field 'titleContentTvId'");
    target.titleContentTvId = finder.castView(view, R.id.title_content_tv_id, "field 'titleContentTvId'");
    view = finder.findRequiredView(source, R.id.party_detail_ly_id, "field 'partyDetailLyId'");
    target.partyDetailLyId = finder.castView(view, R.id.party_detail_ly_id, "field 'partyDetailLyId'");
    view = finder.findRequiredView(source, R.id.parttyer_name_tv_id, "field 'parttyerNameTvId'");
    target.parttyerNameTvId = finder.castView(view, R.id.parttyer_name_tv_id, "field 'parttyerNameTvId'");
    view = finder.findRequiredView(source, R.id.cishu_tv_id, "field 'cishuTvId'");
    target.cishuTvId = finder.castView(view, R.id.cishu_tv_id, "field 'cishuTvId'");
    view = finder.findRequiredView(source, R.id.checkbox_cishu_id, "field 'checkboxCishuId'");
    target.checkboxCishuId = finder.castView(view, R.id.checkbox_cishu_id, "field 'checkboxCishuId'");
    view = finder.findRequiredView(source, R.id.party_sontitlebar_ly_id, "field 'partySontitlebarLyId'");
    target.partySontitlebarLyId = finder.castView(view, R.id.party_sontitlebar_ly_id, "field 'partySontitlebarLyId'");
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Dropping the references lets the activity stop holding views it no longer shows. Any use of
   * these fields after unbind sees null.
   */
  @Override
  public void unbind(T target) {
    target.partyTilteTvId = null;
    target.titleContentTvId = null;
    target.partyDetailLyId = null;
    target.parttyerNameTvId = null;
    target.cishuTvId = null;
    target.checkboxCishuId = null;
    target.partySontitlebarLyId = null;
    target.pullRecycler = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
