/*
 * Shows contacts in a RecyclerView, each row with a name, a phone, an avatar, a check mark and an
 * optional role. The caller fills the list through refreshData, which replaces the adapter's own
 * list and redraws it. onCreateViewHolder inflates item_communication, and onBindViewHolder copies
 * one AnquanyuanBean into the row. Taps on the row or its check button go to the listener set
 * through setOnItemListener, which must be set before any row is tapped. getPositionForSection
 * searches the same list by first letter.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.data.AnquanyuanBean;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class CommunicationAdapter extends RecyclerView.Adapter<CommunicationAdapter.ViewHolder> {


    private Context mContext;
    /**
     * The adapter's own list is created here and is only cleared and refilled in this class, so
     * the null check in getItemCount never sees null from this code.
     */
    private List<AnquanyuanBean> mDataList=new ArrayList();
    private LayoutInflater mInflater;


    public CommunicationAdapter(Context context) {
        mContext=context;
        mInflater = LayoutInflater.from(context);
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public int getItemCount() {
        return mDataList==null?0:mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(mInflater.inflate(R.layout.item_communication,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.userName.setText(mDataList.get(position).getContacts());
        holder.tvPhone.setText("手机号:"+mDataList.get(position).getPhone());
        // An empty or missing icon URL falls back to the default head drawable. The else branch
        // matters because a recycled holder would otherwise keep the previous row's picture.
        if(StringUtil.isNotEmpty(mDataList.get(position).getUserIcon())){
            holder.myHeader.setDraweeViewUrl(mDataList.get(position).getUserIcon());
        }else{
            holder.myHeader.setDraweeViewResId(R.drawable.profile_img_head_nor);

        }

        // The check image only mirrors the bean's isSelect flag. The adapter never changes that
        // flag, so the listener has to update the bean and refresh the list for the mark to
        // change.
        if( mDataList.get(position).isSelect()){
            holder.ibtnIscheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_btn_check_selected));

        }else{
            holder.ibtnIscheck.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_btn_uncheck_normal));
        }

        // The role name shows only when both roleId and roleName are non-empty. Otherwise the
        // text is cleared.
        if(StringUtil.isNotEmpty(mDataList.get(position).getRoleId())){
            if (StringUtil.isNotEmpty(mDataList.get(position).getRoleName())){
                holder.tvzhiwei.setText(mDataList.get(position).getRoleName());

            }else{
                holder.tvzhiwei.setText("");
            }
        }else{
            holder.tvzhiwei.setText("");

        }


        //联系人点击事件
        holder.rlItemRoot.setOnClickListener(view -> {
            // The row and the check button report the same position and bean, so the listener can
            // tell them apart only by the view it receives.
            mListener.onClick(view,position,mDataList.get(position));
        });

        holder.ibtnIscheck.setOnClickListener(view ->{
            mListener.onClick(view,position,mDataList.get(position));
        });

    }
    /**
     * Copies the given items into the adapter's own list instead of keeping the caller's list,
     * then redraws every row. An empty list clears the view.
     */
    public void refreshData( List<AnquanyuanBean> data) {
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    private OnItemClickListener mListener;

    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
    public interface OnItemClickListener {
        void  onClick(View v, int position, AnquanyuanBean contactBean);

    }

    /**
     * Returns the index of the first item whose letters string starts, ignoring case, with the
     * character whose code is section, or -1 if none does. For example, for section 'C' (67), if
     * "chen" at index 3 is the first match, it returns 3.
     */
    public  int getPositionForSection(int section) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mDataList.get(i).getLetters();
            // Upper-casing makes both "a" and "A" match section 65.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }
    static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.my_header)
        KSimpleDraweeView myHeader;
        @Bind(R.id.user_name)
        TextView userName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_zhiwei)
        TextView tvzhiwei;
        @Bind(R.id.rl_item_root)
        RelativeLayout rlItemRoot;
        @Bind(R.id.ibtn_ischeck)
        ImageButton ibtnIscheck;


        /**
         * Binding in the constructor fills every annotated field once per inflated row, before
         * onBindViewHolder uses them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
