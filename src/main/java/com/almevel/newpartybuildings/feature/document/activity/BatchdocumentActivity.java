/*
 * Screen for acting on many documents at once, in one of two modes picked by the "type" extra. In
 * "cancel" mode it loads the user's shared files page by page through the presenter, and the
 * selected ones can have their sharing cancelled. In any other mode it shows the document list
 * passed in the intent, and the selected ones can be deleted or sent to a share-target screen. Row
 * taps and the title bar's check-all item keep each DocumentBean's select flag, selectCount and
 * fileidlist in step, and setTitle shows the count. List replies arrive in showSuccess/showError
 * and batch-action replies in EditSuccess/EditError; initUiAndListener relies on handlerIntent
 * having already set type.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.DocumentBeanEvent;
import com.almevel.newpartybuildings.data.event.ShareDocumentEvent;
import com.almevel.newpartybuildings.feature.document.MydocumentContract;
import com.almevel.newpartybuildings.feature.document.adapter.EditdocumentViewholder;
import com.almevel.newpartybuildings.feature.document.bean.DocumentBean;
import com.almevel.newpartybuildings.feature.document.presenter.EditDocumentPresenter;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchdocumentActivity extends BaseListActivity<DocumentBean, EditDocumentPresenter> implements MydocumentContract.EditView {


    @Bind(R.id.layout_share)
    LinearLayout layoutShare;
    @Bind(R.id.layout_delete)
    LinearLayout layoutDelete;
    @Bind(R.id.layout_edit)
    LinearLayout layoutEdit;
    @Bind(R.id.tv_share)
    TextView tvShare;

    /**
     * Set by onRefresh from UserInfoCache; its id is the user id sent with a cancel-share request.
     */
    private UserInfo userInfo;
    /**
     * "cancel" selects the cancel-sharing mode; any other value selects the passed-in list mode.
     */
    private String type;
    private Gson mGson;
    /**
     * Outcome of the last check-all toggle: true when that toggle selected every row.
     */
    private boolean isAllSelect;
    /**
     * Number of selected rows. setTitle and the check-all toggle compare it with mDataList.size()
     * to tell whether all rows are selected.
     */
    private int selectCount;

    private ArrayList<DocumentBean> deletelist = new ArrayList<>();
    /**
     * Ids of the selected documents in the order they were picked, joined with commas for share,
     * cancel and delete requests.
     */
    private ArrayList<String> fileidlist = new ArrayList<>();
    /**
     * Page number the next list request will send.
     */
    private int page = 1;


    @Override
    public int initContentView() {
        return R.layout.activity_batchdocument;
    }

    /**
     * In cancel mode the list is fetched, so a refresh is started. Otherwise mDataList already
     * holds the intent's documents, so pull-to-refresh and load-more are turned off and only the
     * empty view is decided from that list.
     */
    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        mGson = new Gson();
        initTitlebar();
        if (type.equals("cancel")) {
            recycler.setRefreshing();
        } else {
            recycler.enableLoadMore(false);
            recycler.enablePullToRefresh(false);
            adapter.notifyDataSetChanged();
            if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
                iv_empty.setVisibility(View.GONE);
            } else {
                iv_empty.setVisibility(View.VISIBLE);
            }
        }
        onClickListener();


    }

    /**
     * The title starts at a count of 0; the left item closes the screen and the right item toggles
     * selection of all rows.
     */
    private void initTitlebar() {
        getTitleBar().setSimpleMode(getString(R.string.document_choosecount, 0), new ActionItem(getString(R.string.return_back), v -> {
            BatchdocumentActivity.this.finish();
        }), new ActionItem(getString(R.string.check_all), v -> {
            // On an empty list the toggle is ignored, so isAllSelect stays false. Otherwise it does
            // what the label says: select all unless all are selected.
            if (adapter.getItemCount() == 0) {
                return;
            } else {

                // Example: with 5 rows and 3 selected, 3 != 5 gives true, so all 5 are flagged and
                // the missing ids are added. With 5 of 5 selected, the result is false and
                // everything is cleared.
                isAllSelect = selectCount != mDataList.size();
                if (isAllSelect) {
                    selectCount = mDataList.size();
                } else {
                    selectCount = 0;
                    // Deselecting everything empties the id list in one step instead of removing
                    // ids row by row.
                    fileidlist.clear();
                }
                for (int i = 0; i < mDataList.size(); i++) {
                    mDataList.get(i).setSelect(isAllSelect);
                    if (isAllSelect) {
                        if (!fileidlist.contains(mDataList.get(i).getId())) {
                            fileidlist.add(mDataList.get(i).getId());
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                setTitle();
            }
        }));
        getTitleBar().setLeftColor(getResources().getColor(R.color.white));
    }

    /**
     * Both buttons react to the first click in each one-second window, so a double tap opens only
     * one dialog or screen. With nothing selected, neither button does anything.
     */
    private void onClickListener() {
        RxView.clicks(layoutShare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    StringBuffer ids = new StringBuffer();
                    if (fileidlist.size() != 0) {
                        for (int i = 0; i < fileidlist.size(); i++) {
                            // Builds "a,b,"; the trailing comma is dropped later with substring(0,
                            // length - 1). For example, ids 7 and 9 are sent as "7,9".
                            ids.append(fileidlist.get(i) + ",");
                        }
                        if (type.equals("cancel")) {

                            EasyAlertDialogHelper.createOkCancelDialog(BatchdocumentActivity.this, null, getString(R.string.document_sharecancel), getString(R.string.ok), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doCancelAction() {

                                }

                                @Override
                                public void doOkAction() {
                                    showProgressDialog();
                                    //取消分享
                                    getPresenter().cancelshare(ids.substring(0, ids.length() - 1), userInfo.getId());
                                }
                            }).show();
                        } else {
                            // Opens the share-target screen with request code 101;
                            // onActivityResult closes this screen when that screen returns
                            // RESULT_OK.
                            Intent intent = new Intent(BatchdocumentActivity.this, SharepersonlistActivity.class);
                            intent.putExtra("type", getResources().getString(R.string.FILE_TO_PRESIONLIST));
                            intent.putExtra("fileId", ids.substring(0, ids.length() - 1));
                            intent.putExtra("from", "batch");
                            startActivityForResult(intent, 101);
                        }
                    }
                });
        RxView.clicks(layoutDelete)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    StringBuffer ids = new StringBuffer();
                    if (fileidlist.size() != 0) {
                        EasyAlertDialogHelper.createOkCancelDialog(this, null, getString(R.string.document_deletefile), getString(R.string.ok), getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                // The ids are joined only when OK is pressed, so the request uses
                                // the selection as it stands at that moment.
                                for (int i = 0; i < fileidlist.size(); i++) {
                                    ids.append(fileidlist.get(i) + ",");
                                }
                                showProgressDialog();
                                //执行删除操作
                                getPresenter().deletefile(UserInfoCache.getMyUserInfo().getId(), ids.substring(0, ids.length() - 1));
                            }
                        }).show();
                    } else {
                        return;
                    }
                });
    }

    /**
     * The right item reads check-none when every row is selected, and check-all otherwise. With no
     * rows, 0 equals 0, so check-none is shown.
     */
    private void setTitle() {
        if (selectCount == mDataList.size()) {
            getTitleBar().setRightText(getString(R.string.check_none));
        } else {
            getTitleBar().setRightText(getString(R.string.check_all));
        }
        getTitleBar().setTitleText(getString(R.string.document_choosecount, selectCount));
    }

    /**
     * Cancel mode hides the delete button and relabels the share button for cancelling. The other
     * mode copies the "documentlist" extra into mDataList and deletelist, since that mode never
     * loads from the network.
     */
    @Override
    public void handlerIntent(Bundle bundle) {
        type = bundle.getString("type");
        if (type.equals("cancel")) {
            layoutDelete.setVisibility(View.GONE);
            tvShare.setText(getString(R.string.document_deteleshare));
        } else {
            mDataList = new ArrayList<>();
            mDataList.addAll(bundle.getParcelableArrayList("documentlist"));
            deletelist.addAll(bundle.getParcelableArrayList("documentlist"));
        }


    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mydocumentlist, parent, false);
        EditdocumentViewholder viewHolder = new EditdocumentViewholder(view, mDataList, this);
        // Each tap flips the row's flag, moves the count and the id list the same way, updates the
        // title, and redraws only that row.
        viewHolder.setOnItemClickListener((v, position) -> {
            mDataList.get(position).setSelect(!mDataList.get(position).isSelect());
            if (mDataList.get(position).isSelect()) {
                selectCount++;
                fileidlist.add(mDataList.get(position).getId());
            } else {
                selectCount--;
                // ArrayList.remove(Object) drops the first entry equal to this id.
                fileidlist.remove(mDataList.get(position).getId());
            }
            setTitle();
            adapter.notifyItemChanged(position);
        });
        return viewHolder;
    }

    @Override
    @Nullable
    protected EditDocumentPresenter createPresenter() {
        return new EditDocumentPresenter(this);
    }

    @Override
    public void EditError(int code) {
        hideProgressDialog();
        // The request failed, so nothing changed: the screen stays open with the selection.
        if (type.equals("cancel")) {
            ToastUtils.showShort(this, "取消分享失败");
        } else {
            ToastUtils.showShort(this, "文件删除失败");
        }
    }

    /**
     * Success means data.value is greater than 0. Then the mode's event is posted on the bus and
     * the screen closes. A value of 0 or less, or a reply without these keys, leaves the screen
     * open without a message; the JSONException is only printed.
     */
    @Override
    public void EditSuccess(String response) {
        hideProgressDialog();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONObject object = jsonObject.getJSONObject("data");
            if (object.getInt("value") > 0) {
                if (type.equals("cancel")) {
                    ToastUtils.showShort(this, "文件已取消分享");
                    RxBusUtil.getInstance().send(new ShareDocumentEvent());
                } else {
                    ToastUtils.showShort(this, "文件已删除");
                    RxBusUtil.getInstance().send(new DocumentBeanEvent());
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the refresh spinner and shows the empty view only when no rows are held.
     */
    @Override
    public void showError(int code, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        // The failed page is asked for again by the next load-more.
        if (action == 2) {
            page--;
        }
        ToastUtils.showShort(this, "网络请求异常");
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }

    }

    /**
     * Each entry of data.shareFiles is turned into a DocumentBean with Gson and appended to the
     * list.
     */
    @Override
    public void showSuccess(String response, int action) {
        hideProgressDialog();
        recycler.onRefreshCompleted();

        isShowEmptyView(false);


        // Action 1 is a refresh and replaces the list, and with it the selection. Other actions
        // append.
        if (action == 1) {
            mDataList.clear();
            fileidlist.clear();
            selectCount = 0;
        }

        if (StringUtil.isNotEmptyResponse(response)) {

            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray array = data.getJSONArray("shareFiles");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    DocumentBean listBean = mGson.fromJson(json.toString(), DocumentBean.class);
                    mDataList.add(listBean);
                    deletelist.add(listBean);
                }
                // A page holding at least ConstansValue.PAGECOUNT items may have a next page, so
                // load-more stays on. A shorter or empty page turns it off, and on a load-more a
                // toast says all data has arrived.
                if (array.length() != 0 && array.length() >= ConstansValue.PAGECOUNT) {
                    recycler.enableLoadMore(true);

                } else {
                    recycler.enableLoadMore(false);
                    if (action == 2) {
                        ToastUtils.showShort(this, "全部数据请求完成...");
                    }
                }

                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                // A parse failure goes through showError with the same action, so a failed
                // load-more also steps page back.
                showError(ConstansUrl.REQUEST_ERROR, action);
                e.printStackTrace();
            }


        } else {
            // An empty response keeps the rows already held and picks the empty view from them.
            if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
                isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
            }
        }
        // The title's count and label follow the selection and the rows now held.
        setTitle();
    }


    /**
     * Action 1 is a refresh and starts again from page 1; other actions continue from the current
     * page.
     */
    @Override
    public void onRefresh(int action) {
        // In cancel mode nothing fills the list from the intent, so it can still be null here.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (action == 1) {
            //刷新时第一页
            page = 1;
        }
        // Without a cached user no request is sent; the user is told the login has expired and is
        // logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {

            userInfo = UserInfoCache.getMyUserInfo();
            showProgressDialog();
            // page++ sends the current page and then advances. After a refresh the request uses
            // page 1, and the next load-more uses page 2; a failed load-more steps back.
            getPresenter().getMydocumentlist(userInfo.getId(), "1", page++, action);
        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent event) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks HttpUtils to cancel requests tied to this activity, so no reply is handled after
        // the screen is gone.
        HttpUtils.getInstance().cancel(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 101, the share-target screen, is handled: RESULT_OK there closes this
        // screen too, and any other result keeps it open with the selection.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101:
                    BatchdocumentActivity.this.finish();
                    break;
            }
        }
    }
}
