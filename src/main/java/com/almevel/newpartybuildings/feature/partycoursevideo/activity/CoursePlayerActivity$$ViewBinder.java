/*
 * Copies six views of a CoursePlayerActivity into its fields by resource id, and clears those
 * fields again. bind looks up each id in source through the finder and casts the view to the
 * field's type. unbind sets the same six fields back to null.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.videoview.KltPlayer;

public class CoursePlayerActivity$$ViewBinder<T extends CoursePlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id in source and fails if no view
   * has it. castView converts the view to the field's type. The quoted text names the field, so an
   * error points to the layout entry that is missing or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.train_videoview, "field 'mVideoView'");
    target.mVideoView = (KltPlayer) finder.castView(view, R.id.train_videoview, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.living_icon_im_id, "field 'livingIconImId'");
    target.livingIconImId = (KSimpleDraweeView) finder.castView(view, R.id.living_icon_im_id, "field 'livingIconImId'");
    view = finder.findRequiredView(source, R.id.lving_name_tv_id, "field 'lvingNameTvId'");
    target.lvingNameTvId = (TextView) finder.castView(view, R.id.lving_name_tv_id, "field 'lvingNameTvId'");
    view = finder.findRequiredView(source, R.id.lving_presion_tv_id, "field 'lvingPresionTvId'");
    target.lvingPresionTvId = (TextView) finder.castView(view, R.id.lving_presion_tv_id, "field 'lvingPresionTvId'");
    view = finder.findRequiredView(source, R.id.living_rl_id, "field 'livingRlId'");
    target.livingRlId = (RelativeLayout) finder.castView(view, R.id.living_rl_id, "field 'livingRlId'");
    view = finder.findRequiredView(source, R.id.player_close_im_id, "field 'playerCloseImId'");
    target.playerCloseImId = (ImageView) finder.castView(view, R.id.player_close_im_id, "field 'playerCloseImId'");
  }

  /**
   * Only these six fields are cleared. Once this runs, the activity must not touch its views,
   * because each of them is null.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.livingIconImId = null;
    target.lvingNameTvId = null;
    target.lvingPresionTvId = null;
    target.livingRlId = null;
    target.playerCloseImId = null;
  }
}
