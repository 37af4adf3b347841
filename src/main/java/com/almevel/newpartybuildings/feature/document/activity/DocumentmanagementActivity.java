/*
 * Hosts two pages, the user's own documents and a shared list, in a pager with swiping turned off,
 * so the two header text views are the only way to switch pages. initUiAndListener builds the
 * pages and wires throttled click handlers. It uses startPosition and shareposition, which stay 0
 * unless handlerIntent has already filled them from the bundle. Both the opening position and
 * every later page selection pass through setTitleView, which restyles the headers and decides
 * whether the batch action shows. setBatch lets other code set that action's visibility directly.
 */
package com.almevel.newpartybuildings.feature.document.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseActivity;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.feature.document.fragment.MyDocumentfragment;
import com.almevel.newpartybuildings.feature.document.fragment.Sharelistfragment;
import com.almevel.newpartybuildings.util.ObjUtil;
import com.almevel.newpartybuildings.widget.VPFragmentAdapter;
import com.almevel.newpartybuildings.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DocumentmanagementActivity extends BaseActivity {
    @Bind(R.id.iv_btnback)
    ImageView ivBtnback;
    @Bind(R.id.viewPager)
    XViewPager viewPager;
    @Bind(R.id.rbtn_wd)
    TextView rbtnWd;
    @Bind(R.id.rbtn_fx)
    TextView rbtnFx;
    @Bind(R.id.tv_batch)
    TextView tvBatch;
    /**
     * Pages in pager order: index 0 is MyDocumentfragment and index 1 is the shared list. The
     * header clicks and setTitleView depend on this order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Kept as a field so setTitleView can ask which inner page the shared list is showing.
     */
    private Sharelistfragment sharelistfragment;
    private int startPosition;
    /**
     * Passed to the shared list when it is created, and used by setTitleView as a fallback while
     * the list's inner pager cannot be read.
     */
    private int shareposition;
    @Override
    public int initContentView() {
        return R.layout.activity_documentmanagement;
    }

    @Override
    public void initUiAndListener() {
        getTitleBar().setVisibility(View.GONE);
        sharelistfragment=Sharelistfragment.getInstance(shareposition);
        fragmentList.add(new MyDocumentfragment());
        fragmentList.add(sharelistfragment);
        // The limit equals the page count (2), so neither page is torn down when the user switches
        // between them.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.setAdapter(new VPFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setEnableScroll(false);
        setTitleView(startPosition);
        // throttleFirst drops repeat taps within one second, so a double tap finishes once or
        // opens the batch screen once.
        bindSubscription(RxView.clicks(ivBtnback).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            finish();
        }));
        bindSubscription(RxView.clicks(rbtnWd).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            viewPager.setCurrentItem(0);
        }));
        bindSubscription(RxView.clicks(rbtnFx).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            viewPager.setCurrentItem(1);
        }));
        bindSubscription(RxView.clicks(tvBatch).throttleFirst(1, TimeUnit.SECONDS).subscribe(aVoid -> {
            // Opens the batch screen with type "cancel".
            Intent intent=new Intent(this,BatchdocumentActivity.class);
            intent.putExtra("type","cancel");
            startActivity(intent);
        }));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the header styles and the batch action in step with the page the pager
                // lands on.
                setTitleView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void setTitleView(int position) {
        // This moves the pager to startPosition on the first call. When reached from
        // onPageSelected, the pager is already on that page.
        viewPager.setCurrentItem(position);
        // Page 0 highlights the own-documents header. The batch action becomes INVISIBLE, which
        // keeps its layout space.
        if (position == 0) {
            rbtnWd.setBackgroundResource(R.drawable.trainffffffleft_bg);
            rbtnFx.setBackgroundResource(R.drawable.train008ff3right_bg);
            rbtnWd.setTextColor(getResources().getColor(R.color.color_cb1c1d));
            rbtnFx.setTextColor(getResources().getColor(R.color.white));
            tvBatch.setVisibility(View.INVISIBLE);
        } else {
            rbtnWd.setBackgroundResource(R.drawable.train008ff3left_bg);
            rbtnFx.setBackgroundResource(R.drawable.trainffffffright_bg);
            rbtnFx.setTextColor(getResources().getColor(R.color.color_cb1c1d));
            rbtnWd.setTextColor(getResources().getColor(R.color.white));
            // The batch action shows only while the shared list's inner pager is on index 0 and
            // hides on index 1. If ObjUtil.isNotEmpty rejects that pager, or it is on another
            // index, shareposition decides instead. For example, opening with position 1 and
            // shareposition 0 before the inner pager is readable shows the action.
            if(ObjUtil.isNotEmpty(sharelistfragment.getViewPager())&&sharelistfragment.getViewPager().getCurrentItem()==0){
                tvBatch.setVisibility(View.VISIBLE);
            }else if(ObjUtil.isNotEmpty(sharelistfragment.getViewPager())&&sharelistfragment.getViewPager().getCurrentItem()==1){
                tvBatch.setVisibility(View.INVISIBLE);
            }else{
                if(shareposition==0){
                    tvBatch.setVisibility(View.VISIBLE);
                }else{
                    tvBatch.setVisibility(View.INVISIBLE);
                }
            }

        }
    }
    @Override
    public void handlerIntent(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so without extras the screen opens on own
        // documents with shared-list page 0.
        startPosition = bundle.getInt("position");
        shareposition=bundle.getInt("shareposition");
    }
    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected boolean isOnGestureBack(MotionEvent e) {
        return false;
    }

    /**
     * The value set here holds only until the next page change, because setTitleView then
     * recomputes the batch action's visibility.
     */
    public void setBatch(int visibility){
        tvBatch.setVisibility(visibility);
    }
}
