// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), because the real one is not served
// by the registries here. Told the recognizer's initialisation code; 0 means success.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
