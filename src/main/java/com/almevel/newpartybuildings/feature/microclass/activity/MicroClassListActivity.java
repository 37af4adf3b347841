/*
 * Shows a paged, pull-to-refresh list of live classes. onRefresh asks the presenter for a page.
 * The presenter answers through requestListSuccess or requestListError with the same action, 1 for
 * pull-down refresh and 2 for load-more. The page counter, mDataList and the recycler's load-more
 * switch are shared across these calls. Success parses a JSON array into MicroClassBean items and
 * appends them, clearing the list first on refresh; failure rolls the page back on load-more.
 * Either path shows the empty view when no items remain.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.domain.MicroClassBean;
import com.almevel.newpartybuildings.feature.microclass.presenter.MicroClassListPresenter;
import com.almevel.newpartybuildings.feature.microclass.viewholder.MicroClassViewholder;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StatuBarCompat;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MicroClassListActivity extends BaseListActivity<MicroClassBean,MicroClassContract.AMicroClassListPresenter> implements MicroClassContract.IMicroClassListView {

    private int page = 1;

    @Bind(R.id.pullRecycler)
    PullRecycler recycler;

    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    /**
     * Stays null when no user id is cached, because the logout branch below leaves it unset.
     */
    private String userId;

    private String mTitle;

    private Gson mGson;

    @Override
    public int initContentView() {
        //设置状态栏颜色
        StatuBarCompat.compat(this, Color.parseColor("#cb1c1d"));
        return R.layout.activity_micro_classlist_layout;
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        // The title bar shows mTitle as set by handlerIntent, and its right action opens
        // MyLiveListActivity.
        getTitleBar().setSimpleMode(mTitle, new ActionItem(getString(R.string.tip_mylive_room), v -> {
            startActivity(new Intent(MicroClassListActivity.this,MyLiveListActivity.class));
        }));
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo()) && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId())) {
            userId = UserInfoCache.getMyUserInfo().getId();
        } else {
            // Without a cached user id the user is logged out and told the login expired, yet the
            // steps below still run with userId null.
            LogoutHelper.logout(this,false);
            ToastUtils.showShort(this,getString(R.string.show_login_expire));
        }

        // mGson must exist before any response arrives, because requestListSuccess uses it to map
        // each item.
        mGson = new Gson();

        recycler.setRefreshing();
    }

    @Override
    public void handlerIntent(Bundle bundle){
        super.handlerIntent(bundle);
        // Falls back to a fixed default title when the bundle is null, lacks "title" or holds an
        // empty one.
        if (ObjUtil.isNotEmpty(bundle) && bundle.containsKey("title") && StringUtil.isNotEmpty(bundle.getString("title")) ){
            mTitle = bundle.getString("title");
        } else {
            mTitle ="视频直播";
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_microclass, parent, false);
        return new MicroClassViewholder(view, mDataList,this);
    }

    @Nullable
    @Override
    protected MicroClassContract.AMicroClassListPresenter createPresenter() {
        return new MicroClassListPresenter(this);
    }

    @Override
    public void onRefresh(int action) {

        // Ensures mDataList exists before a response tries to clear or append to it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        if (action == 1) {//下拉刷新
            page = 1;
        }

        // page++ sends the current value and then advances it: a refresh asks for 1 and leaves 2,
        // and the next load-more asks for 2 and leaves 3.
        getPresenter().requestMicroClassList(userId, page++, action);

    }

    @Override
    public void requestListSuccess(String response, int action) {
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        // A refresh replaces the list, so old items are dropped before the new page is added;
        // load-more appends.
        if (action==1){
            mDataList.clear();
        }

        try {
            JSONArray jsonArray=new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MicroClassBean microClassBean=mGson.fromJson(jsonObject.toString(),MicroClassBean.class);
                mDataList.add(microClassBean);
            }

            // A short page ends paging: if PAGECOUNT were 10, a reply with 7 items or none
            // disables load-more. A load-more that gets such a page also shows a no-more-data
            // toast.
            if (jsonArray.length()==0||jsonArray.length()<ConstansValue.PAGECOUNT){
                recycler.enableLoadMore(false);
                //加载更多
                if (action== 2){
                    ToastUtils.showShort(this,"没有更多数据了...");
                }
            }else {
                recycler.enableLoadMore(true);
            }
            adapter.notifyDataSetChanged();

            // The empty view depends on the whole list, not the last page, so an empty load-more
            // after earlier pages keeps showing those items.
            if(ObjUtil.isNotEmpty(mDataList)&&mDataList.size()!=0){
                isShowEmptyView(false);
            }else {
                isShowEmptyView(true);
                tvEmpty.setVisibility(View.VISIBLE);
                tvEmpty.setText(getResources().getString(R.string.no_livingclass));
                tvEmpty.setTextColor(getResources().getColor(R.color.color_black_666666));
            }

        } catch (JSONException e) {
            // A body that is not a JSON array goes through the failure path, which for load-more
            // also moves page back.
            requestListError(getString(R.string.show_analysis_error),action);
            e.printStackTrace();
        }
    }

    @Override
    public void requestListError(String message, int action) {
        recycler.onRefreshCompleted();
        // A failed load-more asks for the same page next time.
        if (action == 2) {
            page--;
        }
        // Refreshing the adapter here also covers a refresh whose list was already cleared, or
        // partly filled, before parsing failed.
        adapter.notifyDataSetChanged();
        if(ObjUtil.isNotEmpty(mDataList)&&mDataList.size()!=0){
            isShowEmptyView(false);
        }else {
            isShowEmptyView(true);
            tvEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText(getResources().getString(R.string.no_livingclass));
            tvEmpty.setTextColor(getResources().getColor(R.color.color_black_666666));
        }
        // The message is toasted even when older items stay visible.
        ToastUtils.showShort(this,message);
    }
}
