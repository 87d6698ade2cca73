/*
 * Gives AgentWeb a web layout inflated from R.layout.refresh_web. getLayout returns the
 * pull-to-refresh view, and getWebView returns the WebView found inside it. The banner container
 * is exposed separately through getAdViewGroup so the fragment can place ads.
 */
package com.syritix.browser;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.just.agentweb.IWebLayout;
import com.syritix.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmartRefreshWebLayout implements IWebLayout {

    /**
     * 刷新接口
     */
    public interface errorClick{
        void click();
    }

    private final SmartRefreshLayout mSmartRefreshLayout;
    private final LollipopFixedWebView mWebView;
    private RelativeLayout adViewGroup; // banner广告

    public SmartRefreshWebLayout(Activity activity){
        // Inflated without a parent, so layout params declared on the XML root are not applied.
        View view = activity.getLayoutInflater().inflate( R.layout.refresh_web,null);
        this.mSmartRefreshLayout = (SmartRefreshLayout)view.findViewById(R.id.smarkLayout);
        this.adViewGroup = (RelativeLayout) view.findViewById(R.id.ad_view_group);
        // The WebView is searched for inside the refresh view. The XML must place it there and
        // declare it as LollipopFixedWebView, or the cast fails.
        this.mWebView = (LollipopFixedWebView) mSmartRefreshLayout.findViewById(R.id.webView);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mSmartRefreshLayout;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }

    public RelativeLayout getAdViewGroup() {
        return adViewGroup;
    }
}
