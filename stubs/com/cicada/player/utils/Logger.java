// Stand-in for the Aliyun player SDK's logger (com.cicada.player.utils.Logger, not served here):
// writes to Android's log.
package com.cicada.player.utils;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
