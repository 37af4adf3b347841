/*
 * Shows the user's colleagues as a selectable list, indexed by letter, and either shares a file
 * with the newly chosen people or returns the chosen people to the caller. handlerIntent picks the
 * mode from the "type" extra and seeds selectPersonList with people who were already chosen.
 * requestDataSuccess parses the server list and marks those people as selected. setAdapterData
 * then sorts the list by pinyin initial for the adapter, the title decoration and the side bar.
 * Row taps, the select-all button and the seeding all change selectPersonList and selectCount
 * together, and setTvShareOk redraws the confirm button from them.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.AnquanyuanBean;
import com.almevel.newpartybuildings.data.AnquanyuanSelectBean;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.event.ShareDocumentEvent;
import com.almevel.newpartybuildings.feature.document.CommunicationContract;
import com.almevel.newpartybuildings.feature.document.adapter.CommunicationAdapter;
import com.almevel.newpartybuildings.feature.document.bean.SharePersonBean;
import com.almevel.newpartybuildings.feature.document.presenter.SharepersonPresenter;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.pinyin.PinyinComparator;
import com.almevel.newpartybuildings.util.pinyin.PinyinUtils;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.WaveSideBar;
import com.almevel.newpartybuildings.widget.wraprecyclerview.TitleItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件分享
 */

