/*
 * Hosts a web page inside a fragment. onCreateView returns an empty vertical LinearLayout, and
 * onViewCreated builds an AgentWeb into it with this class's settings, clients and middleware. It
 * then loads getUrl(), registers a JSHandler as "HongshuJs", and calls initView, which covers the
 * page with a loading view and subscribes to refresh events. The WebViewClient records each
 * starting page's URL, removes the loading view when a page finishes, and clears history once
 * whenever needClearHistory is set. Lifecycle callbacks are forwarded to AgentWeb's web lifecycle,
 * and onDestroyView drops the event subscriptions.
 */
package com.syritix.browser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.MiddlewareWebClientBase;
import com.syritix.R;
import com.syritix.event.Event;
import com.syritix.utils.AppUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 网页 Fragment 基类：在自身布局中创建 AgentWeb 并加载参数 url_key 的网页
 */
public class AgentWebFragment extends Fragment implements FragmentKeyDown {

    /**
     * Argument key read by getUrl; callers put the page address under it in the fragment's
     * arguments.
     */
    public static final String URL_KEY = "url_key";
    protected static final String TAG = AgentWebFragment.class.getSimpleName();
    /** 旧离线包的根目录（应用内部存储） */
    public static String PATH = "";

    protected AgentWeb mAgentWeb;
    /** 页面加载完成前盖在网页上的加载视图 */
    View loadingView;
    /** 下一次页面载入后清空历史记录 */
    protected boolean needClearHistory = false;
    /** 本地离线包版本号 */
    protected String offlineversion = "1";
    /**
     * Holds both RxBus subscriptions made in initView; onDestroyView clears them so a destroyed
     * view gets no more reload calls.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** 当前页面的地址，JS 桥据此只答本站和离线包的页面 */
    protected volatile String pageUrl;

