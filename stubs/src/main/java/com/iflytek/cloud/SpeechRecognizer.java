// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), because the real one is not served
// by the registries here. A plain stand-in of the device: every listening session ends at once
// with a SpeechError saying no recognizer is available here.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class SpeechRecognizer {
    /** Error code of a session that finds no speech engine. */
    public static final int ERROR_NO_ENGINE = 21001;
    private final Handler main = new Handler(Looper.getMainLooper());

    private SpeechRecognizer() {
    }

    /** Creates the recognizer and reports its initialisation (code 0) on the main thread. */
    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        recognizer.main.post(() -> listener.onInit(0));
        return recognizer;
    }

    /** Accepted; with no engine here nothing reads the parameters. */
    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startListening(RecognizerListener listener) {
        main.post(() -> listener.onError(new SpeechError(ERROR_NO_ENGINE, "本机没有可用的语音识别服务")));
        return ERROR_NO_ENGINE;
    }

    /** No session is ever running, so there is nothing to stop. */
    public void stopListening() {
    }
}
