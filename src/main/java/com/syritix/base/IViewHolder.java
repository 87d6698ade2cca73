/*
 * Per-row contract for BaseListAdapter: build the view, find subviews once, bind each item and
 * handle clicks.
 */
package com.syritix.base;

import android.view.View;
import android.view.ViewGroup;

public interface IViewHolder<T> {

    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);

    void onClick();
}
