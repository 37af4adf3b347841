/*
 * Opens a live session for a host without joining it. It posts the user, title and record flag to
 * the backend, then creates the AVChat room named in the response. Errors are shown as toasts on
 * the context. The view is only asked to hide its progress dialog, which is done on each outcome
 * that reaches a callback. No room parameters are set and no join happens here.
 */
package com.almevel.newpartybuildings.feature.microclass.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.domain.ChannelInfoBean;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONObject;

public class PublishLivePresenter extends MicroClassContract.APublicLivePresenter {

    public PublishLivePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * Requests a new live session and passes the returned channel bean to createChannel on a 200
     * code; the progress dialog stays up until createChannel's callbacks hide it.
     */
    @Override
    public void openLive(String userId, String trainTitle, String isRecord) {
        HashMap params = new HashMap();
        // All three values go into the map unconditionally, and isRecord is sent exactly as given,
        // with no conversion to "true"/"false".
        params.put("userId", userId);
        params.put("trainTitle", trainTitle);
        params.put("isRecord", isRecord);
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.openLiveUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我执行了开启直播失败" + params.toString() + request.toString() + e.toString());
                // The toast and the hiding of the dialog both depend on the context being present,
                // not on the view.
                if (ObjUtil.isNotEmpty(mContext)) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.open_live_error));
                    getHView().hideProgressDialog();
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了开启直播成功" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            // Gson builds the ChannelInfoBean from the "data" field; any parse or
                            // key error lands in the catch below.
                            ChannelInfoBean channelInfoBean = new Gson().fromJson(jsonObject.getString("data"), ChannelInfoBean.class);
                            createChannel(channelInfoBean);
                        } else {
                            if (ObjUtil.isNotEmpty(mContext)) {
                                // A non-200 code shows the server's "msg" text as a toast.
                                ToastUtils.showShort(mContext, jsonObject.getString("msg"));
                                getHView().hideProgressDialog();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception, including one thrown synchronously by createChannel,
                        // shows the generic open-live error.
                        if (ObjUtil.isNotEmpty(mContext)) {
                            ToastUtils.showShort(mContext, mContext.getString(R.string.open_live_error));
                            getHView().hideProgressDialog();
                        }
                    }
                } else {
                    if (ObjUtil.isNotEmpty(mContext)) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.open_live_error));
                        getHView().hideProgressDialog();
                    }
                }
            }
        });
    }

    /**
     * Only creates the room for the bean's channel name; the created channel info is ignored, and
     * each callback starts by hiding the progress dialog.
     */
    private void createChannel(ChannelInfoBean channelInfoBean) {
        AVChatManager.getInstance().createRoom(channelInfoBean.getChannelName(), null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                Logger.e("我执行了createChannel onSuccess");
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().hideProgressDialog();
            }

            @Override
            public void onFailed(int code) {
                // The dialog is hidden for every failure code before deciding whether to show a
                // toast.
                Logger.e("我执行了createChannel onFailed" + code);
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().hideProgressDialog();
                // 417: the room already exists, which is not treated as an error
                if (code != 417) {
                    if (ObjUtil.isNotEmpty(mContext)) {
                        ToastUtils.showShort(mContext, mContext.getString(R.string.open_live_error));
                    }
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().hideProgressDialog();
                // SDK exceptions always show the generic open-live error toast while a context
                // exists.
                if (ObjUtil.isNotEmpty(mContext)) {
                    ToastUtils.showShort(mContext, mContext.getString(R.string.open_live_error));
                }
            }
        });
    }
}
