// Stand-in for AgentWeb (com.just.agentweb, not served): the first WebChromeClient in the chain; drives the indicator and the permission interceptor.
package com.just.agentweb;

import android.Manifest;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

class DefaultChromeClient extends MiddlewareWebChromeBase {

    private final BaseIndicatorView mIndicator;
    private final PermissionInterceptor mPermissionInterceptor;
    private final WebView mWebView;

    DefaultChromeClient(WebView webView, BaseIndicatorView indicator, PermissionInterceptor permissionInterceptor) {
        mWebView = webView;
        mIndicator = indicator;
        mPermissionInterceptor = permissionInterceptor;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (mIndicator != null) {
            if (newProgress >= 100) {
                mIndicator.setProgress(100);
                mIndicator.hide();
            } else {
                mIndicator.show();
                mIndicator.setProgress(newProgress);
            }
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        if (mPermissionInterceptor != null && mPermissionInterceptor.intercept(mWebView.getUrl(),
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                "location")) {
            callback.invoke(origin, false, false);
            return;
        }
        // Here a location prompt that the interceptor lets through only goes on down the client
        // chain, whereas AgentWeb's own client asks the user for the runtime location permission
        // and answers the callback itself.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        if (mPermissionInterceptor != null
                && mPermissionInterceptor.intercept(mWebView.getUrl(), request.getResources(), "permission")) {
            request.deny();
            return;
        }
        super.onPermissionRequest(request);
    }
}
