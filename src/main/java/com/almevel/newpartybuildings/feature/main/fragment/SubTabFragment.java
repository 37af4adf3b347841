/*
 * Shows one subscription channel's articles as a paged list with pull-to-refresh and
 * push-to-load-more. Both gestures go through onRefreshData, which asks SubTabPresenter for one
 * page for the cached user and this channel. The presenter answers through showSuccess or
 * showError with the same action code. Those callbacks stop the progress and refresh indicators,
 * replace or extend mDataList, correct the page counter, set the loadMore flag and toggle the
 * empty image. The page counter is advanced when a request is sent and stepped back when a
 * load-more fails, so it names the next page to ask for.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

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
import com.almevel.newpartybuildings.feature.main.SubTabContract;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.adapter.NewsAdapter;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.feature.main.presenter.SubTabPresenter;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义频道的界面
 */

public class SubTabFragment extends BaseFragment<SubTabPresenter> implements SubTabContract.IView{

    @Bind(R.id.noview)
    ImageView ivEmpty;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    private ArrayList<ArticleListBean> mDataList;
    /**
     * Next page to request, counted from 1; a refresh resets it to 1.
     */
    private int page = 1;
    private NewsAdapter mAdapter;
    private Gson mGson;
    /**
     * Starts false and is set by each reply. It is true only after a page that held at least
     * ConstansValue.PAGECOUNT items, and only then does a load-more gesture send a request.
     */
    private boolean loadMore = false;
    /**
     * Channel whose articles are listed, read from the "tabid" argument and sent with every
     * request.
     */
    private int channelId;




    /**
     * Stores the tab name and channel id as fragment arguments, so they are still there if the
     * fragment is recreated; only "tabid" is read back, in handlerIntent.
     */
    public static SubTabFragment newInstance(String tabname,int tabid) {

        Bundle args = new Bundle();
        args.putString("tabname",tabname);
        args.putInt("tabid",tabid);
        SubTabFragment fragment = new SubTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_recyclerview,container,false);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initUIAndListener(View view) {
        mGson = new Gson();
        initRefreshLayout();
        initRecyclerView();
        // Requests the first page as soon as the views are ready, with channelId as handlerIntent
        // left it (0 if it has not run).
        onRefreshData(1);
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        channelId = getArguments().getInt("tabid");
    }

    @Nullable
    @Override
    protected SubTabPresenter createPresenter() {
        return new SubTabPresenter(getActivity());
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new NewsAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        // The click position indexes mDataList directly; this matches the rows because the adapter
        // is handed this same list in every refreshData call.
        mAdapter.setOnItemListener((v, position) -> BrowserActivity.start(getActivity(),2, mDataList.get(position).getHtmlUrl(),mDataList.get(position).getTitle()));
    }



    // action: 1 = refresh from the first page, 2 = load the next page
    public void onRefreshData(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // A refresh restarts at page 1; a load-more keeps the counter, which already points one
        // past the last page sent.
        if (action == 1) {
            page = 1;
        }
        if(ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())){
            showProgressDialog();
            UserInfo myUserInfo = UserInfoCache.getMyUserInfo();
            // page++ sends the current value and then advances it. For example, a refresh sends 1
            // and leaves 2, and the next load-more sends 2 and leaves 3.
            getPresenter().getSubContentlist(myUserInfo.getId(), channelId, page++, action);
        }else{
            // With no cached user, no request is made: the user is told the login expired and is
            // logged out.
            ToastUtils.showShort(getActivity(),getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(),false);
        }
    }

    private void initRefreshLayout() {
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                onRefreshData(1);
            }
        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }

            @Override
            public void onLoadMore() {
                // After a short last page, no request is sent and only the load-more indicator is
                // stopped.
                if (loadMore) {
                    onRefreshData(2);
                } else {
                    refreshLayout.setLoadMore(false);
                }
            }
        });
    }

    @Override
    public void showSuccess(String data, int action) {
        try {
            hideProgressDialog();
            refreshLayout.setRefreshing(false);
            refreshLayout.setLoadMore(false);
            // A refresh replaces the list, so old rows are dropped before the new page is
            // appended; a load-more keeps them and appends.
            if(action == 1){
                mDataList.clear();
            }
            JSONObject obj = new JSONObject(data);
            if(obj.getString("code").equals(ConstansValue.CODE_200)){
                JSONArray array = obj.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    ArticleListBean article = mGson.fromJson(array.get(i).toString(), ArticleListBean.class);
                    mDataList.add(article);
                }
                // A page with fewer than ConstansValue.PAGECOUNT items (including none) is taken
                // as the last, so further load-more gestures stop requesting. The "no more data"
                // toast appears only for a load-more, not for a refresh.
                if(array.length() == 0 || array.length()<ConstansValue.PAGECOUNT){
                    loadMore = false;
                    if (action == 2) {
                        ToastUtils.showShort(getActivity(),"没有更多数据了...");
                    }
                }else{
                    loadMore = true;
                }
            }else{
                ToastUtils.showShort(getActivity(),obj.getString("msg"));
                if (action == 2) {
                    // Undoes the page++ from onRefreshData so the next load-more asks for the same
                    // page again; for example, a failed request for page 3 leaves the counter at
                    // 3.
                    page--;
                }
            }
        }catch (JSONException e) {
            // A malformed body goes through showError, which also steps the page back for a
            // load-more. Execution then continues below, so the adapter and empty image still show
            // whatever mDataList holds, which after a refresh may already be cleared.
            showError(ConstansUrl.ANALYSIS_ERROR, action);
            e.printStackTrace();
        }
        mAdapter.refreshData(mDataList);
        if(!ObjUtil.isNotEmpty(mDataList)||mDataList.size()==0){
            ivEmpty.setVisibility(View.VISIBLE);
        }else{
            ivEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(int code, int action) {
        hideProgressDialog();
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // Same rollback as in showSuccess: the page number that failed is reused by the next
        // load-more.
        if (action == 2) {
            page--;
        }
        switch (code) {
            // An empty reply to a refresh clears the list; an empty reply to a load-more only ends
            // paging and tells the user.
            case ConstansUrl.REQUEST_EMPTY:
                if (action == 1) {
                    mDataList.clear();
                    mAdapter.refreshData(mDataList);
                }
                if (action == 2) {
                    loadMore = false;
                    ToastUtils.showShort(getActivity(),"没有更多数据了...");
                }
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(getActivity(),getResources().getString(R.string.show_request_error));
                break;
        }
        // The empty image follows the list: visible when mDataList is null or has no items, hidden
        // otherwise.
        if(!ObjUtil.isNotEmpty(mDataList)||mDataList.size()==0){
            ivEmpty.setVisibility(View.VISIBLE);
        }else{
            ivEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // After the views are unbound, asks HttpUtils to cancel requests registered for the host
        // activity.
        HttpUtils.getInstance().cancel(getActivity());
    }


}
