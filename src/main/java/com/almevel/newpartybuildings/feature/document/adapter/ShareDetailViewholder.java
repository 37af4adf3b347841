/*
 * Draws one entry of a share-person list from a SharePersonBean list and forwards taps to an
 * optional listener. onBindViewHolder treats the last list position as an add button: it shows a
 * fixed add image and hides delete. Other positions show the person's icon, or a default head
 * image, with delete visible. The name is read from the bean at every position, including the
 * last.
 */
package com.almevel.newpartybuildings.feature.document.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.document.bean.SharePersonBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.List;

public class ShareDetailViewholder extends BaseViewHolder {
    private List<SharePersonBean> mDataList;
    private Context mContext;
    @Bind(R.id.image)
    SimpleDraweeView image;
    @Bind(R.id.tv_userName)
    TextView tvUserName;
    @Bind(R.id.image_delete)
    ImageView imageDelete;
    private OnItemClickListener mItemClickListener;

    /**
     * Keeps a reference to the caller's list rather than a copy, so the last-position check
     * follows that list's current size.
     */
    public ShareDetailViewholder(View itemView, List<SharePersonBean> mList, Context mContext) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mDataList = mList;
        this.mContext = mContext;
    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onBindViewHolder(final int position) {
        // the last item is the "add" entry and cannot be deleted
        if (position==mDataList.size()-1){
            image.setImageURI(Uri.parse("res:///" + R.drawable.list_btn_add_nor));
            imageDelete.setVisibility(View.GONE);
        }else {
            imageDelete.setVisibility(View.VISIBLE);
            if (StringUtil.isNotEmpty(mDataList.get(position).getUserIcon())) {
                image.setImageURI(Uri.parse(mDataList.get(position).getUserIcon()));
            } else {
                image.setImageURI(Uri.parse("res:///" + R.drawable.profile_img_head_nor));
            }
        }
        tvUserName.setText(mDataList.get(position).getNikename());
        imageDelete.setOnClickListener(v -> {
            // Both tap handlers do nothing until setOnItemClickListener has been called, and they
            // report the position captured at this bind.
            if (ObjUtil.isNotEmpty(mItemClickListener)) {
                mItemClickListener.onDeleteClick(imageDelete, position);
            }
        });
        itemView.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mItemClickListener)) {
                mItemClickListener.onItemClick(itemView, position);
            }
        });


    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onDeleteClick(View view, int position);

    }
}
