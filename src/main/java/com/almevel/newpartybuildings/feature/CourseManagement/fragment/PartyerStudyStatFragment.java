/*
 * Shows a paged list of members' study records with two totals, and lets the user sort it by study
 * count or by study time, ascending or descending. onRefresh sends the user ID, the sort settings
 * and the current page to the presenter. The presenter answers through showPartyerSuccess or
 * showPartyerListError and passes back the action, so the fragment knows whether to replace the
 * list (1) or append to it (2). The click handlers and these callbacks share orderBy, orderType
 * and the page counter. Views are bound in onCreateView and released in onDestroyView.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListFragment;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.CourseManagement.PartyerStatContract;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyerListBean;
import com.almevel.newpartybuildings.feature.CourseManagement.presenter.PartyerStatPresenter;
import com.almevel.newpartybuildings.feature.CourseManagement.viewholder.PartyerStatViewHolder;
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

/**
 *  党员学习情况
 */

public class PartyerStudyStatFragment extends BaseListFragment<PartyerListBean, PartyerStatPresenter> implements PartyerStatContract.IView {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so they can only be used while the view exists.
     */
    @Bind(R.id.course_studynum_tv_id)
    TextView courseStudynumTvId;
    @Bind(R.id.courer_stduynum_checkbox_id)
    CheckBox courerStduynumCheckboxId;
    @Bind(R.id.course_livingtime_tv_id)
    TextView courseLivingtimeTvId;
    @Bind(R.id.course_living_checkbox_id)
    CheckBox courseLivingCheckboxId;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.party_numtitle_tv_id)
    TextView partyNumtitleTvId;
    @Bind(R.id.party_cousernum_tv_id)
    TextView partyCousernumTvId;
    @Bind(R.id.party_classnumtitle_tv_id)
    TextView partyClassnumtitleTvId;
    @Bind(R.id.party_studynum_tv_i)
    TextView partyStudynumTvI;

    // 排序方式： 1-按学习人数排序； 2-按学习时长排序
    private String orderBy = "1";
    // 排序规则:0-正序,1-倒序 默认是正序
    private String orderType = "0";


    /**
     * Next page to request. It is reset to 1 on pull-down refresh and advanced after each request
     * is sent, and a failed load-more steps it back.
     */
    private int page;
    /**
     * Created in initUIAndListener and used to turn each JSON list item into a PartyerListBean.
     */
    private Gson mGson;
    //两个排序选项的选中标识
    private boolean isCheckedOne = false, isCheckedTwo = false;

    //人数 userCount，观看数 lookCount
    private String userCount, lookCount;


    /**
     * No arguments are put in the bundle, so every instance starts with the default sort.
     */
    public static PartyerStudyStatFragment newInstance() {
        Bundle args = new Bundle();
        PartyerStudyStatFragment fragment = new PartyerStudyStatFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partyer_stat_layout, container, false);
    }

    @Nullable
    @Override
    protected PartyerStatPresenter createPresenter() {
        return new PartyerStatPresenter(getContext());
    }

    @Override
    public void initUIAndListener(View view) {
        super.initUIAndListener(view);
        // The list is embedded without the base title bar.
        getTitleBar().setVisibility(View.GONE);

        mGson = new Gson();

        // Asks the list for a refresh as soon as the UI is set up; the sort listeners are attached
        // right after.
        recycler.setRefreshing();

        //排序点击事件
        initListener();
    }


    private void initListener() {
        // Tapping the label only flips its checkbox. The checkbox's change listener below does the
        // sorting and also keeps isCheckedOne in step, so taps on the label and on the box agree.
        courseStudynumTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isCheckedOne) {
                    courerStduynumCheckboxId.setChecked(true);
                    isCheckedOne = true;

                } else {
                    courerStduynumCheckboxId.setChecked(false);
                    isCheckedOne = false;
                }
            }
        });

        courseLivingtimeTvId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isCheckedTwo) {
                    courseLivingCheckboxId.setChecked(true);
                    isCheckedTwo = true;

                } else {
                    courseLivingCheckboxId.setChecked(false);
                    isCheckedTwo = false;
                }
            }
        });

        // Sort by study count: checked means descending (orderType 1), unchecked means ascending
        // (0). Example: on the first tap isCheckedOne is false, the box becomes checked, orderBy
        // becomes 1 and orderType becomes 1, and the list reloads.
        courerStduynumCheckboxId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orderBy = "1";
                isCheckedOne = isChecked;
                if (isChecked) {

                    orderType = "1";

                } else {
                    orderType = "0";
                }
                // Reloads with the new sort and redraws the rows already shown.
                recycler.setRefreshing();
                adapter.notifyDataSetChanged();
            }
        });

        // Same toggle as above, but for sorting by study time (orderBy 2). Whichever box changed
        // last decides orderBy.
        courseLivingCheckboxId.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                orderBy = "2";
                isCheckedTwo = isChecked;
                if (isChecked) {

                    orderType = "1";
                } else {
                    orderType = "0";
                }
                recycler.setRefreshing();
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void handlerIntent(Bundle bundle) {
    }


    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_partyer_stat_layout, parent, false);
        return new PartyerStatViewHolder(view, mDataList, getContext());
    }

    /**
     * action 1 is pull-down refresh and restarts at page 1. Any other action continues from the
     * stored page; the callbacks treat 2 as load-more.
     */
    @Override
    public void onRefresh(final int action) {
        // Creates the list on first use so the success callback can clear it or append to it.
        if (mDataList == null) {
            this.mDataList = new ArrayList<PartyerListBean>();
        }
        // 1：下拉刷新
        if (action == 1) {
            page = 1;
        }
        showProgressDialog();
        // Without a cached user no request is sent. The user is told the login expired and is
        // logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            // page++ sends the current value and then advances it. After a refresh, page 1 is
            // requested and page is left at 2 for the next load-more.
            getPresenter().getPartyerListData(userInfo.getId(), orderBy, orderType, page++, action);
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(), false);
        }
    }

    /**
     * Ends the progress dialog and the refresh spinner so the list can be pulled again, then shows
     * the presenter's message.
     */
    @Override
    public void showPartyerListError(String message, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // A failed load-more asks for the same page next time.
        if (action == 2) {
            page--;
        }
        adapter.notifyDataSetChanged();
        ToastUtils.showShort(getActivity(), message);
    }

    /**
     * Expects a JSON object with a "list" array and "userCount" and "lookCount" fields. The action
     * says whether the rows replace or extend the current list.
     */
    @Override
    public void showPartyerSuccess(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        if (action == 1) {
            // A refresh drops the old rows; a load-more keeps them and appends.
            mDataList.clear();
        }
        // 从json字符串中截取出jsonobject对象
        if (StringUtil.isNotEmptyResponse(response)) {
            JSONArray jsonArray = null;
            try {
                Logger.e("党员管理列表==类型：" + response);
                // response是接口中返回的json或String字符串

                JSONObject jsonObject = new JSONObject(response);
                jsonArray = jsonObject.getJSONArray("list");
                //人数，观看数
                userCount = jsonObject.getString("userCount");
                lookCount = jsonObject.getString("lookCount");
                // The totals are shown again on every successful page, including load-more pages.
                initUi(userCount, lookCount);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    //把jsonobject对象转换成对应的bean对象
                    PartyerListBean listBean = mGson.fromJson(object.toString(), PartyerListBean.class);
                    mDataList.add(listBean);
                }
                //可以在这判定是否还有更多
                if (jsonArray.length() == 0 || jsonArray.length() < ConstansValue.PAGECOUNT) {//每页15条
                    //所有数据加载完
                    recycler.enableLoadMore(false);
                    // 2：加载更多
                    if (action == 2) {
                        ToastUtils.showShort(getActivity(), "全部数据请求完成...");
                    }
                } else {
                    recycler.enableLoadMore(true);
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A missing key or malformed JSON goes through the error path, so a failed
                // load-more also steps the page back.
                showPartyerListError("解析错误", action);
                e.printStackTrace();
            }
        } else {
            // 如果mdatalist有缓存数据，就不显示空页面
            adapter.notifyDataSetChanged();
            // An empty response shows the empty view only when no rows are already cached.
            if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
                isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
            }
        }
    }

    /**
     * Writes the member count and the view count into the summary header.
     */
    private void initUi(String userCount, String lookCount) {

        partyCousernumTvId.setText(userCount);
        partyStudynumTvI.setText(lookCount);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the root view the base class returns. The fields stay null
        // until this runs.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the base teardown is done, so the fragment holds no views
        // of the destroyed layout.
        ButterKnife.unbind(this);
    }

}
