/*
 * Shows the signed-in user's documents in a paged, pull-to-refresh list with swipe menus. From
 * here the user can sort by name or back to server order, rename or delete a row, tap a row to
 * open or download it, share it, and start batch editing or the typed upload screens. Requests go
 * through MyDocumentPresenter, which reports back through the IView callbacks such as showSuccess,
 * showError, RenameSuccess, DeleteSuccess and EditError. mDataList holds loaded rows in server
 * order and nameSortedList holds the name-sorted copy; isNameSort picks which one shown() returns,
 * so actions taken by row position reach the row on screen. Action 1 reloads from page 1 and
 * replaces the rows; action 2 appends the next page.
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
import com.almevel.newpartybuildings.data.event.DocumentBeanEvent;
import com.almevel.newpartybuildings.data.event.ShareDocumentEvent;
import com.almevel.newpartybuildings.feature.document.MydocumentContract;
import com.almevel.newpartybuildings.feature.document.activity.BatchdocumentActivity;
import com.almevel.newpartybuildings.feature.document.activity.FileUploadActivity;
import com.almevel.newpartybuildings.feature.document.activity.SharepersonlistActivity;
import com.almevel.newpartybuildings.feature.document.adapter.MydocumentlistAdapter;
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.feature.document.presenter.MyDocumentPresenter;
import com.almevel.newpartybuildings.util.FileUtil;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.pinyin.DocumentComparator;
import com.almevel.newpartybuildings.util.pinyin.PinyinUtils;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.talkEdittext.EditTextHasSpeech;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view side of MydocumentContract: the presenter built in createPresenter calls the
 * overridden IView methods below with results.
 */
public class MyDocumentfragment extends BaseFragment<MyDocumentPresenter> implements MydocumentContract.IView {

    @Bind(R.id.layout_sort)
    LinearLayout layoutSort;
    @Bind(R.id.layout_upload)
    LinearLayout layoutUpload;
    @Bind(R.id.layout_batch)
    LinearLayout layoutBatch;
    @Bind(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.tv_progress)
    TextView tvProgress;
    @Bind(R.id.layout_progress)
    RelativeLayout layoutProgress;
    @Bind(R.id.layout_word)
    LinearLayout layoutWord;
    @Bind(R.id.layout_excel)
    LinearLayout layoutExcel;
    @Bind(R.id.layout_cad)
    LinearLayout layoutCad;
    @Bind(R.id.layout_ppt)
    LinearLayout layoutPpt;
    @Bind(R.id.layout_pdf)
    LinearLayout layoutPdf;
    @Bind(R.id.layout_other)
    LinearLayout layoutOther;
    @Bind(R.id.iv_documentclose)
    ImageView ivDocumentclose;
    @Bind(R.id.layout_uploadfile)
    LinearLayout layoutUploadfile;
    /**
     * relativeLayout is the main content. It is hidden while the upload type picker
     * layoutUploadfile is visible, and shown again when the picker closes.
     */
    @Bind(R.id.relayout)
    RelativeLayout relativeLayout;

    /**
     * Holds rows in server order. Swipe actions, downloads and shares index the rows shown
     * (shown()) by position.
     */
    protected ArrayList<DocumentBean> mDataList;

    protected LinearLayoutManager mLayoutManager;

    protected MydocumentlistAdapter mAdapter;

    /**
     * Set from UserInfoCache in onrefresh, which initUIAndListener calls first. The rename and
     * delete requests read its id.
     */
    private UserInfo userInfo;
    /**
     * Page number for the next request. onrefresh passes it and then increments it, so after the
     * first load it already holds 2.
     */
    private int page = 1;
    /**
     * Stays true while the last page returned 20 or more rows. When false, a push-to-load ends
     * without sending a request.
     */
    private boolean loadMore = true;

    private Gson mGson;

    /**
     * Rebuilt from mDataList each time the name sort is applied. It holds the same DocumentBean
     * objects, so a rename made through shown() is visible in both lists.
     */
    private ArrayList<DocumentBean> nameSortedList = new ArrayList<>();

