/*
 * Fetches a person list from findAllManagerPath and shares documents with chosen users, both by
 * POST through HttpUtils, for the view of CommunicationContract.SharePresenter. Replies are
 * screened with StringUtil.isNotEmptyResponse. Passing ones reach requestDataSuccess or
 * ShareSuccess, failing ones reach an error callback with REQUEST_EMPTY, and transport failures
 * reach one with REQUEST_ERROR. Each view call sits behind ObjUtil.isNotEmpty(getHView()).
 */
package com.almevel.newpartybuildings.feature.document.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.document.CommunicationContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class SharepersonPresenter extends CommunicationContract.SharePresenter {
    public SharepersonPresenter(Context mContext) {
        super(mContext);
    }

    @Override
    public void requestDatas(String uid, String token, final int action) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("userId", uid);
        params.put("token", "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.findAllManagerPath, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("人员列表 onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().requestDataFail(ConstansUrl.REQUEST_ERROR, action);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("人员列表====" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    if (StringUtil.isNotEmptyResponse(response)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().requestDataSuccess(response, action);
                        }
                    } else {
                        getHView().requestDataFail(ConstansUrl.REQUEST_EMPTY, action);
                    }
                }
            }
        });

    }

    @Override
    public void sharefile(String fileid, String userId, String userIds) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("ids", fileid);
        params.put("userId", userId);
        params.put("userIds", userIds);
        params.put("token", "");
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.mydocumentshareUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("分享文档onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().ShareError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("分享文档121==" + params.toString() + "==" + response);
                // Unlike requestDatas, this tests the response before the view, so each branch
                // checks the view exactly once.
                if (StringUtil.isNotEmptyResponse(response)) {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().ShareSuccess(response);
                    }
                } else if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().ShareError(ConstansUrl.REQUEST_EMPTY);
                }
            }
        });
    }


}
