/*
 * Lists the user's subscribed channels and lets each row be removed or moved up one place.
 * Loading, deleting and reordering all go through SubscriptionPresenter with the cached user's id.
 * The replies come back to showSuccess, delSuccess and changeSuccess, which edit mDataList in
 * place at the passed position. The title bar opens AddsubscriptionActivity, and onResume
 * refreshes again, so changes made there appear on return. Successful deletes and moves post a
 * Channelsubevent on the bus.
 */
package com.almevel.newpartybuildings.feature.subscription.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.Channelsubevent;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.subscription.SubscripitonContract;
import com.almevel.newpartybuildings.feature.subscription.data.SubscriptionBean;
import com.almevel.newpartybuildings.feature.subscription.presenter.SubscriptionPresenter;
import com.almevel.newpartybuildings.feature.subscription.viewholder.MysubscriptionViewholder;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅页面
 */

public class MysubscriptionActivity extends BaseListActivity<SubscriptionBean, SubscriptionPresenter> implements SubscripitonContract.IView {
    /**
     * Parses each element of the reply's data array into a SubscriptionBean; created before the
     * first refresh is started.
     */
    private Gson mGson;

    /**
     * Taken from the cache on each refresh; its id is the user id in every presenter call.
     */
    private UserInfo userInfo;

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        mGson = new Gson();
        // The title bar action opens the add screen. This list reloads in onResume when the user
        // comes back from it.
        getTitleBar().setSimpleMode(getString(R.string.title_mysubscription), new ActionItem(getString(R.string.addsubscription), v -> {
            Intent intent = new Intent(this, AddsubscriptionActivity.class);
            startActivity(intent);
        }));
        getTitleBar().setLeftOnClickListener(v -> finish());
        recycler.setRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes on every return to the screen, so subscriptions changed on the add screen are
        // reloaded here.
        recycler.setRefreshing();
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysubscripiton, parent, false);
        MysubscriptionViewholder mysubscriptionViewholder = new MysubscriptionViewholder(view, mDataList, this);
        mysubscriptionViewholder.setOnItemListener(new MysubscriptionViewholder.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                showProgressDialog();
                // Deletion is keyed by the row's channel id, while reordering below uses the row's
                // own id.
                getPresenter().delMychannel(userInfo.getId(), mDataList.get(position).getChannelId(), position);
            }

            @Override
            public void onSortClick(View v, int position) {
                // A successful reply moves this row up by one place in changeSuccess.
                getPresenter().changepositionMychannel(userInfo.getId(), mDataList.get(position).getId(), position);
            }
        });
        return mysubscriptionViewholder;
    }

    @Nullable
    @Override
    protected SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenter(this);
    }

    @Override
    public void onRefresh(int action) {
        // Callbacks clear and fill the list, so it must exist before the first reply arrives.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        showProgressDialog();
        // Without a cached user there is no id to send, so the screen shows a login-expired toast
        // and logs out instead of loading.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
            getPresenter().getMychannel(userInfo.getId());
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }

    }

    @Override
    public void showError(int errorCode) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);
        // Only REQUEST_EMPTY clears the rows. Parse and request errors keep the last loaded rows
        // and show a toast.
        switch (errorCode) {
            case ConstansUrl.REQUEST_EMPTY:
                mDataList.clear();
                adapter.notifyDataSetChanged();
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }
        // The empty view shows when the list is null or has no rows once the error is handled.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    @Override
    public void showSuccess(String jsonString) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);
        // Cleared before parsing, so a non-200 code or a parse error leaves the list empty and the
        // empty view shows.
        mDataList.clear();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element of data maps straight to one row, with no nested child arrays
                    // as on the add screen.
                    SubscriptionBean subscriptionBean = mGson.fromJson(jsonArray.get(i).toString(), SubscriptionBean.class);
                    mDataList.add(subscriptionBean);
                }
            } else {
                ToastUtils.showShort(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // showError ends the refresh and shows a toast. The lines after the catch still redraw
            // the list and choose the empty view.
            showError(ConstansUrl.ANALYSIS_ERROR);
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    @Override
    public void delSuccess(String jsonString, int position) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONObject object = jsonObject.getJSONObject("data");
                // A data.value above 0 counts as success. The row is removed locally without a
                // reload, so later rows each shift up by one index.
                if (object.getInt("value") > 0) {
                    mDataList.remove(position);
                    adapter.notifyDataSetChanged();
                    RxBusUtil.getInstance().send(new Channelsubevent());
                } else {
                    // A value of 0 or less is treated as a failed delete and reported with a
                    // toast.
                    ToastUtils.showShort(this, "删除失败,请重试");
                }
            } else {
                ToastUtils.showShort(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            showError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

    @Override
    public void changeSuccess(String jsonString, int position) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONObject object = jsonObject.getJSONObject("data");
                if (object.getInt("value") > 0) {
                    // Moves the row up one place. For position 3, the item is taken out and put
                    // back at index 2, which pushes the former index-2 item down to 3. The
                    // server's reply is trusted for the new order, and nothing is reloaded.
                    SubscriptionBean subscriptionBean = mDataList.get(position);
                    mDataList.remove(position);
                    mDataList.add(position - 1, subscriptionBean);
                    adapter.notifyDataSetChanged();
                    RxBusUtil.getInstance().send(new Channelsubevent());
                }
            } else {
                ToastUtils.showShort(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            showError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests tied to this activity when it is destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
