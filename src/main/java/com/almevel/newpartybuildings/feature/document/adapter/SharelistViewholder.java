/*
 * Fills one row of a list of documents shared with the user, using a DocumentBean list passed in
 * at construction. The constructor binds views through ButterKnife and hides the share icon once.
 * onBindViewHolder then sets the type icon by extension, the name, the formatted size, the trimmed
 * time, a sharer caption and an unread marker. It also routes row taps to an optional listener.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.List;

public class SharelistViewholder extends BaseViewHolder {
    private List<DocumentBean> mDataList;
    private Context mContext;
    @Bind(R.id.iv_filetype)
    ImageView ivFiletype;
    @Bind(R.id.tv_filename)
    TextView tvFilename;
    @Bind(R.id.tv_filesize)
    TextView tvFilesize;
    @Bind(R.id.iv_share)
    ImageView ivShare;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_person)
    TextView tvPerson;
    @Bind(R.id.iv_read)
    ImageView ivRead;
    private OnItemClickListener mItemClickListener;

    public SharelistViewholder(View itemView, List<DocumentBean> mList, Context mContext) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mDataList = mList;
        this.mContext = mContext;
        // Hidden here rather than on each bind, since nothing in this class shows it again.
        ivShare.setVisibility(View.GONE);
    }

    @Override
    public void onBindViewHolder(final int position) {
        // Uses the same mapping as the document list adapter: text after the last dot, compared
        // case-insensitively, with unknown or dotless names getting the generic icon.
        String fileType = mDataList.get(position).getFileOriginalName().substring(mDataList.get(position).getFileOriginalName().lastIndexOf(".") + 1);
        if (fileType.equalsIgnoreCase("doc") || fileType.equalsIgnoreCase("docx")) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_word_nor));
        } else if (fileType.equalsIgnoreCase("xls") || fileType.equalsIgnoreCase("xlsx")) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_excle_nor));
        } else if (fileType.equalsIgnoreCase("dwg") || fileType.equalsIgnoreCase("dwt") || fileType.equalsIgnoreCase("dws")
                || fileType.equalsIgnoreCase("dxf")) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_cad_nor));
        } else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_ppt_nor));
        } else if (fileType.equalsIgnoreCase("pdf")) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_pdf_nor));
        } else {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_other_nor));
        }
        tvFilename.setText(mDataList.get(position).getFileOriginalName());
        tvFilesize.setText(FileUtil.getPrintSize(Long.valueOf(mDataList.get(position).getFileSize())));
        // Removes the final five characters of the creation time, so a 19-character value keeps
        // 14; a value shorter than five characters makes substring throw.
        tvTime.setText(mDataList.get(position).getCreateTime().substring(0, mDataList.get(position).getCreateTime().length() - 5));
        // The caption is the sharer's nickname followed by a Chinese suffix meaning that person's
        // share.
        tvPerson.setText(mDataList.get(position).getShareNikename()+"的分享");
        // A value of 1 makes the marker invisible but keeps its space, 0 shows it, and any other
        // value leaves the marker as the recycled view had it; a null value throws on equals.
        if (mDataList.get(position).getIsRead().equals("1")){
            ivRead.setVisibility(View.INVISIBLE);

        }else  if (mDataList.get(position).getIsRead().equals("0")){
            ivRead.setVisibility(View.VISIBLE);
        }


        // Skips the call when no listener has been set; the position passed is the one captured at
        // this bind.
        itemView.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mItemClickListener)) {
                mItemClickListener.onItemClick(v, position);
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }
}
