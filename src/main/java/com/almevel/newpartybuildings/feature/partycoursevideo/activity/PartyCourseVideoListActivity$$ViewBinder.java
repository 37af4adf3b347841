/*
 * Fills the activity's bound view fields from its layout and clears them again. bind looks up each
 * id as a required view and casts it to the field's declared type, passing the field name as the
 * description for the lookup and cast. viewId stays a plain View, so it skips the cast. unbind
 * sets the same seven fields to null, so the activity no longer holds those views after unbinding.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;

public class PartyCourseVideoListActivity$$ViewBinder<T extends PartyCourseVideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes a missing id in the layout fail here rather than leaving a null field
    // for later code.
    view = (View) finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = (EditText) finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = (View) finder.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel'");
    target.ivCancel = (ImageView) finder.castView(view, R.id.iv_cancel, "field 'ivCancel'");
    view = (View) finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = (LinearLayout) finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = (View) finder.findRequiredView(source, R.id.view_id, "field 'viewId'");
    target.viewId = view;
    view = (View) finder.findRequiredView(source, R.id.pullRecycler, "field 'pullRecycler'");
    target.pullRecycler = (PullRecycler) finder.castView(view, R.id.pullRecycler, "field 'pullRecycler'");
    view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
    view = (View) finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * This must cover every field that bind sets, so adding a binding means adding a null assignment
   * here too.
   */
  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.ivCancel = null;
    target.layoutTitle = null;
    target.viewId = null;
    target.pullRecycler = null;
    target.ivEmpty = null;
    target.tvEmpty = null;
  }
}
