/*
 * Subclasses supply a Locale, which getTag turns into a language_country tag that isSimple
 * compares with the tag built from Locale.CHINA.
 */
package com.syritix.entity;

import java.util.Locale;

public abstract class Language {
    public static final Locale SIMPLE = Locale.CHINA;
    public static final Locale TRADITION = Locale.TAIWAN;

    /**
     * For example, Locale.TAIWAN gives zh_TW; getLocal is called twice here, so it must return the
     * same Locale both times.
     */
    public String getTag() {
        return getLocal().getLanguage() + "_" + getLocal().getCountry();
    }

    /**
     * A null from getLocal makes getTag throw NullPointerException here.
     */
    public boolean isSimple() {
        if ((SIMPLE.getLanguage() + "_" + SIMPLE.getCountry()).equals(getTag())) {
            return true;
        }
        return false;
    }

    public abstract Locale getLocal();
}
