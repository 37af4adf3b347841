// Stand-in for the orhanobut Logger 1.x library, because the real one is not served by the
// registries here. The settings Logger.init returns.
package com.orhanobut.logger;

public final class Settings {
    LogLevel logLevel = LogLevel.FULL;

    public Settings logLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }
}
