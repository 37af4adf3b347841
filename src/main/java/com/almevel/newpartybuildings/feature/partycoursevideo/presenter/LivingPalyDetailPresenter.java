/*
 * Fetches the status of a training video for a user, a training and a training detail, and passes
 * the raw response string or an error code to the contract's view. requestVideoStatus posts the
 * three identifiers through HttpUtils. Its callback picks showSuccess or showError, checking each
 * time that getHView() is not empty before calling it.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Context;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.feature.partycoursevideo.LivingPlayDetailContract;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

public class LivingPalyDetailPresenter extends LivingPlayDetailContract.APresenter {
    public LivingPalyDetailPresenter(Context context) {
        super(context);
    }

    @Override
    public void requestVideoStatus(String userId, String trainId, String trainDetailId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("trainId", trainId);
        params.put("trainDetailId", trainDetailId);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.WCLASS_GETVIDEO_URL, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("微课堂直播详情" +request+"错误信息是"+ e.toString());
                if (ObjUtil.isNotEmpty(getHView())) {
                    getHView().showError(ConstansUrl.REQUEST_ERROR);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("微课堂直播详情" + response);
                // A null or empty body counts as a failure and is reported as REQUEST_EMPTY,
                // separate from the REQUEST_ERROR that onError sends when the request itself
                // fails; when the view is missing nothing is shown.
                if (StringUtil.isNotEmpty(response)&&ObjUtil.isNotEmpty(getHView())) {
                    getHView().showSuccess(response);
                } else {
                    if (ObjUtil.isNotEmpty(getHView())) {
                        getHView().showError(ConstansUrl.REQUEST_EMPTY);
                    }
                }
            }
        });
    }
}
