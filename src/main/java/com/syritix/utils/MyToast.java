/*
 * Shows toasts from any thread using the application context.
 */
package com.syritix.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.syritix.application.MyApplication;

public class MyToast {

    public static void showShortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    static void show(Context context, String msg, int duration) {
        // A null message is dropped, and a null context falls back to the application instance.
        if (msg == null) {
            return;
        }
        Context app = context == null ? MyApplication.getMyApplication() : context.getApplicationContext();
        // Off the main thread, the toast is posted to the main looper instead, since showing it
        // needs a thread with a Looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            AppUtils.runOnUI(() -> Toast.makeText(app, msg, duration).show());
        }
    }
}
