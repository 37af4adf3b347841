/*
 * Shows article rows in two layouts chosen per item. Articles whose type id is "2" or "6" use
 * item_pictureentry with a title image. All others use item_nopictureentry, where type "5" adds a
 * video badge. refreshData replaces the contents of one internal list that getItemViewType,
 * onBindViewHolder and getItemCount all read, and each bound row passes taps to the
 * OnItemClickListener.
 */
package com.almevel.newpartybuildings.feature.main.adapter;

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
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/*
 *
 *资讯页面列表adapter
 *
 * */

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Never null, because it starts empty and refreshData only clears and refills it.
     */
    private ArrayList<ArticleListBean> mdata = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * May stay null, and the click handler checks it before calling.
     */
    private OnItemClickListener mListener;

    public NewsAdapter(Context context) {
        mContext = context;
    }

    public void setOnItemListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null bean or an empty type id falls to type 1. Only 0 or 1 is ever returned, which
        // onCreateViewHolder relies on.
        if (ObjUtil.isNotEmpty(mdata.get(position)) && StringUtil.isNotEmpty(mdata.get(position).getTypeId()) && (("2".equalsIgnoreCase(mdata.get(position).getTypeId())) || ("6".equalsIgnoreCase(mdata.get(position).getTypeId()))))
            return 0;
        // 2表示有图片
        else
            return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // holder would stay null only for a view type other than 0 or 1, which getItemViewType
        // never returns.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_pictureentry, parent, false);
            holder = new PictureViewHolder(view);
        } else if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nopictureentry, parent, false);
            holder = new ViewHolderItem(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof PictureViewHolder) {
            PictureViewHolder pictureViewHolder = (PictureViewHolder) holder;
            pictureViewHolder.newsTitle.setText(mdata.get(position).getTitle());
            pictureViewHolder.newsSource.setText(mdata.get(position).getAuthor());
            pictureViewHolder.newsTime.setText(mdata.get(position).getReleaseDate());
            pictureViewHolder.drawview.setDraweeViewUrl(mdata.get(position).getTitleImg());
        } else if (holder instanceof ViewHolderItem) {
            ViewHolderItem viewHolderItem = (ViewHolderItem) holder;
            viewHolderItem.newsTitle.setText(mdata.get(position).getTitle());
            viewHolderItem.newsSource.setText(mdata.get(position).getAuthor());
            viewHolderItem.newsTime.setText(mdata.get(position).getReleaseDate());

            //如果type是video类型.则设置一个标识
            if (ObjUtil.isNotEmpty(mdata.get(position)) && "5".equalsIgnoreCase(mdata.get(position).getTypeId())) {
                viewHolderItem.picture_type.setVisibility(View.VISIBLE);
                viewHolderItem.picture_type.setImageResource(R.drawable.list_img_video_nor);
            } else {
                viewHolderItem.picture_type.setVisibility(View.GONE);

            }
        }

        // A fresh listener replaces the old one on every bind. It reports position as captured at
        // this bind, so an item that moved without rebinding reports its old index.
        holder.itemView.setOnClickListener(v -> {
            if (ObjUtil.isNotEmpty(mListener))
                mListener.onClick(holder.itemView, position);
        });

    }

    @Override
    public int getItemCount() {
        // Counts the internal list, so before the first refreshData the adapter shows no rows.
        return mdata.size();
    }

    /**
     * Copies the items, so later edits to articles do not show here. A null argument throws in
     * addAll.
     */
    public void refreshData(List<ArticleListBean> articles) {
        mdata.clear();
        mdata.addAll(articles);
        notifyDataSetChanged();
    }

    // 填充onCreateViewHolder方法返回的holder中的控件
    class PictureViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.picture_type)
        ImageView pictureType;
        @Bind(R.id.news_source)
        TextView newsSource;
        @Bind(R.id.news_time)
        TextView newsTime;
        @Bind(R.id.drawview)
        KSimpleDraweeView drawview;

        /**
         * Binding must happen in the constructor, before onBindViewHolder reads the fields.
         */
        PictureViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 填充onCreateViewHolder方法返回的holder中的控件
    class ViewHolderItem extends RecyclerView.ViewHolder {

        @Bind(R.id.news_title)
        TextView newsTitle;
        @Bind(R.id.news_source)
        TextView newsSource;
        @Bind(R.id.news_time)
        TextView newsTime;
        @Bind(R.id.picture_type)
        ImageView picture_type;

        ViewHolderItem(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Single callback for a tap on the whole row, given the row view and its bound position.
     */
    public interface OnItemClickListener {
        public void onClick(View view, int position);
    }
}
