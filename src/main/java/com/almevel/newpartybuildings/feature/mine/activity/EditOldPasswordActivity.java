/*
 * First step of changing the password: the user enters the current password, which is checked
 * through EditPasswordPresenter.checkOldPassword. Taps on Next are throttled to one per second and
 * blocked by confirmLogin when the field is empty; otherwise a progress dialog opens and the
 * request goes out with the cached user's id. The reply arrives in showOldSuccess, which opens
 * EditPasswordActivity only when the server returns CODE_200 with a positive data.value, or in
 * showError.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.mine.EditInfoContract;
import com.almevel.newpartybuildings.feature.mine.presenter.EditPasswordPresenter;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class EditOldPasswordActivity extends BaseActivity<EditPasswordPresenter> implements EditInfoContract.PasswordIView {
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.tv_next)
    TextView tvNext;
    /**
     * Filled from UserInfoCache only when a user is cached; the request itself rereads the id from
     * the cache.
     */
    private UserInfo userInfo;

    @Override
    public int initContentView() {
        return R.layout.activity_editoldpassword;
    }

    @Override
    public void initUiAndListener() {
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
        }
        getTitleBar().setSimpleMode(getString(R.string.title_oldpassword));
        getTitleBar().setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        bindSubscription(RxView.clicks(tvNext)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        String user_passwd = etPassword.getText().toString();
                        // confirmLogin returns false only for non-empty input, so only then does
                        // the request start.
                        if (!confirmLogin(user_passwd)) {
                            showProgressDialog();
                            getPresenter().checkOldPassword(UserInfoCache.getMyUserInfo().getId(), etPassword.getText().toString());
                        }
                    }
                }));
    }

    // Returns true when the input is empty and must not be submitted
    private boolean confirmLogin(String user_passwd) {
        boolean flag = false;
        // Emptiness, as judged by StringUtil.isEmpty, is the only local check; whether the
        // password is correct is left to the server.
        if (StringUtil.isEmpty(user_passwd)) {
            etPassword.requestFocus();
            flag = true;
            ToastUtils.showShort(EditOldPasswordActivity.this, "密码不能为空");
        }
        return flag;
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Nullable
    @Override
    protected EditPasswordPresenter createPresenter() {
        return new EditPasswordPresenter(this);
    }

    @Override
    public void showError(int errorType) {
        hideProgressDialog();
        switch (errorType) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }
    }

    /**
     * This screen only calls checkOldPassword, so this callback has nothing to do here.
     */
    @Override
    public void showNewSuccess(String result) {

    }

    @Override
    public void showOldSuccess(String result) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                int value = jsonObject.getJSONObject("data").getInt("value");
                if (value > 0) {
                    Intent intent = new Intent(EditOldPasswordActivity.this, EditPasswordActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showShort(EditOldPasswordActivity.this, "输入密码错误,请重试");
                }
            } else {
                String msg = jsonObject.getString("msg");
                ToastUtils.showShort(EditOldPasswordActivity.this, msg);
            }

        } catch (JSONException e) {
            showError(ConstansUrl.ANALYSIS_ERROR);
        }
    }
}
