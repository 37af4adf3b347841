/*
 * Shows one micro-class entry of a list and decides, on a click, whether the current user may open
 * its video. The holder keeps the list and context it is given at construction. onBindViewHolder
 * reads the bean at a position to fill the name, role, avatar, live badge, title and viewer count,
 * and onItemClick reads the bean at its position again. Both call canPlay on the bean's
 * comma-separated pushUsers, so the play or lock icon drawn for a row matches what a click on it
 * does. Permitted users go to CoursePlayerActivity with the course ids, and others get a
 * one-button notice.
 */
package com.almevel.newpartybuildings.feature.microclass.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.microclass.domain.MicroClassBean;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.CoursePlayerActivity;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.List;

public class MicroClassViewholder extends BaseViewHolder {

    @Bind(R.id.icon_living_id)
    KSimpleDraweeView iconLivingId;
    @Bind(R.id.tv_live_person)
    TextView tv_live_person;
    @Bind(R.id.tv_roleName)
    TextView tv_roleName;
    /**
     * This is the caller's own list object, assigned by reference, so every position passed to
     * bind or click must index an item that exists in it.
     */
    private List<MicroClassBean> mDatas;
    private Context mContext;
    @Bind(R.id.ksimpledraweeview)
    KSimpleDraweeView ksimpledraweeview;
    @Bind(R.id.iv_islive)
    ImageView iv_islive;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_count)
    TextView tv_count;
    @Bind(R.id.player_look_and_close_im_id)
    ImageView player_look_or_close_im;//上锁解锁的图

    public MicroClassViewholder(View itemView, List<MicroClassBean> datas, Context context) {
        super(itemView);
        // Fills the @Bind fields through the generated binder before any method reads them.
        ButterKnife.bind(this, itemView);
        this.mDatas = datas;
        this.mContext = context;

    }

    @Override
    public void onBindViewHolder(int position) {

        MicroClassBean microClassBean = mDatas.get(position);
        tv_live_person.setText(microClassBean.getRealName());
        tv_roleName.setText(microClassBean.getRoleName());
        // An empty icon URL falls back to the logo drawable, and both branches set an image, so a
        // recycled row never shows the previous row's avatar.
        if (StringUtil.isNotEmpty(microClassBean.getIcon())) {
            iconLivingId.setDraweeViewUrl(microClassBean.getIcon());
        } else {
            iconLivingId.setDraweeViewResId(R.drawable.icon_logo);

        }

        ksimpledraweeview.setDraweeViewResId(R.drawable.wdj_img_bg_nor);

        // Only status "1" shows the live badge, compared ignoring case; any other value, null
        // included, hides it.
        if ("1".equalsIgnoreCase(microClassBean.getStatus())) {
            iv_islive.setVisibility(View.VISIBLE);
        } else {
            iv_islive.setVisibility(View.GONE);
        }


        // Each bind sets one of the two images, so a recycled row cannot keep a stale lock state.
        if (canPlay(mDatas.get(position).getPushUsers())) {//设置推送用户为当前用户，可以观看
            player_look_or_close_im.setImageResource(R.drawable.wdj_btn_start_nor);
        } else {
            player_look_or_close_im.setImageResource(R.drawable.wdj_btn_lock_nor);
        }
        tv_title.setText(microClassBean.getTitle());
        // For example, a count of 12 is shown as "12人观看".
        tv_count.setText(microClassBean.getCount() + "人观看");

    }

    /**
     * 微党课
     *
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        //判断 “设置播放人” 里面包不包含用户
        if (canPlay(mDatas.get(position).getPushUsers())) {//设置推送用户为当前用户，可以观看
            //去黑色的播放界面
            Intent intent = new Intent(mContext, CoursePlayerActivity.class);
            // The player screen gets only string extras under these keys, so renaming a key here
            // changes what the receiving screen can look up.
            intent.putExtra("videoType", "0");
            intent.putExtra("trainId", mDatas.get(position).getTrainId());
            intent.putExtra("trainDetailId", mDatas.get(position).getTrainDetailId());
            intent.putExtra("icon", mDatas.get(position).getIcon());
            intent.putExtra("roleName", mDatas.get(position).getRoleName());
            mContext.startActivity(intent);

        } else {
            // The button callback is empty, so tapping it takes no further action.
            EasyAlertDialogHelper.showOneButtonDialog(mContext, "提示:", "主播设置了观看成员权限，您没有观看权限哦", "知道了", false, v -> {
            });

        }

    }

    /**
     * 判断 “设置播放人” 里面包不包含用户
     *
     * @param pushUsers
     * @return
     */
    private boolean canPlay(String pushUsers) {
        // A null or empty pushUsers list means the course is open to everyone. Otherwise the
        // current user's id has to equal one of the entries. For example, "12,34" with user "34"
        // splits into ["12","34"], the second entry matches, and the result is true. With user "5"
        // nothing matches and the result is false. Entries are not trimmed, so " 34" would not
        // match.
        boolean isPlay = true;// 假如不显示，用户是能看的
        if (StringUtil.isNotEmpty(pushUsers)) {
            String[] userIds = pushUsers.split(",");
            isPlay = false;//假如显示就代表用户看不了
            for (int i = 0; i < userIds.length; i++) {
                // The match ignores case. This line expects a cached user with a non-null id
                // whenever pushUsers is not empty.
                if (UserInfoCache.getMyUserInfo().getId().equalsIgnoreCase(userIds[i])) {
                    isPlay = true;

                }
            }
        }
        return isPlay;
    }
}
