/*
 * Fetches one page of the user's own live list by posting userId and page to findMyLiveListUrl,
 * and hands the result to the attached view. A successful reply passes its data text to
 * requestListSuccess. Failures pass either the server's msg or a generic resource string to
 * requestListError. The action argument is passed back untouched in every case, and each callback
 * skips the view call when getHView() fails the ObjUtil.isNotEmpty check.
 */
package com.almevel.newpartybuildings.feature.microclass.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyLiveListPresenter extends MicroClassContract.AMyLiveListPresenter {

    public MyLiveListPresenter(Context context) {
        super(context);
    }

    @Override
    public void requestMyLiveList(String userId, int page, final int action) {
        final Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.findMyLiveListUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我执行了请求微课堂直播列表失败方法" + params.toString() + request.toString() + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestListError(mContext.getString(R.string.show_request_error), action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了请求微课堂直播列表成功方法" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                // data is passed as text; when it is a JSON object or array,
                                // getString yields its serialized form.
                                getHView().requestListSuccess(jsonObject.getString("data"), action);
                            }
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().requestListError(jsonObject.getString("msg"), action);
                            }
                        }
                    } catch (JSONException e) {
                        // Reached on unparsable JSON or on a missing code, data or msg key, since
                        // getString throws when the key is absent; the view gets the generic
                        // message.
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().requestListError(mContext.getString(R.string.show_request_error), action);
                        }
                    }
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().requestListError(mContext.getString(R.string.show_request_error), action);
                    }
                }
            }
        });
    }
}
