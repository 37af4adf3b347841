/*
 * Displays one party member in a statistics list with the member's name, look count and course
 * count, and opens PartyDetailActivity for that member on tap. It shares the list reference given
 * by the caller and reads entries by adapter position both when binding and when handling a click.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.activity.PartyDetailActivity;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyerListBean;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class PartyerStatViewHolder extends BaseViewHolder {
    @Bind(R.id.partyer_name_tv_id)
    TextView partyerNameTvId;

    @Bind(R.id.chishu_num_tv_id)
    TextView chishuNumTvId;

    @Bind(R.id.class_num_tv_id)
    TextView classNumTvId;

    @Bind(R.id.image_right_back_im_id)
    ImageView backRight;

    @Bind(R.id.line_layout)
    LinearLayout lineLayout;

    private Context mContext;
    private ArrayList<PartyerListBean> mDataList;

    /**
     * Unlike the other holders here, this constructor takes the list before the context, so
     * callers must pass the arguments in that order.
     */
    public PartyerStatViewHolder(View itemView, ArrayList<PartyerListBean> dataList,Context context) {
        super(itemView);
        this.mContext = context;
        this.mDataList = dataList;
        ButterKnife.bind(this, itemView);
    }


    @Override
    public void onItemClick(View view, int position) {
        // Launches the detail screen with detailType "0", the member id, and the member's real
        // name as the title.
        Intent intent=new Intent(mContext, PartyDetailActivity.class);
        /*0代表学习情况，1代表学习统计*/
        intent.putExtra("detailType","0");
        intent.putExtra("id",mDataList.get(position).getId());
        intent.putExtra("title",mDataList.get(position).getRealName());
        intent.putExtra("bar_text","详细");
        mContext.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(int position) {
        partyerNameTvId.setText(mDataList.get(position).getRealName());
        chishuNumTvId.setText(mDataList.get(position).getLookCount());
        classNumTvId.setText(mDataList.get(position).getCourseCount());
    }
}
