/*
 * Handles phone-number login and registration. Each public method builds a form-parameter map,
 * posts it through HttpUtils, and the callbacks parse the JSON reply and report to the view
 * through getHView(). Login happens in two stages. A code of 200 from the LOGIN endpoint yields a
 * UserInfo, which is stored in AuthPreferences and UserInfoCache. Its accid and token then drive a
 * NIM AuthService login, and only that second login reaches showSuccessLogin. Registration and the
 * two verification-code requests are single round trips whose response or error code goes straight
 * to the view.
 */
package com.almevel.newpartybuildings.feature.login.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.login.LoginContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.sputils.AuthPreferences;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆相关逻辑
 */

public class LoginPresenter extends LoginContract.APresenter {
    /**
     * Passes the Context to the base presenter; the toasts below use the inherited mContext.
     */
    public LoginPresenter(Context context) {
        super(context);
    }

    @Override
    public void getVerificationCode(String mobile) {

        // Sends the number under the key "phone". The response string is handed to getCodeSuccess
        // unparsed, so the view must read the server's code and msg fields itself.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", mobile);

        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.GETPHONECODE, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Transport failures map to ConstansUrl.REQUEST_ERROR. The view is notified only
                // when ObjUtil reports getHView() as not empty.
                Logger.e("获取短信验证码" + request + "错误信息是" + e.toString());

                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().getCodeError(ConstansUrl.REQUEST_ERROR);
            }

