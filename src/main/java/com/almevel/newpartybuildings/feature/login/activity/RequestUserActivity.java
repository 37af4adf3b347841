/*
 * A screen where a user enters a name, a phone number and a verification code to request an
 * account. Clicks on the three buttons are throttled, and the input is validated before anything
 * is sent. The login button calls the presenter's requestUser, and the code button starts a
 * 60-second countdown and calls getRequestCode. The presenter answers through the
 * LoginContract.IView callbacks here. Each callback hides the progress dialog, shows a toast, and
 * either finishes the screen or resets the code button. The countdown object is shared by the code
 * click, the code callbacks and onDestroy.
 */
package com.almevel.newpartybuildings.feature.login.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.feature.login.LoginContract;
import com.almevel.newpartybuildings.feature.login.presenter.LoginPresenter;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestUserActivity extends BaseActivity<LoginPresenter> implements LoginContract.IView {
    @Bind(R.id.iv_usernames)
    ImageView ivUsernames;
    @Bind(R.id.et_username)
    EditText etUsername;
    @Bind(R.id.iv_username)
    ImageView ivUsername;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_password)
    ImageView ivPassword;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.view)
    View view;
    @Bind(R.id.tv_getverificationCode)
    TextView tvGetverificationCode;
    @Bind(R.id.pcode_login_rl_id)
    RelativeLayout pcodeLoginRlId;
    @Bind(R.id.tv_login)
    TextView tvLogin;
    @Bind(R.id.tv_cancle)
    TextView tvCancle;

    private TimeCount timeCount;

    @Override
    public int initContentView() {
        return R.layout.activity_request_user;
    }

    @Override
    public void initUiAndListener() {
        // 1 * 60 * 1000 = 60000 ms in total, with a tick every 1000 ms. Each tick shows the
        // remaining whole seconds, so 45800 ms displays as 45.
        timeCount = new TimeCount(1 * 60 * 1000, 1000);

        getTitleBar().setVisibility(View.GONE);
        initListener();
    }

    private void initListener() {
        bindSubscription(RxView.clicks(tvLogin).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(avoid -> {
                    final String name = etUsername.getText().toString();
                    final String phone = etPhone.getText().toString();
                    final String code = etPassword.getText().toString();

                    // confirmLogin returns true when the input is invalid. In that case no dialog
                    // is shown and no request is sent.
                    if (confirmLogin(name, phone, code)) return;

                    showProgressDialog();
                    getPresenter().requestUser(name, phone, code);

                }));

        bindSubscription(RxView.clicks(tvGetverificationCode).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(avoid -> {
                    // Clears any earlier code so it cannot be submitted together with a newly
                    // requested one.
                    etPassword.setText("");
                    tvGetverificationCode.requestFocus();
                    final String phoneNum = etPhone.getText().toString();
                    // Unlike the login check, this one also tests the number against REGEX_MOBILE.
                    if (confirmLogin(phoneNum)) return;
                    showProgressDialog();
                    // The countdown starts before the request is sent. Its first tick makes the
                    // button unclickable while the answer is pending. The failure callbacks cancel
                    // the countdown, and because a cancelled timer never reaches onFinish, they
                    // restore the button themselves.
                    timeCount.start();
                    getPresenter().getRequestCode(phoneNum);
                }));

        bindSubscription(RxView.clicks(tvCancle).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(avoid -> {
                    finish();
                }));
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Nullable
    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }


    @Override
    public void showErrorLogin(int code) {
        hideProgressDialog();
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            // Code 4001 only closes the dialog and shows no toast.
            case 4001:
                break;
            default:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }
    }

    @Override
    public void showSuccessLogin() {
        hideProgressDialog();
        ToastUtils.showShort(this, "注册成功。请重新登入");
        finish();
    }

    @Override
    public void getCodeError(int code) {
        hideProgressDialog();
        switch (code) {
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
        // This reset must happen here: after cancel the button would otherwise keep showing a
        // frozen seconds count and stay unclickable.
        timeCount.cancel();
        tvGetverificationCode.setText(getString(R.string.login_requesrtcode));
        tvGetverificationCode.setClickable(true);
    }

    @Override
    public void getCodeSuccess(String result) {
        hideProgressDialog();
        // Success needs both the outer "code" and data's "code" to equal 200. Any other value
        // shows the outer "msg" and resets the button. If parsing fails, the exception is only
        // printed and the countdown keeps running.
        try {
            JSONObject object = new JSONObject(result);
            if (object.getInt("code") == 200) {
                JSONObject data = object.getJSONObject("data");
                if (data.getInt("code") == 200) {
                    ToastUtils.showShort(this, "获取验证码成功");
                } else {
                    ToastUtils.showShort(this, object.getString("msg"));
                    timeCount.cancel();
                    tvGetverificationCode.setText(getString(R.string.login_requesrtcode));
                    tvGetverificationCode.setClickable(true);
                }
            } else {
                ToastUtils.showShort(this, object.getString("msg"));
                timeCount.cancel();
                tvGetverificationCode.setText(getString(R.string.login_requesrtcode));
                tvGetverificationCode.setClickable(true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Returns true when the input is invalid.
    private boolean confirmLogin(String name, String phone, String code) {
        // The checks run in the order name, code, phone. Only the first empty field gets focus and
        // a toast. Here the phone is only checked for being empty, not for its format.
        if (StringUtil.isEmpty(name)) {
            etUsername.requestFocus();
            ToastUtils.showShort(this, "姓名不能为空");
            return true;
        }

        if (StringUtil.isEmpty(code)) {
            etPassword.requestFocus();
            ToastUtils.showShort(this, "验证码不能为空");
            return true;
        }
        if (StringUtil.isEmpty(phone)) {
            etPhone.requestFocus();
            ToastUtils.showShort(this, "电话号码不能为空");
            return true;
        }
        return false;
    }

    /**
     * The whole string must match: a three-digit prefix from the listed groups followed by exactly
     * eight digits. For example, "13812345678" matches as 138 plus 12345678.
     */
    public static final String REGEX_MOBILE = "^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$";

    public static boolean isMobile(String mobile) {
        return Pattern.matches(REGEX_MOBILE, mobile);
    }

    // Returns true when the phone number is invalid.
    private boolean confirmLogin(String phone) {
        // A non-empty number with a bad format gets a toast but no focus change. An empty number
        // gets both.
        if (StringUtil.isNotEmpty(phone)) {
            if (isMobile(phone)) {
                return false;
            } else {
                ToastUtils.showShort(this, "请输入正确的手机号");
                return true;
            }
        }
        etPhone.requestFocus();
        ToastUtils.showShort(this, "手机号不能为空");
        return true;
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent e) {
        return false;
    }

    /**
     * Disables the code button and counts down on it, then re-enables it with new text when the
     * countdown finishes.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The null check covers ticks that arrive after the view fields have been unbound.
            if (tvGetverificationCode != null) {
                tvGetverificationCode.setClickable(false);
                tvGetverificationCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }
        }

        @Override
        public void onFinish() {
            if (tvGetverificationCode != null) {
                tvGetverificationCode.setText(getString(R.string.new_request_code));
                tvGetverificationCode.setClickable(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from running after the screen is destroyed.
        if (timeCount != null) timeCount.cancel();
    }
}
