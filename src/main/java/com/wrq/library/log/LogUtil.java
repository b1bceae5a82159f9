/*
 * Thin wrappers over android.util.Log: log writes at debug level and writeLog at info level.
 */
package com.wrq.library.log;

import android.util.Log;

/**
 * Debug and info logging; a null message is logged as "null".
 */
public class LogUtil {

    /**
     * Tag used when log is called without one.
     */
    private static final String TAG = "LogUtil";

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void writeLog(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
