// Stand-in for AgentWeb (com.just.agentweb, not served): global AgentWeb switches.
package com.just.agentweb;

import android.webkit.WebView;

public final class AgentWebConfig {

    public static boolean DEBUG = false;

    private AgentWebConfig() {
    }

    /** Turns on remote debugging of the app's WebViews. */
    public static void debug() {
        DEBUG = true;
        WebView.setWebContentsDebuggingEnabled(true);
    }
}
