/*
 * Shows the WebView from the refresh_web layout with JavaScript enabled. It loads the URL from the
 * "go_url" extra, first passing it through HttpUtils.buildP30 unless the URL already contains the
 * API base URL.
 */
package com.syritix.browser;

import com.syritix.R;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.base.Constant;
import com.syritix.utils.HttpUtils;

public class TestActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.refresh_web;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void configViews() {
        LollipopFixedWebView webView = (LollipopFixedWebView) getView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String url = getIntent().getStringExtra("go_url");
        if(!url.contains(Constant.API_BASE_URL)){
            url = HttpUtils.buildP30(url);
        }
        webView.loadUrl(url);
    }
}
