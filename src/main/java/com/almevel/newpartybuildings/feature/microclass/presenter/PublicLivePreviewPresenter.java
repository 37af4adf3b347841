/*
 * Sends a prepared live-preview form to the publish endpoint and reports the outcome to the view.
 * It either calls publicOrSaveSuccess or calls publicOrSaveError with text, and each view call is
 * skipped when getHView() is empty.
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

import org.json.JSONException;
import org.json.JSONObject;

public class PublicLivePreviewPresenter extends MicroClassContract.APublicLivePreviewPresenter {

    public PublicLivePreviewPresenter(Context mContext) {
        super(mContext);
    }

    /**
     * The caller builds the whole parameter map, and it is posted unchanged, so whether the live
     * is published or saved depends on the fields the caller put in it.
     */
    @Override
    public void publicOrSaveLive(HashMap params) {
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.publishPreviewUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我执行了发布或保存直播失败" + params.toString() + request.toString() + e.toString());
                // A transport failure is reported with the generic publish-live error text.
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().publicOrSaveError(mContext.getString(R.string.publish_live_error));
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了发布或保存直播成功" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success needs a non-empty body whose "code" matches CODE_200
                        // case-insensitively.
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().publicOrSaveSuccess();
                        } else {
                            // Otherwise the server's "msg" text is passed to the view as the
                            // error.
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().publicOrSaveError(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON or a missing "code"/"msg" key falls back to the generic
                        // publish error text.
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView()))
                            getHView().publicOrSaveError(mContext.getString(R.string.publish_live_error));
                    }
                } else {
                    // An empty or null body also counts as a failure.
                    if (ObjUtil.isNotEmpty(getHView()))
                        getHView().publicOrSaveError(mContext.getString(R.string.publish_live_error));
                }
            }
        });
    }
}
