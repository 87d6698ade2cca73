// Stands in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.x): pull-down refresh around one content view.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Built on SwipeRefreshLayout: a pull on the content, or autoRefresh(), tells the OnRefreshListener. */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // named in full: inside this class the simple name is SwipeRefreshLayout's own listener type
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener onRefreshListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(this::notifyRefresh);
    }

    private void notifyRefresh() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        this.onRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    @Override
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> setRefreshing(false), delayed);
        return this;
    }

    /** Shows the refreshing state and tells the listener, as a pull would. */
    @Override
    public boolean autoRefresh() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        notifyRefresh();
        return true;
    }

    /** Shows the refreshing state only; the listener is not told. */
    @Override
    public boolean autoRefreshAnimationOnly() {
        if (isRefreshing()) {
            return false;
        }
        setRefreshing(true);
        return true;
    }

    /** The spinner's return has no duration to set here. */
    @Override
    public RefreshLayout setReboundDuration(int duration) {
        return this;
    }

    /** There is no load-more footer here. */
    @Override
    public RefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        return this;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
