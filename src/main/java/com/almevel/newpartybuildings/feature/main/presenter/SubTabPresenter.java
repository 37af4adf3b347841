/*
 * Loads one page of a subscribed channel's item list by posting userId, channelId and page to
 * CHANNELLISTURL through the HttpUtils singleton. The body goes to the view's showSuccess, and
 * failures or empty bodies go to showError. Each call carries the caller's action, so the view can
 * tell which load finished, and each first checks that getHView() still returns a view.
 */
package com.almevel.newpartybuildings.feature.main.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.main.SubTabContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class SubTabPresenter extends SubTabContract.APresenter{


    public SubTabPresenter(Context context) {
        super(context);
    }

    @Override
    public void getSubContentlist(String userId, int channelId,int page,final int action) {
        // All form values are strings, so channelId 12 and page 2 are sent as "12" and "2".
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("channelId", channelId+"");
        params.put("page", page+"");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.CHANNELLISTURL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("订阅每项的列表" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR, action);
                }

            }

            @Override
            public void onResponse(String response) {
                Logger.e("订阅每项的列表"+channelId+"+++" + response);
                // A null or empty body takes the else branch and is reported as REQUEST_EMPTY
                // instead of being passed on.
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
}
