/*
 * Shows a short or long toast through MyToast with the matching Toast duration.
 */
package com.syritix.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showShortToast(Context context, String msg) {
        MyToast.show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(Context context, String msg) {
        MyToast.show(context, msg, Toast.LENGTH_LONG);
    }
}
