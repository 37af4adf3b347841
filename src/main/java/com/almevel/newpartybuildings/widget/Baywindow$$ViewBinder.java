/*
 * Fills the view fields of a Baywindow from the views found under a source. For each of the seven
 * fields, bind looks up the view by its id, casts it to the field's type, and assigns it to the
 * target. unbind sets the same seven fields back to null. Baywindow calls ButterKnife.bind(this)
 * only after inflating its layout, so all of these ids are present when this runs.
 */
package com.almevel.newpartybuildings.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class Baywindow$$ViewBinder<T extends Baywindow> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails at once; the quoted field name is passed in for
   * that error message.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pwindow_background_im_id, "field 'pwindowBackgroundImId'");
    target.pwindowBackgroundImId = finder.castView(view, R.id.pwindow_background_im_id, "field 'pwindowBackgroundImId'");
    view = finder.findRequiredView(source, R.id.pwindow_cancle_im_id, "field 'pwindowCancleImId'");
    target.pwindowCancleImId = finder.castView(view, R.id.pwindow_cancle_im_id, "field 'pwindowCancleImId'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.pwindow_tv_activity_time_id, "field 'pwindowTvActivityTimeId'");
    target.pwindowTvActivityTimeId = finder.castView(view, R.id.pwindow_tv_activity_time_id, "field 'pwindowTvActivityTimeId'");
    view = finder.findRequiredView(source, R.id.pwindow_tv_activity_coutent_id, "field 'pwindowTvActivityCoutentId'");
    target.pwindowTvActivityCoutentId = finder.castView(view, R.id.pwindow_tv_activity_coutent_id, "field 'pwindowTvActivityCoutentId'");
    view = finder.findRequiredView(source, R.id.baywindow_rl_id, "field 'baywindowRlId'");
    target.baywindowRlId = finder.castView(view, R.id.baywindow_rl_id, "field 'baywindowRlId'");
    view = finder.findRequiredView(source, R.id.pwindow_iv_line_id, "field 'pwindow_iv_line_id'");
    target.pwindow_iv_line_id = finder.castView(view, R.id.pwindow_iv_line_id, "field 'pwindow_iv_line_id'");
  }

  /**
   * Drops every view reference bound above; after this, the getters on the target return null
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.pwindowBackgroundImId = null;
    target.pwindowCancleImId = null;
    target.tvTitle = null;
    target.pwindowTvActivityTimeId = null;
    target.pwindowTvActivityCoutentId = null;
    target.baywindowRlId = null;
    target.pwindow_iv_line_id = null;
  }
}
