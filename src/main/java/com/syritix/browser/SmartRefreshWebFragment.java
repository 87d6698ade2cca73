/*
 * Hosts a web page inside a pull-to-refresh layout and, on task-center pages, shows a banner ad
 * taken from an ordered list of ad networks. getWebLayout builds the layout, and onViewCreated
 * relies on it having run first to wire the refresh listener, two JavaScript bridges and an RxBus
 * subscription. Pulling down reloads the page, and smartRefreshLayoutRefreshdone stops the
 * spinner. Banner loading takes the next network name from bannerQuDao, and each load failure
 * calls reloadAdView to try the one after it until the list is empty. Facebook activity results
 * pass through the shared CallbackManager, and the subscription and MoPub view are released on
 * teardown.
 */
package com.syritix.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.CallbackManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.just.agentweb.IWebLayout;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.syritix.R;
import com.syritix.adview.AdUtils;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.event.Event;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxBus;
import com.syritix.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class SmartRefreshWebFragment extends BounceWebFragment{

    //SmartRefreshLayout在web布局中显示
    private SmartRefreshWebLayout mSmartRefreshWebLayout = null;
    //SmartRefreshLayout
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Created with the fragment and handed both to JSHandler and to onActivityResult, so Facebook
     * SDK results started from page scripts come back to that same manager.
     */
    private CallbackManager mCallBackManager = CallbackManager.Factory.create();
    private boolean completed = false;
    private RelativeLayout ad_view_group; // banner广告容器
    private AdView faceBookAdView;
    private MoPubView moPubView;
    String taskcenter_mopubid;
    /**
     * Network names still to try, in order; each load attempt removes the head, so each entry is
     * tried at most once.
     */
    List<String> bannerQuDao; // banner渠道顺序
    /**
     * Read from preferences with a default of 3 when the key is absent.
     */
    int shelf_banner_trycount;
    /**
     * Starts at 5 but is replaced by 2dp converted to pixels before a Facebook banner is shown.
     */
    int adPadding = 5;
    /**
     * Held so onDestroyView can end the RxBus subscription and it does not outlive the view.
     */
    private Disposable mWebLoadDisposable;


    /**
     * Shared MoPub callbacks: on success the container's old content is replaced by the MoPub
     * view, and on failure the next network in bannerQuDao is tried.
     */
    MoPubView.BannerAdListener bannerAdListener = new MoPubView.BannerAdListener()
    {
        @Override
        public void onBannerLoaded(@NonNull MoPubView banner) {
            if(ad_view_group != null && moPubView != null){
                ad_view_group.removeAllViews();
                ad_view_group.addView(moPubView);
                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape);
            }
            Log.i(TAG, "mopub  onBannerLoaded: Mopub Banner LoadSuccessed");
        }

        @Override
        public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
            Log.i(TAG, "mopub   onBannerFailed: " + errorCode);
            reloadAdView();
        }

        @Override
        public void onBannerClicked(MoPubView banner) {

        }

        @Override
        public void onBannerExpanded(MoPubView banner) {

        }

        @Override
        public void onBannerCollapsed(MoPubView banner) {

        }
    };


    /**
     * Arguments go through setArguments so the superclass can read them after the fragment is
     * recreated.
     */
    public static  SmartRefreshWebFragment getInstance(Bundle bundle){
        SmartRefreshWebFragment fragment = new SmartRefreshWebFragment();
        fragment.setArguments(bundle);
        return  fragment;
    }

    @Override
    public String getUrl() {
        return super.getUrl();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mSmartRefreshWebLayout is only assigned in getWebLayout, so this depends on the
        // superclass having called it before this point; otherwise this dereferences null.
        mSmartRefreshLayout = (SmartRefreshLayout) mSmartRefreshWebLayout.getLayout();
        ad_view_group = mSmartRefreshWebLayout.getAdViewGroup();
        WebView mWebView = mSmartRefreshWebLayout.getWebView();

        // Registers the JSHandler bridge under the name "HongshuJs" through AgentWeb, handing it
        // the page parameters and the shared CallbackManager.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("HongshuJs",
                new JSHandler(getActivity(), mAgentWeb, paramKey, sex, online_url,
                        mCallBackManager));

        // A second bridge, named "AndroidWebView", whose methods check isOwnPage before touching
        // any data.
        mWebView.addJavascriptInterface(new AndroidJavaScript(getActivity()), "AndroidWebView");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        // Disables universal access from file URLs a second time through reflection; any
        // reflection exception is only printed, and the direct call above has already applied the
        // setting.
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // 通过反射再设置一次同一选项
                Method m = mWebView.getSettings().getClass().getMethod("setAllowUniversalAccessFromFileURLs", new Class[]{boolean.class});
                if (m != null) {
                    m.invoke(mWebView.getSettings(), false);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // The first refresh reloads through AgentWeb's URL loader; smartRefreshLayoutRefreshdone
        // later swaps in a listener that reloads the WebView directly.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAgentWeb.getUrlLoader().reload();  // 调用刷新
            }
        });

        // Listens for page-load events from anywhere in the app and moves the handling onto the UI
        // thread.
        mWebLoadDisposable = RxBus.getInstance().toObservable(Event.WebLoadSuccess.class).subscribe(new Consumer<Event.WebLoadSuccess>() {
            @Override
            public void accept(final Event.WebLoadSuccess webRefesh) throws Exception {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        getUrl().equals(webRefesh.getUrl());
                    }
                });
            }
        });

        //自动刷新
        mSmartRefreshLayout.autoRefreshAnimationOnly();


    }

    @Override
    public void smartRefreshLayoutRefreshdone(String preLoad) {
        super.smartRefreshLayoutRefreshdone(preLoad);
        //关闭刷新
        mSmartRefreshLayout.finishRefresh();
        // Replaces the listener set in onViewCreated, so every pull after the first completed load
        // calls WebView.reload().
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                mAgentWeb.getWebCreator().getWebView().reload();  // 调用刷新
            }
        });

    }


    @Override
    protected IWebLayout getWebLayout() {
        mSmartRefreshWebLayout = new SmartRefreshWebLayout(getActivity());
        return  mSmartRefreshWebLayout;
    }
    /**
     * 重写改变背景色
     */
    @Override
    protected void addBGChild(FrameLayout viewGroup) {
        // Color 0 is fully transparent ARGB, so no background shows behind the web content.
        viewGroup.setBackgroundColor(0);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("SmartRefreshWebFragment", "onActivityResult");
        // Forwarded before super so the Facebook SDK sees the result as well as the base fragment.
        if (mCallBackManager!= null){
            mCallBackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    private void loadAdView() {
        // Ads appear only when the current URL contains "taskcenter"; a null URL returns early
        // too.
        if(getUrl() == null || !getUrl().contains("taskcenter")){
            return;
        }
        if(ad_view_group == null)return;
        ad_view_group.setVisibility(View.VISIBLE);
        // A null or empty list leaves the container visible but empty.
        bannerQuDao = AdUtils.getAdQuDao("taskcenter");
        if(bannerQuDao == null || bannerQuDao.size() == 0){
            return;
        }
        SharedPreferences mShareInfo = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE);
        //配置的广告显示几次
        shelf_banner_trycount = mShareInfo.getInt("taskcenter_trycount",3);

        // Only "moPub" and "facebook" are handled; any other head entry is not removed, so loading
        // stops there.
        if(bannerQuDao.get(0).equals("moPub")){
            bannerQuDao.remove(0);
            loadMopubBanner();
        }else if(bannerQuDao.get(0).equals("facebook")){
            bannerQuDao.remove(0);
            loadFaceBookBannerNew();

        }
    }

    private int adnum = 1;
    private void loadFaceBookBannerNew(){
        // Padding becomes 2dp in pixels, which onAdLoaded applies on all four sides of the
        // container.
        adPadding = Utils.dipTopx(2);
        String taskcenter_facebookId = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE).getString("taskcenter_facebookid", "");
        // When Constant.HOST contains "mcdn", the stored ID is replaced by a fixed literal; an
        // empty ID after this step means no Facebook banner.
        if(Constant.HOST.contains("mcdn")){
            taskcenter_facebookId = "YOUR_PLACEMENT_ID";
        }
        if(TextUtils.isEmpty(taskcenter_facebookId))return;
        faceBookAdView = new AdView(MyApplication.getMyApplication(),
                taskcenter_facebookId,
                AdSize.BANNER_HEIGHT_50);
        faceBookAdView.loadAd();
        faceBookAdView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i(TAG, "横幅广告onErrorad failed to loa: " + adError.getErrorMessage());

                // Destroys the failed view before moving on, so the next network starts fresh;
                // with list ["moPub","facebook"], a MoPub failure leads here and a Facebook
                // failure then finds the list empty and stops.
                faceBookAdView.destroy();
                reloadAdView();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clears any earlier banner so only this one is shown, then pads it and sets its
                // background.
                ad_view_group.removeAllViews();
                ad_view_group.addView(faceBookAdView);
                ad_view_group.setPadding(adPadding, adPadding, adPadding, adPadding);
                ad_view_group.setBackgroundResource(R.drawable.gd_bg_shape1);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        });
    }

    private void loadMopubBanner(){
        taskcenter_mopubid = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Activity.MODE_PRIVATE).getString("taskcenter_mopubid", "");
        // Same host check as the Facebook path; an empty unit ID returns without starting the
        // MoPub SDK.
        if(Constant.HOST.contains("mcdn")){
            taskcenter_mopubid = "YOUR_MOPUB_AD_UNIT_ID";
        }
        if(TextUtils.isEmpty(taskcenter_mopubid)){
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(taskcenter_mopubid).build();
        SdkInitializationListener listener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                try {
                    // The MoPub view is created once and reused on later loads; every exception
                    // here is swallowed, so a failure shows no banner and does not advance to the
                    // next network.
                    if(getContext() != null && moPubView == null){
                        moPubView = new MoPubView(getContext());
                    }
                    if(moPubView != null){
                        moPubView.setAdUnitId(taskcenter_mopubid);
                        moPubView.loadAd();
                        moPubView.setBannerAdListener(bannerAdListener);
                    }
                }catch (Exception e){
                }

            }
        };
        // Loading waits for SDK initialization, and the load itself starts only in the listener
        // above.
        MoPub.initializeSdk(MyApplication.getMyApplication(), sdkConfiguration, listener);
    }

    /**
     * Called from both networks' failure callbacks; it repeats the URL check so a page left in the
     * meantime stops the chain.
     */
    private void reloadAdView(){
        if(getUrl() == null || !getUrl().contains("taskcenter")){
            return;
        }
        if(bannerQuDao == null || bannerQuDao.size() == 0){
            return;
        }
        // Removing the head before loading makes each failure move one step down the list, and an
        // empty list ends the retries.
        if(bannerQuDao.get(0).equals("moPub")){
            bannerQuDao.remove(0);
            loadMopubBanner();
        }else if(bannerQuDao.get(0).equals("facebook")){
            bannerQuDao.remove(0);
            loadFaceBookBannerNew();

        }
    }



    @Override
    public void onDestroyView() {
        // Disposed before super so no event runs against a torn-down view.
        if (mWebLoadDisposable != null) {
            mWebLoadDisposable.dispose();
            mWebLoadDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MoPub view is kept past onDestroyView and only released when the fragment itself is
        // destroyed.
        if (moPubView != null){
            moPubView.destroy();
        }
    }

    /**
     * 1.使用addJavascriptInterface，对javascript进行注册
     * 2.注册一个方法类，在这个类里面实现对于js的调用的真正Java处理方法
     */
    private class AndroidJavaScript {
        Context mContxt;

        public AndroidJavaScript(Context mContxt) {
            this.mContxt = mContxt;
        }

        /** 只有本站和离线包的页面可以调用 */
        private boolean isOwnPage() {
            return pageUrl != null && (pageUrl.startsWith(Constant.HOST) || pageUrl.startsWith("file://"));
        }

        @JavascriptInterface
        public String getP30() {
            if (!isOwnPage()) return "";
            Log.i(TAG, "getP30: " + HttpUtils.buildP30(""));
            // The regex is a character class, so it splits on either an apostrophe or a question
            // mark, and element 1 is the text between the first such character and the next.
            String[] p30 = HttpUtils.buildP30("").split("['?']");
            return p30[1] == null?"":p30[1];
        }

        @JavascriptInterface
        public String getLocalCacheData(String key){
            if(!TextUtils.isEmpty(key) && isOwnPage()){
                // Reads a string from ACache under the given key, built with the fragment's
                // activity; an empty key or a foreign page gets an empty string.
                String data = "" + ACache.get(mContxt).getAsString(key);
                Log.e("params", "getLocalHistory: " + data);
                return data;
            }
           return "";
        }

        @JavascriptInterface
        public void setLocalCacheData(String key,String data){
            if(!TextUtils.isEmpty(key) && isOwnPage()){
                // Values made only of digits are not stored, and a key that is empty or comes from
                // a foreign page is ignored.
                if (!TextUtils.isDigitsOnly(data)){
                    Log.e("params", key + "-------: " + data);
                    ACache.get(mContxt).put(key,data);
                }
            }
        }


    }

}
