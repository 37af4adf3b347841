/*
 * Builds a title bar in code from four TextViews placed by RelativeLayout rules: a left button, a
 * centred title, a right button, and rightView2 placed to the right button's left. The side views
 * start hidden. The setSimpleMode variants fill them from ActionItem values and hide any side
 * given null, while the setLeft/setRight methods change single properties. The default back icon
 * and the "取消" button both close the hosting Activity.
 */
package com.almevel.newpartybuildings.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.almevel.newpartybuildings.R;

/**
 * 标题栏：左侧按钮、居中标题、右侧按钮，右侧按钮左边还有一个可选的第二按钮(rightView2)
 */
public class MyTitleBar extends RelativeLayout {
    private final TextView left, title, right, rightView2;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFD32F2F);
        // The varargs rules give each view its RelativeLayout placement; left and right sit
        // vertically centred at the two edges.
        left = addText(16, ALIGN_PARENT_LEFT, CENTER_VERTICAL);
        title = addText(18, CENTER_IN_PARENT);
        title.setMaxEms(12);
        right = addText(16, ALIGN_PARENT_RIGHT, CENTER_VERTICAL);
        // A generated id is required before rightView2's LEFT_OF rule can refer to the right view.
        right.setId(View.generateViewId());
        rightView2 = addText(16, CENTER_VERTICAL);
        ((LayoutParams) rightView2.getLayoutParams()).addRule(LEFT_OF, right.getId());
        left.setVisibility(GONE);
        right.setVisibility(GONE);
        rightView2.setVisibility(GONE);
    }

    private TextView addText(float sizeSp, int... rules) {
        float density = getResources().getDisplayMetrics().density;
        TextView v = new TextView(getContext());
        v.setTextColor(Color.WHITE);
        v.setTextSize(sizeSp);
        v.setSingleLine();
        v.setGravity(Gravity.CENTER);
        // Sizes are given in dp and scaled by screen density; at density 2 the minimum height is
        // 96 px and the side padding is 24 px.
        v.setMinHeight((int) (48 * density));
        v.setPadding((int) (12 * density), 0, (int) (12 * density), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        for (int rule : rules) {
            lp.addRule(rule);
        }
        addView(v, lp);
        return v;
    }

    private void setItem(TextView v, ActionItem item) {
        // A null item hides the view; otherwise the item supplies the text, the left icon and the
        // click handler, replacing earlier ones.
        v.setVisibility(item == null ? GONE : VISIBLE);
        if (item != null) {
            v.setText(item.text);
            v.setCompoundDrawablesWithIntrinsicBounds(item.drawableRes, 0, 0, 0);
            v.setOnClickListener(item.listener);
        }
    }

    /**
     * Requires the bar's context to be an Activity, because the cast fails otherwise. The
     * signature matches View.OnClickListener, so it can be passed as this::finishActivity.
     */
    private void finishActivity(View v) {
        ((Activity) getContext()).finish();
    }

    /**
     * 标题，左侧为默认的返回按钮(关闭当前Activity)，右侧不显示
     */
    public void setSimpleMode(String titleText) {
        setSimpleMode(titleText, (ActionItem) null);
    }

    public void setSimpleMode(String titleText, ActionItem rightItem) {
        setSimpleMode(titleText, new ActionItem(R.drawable.nav_btn_back_nor, this::finishActivity), rightItem);
    }

    /**
     * 为null的一侧不显示
     */
    public void setSimpleMode(String titleText, ActionItem leftItem, ActionItem rightItem) {
        title.setText(titleText);
        setItem(left, leftItem);
        setItem(right, rightItem);
    }

    /**
     * 标题，左侧用文字"取消"代替默认的返回图标(同样关闭当前Activity)
     */
    public void setSimpleModeCancelDefault(String titleText) {
        setSimpleMode(titleText, new ActionItem("取消", this::finishActivity), null);
    }

    public void setTitleText(String titleText) {
        title.setText(titleText);
    }

    public void setLeftOnClickListener(View.OnClickListener listener) {
        left.setOnClickListener(listener);
    }

    public void setLeftColor(int color) {
        left.setTextColor(color);
    }

    public void setRightText(String text) {
        right.setText(text);
        // Shows the right view, so setting text alone is enough; setRightOnClickListener does not
        // change visibility.
        right.setVisibility(VISIBLE);
    }

    public void setRightOnClickListener(View.OnClickListener listener) {
        right.setOnClickListener(listener);
    }

    public void setRightView2(String text, int color, float textSize) {
        rightView2.setText(text);
        rightView2.setTextColor(color);
        rightView2.setTextSize(textSize);
        rightView2.setVisibility(VISIBLE);
    }

    public TextView getRightView2() {
        return rightView2;
    }
}
