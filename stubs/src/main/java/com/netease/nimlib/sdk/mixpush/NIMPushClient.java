// Stand-in for the NetEase NIM SDK, which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk.mixpush;

import android.content.Context;

/** Vendor push channels don't exist here, so registering does nothing. */
public class NIMPushClient {
    public static void registerMiPush(Context context, String certName, String appId, String appKey) {
    }

    public static void registerHWPush(Context context, String certName) {
    }
}
