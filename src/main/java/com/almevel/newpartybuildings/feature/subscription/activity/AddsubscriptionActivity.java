/*
 * Shows every channel as one flat list with a subscribe toggle on each row. A refresh reads the
 * cached user and asks the presenter for all channels, and showSuccess flattens each group's
 * sonChannels into mDataList. A row click calls add or delete depending on the row's isSub flag.
 * addSuccess or delSuccess then flips that flag at the returned position and posts a
 * Channelsubevent on the bus. userInfo is set only in onRefresh, so row clicks depend on a refresh
 * having run first.
 */
package com.almevel.newpartybuildings.feature.subscription.activity;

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
import com.almevel.newpartybuildings.feature.subscription.data.AllSubscripiton;
import com.almevel.newpartybuildings.feature.subscription.presenter.AddSubscriptionPresenter;
import com.almevel.newpartybuildings.feature.subscription.viewholder.AddsubscriptionViewholder;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddsubscriptionActivity extends BaseListActivity<AllSubscripiton, AddSubscriptionPresenter> implements SubscripitonContract.AddView {
    /**
     * Parses each channel object from the reply into AllSubscripiton; it is created in
     * initUiAndListener before the first refresh is started.
     */
    private Gson mGson;

    /**
     * Taken from the cache on each refresh; its id is the user id passed to every presenter call.
     */
    private UserInfo userInfo;

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        getTitleBar().setSimpleMode(getString(R.string.addsubscription));
        getTitleBar().setLeftOnClickListener(v -> finish());
        mGson = new Gson();
        // Puts the list into its refreshing state, which starts the first load.
        recycler.setRefreshing();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subtitle, parent, false);
        // The holder gets the same mDataList that the callbacks clear and edit, so it binds rows
        // from the current data.
        AddsubscriptionViewholder addsubscriptionViewholder = new AddsubscriptionViewholder(view, mDataList, this);
        addsubscriptionViewholder.setOnItemListener((v, position) -> {
            // isSub "1" is the value addSuccess sets, so such a row is unsubscribed on click and
            // any other value is subscribed. The position goes along so the reply updates the same
            // row.
            if (mDataList.get(position).getIsSub().equals("1")) {
                showProgressDialog();
                getPresenter().delMychannel(userInfo.getId(), mDataList.get(position).getChannelId(), position);
            } else {
                showProgressDialog();
                getPresenter().addMyChannel(userInfo.getId(), mDataList.get(position).getChannelId(), position);
            }
        });
        return addsubscriptionViewholder;
    }

    @Nullable
    @Override
    protected AddSubscriptionPresenter createPresenter() {
        return new AddSubscriptionPresenter(this);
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
            getPresenter().getAllchannel(userInfo.getId());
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
        // Only REQUEST_EMPTY clears the rows. For a parse or request error the rows from the last
        // load stay visible and a toast is shown.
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
        if (ObjUtil.isNotEmpty(mDataList)&&mDataList.size()!=0) {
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
                    JSONObject object = jsonArray.getJSONObject(i);
                    // Each top-level item is a group, and only its sonChannels become rows. For
                    // example, groups with 2 and 3 children give 5 rows, and the group objects
                    // themselves are never listed.
                    if (StringUtil.isNotEmptyResponse(object.getString("sonChannels"))) {
                        JSONArray array = object.getJSONArray("sonChannels");
                        for (int j = 0; j < array.length(); j++) {
                            AllSubscripiton all = mGson.fromJson(array.get(j).toString(), AllSubscripiton.class);
                            mDataList.add(all);
                        }
                    }

                }
            } else {
                ToastUtils.showShort(this, jsonObject.getString("msg"));
            }
        }  catch (JSONException   e) {
            // showError ends the refresh and shows a toast. The lines after the catch then redraw
            // the list and choose the empty view.
            showError(ConstansUrl.ANALYSIS_ERROR);
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        if (ObjUtil.isNotEmpty(mDataList)&&mDataList.size()!=0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    @Override
    public void addSuccess(String jsonString, int position) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONObject object = jsonObject.getJSONObject("data");
                // A data.value above 0 counts as success. Otherwise the row is left as it was and
                // no message is shown.
                if (object.getInt("value") > 0) {
                    mDataList.get(position).setIsSub("1");
                    adapter.notifyDataSetChanged();
                    // Tells bus listeners that the set of subscribed channels has changed.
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
    public void delSuccess(String jsonString, int position) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONObject object = jsonObject.getJSONObject("data");
                if (object.getInt("value") > 0) {
                    // Flips the flag back to "0". The row stays in this list because the list
                    // shows all channels, not just subscribed ones.
                    mDataList.get(position).setIsSub("0");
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
