/*
 * Home-page menu strip: each Homedata.ChannleListBean entry becomes a row showing its image and
 * channel name, and all rows split the screen width equally. refreshData copies the caller's list
 * into the adapter's own mdata and notifies the RecyclerView. Taps go to the listener set through
 * setOnItemListener, if one is set, together with the row position.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.main.data.Homedata;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Package:com.almevel.newpartybuildings.feature.main.adapter
 * Description：首页菜单
 */

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {
    /**
     * Owned by the adapter and only replaced as a whole through refreshData, so the caller's list
     * is never held.
     */
    private ArrayList<Homedata.ChannleListBean> mdata = new ArrayList<> ();
    private LayoutInflater mInflater;
    /**
     * Must be an Activity, because onBindViewHolder casts it to read the screen size; any other
     * Context throws ClassCastException there.
     */
    private Context mContext;
    private OnItemClickListener mListener;

    public interface OnItemClickListener{
        void onClick(View view, int position);
    }

    public MenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemListener(OnItemClickListener listener){
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context on each call rather than from mContext.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.item_homemenu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams  mParam = new LinearLayout.LayoutParams (
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Integer share of the screen, e.g. 1080 px with 4 channels gives 270 px per row. Binds
        // only happen while getItemCount is above zero, so the divisor is never 0 here.
        mParam.width = screenWidth/ mdata.size ();

        holder.layoutView.setLayoutParams(mParam);
        holder.tvTypename.setText(mdata.get(position).getChannelName());
        holder.drawview.setDraweeViewUrl(mdata.get(position).getTitleImg());
        //条目点击回调
        holder.itemView.setOnClickListener(view -> {
            // With no listener set, taps are ignored.
            if (ObjUtil.isNotEmpty(mListener)) {
                mListener.onClick(holder.itemView, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdata.size ();
    }

    /**
     * clear then addAll replaces the contents in place, and notifyDataSetChanged rebinds every
     * row, so widths are recomputed for the new count.
     */
    public void refreshData(List<Homedata.ChannleListBean> mdata) {
        this.mdata.clear ();
        this.mdata.addAll(mdata);
        notifyDataSetChanged ();
    }

    /**
     * ButterKnife fills these three fields in the constructor, using
     * MenuAdapter$ViewHolder$$ViewBinder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.drawview)
        KSimpleDraweeView drawview;
        @Bind(R.id.tv_typename)
        TextView tvTypename;
        @Bind(R.id.layout_view)
        LinearLayout layoutView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
