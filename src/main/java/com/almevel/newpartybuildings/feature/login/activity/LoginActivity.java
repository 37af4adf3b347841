/*
 * Runs the login screen, which switches between account-and-password login and
 * phone-and-verification-code login and sends requests to LoginPresenter. initUiAndListener
 * creates the countdown, shows a kick-out dialog when the launch flag asks for it, picks the
 * visible form from login_type and attaches throttled click handlers. Those handlers check input
 * with confirmLogin, show a progress dialog and call the presenter. The presenter replies through
 * the IView callbacks, which hide the dialog and then open MainActivity, show a toast or reset the
 * code button. login_type is read by the login handler and the validators and is changed by the
 * two tab handlers.
 */
package com.almevel.newpartybuildings.feature.login.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.InputType;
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
import com.almevel.newpartybuildings.feature.main.activity.MainActivity;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.IView {

    @Bind(R.id.et_username)
    EditText etUsername;

    @Bind(R.id.et_password)
    EditText etPassword;

    @Bind(R.id.tv_login)
    TextView tvLogin;

    @Bind(R.id.tv_getverificationCode)
    TextView tvGetVerificationCode;

    @Bind(R.id.pw_login_tv_id)
    TextView pwLoginTvId;

    @Bind(R.id.pw_login_line_id)
    View pwLoginLineId;

    @Bind(R.id.pcode_login_tv_id)
    TextView pcodeLoginTvId;

    @Bind(R.id.pcode_login_line_id)
    View pcodeLoginLineId;

    @Bind(R.id.pcode_login_rl_id)
    RelativeLayout pcodeLoginRlId;

    @Bind(R.id.et_password_new_id)
    EditText etPasswordNewId;

    @Bind(R.id.pw_login_rl_id)
    RelativeLayout pwLoginRlId;

    @Bind(R.id.iv_username)
    ImageView ivUsername;

    @Bind(R.id.tv_request)
    TextView tvRequest;

    /**
     * Counts down 60 seconds after a code request. Its ticks set the button's label and
     * clickability, which are reset by getCodeError, by a non-200 getCodeSuccess or by onFinish.
     */
    private TimeCount timeCount;
    /**
     * Extra key shared by start and parseIntent; both must use the same string for the kick-out
     * dialog to appear.
     */
    private static final String KICK_OUT = "KICK_OUT";

    //登录模式0密码登录，1验证码登录
    private int login_type=1;

    @Override
    public int initContentView() {

        return R.layout.activity_login;
    }

    @Override
    public void initUiAndListener() {
        // Created before any handler is attached, because the code button handler and both error
        // paths call start or cancel on it.
        timeCount = new TimeCount(60000, 1000);
        getTitleBar().setVisibility(View.GONE);
        parseIntent();
        // Only the visible form depends on login_type here; the tab colours, hint and input type
        // stay as the layout sets them until a tab is clicked.
        if(login_type==0) {
            pwLoginRlId.setVisibility(View.VISIBLE);
            pcodeLoginRlId.setVisibility(View.GONE);
        }else {
            pwLoginRlId.setVisibility(View.GONE);
            pcodeLoginRlId.setVisibility(View.VISIBLE);
        }
        // throttleFirst lets the first click through and drops further clicks for one second, so a
        // double tap sends a single login request.
        bindSubscription(RxView.clicks(tvLogin).throttleFirst(1L, TimeUnit.SECONDS).subscribe(click -> {
            String userName = etUsername.getText().toString();
            String password = "";
            // In mode 0 the second value comes from etPasswordNewId, and in mode 1 from
            // etPassword. Each tab switch clears the other mode's field.
            if(login_type==0){
                password = etPasswordNewId.getText().toString();
            }else{
                password = etPassword.getText().toString();
            }
            // confirmLogin returns true when a field is missing, so the request is sent only when
            // it returns false.
            if (!confirmLogin(userName, password)) {
                showProgressDialog();
                getPresenter().login(userName, password, login_type);
            }
        }));

        bindSubscription(RxView.clicks(tvRequest).throttleFirst(1L, TimeUnit.SECONDS).subscribe(click -> {
            Intent intent=new Intent (this, RequestUserActivity.class);
            startActivity(intent);
        }));

        bindSubscription(RxView.clicks(tvGetVerificationCode).throttleFirst(1L, TimeUnit.SECONDS).subscribe(click -> {
            // Clears any code typed for an earlier request before a new one is sent.
            etPassword.setText("");
            tvGetVerificationCode.requestFocus();
            //验证码登录
            String phoneNum = etUsername.getText().toString();
            if (!confirmLogin(phoneNum)) {
                //获取验证码
                showProgressDialog();
                // The countdown starts before the request returns, so the button is disabled from
                // the first tick. If the phone field is empty, neither the timer nor the request
                // starts.
                timeCount.start();
                getPresenter().getVerificationCode(phoneNum);
            }
        }));

        // Switches to code login: numeric input, phone hint and user icon. It clears the account
        // and password fields and then sets login_type to 1.
        bindSubscription(RxView.clicks(pcodeLoginTvId).throttleFirst(1L, TimeUnit.SECONDS).subscribe(click -> {
            pwLoginRlId.setVisibility(View.GONE);
            pcodeLoginRlId.setVisibility(View.VISIBLE);
            pcodeLoginLineId.setVisibility(View.VISIBLE);
            pwLoginLineId.setVisibility(View.GONE);
            pwLoginTvId.setTextColor(getResources().getColor(R.color.login_line_text_color));
            pcodeLoginTvId.setTextColor(getResources().getColor(R.color.white));
            etUsername.setInputType(InputType.TYPE_CLASS_NUMBER);
            etUsername.setHint(getResources().getString(R.string.login_phone));
            etUsername.setText("");
            etPasswordNewId.setText("");
            ivUsername.setImageResource(R.drawable.login_icon_user_normal);
            login_type=1;
        }));

        // Switches to password login with text input and the ID-card hint, clears the account and
        // code fields and sets login_type to 0.
        bindSubscription(RxView.clicks(pwLoginTvId).throttleFirst(1L, TimeUnit.SECONDS).subscribe(click -> {
            pwLoginRlId.setVisibility(View.VISIBLE);
            pcodeLoginRlId.setVisibility(View.GONE);
            pcodeLoginLineId.setVisibility(View.GONE);
            pwLoginLineId.setVisibility(View.VISIBLE);
            pcodeLoginTvId.setTextColor(getResources().getColor(R.color.login_line_text_color));
            pwLoginTvId.setTextColor(getResources().getColor(R.color.white));
            etUsername.setInputType(InputType.TYPE_CLASS_TEXT);
            etUsername.setHint(getResources().getString(R.string.login_idcard));
            ivUsername.setImageResource(R.drawable.login_icon_account_nor);
            etUsername.setText("");
            etPassword.setText("");
            login_type=0;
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


    /***
     * 启动主页面
     */
    private void showMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Opens the screen without the kick-out dialog.
     */
    public static void start(Context context) {
        start(context, false);
    }

    public static void start(Context context, boolean isKickOut) {
        Intent starter = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a context that is not an activity start it. CLEAR_TASK removes the
        // activities already in that task, so back cannot return to screens shown before login.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        starter.putExtra(KICK_OUT, isKickOut);
        context.startActivity(starter);
    }

    /**
     * Checks only the phone number, for code requests. Like the two-argument version, it returns
     * true when the input is missing, after focusing the field and showing a toast.
     */
    private boolean confirmLogin(String userName) {
        boolean isPhone = false;
        if (StringUtil.isEmpty(userName)) {
            etUsername.requestFocus();
            ToastUtils.showShort(this,"手机号不能为空");
            isPhone=true;
        }

        return isPhone;
    }

    /**
     * Returns false only when both values are non-empty. The first empty value gets focus and a
     * toast worded for the current mode. For example, userName "abc" and an empty password in mode
     * 0 focuses etPasswordNewId and returns true.
     */
    private boolean confirmLogin(String userName, String password) {
        boolean flag = true;
        if (StringUtil.isEmpty(userName)) {
            etUsername.requestFocus();
            if (login_type==0){
                ToastUtils.showShort(this,"账号不能为空");
            }else {
                ToastUtils.showShort(this,"手机号不能为空");
            }
        } else if (StringUtil.isEmpty(password)) {
            (login_type==0 ? etPasswordNewId : etPassword).requestFocus();
            if (login_type==0){
                ToastUtils.showShort(this,"密码不能为空");
            }else {
                ToastUtils.showShort(this,"验证码不能为空");
            }
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void showErrorLogin(int errorCode) {
        hideProgressDialog();
        // The two ConstansUrl codes get their own messages, and 4001 closes the dialog without a
        // toast. Any other code shows the generic request error.
        switch (errorCode) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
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
        showMainActivity();
    }

    @Override
    public void getCodeError(int errorCode) {
        hideProgressDialog();
        switch (errorCode) {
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
        // Stops the countdown and relabels and re-enables the button, so the user can request a
        // code again at once.
        timeCount.cancel();
        tvGetVerificationCode.setText(getString(R.string.login_requesrtcode));
        tvGetVerificationCode.setClickable(true);
    }

    @Override
    public void getCodeSuccess(String response) {
        hideProgressDialog();
        JSONObject jsonObject= null;
        try {
            jsonObject = new JSONObject(response);
            // The response must be JSON with an int code. A code of 200 counts as sent; any other
            // value shows the server's msg and resets the button the same way getCodeError does.
            int code=jsonObject.getInt("code");
            if(code==200){
                ToastUtils.showShort(this,"获取验证码成功");
            }else {
                ToastUtils.showShort(this,jsonObject.getString("msg"));
                timeCount.cancel();
                tvGetVerificationCode.setText(getString(R.string.login_requesrtcode));
                tvGetVerificationCode.setClickable(true);
            }
        } catch (JSONException e1) {
            // Reached when the body is not JSON, lacks code, or lacks msg while code is not 200.
            // Only a stack trace is printed, and the countdown keeps running until it finishes.
            e1.printStackTrace();
        }
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent ev) {
        return false;
    }


    /**
     * A missing extra counts as false, so a launch that did not go through start(context, true)
     * shows no dialog.
     */
    private void parseIntent() {
        boolean isKickOut = getIntent().getBooleanExtra(KICK_OUT, false);
        if (isKickOut) {
            EasyAlertDialogHelper.showOneButtonDialog(this, getString(R.string.kickout_notify), getString(R.string.kickout_content), getString(R.string.ok), true, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timeCount != null) {
            // Stops pending ticks, which would otherwise keep arriving after the activity is
            // destroyed.
            timeCount.cancel();
        }
    }

    /**
     * Non-static inner class, so it updates the activity's button directly and keeps the activity
     * reachable while the countdown runs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (tvGetVerificationCode != null) {
                tvGetVerificationCode.setClickable(false);
                // Shows whole seconds left by integer division; for example, 45300 ms shows 45.
                // The button stays unclickable on every tick.
                tvGetVerificationCode.setText(millisUntilFinished / 1000 + "秒后重新发送");
            }

        }

        @Override
        public void onFinish() {
            if (tvGetVerificationCode != null) {
                // A natural finish uses new_request_code, while the error paths restore
                // login_requesrtcode.
                tvGetVerificationCode.setText(getString(R.string.new_request_code));
                tvGetVerificationCode.setClickable(true);
            }
        }
    }
}
