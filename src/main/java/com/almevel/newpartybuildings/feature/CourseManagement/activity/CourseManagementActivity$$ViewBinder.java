/*
 * Binds four views from CourseManagementActivity's layout to its fields. bind looks up each id
 * with findRequiredView, which throws with the quoted field description if the view is absent,
 * then castView converts the view to the field's declared type. unbind clears the same four
 * fields.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class CourseManagementActivity$$ViewBinder<T extends CourseManagementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_bar_lifebrack_im_id, "field 'courseBarLifebrackImId'");
    target.courseBarLifebrackImId = finder.castView(view, R.id.course_bar_lifebrack_im_id, "field 'courseBarLifebrackImId'");
    view = finder.findRequiredView(source, R.id.course_bar_tv_id, "field 'courseBarTvId'");
    target.courseBarTvId = finder.castView(view, R.id.course_bar_tv_id, "field 'courseBarTvId'");
    view = finder.findRequiredView(source, R.id.party_bar_tv_id, "field 'partyBarTvId'");
    target.partyBarTvId = finder.castView(view, R.id.party_bar_tv_id, "field 'partyBarTvId'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    // Nulls exactly the fields bind set, so the activity holds no view references once unbound.
    target.courseBarLifebrackImId = null;
    target.courseBarTvId = null;
    target.partyBarTvId = null;
    target.viewPager = null;
  }
}
