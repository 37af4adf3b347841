/*
 * Connects the eight views of a MicroClassViewholder row layout to the holder's fields and later
 * releases them. bind looks each id up in source with findRequiredView, which fails when the id is
 * absent, and then casts the result to the field's declared type. The quoted field name goes with
 * each lookup so that a failure can say which field could not be filled. unbind then drops every
 * reference that bind set, so the holder no longer keeps those views.
 */
package com.almevel.newpartybuildings.feature.microclass.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class MicroClassViewholder$$ViewBinder<T extends MicroClassViewholder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.icon_living_id, "field 'iconLivingId'");
    target.iconLivingId = finder.castView(view, R.id.icon_living_id, "field 'iconLivingId'");
    view = finder.findRequiredView(source, R.id.tv_live_person, "field 'tv_live_person'");
    target.tv_live_person = finder.castView(view, R.id.tv_live_person, "field 'tv_live_person'");
    view = finder.findRequiredView(source, R.id.tv_roleName, "field 'tv_roleName'");
    target.tv_roleName = finder.castView(view, R.id.tv_roleName, "field 'tv_roleName'");
    view = finder.findRequiredView(source, R.id.ksimpledraweeview, "field 'ksimpledraweeview'");
    target.ksimpledraweeview = finder.castView(view, R.id.ksimpledraweeview, "field 'ksimpledraweeview'");
    view = finder.findRequiredView(source, R.id.iv_islive, "field 'iv_islive'");
    target.iv_islive = finder.castView(view, R.id.iv_islive, "field 'iv_islive'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tv_count'");
    target.tv_count = finder.castView(view, R.id.tv_count, "field 'tv_count'");
    // The layout id (player_look_and_close_im_id) and the field name (player_look_or_close_im)
    // differ, so a rename on either side must keep this pair matched.
    view = finder.findRequiredView(source, R.id.player_look_and_close_im_id, "field 'player_look_or_close_im'");
    target.player_look_or_close_im = finder.castView(view, R.id.player_look_and_close_im_id, "field 'player_look_or_close_im'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder's view fields are null, so nothing may touch them until bind runs
    // again.
    target.iconLivingId = null;
    target.tv_live_person = null;
    target.tv_roleName = null;
    target.ksimpledraweeview = null;
    target.iv_islive = null;
    target.tv_title = null;
    target.tv_count = null;
    target.player_look_or_close_im = null;
  }
}
