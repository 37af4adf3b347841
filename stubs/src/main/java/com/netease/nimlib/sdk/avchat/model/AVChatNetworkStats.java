// Stand-in for the NetEase NIM SDK (AVChat), which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk.avchat.model;

/** The app only names this type; the stand-in carries no data in it. */
public class AVChatNetworkStats {
}
