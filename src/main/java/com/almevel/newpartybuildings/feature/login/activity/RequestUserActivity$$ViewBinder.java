/*
 * Connects each view field of the request-user activity to a view from the given source, and later
 * detaches them. bind looks up eleven ids with the finder. It stores each result in the matching
 * field of the target, and unbind sets those same eleven fields back to null. Both methods must
 * cover the same fields, or a view stays referenced after unbinding.
 */
package com.almevel.newpartybuildings.feature.login.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class RequestUserActivity$$ViewBinder<T extends RequestUserActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView treats every id as mandatory, and the quoted text names the field in any
    // error it reports. castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.iv_usernames, "field 'ivUsernames'");
    target.ivUsernames = finder.castView(view, R.id.iv_usernames, "field 'ivUsernames'");
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.iv_username, "field 'ivUsername'");
    target.ivUsername = finder.castView(view, R.id.iv_username, "field 'ivUsername'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.iv_password, "field 'ivPassword'");
    target.ivPassword = finder.castView(view, R.id.iv_password, "field 'ivPassword'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The field is a plain View, so the lookup result is stored as it is, with no cast.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.tv_getverificationCode, "field 'tvGetverificationCode'");
    target.tvGetverificationCode = finder.castView(view, R.id.tv_getverificationCode, "field 'tvGetverificationCode'");
    view = finder.findRequiredView(source, R.id.pcode_login_rl_id, "field 'pcodeLoginRlId'");
    target.pcodeLoginRlId = finder.castView(view, R.id.pcode_login_rl_id, "field 'pcodeLoginRlId'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_cancle, "field 'tvCancle'");
    target.tvCancle = finder.castView(view, R.id.tv_cancle, "field 'tvCancle'");
  }

  @Override
  public void unbind(T target) {
    // After this runs, every bound field is null. This is why TimeCount in the activity checks
    // tvGetverificationCode for null before touching it.
    target.ivUsernames = null;
    target.etUsername = null;
    target.ivUsername = null;
    target.etPhone = null;
    target.ivPassword = null;
    target.etPassword = null;
    target.view = null;
    target.tvGetverificationCode = null;
    target.pcodeLoginRlId = null;
    target.tvLogin = null;
    target.tvCancle = null;
  }
}
