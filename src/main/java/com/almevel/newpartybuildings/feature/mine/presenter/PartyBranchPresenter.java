/*
 * Loads the paged list of party branches for a user and submits a change of the user's branch.
 * List requests carry userId and a page number, and the action value is passed back unchanged with
 * every reply so the view can tell which load it answers. The branch change differs: it parses the
 * reply as JSON and counts it as success only when its code is 200.
 */
package com.almevel.newpartybuildings.feature.mine.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.mine.PartyBranchContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyBranchPresenter extends PartyBranchContract.APresenter {
    public PartyBranchPresenter(Context context) {
        super(context);
    }
    @Override
    public void getBranchListData(String userId,int page, final int action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId",userId);
        // The page number is sent as its decimal text, so page 3 goes out as the string "3".
        map.put("page", ""+page);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTY_BRANCH_LIST_URL, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("党支部列表信息"+request+"错误信息是"+e.toString());
                if (ObjUtil.isNotEmpty(getHView())){
                        getHView().requestDataError(ConstansUrl.REQUEST_ERROR, action);
                }
            }
            @Override
            public void onResponse(String response) {
                Logger.e("党支部列表信息"+response);
                // The list reply is handed over as raw text; unlike getChangePartyBranch, no code
                // field is checked here.
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                        getHView().requestDataSuccess(response, action);
                } else if (ObjUtil.isNotEmpty(getHView())){
                        getHView().requestDataError(ConstansUrl.REQUEST_EMPTY, action);
                }
            }
        });
    }
    @Override
    public void getChangePartyBranch(String branchId, String userid) {
        HashMap<String,String> map = new HashMap<>();
        map.put("branchId",branchId);
        map.put("userId",userid);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.PARTY_CHANGE_BRANCH_URL, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("修改党支部列表信息"+request+"错误信息是"+e.toString());
                if (ObjUtil.isNotEmpty(getHView())){
                    // This failure path passes no message, unlike the list path's REQUEST_ERROR.
                    getHView().changeBranchError();
                }
            }
            @Override
            public void onResponse(String response) {
                Logger.e("党支部列表信息"+response);
                if (StringUtil.isNotEmpty(response) && ObjUtil.isNotEmpty(getHView())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // getInt throws JSONException when the code field is missing or not a
                        // number, so that case lands in the catch below as an error. A reply such
                        // as {"code":500} reaches the else branch.
                        if (jsonObject.getInt("code")==200){
                            getHView().changeBranchSuccess(response);
                        }else {
                            getHView().changeBranchError();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON reports the same changeBranchError as a non-200 code, so
                        // the view sees one failure signal for both cases.
                        getHView().changeBranchError();
                        e.printStackTrace();
                    }
                } else if (ObjUtil.isNotEmpty(getHView())){
                    // This branch runs for an empty reply when the view is present; a non-empty
                    // reply with no view produces no call.
                    getHView().changeBranchError();
                }
            }
        });
    }
}
