/*
 * Shows one row of a detail list with a title and a count, reading either a
 * PartyClassStatDetailBean or a PartyerStatDetailBean from the shared list depending on the type
 * string given at construction. The constructor stores the context, list and type, then binds the
 * two TextViews through ButterKnife, so onBindViewHolder works only once construction has
 * finished. Row taps do nothing.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyClassStatDetailBean;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyDetailBean;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyerStatDetailBean;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class PartyDetailViewHolder extends BaseViewHolder {
    @Bind(R.id.partty_title_tv_id)
    TextView parttyTitleTvId;
    @Bind(R.id.parttyer_num_tv_id)
    TextView parttyerNumTvId;

    private Context mContext;
    private ArrayList<PartyDetailBean> mDataList;
    private String beanType;
    /**
     * The list and the type must agree: each element that gets bound must be the subclass the type
     * selects, or the cast in onBindViewHolder throws ClassCastException.
     */
    public PartyDetailViewHolder(View itemView, Context context, ArrayList<PartyDetailBean> dataList,String type) {
        super(itemView);
        mContext = context;
        mDataList = dataList;
        beanType=type;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onBindViewHolder(int position) {
        // A type that StringUtil.isNotEmpty accepts and that equals "1" picks the class-stat bean
        // and shows its real name. Any other value falls to the partyer-stat branch and shows its
        // title. Both branches put the count in the second field.
        if (StringUtil.isNotEmpty(beanType)&&beanType.equalsIgnoreCase("1")){

            PartyClassStatDetailBean partyClassStatDetailBean= (PartyClassStatDetailBean) mDataList.get(position);
            parttyTitleTvId.setText(partyClassStatDetailBean.getRealName().toString());
            parttyerNumTvId.setText(partyClassStatDetailBean.getCount().toString());

        }else {
            PartyerStatDetailBean partyerStatDetailBean=(PartyerStatDetailBean)mDataList.get(position);
            parttyTitleTvId.setText(partyerStatDetailBean.getTitle().toString());
            parttyerNumTvId.setText(partyerStatDetailBean.getCount().toString());
        }

    }
}
