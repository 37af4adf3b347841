/*
 * Extends the support SwipeRefreshLayout with push-to-load-more. dispatchTouchEvent watches each
 * gesture. When a finger lifts after moving up more than the touch slop while the content can no
 * longer scroll down, it marks loading and calls the load-more listener once. The mLoadMore flag
 * stays set until the caller passes false to setLoadMore. Both the refresh and the load-more
 * decisions use canScroll, which also looks inside nested containers that are not lists.
 */
package com.almevel.newpartybuildings.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

/**
 * 下拉刷新，内容滑到底部后继续上拉加载更多。包裹XML中的一个子View。
 */
public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private OnPushLoadMoreListener mPushListener;
    private boolean mLoadMore;
    private float mDownY;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        setOnRefreshListener(listener::onRefresh);
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        mPushListener = listener;
    }

    /** 加载更多的状态，加载结束时传false */
    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Records the start of each gesture; the UP branch compares against this to measure
            // the upward distance.
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPushListener != null && !mLoadMore
                && !isRefreshing() && mDownY - ev.getY() > mTouchSlop && !canScroll(getContent(), 1)) {
            // Set before the callback, so later gestures are ignored until setLoadMore(false).
            mLoadMore = true;
            mPushListener.onLoadMore();
        }
        // Every event still goes on to the base refresh handling, so load-more detection never
        // consumes touches.
        return super.dispatchTouchEvent(ev);
    }

    /** 内容里有能继续向上滚动的View时不触发下拉刷新 */
    @Override
    public boolean canChildScrollUp() {
        return canScroll(getContent(), -1);
    }

    /** XML中的子View（刷新圈是构造时加入的第一个子View，下拉时被移到最后） */
    private View getContent() {
        return getChildAt(getChildAt(0) instanceof ImageView ? 1 : 0);
    }

    private static boolean canScroll(View view, int direction) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        // 列表的行不算：行里的文字能滚动不代表列表能滚动
        if (view instanceof ViewGroup && !(view instanceof RecyclerView) && !(view instanceof AbsListView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Hidden children are skipped, and one visible descendant that can scroll is
                // enough to report true.
                if (group.getChildAt(i).getVisibility() == VISIBLE && canScroll(group.getChildAt(i), direction)) {
                    return true;
                }
            }
        }
        return false;
    }

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }
}
