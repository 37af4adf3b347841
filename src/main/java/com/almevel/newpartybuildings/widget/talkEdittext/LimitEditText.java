/*
 * An EditText whose character limit and background can be set from code.
 */
package com.almevel.newpartybuildings.widget.talkEdittext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 限制输入字数的EditText
 */
public class LimitEditText extends EditText {

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 最多可输入maxLength个字符
     */
    public void setLength(int maxLength) {
        // Replaces any existing input filters with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 0：系统默认的输入框样式(带下划线)；其他值：无背景，用于已有边框的容器中
     */
    public void setEdittextStyle(int style) {
        // Zero leaves the current background untouched; it does not restore a background removed
        // earlier.
        if (style != 0) {
            setBackground(null);
        }
    }
}
