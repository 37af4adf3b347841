/*
 * Shows short or long toasts from text or from a number.
 */
package com.almevel.newpartybuildings.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShort(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示数字本身（如错误码），不是字符串资源id
     */
    public static void showShort(Context context, int code) {
        // Converts the number to text so it is not taken as a string resource id: 404 shows "404".
        showShort(context, String.valueOf(code));
    }

    public static void showLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }
}
