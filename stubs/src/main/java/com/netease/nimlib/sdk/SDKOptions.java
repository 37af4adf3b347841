// Stand-in for the NetEase NIM SDK, which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk;

public class SDKOptions {
    public StatusBarNotificationConfig statusBarNotificationConfig;
    public String sdkStorageRootPath;
    public String databaseEncryptKey;
    public boolean preloadAttach;
    public int thumbnailSize;
    /** The app only clears these two; the stand-in has no user info or notifier hooks. */
    public Object userInfoProvider;
    public Object messageNotifierCustomization;
}
