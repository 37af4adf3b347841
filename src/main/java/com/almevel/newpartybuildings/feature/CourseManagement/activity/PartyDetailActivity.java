/*
 * Shows a paged statistics list for one item, filled either through the per-member request or the
 * per-class request, depending on detailType from the launching bundle. handlerIntent must run
 * first, because the list setup and every refresh read detailType, id, title and bar_text. Each
 * refresh or load-more goes through onRefresh to the presenter with the current sort flag and
 * page. The presenter answers through one of the two success callbacks or the error callback.
 * These parse a JSON array into mDataList, decide whether more pages may exist, and update the
 * adapter and the empty view. Toggling the count checkbox switches the sort flag and reloads.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.CourseManagement.PartyDetailContract;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyClassStatDetailBean;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyDetailBean;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyerStatDetailBean;
import com.almevel.newpartybuildings.feature.CourseManagement.presenter.PartyDetailPresemter;
import com.almevel.newpartybuildings.feature.CourseManagement.viewholder.PartyDetailViewHolder;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyDetailActivity extends BaseListActivity<PartyDetailBean, PartyDetailPresemter> implements PartyDetailContract.IView{

    @Bind(R.id.party_tilte_tv_id)
    TextView partyTilteTvId;
    @Bind(R.id.title_content_tv_id)
    TextView titleContentTvId;
    @Bind(R.id.party_detail_ly_id)
    LinearLayout partyDetailLyId;
    @Bind(R.id.parttyer_name_tv_id)
    TextView parttyerNameTvId;
    @Bind(R.id.cishu_tv_id)
    TextView cishuTvId;
    @Bind(R.id.checkbox_cishu_id)
    CheckBox checkboxCishuId;
    @Bind(R.id.party_sontitlebar_ly_id)
    LinearLayout partySontitlebarLyId;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private Gson mGson;
    private String detailType;
    /**
     * Sort flag sent with every request: "0" while the count checkbox is unchecked, "1" while it
     * is checked.
     */
    private String orderType = "0";
    /**
     * Mirrors the checkbox state, so a tap on the count text knows which way to flip it.
     */
    private boolean isChecked = false;
    private String id;
    private String title;
    private String bar_text;
    /**
     * Next page number to request. onRefresh sends it and then increments it, and the error
     * handler steps it back after a failed load-more.
     */
    private int page;
    @Override
    public int initContentView() {
        return R.layout.activity_party_detail;
    }
    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        // Gson is created here, before the list starts refreshing, because both success callbacks
        // parse every element with it.
        mGson = new Gson();
        getTitleBar().setSimpleMode(bar_text);
        // Puts the list into its refreshing state for the first load, with orderType still "0".
        // The checkbox listener below uses the same call to reload.
        recycler.setRefreshing();
        initListener();
    }

    private void initListener() {
        // For type "0", which onRefresh loads through the per-member request, the two header
        // labels swap: the first shows the member-name string and the second the title string. Any
        // other type uses the reverse order.
        if (detailType.equalsIgnoreCase("0")){
            partyTilteTvId.setText(getResources().getString(R.string.partyer_name));
            parttyerNameTvId.setText(getResources().getString(R.string.partytitle));
        }else {
            partyTilteTvId.setText(getResources().getString(R.string.partytitle));
            parttyerNameTvId.setText(getResources().getString(R.string.partyer_name));
        }
       titleContentTvId.setText(title);
       // A tap on the count text flips the checkbox. setChecked fires the checked-change listener
       // below when the state actually changes, so the sort flag and the reload are handled there.
       cishuTvId.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               if (isChecked){
                   checkboxCishuId.setChecked(false);
                   isChecked=false;
               }else {
                   checkboxCishuId.setChecked(true);
                   isChecked=true;
               }
           }
       });
       checkboxCishuId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               // This parameter shadows the field of the same name and holds the checkbox's new
               // state, which the field then follows for the next tap on the text.
               PartyDetailActivity.this.isChecked = isChecked;
               // Example: checking the box sets orderType to "1" and reloads the list. Unchecking
               // sets it back to "0" and reloads again.
               if (isChecked){
                   orderType = "1";
               }else {
                   orderType = "0";
               }
               recycler.setRefreshing();
           }
       });
    }

    @Nullable
    @Override
    protected PartyDetailPresemter createPresenter() {
        return new PartyDetailPresemter(this);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Rows are inflated with attachToRoot false, so the recycler adds them to parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_party_detail_layout, parent, false);

        // Each holder gets the same mDataList that the callbacks fill, plus detailType, so rows
        // read current data and can tell the two list types apart.
        return new PartyDetailViewHolder(view, this, mDataList,detailType);
    }
    @Override
    public void onRefresh(int action) {
        // The list is created on first use, because the callbacks both clear it and add to it.
        if(mDataList== null){
            mDataList = new ArrayList<>();
        }

        // Action 1 is a full refresh and restarts at page 1. Other actions (the callbacks treat 2
        // as load-more) continue from the stored page.
        if(action == 1){
            page =1;
        }

        showProgressDialog();
       if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())){
           UserInfo userInfo = UserInfoCache.getMyUserInfo();
           if (detailType.equalsIgnoreCase("0")){
               // page++ sends the current value and then advances it. A refresh sends 1 and leaves
               // 2, so the next load-more asks for page 2 and leaves 3. The action is passed
               // through so the callback knows whether to clear the list.
               getPresenter().getPartyerDetailData(userInfo.getId(),id,orderType,page++,action);
           }else {
               getPresenter().getPartyClassDetailData(userInfo.getId(),id,orderType,page++,action);
           }

       }else {
           // Without cached user info no request is made. The user is told the login has expired
           // and is logged out.
           ToastUtils.showShort(PartyDetailActivity.this,getResources().getString(R.string.show_login_expire));
           LogoutHelper.logout(PartyDetailActivity.this,false);
       }
    }
    @Override
    public void handlerIntent(Bundle bundle) {
        // Each value is taken only when the key is present and non-empty, so a missing or empty
        // extra leaves the field as it was, which is null on first launch.
        super.handlerIntent(bundle);
        if (bundle.containsKey("detailType") && StringUtil.isNotEmpty(bundle.getString("detailType"))) {
            detailType = bundle.getString("detailType");
        }
        if (bundle.containsKey("id") && StringUtil.isNotEmpty(bundle.getString("id"))) {
            id = bundle.getString("id");
        }
        if (bundle.containsKey("title") && StringUtil.isNotEmpty(bundle.getString("title"))) {
            title = bundle.getString("title");
        }
        if (bundle.containsKey("bar_text") && StringUtil.isNotEmpty(bundle.getString("bar_text"))) {
            bar_text = bundle.getString("bar_text");
        }
    }
    @Override
    public void showPartyDetailListError(String message,int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // A failed load-more asks for the same page next time.
        if(action == 2) page--;
        // The adapter is notified even on failure, so the rows match whatever mDataList still
        // holds.
        adapter.notifyDataSetChanged();
        ToastUtils.showShort(this,message);
    }
    @Override
    public void showPartyerDetailSuccess(String response,int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // The empty view is hidden first. It is shown again below only when the response is empty
        // and nothing is in the list.
        isShowEmptyView(false);
        // A refresh replaces the list, while a load-more appends to it.
        if(action == 1) mDataList.clear();
        if (StringUtil.isNotEmptyResponse(response)){
            try {
                Logger.e("党员管理详细列表==类型："+response);
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PartyerStatDetailBean listBean = mGson.fromJson(object.toString(), PartyerStatDetailBean.class);
                    mDataList.add(listBean);
                }
                // A page shorter than ConstansValue.PAGECOUNT is taken as the last one: load-more
                // is turned off, and if this was a load-more, a toast says all data has been
                // loaded. A full page keeps load-more on.
                if (jsonArray.length() == 0 || jsonArray.length()<ConstansValue.PAGECOUNT) {
                    recycler.enableLoadMore(false);
                    if(action == 2)
                        ToastUtils.showShort(PartyDetailActivity.this, "全部数据请求完成...");
                } else {
                    recycler.enableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A malformed response goes through the error path, which also steps page back
                // after a load-more. Items parsed before the bad element stay in the list.
                showPartyDetailListError( "解析错误",action);
                e.printStackTrace();
            }
        }else {
            adapter.notifyDataSetChanged();
            // Example: an empty response to a refresh arrives after the clear above, so the list
            // is empty and the empty view shows. An empty response to a load-more keeps the
            // earlier rows visible.
            if (ObjUtil.isNotEmpty(mDataList)) {
                if (mDataList.size() == 0) isShowEmptyView(true);
                else isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
            }
        }
    }
