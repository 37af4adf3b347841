// Stand-in for the NetEase NIM SDK (AVChat), which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk.avchat.model;

/** A camera source; there is no camera here, so switching does nothing. */
public class AVChatCameraCapturer {
    public void switchCamera() {
    }
}
