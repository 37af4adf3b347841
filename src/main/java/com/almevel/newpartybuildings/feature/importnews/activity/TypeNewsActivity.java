/*
 * Shows the sub-channels of one channel as scrollable tabs, each backed by an ArticleTabFragment
 * in a ViewPager. onCreate reads the channel name and id from the intent, sets up the title bar
 * and calls getMenuList, which posts the parent id to the menu endpoint. A successful reply fills
 * beanList and calls initView, which rebuilds tabs, fragments and the pager adapter from it.
 * Tapping the title bar reruns getMenuList, and a failed request swaps the tabs and pager for the
 * empty image. The click subscription lives in mCompositeSubscription and is released in
 * onDestroy.
 */
package com.almevel.newpartybuildings.feature.importnews.activity;

import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.orhanobut.logger.Logger;
import com.squareup.okhttp.Request;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.feature.importnews.data.MenuData;
import com.almevel.newpartybuildings.feature.search.activity.SearchLandingActivity;
import com.almevel.newpartybuildings.util.HttpUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.widget.titlebar.ActionItem;
import com.almevel.newpartybuildings.widget.titlebar.MyTitleBar;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class TypeNewsActivity extends AppCompatActivity {
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.rl_tabLayout)
    RelativeLayout rlTabLayout;
    @Bind(R.id.view_page)
    ViewPager viewPage;
    @Bind(R.id.iv_add)
    ImageView ivAdd;
    /**
     * tabs, fragments and beanList are kept index-aligned: entry i of each describes the same
     * channel, which the adapter and the tab listeners rely on.
     */
    private List<String> tabs = new ArrayList<>();
    private List<ArticleTabFragment> fragments;
    private List<MenuData> beanList = new ArrayList<>();
    private String title;
    @Bind(R.id.mytitlebar)
    MyTitleBar titleBar;
    private int channelId;
    private CompositeSubscription mCompositeSubscription;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    private Gson gson;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_typenews);
        ButterKnife.bind(this);
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        ivAdd.setVisibility(View.GONE);
        gson = new Gson();
        title = getIntent().getStringExtra("channelName");
        // The extra key is spelled "channleId"; without it channelId is 0 and the menu request
        // posts parentId "0".
        channelId = getIntent().getIntExtra("channleId", 0);
        // The left action closes the screen; the right one opens search with searchType 3, this
        // channel as parentChannelId and 0 for childrenCannelId.
        titleBar.setSimpleMode(title, new ActionItem(R.drawable.nav_btn_back_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }), new ActionItem(R.drawable.nav_btn_search_nor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(TypeNewsActivity.this, SearchLandingActivity.class);
                intent.putExtra("searchType", 3);
                intent.putExtra("parentChannelId", channelId);
                intent.putExtra("childrenCannelId", 0);
                startActivity(intent);
            }
        }));
        // Taps on the title bar reload the menu; throttleFirst lets through only the first tap in
        // each one-second window, so a burst of taps sends one request.
        bindSubscription(RxView.clicks(titleBar)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getMenuList(channelId);
                    }
                }));
        getMenuList(channelId);
    }

    /**
     * Rebuilds the whole tab UI from beanList, so it must run after beanList holds the new menu;
     * any exception is caught and reported with the busy-network toast instead of escaping.
     */
    private void initView() {
        try {
            if (ObjUtil.isNotEmpty(tabLayout)) {
                ivEmpty.setVisibility(View.GONE);
                rlTabLayout.setVisibility(View.VISIBLE);
                viewPage.setVisibility(View.VISIBLE);
                fragments = new ArrayList<ArticleTabFragment>();
                tabs.clear();
                if (ObjUtil.isNotEmpty(tabLayout)) {
                    tabLayout.removeAllTabs();
                    // Example: with two menu entries plus the prepended one, three tabs and three
                    // fragments are created, each fragment getting its entry's name, parent id and
                    // channel id.
                    for (int i = 0; i < beanList.size(); i++) {
                        tabs.add(beanList.get(i).getChannelName());
                        tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i)));
                        ArticleTabFragment tabFragment = ArticleTabFragment.newInstance(
                                beanList.get(i).getChannelName(), beanList.get(i).getParentId(),
                                beanList.get(i).getChannelId(), "1");
                        fragments.add(tabFragment);
                    }
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {

                            return fragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return fragments.size();
                        }

                        // Names each page by its channel, so a reloaded menu gets each channel's own page.
                        @Override
                        public long getItemId(int position) {
                            return beanList.get(position).getChannelId();
                        }
                    };
                    viewPage.setAdapter(adapter);
                    // The limit equals the page count, so every page stays in memory once created
                    // and swiping never recreates a fragment.
                    viewPage.setOffscreenPageLimit(fragments.size());
                    // These two listeners link both directions: selecting a tab moves the pager,
                    // and swiping the pager selects the tab.
                    tabLayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPage));
                    viewPage.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort(TypeNewsActivity.this, getString(R.string.net_busy));
        }
    }

    /**
     * Posts parentId and type "2" to the menu endpoint; the parent id is also reused for the
     * prepended entry in the reply handler, which is why it is final.
     */
    public void getMenuList(final int parentId) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("parentId", parentId + "");
        map.put("type", "2");

        Logger.e("三级菜单" + ConstansUrl.GETMENULIST + map.toString());
        HttpUtils.getInstance().requestForPostMultiParams(ConstansUrl.GETMENULIST, map, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Logger.e("三级菜单" + request + "错误信息是" + e.toString());
                // A callback arriving after onDestroy finds ivEmpty already nulled by unbind,
                // which this check tests before the views are touched.
                if (ObjUtil.isNotEmpty(ivEmpty)) {
                    ivEmpty.setVisibility(View.VISIBLE);
                    rlTabLayout.setVisibility(View.GONE);
                    viewPage.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response) {
                Logger.e("三级菜单" + response);
                if (StringUtil.isNotEmptyResponse(response)) {
                    try {
                        // beanList is emptied before the code is checked, so from here on it holds
                        // only entries from this reply.
                        beanList.clear();
                        JSONObject jsonObject = new JSONObject(response);
                        // Only a code equal to CODE_200 builds tabs; any other code shows the
                        // server's msg and leaves the current tabs in place.
                        if (jsonObject.getString("code").equals(ConstansValue.CODE_200)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each data element is turned back into text and mapped to
                                // MenuData by Gson.
                                MenuData menuData = gson.fromJson(jsonArray.get(i).toString(), MenuData.class);
                                beanList.add(menuData);
                            }
                            // leading "all" tab for the parent channel
                            beanList.add(0, new MenuData(parentId, 0, "全部"));
                            initView();
                        } else {
                            ToastUtils.showShort(TypeNewsActivity.this, jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing code, msg or data key ends here with only
                        // a stack trace and no change to the screen.
                        e.printStackTrace();
                    }

                } else {
                    ToastUtils.showShort(TypeNewsActivity.this, "返回信息为空");
                }
            }
        });
    }

    /**
     * Requires onCreate to have created mCompositeSubscription first.
     */
    protected void bindSubscription(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields; unsubscribing the composite stops the title-bar click
        // stream from calling getMenuList after destruction.
        ButterKnife.unbind(this);
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
            mCompositeSubscription.clear();
        }
    }
}
