/*
 * Row holder for the app-service grid: each ApplyData entry shows its title image, and a tap opens
 * the screen that matches the entry's id string. The constructor keeps the shared list and a
 * Context, then binds the image view through ButterKnife. onBindViewHolder and onItemClick both
 * index into that same list by the given position. Ids "1" to "4" each start a different activity
 * and pass the entry's title as the "title" extra. Any other id does nothing.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.activity.CourseManagementActivity;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.feature.main.data.ApplyData;
import com.almevel.newpartybuildings.feature.microclass.activity.MicroClassListActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.PartyCourseVideoListActivity;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

/**
 * Package:com.almevel.newpartybuildings.feature.main.adapter
 * Description： 应用服务
 */

public class ApplyViewholder extends BaseViewHolder {

    @Bind(R.id.ksimpledraweeview)
    KSimpleDraweeView ksimpledraweeview;

    private Context mContext;
    private ArrayList<ApplyData> mData;

    /**
     * The list is the caller's own reference, so positions passed later must be valid in its
     * current contents.
     */
    public ApplyViewholder(View itemView, ArrayList<ApplyData> mdata, Context context) {
        super(itemView);
        mContext = context;
        mData = mdata;
        // Must run after super(itemView), since it fills ksimpledraweeview from that view; before
        // this the field is null.
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onBindViewHolder(int position) {
        ksimpledraweeview.setDraweeViewUrl(mData.get(position).getTitleImg());
    }

    @Override
    public void onItemClick(View v, int position) {
        // Switching on a String throws NullPointerException if the entry's id is null; unmatched
        // ids fall through with no action.
        switch (mData.get(position).getId()) {
            case "1":
                //微课堂
                Intent mintent1 = new Intent();
                mintent1.setClass(mContext, MicroClassListActivity.class);
                mintent1.putExtra("title", mData.get(position).getTitle());
                mContext.startActivity(mintent1);
                break;
            case "2":
                //党课视频
                Intent mintent2 = new Intent();
                mintent2.setClass(mContext, PartyCourseVideoListActivity.class);
                mintent2.putExtra("title", mData.get(position).getTitle());
                mContext.startActivity(mintent2);

                break;
            case "3":
                //文档管理
                Intent mintent3 = new Intent();
                mintent3.setClass(mContext, DocumentmanagementActivity.class);
                mintent3.putExtra("title", mData.get(position).getTitle());
                // Only the document screen also receives the "position" and "shareposition"
                // extras, both set to 0.
                mintent3.putExtra("position", 0);//当前选中的
                mintent3.putExtra("shareposition", 0);//受邀请的消息
                mContext.startActivity(mintent3);
                break;
            case "4":
                //课程点播
                Intent mintent4 = new Intent();
                mintent4.setClass(mContext, CourseManagementActivity.class);
                mintent4.putExtra("title", mData.get(position).getTitle());
                mContext.startActivity(mintent4);
                break;
        }
    }
}
