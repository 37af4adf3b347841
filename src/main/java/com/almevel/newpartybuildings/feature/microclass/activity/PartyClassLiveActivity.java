/*
 * Runs the broadcaster side of a live micro-class. It shows the logged-in host's name, role and
 * avatar, starts a local camera preview through the NetEase AVChat manager, and lets the host open
 * the session, send a push notice and switch cameras. Intent extras supply the title, record flag,
 * detail id, detail and listener ids. Button clicks call PartyClassLivePresenter, which answers
 * through the success and failure callbacks. mChannelInfoBean is set only when a session opens,
 * and the status check, the push and teardown read it. onDestroy unregisters the observers and
 * shuts the RTC engine down on a worker thread.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatTextureViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.domain.ChannelInfoBean;
import com.almevel.newpartybuildings.feature.microclass.presenter.PartyClassLivePresenter;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.SharedPreferencesHelper;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 开启直播页面
 */

public class PartyClassLiveActivity extends BaseActivity<PartyClassLivePresenter> implements AVChatStateObserver,MicroClassContract.IPartyClassLiveView{

    /**
     * These keys are used both by the two start overloads when writing extras and by handlerIntent
     * when reading them back. Each value only has to stay distinct from the others.
     */
    private static final String EXTRA_IS_RECORD = "EXTRA_IS_RECORD";
    private static final String EXTRA_TRAIN_TITLE = "EXTRA_TRAIN_TITLE";
    private static final String EXTRA_TRAIN_DETAIL_ID = "EXTRA_TRAIN_DETAIL_ID";
    private static final String EXTRA_TRAIN_DETAIL = "EXTRA_TRAIN_DETAIL";

    private static final String EXTRA_TRAIN_USERIDS = "EXTAR_TRAIN_USERIDS";

