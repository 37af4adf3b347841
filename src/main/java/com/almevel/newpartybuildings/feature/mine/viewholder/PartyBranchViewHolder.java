/*
 * Shows one party branch row from a list shared with the holder's creator and lets the user pick
 * it. Binding reads the item at the row position, sets its name and shows a check icon only when
 * that item's stored check id matches its own id. A click stores the id as the check id and posts
 * a branch event on the app's bus.
 */
package com.almevel.newpartybuildings.feature.mine.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.data.event.PartyBranchEvent;
import com.almevel.newpartybuildings.feature.mine.bean.PartyBranchBean;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class PartyBranchViewHolder extends BaseViewHolder {
    @Bind(R.id.partybranch_name_tv_id)
    TextView partybranchNameTvId;
    @Bind(R.id.is_checked_im_id)
    ImageView isCheckedImId;
    private Context mContext;
    private ArrayList<PartyBranchBean> mDataList;

    public PartyBranchViewHolder(View itemView, Context mContext, ArrayList<PartyBranchBean> mDataList) {
        super(itemView);
        // Fills the two annotated views. They stay null until this runs, so onBindViewHolder
        // depends on it.
        ButterKnife.bind(this, itemView);
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    @Override
    public void onBindViewHolder(int position) {
        partybranchNameTvId.setText(mDataList.get(position).getBranchName().toString());
        // The id is compared as text, ignoring case. An empty check id hides the icon, and GONE
        // also frees its space in the row.
        if (StringUtil.isNotEmpty(mDataList.get(position).getIscheckid()) && mDataList.get(position).getIscheckid().equalsIgnoreCase(mDataList.get(position).getId().toString())) {
            isCheckedImId.setVisibility(View.VISIBLE);
        } else {
            isCheckedImId.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only the clicked item's check id is written here. The event carries the branch name and
        // id to subscribers.
        mDataList.get(position).setIscheckid(mDataList.get(position).getId());
        RxBusUtil.getInstance().send(new PartyBranchEvent(mDataList.get(position).getBranchName(), mDataList.get(position).getId()));
    }
}
