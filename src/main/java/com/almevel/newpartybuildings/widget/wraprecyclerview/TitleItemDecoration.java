/*
 * Draws letter group titles for a list of AnquanyuanBean items whose positions match the
 * adapter's. An item starts a group when its letters differ from the previous item's.
 * getItemOffsets opens a gap above each such item and onDraw paints the title in that gap.
 * onDrawOver paints the first visible item's title pinned at the top, and pushes it up as the next
 * group arrives.
 */
package com.almevel.newpartybuildings.widget.wraprecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.almevel.newpartybuildings.data.AnquanyuanBean;

import java.util.List;

/**
 * 按首字母分组的标题栏：每组第一项上方画字母，列表顶部的标题悬停，下一组到来时被顶上去
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private final List<AnquanyuanBean> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public TitleItemDecoration(Context context, List<AnquanyuanBean> datas) {
        mDatas = datas;
        mTitleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics());
        mPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    /** 该位置是否是一组的第一项 */
    private boolean isGroupFirst(int position) {
        // Uses a null-safe comparison. Example: letters A, A, B give group starts at positions 0
        // and 2.
        return position == 0 || !TextUtils.equals(mDatas.get(position).getLetters(), mDatas.get(position - 1).getLetters());
    }

    private boolean isValid(int position) {
        // Filters out RecyclerView.NO_POSITION (-1), which is reported for views being removed, as
        // well as positions past the end of the list.
        return position >= 0 && position < mDatas.size();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, isValid(position) && isGroupFirst(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (isValid(position) && isGroupFirst(position)) {
                // The title fills the reserved gap directly above the child's top margin.
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, parent, bottom - mTitleHeight, mDatas.get(position).getLetters());
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        if (!isValid(position)) {
            return;
        }
        int top = parent.getPaddingTop();
        // 下一项开始新的一组时，悬停标题随当前项的底部一起上移
        if (isValid(position + 1) && isGroupFirst(position + 1) && first.getBottom() < top + mTitleHeight) {
            // Example: with no top padding and a 60 px title, the first child's bottom is at 40 px
            // while the next item starts a new group. The title top becomes -20, so the title
            // slides up with the child.
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent, top, mDatas.get(position).getLetters());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String letter) {
        mPaint.setColor(Color.parseColor("#eeeeee"));
        // Covers the padded width. The paint is shared, so its colour is reset before both the
        // fill and the text.
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        if (letter != null) {
            mPaint.setColor(Color.parseColor("#666666"));
            // Centres the text vertically: ascent is negative, so (height − ascent − descent)/2
            // puts the text box in the middle of the title.
            c.drawText(letter, parent.getPaddingLeft() + mPaddingLeft, top + (mTitleHeight - mPaint.ascent() - mPaint.descent()) / 2, mPaint);
        }
    }
}
