/*
 * Image carousel. setViewUrls replaces the children with a new ViewPager whose pages are built on
 * demand; each page is a network image filling the page with a single-line title strip at the
 * bottom. startAutoPlay and stopAutoPlay drive a self-reposting task on a Handler that advances
 * one page every three seconds and wraps to the first page. Page clicks report the page index to
 * whichever listener is set at the time of the click.
 */
package com.almevel.newpartybuildings.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 轮播图：每页一张网络图片，标题压在图片底部，可自动翻页
 */
public class BannerLayout extends FrameLayout {

    private static final long AUTO_PLAY_DELAY = 3000;

    /**
     * Created with the constructing thread's looper, so the auto-play task runs on that thread,
     * normally the UI thread.
     */
    private final Handler mHandler = new Handler();
    private ViewPager mViewPager;
    private OnBannerItemClickListener mListener;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The adapter is read on every tick, so setViewUrls must have run first; startAutoPlay
            // checks for a pager before posting.
            int count = mViewPager.getAdapter().getCount();
            if (count > 1) {
                // Wraps around: with 4 pages, from index 3 the next item is (3 + 1) % 4 = 0. With
                // 0 or 1 page nothing moves, but the task below still reschedules itself.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count);
            }
            mHandler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewUrls(Context context, List<String> imageUrls, List<String> titles) {
        // Drops any earlier pager, so calling this again rebuilds the banner. A running auto-play
        // task reads mViewPager on each tick and so moves on to the new pager.
        removeAllViews();
        mViewPager = new ViewPager(context);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // The page count comes from the image list alone, and titles may be shorter.
                return imageUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                FrameLayout page = new FrameLayout(context);
                SimpleDraweeView image = new SimpleDraweeView(context);
                image.setImageURI(imageUrls.get(position));
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                TextView title = new TextView(context);
                // 8 dp converted to pixels by the screen density, for example 16 px at density
                // 2.0.
                int padding = (int) (8 * getResources().getDisplayMetrics().density);
                title.setPadding(padding, padding, padding, padding);
                // ARGB with alpha 0x80 is roughly half-transparent black, which keeps white title
                // text readable over any image.
                title.setBackgroundColor(0x80000000);
                title.setTextColor(Color.WHITE);
                title.setSingleLine();
                title.setEllipsize(TextUtils.TruncateAt.END);
                // A missing title leaves the strip empty instead of throwing when titles has fewer
                // entries than imageUrls.
                title.setText(position < titles.size() ? titles.get(position) : null);
                page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                page.setOnClickListener(v -> {
                    // mListener is read at click time, so a listener set after the pages were
                    // built still receives clicks.
                    if (mListener != null) {
                        mListener.onItemClick(position);
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void startAutoPlay() {
        // Clears any pending tick first, so repeated calls never leave two chains of the task
        // running.
        stopAutoPlay();
        if (mViewPager != null) {
            // The first advance comes after a full delay, not immediately.
            mHandler.postDelayed(mAutoPlayTask, AUTO_PLAY_DELAY);
        }
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mListener = listener;
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }
}
