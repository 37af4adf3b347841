// Stand-in for the NetEase NIM SDK, which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk;

import android.app.Activity;

public class StatusBarNotificationConfig {
    /** Transient: a Class can't be written as JSON, and the app sets it again at each start. */
    public transient Class<? extends Activity> notificationEntrance;
    public int notificationSmallIconId;
    public String notificationSound;
}
