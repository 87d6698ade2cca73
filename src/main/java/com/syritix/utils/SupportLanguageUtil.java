/*
 * Returns the device's first system locale from the system Resources, using the locale list on
 * Android N and later and the single locale field before that.
 */
package com.syritix.utils;

import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

public class SupportLanguageUtil {

    /**
     * 系统语言列表中的第一种语言（不受应用内语言设置影响）
     */
    public static Locale getSystemPreferredLanguage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        return Resources.getSystem().getConfiguration().locale;
    }
}
