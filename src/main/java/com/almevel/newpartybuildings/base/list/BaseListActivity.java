/*
 * Supplies a reusable activity that shows a pull-to-refresh list of T items, with an empty-state
 * image and label. Subclasses supply the row view holders and fill mDataList. initContentView
 * names the layout, and initUiAndListener needs that layout already set, since it looks up the
 * recycler and both empty views in it. It then builds a ListAdapter and gives the recycler this
 * activity as refresh listener, a layout manager and the adapter. The inner ListAdapter asks the
 * enclosing activity for the data and the overridable hooks on each call, so subclasses override
 * hooks rather than the adapter.
 */
package com.almevel.newpartybuildings.base.list;

import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseListAdapter;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.DividerItemDecoration;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;
import com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager.ILayoutManager;
import com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;

public abstract class BaseListActivity<T, P extends BasePresenter> extends BaseActivity<P> implements PullRecycler.OnRecyclerRefreshListener {

    protected BaseListAdapter adapter;

    protected PullRecycler recycler;
    protected TextView tv_empty;
    protected ImageView iv_empty;


    @Override
    public int initContentView() {
        return R.layout.activity_base_list;
    }

    @Override
    public void initUiAndListener() {
        // The ids pullRecycler, tv_empty and iv_empty must exist in activity_base_list, because
        // the calls below and both isShowEmptyView methods use these fields without null checks.
        recycler = findViewById(R.id.pullRecycler);
        tv_empty = findViewById(R.id.tv_empty);
        iv_empty = findViewById(R.id.iv_empty);
        adapter = new ListAdapter();
        recycler.setOnRefreshListener(this);
        recycler.setLayoutManager(getLayoutManager());
        recycler.setAdapter(adapter);
    }

    @Override
    public void handlerIntent(Bundle bundle) {
    }


    /**
     * Override to change how rows are laid out; the default is a linear manager built from the
     * application context rather than from the activity.
     */
    protected ILayoutManager getLayoutManager() {
        return new MyLinearLayoutManager(getApplicationContext());
    }

    protected RecyclerView.ItemDecoration getItemDecoration() {
        return new DividerItemDecoration(getApplicationContext(), R.drawable.list_divider);
    }

    /**
     * Per-position hooks read through ListAdapter. The defaults mark no row as a section header
     * and give every row view type 0, so getViewHolder always receives viewType 0 unless
     * getItemType is overridden.
     */
    protected boolean isSectionHeader(int position) {
        return false;
    }

    protected int getItemType(int position) {
        return 0;
    }

    /**
     * Rows shown by the adapter. While it is null the adapter reports 0 data rows, so a subclass
     * must assign it for anything to appear.
     */
    protected ArrayList<T> mDataList;

    /**
     * 创建item内容布局
     *
     * @param parent
     * @param viewType
     * @return
     */
    protected abstract BaseViewHolder getViewHolder(ViewGroup parent, int viewType);


    /**
     * 是否显示空数据视图
     *
     * @param isShow
     */
    protected void isShowEmptyView(boolean isShow) {

        // Only iv_empty changes visibility here: in both branches tv_empty is hidden and the
        // recycler stays visible.
        if (isShow) {
            iv_empty.setVisibility(View.VISIBLE);
            tv_empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        } else {
            iv_empty.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 是否显示空数据视图，可指定提示文字和图片
     *
     * @param isShow
     */
    protected void isShowEmptyView(boolean isShow, String text, @DrawableRes int res) {

        // With isShow true, the image is set to res on every call, and the label is shown only
        // when StringUtil.isEmpty rejects text. For example, isShowEmptyView(true, "No data",
        // icon) shows both the icon and "No data". With isShow false, both empty views are hidden
        // and text and res are ignored.
        if (isShow) {
            iv_empty.setVisibility(View.VISIBLE);
            if (StringUtil.isEmpty(text)) {
                tv_empty.setVisibility(View.GONE);
            } else {
                tv_empty.setVisibility(View.VISIBLE);
                tv_empty.setText(text);
            }
            iv_empty.setImageResource(res);
            recycler.setVisibility(View.VISIBLE);
        } else {
            iv_empty.setVisibility(View.GONE);
            tv_empty.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Inner, non-static adapter, so each count, type and header query reads the enclosing
     * activity's current mDataList and hooks.
     */
    public class ListAdapter extends BaseListAdapter {


        @Override
        protected BaseViewHolder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
            return getViewHolder(parent, viewType);
        }

        @Override
        protected int getDataCount() {
            return mDataList != null ? mDataList.size() : 0;
        }

        @Override
        protected int getDataViewType(int position) {
            return getItemType(position);
        }

        @Override
        public boolean isSectionHeader(int position) {
            return BaseListActivity.this.isSectionHeader(position);
        }
    }
}
