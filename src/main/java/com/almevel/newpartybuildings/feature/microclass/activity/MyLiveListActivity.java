/*
 * Shows the signed-in user's own live rooms as a paged, pull-to-refresh list, with two buttons
 * that open the create-live and live-preview screens. onRefresh asks the presenter for a page
 * using a counter that resets on refresh and advances after every request. The presenter answers
 * through requestListSuccess or requestListError, which fill or keep mDataList, set load-more and
 * the empty view, and refresh the adapter. Events on the shared RxBus for a published or started
 * preview restart the refresh. The user id is read once during setup and sent with each request.
 */
package com.almevel.newpartybuildings.feature.microclass.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.event.PublishLivePreviewSuccessEvent;
import com.almevel.newpartybuildings.data.event.StartPreviewLiveEvent;
import com.almevel.newpartybuildings.feature.microclass.MicroClassContract;
import com.almevel.newpartybuildings.feature.microclass.domain.MyLiveBean;
import com.almevel.newpartybuildings.feature.microclass.presenter.MyLiveListPresenter;
import com.almevel.newpartybuildings.feature.microclass.viewholder.MyLiveViewholder;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLiveListActivity extends BaseListActivity<MyLiveBean, MicroClassContract.AMyLiveListPresenter> implements MicroClassContract.IMyLiveListView{


    @Bind(R.id.create_my_live)
    FrameLayout create_my_live;

    @Bind(R.id.publish_live)
    FrameLayout publish_live;
    //页数，每次请求后自增一；
    private int page = 1;
    /**
     * Id of the cached user, sent with every list request; it stays null when there is no cached
     * user with an id.
     */
    private String userId;
    /**
     * Parses each list item in requestListSuccess; it is created in initUiAndListener before the
     * first refresh is started.
     */
    private Gson mGson;


    @Override
    public int initContentView() {
        return R.layout.activity_mylivelist;
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        getTitleBar().setSimpleMode("我的直播间");
        // Without a cached user that has an id, the user is logged out and told the login expired,
        // and the rest of setup still runs.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo()) && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId())) {
            userId = UserInfoCache.getMyUserInfo().getId();
        } else {
            LogoutHelper.logout(MyLiveListActivity.this,false);
            ToastUtils.showShort(MyLiveListActivity.this,getString(R.string.show_login_expire));
        }
        // Each of the two subscriptions below restarts the list's refresh when its event type
        // arrives on the bus; bindToLifecycle ends them with the activity.
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(this.<Object>bindToLifecycle())
                .subscribe(o -> {
                    if(o instanceof PublishLivePreviewSuccessEvent){
                        recycler.setRefreshing();
                    }
                }));

        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(this.<Object>bindToLifecycle())
                .subscribe(o -> {
                    if(o instanceof StartPreviewLiveEvent){
                        recycler.setRefreshing();
                    }
                }));
        mGson = new Gson();
        recycler.setRefreshing();
        // throttleFirst keeps only the first tap in each one-second window, so a quick double tap
        // opens one screen, not two.
        bindSubscription(RxView.clicks(create_my_live)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(MyLiveListActivity.this,PublishLiveActivity.class);
                    startActivity(intent);
                }));

        bindSubscription(RxView.clicks(publish_live)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(MyLiveListActivity.this,PublicLivePreviewActivity.class);
                    startActivity(intent);
                }));
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mylive, parent, false);
        return new MyLiveViewholder(view,mDataList,this);
    }

    @Nullable
    @Override
    protected MicroClassContract.AMyLiveListPresenter createPresenter() {
        return new MyLiveListPresenter(MyLiveListActivity.this);
    }

    /**
     * Action 1 restarts from page one, and any other value, such as 2 for load more, keeps the
     * counter. The post-increment sends the current page and then advances it: a refresh sends
     * page 1 and leaves page at 2, so the next load more asks for page 2.
     */
    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<MyLiveBean>();
        }
        if (action == 1){
            page = 1;
        }
        showProgressDialog();
        getPresenter().requestMyLiveList(userId,page++,action);
    }

    /**
     * The response must be a JSON array whose elements each hold a push object with a pushUsers
     * string, which is copied onto the parsed bean. A refresh (action 1) clears the old items
     * first, and a load more appends.
     */
    @Override
    public void requestListSuccess(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        if (action == 1){
            mDataList.clear();
        }
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONObject pushObject = jsonObject.getJSONObject("push");
                MyLiveBean myLiveBean = mGson.fromJson(jsonObject.toString(),MyLiveBean.class);
                myLiveBean.setPushNmaes(pushObject.getString("pushUsers"));
                mDataList.add(myLiveBean);
            }
            // A page shorter than ConstansValue.PAGECOUNT is taken as the last one, so load more
            // is turned off; the toast appears only when a load more comes back short.
            if (jsonArray.length() == 0 || jsonArray.length() < ConstansValue.PAGECOUNT) {
                recycler.enableLoadMore(false);
                if (action == 2) {
                    ToastUtils.showShort(MyLiveListActivity.this, "没有更多数据了...");
                }
            } else {
                //大于等于15可能还有更多，-->允许加载更多
                recycler.enableLoadMore(true);
            }
            adapter.notifyDataSetChanged();
            if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
                isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
            }


        }catch (Exception e){
            requestListError(getString(R.string.show_analysis_error), action);
            e.printStackTrace();
        }
    }

    /**
     * Also reached from requestListSuccess when parsing fails.
     */
    @Override
    public void requestListError(String message, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // A failed load-more asks for the same page next time.
        if (action == 2) {
            page--;
        }
        adapter.notifyDataSetChanged();
        // Existing items stay shown on failure, and the empty view appears only when nothing is
        // loaded. The message itself is shown as the toast.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
        ToastUtils.showShort(MyLiveListActivity.this, message);
    }


}
