/*
 * Holds the content of one laid-out page: its title, title line count and text lines.
 */
package com.syritix.ui.widght.page;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页的内容
 */
public class TxtPage {
    public int position;
    public String title;
    public int titleLines;
    /**
     * Starts as an empty list.
     */
    public List<String> lines = new ArrayList<>();
    public int isVipBook;
}
