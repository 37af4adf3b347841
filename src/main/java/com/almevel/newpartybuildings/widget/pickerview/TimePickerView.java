/*
 * Bottom-sheet date and time picker. The constructor inflates the caller's layout into a dimmed
 * full-screen overlay and adds one NumberPicker per field of the chosen Type into R.id.timepicker.
 * It then clamps a private copy of the initial date into the start/end range. Each wheel change
 * goes through set, which keeps the day valid, and then refresh, which reclamps every field and
 * rewrites every wheel's bounds. show attaches the overlay to the Activity's content view, dismiss
 * detaches it, and returnData hands the current Calendar's Date to the listener.
 */
package com.almevel.newpartybuildings.widget.pickerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.almevel.newpartybuildings.R;
import com.almevel.newpartybuildings.widget.pickerview.listener.CustomListener;
import com.almevel.newpartybuildings.widget.pickerview.utils.PickerViewAnimateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：自定义布局显示在Activity底部，R.id.timepicker中按Type放置年月日时分秒滚轮
 */
public class TimePickerView {

    /**
     * 各类型显示的字段
     */
    public enum Type {
        ALL(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND),
        YEAR_MONTH_DAY_HOUR_MIN(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE),
        YEAR_MONTH_DAY(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH);

        /**
         * Calendar field constants, listed in the same high-to-low order as ORDER.
         */
        final int[] fields;

        Type(int... fields) {
            this.fields = fields;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /**
     * Fixed high-to-low order that refresh walks. A wheel's slot in wheels and its label in LABELS
     * share the index of its field here.
     */
    private static final int[] ORDER = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    /**
     * Cloned, so wheel changes never alter the Calendar the caller passed to setDate.
     */
    private final Calendar current;
    private final FrameLayout rootView;
    private final View contentView;
    /**
     * Slots for fields the Type omits stay null; refresh still clamps those fields but skips their
     * wheels.
     */
    private final NumberPicker[] wheels = new NumberPicker[ORDER.length];

    private TimePickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        current = (Calendar) builder.date.clone();
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        // Clickable, so taps on the dimmed area are consumed instead of reaching views underneath.
        rootView.setClickable(true);
        contentView = LayoutInflater.from(context).inflate(builder.layoutRes, rootView, false);
        ((FrameLayout.LayoutParams) contentView.getLayoutParams()).gravity = Gravity.BOTTOM;
        rootView.addView(contentView);
        // The caller's hook sees the inflated content before any wheels are added to it.
        builder.customListener.customLayout(contentView);

        LinearLayout wheelLayout = contentView.findViewById(R.id.timepicker);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(builder.dividerColor);
        // A 1x1 px shape shown between wheels as a thin line in dividerColor; with the default
        // color 0 it is fully transparent.
        divider.setSize(1, 1);
        wheelLayout.setDividerDrawable(divider);
        wheelLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        for (int field : builder.type.fields) {
            int i = indexOf(field);
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Calendar months run 0 to 11, so the month wheel shows value + 1: a stored 0 displays
            // as 1月. Every value gets its unit character.
            wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + LABELS[i]);
            // Wheel values are raw Calendar values, so they are written back directly.
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> select(field, newVal));
            wheelLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        // Clamps the initial date and sets the first bounds before the view is shown.
        refresh();
    }

    private static int indexOf(int field) {
        int i = 0;
        // Assumes field appears in ORDER; every Type uses only these fields.
        while (ORDER[i] != field) {
            i++;
        }
        return i;
    }

    private void select(int field, int value) {
        set(field, value);
        refresh();
    }

    /**
     * 修改一个字段：日先置1，避免换月时日期溢出到下个月，之后再收回到该月的最大天数内
     */
    private void set(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        // Example: at 31 January, choosing February first sets day 1, then moves to 1 February,
        // then restores min(31, 28) = 28 in a non-leap year. When the day itself is set, the new
        // value stays, because the branch below is skipped.
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /**
     * 从年到秒逐个字段把当前时间限制在范围内，并更新各滚轮的取值范围：
     * 高位字段都等于开始(结束)时间时，该字段不能小于(大于)开始(结束)时间的对应值
     */
    private void refresh() {
        boolean atStart = true, atEnd = true;
        for (int i = 0; i < ORDER.length; i++) {
            int field = ORDER[i];
            // Example with start 15 March 2020: while current is in 2020, the month floor is March
            // (value 2). Once the month is April, atStart turns false and the day uses the month's
            // own minimum of 1. Actual bounds are read after the higher fields are settled, so
            // February's day maximum reflects the chosen year.
            int min = atStart ? builder.startDate.get(field) : current.getActualMinimum(field);
            int max = atEnd ? builder.endDate.get(field) : current.getActualMaximum(field);
            int value = current.get(field);
            // Out-of-range values are pulled to the nearest bound through set, so day overflow is
            // handled the same way as for wheel edits.
            if (value < min || value > max) {
                set(field, value < min ? min : max);
            }
            atStart &= current.get(field) == min;
            atEnd &= current.get(field) == max;
            if (wheels[i] != null) {
                wheels[i].setMinValue(min);
                wheels[i].setMaxValue(max);
                // setMinValue and setMaxValue can move the shown value, so the clamped value is
                // set after them.
                wheels[i].setValue(current.get(field));
            }
        }
    }

    public void show() {
        // The guard keeps a second call from adding the overlay twice or replaying the slide-in
        // animation. builder.context must be an Activity for the content lookup.
        if (rootView.getParent() == null) {
            ((ViewGroup) ((Activity) builder.context).findViewById(android.R.id.content)).addView(rootView);
            contentView.startAnimation(AnimationUtils.loadAnimation(builder.context,
                    PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
        }
    }

    public void dismiss() {
        // Removes the overlay without an exit animation; calling this when nothing is shown does
        // nothing.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    /**
     * 把当前选中的时间回调给OnTimeSelectListener
     */
    public void returnData() {
        // Reports the current value whether or not the overlay is shown; the View passed is the
        // inflated content.
        builder.timeSelectListener.onTimeSelect(current.getTime(), contentView);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener timeSelectListener;
        /**
         * date, both range bounds, the layout, customListener and type have no defaults and are
         * all read in the constructor, so each must be set before build.
         */
        private Calendar date, startDate, endDate;
        private int layoutRes;
        private CustomListener customListener;
        private Type type;
        private int dividerColor;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.timeSelectListener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        /**
         * NumberPicker的每一项都带单位，没有只在中间显示的单位标签，此设置不起作用
         */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /**
         * 滚轮之间分隔线的颜色
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
