/*
 * Draws one document row inside a list driven by BaseViewHolder. The row has an icon picked from
 * the file name's extension, the name, a readable size and a check mark. The holder shares the
 * data list and context passed to its constructor, and it reads the bean at the given position on
 * each onBindViewHolder call. Taps on the whole row go to the listener given through
 * setOnItemClickListener, which has to be set before the first tap.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.List;

public class EditdocumentViewholder extends BaseViewHolder {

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
     * The list is shared with whoever passed it in, so changes made there show up on the next
     * bind.
     */
    private List<DocumentBean> mDataList;
    private Context mContext;
    private OnItemClickListener mItemClickListener;

    public EditdocumentViewholder(View view,List<DocumentBean> dataList, Context context) {
        super(view);
        ButterKnife.bind(this, view);
        mDataList=dataList;
         mContext=context;
        // The row is set up for selection: the check button is shown and the share icon is removed
        // from the layout.
        imageButton.setVisibility(View.VISIBLE);
        ivShare.setVisibility(View.GONE);
    }
    @Override
    public void onBindViewHolder(int position) {
        // Takes the text after the last dot. A name without a dot gives lastIndexOf -1, so the
        // whole name is used, and unless it equals an extension the generic icon is chosen. For
        // "Plan.V2.DOCX" the result is "DOCX", which matches docx because case is ignored.
        String fileType=mDataList.get(position).getFileOriginalName().substring(mDataList.get(position).getFileOriginalName().lastIndexOf(".")+1);
        if (fileType.equalsIgnoreCase("doc")||fileType.equalsIgnoreCase("docx")){
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_word_nor));
        }else if(fileType.equalsIgnoreCase("xls")||fileType.equalsIgnoreCase("xlsx") ){
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_excle_nor));
        }else if(fileType.equalsIgnoreCase("dwg")||fileType.equalsIgnoreCase("dwt")||fileType.equalsIgnoreCase("dws")||fileType.equalsIgnoreCase("dxf")){
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_cad_nor));
        }else if (fileType.equalsIgnoreCase("ppt") || fileType.equalsIgnoreCase("pptx")) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_ppt_nor));
        }else if (fileType.equalsIgnoreCase("pdf") ) {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_pdf_nor));
        }else {
            ivFiletype.setImageDrawable(mContext.getResources().getDrawable(R.drawable.file_img_other_nor));
        }


        tvFilename.setText(mDataList.get(position).getFileOriginalName());

        // The size is turned into a Long before FileUtil.getPrintSize formats it for display.
        tvFilesize.setText(FileUtil.getPrintSize(Long.valueOf(mDataList.get(position).getFileSize())));

        // The check image only mirrors isSelect, so the click handler has to change the bean and
        // rebind for the mark to update.
        if( mDataList.get(position).isSelect()){
            imageButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_btn_check_selected));

        }else{
            imageButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.list_btn_uncheck_normal));
        }

        // The handler is set again on every bind so that the position it captures belongs to the
        // bean just drawn.
        itemView.setOnClickListener(view -> {
            mItemClickListener.onItemClick(itemView,position);
        });

    }
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public void onItemClick(View view, int position) {

    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
