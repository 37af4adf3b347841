/*
 * Supplies screen sizes, dp-to-pixel conversion and system bar heights. screenWidth and density
 * are shared static state refreshed by init, while the getters taking a context read that context
 * on every call.
 */
package com.almevel.newpartybuildings.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
    // 类加载时先取系统值，init前读取也正确；init后以应用的显示参数为准
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    private static float density = Resources.getSystem().getDisplayMetrics().density;

    public static void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before truncating rounds positive values to nearest: 10dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dipValue * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimen, so the height falls back to
        // 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 虚拟导航栏高度：屏幕实际高度减去可用高度
     */
    public static int getVirtualBarHeight(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics gives the area available to the app, excluding the navigation bar, while
        // getRealMetrics gives the full panel; for example 2340 − 2210 = 130 px of bar, or 0 when
        // there is none.
        display.getMetrics(dm);
        int height = dm.heightPixels;
        // dm is reused, so the available height is saved first because getRealMetrics overwrites
        // it.
        display.getRealMetrics(dm);
        return dm.heightPixels - height;
    }
}
