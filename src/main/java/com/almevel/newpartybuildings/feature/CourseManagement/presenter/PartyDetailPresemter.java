/*
 * Fetches two paged detail lists from the server for the view behind PartyDetailContract: one
 * keyed by memberId, the other by trainDetailId. Each method packs its arguments into a form map,
 * posts it with HttpUtils, and hands the result back through getHView() from the callback. A
 * response whose "code" matches ConstansValue.CODE_200, ignoring case, sends the raw "data" string
 * to a method-specific success handler. Every other outcome goes to the shared
 * showPartyDetailListError: a transport error, an empty body, a different code or unparsable JSON.
 * The caller's action value is passed back unchanged so the view can tell which request the reply
 * answers.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.PartyDetailContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyDetailPresemter extends PartyDetailContract.APresenter {
    public PartyDetailPresemter(Context context) {
        super(context);
    }

    /**
     * Posts userId, memberId, page and orderType to PARTY_PRESION_DETAIL_URL and reports the
     * outcome later through the callback; nothing is returned to the caller.
     */
    @Override
    public void getPartyerDetailData(String userId, String memberId, String orderType, int page, final int action) {
        // The map is final because the anonymous callback reads it again for its log lines after
        // the request has been sent.
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("memberId", memberId);
        // page is sent as text, so page 2 becomes "2"; orderType + "" turns a null orderType into
        // the text "null", while a null userId or memberId is stored as null.
        params.put("page", page + "");
        params.put("orderType", orderType + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTY_PRESION_DETAIL_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Transport failures never reach JSON parsing, and the view gets the generic
                // show_request_error string rather than the exception text, which is only logged.
                Logger.e("我执行了请求党员详情失败方法" + params.toString() + request.toString() + e.toString());
                // The view may be gone by the time the reply arrives, so every callback path
                // checks getHView() with ObjUtil.isNotEmpty before calling it.
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showPartyDetailListError(mContext.getString(R.string.show_request_error), action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了请求党员详情列表成功方法" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getString throws JSONException when "code" is absent, which lands in the
                        // catch below instead of the error branch.
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                // "data" is forwarded as a string; turning it into list items is
                                // left to the view.
                                getHView().showPartyerDetailSuccess(jsonObject.getString("data"), action);
                            }
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                // On a non-success code the server's own "msg" text is shown; a
                                // missing "msg" also throws and falls through to the catch.
                                getHView().showPartyDetailListError(jsonObject.getString("msg"), action);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().showPartyDetailListError(mContext.getString(R.string.show_request_error), action);
                        }
                    }
                } else {
                    // An empty response is treated the same as a network failure.
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showPartyDetailListError(mContext.getString(R.string.show_request_error), action);
                    }
                }

            }
        });
    }

    /**
     * Same flow as above, keyed by trainDetailId; success goes to showPartyClassDetailSuccess while
     * failures share showPartyDetailListError.
     */
    @Override
    public void getPartyClassDetailData(String userId, String trainDetailId, String orderType, int page, final int action) {
        // A fresh map per call, so this request never shares parameters with the member-detail
        // request.
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("trainDetailId", trainDetailId);
        params.put("page", page + "");
        params.put("orderType", orderType + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTY_COURSE_DETAIL_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我执行了请求党课课程管理详情列表失败方法" + params.toString() + request.toString() + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showPartyDetailListError(mContext.getString(R.string.show_request_error), action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了请求党课课程管理详情列表成功方法" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().showPartyClassDetailSuccess(jsonObject.getString("data"), action);
                            }
                        } else {
                            if (ObjUtil.isNotEmpty(getHView())) {
                                getHView().showPartyDetailListError(jsonObject.getString("msg"), action);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().showPartyDetailListError(mContext.getString(R.string.show_request_error), action);
                        }
                    }
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showPartyDetailListError(mContext.getString(R.string.show_request_error), action);
                    }
                }
            }
        });
    }
}
