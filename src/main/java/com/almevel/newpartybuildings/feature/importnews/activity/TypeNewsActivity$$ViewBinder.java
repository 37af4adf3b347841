/*
 * Wires the six annotated view fields of a TypeNewsActivity to their layout views and clears them
 * again. bind looks up each id in the source, with findRequiredView failing when a required view
 * is absent, then castView converts it to the field's type, and the quoted field name serves in
 * the error message. unbind nulls the same six fields, so any view read after it is null.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.titlebar.MyTitleBar;

public class TypeNewsActivity$$ViewBinder<T extends com.almevel.newpartybuildings.feature.importnews.activity.TypeNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up and cast in turn, reusing the view local, so a failure on one id stops
   * binding of every id after it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.rl_tabLayout, "field 'rlTabLayout'");
    target.rlTabLayout = (RelativeLayout) finder.castView(view, R.id.rl_tabLayout, "field 'rlTabLayout'");
    view = (View) finder.findRequiredView(source, R.id.view_page, "field 'viewPage'");
    target.viewPage = (ViewPager) finder.castView(view, R.id.view_page, "field 'viewPage'");
    view = (View) finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = (ImageView) finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = (View) finder.findRequiredView(source, R.id.mytitlebar, "field 'titleBar'");
    target.titleBar = (MyTitleBar) finder.castView(view, R.id.mytitlebar, "field 'titleBar'");
    view = (View) finder.findRequiredView(source, R.id.iv_empty, "field 'ivEmpty'");
    target.ivEmpty = (ImageView) finder.castView(view, R.id.iv_empty, "field 'ivEmpty'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.rlTabLayout = null;
    target.viewPage = null;
    target.ivAdd = null;
    target.titleBar = null;
    target.ivEmpty = null;
  }
}