public class SharepersonlistActivity extends BaseActivity<SharepersonPresenter> implements
        CommunicationContract.ShareView{

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.sideBar)
    WaveSideBar mSideBar;
    @Bind(R.id.swipeRefreshLayout)
    SuperSwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.layout_share)
    LinearLayout layoutshare;
    @Bind(R.id.tv_shareok)
    TextView tvshareOk;
    /**
     * Holds the rows in server order. The beans are shared with sortedList, so setSelect on either
     * list changes the row the adapter shows.
     */
    private ArrayList<AnquanyuanBean> mDataList = new ArrayList<>();
    /**
     * Holds the current selection. Its size is copied into selectCount on bulk changes and tracked
     * by ++/-- on single taps.
     */
    private ArrayList<AnquanyuanSelectBean> selectPersonList = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CommunicationAdapter mAdapter;
    private PinyinComparator mComparator;
    private TitleItemDecoration mDecoration;
    /**
     * Holds the select-all toggle. setTvShareOk resets it to false whenever the selection is
     * partial, so the next tap on the title button selects everyone again.
     */
    private boolean isAllSelect;
    private int selectCount;
    private Gson mGson;
    /**
     * shareType decides between file sharing and returning people. fileId and from are read only
     * in file-sharing mode.
     */
    private String shareType, fileId, from;
    private ArrayList<SharePersonBean> sharelist = new ArrayList<>();
    private ArrayList<AnquanyuanBean> sortedList = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_sharepersonlist;
    }

    /**
     * mGson must exist before the first response is parsed. initRecyclerView must run before
     * onRefreshData, because the response handler fills mAdapter and adds decorations to
     * recyclerView.
     */
    @Override
    public void initUiAndListener() {
        initTitleBar();
        mGson = new Gson();
        confirmLoginStatus();
        initRecyclerView();
        onRefreshData();
    }

    private void initTitleBar() {
        getTitleBar().setSimpleModeCancelDefault(getString(R.string.title_choose));
        getTitleBar().setRightText(getString(R.string.check_all));
        getTitleBar().setLeftColor(getResources().getColor(R.color.white));
        getTitleBar().setLeftOnClickListener(v -> {
            finish();
        });
        // Does nothing while the adapter is empty. Otherwise it rebuilds selectPersonList from
        // scratch instead of patching it, so selectCount can simply be set to the new size.
        getTitleBar().setRightOnClickListener(v -> {
            if (mAdapter.getItemCount() != 0) {
                isAllSelect = !isAllSelect;
                selectPersonList.clear();
                // People from sharelist always stay selected and are added once with a false flag.
                // Everyone else follows the toggled isAllSelect.
                if (ObjUtil.isNotEmpty(sharelist)) {
                    for (int j = 0; j < mDataList.size(); j++) {
                        boolean shared = false;
                        for (int i = 0; i < sharelist.size(); i++) {
                            // Uses |= so that a match anywhere in sharelist marks the row. For
                            // example, with sharelist ids {7, 9} and a row id of 9, shared ends up
                            // true.
                            shared |= sharelist.get(i).getUserId().equals(mDataList.get(j).getId());
                        }
                        if (shared) {
                            mDataList.get(j).setSelect(true);
                            selectPersonList.add(new AnquanyuanSelectBean(mDataList.get(j).getNickname(), mDataList.get(j).getId(),false));
                        } else {
                            mDataList.get(j).setSelect(isAllSelect);
                            if (isAllSelect) {
                                selectPersonList.add(new AnquanyuanSelectBean(mDataList.get(j).getNickname(), mDataList.get(j).getId(),true));
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < mDataList.size(); i++) {
                        mDataList.get(i).setSelect(isAllSelect);
                        if (isAllSelect) {
                            selectPersonList.add(new AnquanyuanSelectBean(mDataList.get(i).getNickname(), mDataList.get(i).getId(),true));
                        }
                    }
                }
                // Example: with 10 rows, 2 of them already shared, and isAllSelect now false, only
                // the 2 shared people remain, so the count is 2 and the button reads ok(2).
                selectCount = selectPersonList.size();
                setTvShareOk();

                mAdapter.notifyDataSetChanged();
            }
        });

        //限制点击频率
        bindSubscription(RxView.clicks(layoutshare)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> {
                    if (shareType.equalsIgnoreCase(getResources().getString(R.string.FILE_TO_PRESIONLIST))) {
                        shareMyFile();
                    } else {//返回选中的同事
                        returnSelectedPartyers();
                    }
                }));
    }

    private void returnSelectedPartyers() {
        Logger.e("有数据吗？：：：" + selectPersonList.size());
        // The list is returned under "partyer" with ConstansUrl.RESULT_CODE. An empty selection
        // only shows a toast, and the screen stays open.
        if (selectPersonList.size() > 0) {
            Intent intent = new Intent();
            intent.putExtra("partyer", selectPersonList);
            setResult(ConstansUrl.RESULT_CODE, intent);
            finish();
        } else {
            ToastUtils.showShort(SharepersonlistActivity.this, "请选择您要邀请的同事");
        }
    }

    //分享给新选中的同事
    private void shareMyFile() {
        if (selectPersonList.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            // Only entries whose getIsOutCompany is true add their getContrct value. The entries
            // seeded from sharelist in setInitSelect carry false and are left out.
            for (int i = 0; i < selectPersonList.size(); i++)
                if (selectPersonList.get(i).getIsOutCompany()) {
                    stringBuffer.append(selectPersonList.get(i).getContrct() + ",");
                }
            // If no entry passed that check, nothing is sent, even when selectPersonList is not
            // empty.
            if (StringUtil.isEmpty(stringBuffer.toString())) {
                ToastUtils.showShort(this, "请选择您要分享的同事");
                return;
            }
            showProgressDialog();
            // substring removes the trailing comma. For example, values a and b build "a,b," and
            // the request receives "a,b".
            getPresenter().sharefile(fileId, UserInfoCache.getMyUserInfo().getId(), stringBuffer.substring(0, stringBuffer.length() - 1));
        } else {
            ToastUtils.showShort(this, "请选择您要分享的同事");
        }
    }

    private void setInitSelect() {
        selectPersonList.clear();
        for (int i = 0; i < sharelist.size(); i++)
            selectPersonList.add(new AnquanyuanSelectBean(sharelist.get(i).getNikename(), sharelist.get(i).getUserId(),false));
        selectCount = selectPersonList.size();
        setTvShareOk();
    }

    /**
     * Holds the people passed in when not in file-sharing mode. setInitPartyerSelect copies them
     * into selectPersonList.
     */
    ArrayList<AnquanyuanSelectBean> selectPartyerList = new ArrayList<>();

    private void setInitPartyerSelect() {
        selectPersonList.clear();
        selectPersonList.addAll(selectPartyerList);
        selectCount = selectPersonList.size();
        setTvShareOk();
    }

    /**
     * Three cases are handled. With none selected, the button shows plain ok and the title shows
     * check all. With every row selected, it shows ok(n) and the title shows check none. For
     * example, with 10 rows and 3 selected, it shows ok(3), the title shows check all, and
     * isAllSelect is cleared.
     */
    private void setTvShareOk() {
        if (selectCount == 0) {
            tvshareOk.setText(getString(R.string.ok));
            tvshareOk.setTextColor(getResources().getColor(R.color.color_black_666666));
            getTitleBar().setRightText(getString(R.string.check_all));
        } else if (selectCount == mDataList.size()) {
            tvshareOk.setText(getString(R.string.ok) + "(" + selectCount + ")");
            tvshareOk.setTextColor(getResources().getColor(R.color.login_requestcode));
            getTitleBar().setRightText(getString(R.string.check_none));
        } else {
            isAllSelect = false;
            tvshareOk.setText(getString(R.string.ok) + "(" + selectCount + ")");
            tvshareOk.setTextColor(getResources().getColor(R.color.login_requestcode));
            getTitleBar().setRightText(getString(R.string.check_all));
        }
    }

    private void initRecyclerView() {
        mComparator = new PinyinComparator();
        mSideBar.setOnTouchLetterChangeListener(letter -> {
            //该字母首次出现的位置
            int position = mAdapter.getPositionForSection(letter.charAt(0));
            if (position != -1) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new CommunicationAdapter(this);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemListener((view, position, userInfo) -> {
            // Taps on the user's own row are refused. In file-sharing mode, rows marked
            // unclickable by requestDataSuccess cannot be deselected either.
            if (userInfo.getId().equalsIgnoreCase(UserInfoCache.getMyUserInfo().getId())) {
            ToastUtils.showShort(this, "不能选择自己进行分享");
        } else if (userInfo.isUncliclable() && shareType.equalsIgnoreCase(getResources().getString(R.string.FILE_TO_PRESIONLIST))) {
            ToastUtils.showShort(this, "不能取消对该同事的分享");
        } else {
            if (userInfo.isSelect()) {
                userInfo.setSelect(false);
                //从已选择队列中删除该人员
                for (int i = 0; i < selectPersonList.size(); i++) {
                    // Entries are matched by name, ignoring case, not by id. selectCount drops
                    // once for each match removed.
                    if (selectPersonList.get(i).getUserName().equalsIgnoreCase(userInfo.getNickname())) {
                        selectPersonList.remove(i);
                        selectCount--;
                    }
                }
            } else {
                userInfo.setSelect(true);
                selectCount++;
                // The new entry carries true, so shareMyFile will include it.
                selectPersonList.add(new AnquanyuanSelectBean(userInfo.getNickname(), userInfo.getId(),true));
            }
            setTvShareOk();
            // Only the tapped row is redrawn. The title and button text are refreshed by
            // setTvShareOk.
            mAdapter.notifyItemChanged(position);
        }
        });
        swipeRefreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });

    }

    @Override
    public void handlerIntent(Bundle bundle) {
        // The "type" extra must be present, because equalsIgnoreCase is called on it directly.
        shareType = bundle.getString("type");
        if (shareType.equalsIgnoreCase(getResources().getString(R.string.FILE_TO_PRESIONLIST))) {//文件分享

            fileId = bundle.getString("fileId");
            from = bundle.getString("from");
            if (ObjUtil.isNotEmpty(bundle.getParcelableArrayList("sharelist"))) {
                sharelist = bundle.getParcelableArrayList("sharelist");
                // The last entry of the passed list is dropped before the rest seed the selection.
                sharelist.remove(sharelist.size() - 1);
                setInitSelect();//初始化选中的人员
            }
        } else {
            if (ObjUtil.isNotEmpty(bundle.getParcelableArrayList("sharelist"))) {
                selectPartyerList = bundle.getParcelableArrayList("sharelist");
                setInitPartyerSelect();//初始化选中的人员
            }

        }
    }

    @Override
    protected @Nullable
    SharepersonPresenter createPresenter() {
        return new SharepersonPresenter(this);
    }


    /**
     * If there is no cached user, a login-expired toast is shown and LogoutHelper.logout is
     * called.
     */
    private void confirmLoginStatus() {
        UserInfo myUserInfo = UserInfoCache.getMyUserInfo();
        if (ObjUtil.isEmpty(myUserInfo)) {
            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
        }
    }

    //获取同事列表 成功
    @Override
    public void requestDataSuccess(String response, int action) {
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        // Clearing first means each refresh replaces the rows instead of adding to them.
        mDataList.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);
            JSONArray array = jsonObject.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                AnquanyuanBean userInfo = mGson.fromJson(object.toString(), AnquanyuanBean.class);
                // A row whose nickname matches a preselected entry, ignoring case, starts selected
                // and unclickable. This relies on selectPersonList already holding the seeded
                // people when the response arrives.
                for (int j = 0; j < selectPersonList.size(); j++)
                    if (ObjUtil.isNotEmpty(userInfo) && StringUtil.isNotEmpty(userInfo.getNickname()) &&
                            ObjUtil.isNotEmpty(selectPersonList.get(j)) && userInfo.getNickname().equalsIgnoreCase(selectPersonList.get(j).getUserName())) {
                        userInfo.setSelect(true);
                        userInfo.setUncliclable(true);
                        break;
                    }

                mDataList.add(userInfo);
            }
            setAdapterData();
        } catch (JSONException e) {
            // After a parse error, rows parsed so far remain in mDataList, but setAdapterData is
            // skipped, so the adapter keeps its previous data.
            requestDataFail(ConstansUrl.REQUEST_ERROR, action);
            e.printStackTrace();
        }

        // For an empty list only the image is shown. The empty text stays hidden in both branches.
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    private void setAdapterData() {
        // sortedList is cleared and refilled, never reassigned, because the decoration is
        // built from this same instance.
        sortedList.clear();
        sortedList.addAll(filledData(mDataList));
        Collections.sort(sortedList, mComparator);

        mAdapter.refreshData(sortedList);
        // The title and divider decorations are added only on the first load, because adding them
        // on every refresh would stack extra copies. Later refreshes reuse the same sortedList
        // that the title decoration was built with.
        if (ObjUtil.isEmpty(mDecoration)) {
            mDecoration = new TitleItemDecoration(this, sortedList);
            recyclerView.addItemDecoration(mDecoration);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }
    }

    //请求同事列表失败
    @Override
    public void requestDataFail(int code, int action) {
        // Rows already loaded are kept, so a failed refresh leaves the old list visible and hides
        // the empty view.
        hideProgressDialog();
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShort(this, "网络请求异常");
        if (ObjUtil.isNotEmpty(mDataList) && mDataList.size() != 0) {
            ivEmpty.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.GONE);
        } else {
            ivEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }
    }

    public void onRefreshData() {
        showProgressDialog();
        // The request is sent only when a cached user with a non-empty id exists. The progress
        // dialog is shown either way.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo()) && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId())) {
            getPresenter().requestDatas(UserInfoCache.getMyUserInfo().getId(), "", 1);
        }
    }

    /**
     * 为列表数据设置拼音首字母，跳过没有昵称的人员
     */
    private List<AnquanyuanBean> filledData(ArrayList<AnquanyuanBean> data) {
        List<AnquanyuanBean> mSortList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            AnquanyuanBean sortModel = data.get(i);
            // Rows that are null or have an empty nickname are left out of the returned list. The
            // beans that are kept get setLetters called on them directly.
            if (ObjUtil.isNotEmpty(sortModel) && StringUtil.isNotEmpty(sortModel.getNickname())) {
                //汉字转换成拼音
                String pinyin = PinyinUtils.getPinyin(sortModel.getNickname());
                if (pinyin.length() < 1) {
                    continue;
                }
                // Example: a pinyin of "zhang" gives "Z", which is used as the letter. A pinyin
                // that starts with a digit, such as "3d", gives "#".
                String sortString = pinyin.substring(0, 1).toUpperCase();
                // 正则表达式，判断首字母是否是英文字母
                if (sortString.matches("[A-Z]")) {
                    sortModel.setLetters(sortString.toUpperCase());
                } else {
                    sortModel.setLetters("#");
                }
                mSortList.add(sortModel);
            }
        }
        return mSortList;
    }

    @Override
    public void ShareError(int code) {
        hideProgressDialog();
        // The int code is passed straight to the toast helper.
        ToastUtils.showShort(this, code);
    }

    //成功分享后

    @Override
    public void ShareSuccess(String data) {
        hideProgressDialog();
        try {
            JSONObject object = new JSONObject(data);
            JSONObject datas = object.getJSONObject("data");
            // Only a value above zero counts as success. Otherwise the dialog is hidden and the
            // screen stays open with no message.
            int value = datas.getInt("value");
            if (value > 0) {
                ToastUtils.showShort(this, "分享成功");
                // Sends a ShareDocumentEvent on the RxBus. RESULT_OK is set only when the "from"
                // extra equals "batch".
                RxBusUtil.getInstance().send(new ShareDocumentEvent());
                if(from.equals("batch")){
                    setResult(RESULT_OK);
                }
                finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Asks HttpUtils to cancel requests tied to this activity, so late responses do not reach
        // its views.
        HttpUtils.getInstance().cancel(this);
    }

}
