/*
 * Runs a search screen whose results are article rows in a pull-to-refresh list. The intent picks
 * the search kind and, for non-default kinds, the channel ids. Typing enables the search button,
 * and a search starts from the keyboard's search action or from that button. onRefresh turns the
 * query, the user id and a page counter into one of three presenter requests. The presenter
 * answers through showSuccessSearch or showErrorSearch, which parse the JSON into mDataList,
 * decide whether load-more stays on and toggle the empty view. Each row gets a picture or
 * no-picture holder by its typeId.
 */
package com.almevel.newpartybuildings.feature.search.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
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
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.feature.main.data.Homedata;
import com.almevel.newpartybuildings.feature.search.SearchContract;
import com.almevel.newpartybuildings.feature.search.presenter.SearchPresenter;
import com.almevel.newpartybuildings.feature.search.viewholder.SearchHavePicViewHolider;
import com.almevel.newpartybuildings.feature.search.viewholder.SearchNoPicViewHolder;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.talkEdittext.LimitEditText;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchLandingActivity extends BaseListActivity<ArticleListBean, SearchPresenter> implements SearchContract.IView {
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.et_search)
    LimitEditText etSearch;
    @Bind(R.id.iv_cancel)
    ImageView ivCancel;
    @Bind(R.id.tv_back)
    TextView tvBack;
    @Bind(R.id.layout_title)
    LinearLayout layoutTitle;

    /**
     * Chooses the presenter call in onRefresh: 1, 2 or 3 each map to one request, and any other
     * value makes no request. It also decides how the response's data field is parsed.
     */
    private int searchType = 1;
    /**
     * Next page number to request. A refresh resets it to 1, and each request post-increments it,
     * so a refresh sends 1 and the first load-more after it sends 2.
     */
    private int page;
    /**
     * The channel ids are read from the intent only when searchType is not 1, and only the
     * searchType 3 request uses them.
     */
    private int parentChannelId;
    private int childrenChannelId;

    @Override
    public int initContentView() {
        return R.layout.activity_search_landing;
    }

    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        getTitleBar().setVisibility(View.GONE);
        etSearch.setLength(20);
        onclickListener();
    }

    private void onclickListener() {
        // throttleFirst drops repeat taps for one second after the first, so a double tap cannot
        // finish twice or start two searches.
        bindSubscription(RxView.clicks(ivBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    finish();
                }));

        // This button is both cancel and search. With an empty field it closes the screen;
        // otherwise it hides the keyboard and puts the list into its refreshing state.
        bindSubscription(RxView.clicks(tvBack).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (StringUtil.isEmpty(etSearch.getText().toString())) {
                        finish();
                    } else {
                        hideKeyboard(etSearch);
                        recycler.setRefreshing();
                    }
                }));

        bindSubscription(RxView.clicks(ivCancel).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    etSearch.setText("");
                }));

        // Returns true only when a search actually starts. An empty query shows a toast and
        // returns false, as do other IME actions, so default handling still runs.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (StringUtil.isEmpty(etSearch.getText().toString())) {
                    ToastUtils.showShort(SearchLandingActivity.this, "搜索内容不能为空");
                } else {
                    hideKeyboard(etSearch);
                    recycler.setRefreshing();
                    return true;
                }
            }
            return false;
        });

        etSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.e("===beforeTextChanged" + s.length());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.e("===onTextChanged" + s.length());
            }

            // The button label follows the field: any text shows the search string and an empty
            // field shows cancel, matching what the tvBack click does for each case.
            @Override
            public void afterTextChanged(Editable s) {
                Logger.e("===afterTextChanged" + s.length());
                if (s.length() > 0) {
                    tvBack.setText(getString(R.string.search));
                } else {
                    tvBack.setText(getString(R.string.cancel));
                }
            }
        });
    }

    public void hideKeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard via the view's window token, but only when the input method
        // reports itself active.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

        }
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        // getInt returns 0 when the key is absent, and 0 matches none of the cases in onRefresh.
        searchType = bundle.getInt("searchType");
        if (searchType != 1) {
            parentChannelId = bundle.getInt("parentChannelId");
            childrenChannelId = bundle.getInt("childrenCannelId");
        }
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1; getItemType only ever returns those two.
        BaseViewHolder holder = null;
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pictureentry, parent, false);
            holder = new SearchHavePicViewHolider(view, mDataList, this);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nopictureentry, parent, false);
            holder = new SearchNoPicViewHolder(view, mDataList, this);
        }
        return holder;
    }

    @Override
    protected int getItemType(int position) {
        ArticleListBean articleBean = mDataList.get(position);
        // A null item or a blank typeId falls through to type 1, the no-picture layout.
        if (ObjUtil.isNotEmpty(mDataList.get(position)) && StringUtil.isNotEmpty(mDataList.get(position).getTypeId())) {
            // type ids "2" and "6" use the picture layout
            if ("2".equalsIgnoreCase(articleBean.getTypeId()) || "6".equalsIgnoreCase(articleBean.getTypeId())) {
                return 0;
            }
        }
        return 1;
    }

    @Nullable
    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenter(this);
    }

    @Override
    public void onRefresh(int action) {
        // mDataList is created here if it is still null, because the response handlers call clear
        // and addAll on it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Example: a refresh (action 1) sets page to 1 and sends 1, leaving page at 2. A later
        // load-more (action 2) sends 2 and leaves 3.
        if (action == 1) {
            page = 1;
        }
        String searchContent = etSearch.getText().toString();
        if (StringUtil.isNotEmpty(searchContent)) {
            showProgressDialog();
            if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
                UserInfo userInfo = UserInfoCache.getMyUserInfo();
                switch (searchType) {
                    case 1:
                        getPresenter().getSearchDataList(userInfo.getId(), searchContent, page++, action);
                        break;
                    case 2:
                        getPresenter().getSubscriptionSearchDataList(searchContent, page++, "0", userInfo.getId(), action);
                        break;
                    case 3:
                        getPresenter().getChannelSearchDataList(userInfo.getId(), searchContent, page++, parentChannelId, childrenChannelId, action);
                        break;
                }
            } else {
                // With no cached user, no request is sent; the user sees the expired-login message
                // and is logged out.
                ToastUtils.showShort(SearchLandingActivity.this, getResources().getString(R.string.show_login_expire));
                LogoutHelper.logout(SearchLandingActivity.this, false);
            }
        } else {
            // An empty query issues no request. The refresh indicator is stopped here so the list
            // does not stay spinning.
            hideProgressDialog();
            recycler.onRefreshCompleted();
            ToastUtils.showShort(SearchLandingActivity.this, "搜索内容不能为空");
        }
    }

    @Override
    public void showErrorSearch(int code) {
        // Every error closes the dialog, stops refreshing and turns load-more off. Only
        // REQUEST_EMPTY clears the rows; other codes keep the pages already loaded.
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                mDataList.clear();
                adapter.notifyDataSetChanged();
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(SearchLandingActivity.this, getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(SearchLandingActivity.this, getResources().getString(R.string.show_request_error));
                break;
        }
        // The empty view is shown when the list is null or has no rows, and hidden otherwise.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    @Override
    public void showSuccessSearch(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // Load-more is switched off first and switched back on below only when a full page
        // arrives.
        recycler.enableLoadMore(false);
        // A refresh clears the rows before parsing, so a refresh that fails to parse or gets a
        // non-200 code leaves the list empty.
        if (action == 1) {
            mDataList.clear();
        }

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                // For searchType 1, data is an object read as Homedata and its article list is
                // appended. For other types, data is an array, and each element is converted and
                // appended one by one.
                if (searchType == 1) {
                    Gson gson = new Gson();
                    Homedata homedata = gson.fromJson(jsonObject.get("data").toString(), Homedata.class);
                    mDataList.addAll(homedata.getArticleList());
                    // Example: with a page size of 10, a reply of 10 items keeps load-more on. A
                    // reply of 7 turns it off and, if it answered a load-more, shows the
                    // no-more-data toast.
                    recycler.enableLoadMore(homedata.getArticleList().size() >= ConstansValue.PAGECOUNT);

                    if ((0 == homedata.getArticleList().size() || homedata.getArticleList().size() < ConstansValue.PAGECOUNT) && action == 2) {
                        ToastUtils.showShort(SearchLandingActivity.this, "没有更多数据了...");
                    }
                } else {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); ++i) {
                        Gson gson = new Gson();
                        ArticleListBean articleBean = gson.fromJson(jsonArray.get(i).toString(), ArticleListBean.class);
                        mDataList.add(articleBean);
                    }
                    recycler.enableLoadMore(jsonArray.length() >= ConstansValue.PAGECOUNT);
                    if ((0 == jsonArray.length() || jsonArray.length() < ConstansValue.PAGECOUNT) && action == 2) {
                        ToastUtils.showShort(SearchLandingActivity.this, "没有更多数据了...");
                    }
                }
            } else {
                // A non-200 code shows the server's msg field and adds no rows.
                ToastUtils.showShort(SearchLandingActivity.this, jsonObject.getString("msg"));
            }
        } catch (JSONException e) {
            // A parse failure is passed to showErrorSearch, which shows the analysis-error toast,
            // keeps load-more off and sets the empty view. The lines after the catch then run
            // again with the same outcome.
            showErrorSearch(ConstansUrl.ANALYSIS_ERROR);
            e.printStackTrace();
        }
        // Runs after every outcome, including clears from refresh, so the adapter always reflects
        // the current mDataList.
        adapter.notifyDataSetChanged();
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }
}
