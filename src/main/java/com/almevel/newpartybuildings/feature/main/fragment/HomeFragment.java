/*
 * Shows the home screen: a pull-to-refresh list of articles, with a header that holds a banner
 * carousel and six channel image slots, plus a popup window. Loading runs through onRefreshData,
 * which asks the presenter for a page with action 1 (refresh) or 2 (load more). The reply comes
 * back through showSuccess or showError. Those methods share the page counter, the loadMore flag
 * and three lists, and from them they rebuild the banner, the channel slots and the article
 * adapter. initRecyclerView must run before any reply is handled, because it creates the adapter,
 * the header and the banner that both callbacks use.
 */
package com.almevel.newpartybuildings.feature.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseFragment;
import com.almevel.newpartybuildings.commen.ConstansUrl;
import com.almevel.newpartybuildings.commen.ConstansValue;
import com.almevel.newpartybuildings.commen.UserInfoCache;
import com.almevel.newpartybuildings.data.RefreshDataevent;
import com.almevel.newpartybuildings.data.UserInfo;
import com.almevel.newpartybuildings.feature.importnews.activity.Articlelistactivity;
import com.almevel.newpartybuildings.feature.importnews.activity.MenuActivity;
import com.almevel.newpartybuildings.feature.importnews.activity.TypeNewsActivity;
import com.almevel.newpartybuildings.feature.main.HomeContract;
import com.almevel.newpartybuildings.feature.main.activity.BrowserActivity;
import com.almevel.newpartybuildings.feature.main.adapter.MenuAdapter;
import com.almevel.newpartybuildings.feature.main.adapter.NewsAdapter;
import com.almevel.newpartybuildings.feature.main.data.ArticleListBean;
import com.almevel.newpartybuildings.feature.main.data.Homedata;
import com.almevel.newpartybuildings.feature.main.data.WindowData;
import com.almevel.newpartybuildings.feature.main.presenter.HomePresenter;
import com.almevel.newpartybuildings.util.DateUtils;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.util.ScreenUtil;
import com.almevel.newpartybuildings.util.StringUtil;
import com.almevel.newpartybuildings.util.ToastUtils;
import com.almevel.newpartybuildings.util.logoututil.LogoutHelper;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.BannerLayout;
import com.almevel.newpartybuildings.widget.Baywindow;
import com.almevel.newpartybuildings.widget.SuperSwipeRefreshLayout;
import com.almevel.newpartybuildings.widget.fresco.KSimpleDraweeView;
import com.almevel.newpartybuildings.widget.wraprecyclerview.WrapRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<HomePresenter> implements HomeContract.IView {

    /**
     * These fields are filled by HomeFragment$$ViewBinder, so they are only usable between bind
     * and unbind.
     */
    @Bind(R.id.recyclerView) WrapRecyclerView recyclerViewNews;
    @Bind(R.id.swipeRefreshLayout) SuperSwipeRefreshLayout refreshLayout;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;
    @Bind(R.id.baywindow) Baywindow baywindow;

    private NewsAdapter newsAdapter;
    private MenuAdapter menuAdapter;

    /**
     * Not bound by id. It is looked up inside the inflated header view in initRecyclerView.
     */
    BannerLayout convenientBanner;

    /**
     * Holds articles from every loaded page. Refresh clears it, load-more appends to it, and the
     * article adapter always receives this whole list.
     */
    private ArrayList<ArticleListBean> mDataList;
    private ArrayList<Homedata.ShowListBean> bannerList;
    private ArrayList<Homedata.ChannleListBean> channelList;
    View headerview;

    //轮播数据
    private ArrayList<String> titles;
    private ArrayList<String> images;

    private int page = 1;//默认从第一页开始
    /**
     * Holds six header slots in a fixed order. Slot i shows channel i, and setUiToView hides any
     * slot that has no channel.
     */
    private ArrayList<KSimpleDraweeView> imageList = new ArrayList<>();
    /**
     * Set on each successful page by comparing the article count to the page size, and set to
     * false when a load-more comes back empty. It is only reset when a later success arrives.
     */
    private boolean loadMore = false;//默认无法加载更多

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Nullable
    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(getActivity());
    }

    @Override
    public void initUIAndListener(View view) {
        // The refresh layout and the recycler view are set up before the first request, so their
        // views exist when the reply arrives.
        initRefreshLayout();
        initRecyclerView();
        onRefreshData(1);
        // The popup window request uses the cached user's id. With no cached user it is skipped,
        // and onRefreshData has already logged the user out by this point.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            getPresenter().getWindow(UserInfoCache.getMyUserInfo().getId());
        }

        // The bus subscription is tied to the fragment lifecycle. Only a RefreshDataevent whose
        // position is 0 triggers a refresh; any other event is ignored.
        bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(this.<Object>bindToLifecycle())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        if (o instanceof RefreshDataevent){
                            if (((RefreshDataevent) o).getPosition()==0){
                                onRefreshData(1);
                            }
                        }

                    }
                })
        );

        // Cancelling only hides the window until the next showWindow call.
        baywindow.getPwindowCancleView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                baywindow.setVisibility(View.GONE);
            }
        });
    }

    private void initRefreshLayout(){
        // A pull-down always restarts from page 1.
        refreshLayout.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override public void onRefresh() {
                onRefreshData(1);
            }

            @Override public void onPullDistance(int distance) {
                //获取屏幕下拉的距离,这个方法暂时不做处理
            }

            @Override public void onPullEnable(boolean enable) {
            }

        });
        refreshLayout.setOnPushLoadMoreListener(new SuperSwipeRefreshLayout.OnPushLoadMoreListener() {
            @Override public void onLoadMore() {
                // When the last page was short, no request is sent. The load-more indicator is
                // stopped at once instead.
                if (loadMore){
                    onRefreshData(2);
                } else {
                    refreshLayout.setLoadMore(false);
                }
            }

            @Override public void onPushDistance(int distance) {
                //获取屏幕上拉的距离,这个方法暂时不做处理
            }

            @Override public void onPushEnable(boolean enable) {

            }
        });
    }


    /**
     * Builds the three lists on first use; showSuccess and showError rely on this having run
     * before any response arrives. Action 1 restarts from page 1, and action 2 asks for the next
     * page.
     */
    private void onRefreshData(int action) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
            bannerList = new ArrayList<>();
            channelList = new ArrayList<>();
        }
        if (action==1){
            page = 1;//重置初始值
        }

        // With no cached user, no request is sent and no response callback fires. The user sees
        // the expired-login toast and is logged out.
        if (ObjUtil.isNotEmpty(UserInfoCache.getMyUserInfo())) {
            showProgressDialog();
            UserInfo userInfo = UserInfoCache.getMyUserInfo();
            // Post-increment sends the current page and then advances it. After a refresh the
            // request carries 1 and page becomes 2, so the next load-more asks for 2. A failed
            // load-more steps it back, so the same page is asked for again.
            getPresenter().getHomeMessage(userInfo.getId(), page++, action);
        } else {
            ToastUtils.showShort(getActivity(), getResources().getString(R.string.show_login_expire));
            LogoutHelper.logout(getActivity(), false);
        }
    }


    private void initRecyclerView() {
       // 初始化新闻
        LinearLayoutManager newsmanager = new LinearLayoutManager(getActivity());
        newsmanager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewNews.setLayoutManager(newsmanager);
        newsAdapter = new NewsAdapter(getActivity());
        recyclerViewNews.setAdapter(newsAdapter);
        // The header is inflated without a parent and added as a list header, so the banner and
        // channel slots scroll together with the articles.
        headerview = LayoutInflater.from(getActivity()).inflate(R.layout.home_headerview, null, false);
        convenientBanner = headerview.findViewById(R.id.convenientBanner);
        initImageView(headerview);
        recyclerViewNews.addHeaderView(headerview);

        //初始化menu
        LinearLayoutManager menuManager = new LinearLayoutManager(getActivity());
        menuManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        menuAdapter = new MenuAdapter(getActivity());

        newsAdapter.setOnItemListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // An article without an HTML url shows the empty-url toast instead of opening the
                // browser.
                if (ObjUtil.isNotEmpty(mDataList.get(position)) && StringUtil.isNotEmpty(mDataList.get(position).getHtmlUrl())) {
                    BrowserActivity.start(getActivity(), 2, mDataList.get(position).getHtmlUrl(),mDataList.get(position).getTitle());
                } else {
                    ToastUtils.showShort(getActivity(), getActivity().getString(R.string.empty_url));
                }
            }
        });

        //menu选择监听
        menuAdapter.setOnItemListener(new MenuAdapter.OnItemClickListener() {
            @Override
            public void onClick(View v, int position) {
                // Sends the id and name of the channel at this position to MenuActivity, under the
                // keys channelId and channelName.
                Intent intent = new Intent(getActivity(), MenuActivity.class);
                intent.putExtra("channelId",channelList.get(position).getChannelId());
                intent.putExtra("channelName",channelList.get(position).getChannelName());
                startActivity(intent);

            }
        });
    }

    /**
     * Header ids are stored in slot order. Slot 0 is full width, slots 1 and 2 are halves, and
     * slots 3 to 5 are thirds.
     */
    private void initImageView(View headerview) {
        imageList.add(headerview.findViewById(R.id.image1_view_home_id));
        imageList.add(headerview.findViewById(R.id.image2_view_home_id));
        imageList.add(headerview.findViewById(R.id.image3_view_home_id));
        imageList.add(headerview.findViewById(R.id.image4_view_home_id));
        imageList.add(headerview.findViewById(R.id.image5_view_home_id));
        imageList.add(headerview.findViewById(R.id.image6_view_home_id));

        /* 设置图片布局 */
        setImageViewLayout(imageList.get(0), 0.31);
        setImageViewLayout1(imageList.get(1), 0.63);
        setImageViewLayout1(imageList.get(2), 0.63);
        setImageViewLayout2(imageList.get(3), 1.0);
        setImageViewLayout2(imageList.get(4), 1.0);
        setImageViewLayout2(imageList.get(5), 1.0);
    }


    //单图片
    private void setImageViewLayout(ImageView view, double size) {
        // Width is the screen minus 40dp. For example, on a 1080px screen where 40dp is 120px, the
        // width is 960 and the height is 960 × 0.31 = 297.6, which is truncated to 297.
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = screenWidth - ScreenUtil.dip2px(40.0F);
        params.height = ((int) (params.width * size));
        view.setLayoutParams(params);

    }

    //双图片
    private void setImageViewLayout1(ImageView view, double size) {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Two images share the width left after the 40dp margin. For example, (1080 − 120) / 2 =
        // 480, and the height is 480 × 0.63 = 302.4, which becomes 302.
        params.width = (screenWidth - ScreenUtil.dip2px(40.0F)) / 2;
        params.height = ((int) (params.width * size));
        view.setLayoutParams(params);

    }

    //多图片
    private void setImageViewLayout2(ImageView view, double size) {
        int screenWidth = ScreenUtil.getScreenWidth(getActivity());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Three images share the width left after a 48dp margin. For example, if 48dp is 144px,
        // (1080 − 144) / 3 = 312, and with a factor of 1.0 the height is also 312.
        params.width = (screenWidth - ScreenUtil.dip2px(48.0F)) / 3;
        params.height = ((int) (params.width * size));
        view.setLayoutParams(params);

    }

    /**
     * titles and images are parallel lists: index i in both comes from bannerList entry i.
     */
    private void setBanner() {
        titles = new ArrayList<>();
        images = new ArrayList<>();
        // With an empty bannerList, the banner is still given two empty lists.
        if (bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
                images.add(bannerList.get(i).getTitleImg());
            }
        }
        if (convenientBanner != null) {
            convenientBanner.setViewUrls(getContext(), images, titles);
            convenientBanner.startAutoPlay();//开始轮播
        }

        // Reads bannerList when clicked. Every successful response refills it, including load-more
        // responses that do not rebuild the banner, so positions follow the latest list.
        convenientBanner.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (ObjUtil.isNotEmpty(bannerList.get(position)) && StringUtil.isNotEmpty(bannerList.get(position).getHtmlHref())) {
                    BrowserActivity.start(getActivity(), 2, bannerList.get(position).getHtmlHref(),bannerList.get(position).getTitle());
                } else {
                    ToastUtils.showShort(getActivity(),getActivity().getString(R.string.empty_url));
                }
            }
        });
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

    @Override
    public void showSuccess(String response,int action) {
        // Both the refresh and load-more indicators stop on every reply, whichever action started
        // it.
        hideProgressDialog();
        // reset refresh
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // A refresh drops the old articles and tears down the banner views before refilling. A
        // load-more keeps the existing articles and appends to them.
        if (action==1){//清除数据
            mDataList.clear();
            convenientBanner.stopAutoPlay();
            convenientBanner.removeAllViews();
        }
        // Banner and channel lists are cleared on every reply. After a non-200 reply they stay
        // empty until the next success.
        bannerList.clear();
        channelList.clear();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // The code field is read as a string and compared to the success code. Any other value
            // counts as failure.
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)){
                Homedata homedata = new Gson().fromJson(jsonObject.get("data").toString(),Homedata.class);
                bannerList.addAll(homedata.getShowList());
                //默认显示channel的前6个
                channelList.addAll(homedata.getChannleList());
                mDataList.addAll(homedata.getArticleList());
                // A full page is 15 articles; a shorter one ends paging.
                loadMore = homedata.getArticleList().size() >= ConstansValue.PAGECOUNT;
                // The banner is rebuilt only on refresh. A load-more reply refills bannerList but
                // leaves the banner views as they were.
                if (action==1){//刷新数据
                    setBanner();
                }
                // Channel slots are rebuilt from the new channelList on every success, including
                // load-more.
                setUiToView(channelList);

                //设置view
                ivEmpty.setVisibility(View.GONE);
                headerview.setVisibility(View.VISIBLE);
                recyclerViewNews.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showShort(getActivity(),jsonObject.getString("msg"));
                if (action==2){
                    // Steps the counter back so the same page is asked for on the next load-more.
                    page--;
                }
            }
        } catch (JSONException e) {
            // A parse failure is sent to showError as an analysis error. That also steps a
            // load-more page back and shows the empty image.
            showError(ConstansUrl.ANALYSIS_ERROR,action);
            e.printStackTrace();
        }
        // Runs after every branch, including failures, so the adapter always ends up showing the
        // current mDataList.
        newsAdapter.refreshData(mDataList);

    }

    @Override
    public void showError(int code,int action) {
        //hide  loading bar
        hideProgressDialog();
        // reset refresh
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadMore(false);
        // Undoes the page advance made when the failed load-more was sent.
        if (action==2){
            page--;
        }

        // Every error, including a load-more with no more data, hides the list and header and
        // shows the empty image.
        ivEmpty.setVisibility(View.VISIBLE);
        //这里需要根据错误码来做相应的调整
        recyclerViewNews.setVisibility(View.GONE);
        headerview.setVisibility(View.GONE);
        switch (code) {
            case ConstansUrl.REQUEST_EMPTY: //没有数据
                // An empty refresh wipes all three lists and pushes the empty lists to the banner
                // and both adapters.
                if (action==1){
                    mDataList.clear();
                    bannerList.clear();
                    channelList.clear();
                    setBanner();
                    menuAdapter.refreshData(channelList);
                    newsAdapter.refreshData(mDataList);
                }
                if (action==2){
                    // Further load-more gestures send no request until a refresh brings a full
                    // page again.
                    loadMore = false;
                    ToastUtils.showShort(getActivity(),"没有更多数据了...");
                }
                break;
            case ConstansUrl.ANALYSIS_ERROR: //服务数据解析
                ToastUtils.showShort(getActivity(),getResources().getString(R.string.show_analysis_error));
                break;
            default: //请求出错
                ToastUtils.showShort(getActivity(),getResources().getString(R.string.show_request_error));
                break;
        }
    }

    /**
     * Maps channelList entry i onto image slot i. Slots beyond the channels are hidden.
     */
    private void setUiToView(final ArrayList<Homedata.ChannleListBean> channelList) {

        // Slots map to channels by index. For example, with 4 channels, slots 0 to 3 show images
        // and slots 4 and 5 are hidden.
        for (int i=0;i<imageList.size();i++){
            if (i >= channelList.size()) {
                imageList.get(i).setVisibility(View.GONE);
                continue;
            }
            imageList.get(i).setDraweeViewUrl(channelList.get(i).getTitleImg());
            imageList.get(i).setVisibility(View.VISIBLE);
            // The anonymous listener needs a final copy of the loop index.
            final int finalI = i;
            imageList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    // Type "1" with hasNext "0" opens the article list, or the browser when single
                    // is "1". Type "1" with hasNext "1" opens TypeNewsActivity. Type "2" opens
                    // MenuActivity.
                    if (channelList.get(finalI).getType().equalsIgnoreCase("1")){ //进入列表页
                        if (channelList.get(finalI).getHasNext().equals("0")){//表示跳到列表页
                            intent.setClass(getActivity(),Articlelistactivity.class);
                            boolean notEmpty = StringUtil.isNotEmpty(channelList.get(finalI).getSingle());

                            // 如果single为1，并且url还不为空，那么就跳到url页面
                            if (notEmpty && channelList.get(finalI).getSingle().equalsIgnoreCase("1")){//如果是单页面文章，直接跳转到浏览器
                                intent.putExtra("isSingle","1");
                                BrowserActivity.start(getActivity(), 2, channelList.get(finalI).getHtmlUrl(),channelList.get(finalI).getTitle());
                                return;
                            }

                            //如果有isSingle为空值的情况
                            intent.putExtra("isSingle","0");
                            intent.putExtra("type","1");
                            intent.putExtra("parentId",channelList.get(finalI).getChannelId());
                            intent.putExtra("channelName",channelList.get(finalI).getChannelName());
                            startActivity(intent);
                        }else if (channelList.get(finalI).getHasNext().equals("1")){//表示跳到文稿页
                            intent.setClass(getActivity(),TypeNewsActivity.class);
                            // TypeNewsActivity receives the id under the key channleId, not
                            // channelId.
                            intent.putExtra("channleId",channelList.get(finalI).getChannelId());
                            intent.putExtra("channelName",channelList.get(finalI).getChannelName());
                            startActivity(intent);
                        }
                    }
                    // This is a separate check, not an else branch. It is only reached for types
                    // other than "1" that actually match "2".
                    if (channelList.get(finalI).getType().equalsIgnoreCase("2")){//跳到菜单页
                        intent.setClass(getActivity(),MenuActivity.class);
                        intent.putExtra("channelId",channelList.get(finalI).getChannelId());
                        intent.putExtra("channelName",channelList.get(finalI).getChannelName());
                        startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void showWindow(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            // Only a success code changes the window. Any other code leaves its visibility as it
            // was.
            if (jsonObject.getString("code").equals(ConstansValue.CODE_200)){
                WindowData windowData = new Gson().fromJson(jsonObject.getString("data"),WindowData.class);
                if (windowData.getOpen().equals("1")){
                    baywindow.setVisibility(View.VISIBLE);
                    baywindow.getTitleView().setText(windowData.getTitle());
                    if (StringUtil.isNotEmpty(windowData.getContentColor())){
                        // contentColor is used for both the title and the content text.
                        // Color.parseColor expects strings such as "#RRGGBB".
                        baywindow.getTitleView().setTextColor(Color.parseColor(windowData.getContentColor()));
                    }
                    // Each ConstansUrl.shifter marker in the content becomes a line break.
                    baywindow.getContentView().setText(windowData.getContent().replace(ConstansUrl.shifter,"\n"));
                    if (StringUtil.isNotEmpty(windowData.getContentColor())){
                        baywindow.getContentView().setTextColor(Color.parseColor(windowData.getContentColor()));
                    }
                    if (StringUtil.isNotEmpty(windowData.getTime())){
                        // The time string is parsed as a long and formatted by DateUtils.
                        baywindow.getTimeView().setText(DateUtils.transferLongToDate(Long.valueOf(windowData.getTime())));
                    }
                    if (StringUtil.isNotEmpty(windowData.getLineViewColor())){
                        baywindow.getPwindowIvlineid().setBackgroundColor(Color.parseColor(windowData.getLineViewColor()));
                    }
                    baywindow.setScrollerType(1);
                    baywindow.setBartitle(windowData.getTitle());
                    if (StringUtil.isNotEmpty(windowData.getSkipUrl())){
                        // The url is only set when it is non-empty, so an empty skipUrl leaves any
                        // url set earlier in place.
                        baywindow.setUrl(windowData.getSkipUrl());
                    }
                } else {
                    baywindow.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // A malformed reply is only logged. The window keeps its current state.
            e.printStackTrace();
        }

    }
}
