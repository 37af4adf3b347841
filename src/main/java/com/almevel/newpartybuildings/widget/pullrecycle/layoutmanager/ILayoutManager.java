/*
 * Declares what a list layout wrapper supplies: its RecyclerView layout manager, the last visible
 * position, and a hook for the list adapter.
 */
package com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager;

import android.support.v7.widget.RecyclerView;

import com.almevel.newpartybuildings.widget.pullrecycle.BaseListAdapter;

public interface ILayoutManager {

	/** 返回的是LayoutManager */
	RecyclerView.LayoutManager getLayoutManager();

	/** 最后一个可见的item的位置 */
	int findLastVisiblePosition();

	/** 和Adapter联系起来的 */
	void setUpAdapter(BaseListAdapter adapter);
}
