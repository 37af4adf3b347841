/*
 * Attaches the live-class screen's views to its fields through ButterKnife. bind looks up each
 * required view by its resource id in the source, casts it to the field's type and stores it on
 * the target. unbind sets the same eight fields back to null. Both methods must match the @Bind
 * fields of PartyClassLiveActivity, so adding or removing a bound view means editing both.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

public class PartyClassLiveActivity$$ViewBinder<T extends PartyClassLiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent. Every id
    // bound here must therefore exist in the layout that the activity inflates.
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.sdv_usericon_zhubo, "field 'sdvUsericonZhubo'");
    target.sdvUsericonZhubo = finder.castView(view, R.id.sdv_usericon_zhubo, "field 'sdvUsericonZhubo'");
    view = finder.findRequiredView(source, R.id.tv_roleName, "field 'tvRoleName'");
    target.tvRoleName = finder.castView(view, R.id.tv_roleName, "field 'tvRoleName'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_push, "field 'llPush'");
    target.llPush = finder.castView(view, R.id.ll_push, "field 'llPush'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = finder.findRequiredView(source, R.id.btn_startendlive, "field 'btnStartendlive'");
    target.btnStartendlive = finder.castView(view, R.id.btn_startendlive, "field 'btnStartendlive'");
    view = finder.findRequiredView(source, R.id.swich_camera, "field 'swichCamera'");
    target.swichCamera = finder.castView(view, R.id.swich_camera, "field 'swichCamera'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared, and nothing is called on the views. After unbind, any use
    // of these fields meets null.
    target.flContainer = null;
    target.sdvUsericonZhubo = null;
    target.tvRoleName = null;
    target.tvTitle = null;
    target.llPush = null;
    target.ll_title = null;
    target.btnStartendlive = null;
    target.swichCamera = null;
  }
}
