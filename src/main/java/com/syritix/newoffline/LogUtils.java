/*
 * Writes error-level logs under "syritix" or a given tag; a null msg is logged as "null".
 */
package com.syritix.newoffline;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {

    private static final String TAG = "syritix";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
