/*
 * Binds the three TextViews, the ImageView and the LinearLayout of a member-statistics row into
 * PartyerStatViewHolder, and nulls all five again in unbind so the holder releases its views.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyerStatViewHolder$$ViewBinder<T extends PartyerStatViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.partyer_name_tv_id, "field 'partyerNameTvId'");
    target.partyerNameTvId = finder.castView(view, R.id.partyer_name_tv_id, "field 'partyerNameTvId'");
    view = finder.findRequiredView(source, R.id.chishu_num_tv_id, "field 'chishuNumTvId'");
    target.chishuNumTvId = finder.castView(view, R.id.chishu_num_tv_id, "field 'chishuNumTvId'");
    view = finder.findRequiredView(source, R.id.class_num_tv_id, "field 'classNumTvId'");
    target.classNumTvId = finder.castView(view, R.id.class_num_tv_id, "field 'classNumTvId'");
    // This ImageView id is the same one the study-statistics binder uses, so both row layouts
    // carry a view with that id, while here the field is named backRight.
    view = finder.findRequiredView(source, R.id.image_right_back_im_id, "field 'backRight'");
    target.backRight = finder.castView(view, R.id.image_right_back_im_id, "field 'backRight'");
    view = finder.findRequiredView(source, R.id.line_layout, "field 'lineLayout'");
    target.lineLayout = finder.castView(view, R.id.line_layout, "field 'lineLayout'");
  }

  /**
   * unbind has to null every field that bind set, or the holder would keep the old row's views
   * alive.
   */
  @Override public void unbind(T target) {
    target.partyerNameTvId = null;
    target.chishuNumTvId = null;
    target.classNumTvId = null;
    target.backRight = null;
    target.lineLayout = null;
  }
}
