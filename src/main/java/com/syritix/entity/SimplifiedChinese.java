/*
 * Language subclass whose getLocal returns the inherited SIMPLE locale constant.
 */
package com.syritix.entity;

import java.util.Locale;

public class SimplifiedChinese extends Language {

    @Override
    public Locale getLocal() {
        return SIMPLE;
    }
}
