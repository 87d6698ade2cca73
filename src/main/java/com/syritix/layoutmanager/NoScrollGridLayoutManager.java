/*
 * Grid layout that reports no scrolling on either axis, so RecyclerView never consumes drags
 * itself and only lays items out as an ordinary GridLayoutManager.
 */
package com.syritix.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * 嵌在列表条目里的网格：自身不滚动，滑动交给外层列表
 */
public class NoScrollGridLayoutManager extends GridLayoutManager {

    public NoScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
