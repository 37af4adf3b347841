/*
 * Shows one entry of the user's channel list with a delete button and a move-up button. Taps on
 * either are forwarded to a listener along with the row position.
 */
package com.almevel.newpartybuildings.feature.subscription.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.subscription.data.SubscriptionBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class MysubscriptionViewholder extends BaseViewHolder {

    @Bind(R.id.tv_subtitle)
    TextView tvSubtitle;
    @Bind(R.id.iv_del)
    ImageView ivDel;
    @Bind(R.id.iv_sort)
    ImageView ivSort;

    private Context mContext;

    private ArrayList<SubscriptionBean> mData;

    private OnItemClickListener mListener;

    public MysubscriptionViewholder(View itemView, ArrayList<SubscriptionBean> data, Context mContext) {
        super(itemView);
        this.mContext = mContext;
        this.mData = data;
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    //设置回调监听
    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * onClick is the delete tap and onSortClick is the move-up tap; both receive the tapped view
     * and its position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
        void onSortClick(View view, int position);
    }

    @Override
    public void onBindViewHolder(int position) {
        //第一项不显示上调按钮
        if (position == 0) {
            // INVISIBLE rather than GONE keeps the button's space in the row layout.
            ivSort.setVisibility(View.INVISIBLE);
        } else {
            ivSort.setVisibility(View.VISIBLE);
        }
        tvSubtitle.setText(mData.get(position).getChannelName());
        // Listeners are replaced on each bind so they report the current position, and with no
        // listener set, taps do nothing. Unlike the add-subscription row, repeated fast taps are
        // not filtered here.
        ivDel.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mListener)) {
                mListener.onClick(ivDel, position);
            }
        });
        ivSort.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mListener)) {
                mListener.onSortClick(ivSort, position);
            }
        });
    }


}
