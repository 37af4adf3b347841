// Stand-in for the NetEase NIM SDK, which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk;

/** The pending result of a request; the callback is answered on the main looper. */
public interface AbortableFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
