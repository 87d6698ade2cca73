/*
 * Formats a float with two decimals and a period as the separator.
 */
package com.syritix.utils;

import java.util.Locale;

public class Utils_Parse {

    public static String getTwoDecimalsStr(float value) {
        return String.format(Locale.US, "%.2f", value);
    }
}
