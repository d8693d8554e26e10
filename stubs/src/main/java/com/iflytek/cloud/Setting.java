// Stand-in for the iFlytek speech SDK (com.iflytek.cloud.Setting): the engine's log level, which
// the stand-in only keeps.
package com.iflytek.cloud;

public final class Setting {

    private static LOG_LEVEL logLevel = LOG_LEVEL.low;

    private Setting() {
    }

    public static void setLogLevel(LOG_LEVEL level) {
        logLevel = level;
    }

    public enum LOG_LEVEL {
        /**
         * The SDK has more levels, but only low exists here.
         */
        low
    }
}
