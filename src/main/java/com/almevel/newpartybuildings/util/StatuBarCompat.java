/*
 * Colors the status bar on Android 5.0 and later and does nothing on older versions.
 */
package com.almevel.newpartybuildings.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class StatuBarCompat {

    /**
     * 设置状态栏颜色（5.0及以上）
     */
    public static void compat(Activity activity, int statusColor) {
        // statusColor is an ARGB color value, not a resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // A translucent status flag overrides the color, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Without this flag the window draws no system bar backgrounds and setStatusBarColor
            // has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusColor);
        }
    }
}
