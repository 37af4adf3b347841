/*
 * Shows a paged list of articles for the cached user in a RecyclerView with pull-to-refresh and
 * push-to-load-more. onRefreshData asks the presenter for a page, passing action 1 for a refresh
 * from page 1 or 2 for the next page. Results come back through requestDataSuccess and
 * requestDataError, which branch on the same action codes. The listeners and both callbacks share
 * mDataList, page and loadMore: a success appends parsed items and decides whether more pages may
 * exist. Both callbacks stop the spinners and show the empty image only when the list holds
 * nothing.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.adapter.NewsAdapter;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.feature.mine.PartyclassContract;
import com.almevel.newpartybuildings.feature.mine.presenter.PartyclassPresenter;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**介绍   我的界面    党员课堂
 */
public class PartyClassactivity extends BaseActivity<PartyclassPresenter> implements PartyclassContract.IView {
    @Bind(R.id.noview)
    ImageView         ivEmpty;
    @Bind(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;

    @Bind(R.id.recyclerView)
    RecyclerView      recyclerView;
    private NewsAdapter       mAdapter;
    private Gson              mGson;
    private LinearLayoutManager layoutManager;
    private ArrayList<ArticleListBean> mDataList;
    /**
     * Next page number to request. onRefreshData sends it and then advances it, so after a refresh
     * it holds 2; a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Set true only by a successful page of at least PAGECOUNT items, and it starts false, so no
     * pull-up sends a request before the first full page has arrived.
     */
    private boolean loadMore = false;
    @Override
    public int initContentView() {
        return R.layout.activity_recyclerview;
    }
    @Override
    public void handlerIntent(Bundle intentArgument) {
    }
    @Nullable
    @Override
    protected PartyclassPresenter createPresenter() {
        return new PartyclassPresenter(this);
    }
    @Override
    public void initUiAndListener() {
        mGson = new Gson();
        initRefreshLayout();
        initRecyclerView();
        // First load runs as a refresh from page 1, with the progress dialog shown.
        onRefreshData(1);
        getTitleBar().setSimpleMode(getString(R.string.learning));
        getTitleBar().setLeftOnClickListener(view->finish());
    }
    private void initRecyclerView(){
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Position indexes mDataList, so the adapter must be showing that same list; each result
        // passes it to refreshData.
        mAdapter.setOnItemListener(
                (v, position) -> BrowserActivity.start(PartyClassactivity.this, 2, mDataList.get(position).getHtmlUrl(), mDataList.get(position).getTitle())
        );
    }

    /**
     * Action 1 restarts from page 1; any other value keeps the current page. Trace: a refresh
     * sends page 1 and leaves page at 2, and the next load-more sends 2 and leaves 3. Without a
     * cached user no request is sent, page stays unchanged, and the user is logged out instead.
     */
    public void onRefreshData(int action) {
        // Created lazily so the callbacks always have a list to clear or fill, even when the first
        // request fails.
        if (mDataList==null){
            mDataList=new ArrayList<>();
        }
        if (action == 1) {
            page = 1;
        }
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())){
            showProgressDialog();
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            // Post-increment: the current page is sent, and page moves on before any answer
            // arrives.
            getPresenter().getLearningList(userInfo.getId(), page++, action);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this,false);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setOnPullRefreshListener(
                new SuperSwipeRefreshLayout.OnPullRefreshListener() {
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
        refreshLayout.setOnPushLoadMoreListener(
                new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // False means the last page was short or empty, so the spinner is closed
                        // without a request.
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

    /**
     * Stops the dialog and both spinners for every state before reporting the state, so no spinner
     * is left running after a failure.
     */
    @Override
    public void requestDataError(int state, int action) {
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // The failed page was not loaded, so the next pull-up asks for it again.
        if (action == 2) {
            page--;
        }
        switch (state) {
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            case ConstansUrl.REQUEST_EMPTY:
                // An empty refresh clears the old items so the empty image shows; an empty
                // load-more keeps them and blocks further pull-up requests.
                if (action == 1) {
                    mDataList.clear();
                    mAdapter.refreshData(mDataList);
                }
                if (action == 2) {
                    loadMore = false;
                    ToastUtils.showShort(this, "没有更多数据了...");
                }
                break;
            default:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }
        // Runs after every branch, so the empty image tracks the list even when only a toast was
        // shown.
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
        // Cleared before parsing, so a refresh whose body fails to parse or has a non-200 code
        // leaves the list, and the adapter, empty.
        if (action == 1) {
            mDataList.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only a code equal to CODE_200 adds items; any other code shows the server's msg and,
            // for a load-more, steps page back so the same page is asked for again.
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONArray arrays = jsonObject.getJSONArray("data");
                for (int i = 0; i < arrays.length(); i++) {
                    // Each element is turned back into JSON text and read by Gson into an
                    // ArticleListBean, appended after the items already held.
                    ArticleListBean bean = mGson.fromJson(arrays.get(i).toString(), ArticleListBean.class);
                    mDataList.add(bean);
                }
                // A page exactly PAGECOUNT long enables load-more; a page one item shorter, or an
                // empty one, disables it.
                if (arrays.length() != 0 && arrays.length() >= ConstansValue.PAGECOUNT) {
                    loadMore = true;
                } else {
                    loadMore = false;
                    if (action == 2) {
                        ToastUtils.showShort(this, "没有更多数据了...");
                    }
                }
                // The whole list is passed each time, so after a load-more the old and new items
                // show together.
                mAdapter.refreshData(mDataList);
            } else {
                ToastUtils.showShort(this, jsonObject.getString("msg"));
                mAdapter.refreshData(mDataList);
                if (action == 2) {
                    page--;
                }
            }
        } catch (JSONException e) {
            // Parse failures go through the 406 branch, which stops both spinners, steps the page
            // back and shows the parse error toast.
            mAdapter.refreshData(mDataList);
            requestDataError(ConstansUrl.ANALYSIS_ERROR, action);
            e.printStackTrace();
        }
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
        }
    }

}
