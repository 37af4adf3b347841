/*
 * Hosts two child lists, Myselfsharefragment and Workmatesharefragment, as pages of an XViewPager
 * with swiping turned off, switched by two header tabs. getInstance stores a start page that
 * handlerIntent reads into startPosition. initUIAndListener then builds the pager, selects that
 * page through setHeadView and wires the tab clicks to page changes. Each later page change
 * restyles the tabs and shows or hides the host activity's batch button. A DocumentReadEvent on
 * the RxBus toggles the unread marker ivRead.
 */
package com.almevel.newpartybuildings.feature.document.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.jakewharton.rxbinding.view.RxView;
import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.base.BaseFragment;
import com.almevel.newpartybuildings.base.BasePresenter;
import com.almevel.newpartybuildings.data.event.DocumentReadEvent;
import com.almevel.newpartybuildings.feature.document.activity.DocumentmanagementActivity;
import com.almevel.newpartybuildings.util.rxbusutils.RxBusUtil;
import com.almevel.newpartybuildings.widget.VPFragmentAdapter;
import com.almevel.newpartybuildings.widget.XViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;



public class Sharelistfragment extends BaseFragment{
        @Bind(R.id.viewpager)
        XViewPager viewPager;
        @Bind(R.id.iv_myshare)
        ImageView ivMyshare;
        @Bind(R.id.tv_myshare)
        TextView tvMyshare;
        @Bind(R.id.iv_othershare)
        ImageView ivOthershare;
        @Bind(R.id.tv_othershare)
        TextView tvOthershare;
        @Bind(R.id.view)
        View view;
        @Bind(R.id.myshare)
        LinearLayout myshare;
        @Bind(R.id.othershare)
        LinearLayout othershare;
        /**
         * Page order matters: index 0 is Myselfsharefragment and index 1 is Workmatesharefragment,
         * matching the 0 and 1 used by the tab clicks and setHeadView.
         */
        private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Only handlerIntent assigns this; if it has not run before initUIAndListener, the int default
     * of 0 selects the first page.
     */
    private int startPosition;
    @Bind(R.id.iv_read)
    ImageView ivRead;

        /**
         * Stores the start page under "position", the key handlerIntent reads back into
         * startPosition.
         */
        public static Sharelistfragment getInstance(int position) {
                Sharelistfragment sharelistfragment = new Sharelistfragment();
                Bundle bundle = new Bundle();
                bundle.putInt("position",position);
                sharelistfragment.setArguments(bundle);
                return sharelistfragment;
            }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sharelist, container, false);
    }
    @Nullable
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
        public void initUIAndListener(View view) {
            fragmentList.add(new Myselfsharefragment());
            fragmentList.add(new  Workmatesharefragment());
            // A limit equal to the page count (2) keeps both child fragments alive while the other
            // is shown, so switching tabs does not rebuild them.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            viewPager.setAdapter(new VPFragmentAdapter(getChildFragmentManager(),fragmentList));
            setHeadView(startPosition);
            // With swiping off, the page changes only through setCurrentItem, called from the tab
            // clicks or setHeadView.
            viewPager.setEnableScroll(false);
            // throttleFirst passes the first click and drops further clicks for one second, so
            // rapid taps switch the page once.
            bindSubscription(RxView.clicks(myshare).throttleFirst(1, TimeUnit.SECONDS).
                                    subscribe(aVoid -> {
                                        viewPager.setCurrentItem(0);
                                    }));
            bindSubscription(RxView.clicks(othershare).throttleFirst(1, TimeUnit.SECONDS).
                            subscribe(aVoid -> {
                                viewPager.setCurrentItem(1);
                            }));

        // The listener is attached after the initial setHeadView call, so the start page does not
        // pass through onPageSelected and does not reach setBatch.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }
                    @Override
                    public void onPageSelected(int position) {
                        // The cast assumes the host is DocumentmanagementActivity. Page 0 shows
                        // the batch button, and any other page hides it.
                        setHeadView(position);
                        if (position == 0) {
                            ((DocumentmanagementActivity)getActivity()).setBatch(View.VISIBLE);
                        } else {
                            ((DocumentmanagementActivity)getActivity()).setBatch(View.INVISIBLE);
                        }
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

            // bindToLifecycle ties this bus subscription to the fragment's lifecycle.
            bindSubscription(RxBusUtil.getInstance().toObservable()
                .compose(bindToLifecycle())
                .subscribe(o -> {

                // Other event types on the shared bus are ignored. A readAll value of "1" hides
                // ivRead, and any other value, such as "0", shows it. Workmatesharefragment sends
                // these events after each list load.
                if(o instanceof DocumentReadEvent){
                        if(((DocumentReadEvent) o).getIsAllRead().equals("1")){
                            ivRead.setVisibility(View.INVISIBLE);
                        }else{
                            ivRead.setVisibility(View.VISIBLE);
                        }
                    }
                }));



        }
        /**
         * Moves the pager to position and restyles both tabs. Position 0 gives the first tab the
         * selected icon and highlight color and the second tab the normal ones; any other value,
         * such as 1, reverses them.
         */
        private void  setHeadView(int position){
        viewPager.setCurrentItem(position);
        if(position==0){
            ivMyshare.setImageDrawable(getResources().getDrawable(R.drawable.document_btn_myshare_sel));
            ivOthershare.setImageDrawable(getResources().getDrawable(R.drawable.document_btn_othershare_nor));
            tvMyshare.setTextColor(getResources().getColor(R.color.login_requestcode));
            tvOthershare.setTextColor(getResources().getColor(R.color.color_black_666666));
        }else{
            ivMyshare.setImageDrawable(getResources().getDrawable(R.drawable.document_btn_myshare_nor));
            ivOthershare.setImageDrawable(getResources().getDrawable(R.drawable.document_btn_othershare_sel));
            tvMyshare.setTextColor(getResources().getColor(R.color.color_black_666666));
            tvOthershare.setTextColor(getResources().getColor(R.color.login_requestcode));
        }
    }

    @Override
    public void handlerIntent(Bundle bundle) {
        // Reads back the key written by getInstance; if the key is missing, getInt returns 0.
        startPosition = bundle.getInt("position");
    }



    public XViewPager getViewPager() {
        return viewPager;
    }
}
