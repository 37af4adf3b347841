/*
 * Shows the people a file is shared with as a four-column grid, loaded through a presenter and
 * drawn by a view holder. onRefresh fetches the sharers for the file id taken from the intent
 * bundle. ShareDetailSuccess then parses the JSON "data" array into mDataList and appends a
 * placeholder entry that serves as the "add sharer" tile. Tapping that last tile opens a person
 * picker, and tapping delete on any other tile opens a confirmation popup whose confirm button
 * asks the presenter to remove that user. A removal that reports a positive value posts a
 * ShareDocumentEvent, and this screen answers every such event by refreshing.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.list.BaseListActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.ShareDocumentEvent;
import com.almevel.newpartybuildings.feature.document.SharelistContract;
import com.almevel.newpartybuildings.feature.document.adapter.ShareDetailViewholder;
import com.almevel.newpartybuildings.feature.document.bean.SharePersonBean;
import com.almevel.newpartybuildings.feature.document.presenter.ShareDetailPresenter;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.pullrecycle.BaseViewHolder;
import com.almevel.newpartybuildings.widget.pullrecycle.layoutmanager.MyGridLayoutManager;
import com.almevel.newpartybuildings.widget.talkEdittext.EditTextHasSpeech;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//文件分享列表详情
public class ShareDetailActivity extends BaseListActivity<SharePersonBean, ShareDetailPresenter>
        implements SharelistContract.ShareView {
    /**
     * Set in onRefresh only when a cached user exists; the delete confirmation reads its id, so it
     * must be filled before any removal.
     */
    private UserInfo userInfo;
    /**
     * Read from the bundle key "fileid"; it goes to both presenter calls and to the picker as
     * "fileId".
     */
    private String fileid;
    private int page;
    private Gson mGson;
    /**
     * Built on the first delete tap and reused afterwards; the four view fields below point into
     * its layout.
     */
    private PopupWindow popupWindow;
    //弹出窗口
    private TextView title;
    private TextView message;
    private Button leftbutton;
    private Button rightbutton;


    @Override
    public void initUiAndListener() {
        super.initUiAndListener();
        // Created before any response arrives, because ShareDetailSuccess uses it to turn each
        // JSON item into a SharePersonBean.
        mGson = new Gson();
        getTitleBar().setSimpleMode("分享详细");
        getTitleBar().setLeftOnClickListener(v -> finish());
        recycler.setLayoutManager(new MyGridLayoutManager(this, 4));
        // Requests a refresh of the list; the first load and event-driven reloads both begin this
        // way.
        recycler.setRefreshing();
        // Bound to the activity lifecycle; events of any other type on the bus are ignored.
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(bindToLifecycle())
                .subscribe(o -> {
                    if (o instanceof ShareDocumentEvent) {
                        recycler.setRefreshing();
                    }
                }));
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        fileid = bundle.getString("fileid");
    }

    @Override
    protected BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sharedetail, parent, false);
        ShareDetailViewholder viewHolder = new ShareDetailViewholder(view, mDataList, this);
        viewHolder.setOnItemClickListener(new ShareDetailViewholder.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The last position always holds the placeholder that ShareDetailSuccess appends,
                // so only that tile opens the picker.
                if (position == mDataList.size() - 1) {//添加分享人
                    Intent intent = new Intent(ShareDetailActivity.this, SharepersonlistActivity.class);
                    intent.putExtra("type", getResources().getString(R.string.FILE_TO_PRESIONLIST));
                    // The whole list, placeholder included, is handed to the picker as the current
                    // sharers.
                    intent.putParcelableArrayListExtra("sharelist", mDataList);
                    intent.putExtra("fileId", fileid);
                    intent.putExtra("from", "detail");
                    startActivity(intent);
                }

            }

            @Override
            public void onDeleteClick(View v, int position) {
                //如果不是最后一条删除否则不进行操作
                if (position != mDataList.size() - 1) {
                    // The position is passed on so the popup's confirm button removes that entry.
                    showPopWindow(position);
                }
            }
        });
        return viewHolder;
    }

    @Nullable
    @Override
    protected ShareDetailPresenter createPresenter() {
        return new ShareDetailPresenter(this);
    }

    @Override
    public void ShareError(int code) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        ToastUtils.showShort(this, "文件分享失败，请重试");
        // With at least one entry still in the list the grid stays visible, otherwise the empty
        // view shows.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            isShowEmptyView(false);
        } else {
            isShowEmptyView(true);
        }
    }

    @Override
    public void ShareDetailSuccess(String response) {
        hideProgressDialog();
        recycler.onRefreshCompleted();
        isShowEmptyView(false);
        // The list is cleared first so a reload replaces entries instead of appending to them.
        mDataList.clear();
        //接口错误则数据清空否则根据返回数据进行列表赋值
        if (StringUtil.isNotEmptyResponse(response)) {
            try {
                JSONObject json = new JSONObject(response);
                JSONArray array = json.getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // Example: a "data" array of two people gives three entries, positions 0 and 1
                    // deletable and position 2 the add tile.
                    SharePersonBean sharePersonBean = mGson.fromJson(item.toString(), SharePersonBean.class);
                    mDataList.add(sharePersonBean);
                }
                // The placeholder has user id "0" and label "新增"; it is the add tile the click
                // handlers detect by position.
                mDataList.add(new SharePersonBean("0", "", "新增"));
                adapter.notifyDataSetChanged();
                // The whole list comes in one response, so paging is switched off.
                recycler.enableLoadMore(false);
            } catch (JSONException e) {
                // Entries parsed before the failure are dropped, so no person takes the
                // placeholder's last position, and the list shows empty.
                mDataList.clear();
                adapter.notifyDataSetChanged();
                ShareError(ConstansUrl.REQUEST_ERROR);
                e.printStackTrace();
            }

        } else {
            // The list was already cleared above, so this branch always takes the empty-view path.
            if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
                isShowEmptyView(false);
            } else {
                isShowEmptyView(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void cancelSuccess(String response, int position) {
        hideProgressDialog();
        try {
            JSONObject jsonobj = new JSONObject(response);
            if (jsonobj.getInt("code") == 200) {
                JSONObject data = jsonobj.getJSONObject("data");
                if (data.getInt("value") > 0) {
                    RxBusUtil.getInstance().send(new ShareDocumentEvent());
                }
            } else {
                ToastUtils.showShort(this, jsonobj.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Action 1 restarts paging from page 1.
        if (action == 1) {
            this.page = 1;
        }
        //查询该文件的所有共享者
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            userInfo = UserInfoCache.getMyUserInfo();
            showProgressDialog();
            getPresenter().getsharedetail(fileid, userInfo.getId());

        } else {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }

    }

    /*
    **封装和页面弹出窗口的方法，可再次调用

    */
    private void showPopWindow(int position) {
        //弹出框
        if (ObjUtil.isEmpty(popupWindow)) {
            View contentview = LayoutInflater.from(this).inflate(R.layout.popwindow_editrecord, null);
            title = contentview.findViewById(R.id.tv_title);
            message = contentview.findViewById(R.id.tv_message);
            leftbutton = contentview.findViewById(R.id.easy_dialog_negative_btn);
            rightbutton = contentview.findViewById(R.id.easy_dialog_positive_btn);
            EditTextHasSpeech et_videoname = contentview.findViewById(R.id.et_videoname);
            // The input field of the shared layout is hidden so the popup works as a plain
            // confirmation.
            et_videoname.setVisibility(View.GONE);
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the activity behind the popup; the dismiss listener set below restores alpha 1.
            lp.alpha = 0.4f;
            getWindow().setAttributes(lp);
            popupWindow = new PopupWindow(contentview, WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // With outside touch enabled, a background lets a tap outside the popup dismiss it,
            // which also runs the alpha-restoring listener.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.showAtLocation(recycler, Gravity.CENTER, 0, 0);
            popupWindow.setOnDismissListener(() -> {
                final WindowManager.LayoutParams lp1 = getWindow().getAttributes();
                lp1.alpha = 1f;
                getWindow().setAttributes(lp1);
            });
        } else {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            } else {
                final WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.4f;
                getWindow().setAttributes(lp);
                popupWindow.showAtLocation(recycler, Gravity.CENTER, 0, 0);
            }
        }
        // Title and confirm-button color are set on every call, whether the popup was just built
        // or reused.
        title.setText(getString(R.string.document_sharedelete));
        rightbutton.setTextColor(getResources().getColor(R.color.clolor_f34e4c));
        // throttleFirst drops repeated taps within one second, so a double tap triggers a single
        // action.
        bindSubscription(RxView.clicks(leftbutton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    popupWindow.dismiss();
                }));
        bindSubscription(RxView.clicks(rightbutton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    popupWindow.dismiss();
                    showProgressDialog();
                    // Sends the file id, the current user's id, the user id at the tapped position
                    // and that position to the presenter.
                    getPresenter().delshareUser(fileid, userInfo.getId(), mDataList.get(position).getUserId(), position);
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the HTTP requests registered with this activity once it is destroyed.
        HttpUtils.getInstance().cancel(this);
    }
}
