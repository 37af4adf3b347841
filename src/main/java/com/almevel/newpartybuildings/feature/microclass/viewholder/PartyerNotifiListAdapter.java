/*
 * Lists user names from AnquanyuanSelectBean items, one TextView per row, and reports taps on a
 * name to a listener set with setOnItemListener. The adapter holds the list it is given by
 * reference and treats a null list as empty. Each row is inflated from item_partyer_notif_layout
 * and bound by position, and the listener gets the tapped view and its bound position.
 */
package com.almevel.newpartybuildings.feature.microclass.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.data.AnquanyuanSelectBean;

import java.util.ArrayList;

public class PartyerNotifiListAdapter extends RecyclerView.Adapter<PartyerNotifiListAdapter.ViewHolder> {
    private ArrayList<AnquanyuanSelectBean> mData;
    private Context mContext;
    private LayoutInflater mInflater;
    private OnItemClickListener mListener;

    public PartyerNotifiListAdapter(ArrayList<AnquanyuanSelectBean> mData, Context mContext) {
        this.mData = mData;
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public PartyerNotifiListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_partyer_notif_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(PartyerNotifiListAdapter.ViewHolder holder, int position) {
        holder.partyerNameTvId.setText(mData.get(position).getUserName());
        // mListener is read when the tap happens rather than at bind, so it may be set after
        // binding but must be set before any name is tapped. The position passed on is the one
        // captured at bind time.
        holder.partyerNameTvId.setOnClickListener(view -> mListener.onClick(view,position));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so no bind ever reads from it.
        return mData==null?0:mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.partyer_name_tv_id)
        TextView partyerNameTvId;
        public ViewHolder(View itemView) {
            super(itemView);
            // Fills partyerNameTvId through the generated binder before onBindViewHolder uses it.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnItemClickListener{
        void onClick(View view, int position);
    }

    public void setOnItemListener(OnItemClickListener listener){
        mListener = listener;
    }
}
