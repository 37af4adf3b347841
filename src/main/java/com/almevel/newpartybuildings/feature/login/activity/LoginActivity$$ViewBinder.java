/*
 * Connects the thirteen @Bind fields of LoginActivity to views in its layout and clears them again
 * on unbind. Each field is looked up by its resource id in the source and then cast to the field's
 * declared type.
 */
package com.almevel.newpartybuildings.feature.login.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Every lookup is required, so a layout missing any of
    // these ids makes bind fail at that lookup, and the fields after it stay unassigned.
    View view;
    view = finder.findRequiredView(source, R.id.et_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view = finder.findRequiredView(source, R.id.tv_getverificationCode, "field 'tvGetVerificationCode'");
    target.tvGetVerificationCode = finder.castView(view, R.id.tv_getverificationCode, "field 'tvGetVerificationCode'");
    view = finder.findRequiredView(source, R.id.pw_login_tv_id, "field 'pwLoginTvId'");
    target.pwLoginTvId = finder.castView(view, R.id.pw_login_tv_id, "field 'pwLoginTvId'");
    view = finder.findRequiredView(source, R.id.pw_login_line_id, "field 'pwLoginLineId'");
    // pwLoginLineId is declared as a plain View, so the found view is assigned without a cast.
    // castView is needed only where the field has a narrower type, such as EditText or TextView.
    target.pwLoginLineId = view;
    view = finder.findRequiredView(source, R.id.pcode_login_tv_id, "field 'pcodeLoginTvId'");
    target.pcodeLoginTvId = finder.castView(view, R.id.pcode_login_tv_id, "field 'pcodeLoginTvId'");
    view = finder.findRequiredView(source, R.id.pcode_login_line_id, "field 'pcodeLoginLineId'");
    target.pcodeLoginLineId = view;
    view = finder.findRequiredView(source, R.id.pcode_login_rl_id, "field 'pcodeLoginRlId'");
    // castView fails with the field description if the view at this id is not a RelativeLayout.
    // Changing the view type in the layout therefore means changing the field type as well.
    target.pcodeLoginRlId = finder.castView(view, R.id.pcode_login_rl_id, "field 'pcodeLoginRlId'");
    view = finder.findRequiredView(source, R.id.et_password_new_id, "field 'etPasswordNewId'");
    target.etPasswordNewId = finder.castView(view, R.id.et_password_new_id, "field 'etPasswordNewId'");
    view = finder.findRequiredView(source, R.id.pw_login_rl_id, "field 'pwLoginRlId'");
    target.pwLoginRlId = finder.castView(view, R.id.pw_login_rl_id, "field 'pwLoginRlId'");
    view = finder.findRequiredView(source, R.id.iv_username, "field 'ivUsername'");
    target.ivUsername = finder.castView(view, R.id.iv_username, "field 'ivUsername'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
  }

  @Override
  public void unbind(T target) {
    target.etUsername = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvGetVerificationCode = null;
    target.pwLoginTvId = null;
    target.pwLoginLineId = null;
    target.pcodeLoginTvId = null;
    target.pcodeLoginLineId = null;
    target.pcodeLoginRlId = null;
    target.etPasswordNewId = null;
    target.pwLoginRlId = null;
    target.ivUsername = null;
    target.tvRequest = null;
  }
}
