// Stand-in for AgentWeb (com.just.agentweb, not served): gives access to the WebView and the FrameLayout around it.
package com.just.agentweb;

import android.webkit.WebView;
import android.widget.FrameLayout;

public class WebCreator {

    private final WebView mWebView;
    private final WebParentLayout mWebParentLayout;

    WebCreator(WebView webView, WebParentLayout webParentLayout) {
        mWebView = webView;
        mWebParentLayout = webParentLayout;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public FrameLayout getWebParentLayout() {
        return mWebParentLayout;
    }
}
