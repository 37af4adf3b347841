/*
 * Shows a channel's sub-channels in a two-column grid and sends each tap to MessageboardActivity,
 * Articlelistactivity, BrowserActivity or TypeNewsActivity, depending on the item's flags.
 * handlerIntent supplies the channelId and channelName. initUiAndListener puts the name in the
 * title bar, and onRefresh sends the id to getMenuList. The presenter replies through
 * requestDataSuccess or requestDataError. Each reply replaces the whole list and turns load more
 * off, since the menu comes back in one request.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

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
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.account.activity.MessageboardActivity;
import com.almevel.newpartybuildings.feature.importnews.MenuContract;
import com.almevel.newpartybuildings.feature.importnews.data.MenuData;
import com.almevel.newpartybuildings.feature.importnews.presenter.MenuPresenter;
import com.almevel.newpartybuildings.feature.importnews.viewholder.MenuViewholder;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager.MyGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义频道列表
 */
public class MenuActivity extends BaseListActivity<MenuData, MenuPresenter> implements MenuContract.IView {

    private String channelName;
    private int channelId;
    private Gson mGson;


    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        mGson = new Gson();
        getTitleBar().setSimpleMode(channelName);
        getTitleBar().setLeftOnClickListener(view -> finish());
        // Lays the items out two per row.
        recycler.setLayoutManager(new MyGridLayoutManager(this, 2));
        recycler.setRefreshing();
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        // Read with getInt, so a missing channelId gives 0 and is sent as such to getMenuList.
        channelId = bundle.getInt("channelId");
        channelName = bundle.getString("channelName");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menudrawview, parent, false);
        // The holder gets the shared mDataList, so the pos in its click callback indexes the same
        // list the replies fill.
        MenuViewholder viewHolder = new MenuViewholder(view, mDataList, this);

        viewHolder.setOnItemListener((view1, pos) -> {
            Intent intent = new Intent();
            // Items with hasContent 0 go to the message board for their channel, whatever hasNext
            // says.
            if (mDataList.get(pos).getHasContent() == 0) {
                intent.setClass(this, MessageboardActivity.class);
                intent.putExtra("title", mDataList.get(pos).getChannelName());
                intent.putExtra("channelId", mDataList.get(pos).getChannelId());
                startActivity(intent);
            } else {
                // When hasNext is "0", the channel id is sent under parentId, the key
                // Articlelistactivity reads. No type extra is set, so that screen will use
                // getArticlelist.
                if (mDataList.get(pos).getHasNext().equals("0")) {
                    intent.setClass(this, Articlelistactivity.class);
                    intent.putExtra("parentId", mDataList.get(pos).getChannelId());
                    intent.putExtra("channelName", mDataList.get(pos).getChannelName());
                    //判断是否是链接
                    if (StringUtil.isNotEmpty(mDataList.get(pos).getSingle()) && mDataList.get(pos).getSingle().equalsIgnoreCase("1")) {
                        BrowserActivity.start(this, 2, mDataList.get(pos).getHtmlUrl(), mDataList.get(pos).getTitle());
                        intent.putExtra("isSingle", "1");
                    } else {
                        intent.putExtra("isSingle", "0");
                        startActivity(intent);
                    }

                } else if (mDataList.get(pos).getHasNext().equals("1")) {
                    intent.setClass(this, TypeNewsActivity.class);
                    intent.putExtra("channleId", mDataList.get(pos).getChannelId());
                    intent.putExtra("channelName", mDataList.get(pos).getChannelName());
                    startActivity(intent);
                }
            }
        });
        return viewHolder;
    }

    @Nullable
    @Override
    protected MenuPresenter createPresenter() {
        return new MenuPresenter(this);
    }


    @Override
    public void requestDataSuccess(String data) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);
        // The list is cleared before parsing, so a non-200 reply leaves it empty and the empty
        // view appears.
        mDataList.clear();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONArray array = jsonObject.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element is turned back into a JSON string and parsed into a
                    // MenuData by Gson.
                    MenuData menuData = mGson.fromJson(array.get(i).toString(), MenuData.class);
                    mDataList.add(menuData);
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // Rows parsed before the failure stay in the list. requestDataError then shows the
            // parse message and sets the empty view from what is left.
            requestDataError(ConstansUrl.ANALYSIS_ERROR);
            e.printStackTrace();
        }

        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    @Override
    public void requestDataError(int code) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);

        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                // Only an empty reply clears the grid. Parse and network errors keep the previous
                // items on screen.
                mDataList.clear();
                adapter.notifyDataSetChanged();
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this, getResources().getString(R.string.show_analysis_error));
                break;
            default:
                //网络请求异常
                ToastUtils.showShort(this, getResources().getString(R.string.show_request_error));
                break;
        }

        // The empty view follows the list contents, not the error code.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }

    }

    /**
     * @param action 1：刷新数据，2：上拉加载数据
     */
    @Override
    public void onRefresh(int action) {
        // action is not used here. Both refresh and load more fetch the whole menu.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        showProgressDialog();
        // Without a cached user no request goes out. The user sees the login-expired message and
        // is logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            getPresenter().getMenuList(userInfo.getId(), channelId);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }
    }

}
