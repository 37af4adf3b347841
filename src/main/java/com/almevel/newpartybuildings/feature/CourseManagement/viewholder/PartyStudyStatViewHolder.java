/*
 * Displays one course in a study-statistics list, showing its title, play count, user count and
 * formatted play time, and opens PartyDetailActivity for that course when the row is tapped. The
 * constructor keeps the caller's context and list reference and then binds the views.
 * onBindViewHolder and onItemClick both read that same list by adapter position, so they see any
 * change the owner makes to it.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.activity.PartyDetailActivity;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyStudyListBean;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class PartyStudyStatViewHolder extends BaseViewHolder {
    @Bind(R.id.party_title_content_tv_id)
    TextView partyTitleContentTvId;
    @Bind(R.id.party_cishu_num_tv_id)
    TextView partyCishuNumTvId;
    @Bind(R.id.presion_num_tv_id)
    TextView presionNumTvId;
    @Bind(R.id.party_time_tv_id)
    TextView partyTimeTvId;
    @Bind(R.id.image_right_back_im_id)
    ImageView imageRightBackImId;

    private Context mContext;
    private ArrayList<PartyStudyListBean> mDataList;
    public PartyStudyStatViewHolder(View itemView, Context context, ArrayList<PartyStudyListBean> dataList) {
        super(itemView);
        mContext = context;
        mDataList = dataList;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The extras tell the detail screen what to load: detailType "1", the course id, its title
        // for display, and the bar text. The position must still be valid in the list when the tap
        // arrives.
        Intent intent=new Intent(mContext, PartyDetailActivity.class);
        /*0代表学习情况，1代表学习统计*/
        intent.putExtra("detailType","1");
        intent.putExtra("id",mDataList.get(position).getId());
        intent.putExtra("title",mDataList.get(position).getTitle());
        intent.putExtra("bar_text","详细");
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(int position) {
        partyTitleContentTvId.setText(mDataList.get(position).getTitle().toString());
        partyCishuNumTvId.setText(mDataList.get(position).getPlayCount().toString());
        presionNumTvId.setText(mDataList.get(position).getUserCount().toString());
        // The play time is converted to a Long and passed to DateUtils.transferLongToDate, which
        // gives the string shown in the time field.
        partyTimeTvId.setText(DateUtils.transferLongToDate(Long.valueOf(mDataList.get(position).getPlayTime())));
    }
}
