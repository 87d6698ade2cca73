// Stand-in for AgentWeb (com.just.agentweb, not served): supplies the layout and WebView that AgentWeb shows.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {

    /** The view added to the web parent; it contains the WebView. */
    ViewGroup getLayout();

    /** The WebView inside {@link #getLayout()}; null lets AgentWeb create one. */
    WebView getWebView();
}
