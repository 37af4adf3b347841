/*
 * Loads a paged member list for the view behind PartyerStatContract. getPartyerListData posts
 * userId, orderBy, page and orderType to PARTYER_PRESION_LISTURL through HttpUtils. On a reply
 * whose "code" equals CODE_200, ignoring case, the raw "data" string goes to showPartyerSuccess,
 * and every failure path reports through showPartyerListError. Each path passes the caller's
 * action back so the view can match the reply to its request.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.PartyerStatContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyerStatPresenter extends PartyerStatContract.APresenter {
    public PartyerStatPresenter(Context context) {
        super(context);
    }

    @Override
    public void getPartyerListData(String userId, String orderBy, String orderType, int page, final int action) {
        // Kept final so the callback can log the parameters that were sent.
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderBy", orderBy);
        params.put("page", page + "");
        params.put("orderType", orderType + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTYER_PRESION_LISTURL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Network failures show the generic show_request_error resource; the exception
                // itself only goes to the log.
                Logger.e("我执行了请求党课课程管理列表失败方法" + params.toString() + request.toString() + e.toString());
                // getHView() may no longer pass the check once the reply arrives, so each view
                // call is guarded.
                if (ObjUtil.isNotEmpty(getHView())){
                    getHView().showPartyerListError(mContext.getString(R.string.show_request_error),action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了请求党课课程管理列表成功方法" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))){
                            if (ObjUtil.isNotEmpty(getHView())){
                                // The payload is passed on unparsed; the view builds the member
                                // list from this string.
                                getHView().showPartyerSuccess(jsonObject.getString("data"),action);
                            }
                        }else {
                            if (ObjUtil.isNotEmpty(getHView())){
                                getHView().showPartyerListError(jsonObject.getString("msg"),action);
                            }
                        }
                    } catch (JSONException e) {
                        // Covers unparsable bodies and missing "code" or "msg" fields alike.
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView())){
                            getHView().showPartyerListError(mContext.getString(R.string.show_request_error),action);
                        }
                    }
                }else {
                    // An empty body counts as a failed request.
                    if (ObjUtil.isNotEmpty(getHView())){
                        getHView().showPartyerListError(mContext.getString(R.string.show_request_error),action);
                    }
                }
            }
        });
    }
}
