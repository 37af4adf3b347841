/*
 * Base RecyclerView adapter. Subclasses supply the data count, view types and holders, while this
 * class appends an optional loading footer as one extra last row. Positions below getDataCount map
 * to data. When the footer is shown, position getDataCount is the footer, with type 100 and a
 * holder whose bind and click do nothing.
 */
package com.almevel.newpartybuildings.widget.pullrecycle;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表基类Adapter：数据项之后可显示一个“加载更多”的尾部，绑定交给ViewHolder自己完成
 */
public abstract class BaseListAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Subclass data view types must avoid 100, or their rows would be built as footers.
     */
    private static final int VIEW_TYPE_LOAD_MORE_FOOTER = 100;
    private boolean isLoadMoreFooterShown;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_LOAD_MORE_FOOTER) {
            return onCreateNormalViewHolder(parent, viewType);
        }
        TextView footer = new TextView(parent.getContext());
        int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(padding, padding, padding, padding);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载...");
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new BaseViewHolder(footer) {
            @Override
            public void onBindViewHolder(int position) {
            }

            @Override
            public void onItemClick(View v, int position) {
            }
        };
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(position);
    }

    @Override
    public int getItemCount() {
        // With 10 data items and the footer shown, the count is 11 and the footer sits at position
        // 10.
        return getDataCount() + (isLoadMoreFooterShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer check comes first, so getDataViewType is only asked about data positions.
        return isLoadMoreFooter(position) ? VIEW_TYPE_LOAD_MORE_FOOTER : getDataViewType(position);
    }

    /** 加载更多时显示尾部，结束时隐藏 */
    public void onLoadMoreStateChanged(boolean isShown) {
        if (isLoadMoreFooterShown != isShown) {
            isLoadMoreFooterShown = isShown;
            // Full refresh because a row appears or disappears at the end; calls that do not
            // change the state are ignored.
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMoreFooter(int position) {
        return isLoadMoreFooterShown && position == getItemCount() - 1;
    }

    /** 分组标题（网格中占满一行） */
    public boolean isSectionHeader(int position) {
        return false;
    }

    /**
     * Every data row gets type 0 unless a subclass overrides this.
     */
    protected int getDataViewType(int position) {
        return 0;
    }

    protected abstract BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType);

    protected abstract int getDataCount();
}
