/*
 * Fragment that shows a paged article list for one channel in a pull-to-refresh RecyclerView;
 * tapping an item opens its HTML URL in BrowserActivity. onRefreshData asks the presenter for a
 * page, and the presenter answers through requestDataSuccess or requestDataError with the same
 * action. Action 1 replaces the list and action 2 appends to it. The page counter, the loadMore
 * flag and mDataList are shared by these calls and carry the paging state between requests. If no
 * cached user is found, the fragment logs out instead of requesting.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseFragment;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.importnews.ArticlelistContract;
import com.almevel.newpartybuildings.feature.importnews.presenter.ArticlelistPresenter;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.adapter.NewsAdapter;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleTabFragment extends BaseFragment<ArticlelistPresenter> implements
        ArticlelistContract.IView {
    @Bind(R.id.noview)
    ImageView ivEmpty;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;
    private NewsAdapter mAdapter;
    private ArrayList<ArticleListBean> mDataList;
    private LinearLayoutManager layoutManager;

    private Gson mGson;

    /**
     * The next page to request. It is reset to 1 on refresh and post-incremented when a request is
     * sent, so after the first request it is 2. A failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Set to true only after a successful page holds at least PAGECOUNT items. Until then a
     * push-to-load-more gesture is refused.
     */
    private boolean loadMore = false;


    private int channelId;
    private int parentId;
    /**
     * A value of "1" (in any case) selects getNewArticlelist; any other value, including null,
     * selects getArticlelist.
     */
    private String type;

    /**
     * The argument keys stored here must match the ones handlerIntent reads.
     */
    public static ArticleTabFragment newInstance(String title, int parentId, int channelId, String type) {
        Bundle args = new Bundle();
        args.putString("tabname", title);
        args.putInt("parentId", parentId);
        args.putInt("channelId", channelId);
        args.putString("type", type);
        ArticleTabFragment tf = new ArticleTabFragment();
        tf.setArguments(args);
        return tf;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recyclerview, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void initUIAndListener(View view) {
        mGson = new Gson();
        // The refresh layout and adapter are set up before the first request, because the response
        // callbacks write to both.
        initRefreshLayout();
        initRecyclerView();

        //初始化网络数据
        onRefreshData(1);

    }

    @Override
    public void handlerIntent(Bundle bundle) {
        // getArguments() is only non-null when the fragment was created through newInstance;
        // otherwise these reads throw.
        channelId = getArguments().getInt("channelId");
        parentId = getArguments().getInt("parentId");
        type = getArguments().getString("type");

    }

    @Nullable
    @Override
    protected ArticlelistPresenter createPresenter() {
        return new ArticlelistPresenter(getActivity());
    }

    /***
     * 初始化RecyclerView
     */
    private void initRecyclerView() {

        //初始化RecyclerView
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //将Adapter与 RecyclerView关联
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemListener((view, position) -> {
            // The position indexes mDataList directly, so this relies on the adapter showing
            // mDataList in the same order, which holds because each update passes the whole list
            // to refreshData.
            BrowserActivity.start(getActivity(), 2, mDataList.get(position).getHtmlUrl(), mDataList.get(position).getTitle());

        });
    }


    /**
     * 刷新数据
     *
     * @param action 1--刷新数据   2-- 加载更多数据
     */
    public void onRefreshData(int action) {
        // Created lazily, because the response callbacks clear and add to this list.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            page = 1;
        }
        showProgressDialog();
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {

            // 获取UserId
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            if (StringUtil.isNotEmpty(type) && type.equalsIgnoreCase("1")) {
                // Post-increment sends the current page and then advances the counter. For
                // example, a load-more sends 3 and leaves 4; if it fails, page-- brings it back to
                // 3 so the next try asks for 3 again.
                getPresenter().getNewArticlelist(userInfo.getId(), parentId, channelId, page++, action);
            } else {
                getPresenter().getArticlelist(userInfo.getId(), parentId, channelId, page++, action);

            }
        } else {
            // Without a cached user, no request is sent and page keeps its value; the user sees a
            // toast and is logged out.
            hideProgressDialog();
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(), false);
        }
    }


    /***
     * 初始化RefreshLayout
     */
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
                if (loadMore) {
                    onRefreshData(2);
                } else {
                    // When loadMore is false, the load-more indicator is stopped at once without
                    // requesting anything.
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
    public void requestDataSuccess(String response, int action) {
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // On refresh, the old items are cleared only when the reply arrives, so they stay on
        // screen while the request runs.
        if (action == 1) {
            mDataList.clear();
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            // The server code is compared as a string. Any other code shows the server's msg text
            // and, for a load-more, steps page back.
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONArray array = jsonObject.getJSONArray("data");

                for (int i = 0; i < array.length(); i++) {
                    ArticleListBean articleListBean = mGson.fromJson(array.get(i).toString(), ArticleListBean.class);
                    mDataList.add(articleListBean);
                }

                // A full page means more may follow; a short or empty page ends paging until the
                // next successful full page.
                if (array.length() != 0 && array.length() >= ConstansValue.PAGECOUNT) {
                    loadMore = true;

                } else {
                    loadMore = false;
                    if (action == 2) {
                        ToastUtils.showShort(getActivity(), "没有更多数据了...");
                    }
                }
            } else {
                ToastUtils.showShort(getActivity(), jsonObject.getString("msg"));
                if (action == 2) {
                    page--;
                }
            }

        } catch (JSONException e) {
            // Malformed JSON is handled as ANALYSIS_ERROR, which also steps page back for a
            // load-more. Any items already parsed stay in the list and are still shown below.
            requestDataError(ConstansUrl.ANALYSIS_ERROR, action);
            e.printStackTrace();
        }
        // The adapter is refreshed on every path, including the non-200 and parse-error ones, so
        // the list shown always matches mDataList.
        mAdapter.refreshData(mDataList);

        // The empty-state image is shown whenever the list has no items after this reply.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);

        } else {
            ivEmpty.setVisibility(View.VISIBLE);

        }
    }


    @Override
    public void showSuccess(String response, int position) {

    }

    @Override
    public void showError(int code, int position) {

    }

    @Override
    public void requestDataError(int code, int action) {
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // Undoes the post-increment from onRefreshData, so a failed load-more is retried with the
        // same page.
        if (action == 2) {
            page--;
        }
        switch (code) {
            case ConstansUrl.ANALYSIS_ERROR:  //解析问题
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_analysis_error));
                break;
            // On refresh, an empty reply empties the list on screen; on load-more, it stops
            // further paging.
            case ConstansUrl.REQUEST_EMPTY:
                if (action == 1) {
                    //刷新数据
                    mDataList.clear();
                    mAdapter.refreshData(mDataList);
                }
                if (action == 2) {
                    loadMore = false;
                    ToastUtils.showShort(getActivity(), "没有更多数据了...");
                }
                break;
            default:  // 请求失败
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_request_error));
                break;
        }
        // The same empty-state check as on success, so a failed refresh over an empty list still
        // shows the image.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);

        } else {
            ivEmpty.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound view fields to null after the view is gone; late callbacks that touch
        // refreshLayout or ivEmpty would then find null.
        ButterKnife.unbind(this);
    }
}
