/*
 * Loads one page of the micro-class list for a user by posting userId and page to
 * findMicroClassListUrl, then reports the outcome to the attached view. A result goes either to
 * requestListSuccess with the response's data text or to requestListError with a message. Both
 * calls carry the caller's action value back unchanged. Each callback first checks getHView() with
 * ObjUtil.isNotEmpty, so a reply that arrives when no view is attached is dropped.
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

public class MicroClassListPresenter extends MicroClassContract.AMicroClassListPresenter {

    public MicroClassListPresenter(Context context) {
        super(context);
    }

    @Override
    public void requestMicroClassList(String userId, int page, final int action) {
        final Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("page", page + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.findMicroClassListUrl, params, new StringCallback() {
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
                                // For an object or array value, getString returns its JSON text,
                                // so the view does the parsing.
                                getHView().requestListSuccess(jsonObject.getString("data"), action);
                            }
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().requestListError(jsonObject.getString("msg"), action);
                            }
                        }
                    } catch (JSONException e) {
                        // This runs for malformed JSON, or when code, data or msg is missing,
                        // because getString throws on an absent key; the view then gets the
                        // generic error string.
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