    private DocumentComparator mComparator;
    private PopupWindow sortpopWindow;
    private TextView textfilename, texttimesort;

    /**
     * Read by shown(), showSuccess and every position-based action to decide which list the
     * adapter is showing.
     */
    private boolean isNameSort = false;

    /**
     * Built on first use and then reused for both the rename and the delete confirmation.
     */
    private PopupWindow editpopupWindow;
    private TextView message;
    private TextView title;
    private EditTextHasSpeech editText;
    private Button leftbutton, rightbutton;

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mydocument, container, false);
    }

    @Nullable
    @Override
    protected MyDocumentPresenter createPresenter() {
        // The presenter gets the host activity, so this fragment must be attached when the
        // presenter is created.
        return new MyDocumentPresenter(getActivity());
    }

    /**
     * Order matters here. Gson and the comparator must exist before the first result reaches
     * showSuccess. mAdapter must be set before onrefresh and before setOnClickListener, which
     * attaches the row listener to it.
     */
    @Override
    public void initUIAndListener(View view) {
        initRefreshLayout();
        mGson = new Gson();
        mComparator = new DocumentComparator();

        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // menu点击监听。
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        // The adapter starts empty; the first onrefresh(1) fills it through showSuccess.
        mAdapter = new MydocumentlistAdapter(getActivity(), true);
        recyclerView.setAdapter(mAdapter);
        onrefresh(1);
        setOnClickListener();
    }

    /**
     * Every click stream passes throttleFirst(1 second), so a double tap opens one screen or
     * popup, not two. The subscriptions are registered through bindSubscription.
     */
    private void setOnClickListener() {
        //设置排序的弹出框
        bindSubscription(RxView.clicks(layoutSort)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    showPopWindow();
                }));
        //显示或者隐藏文件上传选择的布局
        bindSubscription(RxView.clicks(layoutUpload)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Opening the picker hides the main content. Each type button and the close
                    // icon below reverse this.
                    layoutUploadfile.setVisibility(View.VISIBLE);
                    relativeLayout.setVisibility(View.GONE);
                }));
        //显示批量编辑的界面
        bindSubscription(RxView.clicks(layoutBatch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    Intent intent = new Intent(getActivity(), BatchdocumentActivity.class);
                    intent.putExtra("type","mydoc");
                    // The batch screen receives mDataList in server order, even while the list
                    // shows the name order.
                    intent.putParcelableArrayListExtra("documentlist", mDataList);
                    startActivity(intent);
                }));
        //我的文件：点击单个文件下载文件
        mAdapter.setOnItemClickListener(new MydocumentlistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //文件不存在：去下载文件
                if (!isExist(shown().get(position).getFileOriginalName())) {
                    showProgressDialog("文件下载中...");
                    // The dialog opened above is hidden by downloadSuccess, or by EditError when
                    // the presenter reports a failure.
                    getPresenter().downloadfile(shown().get(position).getFileUrl()
                            , shown().get(position).getFileOriginalName());
                }
            }

            @Override
            public void onShareItemClick(View v, int position) {
                //启动共享人员界面
                Intent intent1 = new Intent(getActivity(), SharepersonlistActivity.class);
                intent1.putExtra("type", getResources().getString(R.string.FILE_TO_PRESIONLIST));
                // Only the file id goes to the sharing screen; the string resource tells that
                // screen what kind of list to show.
                intent1.putExtra("fileId", shown().get(position).getId());
                intent1.putExtra("from", "document");
                startActivity(intent1);
            }
        });
        //word文件
        bindSubscription(RxView.clicks(layoutWord)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //保存文件的路径去上传
                    Intent intent = new Intent(getActivity(), FileUploadActivity.class);
                    intent.putExtra("title", "WORD");
                    // Each upload button sends its own title and type code: WORD 0, EXCEL 1, CAD
                    // 2, PPT 3, PDF 4, other 5. The picker is closed right after the upload screen
                    // starts.
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        //excel文件
        bindSubscription(RxView.clicks(layoutExcel)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //保存文件的路径去上传
                    Intent intent = new Intent(getActivity(), FileUploadActivity.class);
                    intent.putExtra("title", "EXCEL");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        bindSubscription(RxView.clicks(layoutCad)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //保存文件的路径去上传
                    Intent intent = new Intent(getActivity(), FileUploadActivity.class);
                    intent.putExtra("title", "CAD");
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        bindSubscription(RxView.clicks(layoutPpt)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //保存文件的路径去上传
                    Intent intent = new Intent(getActivity(), FileUploadActivity.class);
                    intent.putExtra("title", "PPT");
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        bindSubscription(RxView.clicks(layoutPdf)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //保存文件的路径去上传
                    Intent intent = new Intent(getActivity(), FileUploadActivity.class);
                    intent.putExtra("title", "PDF");
                    intent.putExtra("type", 4);
                    startActivity(intent);
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        bindSubscription(RxView.clicks(layoutOther)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    //保存文件的路径去上传
                    Intent intent = new Intent(getActivity(), FileUploadActivity.class);
                    intent.putExtra("title", "其他");
                    intent.putExtra("type", 5);
                    startActivity(intent);
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        bindSubscription(RxView.clicks(ivDocumentclose)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    layoutUploadfile.setVisibility(View.GONE);
                    relativeLayout.setVisibility(View.VISIBLE);
                }));
        // Any DocumentBeanEvent posted on the bus reloads page 1. bindToLifecycle ends this
        // subscription with the fragment's lifecycle.
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    //收到文件列表变动事件时刷新文件列表
                    if (o instanceof DocumentBeanEvent) {
                        onrefresh(1);
                    }
                }));
    }

    /**
     * The first call builds the sort popup and shows it under layoutSort. Later calls toggle it
     * between shown and hidden. The option clicks are bound after the popup block because
     * textfilename and texttimesort are created inside it.
     */
    private void showPopWindow() {
        if (ObjUtil.isEmpty(sortpopWindow)) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_documentsort,
                    null);
            //排序按钮
            textfilename = contentView.findViewById(R.id.text_filename);
            texttimesort = contentView.findViewById(R.id.text_filetime);
            sortpopWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    (int) getResources().getDimension(R.dimen.dimen_61_dip), true);
            sortpopWindow.setFocusable(true);
            sortpopWindow.setOutsideTouchable(true);
            // A background is set together with outside-touchable, because on older platform
            // versions a PopupWindow without a background does not close on outside touches.
            sortpopWindow.setBackgroundDrawable(new BitmapDrawable());
            sortpopWindow.showAsDropDown(layoutSort);
            // 设置好参数之后再show
        } else {
            if (sortpopWindow.isShowing()) {
                sortpopWindow.dismiss();
            } else {
                sortpopWindow.showAsDropDown(layoutSort);
            }
        }
        //进行排序
        bindSubscription(RxView.clicks(textfilename)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Choosing the file-name option sets isNameSort to true, and showSuccess
                    // checks it to keep the name order after every reload.
                    isNameSort = true;
                    textfilename.setTextColor(getResources().getColor(R.color.title_008ff3));
                    texttimesort.setTextColor(getResources().getColor(R.color.white));
                    setFilenameSort();
                    sortpopWindow.dismiss();
                }));
        bindSubscription(RxView.clicks(texttimesort)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    // Clearing the flag restores mDataList in the order the server sent it. No
                    // sort by time is done here.
                    isNameSort = false;
                    textfilename.setTextColor(getResources().getColor(R.color.white));
                    texttimesort.setTextColor(getResources().getColor(R.color.title_008ff3));
                    mAdapter.refreshData(mDataList);
                    sortpopWindow.dismiss();
                }));
    }

    /**
     * 进行文件名排序
     */
    private void setFilenameSort() {
        //根据a-z进行排序源数据
        nameSortedList.clear();
        nameSortedList.addAll(filledData(mDataList));
        Collections.sort(nameSortedList, mComparator);
        mAdapter.refreshData(nameSortedList);
    }

    /**
     * Pulling down reloads page 1. Pushing up asks for the next page only while loadMore is true;
     * otherwise it just stops the footer spinner.
     */
    private void initRefreshLayout() {
        swipeRefreshLayout.setDistanceToTriggerSync(400);// 设置手指在屏幕下拉多少距离会触发下拉刷新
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
     * Action 1 resets page to 1 before the request. Action 2 uses the page left over from the last
     * call: after the first load it requests page 2 and leaves page at 3. mDataList is created
     * lazily because showSuccess and showError write into it.
     */
    private void onrefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<DocumentBean>();
        }
        if (action == 1) {
            page = 1;
        }
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
            showProgressDialog();
            // The response comes back through showSuccess or showError with the same action, which
            // decides whether rows are replaced or appended.
            getPresenter().getMydocumentlist(userInfo.getId(), page++, action);
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            // Without cached user info, no request is sent and page is not advanced; the user is
            // logged out instead.
            LogoutHelper.logout(getActivity(), false);
        }
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    public void showError(int code, int action) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoadMore(false);
        if (action == 1) {
            mDataList.clear();
            mAdapter.refreshData(mDataList);
            ToastUtils.showShort(getActivity(), "网络请求异常");
        }
        if (action == 2) {
            loadMore = false;
            ToastUtils.showShort(getActivity(), "没有更多数据了...");
        }
        // The empty-state image follows whether any rows remain; tvEmpty is set to GONE in both
        // branches.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSuccess(String result, int action) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setLoadMore(false);
        if (action == 1) {
            mDataList.clear();
        }
        try {
            JSONObject obj = new JSONObject(result);
            JSONArray arr = obj.getJSONArray("data");
            for (int i = 0; i < arr.length(); i++) {
                JSONObject businessObj = arr.getJSONObject(i);
                DocumentBean listBean = mGson.fromJson(businessObj.toString(), DocumentBean.class);
                mDataList.add(listBean);
            }
            // Twenty rows count as a full page: 20 rows keep loadMore true, while 7 rows set it
            // false and, on action 2, show the no-more-data toast.
            if (arr.length() != 0 && arr.length() >= 20) {
                loadMore = true;
            } else {
                loadMore = false;
                if (action == 2) {
                    ToastUtils.showShort(getActivity(), "没有更多数据了...");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EditError(ConstansUrl.ANALYSIS_ERROR);
        }
        // The list shows what was read, also when the body broke off. isNameSort is true after
        // the file-name option is picked; then each new page is re-sorted by name instead of
        // shown in server order.
        if (!isNameSort) {
            mAdapter.refreshData(mDataList);
        } else {
            setFilenameSort();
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
    public void downloadProgress(float progress) {
        Logger.e("下载文件progress" + progress);
    }

    @Override
    public void downloadSuccess() {
        hideProgressDialog();
        ToastUtils.showShort(getActivity(), getResources().getString(R.string.down_success));
    }

    @Override
    public void EditError(int code) {
        hideProgressDialog();
        layoutProgress.setVisibility(View.GONE);
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY:
                ToastUtils.showShort(getContext(), getResources().getString(R.string.show_analysis_empty));
                break;
            case ConstansUrl.ANALYSIS_ERROR:// 分析失败---错误数据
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
    public void RenameSuccess(String result, String rename, int position) {
        hideProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject obj = json.getJSONObject("data");
            int value = obj.getInt("value");
            if (value == 1) {
                String originalName = shown().get(position).getFileOriginalName();
                int dotIndex = originalName.lastIndexOf(".");
                // 保留原文件的后缀名
                String suffixes = dotIndex >= 0 ? originalName.substring(dotIndex) : "";
                shown().get(position).setFileOriginalName(rename + suffixes);
                // The adapter is redrawn in place; the name order is not recomputed, so a renamed
                // row keeps its place until the next sort.
                mAdapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EditError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

    @Override
    public void DeleteSuccess(String result, int position) {
        hideProgressDialog();
        try {
            JSONObject json = new JSONObject(result);
            JSONObject obj = json.getJSONObject("data");
            int value = obj.getInt("value");
            if (value > 0) {
                // The bean is removed from shown() and then from mDataList. When shown() is
                // mDataList, the second remove finds nothing and changes nothing.
                mDataList.remove(shown().remove(position));
                mAdapter.refreshData(shown());
                // A ShareDocumentEvent is posted. It does not reload this list, which reacts only
                // to DocumentBeanEvent.
                RxBusUtil.getInstance().send(new ShareDocumentEvent());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            EditError(ConstansUrl.ANALYSIS_ERROR);
        }
    }

    /**
     * Builds the local path as DOWNLOADPATH followed by the file name. When the file exists, it
     * opens it before returning true, so callers rely on this side effect.
     */
    public boolean isExist(String path) {
        String fileaddress = ConstansUrl.DOWNLOADPATH + path;
        File file = new File(fileaddress);
        if (file.exists()) {
            FileUtil.openFile(getContext(), file);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the rename form when isedit is true and the delete confirmation otherwise, in one
     * shared popup. While the popup is open the window is dimmed to 0.4 alpha; the dismiss
     * listener restores it to 1. The left button cancels and clears the text, and the right button
     * confirms.
     */
    private void showEditPopWindow(int position, boolean isedit) {
        if (ObjUtil.isEmpty(editpopupWindow)) {
            View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_editrecord, null);
            title = contentView.findViewById(R.id.tv_title);
            message = contentView.findViewById(R.id.tv_message);
            editText = contentView.findViewById(R.id.et_videoname);
            leftbutton = contentView.findViewById(R.id.easy_dialog_negative_btn);
            rightbutton = contentView.findViewById(R.id.easy_dialog_positive_btn);
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.4f;
            getActivity().getWindow().setAttributes(lp);
            editpopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            editpopupWindow.setFocusable(true);
            editpopupWindow.setOutsideTouchable(true);
            editpopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // Shown centred over the list. The dismiss listener is attached only when the popup is
            // created, and it restores brightness for every later dismissal too.
            editpopupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            editpopupWindow.setOnDismissListener(() -> {
                WindowManager.LayoutParams lp1 = getActivity().getWindow().getAttributes();
                lp1.alpha = 1f;
                getActivity().getWindow().setAttributes(lp1);
            });
        } else {
            if (editpopupWindow.isShowing()) {
                editpopupWindow.dismiss();
            } else {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 0.4f;
                getActivity().getWindow().setAttributes(lp);
                editpopupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
            }
        }
        if (isedit) {
            title.setText(getString(R.string.editTitle));
            message.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            String filename = shown().get(position).getFileOriginalName();
            // Only the last extension is cut: "a.b.pdf" shows "a.b", and a name without a dot is
            // shown whole.
            int dotIndex = filename.lastIndexOf(".");
            // 编辑框中只显示不带后缀的文件名
            editText.setEdittext(dotIndex >= 0 ? filename.substring(0, dotIndex) : filename);
            editText.setmSpeechView(false);
            rightbutton.setTextColor(getResources().getColor(R.color.title_008ff3));
        } else {
            title.setText(getString(R.string.editdeletetitle, shown().get(position).getFileOriginalName()));
            message.setVisibility(View.VISIBLE);
            message.setText(getString(R.string.editdeleteMessage));
            editText.setVisibility(View.GONE);
            rightbutton.setTextColor(getResources().getColor(R.color.clolor_f34e4c));
        }
        bindSubscription(RxView.clicks(leftbutton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    editpopupWindow.dismiss();
                    editText.setEdittext("");
                }));
        bindSubscription(RxView.clicks(rightbutton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (isedit) {
                        // An empty name is refused with a toast, and the popup stays open.
                        if (StringUtil.isEmpty(editText.getEdittext())) {
                            ToastUtils.showShort(getActivity(), "请输入修改的名称");
                        } else {
                            // The name is sent without its suffix; RenameSuccess adds the original
                            // suffix back once the server agrees. position travels with the
                            // request so the callback finds the same row.
                            getPresenter().renamefile(userInfo.getId(), shown().get(position).getId(),
                                    editText.getEdittext(), position);
                            editText.setEdittext("");
                            editpopupWindow.dismiss();
                        }
                    } else {
                        editpopupWindow.dismiss();
                        // The dialog opened here is hidden by DeleteSuccess or by EditError.
                        showProgressDialog();
                        getPresenter().deletefile(userInfo.getId(), shown().get(position).getId(), position);
                    }
                }));
    }


    /**
     * 为RecyclerView 设置侧滑删除， 设置菜单。
     */
    private SwipeMenuCreator swipeMenuCreator = (swipeLeftMenu, swipeRightMenu, viewType) -> {
        // Each row gets two right-side items, each 60dip wide and full row height. Their insertion
        // order sets menu positions 0 for rename and 1 for delete, which mMenuItemClickListener
        // depends on.
        int width = getResources().getDimensionPixelSize(R.dimen.dimen_60_dip);
        int height = ViewGroup.LayoutParams.MATCH_PARENT;

        SwipeMenuItem renameItem = new SwipeMenuItem(getActivity()).setBackground(R.color.title_008ff3).setText(getString(R.string.rename))
                .setTextColor(Color.WHITE).setWidth(width).setHeight(height);

        SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity()).setBackground(R.color.color_red_ff4055).setText(getString(R.string.delete))
                .setTextColor(Color.WHITE).setWidth(width).setHeight(height);
        swipeRightMenu.addMenuItem(renameItem); // 添加一个按钮到右侧。
        swipeRightMenu.addMenuItem(deleteItem); // 添加一个按钮到右侧。
    };

    /**
     * 菜单点击监听。
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = menuBridge -> {
        // 任何操作必须先关闭菜单
        menuBridge.closeMenu();
        // The adapter position matches an index in shown(), because the adapter is always
        // refreshed with whichever list shown() returns.
        int adapterPosition = menuBridge.getAdapterPosition(); // 侧滑菜单对应的RecyclerView的Item Position。
        int menuPosition = menuBridge.getPosition(); // 侧滑菜单Position。
        // Position 0 is rename; any other position is treated as delete.
        if (menuPosition == 0) {
            showEditPopWindow(adapterPosition, true);
        } else {
            showEditPopWindow(adapterPosition, false);
        }
    };

    /**
     * The rows as the list shows them: name-sorted while the file-name sort is on.
     */
    private ArrayList<DocumentBean> shown() {
        return isNameSort ? nameSortedList : mDataList;
    }

    /**
     * 为每个文件设置排序用的首字母
     */
    private List<DocumentBean> filledData(ArrayList<DocumentBean> data) {
        // Sets each bean's letter in place from the first letter of its name's pinyin,
        // upper-cased. Anything outside A–Z becomes "#"; for example, a name starting with "3"
        // gets "#". The returned list holds the same objects as data.
        List<DocumentBean> mSortList = new ArrayList<DocumentBean>();
        for (int i = 0; i < data.size(); i++) {
            DocumentBean sortModel = data.get(i);
            // 汉字转换成拼音
            String pinyin = PinyinUtils.getPinyin(sortModel.getFileOriginalName());
            // The first letter is upper-cased before the test, so a lowercase pinyin start such as
            // "w" is stored as "W".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setLetters(sortString.toUpperCase());
            } else {
                sortModel.setLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    @Override
    public void onDestroy() {
        // After the base teardown, HttpUtils is asked to cancel requests for the host activity, so
        // callbacks do not reach views that are gone.
        super.onDestroy();
        HttpUtils.getInstance().cancel(getActivity());
    }


}
