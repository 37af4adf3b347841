/*
 * Connects the views of PartyClassStatFragment's layout to its fields and clears them again. bind
 * looks up eleven views by id in the source, casts each one to the type of its field, and assigns
 * it to the target. unbind sets the same eleven fields to null so the fragment no longer holds on
 * to the views. bind has to run before the fragment touches any of these fields.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

/**
 * The binder assigns the target's fields directly, which is why those fields in the fragment
 * cannot be private.
 */
public class PartyClassStatFragment$$ViewBinder<T extends com.almevel.newpartybuildings.feature.CourseManagement.fragment.PartyClassStatFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout. The quoted field description
    // ends up in that failure's message, and castView does the same when the view's type does not
    // match the field.
    view = finder.findRequiredView(source, R.id.course_studynum_tv_id, "field 'courseStudynumTvId'");
    target.courseStudynumTvId = finder.castView(view, R.id.course_studynum_tv_id, "field 'courseStudynumTvId'");
    view = finder.findRequiredView(source, R.id.courer_stduynum_checkbox_id, "field 'courerStduynumCheckboxId'");
    target.courerStduynumCheckboxId = finder.castView(view, R.id.courer_stduynum_checkbox_id, "field 'courerStduynumCheckboxId'");
    view = finder.findRequiredView(source, R.id.course_livingtime_tv_id, "field 'courseLivingtimeTvId'");
    target.courseLivingtimeTvId = finder.castView(view, R.id.course_livingtime_tv_id, "field 'courseLivingtimeTvId'");
    view = finder.findRequiredView(source, R.id.course_living_checkbox_id, "field 'courseLivingCheckboxId'");
    target.courseLivingCheckboxId = finder.castView(view, R.id.course_living_checkbox_id, "field 'courseLivingCheckboxId'");
    view = finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.party_numtitle_tv_id, "field 'partyNumtitleTvId'");
    target.partyNumtitleTvId = finder.castView(view, R.id.party_numtitle_tv_id, "field 'partyNumtitleTvId'");
    view = finder.findRequiredView(source, R.id.party_cousernum_tv_id, "field 'partyCousernumTvId'");
    target.partyCousernumTvId = finder.castView(view, R.id.party_cousernum_tv_id, "field 'partyCousernumTvId'");
    view = finder.findRequiredView(source, R.id.party_classnumtitle_tv_id, "field 'partyClassnumtitleTvId'");
    target.partyClassnumtitleTvId = finder.castView(view, R.id.party_classnumtitle_tv_id, "field 'partyClassnumtitleTvId'");
    view = finder.findRequiredView(source, R.id.party_studynum_tv_i, "field 'partyStudynumTvI'");
    target.partyStudynumTvI = finder.castView(view, R.id.party_studynum_tv_i, "field 'partyStudynumTvI'");
  }

  /**
   * Nulls exactly the fields that bind filled. After this call, any later use of them in the
   * fragment would hit null.
   */
  @Override
  public void unbind(T target) {
    target.courseStudynumTvId = null;
    target.courerStduynumCheckboxId = null;
    target.courseLivingtimeTvId = null;
    target.courseLivingCheckboxId = null;
    target.pullRecycler = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
    target.partyNumtitleTvId = null;
    target.partyCousernumTvId = null;
    target.partyClassnumtitleTvId = null;
    target.partyStudynumTvI = null;
  }
}
