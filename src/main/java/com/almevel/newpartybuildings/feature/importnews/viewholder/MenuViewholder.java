/*
 * Shows one MenuData entry as an image in a recycler item and passes taps on that image to an
 * optional listener. The constructor binds draweeView into the holder. Each onBindViewHolder call
 * then reads the entry at the given position from the list shared with its creator, loads that
 * entry's title image and installs a new click handler.
 */
package com.almevel.newpartybuildings.feature.importnews.viewholder;

import android.content.Context;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.importnews.data.MenuData;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

public class MenuViewholder extends BaseViewHolder{

    @Bind(R.id.ksimpledraweeview)
    KSimpleDraweeView draweeView;

    private Context mContext;

    public interface OnItemClickListener {
        void onClick(View v, int pos);
    }
    // 设置adapter中的自定义组件上的点击事件
    private OnItemClickListener mListener;

    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * The constructor stores the caller's list itself, so changes the owner makes to it show up on
     * the next bind. onBindViewHolder's position must stay below its size, or get throws.
     */
    private ArrayList<MenuData> mData;

    public MenuViewholder(View item, ArrayList<MenuData> data,Context context) {
        super(item);
        mContext=context;
        mData = data;
        // 将控件变成成员变量
        ButterKnife.bind(this, item);
    }

    @Override
    public void onBindViewHolder(final int position) {
        draweeView.setDraweeViewUrl(mData.get(position).getTitleImg());
        // The handler captures the bound position, so a recycled holder reports the position of
        // its latest bind. Clicks are dropped while ObjUtil reports no listener.
        draweeView.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mListener))mListener.onClick(draweeView, position);
        });
    }

    @Override public void onItemClick(View v, int position) {

    }
}
