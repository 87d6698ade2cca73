/*
 * Converts dp to pixels by multiplying by the display density, adding 0.5 and truncating, so
 * positive values round to the nearest pixel; for example, 10 dp at density 1.5 gives 15.
 */
package com.syritix.utils;

import android.content.Context;
import android.content.res.Resources;

public class Utils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dipTopx(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
