/*
 * Reads the bottom edge, in screen coordinates, of the activity window's area not covered by
 * system windows such as the soft keyboard.
 */
package com.syritix.utils;

import android.app.Activity;
import android.graphics.Rect;

public class OsUtils {

    /**
     * 窗口可见区域的底部（屏幕坐标），即内容区可用到的最大纵坐标
     */
    public static int getContentHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }
}
