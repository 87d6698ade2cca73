/*
 * Gives AgentWeb a FrameLayout holding one WebView that fills it, built once in the constructor
 * and returned by both getters.
 */
package com.syritix.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.just.agentweb.IWebLayout;

/**
 * BounceWebFragment 的网页布局：FrameLayout 中放一个可回弹的 WebView
 */
public class WebLayout implements IWebLayout {

    private final FrameLayout mLayout;
    private final WebView mWebView;

    public WebLayout(Activity activity) {
        mLayout = new FrameLayout(activity);
        mWebView = new LollipopFixedWebView(activity);
        // OVER_SCROLL_ALWAYS shows the overscroll effect even when the page is too short to
        // scroll; -1 below is MATCH_PARENT.
        mWebView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        mLayout.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public ViewGroup getLayout() {
        return mLayout;
    }

    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