            @Override
            public void onResponse(String response) {
                Logger.e("获取短信验证码" + response);
                getHView().getCodeSuccess(response);

            }


        });
    }

    /**
     * 登陆接口
     */


    @Override
    public void login(String mobile, String verificationCode, int type) {

        // The int type is sent as its decimal string, so type 1 becomes "1". The reply goes to the
        // shared loginCallback field rather than to an inline callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", mobile);
        map.put("code", verificationCode);
        map.put("type", type+"");

        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.LOGIN, map, loginCallback);
    }

    /**
     * 注册接口
     * @param realName
     * @param phone
     * @param verificationCode
     */
    @Override
    public void requestUser(String realName, String phone, String verificationCode) {

        // Posts realName, phone and code to NEW_REQUEST_USER_URL. Success is judged by the JSON
        // "code" field, not by the HTTP status.
        HashMap<String, String> map = new HashMap<>();
        map.put("realName", realName);
        map.put("phone", phone);
        map.put("code", verificationCode);

        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.NEW_REQUEST_USER_URL, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("注册" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().showErrorLogin(ConstansUrl.REQUEST_ERROR);

            }

            @Override
            public void onResponse(String response) {

                Logger.e("注册" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 counts as success. Any other code shows the server's "msg" as
                    // a toast and reports 4001. A body that is not JSON, or that lacks "code" or
                    // "msg", throws JSONException and reports ANALYSIS_ERROR instead.
                    if (jsonObject.getInt("code") == 200) {

                        getHView().showSuccessLogin();
                    } else {

                        //失败返回错误信息
                        ToastUtils.showShort(mContext, jsonObject.getString("msg"));
                        getHView().showErrorLogin(4001);
                    }


                } catch (JSONException e) {
                    if (ObjUtil.isNotEmpty(getHView()))
                        getHView().showErrorLogin(ConstansUrl.ANALYSIS_ERROR);
                    e.printStackTrace();
                }


            }


        });
    }

    /**
     * 获取注册验证码
     *
     * @param userPhone
     */
    @Override
    public void getRequestCode(String userPhone) {

        // Follows the same flow as getVerificationCode but calls NEW_REQUEST_CODE_URL. Both
        // requests report through the same getCodeSuccess/getCodeError pair.
        HashMap<String, String> params = new HashMap<>();
        params.put("phone", userPhone);

        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.NEW_REQUEST_CODE_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("获取短信验证码" + request + "错误信息是" + e.toString());

                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().getCodeError(ConstansUrl.REQUEST_ERROR);
            }

            @Override
            public void onResponse(String response) {
                Logger.e("获取短信验证码" + response);
                getHView().getCodeSuccess(response);

            }


        });


    }

    /**
     * Stored in a field so that every login() call reuses this one callback instance.
     */
    StringCallback loginCallback = new StringCallback() {

        @Override
        public void onError(Request request, Exception e) {

            Logger.e("登录" + request + "错误信息是" + e.toString());
            if (ObjUtil.isNotEmpty(getHView()))
                getHView().showErrorLogin(ConstansUrl.REQUEST_ERROR);

        }

        @Override
        public void onResponse(String response) {

            Logger.e("登录" + response);
            try {

                JSONObject jsonObject = new JSONObject(response);
                // On code 200, "data" is read as a string and used twice: Gson parses it into
                // UserInfo for the cache and the NIM login, and the raw text is saved through
                // AuthPreferences.saveUserinfo.
                if (jsonObject.getInt("code") == 200) {

                    UserInfo userinfo = new Gson().fromJson(jsonObject.getString("data"), UserInfo.class);

                    //保存个人信息到本地
                    AuthPreferences.saveUserinfo(jsonObject.getString("data"));
                    // The cache is filled before the NIM login starts, so it already holds the
                    // user if that second login then fails. The view learns of success only from
                    // loginYunxinServer's onSuccess.
                    UserInfoCache.setMyUserInfo(userinfo);
                    //保存完成后开始调用登录云信服务器接口api
                    loginYunxinServer(userinfo.getAccid(), userinfo.getToken());

                } else {
                    //失败返回错误信息
                    ToastUtils.showShort(mContext, jsonObject.getString("msg"));
                    // A non-200 login code takes the same toast-plus-4001 path as registration.
                    getHView().showErrorLogin(4001);
                }

            } catch (JSONException e) {
                // Malformed JSON, or a missing code, msg or data key, lands here and reports
                // ANALYSIS_ERROR.
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().showErrorLogin(ConstansUrl.ANALYSIS_ERROR);
                e.printStackTrace();
            }


        }

    };

    /**
     * 登录云信服务器
     *
     * @param account
     * @param token
     */
    private void loginYunxinServer(final String account, final String token) {

        // Logs in to NIM with the accid and token from the server reply. The result arrives later
        // through the callback on the returned AbortableFuture.
        LoginInfo loginInfo = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {

                        // In this class, account and token are saved only here, after NIM has
                        // accepted them.
                        Logger.e("登录云信服务器接口成功" + param.getAccount() + "----" + param.getAppKey());
                        UserInfoCache.setAccount(account);
                        AuthPreferences.saveUserAccount(account);
                        AuthPreferences.saveUserToken(token);// 保存token

                        //登录成功
                        if (ObjUtil.isNotEmpty(getHView()))
                            getHView().showSuccessLogin();
                    }

                    @Override
                    public void onFailed(int code) {

                        Logger.e("登录云信服务器接口失败" + code);
                        // Every failure code, including 302 and 404, reaches the view as
                        // REQUEST_ERROR; the code itself is only logged.
                        if (code == 302 || code == 404) {
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().showErrorLogin(ConstansUrl.REQUEST_ERROR);

                        } else {
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().showErrorLogin(ConstansUrl.REQUEST_ERROR);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                        // An exception from the SDK is reported to the view in the same way as a
                        // failure code.
                        Logger.e("登录云信服务器接口失败11" + exception.toString());
                        if (ObjUtil.isNotEmpty(getHView()))
                            getHView().showErrorLogin(ConstansUrl.REQUEST_ERROR);
                    }
                };

        // 开始登录
        AbortableFuture<LoginInfo> loginRequest = NIMClient.getService(AuthService.class).login(loginInfo);
        // The callback is attached to the future that login() returns, and the future itself is
        // not kept.
        loginRequest.setCallback(callback);
    }

}
