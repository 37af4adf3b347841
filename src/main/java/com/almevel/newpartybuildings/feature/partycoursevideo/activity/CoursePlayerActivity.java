/*
 * Plays either a live stream or a recorded course video, chosen by the videoType value in the
 * launch bundle. handlerIntent stores the extras for one mode. initUiAndListener then either asks
 * the presenter for the live status, answered through showSuccess or showError, or starts the
 * player at once. The close button, the back key and a PlayerConpleteEvent on the bus all lead to
 * one confirm dialog. Its OK button releases the player and finishes the activity. The mode
 * decides exitMessage, which that dialog shows.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.PlayerConpleteEvent;
import com.almevel.newpartybuildings.feature.partycoursevideo.LivingPlayDetailContract;
import com.almevel.newpartybuildings.feature.partycoursevideo.presenter.LivingPalyDetailPresenter;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.videoview.KltPlayer;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlayerActivity extends BaseActivity<LivingPalyDetailPresenter> implements LivingPlayDetailContract.IView{
    @Bind(R.id.train_videoview)
    KltPlayer mVideoView;
    @Bind(R.id.living_icon_im_id)
    KSimpleDraweeView livingIconImId;
    @Bind(R.id.lving_name_tv_id)
    TextView lvingNameTvId;
    @Bind(R.id.lving_presion_tv_id)
    TextView lvingPresionTvId;
    @Bind(R.id.living_rl_id)
    RelativeLayout livingRlId;
    @Bind(R.id.player_close_im_id)
    ImageView playerCloseImId;
    private String trainId;
    private String trainDetailId;
    private String icon;
    /**
     * Set to empty strings, so the header and the player title get no null text before a real
     * value arrives. roleName comes from the bundle and realName from the live-status response.
     */
    private String  roleName="";
    private String realName="";
    private String playUrl;
    private String title;
    private String videoType;
    /**
     * Set per mode in initUiAndListener. It is replaced when playback completes, and dialogfinish
     * shows it.
     */
    private String exitMessage;




    @Override
    public int initContentView() {
        return R.layout.activity_course_player;
    }

    @Override
    public void initUiAndListener() {
       getTitleBar().setVisibility(View.GONE);
        initListener();
        // This needs videoType, which handlerIntent must already have set; a null value throws
        // here. Only "0", in any case, takes the live path.
        if (videoType.equalsIgnoreCase("0")){
            if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())){
                UserInfo myUserInfo = UserInfoCache.getMyUserInfo();
                livingRlId.setVisibility(View.GONE);
                mVideoView.setLive(true);
                // The progress dialog is hidden again in showSuccess or showError.
                showProgressDialog();
                getPresenter().requestVideoStatus(myUserInfo.getId(),trainId,trainDetailId);
            }else {
                ToastUtils.showShort(this,getResources().getString(R.string.show_login_expire));
                LogoutHelper.logout(this,false);
                livingRlId.setVisibility(View.GONE);

            }
            // This runs whether or not a user was cached.
            exitMessage = getResources().getString(R.string.brack_living);
        }else {
            initPlayer(title);
            exitMessage = getResources().getString(R.string.brack_video);
        }

    }

    private void initListener() {
        // throttleFirst drops taps that come within one second of the last accepted one, so quick
        // taps do not stack confirm dialogs.
        bindSubscription(RxView.clicks(playerCloseImId)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((aVoid) ->{ dialogfinish();}));
        // bindToLifecycle ends the subscription with the activity. Every other event type on the
        // bus is ignored.
        bindSubscription( RxBusUtil.getInstance().toObservable().compose(bindToLifecycle())
                .subscribe(o -> {
                    if (o instanceof PlayerConpleteEvent){
                        exitMessage = getResources().getString(R.string.play_complete);
                        dialogfinish();
                    }
                }));


    }

    /**
     * The title parameter hides the field of the same name. Every caller passes that field.
     */
    private void initPlayer(String title) {
        mVideoView.showCenterControl(false); //控制中间控件的显隐

        mVideoView.setNetChangeListener(false) //非wifi下是否自动弹出Dialog提示用户继续播放

            .onPrepared(() -> {})
           .onComplete(() -> {mVideoView.showCenterControl(true);}) //播放完成
            .onInfo((what, extra) -> {mVideoView.showCenterControl(false);}) //播放信息

            .onError((what, extra) -> { if ("0".equalsIgnoreCase(videoType)){
                EasyAlertDialogHelper.showOneButtonDialog(CoursePlayerActivity.this, "提示:", "视频正在处理中，请稍后观看", "知道了",false, view -> {

                    if (ObjUtil.isNotEmpty(mVideoView))
                        mVideoView.release();
                    finish();

                });
            }else {
                EasyAlertDialogHelper.showOneButtonDialog(CoursePlayerActivity.this, "提示:", "视频正在转码中，请稍后观看", "知道了",false, view -> {

                    if (ObjUtil.isNotEmpty(mVideoView))
                        mVideoView.release();
                    finish();

                });
            }}) //播放错误

            .setTitle(roleName,title,icon)
            .play(playUrl);
        // The scale type is set after play has been called.
        mVideoView.setScaleType("fitXY");
    }


    /**
     * super is not called, so the back key never closes the screen directly. The screen closes
     * only through the dialog's OK button.
     */
    @Override
    public void onBackPressed() {
        dialogfinish();
    }

    private void dialogfinish() {

        EasyAlertDialogHelper.createOkCancelDialog(this, null, exitMessage, getString(R.string.confirm), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
            @Override
            public void doCancelAction() {

            }

            @Override
            public void doOkAction() {

                  if (ObjUtil.isNotEmpty(mVideoView))
                      mVideoView.release();
                  CoursePlayerActivity.this.finish();

            }
        }).show();
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        videoType = bundle.getString("videoType");
         // The live mode reads trainId, trainDetailId, icon and roleName. Any other mode reads the
         // lowercase "playurl" key and the title.
         if (videoType.equals("0")){
             trainId = bundle.getString("trainId");
              trainDetailId = bundle.getString("trainDetailId");
             icon = bundle.getString("icon");
             Logger.e("微课堂直播详情头像"+icon);
             roleName = bundle.getString("roleName");

         }else {
            playUrl = bundle.getString("playurl");
            title = bundle.getString("title");
         }
    }
    @Nullable
    @Override
    protected LivingPalyDetailPresenter createPresenter() {
        return new LivingPalyDetailPresenter(this);
    }

    /**
     * errorCode is ignored. Every failure gives the same network message.
     */
    @Override
    public void showError(int errorCode) {
        hideProgressDialog();
        ToastUtils.showShort(this, getString(R.string.net_busy));
    }

    /**
     * A code of "502", or a data.status of "0" or missing, means the live stream has ended.
     * Otherwise data.pull is the stream URL. Any other JSONException is only printed, leaving the
     * screen without a player.
     */
    @Override
    public void showSuccess(String response) {
        hideProgressDialog();
           try {
               JSONObject jsonObject = new JSONObject(response);
               JSONObject data = jsonObject.optJSONObject("data");
               // {"code":"200","data":{"status":"1",...}} goes on to play.
               // {"code":"200","data":{}} defaults status to "0", so it counts as ended. If "code"
               // is missing, getString throws, and the catch below leaves the screen blank.
               if ("502".equalsIgnoreCase(jsonObject.getString("code"))||data == null||data.optString("status", "0").equalsIgnoreCase("0")){
                   EasyAlertDialogHelper.showOneButtonDialog(this, null, "直播已结束", getString(R.string.confirm), false, view -> {
                       finish();
                   });
               }else {

                   // If pull, title or realName is missing, getString throws before initUiPlayer
                   // runs.
                   playUrl = data.getString("pull");
                   title = data.getString("title");
                   realName = data.getString("realName");
                   initUiPlayer();
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }

    }

    private void initUiPlayer() {
        // The header uses icon and roleName from the bundle and realName from the server. These
        // are set before playback starts.
        livingIconImId.setDraweeViewUrl(icon);
        lvingNameTvId.setText(roleName);
        lvingPresionTvId.setText(realName);
        initPlayer(title);
    }
    @Override
    public void onDestroy() {
        // The player is released here as well, so it is freed even when the activity closes
        // without the OK button.
        if (ObjUtil.isNotEmpty(mVideoView))
        mVideoView.release();
        super.onDestroy();
    }
}
