/*
 * A GridLayoutManager that plugs into PullRecycler through ILayoutManager. It exposes itself and
 * its last visible position, and makes full-width rows for special items.
 */
package com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.almevel.newpartybuildings.widget.pullrecycle.BaseListAdapter;

public class MyGridLayoutManager extends GridLayoutManager implements ILayoutManager {

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }

    /** 加载更多的尾部和分组标题占满一行 */
    @Override
    public void setUpAdapter(BaseListAdapter adapter) {
        // Example: with spanCount 3, positions the adapter reports as the load-more footer or a
        // section header take all 3 spans. Every other item takes 1 span, so three regular items
        // share a row.
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.isLoadMoreFooter(position) || adapter.isSectionHeader(position) ? getSpanCount() : 1;
            }
        });
    }
}
