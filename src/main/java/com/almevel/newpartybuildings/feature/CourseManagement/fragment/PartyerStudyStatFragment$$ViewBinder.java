/*
 * Connects the fragment's view fields to views in its layout. bind looks up eleven resource IDs in
 * the given source, casts each found view to the field's declared type and assigns it. unbind
 * clears the same eleven fields so the fragment stops holding views once its view is released.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class PartyerStudyStatFragment$$ViewBinder<T extends com.almevel.newpartybuildings.feature.CourseManagement.fragment.PartyerStudyStatFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these IDs makes binding fail instead of
   * leaving a null field. The quoted description names the field in that failure. The single view
   * local is reused for every lookup.
   */
  @Override
  @SuppressWarnings("UnnecessaryLocalVariable")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.course_studynum_tv_id, "field 'courseStudynumTvId'");
    target.courseStudynumTvId = finder.castView(view, R.id.course_studynum_tv_id, "field 'courseStudynumTvId'");
    view = finder.findRequiredView(source, R.id.courer_stduynum_checkbox_id, "field 'courerStduynumCheckboxId'");
    target.courerStduynumCheckboxId = finder.castView(view, R.id.courer_stduynum_checkbox_id, "field 'courerStduynumCheckboxId'");
    view = finder.findRequiredView(source, R.id.course_livingtime_tv_id, "field 'courseLivingtimeTvId'");
    target.courseLivingtimeTvId = finder.castView(view, R.id.course_livingtime_tv_id, "field 'courseLivingtimeTvId'");
    view = finder.findRequiredView(source, R.id.course_living_checkbox_id, "field 'courseLivingCheckboxId'");
    target.courseLivingCheckboxId = finder.castView(view, R.id.course_living_checkbox_id, "field 'courseLivingCheckboxId'");
    // The cast target comes from the field's declared type, so pullRecycler must be a PullRecycler
    // in the layout, or the cast fails.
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
   * Nulls exactly the fields bound above. The two lists must stay in step, or a view reference
   * would outlive the fragment's view.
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
