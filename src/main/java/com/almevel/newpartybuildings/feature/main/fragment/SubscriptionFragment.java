/*
 * Shows the user's subscribed channels as tabs, with one SubTabFragment page per channel in a
 * ViewPager. downLoadData posts the user id to the channel-list endpoint. A successful reply
 * refills beanList and puts an extra "全部" entry first, and initView then rebuilds the tabs, pages
 * and pager adapter from that list. The list is loaded once the activity is created, and again
 * whenever the RxBus delivers a Channelsubevent or a RefreshDataevent for position 1. All Rx
 * subscriptions, including the add button's clicks, go into one CompositeSubscription that is
 * released in onDestroyView.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.Channelsubevent;
import com.almevel.newpartybuildings.data.RefreshDataevent;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.subscription.activity.MysubscriptionActivity;
import com.almevel.newpartybuildings.feature.subscription.data.SubscriptionBean;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 我的订阅  fragment
 */

public class SubscriptionFragment extends Fragment {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.rl_tabLayout)
    RelativeLayout rlTabLayout;
    @Bind(R.id.view_page)
    ViewPager viewPage;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * Tab titles, kept in step with beanList and fragments by index.
     */
    private  List<String> tabs = new ArrayList<>();
    private List<SubTabFragment> fragments;
    /**
     * Server channel list plus the leading "全部" entry; once initView has run, its indexes match
     * tabs and fragments.
     */
    private List<SubscriptionBean> beanList = new ArrayList<>();
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private CompositeSubscription mCompositeSubscription;
    private Gson gson;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        ButterKnife.bind(this, view);
        // After onDestroyView has unsubscribed the old composite, it no longer accepts
        // subscriptions, so a recreated view gets a fresh one.
        if (mCompositeSubscription == null || mCompositeSubscription.isUnsubscribed()) {
            mCompositeSubscription = new CompositeSubscription();
        }
        gson = new Gson();
        return view;

    }




    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        downLoadData();
        // Reloads the channel list on a subscription-change event, or on a refresh event only when
        // its position is 1; other events are ignored.
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .subscribe(object -> {
                            if(object instanceof Channelsubevent){
                                downLoadData();
                            }else if(object instanceof RefreshDataevent){
                                if(((RefreshDataevent)object).getPosition()==1){
                                    downLoadData();
                                }
                            }
                        }));
    }


    /**
     * Collects subscriptions so onDestroyView can release them all at once.
     */
    protected void bindSubscription(Subscription subscribe) {
        mCompositeSubscription.add(subscribe);
    }

    private void initView() {
        try {
            // The view fields are null after unbind, so a reply that arrives after onDestroyView
            // skips the rebuild.
            if(ObjUtil.isNotEmpty(tabLayout)){
                rlTabLayout.setVisibility(View.VISIBLE);
                viewPage.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.GONE);
                // Each reload rebuilds tabs and pages from scratch: a new fragments list replaces
                // the old one, and existing tabs are removed before new ones are added.
                fragments = new ArrayList<>();
                tabs.clear();
                tabLayout.removeAllTabs();
                for (int i = 0; i < beanList.size(); i++) {
                    tabs.add(beanList.get(i).getChannelName());
                    tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i)));
                    SubTabFragment tabFragment = SubTabFragment.newInstance(beanList.get(i).getChannelName(),beanList.get(i).getChannelId());
                    fragments.add(tabFragment);
                }
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
                    @Override
                    public Fragment getItem(int position) {
                        return fragments.get(position);
                    }
                    @Override
                    public int getCount() {
                        return fragments.size();
                    }

                    // Names each page by its channel: a reloaded tab list then gets the channel's own page, not the one that was at that position.
                    @Override
                    public long getItemId(int position) {
                        return beanList.get(position).getChannelId();
                    }

                };
                viewPage.setAdapter(pagerAdapter);
                // The limit equals the page count, so every channel page stays alive once created
                // and keeps its loaded articles when swiped away.
                viewPage.setOffscreenPageLimit(fragments.size());
                // These two listeners keep the selected tab and the visible page in step in both
                // directions.
                tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPage));
                viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            }
        }catch (Exception e){
            // Any exception during the rebuild only produces a busy-network toast; the visibility
            // changes above may already have been applied.
            e.printStackTrace();
            ToastUtils.showShort(getActivity(),getActivity().getString(R.string.net_busy));
        }
        //添加频道界面
        if (ObjUtil.isNotEmpty(ivAdd)) {
            // throttleFirst passes only the first click in each one-second window, so a quick
            // double tap opens the subscription screen once.
            bindSubscription(RxView.clicks(ivAdd).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
                Intent intent = new Intent(getActivity(), MysubscriptionActivity.class);
                startActivity(intent);
            }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        if (mCompositeSubscription != null) {
            // Unsubscribing stops the bus and click handlers so they no longer run once the views
            // are unbound.
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
        }
    }

    //获取订阅列表数据
    private void downLoadData() {
        HashMap<String, String> params = new HashMap<>();
        UserInfo userInfo = UserInfoCache.getMyUserInfo();
        params.put("userId",userInfo.getId());
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.CHANNELMY, params, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("我的订阅列表"+request+"错误信息是"+e.toString());
                // On a network error, the tabs and pages are hidden and the empty image is shown,
                // unless the view is already gone.
                if (ObjUtil.isNotEmpty(rlTabLayout)) {
                    rlTabLayout.setVisibility(View.GONE);
                    viewPage.setVisibility(View.GONE);
                    ivEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("我的订阅列表"+response);
                if(StringUtil.isNotEmptyResponse(response)){
                    try {
                        // The old list is cleared before parsing, so a non-200 code or a parse
                        // error leaves beanList empty while the screen still shows the previous
                        // tabs.
                        beanList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        if(ConstansValue.CODE_200.equalsIgnoreCase(jsonObject.getString("code"))){
                            JSONArray array = jsonObject.getJSONArray("data");
                            for (int i = 0; i < array.length(); i++) {
                                SubscriptionBean bean = gson.fromJson(array.get(i).toString(), SubscriptionBean.class);
                                beanList.add(bean);
                            }
                            // The extra entry goes in at index 0 after the loop, so the first tab
                            // is "全部" and server channels follow in reply order. For example, a
                            // reply with two channels gives three tabs.
                            beanList.add(0,new SubscriptionBean(0,0,"全部"));
                            initView();
                        }else{
                            ToastUtils.showShort(getActivity(),jsonObject.getString("msg"));
                        }
                    } catch (JSONException e){
                        e.printStackTrace();
                    }
                }else{
                    // A blank reply changes nothing on screen apart from this toast.
                    ToastUtils.showShort(getActivity(),"返回信息为空");
                }
            }
        });
    }
}
