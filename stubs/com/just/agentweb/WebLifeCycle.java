// Stand-in for AgentWeb (com.just.agentweb, not served): passes the host's lifecycle on to the WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public class WebLifeCycle {

    private final WebView mWebView;
    private boolean mDestroyed;

    WebLifeCycle(WebView webView) {
        mWebView = webView;
    }

    public void onResume() {
        if (!mDestroyed) {
            mWebView.onResume();
        }
    }

    public void onPause() {
        if (!mDestroyed) {
            mWebView.onPause();
        }
    }

    public void onDestroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mWebView.stopLoading();
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
        }
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
