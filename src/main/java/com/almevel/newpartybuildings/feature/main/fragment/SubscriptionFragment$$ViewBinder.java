/*
 * Connects SubscriptionFragment's five view fields to its layout. bind finds each required view by
 * id in the source and casts it into the matching field, and unbind sets all five back to null.
 * SubscriptionFragment relies on that null: it checks tabLayout, rlTabLayout and ivAdd before
 * touching views from late callbacks.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

// Generated code from Butter Knife. Do not modify!
public class SubscriptionFragment$$ViewBinder<T extends SubscriptionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails during binding instead of
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.rl_tabLayout, "field 'rlTabLayout'");
    target.rlTabLayout = finder.castView(view, R.id.rl_tabLayout, "field 'rlTabLayout'");
    view = finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = finder.castView(view, R.id.view_page, "field 'viewPage'");
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  /**
   * Called from SubscriptionFragment.onDestroyView, before that fragment releases its Rx
   * subscriptions.
   */
  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.rlTabLayout = null;
    target.viewPage = null;
    target.ivAdd = null;
    target.ivEmpty = null;
  }
}
