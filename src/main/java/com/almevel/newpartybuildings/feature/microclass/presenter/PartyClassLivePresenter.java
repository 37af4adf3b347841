/*
 * Drives the host's side of starting a live class: it asks the backend to open a live session,
 * then uses the NetEase AVChat SDK to create the returned room, configure it for live pushing and
 * join it as a video session. Control runs openLive → createChannel → joinChannel through nested
 * async callbacks. The view hears of success only through openLiveSuccess once the join succeeds,
 * and any earlier failure ends the chain with openLiveFailed or joinChannelFailed. sendPush and
 * getStatusByChannelId are separate requests that share only the context and the view. Every view
 * call is guarded by ObjUtil.isNotEmpty(getHView()), so callbacks arriving after the view is gone
 * do nothing.
 */
package com.almevel.newpartybuildings.feature.microclass.presenter;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatLiveCompositingLayout;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.activity.PartyClassLiveActivity;
import com.almevel.newpartybuildings.feature.microclass.domain.ChannelInfoBean;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyClassLivePresenter extends MicroClassContract.APartyClassLivePresenter {

    public PartyClassLivePresenter(Context mContext) {
        super(mContext);
    }

    /**
     * Posts the live-open request and, on a 200 code, hands the returned channel data to
     * createChannel; this method does not report success itself.
     */
    @Override
    public void openLive(String detailId, String detail, String userId, String trainTitle, String isRecord, String userIdString) {
        // Only non-empty arguments are added, so blank values are left out of the request rather
        // than sent as empty strings.
        HashMap params = new HashMap();
        if (StringUtil.isNotEmpty(userId)) {
            params.put("userId", userId);
        }
        if (StringUtil.isNotEmpty(trainTitle)) {
            params.put("trainTitle", trainTitle);
        }
        if (StringUtil.isNotEmpty(isRecord)) {
            // Normalises the flag for the server: "1" (any case) becomes "true", and any other
            // non-empty value, for example "0" or "yes", becomes "false".
            params.put("isRecord", "1".equalsIgnoreCase(isRecord) ? "true" : "false");
        }
        if (StringUtil.isNotEmpty(detail)) {
            params.put("detail", detail);
        }
        if (StringUtil.isNotEmpty(detailId)) {
            params.put("trainDetailId", detailId);
        }
        if (StringUtil.isNotEmpty(userIdString)) {
            params.put("pushUsers", userIdString);
        }
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.openLiveUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A transport-level failure is logged together with the sent params and reported
                // to the view with the generic open-live error text.
                Logger.e("我执行了开启直播失败" + params.toString() + request.toString() + e.toString());
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().openLiveFailed(mContext.getString(R.string.open_live_error));
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我执行了开启直播成功" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The code is compared case-insensitively with CODE_200, and the "data"
                        // field is parsed by Gson into a ChannelInfoBean that carries the channel
                        // name, record flag and push URL used later.
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            ChannelInfoBean channelInfoBean = new Gson().fromJson(jsonObject.getString("data"), ChannelInfoBean.class);
                            createChannel(channelInfoBean);
                        } else {
                            // For a non-200 code the server's own "msg" text is shown instead of
                            // the generic error.
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().openLiveFailed(jsonObject.getString("msg"));
                        }
                    } catch (Exception e) {
                        // This catches any Exception, so malformed JSON, a missing
                        // "code"/"data"/"msg" key, a Gson parse error or an exception thrown
                        // synchronously by createChannel all end as the generic open-live failure.
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView()))
                            getHView().openLiveFailed(mContext.getString(R.string.open_live_error));
                    }
                } else {
                    // An empty or null body is treated as a failure even though the HTTP call
                    // succeeded.
                    if (ObjUtil.isNotEmpty(getHView()))
                        getHView().openLiveFailed(mContext.getString(R.string.open_live_error));
                }
            }
        });
    }

    /**
     * Asks the backend to push a live reminder to the listed users; the view receives only
     * sendPushSuccess or sendPushFailed, never any message text.
     */
    @Override
    public void sendPush(String userId, String trainId, String trainDetailId, String userIdString) {
        // As in openLive, each field is added only when non-empty.
        HashMap params = new HashMap();
        if (StringUtil.isNotEmpty(userId)) {
            params.put("userId", userId);
        }
        if (StringUtil.isNotEmpty(trainId)) {
            params.put("trainId", trainId);
        }
        if (StringUtil.isNotEmpty(trainDetailId)) {
            params.put("trainDetailId", trainDetailId);
        }
        if (StringUtil.isNotEmpty(userIdString)) {
            params.put("pushUsers", userIdString);
        }
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.pushLiveRemindUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我发送了推送失败" + params.toString() + request.toString() + e.toString());
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().sendPushFailed();
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我发送了推送成功" + params.toString() + "===" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Success requires both a non-empty body and a "code" equal to CODE_200;
                        // every other outcome below ends in sendPushFailed.
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().sendPushSuccess();
                        } else {
                            if (ObjUtil.isNotEmpty(getHView()))
                                getHView().sendPushFailed();
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here, which covers an unparseable body or a
                        // missing "code" key.
                        e.printStackTrace();
                        if (ObjUtil.isNotEmpty(getHView()))
                            getHView().sendPushFailed();
                    }
                } else {
                    if (ObjUtil.isNotEmpty(getHView()))
                        getHView().sendPushFailed();
                }
            }
        });
    }

    /**
     * Checks the live status for a training and, when the server reports status "0", shows a toast
     * and closes the live screen. Errors, non-200 codes and other statuses only log and leave the
     * screen open.
     */
    @Override
    public void getStatusByChannelId(String trainId) {
        HttpUtils.getInstance().requestForPostOneParams(ConstansUrl.getStatusByChannelIdUrl, "trainId", trainId, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Request failures are logged only; the view is not told.
                Logger.e("我请求直播状态失败" + trainId + request.toString() + e.toString());
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我请求直播状态成功" + response);
                if (StringUtil.isNotEmpty(response)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            String result = dataObj.getString("status");
                            // Only the exact status "0" (compared case-insensitively) triggers the
                            // toast, and only while a context is present.
                            if ("0".equalsIgnoreCase(result) && ObjUtil.isNotEmpty(mContext)) {
                                ToastUtils.showShort(mContext, "开启直播失败，请检查网络");
                                // The screen is finished only when the context is a
                                // PartyClassLiveActivity; any other context gets the toast alone.
                                if (mContext instanceof PartyClassLiveActivity)
                                    ((PartyClassLiveActivity) mContext).finish();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Creates the AVChat room named by the bean and, once the room exists, applies the live
     * session parameters and calls joinChannel; any failure before the join reports
     * openLiveFailed.
     */
    private void createChannel(ChannelInfoBean channelInfoBean) {
        AVChatManager.getInstance().createRoom(channelInfoBean.getChannelName(), null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                Logger.e("我执行了createChannel onSuccess");
                try {
                    // Profile and parameters are set before joinChannel runs, so the session joins
                    // with live mode, the compositing layout and the push URL already in place.
                    AVChatManager.getInstance().setChannelProfile(0);
                    AVChatParameters parameters = new AVChatParameters();
                    parameters.setBoolean(AVChatParameters.KEY_SESSION_LIVE_MODE, true);
                    // Server-side recording is switched on only when the bean's record flag is
                    // true; otherwise the key is left unset.
                    if (channelInfoBean.isRecord()) {
                        parameters.setBoolean(AVChatParameters.KEY_SERVER_LIVE_RECORD, true);
                    }
                    parameters.setInteger(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
                    parameters.setInteger(AVChatParameters.KEY_VIDEO_FIXED_CROP_RATIO, 1);
                    parameters.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 5);
                    parameters.setInteger(AVChatParameters.KEY_VIDEO_FRAME_RATE, 20);
                    // The bitrate limit is given as 600 * 1024, which is 614400.
                    parameters.setInteger(AVChatParameters.KEY_VIDEO_MAX_BITRATE, 600 * 1024);
                    parameters.setBoolean(AVChatParameters.KEY_AUDIO_HIGH_QUALITY, true);
                    parameters.setString(AVChatParameters.KEY_VIDEO_DECODER_MODE, "media_codec_hardware");
                    parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_NOISE_SUPPRESSOR, "audio_effect_mode_platform_builtin_priority");
                    parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_ACOUSTIC_ECHO_CANCELER, "audio_effect_mode_platform_builtin_priority");
                    parameters.setString(AVChatParameters.KEY_AUDIO_EFFECT_AUTOMATIC_GAIN_CONTROL, "audio_effect_mode_platform_builtin_priority");
                    parameters.setBoolean(AVChatParameters.KEY_AUDIO_DTX_ENABLE, true);
                    AVChatLiveCompositingLayout compositingLayout = new AVChatLiveCompositingLayout(0);
                    parameters.set(AVChatParameters.KEY_SESSION_LIVE_COMPOSITING_LAYOUT, compositingLayout);
                    // The push URL comes from the backend response, so the stream goes wherever
                    // openLiveUrl told it to.
                    parameters.setString(AVChatParameters.KEY_SESSION_LIVE_URL, channelInfoBean.getTrainPushUrl());
                    AVChatManager.getInstance().setParameters(parameters);
                    // The audience role is turned off before joining, so this client joins as the
                    // one publishing.
                    AVChatManager.getInstance().enableAudienceRole(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (ObjUtil.isNotEmpty(getHView()))
                        getHView().openLiveFailed("参数错误，请重新开启");
                    // Returning here skips joinChannel, so a room whose parameters failed is never
                    // joined.
                    return;
                }
                joinChannel(channelInfoBean);
            }

            @Override
            public void onFailed(int code) {
                Logger.e("我执行了createChannel onFailed" + code);
                // 417: the room already exists, so set the live parameters and join it as above
                if (code == 417) {
                    // The channel-info argument is never read in onSuccess, so passing null still
                    // runs the full parameter setup and join for the existing room.
                    onSuccess(null);
                } else {
                    if (ObjUtil.isNotEmpty(getHView()))
                        getHView().openLiveFailed(mContext.getString(R.string.open_live_error));
                }
            }

            @Override
            public void onException(Throwable throwable) {
                // Exceptions from the SDK are reported with the generic open-live error, the same
                // as a non-417 failure code.
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().openLiveFailed(mContext.getString(R.string.open_live_error));
            }
        });
    }

    /**
     * Joins the named room as a video session; a successful join is the only point where the view
     * is given openLiveSuccess together with the channel bean.
     */
    private void joinChannel(ChannelInfoBean channelInfoBean) {
        AVChatManager.getInstance().joinRoom2(channelInfoBean.getChannelName(), AVChatType.VIDEO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                Logger.e("开启视频成功");
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().openLiveSuccess(channelInfoBean);
            }

            @Override
            public void onFailed(int code) {
                Logger.e("开启视频失败" + code);
                // A join failure passes the raw SDK code to joinChannelFailed, keeping it separate
                // from openLiveFailed so the view can react to the specific code.
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().joinChannelFailed(code);
            }

            @Override
            public void onException(Throwable throwable) {
                if (ObjUtil.isNotEmpty(getHView()))
                    getHView().openLiveFailed(mContext.getString(R.string.open_live_error));
            }
        });
    }
}
