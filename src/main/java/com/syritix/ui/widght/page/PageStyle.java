/*
 * Reader color themes; each constant pairs a text color resource id with a background color
 * resource id.
 */
package com.syritix.ui.widght.page;

import com.syritix.R;

/**
 * 阅读页背景/文字颜色 (颜色资源 id)
 */
public enum PageStyle {
    BG_0(R.color.nb_read_font_1, R.color.nb_read_bg_1),
    BG_1(R.color.nb_read_font_2, R.color.nb_read_bg_2),
    BG_2(R.color.nb_read_font_3, R.color.nb_read_bg_3),
    BG_3(R.color.nb_read_font_4, R.color.nb_read_bg_4),
    BG_4(R.color.nb_read_font_5, R.color.nb_read_bg_5),
    /**
     * Night mode uses its own pair of color resources.
     */
    NIGHT(R.color.nb_read_font_night, R.color.nb_read_bg_night);

    private final int fontColor;
    private final int bgColor;

    /**
     * Arguments come font color first and background second, in the same order as each constant
     * above.
     */
    PageStyle(int fontColor, int bgColor) {
        this.fontColor = fontColor;
        this.bgColor = bgColor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getBgColor() {
        return bgColor;
    }
}
