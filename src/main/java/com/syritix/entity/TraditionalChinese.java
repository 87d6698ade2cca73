/*
 * Language subclass whose getLocal returns the inherited TRADITION locale constant.
 */
package com.syritix.entity;

import java.util.Locale;

public class TraditionalChinese extends Language {

    @Override
    public Locale getLocal() {
        return TRADITION;
    }
}
