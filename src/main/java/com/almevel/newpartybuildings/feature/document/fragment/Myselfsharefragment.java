/*
 * Shows the current user's shared documents in a swipe-menu list with pull-to-refresh and
 * push-to-load-more, acting as the view half of a presenter contract. onrefresh sends the user id,
 * the page and an action code (1 for refresh, 2 for load more) to SharelistPresenter. The
 * presenter answers through showSuccess or showError, which rebuild mDataList, the list behind the
 * adapter. Tapping a row opens the file if it is already in the download directory and otherwise
 * asks the presenter to download it. Swiping a row offers either a detail screen or a confirmation
 * popup whose confirm button asks the presenter to cancel the share, and cancelSuccess handles the
 * answer.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseFragment;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.ShareDocumentEvent;
import com.almevel.newpartybuildings.feature.document.SharelistContract;
import com.almevel.newpartybuildings.feature.document.activity.ShareDetailActivity;
import com.almevel.newpartybuildings.feature.document.adapter.MydocumentlistAdapter;
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.feature.document.presenter.SharelistPresenter;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myselfsharefragment extends BaseFragment<SharelistPresenter> implements SharelistContract.IView {
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.view)
    View viewline;
    @Bind(R.id.layout_head)
    LinearLayout layouthead;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.layout_progress)
    RelativeLayout layoutProgress;
    protected LinearLayoutManager mLayoutManager;
    protected MydocumentlistAdapter mAdapter;
    private Gson mGson;//解析列表数据
    private UserInfo userInfo;
    /**
     * Created in onrefresh and passed to the adapter through refreshData. The row positions from
     * clicks and swipe menus index straight into it.
     */
    protected ArrayList<DocumentBean> mDataList;//存放获取数据的list
    /**
     * Next page to request. onrefresh resets it to 1 for a refresh and advances it as each request
     * is sent, so a refresh asks for page 1 and the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Cleared when a page returns fewer than 20 items or when a load-more fails. While it is
     * false, push-to-load-more only stops the loading indicator.
     */
    private boolean loadMore = true;

    /**
     * Built on first use in showEditPopWindow and reused afterwards, together with the four views
     * below it.
     */
    private PopupWindow popupWindow;
    private TextView title;
    private TextView message;
    private Button leftbutton;
    private Button rightbutton;

    /**
     * Set once the layout is inflated, so setUserVisibleHint does not start a refresh before the
     * bound views exist.
     */
    private boolean isViewCreated;
    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mydocument, container, false);
        isViewCreated = true;
        return view;
    }

    @Nullable
    @Override
    protected SharelistPresenter createPresenter() {
        return new SharelistPresenter(getActivity());
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    public void initUIAndListener(View view) {
        // The header and divider of the shared layout are hidden on this screen.
        layouthead.setVisibility(View.GONE);
        viewline.setVisibility(View.GONE);
        initRefreshLayout();
        mGson = new Gson();
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mAdapter = new MydocumentlistAdapter(getActivity(), false);
        recyclerView.setAdapter(mAdapter);
        // Must run after mAdapter is created, because it registers the row click listener on the
        // adapter.
        setOnClickListener();
    }

    private void setOnClickListener() {
        mAdapter.setOnItemClickListener(new MydocumentlistAdapter.OnItemClickListener() {
            @Override
            public void onShareItemClick(View v, int position) {

            }

            @Override
            public void onItemClick(View v, int position) {
                // The name is checked before any path is built, so that isExist and the download
                // only ever see a single file name. A name that fails the check shows the
                // download-error toast instead.
                if (!isPlainFileName(mDataList.get(position).getFileOriginalName())) {
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.show_filedown_eror));
                    return;
                }
                // isExist opens the file itself when it is present, so only a missing file
                // triggers a download.
                if (!isExist(mDataList.get(position).getFileOriginalName())) {
                    showProgressDialog("文件下载中...");
                    getPresenter().downloadfile(mDataList.get(position).getFileUrl(),mDataList.get(position).getFileOriginalName());
                }
            }
        });
        // Any ShareDocumentEvent posted on the bus reloads page 1. The subscription is limited by
        // bindToLifecycle.
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    if (o instanceof ShareDocumentEvent) {//刷新列表
                        onrefresh(1);
                    }
                }));
    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        //设置触发刷新距离
        swipeRefreshLayout.setDistanceToTriggerSync(400);
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onrefresh(1);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        swipeRefreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // When the last page is already loaded, the loading indicator is turned off and no
                // request is sent.
                if (loadMore) {
                    onrefresh(2);
                } else {
                    swipeRefreshLayout.setLoadMore(false);
                }

            }

            @Override
            public void onPushDistance(int distance) {

            }

            @Override
            public void onPushEnable(boolean enable) {

            }
        });
    }


    /**
     * 下拉刷新，上拉加载
     * 展示网络请求数据
     */
    private void onrefresh(int action) {
        // The list is created on the first call whatever the action is, so showSuccess and
        // showError can add to it or clear it.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            page = 1;
        }
        // Without a cached user no request is sent. Instead the user is told the login has expired
        // and is logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
            showProgressDialog();
            // page++ sends the current page and advances it right away, so a refresh sends 1 and
            // leaves page at 2. The action is passed on so the presenter can report it back to
            // showSuccess or showError.
            getPresenter().getMydocumentlist(userInfo.getId(), "1",page++, action);
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(),false);
        }

    }


    @Override
    public void showError(int code, int action) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoadMore(false);
        // A failed refresh empties the list. A failed load-more keeps the rows already loaded but
        // stops further load-more attempts.
        if (action == 1) {
            mDataList.clear();
            mAdapter.refreshData(mDataList);
            ToastUtils.showShort(getActivity(), "网络请求异常");
        }
        if (action == 2) {
            loadMore = false;
            ToastUtils.showShort(getActivity(), "没有更多数据了...");
        }
        // Only the empty-state image is toggled; the empty text stays hidden in both branches.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuccess(String response, int action) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoadMore(false);
        // A refresh replaces the list, while a load-more appends to it.
        if (action == 1) {
            mDataList.clear();
        }
        try {
            JSONObject responseob = new JSONObject(response);
            JSONObject data = responseob.getJSONObject("data");
            JSONArray jsonArray = data.getJSONArray("shareFiles");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ob = jsonArray.getJSONObject(i);
                DocumentBean listBean = mGson.fromJson(ob.toString(), DocumentBean.class);
                mDataList.add(listBean);
            }
            // Fewer than 20 items marks the last page. For example, 20 rows keep loadMore true and
            // 13 rows clear it. The "no more data" toast appears only for a load-more.
            if (jsonArray.length() == 0 || jsonArray.length() < 20) {
                loadMore = false;
                if (action == 2) {
                    ToastUtils.showShort(getActivity(), "没有更多数据了...");
                }
            } else {
                loadMore = true;
            }
            mAdapter.refreshData(mDataList);

        } catch (JSONException e) {
            e.printStackTrace();
            showError(ConstansUrl.REQUEST_ERROR, action);
        }
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void downloadError(int code) {
        hideProgressDialog();
        layoutProgress.setVisibility(View.GONE);
        // Maps the presenter's download error code to a toast. Any code not listed gets the
        // generic request-error message.
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(getContext(), getResources().getString(R.string.show_analysis_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:
                ToastUtils.showShort(getContext(), getResources().getString(R.string.show_analysis_error));
                break;
            case ConstansUrl.FILEDOWNERROR:
                ToastUtils.showShort(getContext(), getResources().getString(R.string.show_filedown_eror));
                break;
            default:
                ToastUtils.showShort(getContext(), getResources().getString(R.string.show_request_error));
                break;

        }
    }

    @Override
    public void downloadProgress(float progress) {
        // Progress is only logged here; the progress panel is not updated.
        Logger.e("下载文件progress" + progress);
    }

    @Override
    public void downloadSuccess() {
        // Only the dialog is closed here; opening the file is not done in this method.
        hideProgressDialog();
    }

    @Override
    public void cancelSuccess(String response, int position) {
        hideProgressDialog();
        try {
            JSONObject responseob = new JSONObject(response);
            JSONObject data = responseob.getJSONObject("data");
            int value = data.getInt("value");
            // The row at position is removed only when data.value in the response is positive. A
            // JSON error is printed and leaves the list unchanged.
            if (value>0){
                mDataList.remove(position);
                mAdapter.refreshData(mDataList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断文件是否存在，存在则直接打开
     */

    public boolean isExist(String filename) {
        // A name that fails isPlainFileName returns false without touching the file system.
        if (!isPlainFileName(filename)) {
            return false;
        }
        // The name is appended directly to DOWNLOADPATH, with no separator added between them.
        String fileaddress = ConstansUrl.DOWNLOADPATH + filename;
        boolean flag;
        File file = new File(fileaddress);
        if (file.exists()) {
            flag = true;
            // Finding the file also opens it, so a true result means the file has already been
            // shown to the user.
            FileUtil.openFile(getContext(), file);
        } else {
            flag = false;

        }
        return flag;
    }

    /**
     * 文件名只能是下载目录下的单个文件名
     */
    private static boolean isPlainFileName(String filename) {
        // Accepts only a non-empty single path segment: no '/', no platform separator, no NUL, and
        // not "." or "..". For example, "report.pdf" passes, while "../a.pdf" and "dir/a.pdf"
        // fail.
        return filename != null && !filename.isEmpty()
                && !".".equals(filename) && !"..".equals(filename)
                && filename.indexOf('/') < 0 && filename.indexOf(File.separatorChar) < 0
                && filename.indexOf('\0') < 0;
    }

    private void showEditPopWindow(int position) {
        // The first call inflates and shows the popup. Later calls reuse it, dismissing it if it
        // is showing, or dimming the window and showing it again if it is not.
        if (ObjUtil.isEmpty(popupWindow)) {
            //加载弹出框的布局
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_editrecord, null);

            /*加载弹出框上的控件*/
            title = contentView.findViewById(R.id.tv_title);
            message = contentView.findViewById(R.id.tv_message);
            leftbutton = contentView.findViewById(R.id.easy_dialog_negative_btn);
            rightbutton = contentView.findViewById(R.id.easy_dialog_positive_btn);
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            // Dims the host window to 0.4 alpha while the popup is up. The dismiss listener below
            // sets it back to 1.0.
            lp.alpha = 0.4f;
            getActivity().getWindow().setAttributes(lp);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 设置PopupWindow可获得焦点
            popupWindow.setFocusable(true);
            // 设置PopupWindow是否能响应外部点击事件
            popupWindow.setOutsideTouchable(true);
            // 设置PopupWindow的背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // 显示PopupWindow，其中：
            // 第一个参数是父视图，第二个参数是对齐方式，第三和第四个参数分别是x、y偏移
            popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);

            // 设置PopupWindow退出监听器，在退出监听器里面，去除添加的背景效果

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                    lp.alpha = 1.0f;
                    getActivity().getWindow().setAttributes(lp);
                }
            });
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.4f;
                getActivity().getWindow().setAttributes(lp);
                popupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            }
        }
        // The title and button colour are set after either branch, on every call.
        title.setText(getString(R.string.document_sharecancel));
        rightbutton.setTextColor(getResources().getColor(R.color.title_008ff3));

        // throttleFirst ignores repeat taps that come within one second of the first.
        bindSubscription(RxView.clicks(leftbutton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> popupWindow.dismiss()));

        bindSubscription(RxView.clicks(rightbutton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    popupWindow.dismiss();
                    showProgressDialog();
                    // Uses the position captured when the popup was opened and userInfo from the
                    // last onrefresh. The position is passed back to cancelSuccess so it can
                    // remove that row.
                    getPresenter().cancelshare(mDataList.get(position).getId(), userInfo.getId(),position);

                }));
    }

    /**
     * 创建侧滑菜单项
     */
    private SwipeMenuCreator swipeMenuCreator = ((swipeLeftMenu, swipeRightMenu, viewType) -> {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        SwipeMenuItem detailItem = new SwipeMenuItem(getActivity())
                .setBackground(R.color.title_008ff3)
                .setText(getString(R.string.document_detail))
                .setTextColor(Color.WHITE)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dimen_60_dip))
                .setHeight(height);
        SwipeMenuItem cancelShareItem = new SwipeMenuItem(getActivity())
                .setBackground(R.color.color_red_ff4055)
                .setText(getString(R.string.document_deteleshare))
                .setTextColor(Color.WHITE)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dimen_80_dip))
                .setHeight(height);

        // The order of these items matters: details is index 0 and cancel-share is index 1, and
        // mMenuItemClickListener relies on this.
        swipeRightMenu.addMenuItem(detailItem);
        swipeRightMenu.addMenuItem(cancelShareItem);
    });

    /**
     * 侧滑菜单点击：第一项查看详情，其余取消分享
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        // The menu is closed before acting, so the row does not stay swiped open.
        menuBridge.closeMenu();

        int adapterPosition = menuBridge.getAdapterPosition();
        int menuPosition = menuBridge.getPosition();
        if (menuPosition == 0) {
            Intent intent = new Intent(getActivity(), ShareDetailActivity.class);
            // ShareDetailActivity receives the document id under the "fileid" extra.
            intent.putExtra("fileid",mDataList.get(adapterPosition).getId());
            startActivity(intent);
        } else {
            showEditPopWindow(adapterPosition);
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes each time the page becomes visible, but only once the view has been inflated.
        // onActivityCreated covers the case where the fragment is already visible when it is
        // created.
        if (isVisibleToUser&&isViewCreated) {
            onrefresh(1);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) {
            onrefresh(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After the view is destroyed, HttpUtils.cancel is called with the host activity.
        HttpUtils.getInstance().cancel(getActivity());
    }
}
