/*
 * A vertical layout holding a multi-line EditText with a gray counter line below it that shows
 * "typed/max". The maximum is read once from the XML maxLength attribute and caps input through a
 * LengthFilter. The TextWatcher rewrites the counter after each edit, including edits made through
 * setText.
 */
package com.almevel.newpartybuildings.widget.talkEdittext;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带字数统计("n/最大字数")的多行输入框，最大字数取XML中的android:maxLength，默认200
 */
public class FJEditTextCount extends LinearLayout {
    private final EditText editText;
    private final TextView countView;
    private final int maxLength;

    public FJEditTextCount(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Read from the android-namespace maxLength attribute; it is 200 when that attribute is
        // absent or when no attributes are passed.
        maxLength = attrs == null ? 200 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 200);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP);
        editText.setMinLines(3);
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        countView = new TextView(context);
        countView.setTextColor(Color.GRAY);
        countView.setGravity(Gravity.END);
        // Height 0 with weight 1 lets the text box take all the height left over after the
        // counter.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(countView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        // Initial call, so an empty box shows "0/200" (with the default limit) before any typing.
        updateCount();
    }

    private void updateCount() {
        // Counts the characters currently in the box; for example, 5 typed characters with the
        // default limit give "5/200".
        countView.setText(editText.length() + "/" + maxLength);
    }

    public void setEdittextInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public String getText() {
        return editText.getText().toString();
    }
}
