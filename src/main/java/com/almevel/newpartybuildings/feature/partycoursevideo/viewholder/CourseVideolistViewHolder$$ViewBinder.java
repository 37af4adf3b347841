/*
 * ButterKnife binder for CourseVideolistViewHolder. bind looks up each of the six row views by
 * resource id inside source and casts it into the matching holder field, and unbind clears those
 * same fields. ButterKnife.bind in the holder's constructor is what leads to bind being called.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class CourseVideolistViewHolder$$ViewBinder<T extends com.almevel.newpartybuildings.feature.partycoursevideo.viewholder.CourseVideolistViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error carrying the given field description when the id is
    // absent from the row layout, so every view here must exist in that layout.
    view = finder.findRequiredView(source, R.id.video_draweeview, "field 'videoDraweeview'");
    target.videoDraweeview = finder.castView(view, R.id.video_draweeview, "field 'videoDraweeview'");
    view = finder.findRequiredView(source, R.id.checkbox_player_id, "field 'checkboxPlayerId'");
    target.checkboxPlayerId = finder.castView(view, R.id.checkbox_player_id, "field 'checkboxPlayerId'");
    view = finder.findRequiredView(source, R.id.video_name_tv_id, "field 'videoNameTvId'");
    target.videoNameTvId = finder.castView(view, R.id.video_name_tv_id, "field 'videoNameTvId'");
    view = finder.findRequiredView(source, R.id.video_team_tv_id, "field 'videoTeamTvId'");
    target.videoTeamTvId = finder.castView(view, R.id.video_team_tv_id, "field 'videoTeamTvId'");
    view = finder.findRequiredView(source, R.id.video_time_tv_id, "field 'videoTimeTvId'");
    target.videoTimeTvId = finder.castView(view, R.id.video_time_tv_id, "field 'videoTimeTvId'");
    view = finder.findRequiredView(source, R.id.video_looknum_tv_id, "field 'videoLooknumTvId'");
    target.videoLooknumTvId = finder.castView(view, R.id.video_looknum_tv_id, "field 'videoLooknumTvId'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields releases the row's views, so the holder no longer references them after
    // unbinding.
    target.videoDraweeview = null;
    target.checkboxPlayerId = null;
    target.videoNameTvId = null;
    target.videoTeamTvId = null;
    target.videoTimeTvId = null;
    target.videoLooknumTvId = null;
  }
}
