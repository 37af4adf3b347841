/*
 * Displays one row of the course video list and handles taps on it. onBindViewHolder fills the
 * thumbnail, title, view count, creation time and department from the shared list at the given
 * position, and shows a play or lock icon. onItemClick uses the same canPlay rule to either call
 * getCourseVideoData or show a no-permission dialog. getCourseVideoData posts to the view-count
 * endpoint and, on a success code, opens CoursePlayerActivity with the returned MP4 address, while
 * canPlay compares the logged-in user from UserInfoCache with the video's allowed user list.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.viewholder;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.CoursePlayerActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.bean.CourseVideoBean;
import com.almevel.newpartybuildings.util.ClickUtils;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseVideolistViewHolder extends BaseViewHolder {
    private Context mContext;
    private ArrayList<CourseVideoBean> mData;
    @Bind(R.id.video_draweeview)
    KSimpleDraweeView videoDraweeview;
    @Bind(R.id.checkbox_player_id)
    CheckBox checkboxPlayerId;
    @Bind(R.id.video_name_tv_id)
    TextView videoNameTvId;
    @Bind(R.id.video_team_tv_id)
    TextView videoTeamTvId;
    @Bind(R.id.video_time_tv_id)
    TextView videoTimeTvId;
    @Bind(R.id.video_looknum_tv_id)
    TextView videoLooknumTvId;

    /**
     * The list is kept by reference and indexed by adapter position in every method, so position
     * must be inside its bounds when binding or clicking.
     */
    public CourseVideolistViewHolder(View itemView, ArrayList<CourseVideoBean> data, Context context) {
        super(itemView);
        this.mContext = context;
        this.mData = data;
        // Binding fills the @Bind fields, so it must run before onBindViewHolder touches any of
        // them.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindViewHolder(int position) {
        videoDraweeview.setDraweeViewUrl(mData.get(position).getSnapshotUrl().toString());
        videoNameTvId.setText(mData.get(position).getVideoName());
        SpannableString stringSpan = new SpannableString(mData.get(position).getCount() + "人观看");
        // Only the count digits are colored: a count of "12" gives "12人观看", with the span covering
        // indices 0 to 2.
        stringSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FE6026")), 0, mData.get(position).getCount().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        videoLooknumTvId.setText(stringSpan);
        // createTime is held as a string and parsed to a long before formatting, so a non-numeric
        // value makes Long.valueOf throw.
        videoTimeTvId.setText(DateUtils.LongToDate1(Long.valueOf(mData.get(position).getCreateTime())));
        videoTeamTvId.setText(mData.get(position).getDepartment().toString());
        if (canPlay(mData.get(position).getPushUsers(),mData.get(position).getUserId())) {
            checkboxPlayerId.setBackgroundResource(R.drawable.wdj_btn_start_nor);
        } else {
            checkboxPlayerId.setBackgroundResource(R.drawable.wdj_btn_lock_nor);
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Nothing happens unless ClickUtils.isNotFastClick() returns true. The permission check
        // that follows matches the icon chosen in onBindViewHolder.
        if (ClickUtils.isNotFastClick()) {
            if (canPlay(mData.get(position).getPushUsers(),mData.get(position).getUserId())) {
                getCourseVideoData(position);
            } else {
                EasyAlertDialogHelper.showOneButtonDialog(mContext, "提示:", "主播设置了观看成员权限，您没有观看权限哦", "知道了", false,
                        v -> {
                        });
            }
        }
    }

    public void getCourseVideoData(final int position) {
        HashMap<String, String> params = new HashMap<>();
        //视频id 必填
        params.put("vid", mData.get(position).getVid());
        // userId is added only when the cached user info and its id are present. The other
        // parameters are always sent, with type fixed to "1".
        if ((ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())&&StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId()))) {
            params.put("userId",UserInfoCache.getMyUserInfo().getId());//用户
        }
        params.put("type","1");
        //播种id 必填
        params.put("bunchPlantingId",""+mData.get(position).getBunchPlantingId());
        //详情id  必填
        params.put("trainDeatilId",mData.get(position).getTrainDetailId());
        Logger.e("视频请求添加观看次数map"+params.toString());
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.VIDEO_NUM_ADD_URL,
                params,
                new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Logger.e("视频请求添加观看次数" + request + "错误信息是" + e.toString());
                        ToastUtils.showShort(mContext, "获取视频失败，请重试");
                    }

                    @Override
                    public void onResponse(String json) {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Success requires code to equal CODE_200, ignoring case. Any other
                            // code, or a body that fails to parse or lacks data.sdMp4Url, falls
                            // through to the same try-later toast.
                            if (ConstansValue.CODE_200.equalsIgnoreCase(object.getString("code"))) {
                                String playurl = object.getJSONObject("data").getString("sdMp4Url");
                                Intent player = new Intent(mContext, CoursePlayerActivity.class);
                                player.putExtra("videoType", "1");
                                player.putExtra("playurl", playurl);
                                // position is read again when the response arrives, so the title
                                // comes from whatever entry sits at that index at that moment.
                                player.putExtra("title", mData.get(position).getVideoName());
                                player.putExtra("video_name", mData.get(position).getVideoName());
                                mContext.startActivity(player);
                            } else {
                                ToastUtils.showShort(mContext, "视频正在转码中请稍后观看");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showShort(mContext, "视频正在转码中请稍后观看");
                        }
                    }
                });

    }

    //判断用户是否可以播放视频
    private boolean canPlay(String pushUsers, String uploaderId) {
        // An empty pushUsers list means no restriction, so the method returns true.
        boolean isplay = true;
        if (StringUtil.isNotEmpty(pushUsers)) {
            isplay = false;
            // Access is granted when the current user's id equals any comma-separated entry, or
            // equals the uploader id, both ignoring case. With "a,b", a user "B" passes; with
            // "a,b" and uploader "c", user "c" also passes. A value like "," splits to no entries,
            // so the loop never runs and the result stays false.
            String[] userIds = pushUsers.split(",");
            for (int i = 0; i < userIds.length; i++) {
                if (UserInfoCache.getMyUserInfo().getId().equalsIgnoreCase(userIds[i])||UserInfoCache.getMyUserInfo().getId().equalsIgnoreCase(uploaderId)) {//判断是否包含自己id
                    isplay = true;
                    break;
                }
            }
        }
        return isplay;
    }
}
