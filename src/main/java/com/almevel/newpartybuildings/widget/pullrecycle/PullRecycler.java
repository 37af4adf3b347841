/*
 * Wraps a RecyclerView in a SwipeRefreshLayout and reports two kinds of refresh to one
 * OnRecyclerRefreshListener: pull-down (action 1) and load-more (action 2), which fires when the
 * user scrolls down to the last item. mCurrentState records which one is running, and while it is
 * not idle no new load-more fires. The caller must call onRefreshCompleted to stop the spinner,
 * clear the adapter's load-more footer and return to idle. The adapter and the ILayoutManager can
 * be set in either order, because whichever is set second calls setUpAdapter.
 */
package com.almevel.newpartybuildings.widget.pullrecycle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager.ILayoutManager;

/**
 * 下拉刷新、滑到底部加载更多的RecyclerView
 */
public class PullRecycler extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {

    private static final int ACTION_IDLE = 0;
    private static final int ACTION_PULL_TO_REFRESH = 1;
    private static final int ACTION_LOAD_MORE_REFRESH = 2;

    private final SwipeRefreshLayout mSwipeRefreshLayout;
    private final RecyclerView mRecyclerView;
    private ILayoutManager mLayoutManager;
    private BaseListAdapter mAdapter;
    private OnRecyclerRefreshListener listener;
    /**
     * Holds one of the ACTION_ constants; only onRefreshCompleted sets it back to ACTION_IDLE.
     */
    private int mCurrentState = ACTION_IDLE;
    private boolean isLoadMoreEnabled;
    private boolean isPullToRefreshEnabled = true;

    public PullRecycler(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSwipeRefreshLayout = new SwipeRefreshLayout(context);
        mRecyclerView = new RecyclerView(context);
        mSwipeRefreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mSwipeRefreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向上滑到最后一项时加载更多，直到onRefreshCompleted前只触发一次
                if (dy > 0 && mCurrentState == ACTION_IDLE && isLoadMoreEnabled && listener != null
                        && mAdapter != null && mLayoutManager != null
                        && mLayoutManager.findLastVisiblePosition() >= mAdapter.getItemCount() - 1) {
                    // Example: with 20 items, once findLastVisiblePosition reaches 19 while
                    // scrolling down, this branch runs once. The swipe gesture is disabled so a
                    // pull refresh cannot start during the load.
                    mCurrentState = ACTION_LOAD_MORE_REFRESH;
                    mSwipeRefreshLayout.setEnabled(false);
                    mAdapter.onLoadMoreStateChanged(true);
                    listener.onRefresh(ACTION_LOAD_MORE_REFRESH);
                }
            }
        });
    }

    public void setOnRefreshListener(OnRecyclerRefreshListener listener) {
        this.listener = listener;
    }

    public void setLayoutManager(ILayoutManager manager) {
        mLayoutManager = manager;
        mRecyclerView.setLayoutManager(manager.getLayoutManager());
        if (mAdapter != null) {
            manager.setUpAdapter(mAdapter);
        }
    }

    public void setAdapter(BaseListAdapter adapter) {
        mAdapter = adapter;
        mRecyclerView.setAdapter(adapter);
        if (mLayoutManager != null) {
            mLayoutManager.setUpAdapter(adapter);
        }
    }

    public void enablePullToRefresh(boolean enable) {
        isPullToRefreshEnabled = enable;
        mSwipeRefreshLayout.setEnabled(enable);
    }

    public void enableLoadMore(boolean enable) {
        // Off by default; the scroll listener checks it on every scroll event.
        isLoadMoreEnabled = enable;
    }

    /** 显示刷新圈并开始刷新 */
    public void setRefreshing() {
        // Posted, so the spinner and onRefresh run later from the view's message queue rather than
        // inside the caller, for example when this is called right after setup.
        mSwipeRefreshLayout.post(() -> {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        });
    }

    @Override
    public void onRefresh() {
        mCurrentState = ACTION_PULL_TO_REFRESH;
        if (listener != null) {
            listener.onRefresh(ACTION_PULL_TO_REFRESH);
        }
    }

    public void onRefreshCompleted() {
        mSwipeRefreshLayout.setRefreshing(false);
        // Restores the swipe gesture that load-more disabled, but only if pull-to-refresh is still
        // enabled.
        mSwipeRefreshLayout.setEnabled(isPullToRefreshEnabled);
        if (mAdapter != null) {
            mAdapter.onLoadMoreStateChanged(false);
        }
        mCurrentState = ACTION_IDLE;
    }

    public interface OnRecyclerRefreshListener {
        /** @param action 1：下拉刷新，2：加载更多 */
        void onRefresh(int action);
    }
}
