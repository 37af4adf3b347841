/*
 * A RecyclerView that wraps any adapter passed to setAdapter in HeaderAdapter. HeaderAdapter shows
 * the header views first, then the inner adapter's items shifted by the header count. Header i has
 * view type Integer.MIN_VALUE + i, so the inner adapter's view types must stay outside that range.
 * Because setAdapter wraps, getAdapter returns the wrapper, not the adapter that was passed in.
 */
package com.almevel.newpartybuildings.widget.wraprecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可添加头部的RecyclerView：设置的Adapter被包一层，头部排在数据项之前
 */
public class WrapRecyclerView extends RecyclerView {

    private static final int VIEW_TYPE_HEADER = Integer.MIN_VALUE;
    private final List<View> mHeaderViews = new ArrayList<>();

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            // Default params make a header that has none of its own as wide as the list and as
            // tall as its content.
            view.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
        if (getAdapter() != null) {
            // Refreshes the wrapper so the new header appears and the later positions shift.
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {

        private final Adapter mInner;

        HeaderAdapter(Adapter inner) {
            mInner = inner;
            // 内部Adapter的变化按头部数量偏移后转发
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Example: with 2 headers, a change to inner positions 0..3 is reported as
                    // positions 2..5.
                    notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are reported as a full refresh instead of being shifted.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Header types run from MIN_VALUE to MIN_VALUE + count − 1, and any type at or above
            // that comes from the inner adapter. The empty braces make an anonymous subclass
            // because ViewHolder is abstract.
            if (viewType < VIEW_TYPE_HEADER + mHeaderViews.size()) {
                return new ViewHolder(mHeaderViews.get(viewType - VIEW_TYPE_HEADER)) {
                };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header views need no binding, so only inner positions are passed on, shifted back by
            // the header count.
            if (position >= mHeaderViews.size()) {
                mInner.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public int getItemViewType(int position) {
            return position < mHeaderViews.size() ? VIEW_TYPE_HEADER + position : mInner.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mInner.getItemCount();
        }
    }
}
