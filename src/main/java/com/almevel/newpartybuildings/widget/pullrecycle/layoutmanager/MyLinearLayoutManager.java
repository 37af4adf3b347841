/*
 * A LinearLayoutManager adapted to ILayoutManager for PullRecycler, returning itself and its last
 * visible item position.
 */
package com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.almevel.newpartybuildings.widget.pullrecycle.BaseListAdapter;

public class MyLinearLayoutManager extends LinearLayoutManager implements ILayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return this;
    }

    @Override
    public int findLastVisiblePosition() {
        return findLastVisibleItemPosition();
    }

    /**
     * Left empty because in a single-column list every item, footer included, already has its own
     * row.
     */
    @Override
    public void setUpAdapter(BaseListAdapter adapter) {
    }
}
