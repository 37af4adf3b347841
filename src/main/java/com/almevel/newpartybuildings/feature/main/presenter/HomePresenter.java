/*
 * Sends the home screen's three POST requests through the shared HttpUtils singleton and routes
 * each answer to the view returned by getHView(). Every method builds a string map of form
 * parameters and posts it to one ConstansUrl address. An anonymous StringCallback then logs the
 * result and picks the view method to call. Home and application requests carry an action int that
 * is handed back unchanged, so the view can tell which load finished; the floating window request
 * reports only success.
 */
package com.almevel.newpartybuildings.feature.main.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.main.HomeContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class HomePresenter extends HomeContract.APresenter {
    public HomePresenter(Context context) {
        super(context);
    }

    @Override
    public void getHomeMessage(String userId, int page, int action) {
        // Form values travel as strings, so the int page is turned into text, e.g. page 3 is sent
        // as "3".
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.HOMEPAGEURL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("首页" + page + request + "错误信息是" + e.toString());
                // getHView() is checked before each use because the callback runs only after the
                // request finishes, when a view may no longer be set; a failure is reported as
                // REQUEST_ERROR with the caller's action.
                if (ObjUtil.isNotEmpty(getHView())) {
                     getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("首页" + page + response);
                // A null or empty body counts as a failure: the else branch reports REQUEST_EMPTY,
                // again only when a view is present, so an empty answer with no view does nothing.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response, action);
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY, action);
                    }
                }

            }
        });

    }

    @Override
    public void getApplyData(String userId, String roleId, int action) {
        HashMap<String, String> params = new HashMap<>();
        // roleId is already a String; appending "" turns a null roleId into the text "null" rather
        // than a null map value.
        params.put("roleId", roleId + "");
        params.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.APPLYDATA_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("应用" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                }

            }

            @Override
            public void onResponse(String response) {
                Logger.e("应用" + response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response, action);
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY, action);
                    }
                }

            }
        });

    }

    @Override
    public void getWindow(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneType","0");
        params.put("userId", userId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.HOME_WINDOW_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Unlike the other two requests, a failure here is only logged and the view hears
                // nothing.
                Logger.e( request + "错误信息是" + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Logger.e("飘窗" + response);
                // An empty body or a missing view is dropped silently, since showWindow has no
                // error counterpart.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    getHView().showWindow(response);
                }
            }
        });
    }
}
