/*
 * Defines the login screen's contract in two parts. IView receives the results of login and
 * verification-code requests. APresenter, bound to IView through BasePresenter, declares the
 * requests the screen may start. A screen calls a presenter method and expects the matching
 * success or error callback on its view.
 */
package com.almevel.newpartybuildings.feature.login;

import android.content.Context;

import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.base.IHView;

public interface LoginContract {

  interface IView extends IHView {
    /***
     * 显示登录失败提示
     * @param errorId 错误码
     */
    void showErrorLogin(int errorId);

    /***
     * 显示登录成功
     */
    void showSuccessLogin();

    /**
     * 获取验证码error
     * @param code 错误码
     */
    void getCodeError(int code);

    /**
     * 获取验证码success
     * @param response 返回值
     */
    void getCodeSuccess(String response);
  }

  abstract class APresenter extends BasePresenter<IView> {

    public APresenter(Context context) {
      super(context);
    }

    /**
     * login_type follows LoginActivity's convention: 0 means password login and 1 means
     * verification-code login.
     */
    public abstract void login(String username, String password, int login_type);

    /**
     * 获取验证码
     * @param phoneNum
     */
    public abstract void getVerificationCode(String phoneNum);

    public abstract void getRequestCode(String phoneNum);

    public abstract void requestUser(String realName, String phone, String verificationCode);
  }
}
