/*
 * Lets the signed-in user set a new password. The next button reads both fields and checks them
 * locally. Only when they pass does it show a progress dialog and ask the presenter to save the
 * password for the cached user's id. The presenter answers through showNewSuccess or showError,
 * and each hides the dialog first. A reply with code CODE_200 and a positive data.value closes
 * this screen and the EditOldPasswordActivity screen through AppManager.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.mine.EditInfoContract;
import com.almevel.newpartybuildings.feature.mine.presenter.EditPasswordPresenter;
import com.almevel.newpartybuildings.util.AppManager;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述: 修改密码
 */
public class EditPasswordActivity extends BaseActivity<EditPasswordPresenter> implements EditInfoContract.PasswordIView {

    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_repetpassword)
    EditText etRepetpassword;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * userInfo is set only when the cache holds a user object; the submit path reads the cache
     * again instead of this field.
     */
    private UserInfo userInfo;
    @Override
    public int initContentView() {
        return R.layout.activity_password;
    }
    @Override
    public void initUiAndListener() {

        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
        }

        getTitleBar().setSimpleMode(getString(R.string.title_newpassword));
        getTitleBar().setLeftOnClickListener(view -> finish());

        // throttleFirst keeps only the first click in each one-second window, so a quick double
        // tap sends one request.
        bindSubscription(RxView.clicks(tvNext)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    String  password = etPassword.getText().toString();
                    String  repeatPassword = etRepetpassword.getText().toString();

                    // confirmLogin returns true when a check fails, so the request is sent only on
                    // false.
                    if (!confirmLogin(password,repeatPassword)) {
                        showProgressDialog();
                        getPresenter().setNewPassword(UserInfoCache.getMyUserInfo().getId(),etPassword.getText().toString());

                    }

                }));
    }

    /****
     * 检查新密码与确认密码，有错误时返回 true
     */
    private boolean confirmLogin(String password,String repeatPassword) {

        // The checks run in order and stop at the first failure: empty new password, empty
        // confirmation, then mismatch. For example, "abc" and "abd" pass both empty checks, so the
        // confirmation is cleared and the mismatch message is shown.
        boolean fetchError  = false;

        if (StringUtil.isEmpty(password)) {//检测密码是否为空
            etPassword.requestFocus();
            ToastUtils.showShort(this, "新密码不能为空");
            fetchError = true;
        } else if (StringUtil.isEmpty(repeatPassword)) {//检测确认密码是否为空
            etRepetpassword.requestFocus();
            ToastUtils.showShort(this, "确认密码不能为空");
            fetchError = true;
        } else if (!StringUtil.equals(password, repeatPassword)) {
            etRepetpassword.setText("");
            etRepetpassword.requestFocus();
            ToastUtils.showShort(this, "输入密码不一致");
            fetchError = true;
        }

        return fetchError;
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
    public void showError(int code) {

        hideProgressDialog();

        // REQUEST_EMPTY and ANALYSIS_ERROR each have their own message; every other code shows the
        // general request-error text.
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

    }


    @Override
    public void showNewSuccess(String result) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(result);
            if(jsonObject.getString("code").equals(ConstansValue.CODE_200)){
                JSONObject jsonData = jsonObject.getJSONObject("data");
                // Only a value above zero counts as saved; zero or less shows a retry message and
                // leaves the screen open.
                if(jsonData.getInt("value") > 0){
                    ToastUtils.showShort(this,"密码修改成功");
                    AppManager.getAppManager().finishActivity(EditOldPasswordActivity.class);
                    finish();
                }else{
                    ToastUtils.showShort(this,"密码修改失败,请重试");
                }
            }else{
                // When the code is not CODE_200, the server's own msg text is shown as it is.
                ToastUtils.showShort(this,jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            showError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

    @Override
    public void showOldSuccess(String result) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
