/*
 * Hosts two statistics pages, period statistics first and party-member study statistics second, in
 * an XViewPager switched by two tab labels. Clicks on the labels only set the pager's current
 * item. The pager's page-change listener then calls setTitleView, which swaps backgrounds and text
 * colours so the selected tab shows red text. The back image finishes the activity, and the screen
 * makes no requests itself, so it supplies no presenter.
 */
package com.almevel.newpartybuildings.feature.CourseManagement.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.feature.CourseManagement.fragment.PartyClassStatFragment;
import com.almevel.newpartybuildings.feature.CourseManagement.fragment.PartyerStudyStatFragment;
import com.almevel.newpartybuildings.widget.VPFragmentAdapter;
import com.almevel.newpartybuildings.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 课程管理
 */
public class CourseManagementActivity extends BaseActivity {

    @Bind(R.id.course_bar_lifebrack_im_id)
    ImageView courseBarLifebrackImId;//返回按钮
    @Bind(R.id.course_bar_tv_id)
    TextView courseBarTvId;//学习课程
    @Bind(R.id.party_bar_tv_id)
    TextView partyBarTvId;//党员学习

    @Bind(R.id.viewPager)
    XViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private int preposition;
    private int shareposition;

    @Override
    public int initContentView() {
        return R.layout.activity_course_management;
    }

    @Override
    public void initUiAndListener() {
        getTitleBar().setVisibility(View.GONE);
        // The order of this list fixes the page indices that the tab clicks and setTitleView rely
        // on: 0 is the period statistics fragment and 1 is the member study fragment.
        fragmentList.add(PartyClassStatFragment.newInstance());
        fragmentList.add(PartyerStudyStatFragment.newInstance());

        // With the limit equal to the page count (2), both fragments stay attached while the other
        // page is shown.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Scrolling is switched off here, which leaves the tab labels and the back button as this
        // screen's controls.
        viewPager.setEnableScroll(false);
        initOnListener();
        // preposition is never assigned before this point, so it is 0 and the period-statistics
        // tab starts styled as selected.
        setTitleView(preposition);

    }

    private void initOnListener() {
        // throttleFirst(1, SECONDS) passes the first click and drops further clicks within the
        // next second. Each subscription goes to bindSubscription.
        bindSubscription(RxView.clicks(courseBarLifebrackImId).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> finish()));//返回  finish
        bindSubscription(RxView.clicks(courseBarTvId).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid ->viewPager.setCurrentItem(0)));//期统计
        bindSubscription(RxView.clicks(partyBarTvId).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(aVoid -> viewPager.setCurrentItem(1)));//党员统计
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tab clicks reach setTitleView through this callback, because setCurrentItem
                // fires onPageSelected when the page changes.
                setTitleView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTitleView(int position) {
        viewPager.setCurrentItem(position);
        // Any position other than 0 takes the else branch. For example, position 1 gives the party
        // tab the white right drawable and red text, while the course tab gets the 008ff3 left
        // drawable and white text.
        if (position == 0) {  //期统计
            courseBarTvId.setBackgroundResource(R.drawable.trainffffffleft_bg);
            partyBarTvId.setBackgroundResource(R.drawable.train008ff3right_bg);
            courseBarTvId.setTextColor(getResources().getColor(R.color.color_cb1c1d));
            partyBarTvId.setTextColor(getResources().getColor(R.color.white));
        } else {  //党员统计
            courseBarTvId.setBackgroundResource(R.drawable.train008ff3left_bg);
            partyBarTvId.setBackgroundResource(R.drawable.trainffffffright_bg);
            partyBarTvId.setTextColor(getResources().getColor(R.color.color_cb1c1d));
            courseBarTvId.setTextColor(getResources().getColor(R.color.white));
        }
    }


    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void handlerIntent(Bundle bundle) {

    }

}
