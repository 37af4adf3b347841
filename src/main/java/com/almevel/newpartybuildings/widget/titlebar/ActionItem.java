/*
 * Immutable description of one title-bar button, read directly through its package-private fields
 * by MyTitleBar.setItem.
 */
package com.almevel.newpartybuildings.widget.titlebar;

import android.view.View;

/**
 * 标题栏左右两侧的一个按钮：文字或图片，加上点击事件
 */
public class ActionItem {
    final String text;
    final int drawableRes;
    final View.OnClickListener listener;

    public ActionItem(String text, View.OnClickListener listener) {
        this.text = text;
        // Zero means no icon when passed to setCompoundDrawablesWithIntrinsicBounds.
        this.drawableRes = 0;
        this.listener = listener;
    }

    public ActionItem(int drawableRes, View.OnClickListener listener) {
        this.text = null;
        this.drawableRes = drawableRes;
        this.listener = listener;
    }
}
