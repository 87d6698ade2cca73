// Stand-in for AgentWeb (com.just.agentweb, not served): builds a WebView into a parent ViewGroup, chains its clients and loads URLs.
package com.just.agentweb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class AgentWeb {

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final AgentBuilder mBuilder;
    private final WebView mWebView;
    private final WebParentLayout mWebParentLayout;
    private final WebCreator mWebCreator;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final UrlLoader mUrlLoader;
    private final WebLifeCycle mWebLifeCycle;

    private AgentWeb(AgentBuilder builder) {
        mBuilder = builder;
        Activity activity = builder.mActivity;
        mWebParentLayout = new WebParentLayout(activity);
        WebView webView = builder.mWebLayout == null ? null : builder.mWebLayout.getWebView();
        if (builder.mWebLayout != null) {
            ViewGroup layout = builder.mWebLayout.getLayout();
            if (webView == null) {
                webView = new WebView(activity);
                layout.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            }
            mWebParentLayout.addView(layout, new FrameLayout.LayoutParams(-1, -1));
        } else {
            webView = new WebView(activity);
            mWebParentLayout.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        }
        mWebView = webView;
        mWebParentLayout.setWebView(webView);
        mWebParentLayout.setErrorLayout(builder.mErrorLayoutRes, builder.mErrorClickId);
        if (builder.mIndicator != null) {
            mWebParentLayout.addView(builder.mIndicator, builder.mIndicator.offerLayoutParams());
            builder.mIndicator.hide();
        }
        if (builder.mLayoutParams != null) {
            builder.mParent.addView(mWebParentLayout, builder.mLayoutParams);
        } else {
            builder.mParent.addView(mWebParentLayout);
        }
        mWebCreator = new WebCreator(webView, mWebParentLayout);
        mJsInterfaceHolder = new JsInterfaceHolder(webView, builder.mSecurityType);
        mUrlLoader = new UrlLoader(webView);
        mWebLifeCycle = new WebLifeCycle(webView);
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity());
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public UrlLoader getUrlLoader() {
        return mUrlLoader;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    /** Goes back in the page history; false when there is nothing to go back to. */
    public boolean back() {
        // Only page history is consulted here, while the library's back() first leaves a
        // full-screen video view, which this stub never tracks.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    /** Applies the settings and the security check and chains the clients: AgentWeb's, the middlewares, the app's. */
    private void ready() {
        AgentBuilder b = mBuilder;
        IAgentWebSettings settings = b.mAgentWebSettings != null ? b.mAgentWebSettings : AgentWebSettingsImpl.getInstance();
        settings.toSetting(mWebView);
        if (b.mSecurityType == SecurityType.STRICT_CHECK) {
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        WebViewClient client = b.mWebViewClient != null ? b.mWebViewClient : new WebViewClient();
        for (int i = b.mClientMiddlewares.size() - 1; i >= 0; i--) {
            MiddlewareWebClientBase middleware = b.mClientMiddlewares.get(i);
            middleware.setDelegate(client);
            client = middleware;
        }
        DefaultWebClient defaultWebClient = new DefaultWebClient(b.mActivity, mWebParentLayout,
                b.mInterceptUnknownUrl, b.mOpenOtherPageWays);
        defaultWebClient.setDelegate(client);
        mWebView.setWebViewClient(defaultWebClient);

        WebChromeClient chrome = b.mWebChromeClient != null ? b.mWebChromeClient : new WebChromeClient();
        for (int i = b.mChromeMiddlewares.size() - 1; i >= 0; i--) {
            MiddlewareWebChromeBase middleware = b.mChromeMiddlewares.get(i);
            middleware.setDelegate(chrome);
            chrome = middleware;
        }
        DefaultChromeClient defaultChromeClient = new DefaultChromeClient(mWebView, b.mIndicator, b.mPermissionInterceptor);
        defaultChromeClient.setDelegate(chrome);
        mWebView.setWebChromeClient(defaultChromeClient);
    }

    /**
     * Folds the library's staged builders into one: here setAgentWebParent returns this
     * AgentBuilder rather than an IndicatorBuilder, and there is no useDefaultIndicator, so a
     * progress bar appears only through setCustomIndicator.
     */
    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private BaseIndicatorView mIndicator;
        private IAgentWebSettings mAgentWebSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private IWebLayout mWebLayout;
        private PermissionInterceptor mPermissionInterceptor;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private boolean mInterceptUnknownUrl;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays = DefaultWebClient.OpenOtherPageWays.ASK;
        private int mErrorLayoutRes = -1;
        private int mErrorClickId = -1;
        private final List<MiddlewareWebClientBase> mClientMiddlewares = new ArrayList<>();
        private final List<MiddlewareWebChromeBase> mChromeMiddlewares = new ArrayList<>();

        private AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder closeIndicator() {
            mIndicator = null;
            return this;
        }

        public AgentBuilder setCustomIndicator(BaseIndicatorView indicator) {
            mIndicator = indicator;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mAgentWebSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            mSecurityType = securityType;
            return this;
        }

        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays openOtherPageWays) {
            mOpenOtherPageWays = openOtherPageWays;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayoutRes = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public AgentBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            if (middleware != null) {
                mClientMiddlewares.add(middleware);
            }
            return this;
        }

        public AgentBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            if (middleware != null) {
                mChromeMiddlewares.add(middleware);
            }
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean mReady;

        private PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            if (!mReady) {
                mAgentWeb.ready();
                mReady = true;
            }
            return this;
        }

        public AgentWeb go(String url) {
            ready();
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.getUrlLoader().loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
