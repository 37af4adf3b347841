/*
 * Lists files chosen for upload in a RecyclerView, using the item_mydocumentlist row with the
 * check button shown and the share icon hidden. The caller fixes one file type in the constructor,
 * fills the rows through refresh and receives taps through setOnItemClickListener.
 * onBindViewHolder then draws each FileBean's name, printable size and selected state. The icon
 * comes from the constructor's type rather than from each file, so all rows share one icon.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.data.FileBean;
import com.almevel.newpartybuildings.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class FileUploadAdapter extends RecyclerView.Adapter<FileUploadAdapter.ViewHolder> {
    private Context mContext;
    private List<FileBean> mDataList=new ArrayList();;
    private LayoutInflater mInflater;
    /**
     * Chooses the icon for every row: 0 Word, 1 Excel, 2 CAD, 3 PPT, 4 PDF, and any other value
     * the generic icon.
     */
    private int type;
    private OnItemClickListener mItemClickListener;


    public FileUploadAdapter(Context context,int type) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.type = type;
    }

    public LayoutInflater getInflater() {
        return mInflater;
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
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // For example, an adapter built with type 4 shows the PDF icon on every row, whatever each
        // file's name is.
        if (type==0){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_word_nor));
        }else if (type==1){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_excle_nor));
        }else if (type==2){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_cad_nor));
        }else if (type==3){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_ppt_nor));
        }else if (type==4){
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_pdf_nor));
        }else{
            holder.ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_other_nor));

        }
        holder.tvFilename.setText(mDataList.get(position).getName());

        // getSize is handed straight to FileUtil.getPrintSize for display.
        holder.tvFilesize.setText(FileUtil.getPrintSize(mDataList.get(position).getSize()));
        // The check image only mirrors isSelect, so the click listener has to change the bean and
        // call refresh to update the mark.
        if (mDataList.get(position).isSelect()){
            holder.imageButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_btn_check_selected));

        }else{
            holder.imageButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_btn_uncheck_normal));
        }
        // position is captured at bind time. The handler passes the row view and that position to
        // the listener, which must already be set.
        holder.itemView.setOnClickListener(view -> {
            mItemClickListener.onItemClick(holder.itemView,position);
        });

    }

    /**
     * ViewHolder
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_filetype)
        ImageView ivFiletype;
        @Bind(R.id.tv_filename)
        TextView tvFilename;
        @Bind(R.id.tv_filesize)
        TextView tvFilesize;
        @Bind(R.id.iv_share)
        ImageView ivShare;
        @Bind(R.id.ibtn_ischeck)
        ImageButton imageButton;

        /**
         * Showing the check button and hiding the share icon once at creation keeps every recycled
         * row in selection mode.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            imageButton.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.GONE);
        }

}
    /**
     * Replaces the contents of the adapter's own list with the references in list, then redraws
     * all rows. The caller's list itself is not kept.
     */
    public void refresh(ArrayList<FileBean> list) {
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }



    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
