/*
 * Requests the menu under one parent id for a given user and passes the raw reply string to the
 * view returned by getHView. The post carries parentId, userId and type "2" to GETMENUDATA. A null
 * or empty body reports REQUEST_EMPTY, any other body goes to requestDataSuccess unparsed, and a
 * failed request reports REQUEST_ERROR; when getHView's check fails, nothing is reported.
 */
package com.almevel.newpartybuildings.feature.importnews.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.importnews.MenuContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class MenuPresenter extends MenuContract.APresenter {

    public MenuPresenter(Context context) {
        super(context);
    }

    @Override
    public void getMenuList(String userId, int parentId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("parentId", parentId + "");
        map.put("userId", userId);
        map.put("type", "2");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.GETMENUDATA, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("二级菜单" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("二级菜单" + response);
                // The inner check repeats this outer one, so the empty branch behaves the same
                // without it.
                if (ObjUtil.isNotEmpty(getHView())) {
                    if (response == null || "".equalsIgnoreCase(response)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().requestDataError(ConstansUrl.REQUEST_EMPTY);
                        }
                    } else {
                        getHView().requestDataSuccess(response);
                    }
                }
            }
        });
    }
}
