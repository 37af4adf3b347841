/*
 * Loads the detail of one shared document and removes a single recipient from that share, both by
 * POST through HttpUtils, reporting to the view of SharelistContract.SharePresenter. Responses are
 * screened with StringUtil.isNotEmptyResponse. A passing body goes to ShareDetailSuccess or
 * cancelSuccess, a failing one goes to ShareError with REQUEST_EMPTY, and a transport failure goes
 * to ShareError with REQUEST_ERROR. Nothing reaches the view unless ObjUtil.isNotEmpty(getHView())
 * passes.
 */
package com.almevel.newpartybuildings.feature.document.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.document.SharelistContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class ShareDetailPresenter extends SharelistContract.SharePresenter {

    public ShareDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void getsharedetail(String id, String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("id", id);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.sharedetailUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("分享详情onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().ShareError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("分享详情==" + params.toString() + "==" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    // The view is checked once before the emptiness test and again before the
                    // success call, so the empty-response branch relies on the outer check alone.
                    if (StringUtil.isNotEmptyResponse(response)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().ShareDetailSuccess(response);
                        }
                    } else {
                        getHView().ShareError(ConstansUrl.REQUEST_EMPTY);
                    }
                }
            }
        });

    }

    @Override
    public void delshareUser(final String fileid, String userId, String delUserId, final int position) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("id", fileid);
        params.put("delUserId", delUserId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.documentsharedeleteoneUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("取消某个人分享onError" + request + "错误信息是" + e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().ShareError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("取消某个人分享==" + params.toString() + "==" + response);
                if (ObjUtil.isNotEmpty(getHView())) {
                    if (StringUtil.isNotEmptyResponse(response)) {
                        if (ObjUtil.isNotEmpty(getHView())) {
                            getHView().cancelSuccess(response, position);
                        }
                    } else {
                        getHView().ShareError(ConstansUrl.REQUEST_EMPTY);
                    }
                }
            }
        });

    }
}
