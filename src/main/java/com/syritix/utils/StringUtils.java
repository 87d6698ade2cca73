/*
 * String helpers: resource lookup through the application, lenient number parsing, and word counts
 * shortened with 万 and 亿 units.
 */
package com.syritix.utils;

import com.syritix.application.MyApplication;

import java.text.DecimalFormat;

public class StringUtils {

    private static final long WAN = 10000L;
    private static final long YI = 100000000L;

    public static String getString(int resId, Object... args) {
        // Without arguments the plain getString is used, so a % in the resource text is not
        // treated as a format placeholder.
        if (args == null || args.length == 0) {
            return MyApplication.getMyApplication().getString(resId);
        }
        return MyApplication.getMyApplication().getString(resId, args);
    }

    /**
     * Examples: " 42 " gives 42, "3.9" gives 3 through the Double cast truncating toward zero, and
     * "abc" or null gives 0.
     */
    public static long stringConvertLong(String value) {
        if (value == null) {
            return 0;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /**
     * 字数转换：12345 -> 1.2万字
     */
    public static String numConvertString(long num) {
        return numFormat(num) + danweiFormat(num) + "字";
    }

    /**
     * 数字部分：12345 -> 1.2
     */
    public static String numFormat(long num) {
        // "0.#" keeps at most one decimal and drops a trailing .0: 12345 becomes 1.2345, shown as
        // "1.2"; 20000 becomes "2"; 150000000 becomes "1.5". Below 10000 the number is printed
        // whole.
        DecimalFormat format = new DecimalFormat("0.#");
        if (num >= YI) {
            return format.format(num / (double) YI);
        } else if (num >= WAN) {
            return format.format(num / (double) WAN);
        }
        return String.valueOf(num);
    }

    /**
     * 单位部分：12345 -> 万
     */
    public static String danweiFormat(long num) {
        // Same thresholds as numFormat, checked from largest down, so number and unit always
        // agree; negative values get no unit.
        if (num >= YI) {
            return "亿";
        } else if (num >= WAN) {
            return "万";
        }
        return "";
    }
}
