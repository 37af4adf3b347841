/*
 * Shows a paged list of shared documents requested through SharelistPresenter, on top of
 * BaseListFragment's recycler and adapter. onRefresh asks the presenter for a page, and
 * showSuccess or showError handle the result. They fill or clear mDataList, turn load-more on or
 * off, and broadcast the response's readAll flag as a DocumentReadEvent for the host's unread
 * marker. Tapping an item asks the presenter to mark it read and fetch the file. downloadSuccess
 * then posts a ShareDocumentEvent, which this fragment's own bus subscription turns into another
 * refresh. Refreshes also start when the page becomes visible.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListFragment;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.DocumentReadEvent;
import com.almevel.newpartybuildings.data.event.ShareDocumentEvent;
import com.almevel.newpartybuildings.feature.document.SharelistContract;
import com.almevel.newpartybuildings.feature.document.adapter.SharelistViewholder;
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.feature.document.presenter.SharelistPresenter;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class Workmatesharefragment extends BaseListFragment<DocumentBean, SharelistPresenter> implements SharelistContract.IView{

    @Bind(R.id.tv_progress)
    TextView tvProgress;
    private Gson mGson;
    /**
     * Set in inflateView; lets setUserVisibleHint skip the refresh when the hint arrives before
     * the view exists.
     */
    private boolean isViewCreated;
    /**
     * Next page to request: onRefresh sends the current value and then increments it, and a
     * refresh (action 1) first resets it to 1.
     */
    private int page=1;
    @Bind(R.id.layout_progress)
    RelativeLayout layoutProgress;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_workmateshare,container,false);
        isViewCreated = true;
        return view;
    }

    @Nullable
    @Override
    protected SharelistPresenter createPresenter() {
        return  new SharelistPresenter(getActivity());
    }

    @Override
    public void initUIAndListener(View view) {
        super.initUIAndListener(view);

        mGson =new Gson();
        recycler.setRefreshing();
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(bindToLifecycle())
                .subscribe(o -> {
                        // A ShareDocumentEvent, which downloadSuccess below also sends, puts the
                        // list back into its refreshing state.
                        if(o instanceof ShareDocumentEvent){
                            recycler.setRefreshing();

                        }
                }));
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mydocumentlist, parent, false);
        SharelistViewholder viewHolder = new SharelistViewholder(view, mDataList, getActivity());
        // The click uses the position to pick the DocumentBean. It passes the item's id, sharer
        // id, file URL and original name, plus the signed-in user's id, to changefileread.
        // downloadSuccess or downloadError closes the dialog it opens.
        viewHolder.setOnItemClickListener(new SharelistViewholder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                showProgressDialog("文件下载中...");
                getPresenter().changefileread(mDataList.get(position).getId(),
                        mDataList.get(position).getShareUserId(),
                        UserInfoCache.getMyUserInfo().getId(),
                        mDataList.get(position).getFileUrl(),
                        mDataList.get(position).getFileOriginalName());
            }
        });
        return viewHolder;
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<DocumentBean>();
        }
        // Example: a refresh requests page 1 and leaves page at 2, so the next load-more asks for
        // page 2 and leaves page at 3.
        if (action == 1) {
            page = 1;
        }
        showProgressDialog();
        // With no cached user there is no id to request with, so the user is told the login
        // expired and is logged out; page is not advanced in that case.
        if(ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())){
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            getPresenter().getMydocumentlist(userInfo.getId(),"2", page++, action);
        }else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(), false);
        }
    }

    @Override
    public void showError(int status, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // A failed refresh empties the list, while a failed load-more (action 2) keeps the loaded
        // items but stops further loading. The empty view then follows whether any items remain.
        if (action == 1) {
            mDataList.clear();
            adapter.notifyDataSetChanged();
        }
        if (action == 2) {
            recycler.enableLoadMore(false);
            ToastUtils.showShort(getActivity(),"全部数据请求完成...");
        }
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }


    @Override
    public void showSuccess(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        // Old items are cleared only once a refresh response arrives, so they stay in the list
        // while it loads.
        if (action == 1) {
            mDataList.clear();
        }
        if (StringUtil.isNotEmptyResponse(response)) {
            try {
                Logger.e("同事分享列表==类型："+response);
                JSONObject data=new JSONObject(response).getJSONObject("data");
                JSONArray jsonArray = data.getJSONArray("shareFiles");
                // Gson maps each element of data.shareFiles to a DocumentBean and appends it, so a
                // load-more adds after the existing items.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    DocumentBean listBean = mGson.fromJson(object.toString(), DocumentBean.class);
                    mDataList.add(listBean);
                }
                Logger.e("同事分享列表==类型长度："+mDataList.size()+"jsonarraySize"+jsonArray.length());
                // A page of fewer than 20 items is taken as the last one: for example, 20 items
                // keep load-more on, while 7 turn it off.
                if(jsonArray.length()==0||jsonArray.length()<20){
                    recycler.enableLoadMore(false);
                    if (action == 2) {
                        ToastUtils.showShort(getActivity(),"全部数据请求完成...");
                    }
                }else{
                    recycler.enableLoadMore(true);
                }
                // readAll is read after the items are added; if it is missing, the JSONException
                // goes to showError while the items already added stay in mDataList.
                String isAllRead=data.getString("readAll");
                // Any bus subscriber receives this event, including the host Sharelistfragment,
                // which hides or shows its unread marker by this value.
                RxBusUtil.getInstance().send(new DocumentReadEvent(isAllRead));
                adapter.notifyDataSetChanged();
                isShowEmptyView(mDataList.size() == 0);
            } catch (JSONException e) {
                showError(ConstansUrl.REQUEST_ERROR, action);
                e.printStackTrace();
            }
        } else {
            // On an empty response the list (emptied by a refresh) is redrawn, and the empty view
            // reflects whether it holds items.
            adapter.notifyDataSetChanged();
            if (!ObjUtil.isNotEmpty(mDataList) || mDataList.size() == 0) {
                isShowEmptyView(true);
            } else {
                isShowEmptyView(false);
            }
        }

    }

    @Override
    public void downloadError(int status) {
        hideProgressDialog();
        layoutProgress.setVisibility(View.GONE);
        // Known status codes get specific messages; any other status falls back to the generic
        // request-error message.
        switch (status) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(getContext(),getResources().getString(R.string.show_analysis_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(getContext(),getResources().getString(R.string.show_analysis_error));
                break;
            case ConstansUrl.FILEDOWNERROR:
                ToastUtils.showShort(getContext(),getResources().getString(R.string.show_filedown_eror));
                break;
            default:
                ToastUtils.showShort(getContext(),getResources().getString(R.string.show_request_error));
                break;
        }
    }

    @Override
    public void downloadProgress(float progress) {
        Logger.e("下载文件progress"+progress);
    }

    @Override
    public void downloadSuccess() {
        // Closes the dialog opened by the item click, then posts ShareDocumentEvent, which this
        // fragment's own subscription turns into a refresh.
        hideProgressDialog();
                RxBusUtil.getInstance().send(new ShareDocumentEvent());
    }

    @Override
    public void cancelSuccess(String response, int position) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Both conditions are needed because the hint can arrive before inflateView has run.
        if (isVisibleToUser && isViewCreated) {
            recycler.setRefreshing();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the page that is already visible when first created, where setUserVisibleHint may
        // have fired before the view existed.
        if (getUserVisibleHint()) {
            recycler.setRefreshing();
        }
    }
    /**
     * Joins path onto ConstansUrl.DOWNLOADPATH. If that file exists, it is opened and true is
     * returned; otherwise nothing is opened and false is returned.
     */
    public boolean isExist(String path){
        String fileaddress=ConstansUrl.DOWNLOADPATH+path;
        File file = new File(fileaddress);
        boolean result=false;
        if(file.exists()){
            FileUtil.openFile(getContext(),file);
            result=true;
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks HttpUtils to cancel requests tied to the host activity once this view is destroyed.
        HttpUtils.getInstance().cancel(getActivity());
    }
}
