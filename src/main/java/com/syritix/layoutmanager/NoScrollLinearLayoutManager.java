/*
 * Linear layout that reports no scrolling on either axis, so RecyclerView never consumes drags
 * itself and keeps only LinearLayoutManager's normal layout.
 */
package com.syritix.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 嵌在列表条目里的线性列表：自身不滚动，滑动交给外层列表
 */
public class NoScrollLinearLayoutManager extends LinearLayoutManager {

    public NoScrollLinearLayoutManager(Context context) {
        super(context);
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
