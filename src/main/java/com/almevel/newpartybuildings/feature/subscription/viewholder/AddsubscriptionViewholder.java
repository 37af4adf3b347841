/*
 * Shows one row of the full channel list, which mixes top-level rows (type "1") with second-level
 * rows that carry a star for subscription state. The holder reads the item at the bound position
 * and also the item before it, to decide whether to repeat the group title. Taps on the star go to
 * the listener set through setOnItemListener. That listener receives the star view and the row
 * position, and the caller acts on them.
 */
package com.almevel.newpartybuildings.feature.subscription.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.subscription.data.AllSubscripiton;
import com.almevel.newpartybuildings.util.ClickUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class AddsubscriptionViewholder extends BaseViewHolder {

    @Bind(R.id.tv_firsttilte)
    TextView tvTitle;

    @Bind(R.id.tv_secondtitle)
    TextView tvSecondtitle;

    @Bind(R.id.iv_star)
    ImageView ivStar;

    @Bind(R.id.layout_second)
    LinearLayout linearLayout;

    private Context mContext;

    /**
     * This is the same list object passed to the constructor, held by reference and not copied.
     * Index reads in onBindViewHolder therefore follow any change made to that list elsewhere.
     */
    private ArrayList<AllSubscripiton> mData;

    private AddsubscriptionViewholder.OnItemClickListener mListener;

    public AddsubscriptionViewholder(final View itemView, ArrayList<AllSubscripiton> data, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        this.mData = data;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    //设置回调监听
    public void setOnItemListener(AddsubscriptionViewholder.OnItemClickListener listener) {
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(int position) {
        // The group title shows only on the first row of each group. Top names A, A, B at
        // positions 0, 1, 2 give visible, gone, visible.
        if (position >= 1) {
            if (mData.get(position).getTopChannelName().equals(mData.get(position - 1).getTopChannelName())) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setVisibility(View.VISIBLE);
            }
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
        //一级标题
        if (mData.get(position).getType().equals("1")) {
            tvTitle.setText(mData.get(position).getTopChannelName());
            linearLayout.setVisibility(View.GONE);
        } else {//二级标题
            linearLayout.setVisibility(View.VISIBLE);
            tvTitle.setText(mData.get(position).getTopChannelName());
            tvSecondtitle.setText(mData.get(position).getChannelName());
            // An isSub of exactly "1" selects the filled star; any other value shows the
            // unselected one.
            if (mData.get(position).getIsSub().equals("1")) {
                ivStar.setImageResource(R.drawable.list_btn_star_sel);
            } else {
                ivStar.setImageResource(R.drawable.list_btn_star_nor);
            }
        }
        // The listener is reset on every bind so it captures the current position. Taps are
        // ignored until setOnItemListener is called, and rapid repeats are filtered by
        // isNotFastClick.
        ivStar.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mListener) && ClickUtils.isNotFastClick()) {
                mListener.onClick(ivStar, position);
            }
        });
    }
}
