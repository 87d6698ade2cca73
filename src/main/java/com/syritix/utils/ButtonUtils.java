/*
 * Suppresses repeated clicks by remembering only the most recent accepted click, shared by every
 * caller in the app.
 */
package com.syritix.utils;

import android.os.SystemClock;

public class ButtonUtils {

    private static final long DIFF = 1000;
    private static long lastClickTime;
    private static int lastButtonId = -1;

    /**
     * 同一个按钮在 1 秒内的再次点击视为重复点击
     */
    public static boolean isFastDoubleClick(int buttonId) {
        long time = SystemClock.elapsedRealtime();
        long interval = time - lastClickTime;
        // A rejected click leaves the stored time unchanged, so the window counts from the last
        // accepted click: same id at 5000, 5600 (blocked), 6100 (accepted, 1100 ms later).
        if (lastButtonId == buttonId && lastClickTime > 0 && interval < DIFF) {
            return true;
        }
        lastClickTime = time;
        lastButtonId = buttonId;
        return false;
    }
}
