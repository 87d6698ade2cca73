// Stand-in for AgentWeb (com.just.agentweb, not served): the FrameLayout holding the web layout, the indicator and the error page.
package com.just.agentweb;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

class WebParentLayout extends FrameLayout {

    private int mErrorLayoutRes = -1;
    private int mClickId = -1;
    private View mErrorView;
    private WebView mWebView;

    WebParentLayout(Context context) {
        super(context);
    }

    void setWebView(WebView webView) {
        mWebView = webView;
    }

    void setErrorLayout(int errorLayoutRes, int clickId) {
        mErrorLayoutRes = errorLayoutRes;
        mClickId = clickId;
    }

    /** Shows the main frame error page on top; a click on it (or on its view clickId) reloads the page. */
    void showPageMainFrameError() {
        if (mErrorLayoutRes <= 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(getContext()).inflate(mErrorLayoutRes, this, false);
            View clickView = mClickId > 0 ? mErrorView.findViewById(mClickId) : null;
            if (clickView == null) {
                clickView = mErrorView;
            }
            clickView.setOnClickListener(v -> {
                hideErrorLayout();
                if (mWebView != null) {
                    mWebView.reload();
                }
            });
            mErrorView.setClickable(true);
            addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
        }
        mErrorView.bringToFront();
        mErrorView.setVisibility(View.VISIBLE);
    }

    void hideErrorLayout() {
        if (mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }
}
