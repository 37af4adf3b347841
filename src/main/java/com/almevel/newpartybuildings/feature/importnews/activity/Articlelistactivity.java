/*
 * Shows a paged, pull-to-refresh list of one channel's articles and opens a tapped item's htmlUrl
 * in BrowserActivity. initUiAndListener uses the title and channelId that handlerIntent read from
 * the bundle, so handlerIntent must run first. onRefreshData sends a page request to the
 * presenter, which answers through requestDataSuccess or requestDataError. These callbacks share
 * mDataList, page and loadMore with onRefreshData, and the action flag tells them whether to
 * replace the list or append to it. Taps on channel 104 items go through addPartyclass first, and
 * its showSuccess or showError callback opens the page.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.importnews.ArticlelistContract;
import com.almevel.newpartybuildings.feature.importnews.presenter.ArticlelistPresenter;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.adapter.NewsAdapter;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章列表
 */
public class Articlelistactivity extends BaseActivity<ArticlelistPresenter> implements ArticlelistContract.IView {

    @Bind(R.id.noview)
    ImageView ivEmpty;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;

    private LinearLayoutManager layoutManager;
    private NewsAdapter mAdapter;
    private ArrayList<ArticleListBean> mDataList;
    /**
     * The page number the next request will send. onRefreshData sends it and then advances it, and
     * a failed load more moves it back by one.
     */
    private int page = 1;
    /**
     * Set only from the size of the last successful page. While it is false, a push to load more
     * sends no request.
     */
    private boolean loadMore = false;// 上拉加载可用
    /**
     * The value "1", compared ignoring case, routes requests to getNewArticlelist. Anything else,
     * including null, routes them to getArticlelist.
     */
    private String type;
    private int channelId;
    private String title;
    private Gson mGson;
    private String isSingle = "0";

    @Override
    public int initContentView() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void initUiAndListener() {
        mGson = new Gson();
        initRefreshLayout();
        initRecyclerView();
        onRefreshData(1);
        // The search action opens SearchLandingActivity with searchType 3, parent channel 0 and
        // this screen's channel as the child channel.
        getTitleBar().setSimpleMode(title,
                new ActionItem(R.drawable.nav_btn_back_nor, (View v) -> Articlelistactivity.this.finish()),
                new ActionItem(R.drawable.nav_btn_search_nor, (View v) -> {
                    Intent intent = new Intent(Articlelistactivity.this, SearchLandingActivity.class);
                    intent.putExtra("searchType", 3);
                    intent.putExtra("parentChannelId", 0);
                    intent.putExtra("childrenCannelId", channelId);
                    Articlelistactivity.this.startActivity(intent);
                }));
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        type = bundle.getString("type");
        title = bundle.getString("channelName");
        // The channel id arrives under the key parentId, which is how MenuActivity sends it.
        // Bundle.getInt gives 0 if the key is missing.
        channelId = bundle.getInt("parentId");
        isSingle = bundle.getString("isSingle");
    }

    @Nullable
    @Override
    protected ArticlelistPresenter createPresenter() {
        return new ArticlelistPresenter(this);
    }


    /**
     * item点击事件
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener((view, position) -> {
            // Channel 104 items record the study first. The page is opened by showSuccess or
            // showError, using the item index.
            if (ObjUtil.isNotEmpty(mDataList.get(position)) && mDataList.get(position).getChannelId() == 104) {
                showProgressDialog();
                getPresenter().addPartyclass(mDataList.get(position).getId(), UserInfoCache.getMyUserInfo().getId(), position);
            } else {
                // All other items skip the record step and open their htmlUrl at once, with the
                // item title.
                Logger.e("H5链接：：：" + mDataList.get(position).getHtmlUrl());
                BrowserActivity.start(this, 2, mDataList.get(position).getHtmlUrl(), mDataList.get(position).getTitle());
            }

        });
    }

    /**
     * 刷新数据
     */
    public void onRefreshData(int action) {
        // action is 1 for refresh and 2 for load more. It goes to the presenter and comes back in
        // the callbacks.
        if (mDataList == null) {
            // Created here because the first call comes from initUiAndListener, before any
            // response arrives. Both callbacks use this list without a null check.
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            // A refresh restarts at page 1. A load more keeps whatever page the previous request
            // left.
            page = 1;
        }
        // Without a cached user no request goes out. The user sees the login-expired message and
        // is logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            showProgressDialog();
            if (StringUtil.isNotEmpty(type) && type.equalsIgnoreCase("1")) {
                // page++ sends the current page, then advances it. A refresh sends 1 and leaves 2,
                // and the next load more sends 2 and leaves 3. A failed load more steps it back.
                getPresenter().getNewArticlelist(UserInfoCache.getMyUserInfo().getId(),
                        0, channelId, page++, action);
            } else {
                getPresenter().getArticlelist(UserInfoCache.getMyUserInfo().getId(),
                        0, channelId, page++, action);
            }

        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData(1);
            }

