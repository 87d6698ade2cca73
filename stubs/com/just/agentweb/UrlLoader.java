// Stand-in for AgentWeb (com.just.agentweb, not served): loads and reloads pages in the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public class UrlLoader {

    private final WebView mWebView;

    UrlLoader(WebView webView) {
        mWebView = webView;
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void reload() {
        mWebView.reload();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }
}
