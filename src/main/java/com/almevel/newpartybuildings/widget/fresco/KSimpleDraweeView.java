/*
 * Wraps Fresco's SimpleDraweeView so one view loads an image from either a URL string or an
 * Android resource id.
 */
package com.almevel.newpartybuildings.widget.fresco;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 显示网络图片或本地资源图片的SimpleDraweeView
 */
public class KSimpleDraweeView extends SimpleDraweeView {

    public KSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * url为null时清空图片
     */
    public void setDraweeViewUrl(String url) {
        setImageURI(url);
    }

    public void setDraweeViewResId(int resId) {
        setImageURI("res:///" + resId);
    }
}
