/*
 * Lets the logged-in user select and delete stored messages. It needs a cached UserInfo, or it
 * logs out. It then runs an async Realm query for that user's MessageBean rows, newest first, and
 * a change listener copies each result set into datas, the list the adapter shows. Item taps and
 * the title bar's select-all button flip selection flags and keep selectCount in step. The delete
 * action removes the selected rows through MessageDao and posts a MessageCountEvent, and the
 * listener is removed in onDestroy.
 */
package com.almevel.newpartybuildings.feature.main.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.data.event.MessageCountEvent;
import com.almevel.newpartybuildings.feature.main.adapter.EditMessageAdapter;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ResourceUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表编辑
 */

public class EditMessageActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.iv_empty)
    ImageView ivEmpty;

    private EditMessageAdapter editMessageAdapter;
    private List<MessageBean> datas = new ArrayList<>();
    private RealmResults<MessageBean> messageBeanlist;
    /**
     * Counts the items whose isSelect is true. It must change with every flag change, because
     * setRightView2 compares it with datas.size() to choose the select-all label.
     */
    private int selectCount;//选择的个数
    private UserInfo userInfo;
    /**
     * Records whether every item is selected; the select-all button inverts it to decide which way
     * to flip all the flags.
     */
    private boolean isAllSelect = false;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_message;
    }

    @Override
    public void initUiAndListener() {
        initTitleBar();

        // Without a cached user there is no id to query by, so the screen shows the expiry toast,
        // logs out and returns before the adapter or query is set up.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {

            userInfo = UserInfoCache.getMyUserInfo();

        } else {

            ToastUtils.showShort(this, getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(this, false);
            return;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        editMessageAdapter = new EditMessageAdapter(this, datas);
        recyclerView.setAdapter(editMessageAdapter);

        // Runs only after the adapter exists, because the change listener calls
        // notifyDataSetChanged on it.
        requestDatas();

        editMessageAdapter.setOnItemClickListener(new EditMessageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Toggles one item and moves selectCount by one. For example, selecting a third
                // item out of five takes it from 2 to 3. The label is then rechecked in case every
                // item is now selected.
                datas.get(position).setSelect(!datas.get(position).isSelect());
                if (datas.get(position).isSelect())
                    selectCount++;
                else
                    selectCount--;

                setRightView2();
                editMessageAdapter.notifyItemChanged(position);

            }
        });
    }

    private void setRightView2() {

        // When every item is selected, the button shows message_nochooseall; otherwise it shows
        // message_chooseall. With an empty list and selectCount 0, this branch also matches,
        // because 0 == 0.
        if (selectCount == datas.size()) {
            //原来全选 改全不选
            isAllSelect = true;
            getTitleBar().setRightView2(getResources().getString(R.string.message_nochooseall),
                    getResources().getColor(R.color.white),
                    ResourceUtil.getFloatFromResource(this, R.dimen.text_size_float_16));

        } else {
            isAllSelect = false;
            getTitleBar().setRightView2(getResources().getString(R.string.message_chooseall),
                    getResources().getColor(R.color.white),
                    ResourceUtil.getFloatFromResource(this, R.dimen.text_size_float_16));

        }
    }

    private void initTitleBar() {

        // Back finishes the activity. The right action deletes, and asks for confirmation only
        // when at least one item is selected.
        getTitleBar().setSimpleMode("消息列表", new ActionItem(R.drawable.nav_btn_back_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), new ActionItem(getString(R.string.message_delete), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCount == 0) {
                    ToastUtils.showShort(EditMessageActivity.this, "请选择需要删除的消息");
                } else {

                    EasyAlertDialogHelper.createOkCancelDialog(EditMessageActivity.this, null,
                            "确定删除吗？", getString(R.string.confirm),
                            getString(R.string.cancel), true, new EasyAlertDialogHelper.OnDialogActionListener() {
                                @Override
                                public void doCancelAction() {

                                }

                                @Override
                                public void doOkAction() {

                                    // Deletes each selected row by id through MessageDao, then
                                    // posts a MessageCountEvent on RxBus. datas itself is not
                                    // edited here, and selectCount is reset to 0 afterwards.
                                    for (int i = 0; i < datas.size(); i++) {
                                        if (datas.get(i).isSelect()) {
                                            MessageDao.getInstance().deleteMessage(datas.get(i).getId());
                                        }
                                    }

                                    //更新首页
                                    RxBusUtil.getInstance().send(new MessageCountEvent());
                                    selectCount = 0;

                                }
                            }).show();

                }
            }
        }));
        // The initial label is select-all, which matches selectCount starting at 0.
        getTitleBar().setRightView2(getResources().getString(R.string.message_chooseall),
                getResources().getColor(R.color.white),
                ResourceUtil.getFloatFromResource(this, R.dimen.text_size_float_16));
        getTitleBar().getRightView2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With an empty adapter, the flags and the label stay unchanged.
                if (editMessageAdapter.getItemCount() == 0) {

                    //没有数据不操作
                } else {
                    // Flips the select-all state and sets every flag to match, so selectCount
                    // jumps straight to datas.size() or to 0. setRightView2 then redraws the label
                    // from that count.
                    isAllSelect = !isAllSelect;
                    if (isAllSelect) {
                        //当前全选
                        selectCount = datas.size();
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setSelect(true);
                        }

                    } else {

                        selectCount = 0;
                        for (int i = 0; i < datas.size(); i++) {
                            datas.get(i).setSelect(false);
                        }
                    }

                    setRightView2();
                    editMessageAdapter.notifyDataSetChanged();
                }

            }
        });

    }


    /**
     * 通过realm 监听
     */
    private RealmChangeListener<RealmResults<MessageBean>> mRealmChangeListener = new RealmChangeListener<RealmResults<MessageBean>>() {
        @Override
        public void onChange(RealmResults<MessageBean> element) {

            // Replaces datas with the whole current result set, then shows or hides the empty
            // image depending on its size.
            datas.clear();

            datas.addAll(MessageDao.getInstance().getRealm().copyToRealm(element));
            if (datas.size() == 0) {

                ivEmpty.setVisibility(View.VISIBLE);
            } else {

                ivEmpty.setVisibility(View.GONE);
            }
            editMessageAdapter.notifyDataSetChanged();

        }
    };

    /**
     * 重新请求数据库 考虑到多用户时候考虑
     */
    private void requestDatas() {

        // Creates the query and listener only once; a later call while messageBeanlist is set does
        // nothing. The async query filters by the user's id, sorts by timestamp descending and
        // delivers results through mRealmChangeListener.
        if (ObjUtil.isEmpty(messageBeanlist)) {

            messageBeanlist = MessageDao.getInstance().getRealm().where(MessageBean.class).
                    equalTo("userId", userInfo.getId()).findAllSortedAsync("timestamp", Sort.DESCENDING);
            messageBeanlist.addChangeListener(mRealmChangeListener);
        }

    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    @Nullable
    protected BasePresenter createPresenter() {
        // This screen has no presenter; its data comes straight from MessageDao's Realm.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener so Realm stops calling into this activity after it is destroyed.
        // The null check covers the early-return path, in which no query was made.
        if (messageBeanlist != null) {
            messageBeanlist.removeChangeListener(mRealmChangeListener);
        }

    }
}
