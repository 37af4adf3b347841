/*
 * RecyclerView adapter that shows subscription channels as rows with a title and two icons, and
 * reports taps on the delete icon to a listener. refreshData replaces the adapter's own list and
 * redraws everything. onCreateViewHolder inflates a row whose views ButterKnife binds into
 * ViewHolder, and onBindViewHolder fills in the title and attaches the delete click.
 */
package com.almevel.newpartybuildings.feature.subscription.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.subscription.data.SubscriptionBean;
import com.almevel.newpartybuildings.util.ObjUtil;

import java.util.ArrayList;

public class MysubscriptionViewholder2 extends RecyclerView.Adapter<MysubscriptionViewholder2.ViewHolder> {

    /**
     * The adapter owns this list: the field is never reassigned, only cleared and refilled by
     * refreshData.
     */
    private ArrayList<SubscriptionBean> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;
    private Context mContext;
    public MysubscriptionViewholder2(Context context) {
        mContext=context;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;

    }

    @Override
    public MysubscriptionViewholder2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_mysubscripiton, parent, false);
        return new MysubscriptionViewholder2.ViewHolder(view);

    }



    @Override
    public void onBindViewHolder(final MysubscriptionViewholder2.ViewHolder holder, int position) {
        holder.tvSubtitle.setText(mData.get(position).getChannelName());
        // The lambda keeps the position from this bind; notifyDataSetChanged in refreshData
        // rebinds every row, so the index stays in step with mData after a refresh.
        holder.ivDel.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mListener)) {
                mListener.onClick(holder.ivDel, position);
            }
        });
    }



    @Override
    public int getItemCount() {
        return mData.size();
    }
    public void refreshData(ArrayList<SubscriptionBean> list) {
        mData.clear();
        // addAll copies the elements, so later changes to the caller's list are not seen until the
        // next refreshData.
        mData.addAll(list);
        notifyDataSetChanged();
    }
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_subtitle)
        TextView tvSubtitle;
        @Bind(R.id.iv_del)
        ImageView ivDel;
        @Bind(R.id.iv_sort)
        ImageView ivSort;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
