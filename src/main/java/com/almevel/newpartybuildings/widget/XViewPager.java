package com.almevel.newpartybuildings.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.orhanobut.logger.Logger;

public class XViewPager extends ViewPager {

    private boolean isEnableScroll = true;

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * true enables paging and false disables it.
     */
    public void setEnableScroll(boolean enableScroll) {
        this.isEnableScroll = enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The first call acts as a probe, and the superclass runs a second time to produce the
        // result. An IllegalArgumentException from either call is logged and treated as not
        // intercepting.
        if (isEnableScroll) {
            try {
                super.onInterceptTouchEvent(ev);
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Logger.e("==============1");
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same probe pattern. When disabled, events are left unhandled, so swipes never change the
        // page.
        if (isEnableScroll) {
            try {
                super.onTouchEvent(ev);
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                Logger.e("==============2");
                return false;
            }
        } else {
            return false;
        }
    }
}
