// Stand-in for the NetEase NIM SDK (AVChat), which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk.avchat.model;

/** How the server lays out the pictures of a live stream, by mode number. */
public class AVChatLiveCompositingLayout {
    private final int mode;

    public AVChatLiveCompositingLayout(int mode) {
        this.mode = mode;
    }
}
