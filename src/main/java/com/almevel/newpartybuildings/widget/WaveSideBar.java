/*
 * Vertical letter index drawn as 27 equal rows, A to Z then #. A touch maps the finger's y to a
 * row, highlights it in bold red, and reports the letter only when the row changes. Lifting or
 * cancelling clears the highlight.
 */
package com.almevel.newpartybuildings.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 通讯录右侧的A-Z、#字母索引条，触摸到的字母高亮并回调
 */
public class WaveSideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mChoose = -1;
    private OnTouchLetterChangeListener mListener;

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        // Centers text vertically in a row; ascent is negative. With itemHeight 40, ascent -11 and
        // descent 3, the baseline is (40 + 11 - 3) / 2 = 24.
        float baseline = (itemHeight - mPaint.ascent() - mPaint.descent()) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#cb1c1d") : Color.parseColor("#666666"));
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
        } else {
            // The row index is the touch's fraction of the height times 27, clamped to 0..26, so
            // drags above or below the bar stay on A or #. Example: y=150 on a 270 px bar gives
            // 15, the letter P.
            int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
            // Comparing with mChoose fires the callback once per row entered, not on every move
            // event.
            if (index != mChoose && mListener != null) {
                mListener.onLetterChange(LETTERS[index]);
            }
            mChoose = index;
        }
        invalidate();
        // Claims every event, including DOWN, so the bar keeps receiving the whole gesture.
        return true;
    }

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }
}
