// Stand-in for the orhanobut Logger 1.x library, because the real one is not served by the
// registries here. FULL logs everything, NONE nothing.
package com.orhanobut.logger;

public enum LogLevel {
    FULL, NONE
}
