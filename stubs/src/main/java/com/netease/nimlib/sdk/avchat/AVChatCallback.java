// Stand-in for the NetEase NIM SDK (AVChat), which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {
    void onSuccess(T t);

    void onFailed(int code);

    void onException(Throwable exception);
}
