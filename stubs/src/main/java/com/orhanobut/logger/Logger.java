// Stand-in for the orhanobut Logger 1.x library, because the real one is not served by the
// registries here. Writes to android.util.Log under the tag given to init, unless the level is NONE.
package com.orhanobut.logger;

import android.util.Log;

public final class Logger {
    private static final Settings SETTINGS = new Settings();
    private static String tag = "Logger";

    private Logger() {
    }

    public static Settings init(String tag) {
        Logger.tag = tag;
        return SETTINGS;
    }

    public static void e(String message) {
        if (SETTINGS.logLevel != LogLevel.NONE) {
            Log.e(tag, message);
        }
    }
}
