/*
 * Lists the logged-in user's stored messages from Realm, newest first, and acts on taps.
 * requestDatas starts an asynchronous query once for each view. mRealmChangeListener copies every
 * result set it receives into messageList and hands it to the adapter, so the list follows the
 * database. Taps open a screen chosen by message type, long presses delete after confirmation, and
 * the remind action posts to the server and then marks the message. Deletions and updates go
 * through MessageDao and reach the screen through the listener, which onDestroyView detaches.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseFragment;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.dao.MessageDao;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.feature.main.adapter.MessagelistAdapter;
import com.almevel.newpartybuildings.feature.main.data.MessageBean;
import com.almevel.newpartybuildings.feature.microclass.activity.PartyClassLiveActivity;
import com.almevel.newpartybuildings.feature.partycoursevideo.activity.CoursePlayerActivity;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.customdialog.EasyAlertDialogHelper;
import com.zhy.http.okhttp.callback.StringCallback;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageFragment extends BaseFragment {
    /**
     * Holds the rows given to the adapter; the click handlers index into it by adapter position,
     * so it must keep the adapter's order.
     */
    private List<MessageBean> messageList = new ArrayList<>();
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.refreshLayout)
    SuperSwipeRefreshLayout refreshLayout;
    private MessagelistAdapter messageAdapter;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    /**
     * Live query results: null until requestDatas builds the query, and null again after
     * onDestroyView, which is the sign to build it anew.
     */
    private RealmResults<MessageBean> messageRealmResultslist;

    /**
     * Runs when the async query first loads and after each write that changes matching messages.
     */
    private RealmChangeListener<RealmResults<MessageBean>> mRealmChangeListener
            = new RealmChangeListener<RealmResults<MessageBean>>() {

        @Override
        public void onChange(RealmResults<MessageBean> element) {
            // The null checks let the callback run even when the bound views are not there.
            if (ObjUtil.isNotEmpty(refreshLayout)) {
                refreshLayout.setRefreshing(false);
            }
            messageList.clear();
            // The list is rebuilt whole from the results on every change rather than patched.
            messageList.addAll(MessageDao.getInstance().getRealm().copyToRealm(element));
            // An empty result shows the empty image; one or more messages hide it.
            if (messageList.size() == 0) {
                if (ObjUtil.isNotEmpty(ivEmpty))
                    ivEmpty.setVisibility(View.VISIBLE);
            } else {
                if (ObjUtil.isNotEmpty(ivEmpty))
                    ivEmpty.setVisibility(View.GONE);
            }
            messageAdapter.refreshData(messageList);
        }

    };


    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);

        return rootView;
    }

    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initUIAndListener(View mRootView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessagelistAdapter(getActivity());
        messageAdapter.setOnItemClickListener(new MessagelistAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ObjUtil.isNotEmpty(messageList.get(position))) {
                    // The type string picks the target; type 3 and any type not listed do nothing.
                    switch (messageList.get(position).getType()) {
                        case "2":
                            //课程录播
                            Intent intent = new Intent(getActivity(), CoursePlayerActivity.class);
                            intent.putExtra("videoType", "0");
                            intent.putExtra("trainId", messageList.get(position).getTrainId());
                            intent.putExtra("trainDetailId", messageList.get(position).getTrainDetailId());
                            intent.putExtra("icon", messageList.get(position).getIcon());
                            intent.putExtra("roleName", messageList.get(position).getRoleName());
                            getActivity().startActivity(intent);
                            // The message is removed once opened, and the listener then drops it
                            // from the list.
                            MessageDao.getInstance().deleteMessage(messageList.get(position).getId());
                            break;
                        case "4":
                            //直播
                            PartyClassLiveActivity.start(getActivity(), messageList.get(position).getTrainDetailId(),
                                    messageList.get(position).getDetail(), messageList.get(position).getTraintitle(),
                                    messageList.get(position).getIsRecord(), messageList.get(position).getPushUserId());
                            MessageDao.getInstance().deleteMessage(messageList.get(position).getId());
                            break;
                        case "13":
                            //文档消息
                            Intent intent3 = new Intent(getActivity(), DocumentmanagementActivity.class);
                            // Document messages are opened with position and shareposition both 0
                            // and are kept rather than deleted.
                            intent3.putExtra("position", 0);
                            intent3.putExtra("shareposition", 0);
                            getActivity().startActivity(intent3);
                            break;
                        case "3":
                            break;
                    }

                }
            }

            @Override
            public void onLongItemClick(View view, final int position) {
                EasyAlertDialogHelper.createOkCancelDialog(getActivity(), null,
                        "确定删除该消息？", getString(R.string.confirm), getString(R.string.cancel), true,
                        new EasyAlertDialogHelper.OnDialogActionListener() {

                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                // Deletion only happens on confirm; the row disappears when the
                                // listener receives the change.
                                if (ObjUtil.isNotEmpty(messageList.get(position))) {
                                    MessageDao.getInstance().deleteMessage(messageList.get(position).getId());
                                }
                            }

                        }).show();
            }

            @Override
            public void onStartRemind(View view, final int position) {
                EasyAlertDialogHelper.createOkCancelDialog(getActivity(), null,
                        "是否开启直播提醒？", getString(R.string.confirm), getString(R.string.cancel), true,
                        new EasyAlertDialogHelper.OnDialogActionListener() {

                            @Override
                            public void doCancelAction() {

                            }

                            @Override
                            public void doOkAction() {
                                // The request is sent only after the user confirms.
                                startLiveRemind(position);
                            }

                        }).show();
            }
        });
        recyclerView.setAdapter(messageAdapter);
        initRefreshLayout();
        // Loads the list only after the adapter exists, since the change listener writes to it.
        requestDatas();
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    private void initRefreshLayout() {
        // A pull must reach a distance of 400 before a refresh fires.
        refreshLayout.setDistanceToTriggerSync(400);//distance to trigger
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull reruns requestDatas, which builds the query only if none exists yet.
                requestDatas();
            }


            @Override
            public void onPullDistance(int distance) {

            }


            @Override
            public void onPullEnable(boolean enable) {
            }

        });
    }

    /**
     * 获取消息列表
     */

    private void requestDatas() {
        // The query is built once for each view, and only when user info exists. Later pulls
        // reuse it, because the listener already keeps the list current.
        if (ObjUtil.isEmpty(messageRealmResultslist) && ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            // Filters by the current user's id and sorts by timestamp, newest first. The async
            // call returns at once, and the results arrive later through the listener.
            messageRealmResultslist = MessageDao.getInstance().getRealm().where(MessageBean.class)
                    .equalTo("userId", UserInfoCache.getMyUserInfo().getId())
                    .findAllSortedAsync("timestamp", Sort.DESCENDING);
            messageRealmResultslist.addChangeListener(mRealmChangeListener);
        }
        // The spinner stops straight away, because fresh data comes through the listener rather
        // than from this call.
        refreshLayout.setRefreshing(false);
        // Redraws the current rows whether or not a new query was started.
        messageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the listener from updating this view after it is destroyed; a new view builds the
        // query again.
        if (messageRealmResultslist != null)
            messageRealmResultslist.removeChangeListener(mRealmChangeListener);
        messageRealmResultslist = null;
    }

    /**
     * 直播提醒接口
     */
    private void startLiveRemind(final int position) {
        // Each key is added only when its value is present, so a missing user or train detail id
        // sends the request without that key.
        HashMap<String, String> params = new HashMap<>();
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())
                && StringUtil.isNotEmpty(UserInfoCache.getMyUserInfo().getId()))
            params.put("userId", UserInfoCache.getMyUserInfo().getId());
        if (ObjUtil.isNotEmpty(messageList.get(position)) &&
                StringUtil.isNotEmpty(messageList.get(position).getTrainDetailId()))
            params.put("trainDetailId", messageList.get(position).getTrainDetailId());
        // Posts the params to openRemindUrl; success or failure is told to the user as a toast.
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.openRemindUrl, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("开播提醒失败" + request.toString() + e.toString());
                ToastUtils.showShort(getActivity(), "开播提醒发送失败，请检查网络");
            }

            @Override
            public void onResponse(String response) {
                Logger.e("开播提醒成功" + response);
                ToastUtils.showShort(getActivity(), "开播提醒发送成功");
                if (ObjUtil.isNotEmpty(messageList.get(position))) {
                    // On success the message is flagged as reminded in Realm and the adapter is
                    // redrawn.
                    MessageDao.getInstance().updateStartLiveRemine(messageList.get(position).getId(), true);
                    if (ObjUtil.isNotEmpty(messageAdapter)) {
                        messageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

}
