/*
 * Shows the current user's apply items in a pull-to-refresh list backed by BaseListFragment. A
 * refresh asks HomePresenter for the data, and the presenter answers through showSuccess or
 * showError from HomeContract.IView. showSuccess parses the JSON reply into ApplyData objects in
 * mDataList, which the view holders also read. Both callbacks end the refresh, turn off load-more
 * and show or hide the empty view.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListFragment;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.feature.main.HomeContract;
import com.almevel.newpartybuildings.feature.main.adapter.ApplyViewholder;
import com.almevel.newpartybuildings.feature.main.data.ApplyData;
import com.almevel.newpartybuildings.feature.main.presenter.HomePresenter;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager.MyGridLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApplyFragment extends BaseListFragment<ApplyData, HomePresenter> implements HomeContract.IView {

    private Gson mGson;

    @Override
    public void initUIAndListener(View view) {
        super.initUIAndListener(view);

        // The parser is made here, so initUIAndListener must run before any reply reaches
        // showSuccess.
        mGson = new Gson();
        recycler.setLayoutManager(new MyGridLayoutManager(getActivity(), 2));
        // Puts the list into its refreshing state as soon as the view is ready.
        recycler.setRefreshing();
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_menudrawview, parent, false);
        // Each holder gets the same mDataList reference that showSuccess clears and refills.
        return new ApplyViewholder(view, mDataList, getActivity());
    }

    @Nullable
    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    public void showWindow(String list) {

    }

    @Override
    public void showSuccess(String result, int requesttype) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);
        // Old items are dropped before parsing, so a failed or non-200 reply leaves the list empty
        // rather than stale.
        mDataList.clear();
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only a code equal to CODE_200 fills the list; any other code shows the reply's msg
            // text as a toast. A missing code or data key throws JSONException.
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i <= jsonArray.length() - 1; i++) {
                    // Each array element is turned back into a JSON string and mapped onto
                    // ApplyData by Gson; an empty array adds nothing.
                    ApplyData mApplyData = mGson.fromJson(jsonArray.get(i).toString(),
                            ApplyData.class);
                    mDataList.add(mApplyData);
                }
            } else
                ToastUtils.showShort(getContext(), jsonObject.getString("msg"));
        } catch (JSONException e) {
            // A parse failure goes through showError, which shows the analysis-error toast;
            // execution then continues below to redraw the adapter.
            showError(ConstansUrl.ANALYSIS_ERROR, requesttype);
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        // The empty view is hidden only when both checks pass, for example two parsed elements
        // give size 2 and hide it.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);

        }
    }

    @Override
    public void showError(int errortype, int requesttype) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        recycler.enableLoadMore(false);
        // Only REQUEST_EMPTY clears the list; any other error keeps what the list already holds
        // and just shows a toast.
        switch (errortype) {
            case ConstansUrl.REQUEST_EMPTY:
                mDataList.clear();
                adapter.notifyDataSetChanged();
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(getContext(),
                        getResources().getString(R.string.show_analysis_error));
                break;
            default:
                ToastUtils.showShort(getContext(),
                        getResources().getString(R.string.show_request_error));
                break;
        }
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);

        }
    }

    @Override
    public void onRefresh(int id) {
        // The list is created on first use so that showSuccess can clear and fill it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Without cached user info no request is sent, since the request needs the user's id.
        if (ObjUtil.isEmpty(UserInfoCache.getMyUserInfo())) {
            return;
        }
        showProgressDialog();
        getPresenter().getApplyData(UserInfoCache.getMyUserInfo().getId(), "1", 1);
    }

}
