/*
 * Gives AgentWeb a pull-to-refresh layout that holds the WebView, with a thin top progress bar and
 * a full-size retry message laid over it. The overlays cannot be added in the constructor because
 * the refresh layout has no parent yet; attachOverlays adds them the first time setProgress,
 * showContext or showLoadError runs after AgentWeb has placed the layout in a FrameLayout.
 */
package com.syritix.newoffline.web.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.just.agentweb.IWebLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.syritix.browser.LollipopFixedWebView;

/**
 * 离线网页布局：下拉刷新布局包住 WebView，上面盖顶部进度条和加载失败提示
 */
public class SmartRefreshWebLayout implements IWebLayout {

    private final SmartRefreshLayout mSmartRefreshLayout;
    private final WebView mWebView;
    private final ProgressBar mProgressBar;
    private final TextView mErrorView;
    private final int mProgressHeight;

    public SmartRefreshWebLayout(Activity activity) {
        mWebView = new LollipopFixedWebView(activity);
        mSmartRefreshLayout = new SmartRefreshLayout(activity);
        // 刷新布局直接包住 WebView，才能判断网页是否已滚动到顶部
        mSmartRefreshLayout.addView(mWebView, new ViewGroup.LayoutParams(-1, -1));

        mProgressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        // 2 dp in pixels, e.g. density 3 gives 6.5, truncated to 6.
        mProgressHeight = (int) (activity.getResources().getDisplayMetrics().density * 2 + 0.5f);

        mErrorView = new TextView(activity);
        mErrorView.setText("页面加载失败，点击重试");
        mErrorView.setTextColor(Color.parseColor("#999999"));
        mErrorView.setTextSize(15);
        mErrorView.setGravity(Gravity.CENTER);
        mErrorView.setBackgroundColor(Color.WHITE);
        mErrorView.setVisibility(View.GONE);
        // Tapping the message hides it and reloads the current page.
        mErrorView.setOnClickListener(v -> {
            showContext();
            mWebView.reload();
        });
    }

    /** 进度条和失败提示盖在刷新布局之上，放进 AgentWeb 的父布局（FrameLayout） */
    private void attachOverlays() {
        // A parentless progress bar marks the overlays as not yet added, so they are added once;
        // if the parent is not a FrameLayout they are never added and visibility changes do not
        // show on screen.
        if (mProgressBar.getParent() == null && mSmartRefreshLayout.getParent() instanceof FrameLayout) {
            FrameLayout parent = (FrameLayout) mSmartRefreshLayout.getParent();
            // Added in this order so the progress bar is drawn above the error view.
            parent.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
            parent.addView(mProgressBar, new FrameLayout.LayoutParams(-1, mProgressHeight, Gravity.TOP));
        }
    }

    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }

    public WebView getmWebView() {
        return mWebView;
    }

    /** 顶部进度条，加载完成后隐藏 */
    public void setProgress(int progress) {
        attachOverlays();
        mProgressBar.setProgress(progress);
        mProgressBar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
    }

    /** 显示网页内容 */
    public void showContext() {
        attachOverlays();
        mErrorView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    /** 显示加载失败提示，点击重新加载 */
    public void showLoadError() {
        attachOverlays();
        mProgressBar.setVisibility(View.GONE);
        // The WebView stays visible underneath; the white full-size message covers it.
        mErrorView.setVisibility(View.VISIBLE);
    }
}
