/*
 * Throttles clicks with one shared timestamp, so an accepted click on any button blocks clicks on
 * every other button for a second.
 */
package com.almevel.newpartybuildings.util;

public class ClickUtils {
    // 两次点击的最短间隔
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true：距上次放行的点击已超过间隔，本次点击可以执行；false：点击过快，忽略
     */
    public static boolean isNotFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Measured from the last accepted click: accepted at t, calls at t+400 and t+1000 give
        // false then true; the first call passes because lastClickTime starts at 0.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
