/*
 * Queues work on the main thread's looper, either right away or after a delay, creating a fresh
 * Handler for each call.
 */
package com.syritix.utils;

import android.os.Handler;
import android.os.Looper;

public class AppUtils {

    public static void runOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void runOnUIDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
