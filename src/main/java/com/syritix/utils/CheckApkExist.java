/*
 * Reports whether either of two fixed packages is installed by asking the package manager for its
 * info and treating a not-found error as absence.
 */
package com.syritix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class CheckApkExist {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    public static boolean checkwxExist(Context context) {
        return isInstalled(context, WECHAT_PACKAGE);
    }

    public static boolean checkFacebookExist(Context context) {
        return isInstalled(context, FACEBOOK_PACKAGE);
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 requests no extra details; only whether the lookup succeeds matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