//党员班级分类统计列表
    @Override
    public void showPartyClassDetailSuccess(String response,int action) {
        // Same flow as showPartyerDetailSuccess, except that each element becomes a
        // PartyClassStatDetailBean and the last-page test uses a fixed 20 instead of
        // ConstansValue.PAGECOUNT.
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        if(action == 1) mDataList.clear();
        if (StringUtil.isNotEmptyResponse(response)){
            try {
                Logger.e("党员管理详细列表==类型："+response);
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PartyClassStatDetailBean listBean = mGson.fromJson(object.toString(), PartyClassStatDetailBean.class);
                    mDataList.add(listBean);
                }
                // Example: 20 items keep load-more on, while 13 items, or none, turn it off.
                if (jsonArray.length() == 0 || jsonArray.length()<20) {
                    recycler.enableLoadMore(false);
                    if(action == 2)
                        ToastUtils.showShort(PartyDetailActivity.this, "全部数据请求完成...");
                } else {
                    recycler.enableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                showPartyDetailListError( "解析错误",action);
                e.printStackTrace();
            }
        }else {
            // As in the member list, an empty response shows the empty view only if nothing is
            // left in mDataList.
            adapter.notifyDataSetChanged();
            if (ObjUtil.isNotEmpty(mDataList)) {
                if (mDataList.size() == 0) isShowEmptyView(true);
                else isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
            }
        }

    }
}
