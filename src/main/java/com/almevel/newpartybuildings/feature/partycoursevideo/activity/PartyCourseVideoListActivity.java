/*
 * Shows a searchable, paged list of course videos with pull-to-refresh and load-more. onRefresh
 * reads the search box and the cached user, then asks the presenter for one page. The presenter
 * answers through showSuccessVideolist or showErrorVideolist, and both close the progress dialog
 * and end the refresh. On success, the "data" array of the JSON response becomes CourseVideoBean
 * items in mDataList, the list the adapter draws and the view holders are given. A refresh (action
 * 1) restarts at page 1 and replaces the list, while other actions append to it.
 */
package com.almevel.newpartybuildings.feature.partycoursevideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.partycoursevideo.CourseVideolistContract;
import com.almevel.newpartybuildings.feature.partycoursevideo.bean.CourseVideoBean;
import com.almevel.newpartybuildings.feature.partycoursevideo.presenter.CourseVideolistPresenter;
import com.almevel.newpartybuildings.feature.partycoursevideo.viewholder.CourseVideolistViewHolder;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.PullRecycler;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频点播列表界面
 */
public class PartyCourseVideoListActivity extends BaseListActivity<CourseVideoBean, CourseVideolistPresenter> implements CourseVideolistContract.IView {
    private String mTitle;
    private Gson mGson;
    /**
     * Holds the filter text sent with the last request; it is an empty string when the search box
     * is blank.
     */
    private String searchContent ="";
    /**
     * Next page to request. A pull-to-refresh resets it to 1, and it advances each time a request
     * is sent and steps back when one fails.
     */
    private int page;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_cancel)
    ImageView ivCancel;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;
    @Bind(R.id.view_id)
    View viewId;
    @Bind(R.id.pullRecycler)
    PullRecycler pullRecycler;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Override
    public int initContentView() {
        return  R.layout.activity_party_course_video_list;
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        getTitleBar().setSimpleMode(mTitle, new ActionItem(R.drawable.nav_btn_back_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), null);

        // Created here, before the refresh below, so showSuccessVideolist can parse items with it.
        mGson = new Gson();
        recycler.setRefreshing();
        initOnListener();
    }

    /**
     * 功能：设置监听
     */
    private void initOnListener() {
        // throttleFirst drops further taps within one second of the first. The old results are
        // cleared and the adapter told before refreshing, so no stale rows stay while the
        // unfiltered list loads. With an already empty box, nothing happens.
        bindSubscription(RxView.clicks(ivCancel).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid ->{
            if (StringUtil.isNotEmpty(etSearch.getText().toString())){
                etSearch.setText("");
                mDataList.clear();
                adapter.notifyDataSetChanged();
                recycler.setRefreshing();
            }
        }));
        // Only the keyboard's search action with non-empty text starts a search, and it consumes
        // the event by returning true. Empty text shows a toast and returns false, as does any
        // other action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            // 判断是否是“搜索”键
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 判断搜索框是否为空
                if (!StringUtil.isEmpty(etSearch.getText().toString())){
                    hideKeyboard(etSearch);
                    recycler.setRefreshing();
                    return true;
                }else {//输入框为空
                    ToastUtils.showShort(this,"搜索内容不能为空");
                }
            }
            return false;
        });
        // Only logs the text length at each stage, so typing itself never triggers a search.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.e("===beforeTextChanged"+s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.e("===onTextChanged"+s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.e("===afterTextChanged"+s.length());
            }
        });
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        super.handlerIntent(bundle);
        // Falls back to the default title when the bundle is null, lacks the key or holds an empty
        // title.
        if (ObjUtil.isNotEmpty(bundle) && bundle.containsKey("title") && StringUtil.isNotEmpty(bundle.getString("title"))) {
            mTitle = bundle.getString("title");
        } else {
            mTitle = "视频点播";
        }

    }

    /**
     * 功能：收起软件盘
     */
    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard only while the input method is active, using the given view's
        // application window token.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(
                    v.getApplicationWindowToken(), 0);
        }
    }

    @Nullable
    @Override
    protected CourseVideolistPresenter createPresenter() {
        return new CourseVideolistPresenter(this);
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coursevideo_list_layout, parent, false);
        // Each holder is given a reference to mDataList, the same list this class fills and
        // clears.
        return new CourseVideolistViewHolder(view,mDataList, this);
    }

    @Override
    public void onRefresh(int action) {
        // Created if absent so the success callback can always clear it and add to it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }

        // 1：下拉刷新
        if (action == 1) {
            // A pull-to-refresh always restarts at page 1; other actions keep the current page.
            page = 1;
        }
        searchContent = StringUtil.isNotEmpty(etSearch.getText().toString())?etSearch.getText().toString():"";
        // Without a cached user, no request is sent and page is left as it is; the user is told
        // the login expired and is logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            showProgressDialog();
            // page++ sends the current page and then advances it. Example: a refresh sends 1 and
            // leaves page at 2; a load-more then sends 2 and leaves 3. If that load-more fails,
            // showErrorVideolist sets page back to 2.
            getPresenter().getCourseVideoData(userInfo.getId(),searchContent,page++,action);
        } else {
            ToastUtils.showShort(this,getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }

    }

    @Override
    public void showErrorVideolist(int code) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // The failed request's page is asked for again next time.
        page--;
        adapter.notifyDataSetChanged();
        // Picks the toast text by error code; any code other than the two named ones gets the
        // generic request error.
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(this,getResources().getString(R.string.show_analysis_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(this,getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(this,getResources().getString(R.string.show_request_error));
                break;
        }

    }

    @Override
    public void showSuccessVideolist(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);

        // Action 1 replaces the list; any other action appends the new page to what is shown.
        if (action == 1) {
            mDataList.clear();
        }

        if (StringUtil.isNotEmptyResponse(response)) {
            JSONArray jsonArray;
            try {
                jsonArray = new JSONObject(response).getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    CourseVideoBean listBean = mGson.fromJson(object.toString(), CourseVideoBean.class);
                    mDataList.add(listBean);
                }
                // The empty view appears only when a refresh returns no items; a load-more that
                // returns none keeps the current list.
                if (action == 1 && jsonArray.length() == 0) {
                    ToastUtils.showShort(this, "未查询到相关视频");
                    isShowEmptyView(true);
                }else {
                    isShowEmptyView(false);
                }

                // 不足一页（15条）时不再加载更多
                if (jsonArray.length() == 0 || jsonArray.length() < ConstansValue.PAGECOUNT) {
                    recycler.enableLoadMore(false);
                    if(action == 2){
                        ToastUtils.showShort(this,"全部数据请求完成...");
                    }
                } else {
                    recycler.enableLoadMore(true);
                }

                adapter.notifyDataSetChanged();

            } catch (JSONException e) {
                // Routes a malformed response through the error path, which also steps page back.
                // Items the loop added before the failure stay in mDataList and are drawn when the
                // error path refreshes the adapter.
                showErrorVideolist(ConstansUrl.ANALYSIS_ERROR);
                e.printStackTrace();
            }
        } else {
            // When the response fails isNotEmptyResponse, the empty view is shown only if no items
            // are already listed, and page is not stepped back.
            adapter.notifyDataSetChanged();
            if(ObjUtil.isNotEmpty(mDataList) && mDataList.size()!=0)
                isShowEmptyView(false);
            else
                isShowEmptyView(true);
        }

    }

}
