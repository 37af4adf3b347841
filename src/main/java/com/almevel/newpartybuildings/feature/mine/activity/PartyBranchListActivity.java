/*
 * Lists the branches a user can belong to, page by page, and lets the user switch to another one.
 * The intent supplies the current branch name. onRefresh asks the presenter for a page, and
 * requestDataSuccess parses the JSON reply into PartyBranchBean rows, marking the row whose name
 * matches. A PartyBranchEvent on the RxBus shows the picked name at once and asks the presenter to
 * change the branch. changeBranchSuccess then moves the mark to the new row, while
 * changeBranchError puts the confirmed name back.
 */
package com.almevel.newpartybuildings.feature.mine.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.event.PartyBranchEvent;
import com.almevel.newpartybuildings.feature.mine.PartyBranchContract;
import com.almevel.newpartybuildings.feature.mine.bean.PartyBranchBean;
import com.almevel.newpartybuildings.feature.mine.presenter.PartyBranchPresenter;
import com.almevel.newpartybuildings.feature.mine.viewholder.PartyBranchViewHolder;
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

/**
 * 描述: 所属联合党支部列表
 */
public class PartyBranchListActivity extends BaseListActivity<PartyBranchBean, PartyBranchPresenter> implements PartyBranchContract.IView {

    /**
     * userId is taken from the cached user; when that is missing the user is logged out and userId
     * stays null.
     */
    private String userId;
    private String branchId;
    /**
     * branchName is the confirmed branch. It comes from the intent, or is an empty string when
     * absent, and is replaced only after a successful change.
     */
    private String branchName;
    private Gson mGson;
    @Bind(R.id.my_branch_name_tv_id)
    TextView myBranchNameTvId;
    /**
     * partyName holds the name picked in the latest event until the server accepts or rejects the
     * change.
     */
    private String partyName;

