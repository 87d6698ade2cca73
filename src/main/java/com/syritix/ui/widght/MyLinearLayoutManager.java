/*
 * A LinearLayoutManager that logs and swallows any IndexOutOfBoundsException thrown while laying
 * out children, and that turns off predictive item animations.
 */
package com.syritix.ui.widght;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 数据在刷新过程中被替换时，RecyclerView 可能抛出 "Inconsistency detected"，这里吞掉该次布局异常。
 */
public class MyLinearLayoutManager extends LinearLayoutManager {

    public MyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // Only logged; the child layout of this pass is abandoned.
            Log.e("MyLinearLayoutManager", "onLayoutChildren", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass that predictive animations
        // use.
        return false;
    }
}
