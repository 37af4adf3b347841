/*
 * Connects MineFragment's view fields to its layout and later clears them. bind looks up each of
 * 21 view ids in the given source, casts each view to its field's type and stores it in the target
 * fragment. unbind sets the same 21 fields back to null. MineFragment.onCreateView calls bind
 * through ButterKnife.bind, and onDestroyView calls unbind through ButterKnife.unbind, so the
 * fields are usable only between those two calls.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.almevel.newpartybuildings.R;

public class MineFragment$$ViewBinder<T extends com.almevel.newpartybuildings.feature.main.fragment.MineFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required: if any of the 21 ids is missing from the inflated layout,
   * findRequiredView throws and bind stops at that field. The quoted text names the field in that
   * error message.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local variable is reused for each lookup; it carries a view only from find to cast.
    View view;
    view = finder.findRequiredView(source, R.id.my_header, "field 'myHeader'");
    // castView checks the view against the field's declared type, here KSimpleDraweeView, and
    // fails with the same field description if the layout holds a different widget under this id.
    target.myHeader = finder.castView(view, R.id.my_header, "field 'myHeader'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_worknum, "field 'tvWorknum'");
    target.tvWorknum = finder.castView(view, R.id.tv_worknum, "field 'tvWorknum'");
    view = finder.findRequiredView(source, R.id.layout_num, "field 'layoutNum'");
    target.layoutNum = finder.castView(view, R.id.layout_num, "field 'layoutNum'");
    view = finder.findRequiredView(source, R.id.tv_worktime, "field 'tvWorktime'");
    target.tvWorktime = finder.castView(view, R.id.tv_worktime, "field 'tvWorktime'");
    view = finder.findRequiredView(source, R.id.layout_time, "field 'layoutTime'");
    target.layoutTime = finder.castView(view, R.id.layout_time, "field 'layoutTime'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.layout_birthday, "field 'layoutBirthday'");
    target.layoutBirthday = finder.castView(view, R.id.layout_birthday, "field 'layoutBirthday'");
    view = finder.findRequiredView(source, R.id.tv_learning, "field 'tvLearning'");
    target.tvLearning = finder.castView(view, R.id.tv_learning, "field 'tvLearning'");
    view = finder.findRequiredView(source, R.id.layout_learningrecord, "field 'layoutLearningrecord'");
    target.layoutLearningrecord = finder.castView(view, R.id.layout_learningrecord, "field 'layoutLearningrecord'");
    view = finder.findRequiredView(source, R.id.layout_set, "field 'layoutSet'");
    target.layoutSet = finder.castView(view, R.id.layout_set, "field 'layoutSet'");
    view = finder.findRequiredView(source, R.id.layout_subscription, "field 'layoutSubscription'");
    target.layoutSubscription = finder.castView(view, R.id.layout_subscription, "field 'layoutSubscription'");
    view = finder.findRequiredView(source, R.id.tv_logout, "field 'tvLogout'");
    target.tvLogout = finder.castView(view, R.id.tv_logout, "field 'tvLogout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.iv_card, "field 'ivCard'");
    target.ivCard = finder.castView(view, R.id.iv_card, "field 'ivCard'");
    view = finder.findRequiredView(source, R.id.iv_rzsj, "field 'ivRzsj'");
    target.ivRzsj = finder.castView(view, R.id.iv_rzsj, "field 'ivRzsj'");
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view = finder.findRequiredView(source, R.id.layout_editpassword, "field 'layoutEditpassword'");
    target.layoutEditpassword = finder.castView(view, R.id.layout_editpassword, "field 'layoutEditpassword'");
    // The field name does not have to match the id: layout_zhanghaolayout fills layoutZhanghao.
    // Renaming either side means changing both this pair of lines and the @Bind annotation.
    view = finder.findRequiredView(source, R.id.layout_zhanghaolayout, "field 'layoutZhanghao'");
    target.layoutZhanghao = finder.castView(view, R.id.layout_zhanghaolayout, "field 'layoutZhanghao'");
    view = finder.findRequiredView(source, R.id.tv_learning2, "field 'tvLearning2'");
    target.tvLearning2 = finder.castView(view, R.id.tv_learning2, "field 'tvLearning2'");
    // Last binding; MineFragment sets this branch-name text both from the cache and from
    // PartyBranchEvent.
    view = finder.findRequiredView(source, R.id.tv_partybranch_name_tv_id, "field 'tvPartybranchNameTvId'");
    target.tvPartybranchNameTvId = finder.castView(view, R.id.tv_partybranch_name_tv_id, "field 'tvPartybranchNameTvId'");
  }

  /**
   * Nulls the same 21 fields in the same order as bind, so the fragment keeps no references to a
   * view hierarchy that has been torn down.
   */
  @Override
  public void unbind(T target) {
    target.myHeader = null;
    target.tvUserName = null;
    target.tvWorknum = null;
    target.layoutNum = null;
    target.tvWorktime = null;
    target.layoutTime = null;
    target.tvBirthday = null;
    target.layoutBirthday = null;
    target.tvLearning = null;
    target.layoutLearningrecord = null;
    target.layoutSet = null;
    target.layoutSubscription = null;
    target.tvLogout = null;
    target.scrollView = null;
    target.ivCard = null;
    target.ivRzsj = null;
    target.ivNext = null;
    target.layoutEditpassword = null;
    target.layoutZhanghao = null;
    target.tvLearning2 = null;
    target.tvPartybranchNameTvId = null;
  }
}
