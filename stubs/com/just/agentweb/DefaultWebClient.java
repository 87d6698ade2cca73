// Stand-in for AgentWeb (com.just.agentweb, not served): the first WebViewClient in the chain; shows the error page and opens other apps' links.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;

public class DefaultWebClient extends MiddlewareWebClientBase {

    /** How a link to another app (an unknown scheme) is opened. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private static final List<String> WEB_SCHEMES = Arrays.asList(
            "http", "https", "file", "about", "javascript", "data", "blob", "content");

    private final Activity mActivity;
    private final WebParentLayout mWebParentLayout;
    private final boolean mInterceptUnknownUrl;
    private final OpenOtherPageWays mOpenOtherPageWays;
    private boolean mMainFrameError;

    DefaultWebClient(Activity activity, WebParentLayout webParentLayout, boolean interceptUnknownUrl,
                     OpenOtherPageWays openOtherPageWays) {
        mActivity = activity;
        mWebParentLayout = webParentLayout;
        mInterceptUnknownUrl = interceptUnknownUrl;
        mOpenOtherPageWays = openOtherPageWays == null ? OpenOtherPageWays.ASK : openOtherPageWays;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (super.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleOtherApp(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (super.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        return handleOtherApp(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        mMainFrameError = false;
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!mMainFrameError) {
            mWebParentLayout.hideErrorLayout();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        onMainFrameError();
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            onMainFrameError();
        }
        super.onReceivedError(view, request, error);
    }

    private void onMainFrameError() {
        mMainFrameError = true;
        mWebParentLayout.showPageMainFrameError();
    }

    /** Links whose scheme a WebView cannot load go to other apps, as OpenOtherPageWays says. */
    private boolean handleOtherApp(String url) {
        // With interceptUnkownUrl() not called, this stub lets every link load in the WebView,
        // whereas AgentWeb's own client still hands tel:, mailto: and sms: links to other apps.
        if (!mInterceptUnknownUrl || url == null) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || WEB_SCHEMES.contains(scheme.toLowerCase())) {
            return false;
        }
        switch (mOpenOtherPageWays) {
            case DERECT:
                openOtherApp(url);
                break;
            case ASK:
                if (!mActivity.isFinishing()) {
                    new AlertDialog.Builder(mActivity)
                            .setMessage("是否允许该页面打开其他应用？")
                            .setPositiveButton("打开", (dialog, which) -> openOtherApp(url))
                            .setNegativeButton("取消", null)
                            .show();
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void openOtherApp(String url) {
        try {
            Intent intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
