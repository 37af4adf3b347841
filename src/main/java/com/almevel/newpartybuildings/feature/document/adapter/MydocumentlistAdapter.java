/*
 * Shows documents in a RecyclerView, one row per DocumentBean, with an icon chosen by file
 * extension, the file name, a readable size, a trimmed creation time and an optional share button.
 * refreshData replaces the held entries and redraws. onCreateViewHolder inflates
 * item_mydocumentlist, whose views ViewHolder binds through ButterKnife, and onBindViewHolder
 * fills them. Row and share taps go to the OnItemClickListener given to setOnItemClickListener, so
 * it is set before rows can be tapped.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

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
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class MydocumentlistAdapter extends RecyclerView.Adapter<MydocumentlistAdapter.ViewHolder> {


    /**
     * Owned by the adapter: refreshData copies entries into it rather than keeping the caller's
     * list, so later changes to that list show only after refreshData runs again.
     */
    private List<DocumentBean> mDataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * Fixed at construction; on every bind it decides whether the share icon is shown or removed
     * from layout.
     */
    private boolean shareVisible;


    public MydocumentlistAdapter(Context context, boolean shareVisible) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.shareVisible= shareVisible;

    }
    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_mydocumentlist, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {



        // Visibility is set in both branches because a recycled holder keeps whatever state the
        // previous row left on it.
        if (shareVisible){
            holder.ivShare.setVisibility(View.VISIBLE);
        }else {
            holder.ivShare.setVisibility(View.GONE);

        }
        // The extension is the text after the last dot, so report.final.DOCX gives DOCX, which
        // matches docx case-insensitively; with no dot lastIndexOf returns -1 and the whole name
        // is compared.
        String fileType = mDataList.get(position).getFileOriginalName().substring(mDataList.get(position).getFileOriginalName().lastIndexOf(".")+1);
        if (fileType.equalsIgnoreCase("doc") ||fileType.equalsIgnoreCase("docx")){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_word_nor));
        } else if (fileType.equalsIgnoreCase("xls")|| fileType.equalsIgnoreCase("xlsx")){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_excle_nor));
        } else if (fileType.equalsIgnoreCase("dwg")||fileType.equalsIgnoreCase("dwt")||fileType.equalsIgnoreCase("dws")
                ||fileType.equalsIgnoreCase("dxf")){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_cad_nor));
        } else if (fileType.equalsIgnoreCase("ppt")||fileType.equalsIgnoreCase("pptx")){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_ppt_nor));
        } else  if (fileType.equalsIgnoreCase("pdf")){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_pdf_nor));
        }else {
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_other_nor));
        }

        // Drops the last five characters of the creation time, so a 19-character value keeps its
        // first 14; a value shorter than five characters makes substring throw.
        holder.tvTime.setText(mDataList.get(position).getCreateTime().substring(0,mDataList.get(position).getCreateTime().length()-5));
        holder.tvFilename.setText(mDataList.get(position).getFileOriginalName());
        holder.tvFilesize.setText(FileUtil.getPrintSize(Long.valueOf(mDataList.get(position).getFileSize())));
        // Both lambdas capture position as bound here, so the listener receives the index from
        // this bind.
        holder.ivShare.setOnClickListener(v -> mItemClickListener.onShareItemClick(holder.ivShare,position));
        holder.itemView.setOnClickListener(v -> mItemClickListener.onItemClick(holder.itemView,position));

    }
    /**
     * Clearing first leaves only the new entries, and notifyDataSetChanged rebinds every visible
     * row.
     */
    public void refreshData(List<DocumentBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_filetype)
        ImageView ivFiletype;
        @Bind(R.id.tv_filename)
        TextView tvFilename;
        @Bind(R.id.tv_filesize)
        TextView tvFilesize;
        @Bind( R.id.iv_share)
        ImageView ivShare;
        @Bind( R.id.tv_time)
        TextView tvTime;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);
        void onShareItemClick(View view, int position);

    }
}
