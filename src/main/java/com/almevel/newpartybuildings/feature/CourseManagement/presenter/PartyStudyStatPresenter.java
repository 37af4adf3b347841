/*
 * Loads a paged course list for the view behind PartyStudyStatContract. getStudylistData posts
 * userId, orderBy, page and orderType to PARTY_COURSE_LIST_URL via HttpUtils. The callback hands a
 * CODE_200 response's "data" string to showStudySuccess, while transport errors, empty bodies,
 * other codes and malformed JSON all go to showStudyListError. The action argument is echoed back
 * unchanged on each path.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.PartyStudyStatContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyStudyStatPresenter extends PartyStudyStatContract.APresenter {
    public PartyStudyStatPresenter(Context context) {
        super(context);
    }

    /**
     * Returns at once; the result arrives later through the callback, and reaches the view only if
     * the getHView() check passes at that moment.
     */
    @Override
    public void getStudylistData(String userId, String orderBy, String orderType, int page, final int action) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("orderBy", orderBy);
        params.put("page", page + "");
        // page 3 is sent as "3"; a null orderType becomes the text "null", whereas a null orderBy
        // stays null in the map.
        params.put("orderType", orderType + "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTY_COURSE_LIST_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我执行了请求党课课程管理列表失败方法" + params.toString() + request.toString() + e.toString());
                if (ObjUtil.isNotEmpty(getHView())){
                    getHView().showStudyListError(mContext.getString(R.string.show_request_error),action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了请求党课课程管理列表成功方法" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)){
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // A missing "code" field throws JSONException and ends in the catch with
                        // the generic message, not the server's.
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))){
                            if (ObjUtil.isNotEmpty(getHView())){
                                getHView().showStudySuccess(jsonObject.getString("data"),action);
                            }
                        }else {
                            if (ObjUtil.isNotEmpty(getHView())){
                                // Non-success codes surface the server-supplied "msg" text instead
                                // of the local string resource.
                                getHView().showStudyListError(jsonObject.getString("msg"),action);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView())){
                            getHView().showStudyListError(mContext.getString(R.string.show_request_error),action);
                        }
                    }
                }else {
                    if (ObjUtil.isNotEmpty(getHView())){
                        // An empty body is handled like a network error.
                        getHView().showStudyListError(mContext.getString(R.string.show_request_error),action);
                    }
                }
            }
        });
    }
}
