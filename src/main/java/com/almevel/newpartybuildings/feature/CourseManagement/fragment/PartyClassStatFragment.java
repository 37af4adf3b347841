/*
 * Shows party course statistics: two header counts above a paged list that can be sorted by either
 * of two checkboxes. onRefresh sends the user id, the sort fields and the page number to the
 * presenter. The presenter answers through showStudySuccess, which parses the JSON, fills the
 * header and adds items to mDataList, or through showStudyListError. The checkbox listeners
 * rewrite orderBy and orderType and then request a refresh. page moves forward with each request
 * and steps back after a failed load-more.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListFragment;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.CourseManagement.PartyStudyStatContract;
import com.almevel.newpartybuildings.feature.CourseManagement.bean.PartyStudyListBean;
import com.almevel.newpartybuildings.feature.CourseManagement.presenter.PartyStudyStatPresenter;
import com.almevel.newpartybuildings.feature.CourseManagement.viewholder.PartyStudyStatViewHolder;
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
 * @Description 班级统计 中的党课统计
 */

public class PartyClassStatFragment extends BaseListFragment<PartyStudyListBean, PartyStudyStatPresenter>
        implements PartyStudyStatContract.IView {

    /**
     * These fields are package-private because the generated binder writes them directly and nulls
     * them on unbind.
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
    /**
     * Sort field sent with each request. The study-count checkbox sets "2" and the living-time
     * checkbox sets "1", so whichever box changed last decides it.
     */
    private String orderBy = "2";
    /**
     * Sort direction shared by both checkboxes: "1" while the box changed last is ticked, "0" once
     * it is cleared.
     */
    private String orderType = "0";
    /**
     * Page to request next. onRefresh sends it and then increments it, so after a request it
     * points one past the page that was sent.
     */
    private int page;
    private Gson mGson;
    private String studyCount;
    private String courseCount;
    /**
     * These flags mirror each checkbox so that tapping its label toggles it. The checkbox
     * listeners keep them in step when a box is ticked directly.
     */
    private boolean isCheckedOne = false;
    private boolean isCheckedTwo = false;

    public static PartyClassStatFragment newInstance() {
        Bundle args = new Bundle();
        PartyClassStatFragment fragment = new PartyClassStatFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partycourse_stat_layout, container, false);
    }

    @Nullable
    @Override
    protected PartyStudyStatPresenter createPresenter() {
        return new PartyStudyStatPresenter(getActivity());
    }

    @Override
    public void initUIAndListener(View view) {
        super.initUIAndListener(view);
        getTitleBar().setVisibility(View.GONE);
        initListener();
        mGson = new Gson();
        // mGson was created just before this first refresh request, because showStudySuccess needs
        // it to parse the list items.
        recycler.setRefreshing();

    }

    private void initListener() {
        // Tapping the label flips the flag and sets the checkbox to match. setChecked fires the
        // checkbox listener below only when the state really changes, and that listener is what
        // reloads the list.
        courseStudynumTvId.setOnClickListener((v) -> {
            if (isCheckedOne == false) {
                courerStduynumCheckboxId.setChecked(true);
                isCheckedOne = true;
            } else {
                courerStduynumCheckboxId.setChecked(false);
                isCheckedOne = false;
            }
        });

        courseLivingtimeTvId.setOnClickListener((v) -> {
            if (isCheckedTwo == false) {
                courseLivingCheckboxId.setChecked(true);
                isCheckedTwo = true;
            } else {
                courseLivingCheckboxId.setChecked(false);
                isCheckedTwo = false;
            }
        });


        // Any change to this box sets orderBy to "2". Ticking it while the other box is ticked
        // leaves that box ticked, but its sort no longer applies.
        courerStduynumCheckboxId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            orderBy = "2";
            isCheckedOne = isChecked;
            if (isChecked) {
                //选中 【根据学习人数排序】
                orderType = "1";
            } else {
                //未选中学习人数排序
                orderType = "0";
            }
            recycler.setRefreshing();
        });

        // Mirrors the listener above with orderBy "1". Both listeners write the same orderType.
        courseLivingCheckboxId.setOnCheckedChangeListener((buttonView, isChecked) -> {
            orderBy = "1";
            isCheckedTwo = isChecked;
            if (isChecked) {
                //选中 [根据课程时长进行排列]
                orderType = "1";
            } else {
                orderType = "0";
            }
            recycler.setRefreshing();

        });
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_party_study_stat_layout, parent, false);
        // The view holder gets the fragment's mDataList reference, the same list that
        // showStudySuccess clears and adds to.
        return new PartyStudyStatViewHolder(view, getActivity(), mDataList);
    }

    /**
     * Called by the presenter when a request fails and by showStudySuccess on a parse error. It
     * stops the progress dialog and the refresh indicator and keeps whatever items are already in
     * the list.
     */
    @Override
    public void showStudyListError(String message, int action) {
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
     * @param response
     * @param action   1 是下拉刷新 2是加载更多
     */
    @Override
    public void showStudySuccess(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        // A refresh (action 1) clears the old items before parsing, so it replaces the list, while
        // a load-more adds to it.
        if (action == 1) {
            mDataList.clear();
        }
        if (StringUtil.isNotEmptyResponse(response)) {
            try {
                // Logs the raw response at error level before it is parsed.
                Logger.e("\u515a\u8bfe\u7ba1\u7406\u5217\u8868==\u7c7b\u578b\uff1a" + response);
                JSONObject jsonObject = new JSONObject(response);
                // A missing key throws JSONException and the catch shows a toast. With action 1
                // the list has already been cleared, and any items added before the throw stay
                // and are shown.
                studyCount = jsonObject.getString("studyCount");
                courseCount = jsonObject.getString("courseCount");
                initUi(studyCount, courseCount);

                JSONArray jsonArray = jsonObject.getJSONArray("list");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    PartyStudyListBean listBean = mGson.fromJson(object.toString(), PartyStudyListBean.class);
                    mDataList.add(listBean);
                }
                // A full page of at least ConstansValue.PAGECOUNT items keeps load-more on. A
                // shorter or empty page turns load-more off and, during a load-more, shows a
                // toast.
                if (jsonArray.length() != 0 && jsonArray.length() >= ConstansValue.PAGECOUNT) {
                    recycler.enableLoadMore(true);
                } else {
                    recycler.enableLoadMore(false);
                    if (action == 2) {
                        ToastUtils.showShort(getActivity(), "\u5168\u90e8\u6570\u636e\u8bf7\u6c42\u5b8c\u6210...");
                    }
                }
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // Parse errors go through the error path with the same action, so a failed
                // load-more also steps page back.
                showStudyListError("\u89e3\u6790\u9519\u8bef", action);
                e.printStackTrace();
            }
        } else {
            adapter.notifyDataSetChanged();
            // With an empty response nothing is parsed. The empty view appears only when mDataList
            // has no items, for example after a refresh cleared it, so a load-more on a non-empty
            // list keeps its items visible.
            if (!ObjUtil.isNotEmpty(mDataList) || mDataList.size() == 0) {
                isShowEmptyView(true);
            } else {
                isShowEmptyView(false);
            }
        }
    }

    //项目 学习人数 党课节数
    private void initUi(String studyCount, String courseCount) {
        partyCousernumTvId.setText(courseCount);//课程班次
        partyStudynumTvI.setText(studyCount);//学习人数
    }

    /**
     * @Description 刷新数据
     */
    @Override
    public void onRefresh(int action) {
        // mDataList may not exist on the first call, so it is created here before any response can
        // add to it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        //action等于1  是初始化或者下拉刷新
        if (action == 1) {
            page = 1;
        }

        showProgressDialog();
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            // page++ sends the current page and then advances it. A refresh sends 1 and leaves
            // page at 2, and the next load-more sends 2 and leaves 3. If that load-more fails,
            // showStudyListError brings page back to 2, so it is requested again.
            getPresenter().getStudylistData(userInfo.getId(), orderBy, orderType, page++, action);
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            // Without a cached user no request is sent and page stays the same. The
            // show_login_expire message appears and the user is logged out.
            LogoutHelper.logout(getActivity(), false);
        }
    }
}
