// Stand-in for the NetEase NIM SDK, which isn't served here: a plain local replacement with only the members the app calls.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