            @Override
            public void onPullDistance(int distance) {
            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // loadMore stays false until a full page has arrived, so a short or empty page
                // blocks further requests. In that case the load-more state is ended at once.
                if (loadMore) {
                    onRefreshData(2);
                } else {
                    refreshLayout.setLoadMore(false);
                }
            }

            @Override
            public void onPushDistance(int distance) {
            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }

    @Override
    public void requestDataError(int code, int action) {
        // Stops the dialog and both pull indicators before looking at the code, because either
        // kind of request can end here.
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // Undoes the advance made by onRefreshData. For example, a load more sends 2 and leaves 3,
        // and this failure steps back to 2, so the next try asks for page 2 again.
        if (action == 2) {
            page--;
        }
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                // An empty refresh clears the list. An empty load more keeps the rows and turns
                // further loading off.
                if (action == 1) {
                    mDataList.clear();
                    mAdapter.refreshData(mDataList);
                }
                if (action == 2) {
                    loadMore = false;
                    ToastUtils.showShort(this, "没有更多数据了...");
                }
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            default:
                //网络请求异常
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }

        // The empty image follows the list contents, not the outcome. A failed refresh over
        // existing rows therefore still shows those rows.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestDataSuccess(String data, int action) {
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);

        // Only a refresh drops the old rows. A load more appends to them.
        if (action == 1) {
            mDataList.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into a JSON string and parsed into an
                    // ArticleListBean by Gson.
                    ArticleListBean articleListBean = mGson.fromJson(array.get(i).toString(), ArticleListBean.class);
                    mDataList.add(articleListBean);
                }
                // A page of at least PAGECOUNT items turns load more on. For example, if PAGECOUNT
                // were 10, a page of 10 items would enable it and a page of 7 would disable it.
                if (array.length() != 0 && array.length() >= ConstansValue.PAGECOUNT) {
                    loadMore = true;
                } else {
                    loadMore = false;
                    if (action == 2) {
                        ToastUtils.showShort(this, "没有更多数据了...");
                    }
                }
            } else {
                // A non-200 code shows the server's msg. On a load more the page steps back. On a
                // refresh the list stays cleared, so the empty image appears.
                ToastUtils.showShort(this, jsonObject.getString("msg"));
                if (action == 2) {
                    page--;
                }
            }
        } catch (JSONException e) {
            // requestDataError does the page rollback and shows the parse message. Rows parsed
            // before the failure stay in the list, and the adapter is still refreshed below.
            requestDataError(ConstansUrl.ANALYSIS_ERROR, action);
            e.printStackTrace();
        }
        // The adapter gets the whole list after every reply, whether it was a refresh or a load
        // more.
        mAdapter.refreshData(mDataList);

        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showSuccess(String data, int position) {
        hideProgressDialog();
        // Here position is an index into mDataList, not the refresh or load flag.
        BrowserActivity.start(this, 2, mDataList.get(position).getHtmlUrl(), mDataList.get(position).getTitle());
    }

    @Override
    public void showError(int code, int position) {
        hideProgressDialog();
        // The page opens even when recording fails. The error code is not used.
        BrowserActivity.start(this, 2, mDataList.get(position).getHtmlUrl(), mDataList.get(position).getTitle());
    }
}
