/*
 * Sends a message-board post as a multi-parameter POST to the message-board URL and passes the
 * outcome to the attached view. Transport failures become REQUEST_ERROR, a null or empty body
 * becomes REQUEST_EMPTY, and any other body goes unparsed to requestDataSuccess. Each callback
 * first checks getHView with ObjUtil.isNotEmpty, so nothing is delivered when no view is reported.
 */
package com.almevel.newpartybuildings.feature.account.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.account.MessageboardContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class MessageboardPresenter extends MessageboardContract.APresenter {


    public MessageboardPresenter(Context context) {
        super(context);
    }

    @Override
    public void sendboard(String content, int channelId, String userId) {
        String serverUrl = ConstansUrl.MESSAGEBOARD;
        HashMap<String, String> params = new HashMap<>();
        params.put("content", content);
        // All parameters are strings, so the channel id is sent in decimal text; for example, 7
        // becomes "7".
        params.put("channelId",channelId+"");
        params.put("userId",userId);
        HttpUtils.getInstance().requestForPostMultiParams(serverUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我有话说"+request+"错误信息是"+e.toString());
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().requestDataError(ConstansUrl.REQUEST_ERROR);
            }
            @Override
            public void onResponse(String data) {
                Logger.e("我有话说"+data);
                if (ObjUtil.isNotEmpty(getHView())) {
                    // Only null and zero-length bodies count as empty here. A body of spaces goes
                    // on to requestDataSuccess, where JSON parsing fails and it is shown as an
                    // analysis error.
                    if (data == null || "".equalsIgnoreCase(data)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().requestDataError(ConstansUrl.REQUEST_EMPTY);
                        }
                    } else {
                        getHView().requestDataSuccess(data);
                    }
                }
            }
        });
    }
}