    @Override
    public int initContentView() {
        return R.layout.activity_party_branch_list;
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        getTitleBar().setSimpleMode("所属联合党支部");

        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo()) && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId())) {
            userId = UserInfoCache.getMyUserInfo().getId();
        } else {
            //异常退出
            LogoutHelper.logout(this, false);
            ToastUtils.showShort(this, getString(R.string.show_login_expire));
        }
        mGson=new Gson();

        recycler.setRefreshing();

        myBranchNameTvId.setText(branchName);


        // compose(bindToLifecycle()) ties this subscription to the activity's lifecycle; bus
        // events of any other type are ignored.
        bindSubscription(RxBusUtil.getInstance()
                .toObservable()
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    if (o instanceof PartyBranchEvent) {
                      myBranchNameTvId.setText(  ((PartyBranchEvent) o).getBranchName());
                        partyName = ((PartyBranchEvent)o).getBranchName().toString();
                        // The label already shows the picked name before the server answers; on
                        // failure changeBranchError puts branchName back.
                        showProgressDialog();
                        getPresenter().getChangePartyBranch(((PartyBranchEvent) o).getBranchId(),userId);

                    }
                }));



    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_partybranch_layout, parent, false);
        // The view holder gets the same mDataList this activity fills, so it reads the rows with
        // their ischeckid marks.
        return new PartyBranchViewHolder(view, this, mDataList);
    }

    @Nullable
    @Override
    protected PartyBranchPresenter createPresenter() {
        return new PartyBranchPresenter(this);
    }
    /**
     * The next page to request. It is reset to 1 on refresh, advanced after each request and
     * stepped back when a load-more fails.
     */
    private int page = 1;
    @Override
    public void onRefresh(int action) {
        // Creating the list here lets requestDataSuccess clear it or append to it even on the
        // first load.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }


        // Action 1 restarts from page 1. page++ sends the current page and then moves to the next
        // one: a refresh sends 1 and leaves page at 2, and a following load-more sends 2 and
        // leaves 3.
        if (action == 1) {
            page = 1;
        }
        showProgressDialog();
        getPresenter().getBranchListData(userId, page++, action);
    }

    @Override
    public void requestDataError(int code, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // The failed page was not loaded, so the next load-more asks for it again.
        if (action == 2) {
            page--;
        }
        // The empty view appears only when no rows are held, so a failed load-more keeps the
        // earlier rows on screen.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }

        ToastUtils.showShort(this, code);

    }

    @Override
    public void requestDataSuccess(String data, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        // A refresh (action 1) replaces the list; a load-more (action 2) appends to what is
        // already there.
        if (action == 1) {
            mDataList.clear();
        }
        PartyBranchBean branchBean = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectData = jsonArray.getJSONObject(i);
                branchBean = mGson.fromJson(jsonObjectData.toString(), PartyBranchBean.class);
                // The row whose name matches the branch from the intent, or the last confirmed
                // change, gets its own id as ischeckid.
                if(branchName.equalsIgnoreCase(branchBean.getBranchName())){
                    branchBean.setIscheckid(branchBean.getId());
                }
                mDataList.add(branchBean);
            }
            // A page with at least PAGECOUNT rows may have a next page, so load-more stays on. A
            // shorter or empty page turns it off and, for a load-more, tells the user nothing more
            // is left.
            if (jsonArray.length() != 0) {
                if(jsonArray.length() >= ConstansValue.PAGECOUNT){
                    recycler.enableLoadMore(true);
                }else{
                    recycler.enableLoadMore(false);
                    if (action == 2) {
                        ToastUtils.showShort(this, "没有更多数据了...");
                    }
                }
            } else {
                recycler.enableLoadMore(false);
                if (action == 2) {
                    ToastUtils.showShort(this, "没有更多数据了...");
                }
            }
            adapter.notifyDataSetChanged();
            if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
                isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
            }
        } catch (Exception e) {
            requestDataError(ConstansUrl.ANALYSIS_ERROR, action);
            e.printStackTrace();
        }
    }

    @Override
    public void changeBranchSuccess(String data) {
        hideProgressDialog();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            JSONObject jsonData = jsonObject.getJSONObject("data");
            String value = jsonData.getString("value");
            // Only a value of "1" counts as success. Any other value, like a reply that cannot be
            // read, is handled as a failed change.
            if(value.equalsIgnoreCase("1")){
                ToastUtils.showShort(this,"修改支部成功");
                myBranchNameTvId.setText(partyName);
                branchName = partyName;
                // Rows whose name matches the new branch get their own id as ischeckid and all
                // others get "100000", so only the new branch stays marked.
                for(int i=0;i<mDataList.size();i++){
                    if(mDataList.get(i).getBranchName().equalsIgnoreCase(partyName)){
                        mDataList.get(i).setIscheckid(mDataList.get(i).getId());
                    }else{
                        mDataList.get(i).setIscheckid("100000");
                    }
                }
                adapter.notifyDataSetChanged();

            } else {
                changeBranchError();
            }
        } catch (JSONException e) {
            changeBranchError();
            e.printStackTrace();
        }


    }


    @Override
    public void changeBranchError() {
        hideProgressDialog();
        ToastUtils.showShort(this,"修改支部失败");
        // Puts back the confirmed name, since the event handler had already switched the label to
        // the picked one.
        myBranchNameTvId.setText(branchName);
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        super.handlerIntent(bundle);
        // A key counts only when the bundle exists, contains it and holds a non-empty value;
        // otherwise the field is set to an empty string rather than left null.
        if (ObjUtil.isNotEmpty(bundle) && bundle.containsKey("branchid") && StringUtil.isNotEmpty(bundle.getString("branchid"))) {
            branchId = bundle.getString("branchid");
        } else {
            branchId = "";
        }

        if (ObjUtil.isNotEmpty(bundle) && bundle.containsKey("branchname") && StringUtil.isNotEmpty(bundle.getString("branchname"))) {
            branchName = bundle.getString("branchname");
        } else {
            branchName = "";
        }
    }

}
