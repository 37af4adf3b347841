package com.almevel.newpartybuildings.commen;

import com.almevel.newpartybuildings.util.sputils.AuthPreferences;

/**
 * 全局异常捕获: notes a crash in the preferences ("crash" = true, reset on logout) and then hands
 * the exception on to the handler that was installed before.
 */
public class UncaughtException implements Thread.UncaughtExceptionHandler {

    private static final UncaughtException INSTANCE = new UncaughtException();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private UncaughtException() {
    }

    public static UncaughtException getInstance() {
        return INSTANCE;
    }

    /**
     * Installs this as the default handler. A second call keeps the earlier previous handler, so
     * the chain never points back at this one.
     */
    public void init() {
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AuthPreferences.savecrash("crash", true);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
