/*
 * Chrome client middleware that logs JavaScript alerts with their page URL and logs progress
 * changes without the value. It defers to the base middleware for both.
 */
package com.syritix.browser;

import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.just.agentweb.MiddlewareWebChromeBase;

public class MiddlewareChromeClient extends MiddlewareWebChromeBase
{
  public boolean onJsAlert(WebView view, String url, String message, JsResult result)
  {
    Log.i("Info", "onJsAlert:" + url);
    return super.onJsAlert(view, url, message, result);
  }
  
  public void onProgressChanged(WebView view, int newProgress)
  {
    super.onProgressChanged(view, newProgress);
    Log.i("Info", "onProgressChanged:");
  }
}