    @Bind(R.id.fl_container)
    FrameLayout flContainer;
    @Bind(R.id.sdv_usericon_zhubo)
    KSimpleDraweeView sdvUsericonZhubo;
    @Bind(R.id.tv_roleName)
    TextView tvRoleName;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.ll_push)
    LinearLayout llPush;
    @Bind(R.id.ll_title)
    LinearLayout ll_title;
    @Bind(R.id.btn_startendlive)
    Button btnStartendlive;
    @Bind(R.id.swich_camera)
    Button swichCamera;
    /**
     * The texture view that shows the local camera. It is created in initUiAndListener and
     * attached to flContainer before being set as the local render target.
     */
    private AVChatTextureViewRenderer renderer;
    /**
     * Decides what the start/end button does. Only openLiveSuccess sets it to true, and both
     * failure callbacks reset it to false.
     */
    private boolean isStartLive = false;//是否开始直播
    private String trainTitle;
    private String isRecord;
    /**
     * Stays null until openLiveSuccess runs. After that it supplies the train id, the detail id
     * and the channel name used by the push, the status query and leaveRoom2.
     */
    private ChannelInfoBean mChannelInfoBean;
    /**
     * Assigned in startPreview. It stays null if enableRtc or enableVideo throws first, and the
     * switch-camera click checks for that.
     */
    private AVChatCameraCapturer cameraCapturer;
    private String detailId;
    private String detail;


    /**
     * The listener ids are passed unchanged to both openLive and sendPush. When a bundle is
     * present, handlerIntent replaces this empty default with the extra's value.
     */
    private String userIdString = "";

    @Override
    public int initContentView() {
        return R.layout.activity_partyclass_live;
    }

    @Override
    public void initUiAndListener() {

        // Keeps the display awake for as long as this window is shown, so the screen does not
        // sleep during a broadcast.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //填充
        tvTitle.setText(UserInfoCache.getMyUserInfo().getRealName());
        tvRoleName.setText(UserInfoCache.getMyUserInfo().getRoleName());
        // The avatar is loaded only when an icon URL is present; otherwise the view keeps whatever
        // the layout gives it.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getUserIcon())) {
            sdvUsericonZhubo.setDraweeViewUrl(UserInfoCache.getMyUserInfo().getUserIcon());
        }


        //翻转摄像头
        bindSubscription(RxView.clicks(swichCamera).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Taps are throttled to one per second. A tap made before a capturer exists does
            // nothing.
            if (ObjUtil.isNotEmpty(cameraCapturer)) {
                cameraCapturer.switchCamera();
            }
        }));
        //直播推送
        bindSubscription(RxView.clicks(llPush).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            showProgressDialog();
            // The train and detail ids come from mChannelInfoBean, so this expects a session
            // opened earlier. The result arrives in sendPushSuccess or sendPushFailed.
            getPresenter().sendPush(UserInfoCache.getMyUserInfo().getId(), mChannelInfoBean.getTrainId(), mChannelInfoBean.getTrainDetailId(),userIdString);
        }));
        //开启或关闭直播
        bindSubscription(RxView.clicks(btnStartendlive).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // One button serves both actions. While live, a tap shows the exit confirmation.
            // Otherwise it asks the presenter to open the session, which answers through
            // openLiveSuccess or a failure callback.
            if (isStartLive) {//已开始直播，则关闭
                logoutChatRoom();
            } else {//未开始直播
                showProgressDialog();
                getPresenter().openLive(detailId, detail, UserInfoCache.getMyUserInfo().getId(), trainTitle, isRecord,userIdString);
            }
        }));

        //10秒后查询一次直播状态
       bindSubscription(Observable.timer(10, TimeUnit.SECONDS)
              .subscribe( i-> {
                  // The timer fires only once, ten seconds after setup. If no session with a train
                  // id has opened by then, the status is never queried.
                  if (ObjUtil.isNotEmpty(mChannelInfoBean) && StringUtil.isNotEmpty(mChannelInfoBean.getTrainId())){
                      getPresenter().getStatusByChannelId(mChannelInfoBean.getTrainId());
                  }
              }));


        //判断是否直播提醒
        boolean isNotTixing = (boolean) SharedPreferencesHelper.getInstance().getData("notixing", false);
        // The stored "notixing" flag defaults to false, so the reminder appears until the user
        // ticks the dialog's checkbox.
        if (!isNotTixing) {
            showRemindDialog();
        }

        // Observers are registered before the preview starts. The preview itself is posted through
        // the handler to run 50 ms later instead of inside this method.
        renderer = new AVChatTextureViewRenderer(this);
        this.registerObservers(true);
        getHandler().postDelayed(() -> PartyClassLiveActivity.this.startPreview(), 50);

    }

    /**
     * 显示提醒的Dialog
     * */
    public void showRemindDialog() {
        // The button listener is empty. Only the checkbox listener has an effect: it writes its
        // state to "notixing", which decides whether the next visit shows this dialog.
        EasyAlertDialogHelper.showLivingKnowDialog(PartyClassLiveActivity.this, null, getResources().getString(R.string.dialog_tishi), getString(R.string.i_know), false, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    SharedPreferencesHelper.getInstance().saveData("notixing", true);
                } else {
                    SharedPreferencesHelper.getInstance().saveData("notixing", false);
                }
            }
        });
    }


    /**
     * 开启预览
     */
    private void startPreview() {
        try {
            // The SDK steps run in a fixed order: enable RTC, attach the renderer, enable video,
            // set up the capturer and the local render target, then start the preview. Any
            // exception stops the sequence and shows a toast asking the user to start again.
            AVChatManager.getInstance().enableRtc();

            addPreviewLayout(flContainer, renderer);

            AVChatManager.getInstance().enableVideo();

            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
            AVChatManager.getInstance().setupLocalVideoRender(renderer, false, 2);

            AVChatManager.getInstance().setVideoQualityStrategy(1);
            AVChatManager.getInstance().startVideoPreview();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(PartyClassLiveActivity.this, "参数错误，请您重新开启");
        }

    }

    /**
     * 添加预览界面
     */
    private void addPreviewLayout(FrameLayout fl, AVChatTextureViewRenderer viewRenderer) {
        if (ObjUtil.isEmpty(viewRenderer)) {
            viewRenderer = new AVChatTextureViewRenderer(PartyClassLiveActivity.this);
        }
        // A view can have only one parent, and adding a view that still has one throws. The
        // renderer is therefore detached from any earlier container first.
        if (viewRenderer.getParent() != null) {
            ((ViewGroup) viewRenderer.getParent()).removeView(viewRenderer);
        }

        fl.addView(viewRenderer);
    }


    @Override
    @Nullable
    protected PartyClassLivePresenter createPresenter() {
        return new PartyClassLivePresenter(this);
    }


    @Override
    public void handlerIntent(Bundle bundle) {
        // Extras are read only when a bundle exists. The login check below runs either way.
        if (ObjUtil.isNotEmpty(bundle)) {
            trainTitle = bundle.getString(EXTRA_TRAIN_TITLE);
            isRecord = bundle.getString(EXTRA_IS_RECORD);
            detailId = bundle.getString(EXTRA_TRAIN_DETAIL_ID);
            detail = bundle.getString(EXTRA_TRAIN_DETAIL);

            userIdString = bundle.getString(EXTRA_TRAIN_USERIDS);
            Logger.e("我的userids给传过来了没：："+userIdString);
        }
        // Later calls pass the cached user's id to the presenter. With no cached user or an empty
        // id, the screen logs out and shows the login-expired message instead.
        if (ObjUtil.isEmpty(UserInfoCache.getMyUserInfo()) || StringUtil.isEmpty(UserInfoCache.getMyUserInfo().getId())) {
            LogoutHelper.logout(PartyClassLiveActivity.this, false);
            ToastUtils.showShort(this, getString(R.string.show_login_expire));

        }
    }


    /**
     * 开始直播成功
     */
    @Override
    public void openLiveSuccess(ChannelInfoBean channelInfoBean) {
        // Keeps the returned channel for later calls and switches the UI to the live state: the
        // end-button background appears, and the title bar and the camera-switch button become
        // visible.
        hideProgressDialog();
        mChannelInfoBean = channelInfoBean;
        isStartLive = true;
        btnStartendlive.setBackgroundResource(R.drawable.wdj_btn_endlive_nor);
        ll_title.setVisibility(View.VISIBLE);
        swichCamera.setVisibility(View.VISIBLE);
    }

    /**
     * 开始直播失败
     */
    @Override
    public void openLiveFailed(String message) {
        hideProgressDialog();
        ToastUtils.showShort(PartyClassLiveActivity.this, message);
        isStartLive = false;
    }

    /**
     * 加入频道/房间 错误
     */
    @Override
    public void joinChannelFailed(int errorCode) {
        hideProgressDialog();
        isStartLive = false;
        // Codes 8, 9 and 11 each get their own message: no recording permission, recording setup
        // failed, and playback setup failed. Any other code, including unknown ones, gets the
        // generic video-start failure message.
        switch (errorCode) {
            case 8:
                ToastUtils.showShort(PartyClassLiveActivity.this, "无录音权限，请您打开权限重新开启");
                break;
            case 9:
                ToastUtils.showShort(PartyClassLiveActivity.this, "录音初始化失败，请您重新开启");
                break;
            case 11:
                ToastUtils.showShort(PartyClassLiveActivity.this, "播放初始化失败，请您重新开启");
                break;
            default:
                ToastUtils.showShort(PartyClassLiveActivity.this, "视频开启失败，请您重新开启");
                break;
        }
    }

    /**
     * 推送发送成功
     */
    @Override
    public void sendPushSuccess() {
        hideProgressDialog();
        ToastUtils.showShort(PartyClassLiveActivity.this, "直播推送发送成功");
        // The push entry is hidden after a successful send, so it cannot be tapped again on this
        // visit.
        llPush.setVisibility(View.INVISIBLE);

    }

    /**
     * 推送发送失败
     */
    @Override
    public void sendPushFailed() {
        hideProgressDialog();
        // After a failure the push entry stays visible, so the host can try again.
        ToastUtils.showShort(PartyClassLiveActivity.this, "直播推送发送失败");

    }


    /**
     * 按退出按钮时
     */
    @Override
    public void onBackPressed() {
        // super is not called here. Back presses always show the same exit confirmation as the end
        // button.
        logoutChatRoom();
    }

    /**
     * 是否退出直播
     */
    private void logoutChatRoom() {
        EasyAlertDialogHelper.createOkCancelDialog(PartyClassLiveActivity.this, null, "确定要退出直播？", getString(R.string.confirm),
                getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                    @Override
                    public void doCancelAction() {

                    }

                    @Override
                    public void doOkAction() {
                        // Only OK finishes the activity; cancel leaves the broadcast running. All
                        // SDK cleanup happens afterwards in onDestroy.
                        finish();
                    }
                }).show();
    }

    /**
     * 页面销毁时调用
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Observers are removed first, so no state or login-status callbacks reach the finishing
        // screen. LogoutHelper.delete runs only when a session with a train id was opened.
        registerObservers(false);
        if (ObjUtil.isNotEmpty(mChannelInfoBean) && StringUtil.isNotEmpty(mChannelInfoBean.getTrainId()))
        LogoutHelper.delete(mChannelInfoBean.getTrainId());

        // Teardown runs on a new thread in this order: stop the preview, disable video, leave the
        // room if a channel exists, then disable RTC. Exceptions are only printed, and the
        // leaveRoom2 results are ignored.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    AVChatManager.getInstance().stopVideoPreview();
                    AVChatManager.getInstance().disableVideo();
                    if (ObjUtil.isNotEmpty(mChannelInfoBean)) {
                        AVChatManager.getInstance().leaveRoom2(mChannelInfoBean.getChannelName(), new AVChatCallback<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {

                            }

                            @Override
                            public void onFailed(int code) {

                            }

                            @Override
                            public void onException(Throwable throwable) {

                            }
                        });
                    }
                    AVChatManager.getInstance().disableRtc();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }


    /**
     * true注册，false注销
     *
     * @param register
     */
    private void registerObservers(boolean register) {
        // Both observers take the same flag. The true call in setup and the false call in
        // onDestroy therefore register and unregister them as a pair.
        AVChatManager.getInstance().observeAVChatState(this, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(userStatusObserver, register);

    }

    //异地登录监听
    Observer<StatusCode> userStatusObserver = code -> {
        // Only statuses for which the SDK will not log in again by itself force a logout. All
        // other status changes are ignored.
        if (code.wontAutoLogin()) {
            LogoutHelper.logout(PartyClassLiveActivity.this, true);
        }
    };

    /**
     * 上课界面的跳转
     */
    public static void start(Context context, String trainTitle,String isRecord,String userIdString) {
        // This variant puts no detail id or detail extra. handlerIntent then reads null for both,
        // and openLive receives those nulls.
        Intent intent = new Intent(context, PartyClassLiveActivity.class);
        intent.putExtra(EXTRA_TRAIN_TITLE, trainTitle);
        intent.putExtra(EXTRA_IS_RECORD, isRecord);
        intent.putExtra(EXTRA_TRAIN_USERIDS, userIdString);

        context.startActivity(intent);
    }

    /**
     * 点击完成后，进行直播
     */
    public static void start(Context context, String trainDetailId, String detail,String trainTitle,String isRecord,String userIdString) {
        // Puts all five values under the keys above, so handlerIntent fills every field the
        // open-live call needs.
        Intent intent = new Intent(context, PartyClassLiveActivity.class);
        intent.putExtra(EXTRA_TRAIN_DETAIL_ID, trainDetailId);
        intent.putExtra(EXTRA_TRAIN_DETAIL, detail);
        intent.putExtra(EXTRA_TRAIN_TITLE, trainTitle);
        intent.putExtra(EXTRA_IS_RECORD, isRecord);
        intent.putExtra(EXTRA_TRAIN_USERIDS, userIdString);

        context.startActivity(intent);
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent ev) {
        // Returning false opts this screen out of the base class's gesture-back handling.
        return false;
    }

    @Override
    protected boolean isShowTitleBar() {
        // The base title bar is turned off. This screen uses its own ll_title, which only appears
        // once the session is live.
        return false;
    }

    /**
     * Most AVChatStateObserver callbacks below are empty. Only the disconnect, call-established
     * and first-frame callbacks do anything.
     */
    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {

    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {

    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onUserJoined(String account) {

    }

    @Override
    public void onUserLeave(String account, int event) {

    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int status) {

    }

    @Override
    public void onDisconnectServer(int code) {
        // Losing the video server finishes the screen at once, without the confirmation dialog.
        // onDestroy still runs the usual teardown.
        ToastUtils.showShort(PartyClassLiveActivity.this, "视频服务器断开");
        finish();
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {
        Logger.e("onCallEstablished===============");
        // Once the call is established, the local side leaves audience mode.
        AVChatManager.getInstance().enableAudienceRole(false);

    }

    @Override
    public void onDeviceEvent(int code, String desc) {

    }

    @Override
    public void onConnectionTypeChanged(int netType) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
        Logger.e("onFirstVideoFrameAvailable===============");
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        Logger.e("onFirstVideoFrameRendered===============");

    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {

    }

    @Override
    public void onVideoFpsReported(String account, int fps) {

    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        // Both frame filters return false and do nothing to the frame they receive.
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    @Override
    public void onAudioDeviceChanged(int device) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }


}
