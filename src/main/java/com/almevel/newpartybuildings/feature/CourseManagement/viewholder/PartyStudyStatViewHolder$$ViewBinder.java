/*
 * Binds the four TextViews and the ImageView of a study-statistics row to the
 * PartyStudyStatViewHolder fields by view id, and nulls all five in unbind. The holder's fields
 * stay package-private because this binder assigns them directly from the same package.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyStudyStatViewHolder$$ViewBinder<T extends PartyStudyStatViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by castView to the field's declared type. findRequiredView throws
    // with the quoted field description when the id is absent from the row, and castView likewise
    // reports a type mismatch.
    view = finder.findRequiredView(source, R.id.party_title_content_tv_id, "field 'partyTitleContentTvId'");
    target.partyTitleContentTvId = finder.castView(view, R.id.party_title_content_tv_id, "field 'partyTitleContentTvId'");
    view = finder.findRequiredView(source, R.id.party_cishu_num_tv_id, "field 'partyCishuNumTvId'");
    target.partyCishuNumTvId = finder.castView(view, R.id.party_cishu_num_tv_id, "field 'partyCishuNumTvId'");
    view = finder.findRequiredView(source, R.id.presion_num_tv_id, "field 'presionNumTvId'");
    target.presionNumTvId = finder.castView(view, R.id.presion_num_tv_id, "field 'presionNumTvId'");
    view = finder.findRequiredView(source, R.id.party_time_tv_id, "field 'partyTimeTvId'");
    target.partyTimeTvId = finder.castView(view, R.id.party_time_tv_id, "field 'partyTimeTvId'");
    view = finder.findRequiredView(source, R.id.image_right_back_im_id, "field 'imageRightBackImId'");
    target.imageRightBackImId = finder.castView(view, R.id.image_right_back_im_id, "field 'imageRightBackImId'");
  }

  @Override public void unbind(T target) {
    target.partyTitleContentTvId = null;
    target.partyCishuNumTvId = null;
    target.presionNumTvId = null;
    target.partyTimeTvId = null;
    target.imageRightBackImId = null;
  }
}