    /**
     * Handed to AgentWeb in onViewCreated, so a subclass that replaces this field must do so
     * before that call to take effect.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Recorded before the page's scripts run, so bridge calls made from the new page
            // already see its URL.
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished page, including reloads and in-page navigations; the called
            // method does nothing once the loading view has been removed.
            smartRefreshLayoutRefreshdone(url);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // The flag is reset before clearing, so one set of needClearHistory clears history
            // exactly once, after the next navigation has been added to it.
            if (needClearHistory) {
                needClearHistory = false;
                view.clearHistory();
            }
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    };

    protected WebChromeClient mWebChromeClient = new WebChromeClient();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Static and overwritten on each attach; it always ends with "/" so file names can be
        // appended directly.
        PATH = context.getFilesDir().getAbsolutePath() + "/";
        // Falls back to "1" when the "web_versions" preferences hold no "offlineversion" entry.
        offlineversion = context.getSharedPreferences("web_versions", Context.MODE_PRIVATE).getString("offlineversion", "1");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // -1 is MATCH_PARENT in both directions, so the web view added later fills the fragment.
        root.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The chain must end with ready().go(...): createAgentWeb builds the view inside the root
        // from onCreateView, and go starts loading getUrl().
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .setAgentWebWebSettings(getSettings())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .setMainFrameErrorView(R.layout.web_error_page, -1)
                .useMiddlewareWebChrome(getMiddlewareWebChrome())
                .useMiddlewareWebClient(getMiddlewareWebClient())
                .createAgentWeb()
                .ready()
                .go(getUrl());
        // getUrl() is evaluated a second time here, so the handler receives the same P30-completed
        // address as the page that was loaded.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("HongshuJs",
                new JSHandler(getActivity(), mAgentWeb, null, null, getUrl(), CallbackManager.Factory.create()));
        // Must follow AgentWeb creation, because initView reads mAgentWeb's web parent layout.
        initView(view);
    }

    /**
     * 要加载的网页：参数 url_key，线上地址缺少用户参数时补上 P30 等参数
     */
    public String getUrl() {
        // Null arguments and a missing or empty key both end in "", which is then what AgentWeb is
        // asked to load.
        String url = getArguments() == null ? null : getArguments().getString(URL_KEY);
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http") && !url.contains("P30")) {
            url = HttpUtils.buildP30(url);
        }
        return url;
    }

    public IAgentWebSettings getSettings() {
        return AgentWebSettingsImpl.getInstance();
    }

    public MiddlewareWebChromeBase getMiddlewareWebChrome() {
        return new MiddlewareChromeClient();
    }

    public MiddlewareWebClientBase getMiddlewareWebClient() {
        return new MiddlewareWebClientBase();
    }

    /**
     * AgentWeb 创建后调用：盖上加载视图，网页刷新事件时重新加载
     */
    protected void initView(View view) {
        // The loading view is added to the same FrameLayout that holds the WebView, after it, so
        // it is drawn on top.
        FrameLayout webParent = mAgentWeb.getWebCreator().getWebParentLayout();
        loadingView = createLoadingView(webParent.getContext());
        // Returning true consumes every touch, so the page underneath cannot be tapped while it is
        // still loading.
        loadingView.setOnTouchListener((v, event) -> true);
        webParent.addView(loadingView, new FrameLayout.LayoutParams(-1, -1));

        mDisposables.add(RxBus.getInstance().toObservable(Event.WebRefesh.class)
                .subscribe(webRefesh -> AppUtils.runOnUI(() -> {
                    // The posted reload is skipped if the fragment has lost its view or AgentWeb
                    // by the time it runs.
                    if (mAgentWeb != null && getView() != null) {
                        mAgentWeb.getUrlLoader().reload();
                    }
                }), Throwable::printStackTrace));
        // 显示本页的标签页回到前台、用户信息变化时发出，只刷新正在显示的网页
        mDisposables.add(RxBus.getInstance().toObservable(Event.WebUploadData.class)
                .subscribe(webUploadData -> AppUtils.runOnUI(() -> {
                    // A fragment that is paused or hidden (for example, a background tab) ignores
                    // this event and keeps its current page.
                    if (mAgentWeb != null && isResumed() && isVisible()) {
                        mAgentWeb.getUrlLoader().reload();
                    }
                }), Throwable::printStackTrace));
    }

    private View createLoadingView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        // -2 is WRAP_CONTENT; with CENTER gravity, the spinner sits in the middle of the white
        // cover.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        params.gravity = Gravity.CENTER;
        layout.addView(new ProgressBar(context), params);
        return layout;
    }

    /**
     * 页面加载完成：移除加载视图
     */
    public void smartRefreshLayoutRefreshdone(String preLoad) {
        // The getParent check makes every finished page after the first a no-op, because the
        // loading view is detached once removed.
        if (loadingView != null && loadingView.getParent() != null) {
            // Posting defers the removal until after onPageFinished returns, instead of changing
            // the view tree from inside the client callback.
            loadingView.post(new RemoveLoadingView(this));
        }
    }

    @Override
    public boolean onFragmentKeyDown(int keyCode, KeyEvent event) {
        // Returns true only for the back key when AgentWeb could go back in its history; otherwise
        // it returns false, so the host handles back itself.
        return keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null && mAgentWeb.back();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            // The web view is resumed before the fragment's own resume runs; onPause mirrors this
            // by pausing it before super.onPause.
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a view recreated for the same
        // fragment can add new subscriptions in initView.
        mDisposables.clear();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * 移除加载遮罩视图
     */
    private static class RemoveLoadingView implements Runnable {
        /**
         * Holds the fragment itself and reads its loadingView and mAgentWeb only when run, not
         * when posted.
         */
        final AgentWebFragment agentWebFragment;
        RemoveLoadingView(AgentWebFragment fragment){agentWebFragment = fragment;}

        @Override
        public void run() {
            // The touch listener is removed along with the view, so nothing keeps consuming
            // touches after removal.
            agentWebFragment.loadingView.setOnTouchListener(null);
            agentWebFragment.mAgentWeb.getWebCreator().getWebParentLayout().removeView(agentWebFragment.loadingView);
        }
    }
}
