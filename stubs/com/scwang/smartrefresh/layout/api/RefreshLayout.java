// Stands in for com.scwang.smartrefresh.layout.api.RefreshLayout (SmartRefreshLayout 1.x).
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    boolean autoRefresh();

    boolean autoRefreshAnimationOnly();

    boolean isRefreshing();

    RefreshLayout setReboundDuration(int duration);

    RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled);

    ViewGroup getLayout();
}
