/*
 * Hosts a web page inside a pull-to-refresh layout built through AgentWeb, and keeps the page in
 * step with app-wide RxBus events. onViewCreated subscribes to the events, builds the AgentWeb
 * instance with mWebViewClient and mWebChromeClient, loads getUrl() and registers two JavaScript
 * bridges. Refreshing is handed to the page: pulling down, being shown again, resuming or a
 * RefreshAllWeb event all run the page's refreshData() function. The web client serves asset and
 * offline-package files from disk, tracks load errors, and uses load time to decide when to swap
 * the loading view for the content. When the URL ends with index.html#/usercenter.do, it also
 * offers an avatar picker that reads the chosen photo, Base64-encodes it and uploads it while a
 * loading dialog is shown.
 */
package com.syritix.newoffline.web.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebSettingsImpl;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.browser.JSHandler;
import com.syritix.event.Event;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.OfflineUtils;
import com.syritix.newoffline.web.fragment_nobar.SuperWebX5FragmentWithNoActionBar;
import com.syritix.photo.PhotoUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.widght.BottomAnimDialog;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.BitmapUtil;
import com.syritix.utils.CipherUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;
import com.syritix.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SmartRefreshWebFragmentWithNoActionBar extends SuperWebX5FragmentWithNoActionBar {

    /**
     * Pull-to-refresh container taken from mSmartRefreshWebLayout in onViewCreated; it is null
     * until then, which is why onPageFinished checks it before use.
     */
    private SmartRefreshLayout mSmartRefreshLayout = null;
    private Uri imageUri;
    /**
     * Last value passed to onHiddenChanged; onResume skips the page refresh while the fragment is
     * hidden.
     */
    boolean isHidden = false;
    /**
     * False until the first onResume finishes, so the first resume, which follows the initial
     * load, does not call refreshData(); every later resume does.
     */
    private boolean isResumed=false;
    /**
     * Request codes sent with the camera and album permission requests so the permission result
     * can tell the two apart.
     */
    private static final int REQUEST_CAMERA_PERMISSION_CODE = 4097;
    private static final int REQUEST_STORAGE_PERMISSION_CODE = 4098;
    /**
     * Path in the public DCIM folder whose last segment is the MD5 of the time in milliseconds,
     * computed once when the class is loaded.
     */
    private static final String PHOTO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + CipherUtils.md5(System.currentTimeMillis() + "");
    /**
     * Created by getWebLayout while the AgentWeb builder chain runs, so it is set before
     * onViewCreated reads it.
     */
    private SmartRefreshWebLayout mSmartRefreshWebLayout = null;
    /**
     * Holds the RxBus subscriptions made in onViewCreated; clear disposes them but leaves the
     * container usable, so a re-created view can subscribe again.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /** 当前页面的地址，JS 桥据此只答本站和离线包的页面 */
    private volatile String pageUrl;
    /**
     * Creates the fragment with the bundle as its arguments, which the system keeps across
     * fragment recreation.
     */
    public static SmartRefreshWebFragmentWithNoActionBar getInstance(android.os.Bundle bundle) {
        SmartRefreshWebFragmentWithNoActionBar instance = new SmartRefreshWebFragmentWithNoActionBar();
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * When a hidden fragment is shown again and the web view exists, runs the page's refreshData()
     * script so the page refetches its data without a full reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        LogUtils.e("onHiddenChanged");
        super.onHiddenChanged(hidden);
        isHidden = hidden;
        if (!hidden&&mSuperWebX5!=null) {
            LogUtils.e("刷新" + mSuperWebX5.getWebCreator().getWebView().getUrl());
            mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
        }
    }

    /**
     * The check comes before isResumed is set, so the very first resume never refreshes; later
     * resumes refresh only while the fragment is not hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(mSuperWebX5!=null&&!isHidden&&isResumed)
        {
            LogUtils.e("刷新onResume" + mSuperWebX5.getWebCreator().getWebView().getUrl());
            mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
        }
        isResumed=true;
    }

    @Override
    public void onDestroyView() {
        // Drops the RxBus subscriptions before the base class tears down the view.
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Order matters here: getWebLayout runs inside the AgentWeb chain and creates
     * mSmartRefreshWebLayout, which is read right after, and mSuperWebX5 is assigned only by
     * preAgentWeb.go, after which the JS objects are added. The subscriptions are made before
     * mSuperWebX5 exists; the refresh handlers check it for null.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        LogUtils.e("111111111111111111");

        mDisposables.add(RxBus.getInstance().toObservable(Event.endRefresh.class).subscribe(new Consumer<Event.endRefresh>() {
            @Override
            public void accept(Event.endRefresh endRefresh) throws Exception {
                LogUtils.e("dasaddasdasdasdasdasads");
                mSuperWebX5.getWebCreator().getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        // A null URL on either side throws inside the posted runnable; the catch
                        // logs it instead of letting it crash the main thread.
                        try
                        {
                            LogUtils.e(mSuperWebX5.getWebCreator().getWebView().getUrl()+"------------------"+endRefresh.getUrl());
                            if(mSuperWebX5.getWebCreator().getWebView().getUrl().contains(endRefresh.getUrl()))
                            {
                                mSmartRefreshLayout.finishRefresh();
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }));
        // Broadcast refresh: only the fragments visible right now rerun refreshData(); hidden ones
        // refresh later through onHiddenChanged or onResume.
        mDisposables.add(RxBus.getInstance().toObservable(Event.RefreshAllWeb.class).subscribe(new Consumer<Event.RefreshAllWeb>() {
            @Override
            public void accept(Event.RefreshAllWeb refreshAllWeb) throws Exception {

                if(mSuperWebX5!=null&&isVisible())
                {
                    mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");

                }
            }
        }));
        // Reloads the page from the updated offline package, but only while visible and only when
        // OfflineUtils.canRefresh accepts the current URL.
        mDisposables.add(RxBus.getInstance().toObservable(Event.RefreshOfflineWeb.class).subscribe(new Consumer<Event.RefreshOfflineWeb>() {
            @Override
            public void accept(Event.RefreshOfflineWeb refreshAllWeb) throws Exception {

                if(mSuperWebX5!=null&&isVisible())
                {
                    LogUtils.e("Bro离线包需要刷新页面："+getUrl());
                    LogUtils.e("Bro离线包刷新后的页面："+OfflineUtils.getReloadOfflineUrl(getUrl()));
                    if(OfflineUtils.getInstance().canRefresh(getUrl()))
                    {

                        // An empty document is loaded first to blank the view before the reload
                        // URL from OfflineUtils is loaded.
                        mSuperWebX5.getWebCreator().getWebView().loadDataWithBaseURL(null,"","text/html", "utf-8",null);
                        mSuperWebX5.getWebCreator().getWebView().loadUrl(OfflineUtils.getReloadOfflineUrl(getUrl()));
                        // History is cleared 300 ms later, once the new load has begun, so going
                        // back does not return to the blank document or the old page.
                        mHandle.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mSuperWebX5.getWebCreator().getWebView().clearHistory();
                            }
                        },300);

                    }

                }
            }
        }));
        // The avatar upload event is subscribed only on the user centre URL, so instances showing
        // other pages never open the photo picker.
        if(getUrl()!=null&&getUrl().endsWith("index.html#/usercenter.do"))
        {
            mDisposables.add(RxBus.getInstance().toObservable(Event.uploadIcon.class).subscribe(new Consumer<Event.uploadIcon>() {
                @Override
                public void accept(Event.uploadIcon uploadIcon) throws Exception {
                    showPhotoSelect();
                }
            }));
        }
        // Builds the AgentWeb instance without loading: ready() returns a PreAgentWeb and go()
        // later loads the URL. The web view fills the fragment's root view (-1, -1 is MATCH_PARENT
        // both ways), getWebLayout() is called inside this chain, and STRICT_CHECK with
        // interceptUnkownUrl and ASK governs how AgentWeb treats pages and unknown links.
        CommonIndicator commonIndicator = new CommonIndicator(getActivity());
        AgentWeb.PreAgentWeb preAgentWeb =   AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .setCustomIndicator(commonIndicator)
                .setAgentWebWebSettings(AgentWebSettingsImpl.getInstance())
                .setWebLayout(getWebLayout())
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(mWebChromeClient)
                .setPermissionInterceptor(mPermissionInterceptor)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .createAgentWeb()
                .ready();
        // Valid only after the chain above, because getWebLayout has now created
        // mSmartRefreshWebLayout.
        mSmartRefreshLayout = (SmartRefreshLayout) mSmartRefreshWebLayout.getLayout();
        WebView webView = mSmartRefreshWebLayout.getWebView();
        if (Build.VERSION.SDK_INT >= 16) {
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        webView.getSettings().setBlockNetworkImage(false);
        // A rebound duration of 0 makes the header snap back without animation.
        // autoRefreshAnimationOnly shows the refreshing header without calling the
        // OnRefreshListener, so the spinner shows during the first load and onPageFinished closes
        // it.
        mSmartRefreshLayout.setReboundDuration(0);
        mSmartRefreshLayout.setEnableFooterFollowWhenLoadFinished(true);
        mSmartRefreshLayout.autoRefreshAnimationOnly();
        // A pull does not reload the page; it asks the page's refreshData() to refetch. A
        // javascript: call starts no page load, so the spinner is closed by an endRefresh event
        // for this URL.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {


                if (mSuperWebX5 != null && isVisible()) {
                    LogUtils.e("刷新的网页是："+mSuperWebX5.getWebCreator().getWebView().getUrl());
                    mSuperWebX5.getWebCreator().getWebView().loadUrl("javascript:refreshData()");
                }

            }
        });
        // MIXED_CONTENT_COMPATIBILITY_MODE, available from API 21, lets an HTTPS page load some
        // HTTP sub-resources the way a browser would.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
            Log.e(TAG, "start");
            // The content view is shown before loading; onPageFinished reveals it again after the
            // error checks.
            mSmartRefreshWebLayout.showContext();
            // mSuperWebX5 becomes non-null only here, and the JSHandler object is registered
            // through AgentWeb's holder under the name HongshuJs.
            mSuperWebX5 = preAgentWeb.go(getUrl());
            mSuperWebX5.getJsInterfaceHolder().addJavaObject("HongshuJs",
                    new JSHandler(getActivity(), mSuperWebX5, null, null, null, mCallBackManager));

        // A second bridge, AndroidWebView, is added directly on the layout's web view; its methods
        // answer only while pageUrl is one of the app's own pages.
        mSmartRefreshWebLayout.getmWebView().addJavascriptInterface(new AndroidJavaScript(getActivity()), "AndroidWebView");
        initView(view);
    }

    /**
     * Creates the layout and keeps it in a field; an override must still set
     * mSmartRefreshWebLayout, since onViewCreated reads it right after the builder chain.
     */
    protected IWebLayout getWebLayout() {
        mSmartRefreshWebLayout = new SmartRefreshWebLayout(getActivity());
        return mSmartRefreshWebLayout;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }
    /**
     * Bottom sheet for choosing camera or album; each showPhotoSelect call replaces it with a new
     * instance.
     */
    private BottomAnimDialog mDialog;

    /**
     * Item 0 sets up PhotoUtils with a PhotoSelectFinishListener and goes through the camera
     * permission check; item 1 goes through the album check, which sets up PhotoUtils itself. The
     * dialog closes after either choice. After show(), the window width is set to MATCH_PARENT so
     * the sheet spans the screen.
     */
    public void showPhotoSelect() {
        final String[] stringItems = {"拍照", "从相册选择"};
         mDialog = new BottomAnimDialog(getContext(), stringItems);
        mDialog.showcancleBtn();
        mDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int position) {
                if (position == 0) {
                    PhotoUtils.getInstance().init(getActivity(), true, new PhotoSelectFinishListener());
                    requestCameraPermisson();
                } else if (position == 1) {
                    requestAlbumPermisson();
                }
                mDialog.dismiss();
            }
        });

        if (!mDialog.isShowing()) {
            mDialog.show();
            android.view.WindowManager.LayoutParams p = mDialog.getWindow()//获取对话框当前的参数值
                    .getAttributes();
            p.width = WindowManager.LayoutParams.MATCH_PARENT;    //宽度设置为屏幕
            mDialog.getWindow().setAttributes(p);
        }

    }

    /**
     * Created lazily once and reused; it cannot be cancelled by back or an outside touch, so it
     * stays until dismissUploadDialog closes it.
     */
    private Dialog mLoadingDialog;

    public void showUploadDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(getContext(), R.style.loading_dialog);
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(view);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);
        }
        mLoadingDialog.show();
    }

    public void onFinish(File file, Uri outputUri) {
        if (outputUri == null) {
            return;
        }
        showUploadDialog();
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Bitmap bitmapFormUri = BitmapUtil.getBitmapFormUri(getActivity(), outputUri);

                    if (bitmapFormUri != null) {
                        BitmapUtil.Bitmap2StrByBase64(bitmapFormUri, 500);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Callback from PhotoUtils once a photo is taken or picked. A null URI returns before the
     * loading dialog appears; otherwise the dialog shows and the image is handled on a background
     * thread.
     */
    class PhotoSelectFinishListener implements PhotoUtils.OnSelectListener {
        @Override
        public void onFinish(final File outputFile, final Uri outputUri) {
            if (outputUri == null) {
                return;
            }
            showUploadDialog();
            new Thread() {
                public void run() {
                    super.run();
                    try {
                        // Decoding and Base64 encoding run on a plain background thread so the
                        // main thread stays free; uploadIcon starts from this thread and posts its
                        // outcome back to the UI.
                        String pic = BitmapUtil.Bitmap2StrByBase64(BitmapUtil.getBitmapFormUri(getActivity(), outputUri), 500);
                        //上传图片
                        uploadIcon(pic);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // onFailed closes the dialog and shows a toast, so it is posted to the UI
                        // thread rather than called from this worker.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                onFailed("图片读取失败");
                            }
                        });
                    }
                }
            }.start();

        }
    }

    /**
     * From Android 6 (M), the camera opens only when both CAMERA and READ_EXTERNAL_STORAGE are
     * granted; otherwise a toast appears for each permission the user has declined before, and
     * both are requested under REQUEST_CAMERA_PERMISSION_CODE. Below M, permissions are granted at
     * install time, so the camera opens directly.
     */
    private void requestCameraPermisson() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
                    ToastUtils.showShortToast(MyApplication.getMyApplication(), "您已经拒绝过一次相机权限请求！");
                }
                if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ToastUtils.showShortToast(MyApplication.getMyApplication(), "您已经拒绝过一次sd卡读写请求！");
                }
                // The camera is not opened on this path; the method returns once the request is
                // sent.
                ActivityCompat.requestPermissions(getActivity(), new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                }, REQUEST_CAMERA_PERMISSION_CODE);
            }
        } else {
            openCamera();
        }
    }

    /**
     * Tools.lacksPermissions is honoured only below Android 10 (Q); on Q and later the photo is
     * taken whatever it returns.
     */
    private void openCamera() {
        if (Tools.lacksPermissions(MyApplication.getMyApplication()) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Toast.makeText(getContext(), getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
        } else {
            PhotoUtils.getInstance().takePhoto();

        }
    }

    /**
     * Sets up PhotoUtils before anything else, then opens the album only if READ_EXTERNAL_STORAGE
     * is already granted; otherwise it requests the permission under
     * REQUEST_STORAGE_PERMISSION_CODE and returns. Below M, checkSelfPermission reflects
     * install-time grants.
     */
    private void requestAlbumPermisson() {
        PhotoUtils.getInstance().init(getActivity(), true, new PhotoSelectFinishListener());
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION_CODE);
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        PhotoUtils.getInstance().selectPhoto();

    }

    private class AndroidJavaScript {
        /**
         * Context used to open the ACache store.
         */
        Context mContxt;

        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }

        /** 只有本站和离线包的页面可以调用 */
        private boolean isOwnPage() {
            return pageUrl != null && (pageUrl.startsWith(Constant.HOST) || pageUrl.startsWith("file://"));
        }

        /**
         * 获取P30 url中?之后的参数
         */
        @JavascriptInterface
        public String getP30() {
            if (!isOwnPage()) return "";
            Log.i(TAG, "getP30: " + HttpUtils.buildP30(""));
            // Returns the text after the first separator of HttpUtils.buildP30(""). The regex
            // ['?'] is a character class matching a single quote or a question mark, so a quote
            // also splits; for example x?a=1&b=2 splits into x and a=1&b=2, and the page gets
            // a=1&b=2.
            String s = HttpUtils.buildP30("");
            String[] split = s.split("['?']");
            if (split[1] == null) {
                return "";
            } else {
                return split[1];
            }
        }

        /**
         * 获取h5本地存储
         */
        @JavascriptInterface
        public String getLocalCacheData(String key) {
            if (!TextUtils.isEmpty(key) && isOwnPage()) {
                // If getAsString returns null, joining it with "" turns it into the text null, so
                // the page receives that text rather than a null value.
                String history = ACache.get(mContxt).getAsString(key) + "";
                Log.e("params", "getLocalHistory: " + history);
                return history;
            } else {
                return "";
            }
        }

        /**
         * h5本地存储
         */

        @JavascriptInterface
        public void setLocalCacheData(String key, String value) {
            // Stores only when the key is non-empty and the value is not all digits.
            // TextUtils.isDigitsOnly is true for an empty string, so an empty value is skipped as
            // well; for example 12345 is dropped while 12a is saved.
            if (!TextUtils.isEmpty(key) && !TextUtils.isDigitsOnly(value) && isOwnPage()) {
                Log.e("params", key + "-------: " + value);
                ACache.get(mContxt).put(key, value);
            }
        }

    }
    /**
     * Feeds load progress into the refresh layout's indicator and logs console messages, then
     * keeps the default behaviour.
     */
    protected WebChromeClient mWebChromeClient = new WebChromeClient() {


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            LogUtils.e("进度是：" + newProgress);
            mSmartRefreshWebLayout.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            LogUtils.e(consoleMessage.toString());
            return super.onConsoleMessage(consoleMessage);
        }
    };
    /**
     * Cleared on the first onPageStarted.
     */
    private boolean isFirstload=true;
    /**
     * Set by onReceivedError for a missing offline file and reset by each onPageStarted; while it
     * is true, the showContext calls in onPageFinished leave the error view up.
     */
    private boolean isError=false;
    /**
     * Built with no Looper argument, so it binds to the thread that creates the fragment; used for
     * the delayed showContext and clearHistory calls.
     */
    private Handler mHandle = new Handler();
    /**
     * Set by the first onPageFinished that had no error and never reset, so after one clean load,
     * later ERR_FILE_NOT_FOUND errors no longer show the error view.
     */
    private boolean isFinish =false;
    protected WebViewClient mWebViewClient = new WebViewClient() {


        // Shows the error layout only for a non-http URL that failed with ERR_FILE_NOT_FOUND and
        // that OfflineUtils.checkIn accepts, and only before a clean load has finished.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (!failingUrl.toString().startsWith("http") && !isFinish && description.contains("ERR_FILE_NOT_FOUND") && OfflineUtils.checkIn(failingUrl.toString())) {
                isError=true;
                mSmartRefreshWebLayout.showLoadError();
            }

        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if(url.startsWith("http"))
            {
                return super.shouldInterceptRequest(view, url);
            }
            else if (url.startsWith("file:///android_asset/")) {
                if (url.endsWith(".css")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        InputStream assets = getActivity().getAssets().open(url.replace("file:///android_asset/", ""));
                        if (assets != null) {
                            return new WebResourceResponse("text/css", "UTF-8", assets);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }

                if (url.endsWith(".js")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        InputStream assets = getActivity().getAssets().open(url.replace("file:///android_asset/", ""));
                        if (assets != null) {
                            return new WebResourceResponse("text/javascript", "UTF-8", assets);

                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                if (url.endsWith(".png")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        InputStream assets = getActivity().getAssets().open(url.replace("file:///android_asset/", ""));
                        if (assets != null) {
                            return new WebResourceResponse("image/png", "UTF-8", assets);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
            }
            else if(url.startsWith("file://"+ACache.getOfflineDir().getAbsolutePath()))
            {
                if (url.endsWith(".css")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        FileInputStream assets = new FileInputStream(url.replace("file://", ""));
                        return new WebResourceResponse("text/css", "UTF-8", assets);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }

                if (url.endsWith(".js")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        FileInputStream assets = new FileInputStream(url.replace("file://", ""));
                        return new WebResourceResponse("text/javascript", "UTF-8", assets);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
                if (url.endsWith(".png")) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Access-Control-Allow-Origin", "*");
                    headers.put("Access-Control-Allow-Headers", "Content-Type");
                    try {
                        FileInputStream assets = new FileInputStream(url.replace("file://", ""));
                        return new WebResourceResponse("image/png", "UTF-8", assets);
                    } catch (IOException e) {
                        e.printStackTrace();
                        return super.shouldInterceptRequest(view, url);
                    }
                }
            }

            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if(url.startsWith("intent://"))
            {
                return true;
            }
            else if(url.startsWith("youku"))
            {
                return true;
            }
            return false;
        }

        // Records pageUrl for the bridge's own-page check and the start time for this URL, and
        // clears isError so each load starts with no error.
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            isFirstload = false;
            pageUrl = url;
            Log.i(TAG, "url:" + url + "----" + System.currentTimeMillis() + " onPageStarted  url:" + getUrl());
            timer.put(url, System.currentTimeMillis());
            isError = false;
        }
        // Start time in milliseconds of each URL's latest load, keyed by URL; entries are never
        // removed.
        private HashMap<String, Long> timer = new HashMap<>();
        // Counter used only in the log line.
        int index = 1;
        // Ends any refresh animation after 500 ms and marks the first clean finish, then reveals
        // the content based on load time. A load finishing under 300 ms after its start waits 500
        // ms, a slower one shows at once, and a URL with no recorded start waits 300 ms. For
        // example, start 1000 and finish 1200 gives 200 ms, so showContext runs near 1700.
        @Override
        public void onPageFinished(WebView view, String url) {

            super.onPageFinished(view, url);
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.finishRefresh(500);

            }
            if (!isFinish&&!isError)
            {
                isFinish = true;
            }
            Log.i(TAG, "daads onPageFinished  url:" + url + "  time:" + String.valueOf(timer.get(url)) + "---" + System.currentTimeMillis() + "   index:" + index++);
            if (timer.get(url) != null) {
                long offLineCurrentTime = System.currentTimeMillis();
                Long offLineOldTime = timer.get(url);
                Long offLineTime = offLineCurrentTime - offLineOldTime;
                Log.i(TAG, "  page url:" + url + "  used time:" + (offLineCurrentTime - offLineOldTime));
                if (offLineTime < 300) {
                    mHandle.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // isError is read again when the delayed task runs, so an error
                            // reported during the delay keeps the error view.
                            if(!isError)
                            {
                                mSmartRefreshWebLayout.showContext();
                            }

                        }
                    }, 500);
                } else {
                    if(!isError)
                    {
                        mSmartRefreshWebLayout.showContext();
                    }

                }
            } else {
                mHandle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!isError)
                        {
                            mSmartRefreshWebLayout.showContext();
                        }

                    }
                }, 300);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        }

    };
    /**
     * Sends the Base64 image through the Retrofit service, with RxUtil::toSimpleSingle applied as
     * the transformer. Both outcomes are posted to the UI thread: success closes the loading
     * dialog and shows a toast, a rejected result shows the server's message, and a request error
     * shows a generic failure.
     */
    private void uploadIcon(String pic){
        RetrofitWithGsonHelper.getService().uploadUrl(pic)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(result -> AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        dismissUploadDialog();
                        if(result.isSuccess()){
                            ToastUtils.showLongToast(getContext(),"上传头像成功");
                        }else {
                            onFailed(result.getMessage());
                        }
                    }
                }), e -> {
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            onFailed("请求失败");
                        }
                    });
                    e.printStackTrace();
                });
    }
    /**
     * Must run on the UI thread, since it closes the dialog and shows a toast; both callers post
     * it there.
     */
    private void onFailed(String msg){
        dismissUploadDialog();
        ToastUtils.showLongToast(getContext(),msg);
    }
    /**
     * Does nothing when the dialog was never created or is already hidden, so any path may call
     * it.
     */
    public void dismissUploadDialog() {
        if(mLoadingDialog != null && mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }
}
