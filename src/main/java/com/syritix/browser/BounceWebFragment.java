package com.syritix.browser;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.AgentWebConfig;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IWebLayout;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.VersionNumber;
import com.syritix.entity.db.OfflineBean;
import com.syritix.offline.OfflineUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.AppUtils;
import com.syritix.utils.EventTool;
import com.syritix.utils.MD5;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class BounceWebFragment extends AgentWebFragment{

    protected String online_url;
    /**
     * Read from the "web_versions" preferences with default "1" and parsed with Integer.parseInt,
     * so a non-numeric stored value throws NumberFormatException.
     */
    private String onlineVersion; //服务器版本号

    private String offlineversions;//本地版本号
    /**
     * Holds the full requested URL at first and is replaced by the route's filename when a key
     * matches; a value that still starts with "http" keeps the page online.
     */
    private String url_test;
    /**
     * Parallel lists: index i of paramKey names the route parameter whose captured value is at
     * index i of paramValue.
     */
    List<String> paramKey = new ArrayList<>();
    List<String> paramValue = new ArrayList<>();

    protected String sex = "";
    /**
     * Set by dealrouter's file check; while true, getUrl returns online_url instead of the
     * parent's URL.
     */
    boolean exists;



    /**
     * Factory that attaches the caller's Bundle as arguments; onViewCreated reads "url_key" from
     * it.
     */
    public static BounceWebFragment getInstance(Bundle bundle){
        BounceWebFragment fragment = new BounceWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public String getUrl() {
        if (exists){
            return online_url;
        }
        return super.getUrl();
    }

    private void dealrouter(String url){
        url_test = url;
        url = url.split("['?']")[0];
        url = url.replace(Constant.HOST,"");
        if(url.startsWith("/")){
            url = url.substring(1,url.length());
        }
        HashMap<String,String> param= new HashMap<>();
        Map<String,String> routerInfo = new HashMap<>();
        // Route key to filename map; with duplicate keys the later entry wins, and with a null
        // list the map stays empty so url_test keeps the full URL.
        if (MyApplication.sRouterBeanList!= null){
            for (int i =0 ; i<MyApplication.sRouterBeanList.size();i++){
                routerInfo.put(MyApplication.sRouterBeanList.get(i).getKey(),MyApplication.sRouterBeanList.get(i).getFilename());
            }
        }
        for (String key : routerInfo.keySet()) {
            // Pattern keys: segment counts must be equal, segments starting with ':' capture the
            // URL segment (with ".do" or ".html" removed) under the name without the colon, and
            // any literal mismatch clears param and rejects the key. Example: key "book/:id" and
            // url "book/42.html" give param {id=42}, and the first pattern that matches ends the
            // loop.
            if (key.contains("/:")) {
                String[] filepath = key.split("/");
                String[] host = url.split("/");
                if (filepath.length == host.length) {
                    boolean flag = false;
                    for (int i = 0; i < filepath.length; i++) {
                        if (filepath[i].startsWith(":")) {
                            flag = true;
                            if (host[i].endsWith(".do")) {
                                host[i] = host[i].replace(".do", "");
                            }
                            if (host[i].endsWith(".html")) {
                                host[i] = host[i].replace(".html", "");
                            }
                            param.put(filepath[i].replace(":", ""), host[i]);
                        } else if (!filepath[i].equals(host[i])) {
                            param.clear();
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        url_test = routerInfo.get(key);
                        break;
                    }
                }
            } else {
                // Plain keys match the path with its last extension removed or the whole path, so
                // "a/b.html" matches key "a/b" or "a/b.html"; a path with no dot past index 0 must
                // equal the key exactly.
                int last = url.lastIndexOf(".");
                if (last>0){
                    if (url.substring(0,last).equals(key)){
                        url_test = routerInfo.get(key);
                    }else if (url.equals(key)){
                        url_test = routerInfo.get(key);
                    }
                }else {
                    if (url.equals(key)) {
                        url_test = routerInfo.get(key);
                    }
                }
            }
        }
        // Online branch: only logs, counts the event and, on a host containing "mcdn", shows a
        // toast.
        if (url_test.startsWith("http")){
            System.out.println("走线上地址--->" + url_test);
            System.out.println("参数--->" + param.toString());
            if (Constant.HOST.contains("mcdn")) {
                MyToast.showShortToast(MyApplication.getMyApplication(), "线上");
            }
            EventTool.pointCount("webViewOnline");
        }else {
            System.out.println("走离线包地址--->" + url_test);
            System.out.println("参数--->" + param.toString());
            // The offline file is looked up under the parent's PATH directory; the result also
            // drives getUrl.
            exists = new File(PATH + url_test).exists();
            if (exists) {
                //本地离线包页存在
                SharedPreferences versions = getContext().getSharedPreferences("web_versions", Context.MODE_PRIVATE);
                // 在线版本号
                onlineVersion = versions.getString("onlineversion", "1");
                // 本地离线包版本号
                offlineversions = versions.getString("offlineversion", "1");

                // Cleared so values from an earlier routing do not mix with this one's.
                paramKey.clear();
                paramValue.clear();
                System.out.println("本地离线包版本号--->  "+offlineversions);
                int onlineV = Integer.parseInt(onlineVersion);
                int offlineV = Integer.parseInt(offlineversions);
                // Equal versions count as current: online 3 and offline 3 use the local page,
                // while online 4 and offline 3 go to versionNumber for a server check.
                if (onlineV <= offlineV) {
                    // Runs asynchronously and does not hold back choosing the offline page.
                    checkFileCrc();
                    for (String key: param.keySet()){
                        paramKey.add(key);
                        paramValue.add(param.get(key));
                    }
                    online_url = "file://" + PATH + url_test;
                    MyApplication.params.put(online_url,paramValue);
                    EventTool.pointCount("webViewOffline");

                    if (Constant.HOST.contains("mcdn")) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), "离线包存在，使用离线页面，版本号正常--->" + url_test);
                    }
                } else {
                    System.out.println("离线包存在，版本号低--->" + url_test);
                    versionNumber(url_test,param);
                }
            } else {
                EventTool.pointCount("webViewOfflineFail_LostHtml");
				if (Constant.HOST.contains("mcdn")) {
					MyToast.showShortToast(MyApplication.getMyApplication(), "丢失模板 走线上");
				}
                // The file is missing, so exists stays false, getUrl falls back to the parent's
                // URL, and OfflineUtils is asked to fetch the missing files for this route.
                OfflineUtils.getInstance(MyApplication.getMyApplication()).getLostFiles(url_test);
            }
        }

    }

    /**
     * Loads the offline file records from the database and picks one at random. It compares the
     * MD5 of that file under PATH with the record's stored crc. On a mismatch it reloads the
     * original "url_key" address after 100 ms and requests the offline package again. An empty
     * list, a missing file, any exception and any error end the check silently.
     */
    private void checkFileCrc() {
        DbSeeionHelper.getInstance().getOffileBeanWithSingle().doOnSuccess(new Consumer<List<OfflineBean>>() {
            @Override
            public void accept(List<OfflineBean> offlineBeans) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(new SingleObserver<List<OfflineBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<OfflineBean> value) {
                try {
                    if (value == null || value.size() == 0) return;
                    Random random = new Random();
                    // Only one randomly chosen record is verified per call, so repeated calls
                    // sample different files.
                    final OfflineBean offlineBean = value.get(random.nextInt(value.size()));
                    File file = new File(AgentWebFragment.PATH + offlineBean.getFilename());
                    if (file.exists()) {
                        String humanStr = MD5.getMD5(file);
                        if (!humanStr.equals(offlineBean.getCrc())) {
                            Log.i(TAG, "onSuccess: 签名失败:"+offlineBean.getFilename()+"  当前文件签名："+humanStr+"  文件签名"+offlineBean.getCrc());
                            AppUtils.runOnUIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    needClearHistory = true;
                                    mAgentWeb.getWebCreator().getWebView().loadUrl(getArguments().getString("url_key"));
                                }
                            }, 100);
                            // Requested immediately, without waiting for the delayed reload.
                            OfflineUtils.getInstance(MyApplication.getMyApplication()).getOfflinePackage();
                        }
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Needs non-null arguments; the "url_key" value is what the hosting activity passed as the
        // page to open.
        online_url=getArguments().getString("url_key");
        // The fragment's root view is cast to ViewGroup and becomes the WebView's parent with
        // match-parent size; the page starts loading from getUrl() as soon as the builder
        // finishes.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) view, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()//不使用默认的进度条
                .setAgentWebWebSettings(getSettings())//设置 AgentWebSettings。
                .setWebViewClient(mWebViewClient)//WebViewClient
                .setWebChromeClient(mWebChromeClient) //WebChromeClient
                .setWebLayout(getWebLayout())
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .interceptUnkownUrl()
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .setMainFrameErrorView(R.layout.web_error_page, -1)//失败界面
                .useMiddlewareWebChrome(getMiddlewareWebChrome())//设置WebChromeClient中间件
                .useMiddlewareWebClient(getMiddlewareWebClient()) //设置WebViewClient中间件
                .createAgentWeb()//创建AgentWeb
                .ready()
                .go(getUrl());//开始加载

        // WebView debug output is turned on only for debuggable builds.
        if ((view.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            AgentWebConfig.debug();
        }
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Called after creation because it needs the web parent layout that AgentWeb built.
        addBGChild(mAgentWeb.getWebCreator().getWebParentLayout());

        initView(view);
    }


    /**
     * Overridable hook that supplies the layout wrapping the WebView.
     */
    protected IWebLayout getWebLayout(){
        return new WebLayout(getActivity());
    }

    /**
     * Inserts a centred caption at child index 0, so it draws beneath the layout's other children,
     * and sets a dark background on the layout. The 15dp top margin becomes pixels by density * 15
     * + 0.5 truncated, e.g. density 2.0 gives 30 and density 2.75 gives 41.
     */
    protected void addBGChild(FrameLayout frameLayout) {
        TextView textView = new TextView(frameLayout.getContext());
        textView.setText("技术由 示例平台 提供");
        textView.setTextSize(16);
        textView.setTextColor(Color.parseColor("#727779"));
        frameLayout.setBackgroundColor(Color.parseColor("#272b2d"));
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.topMargin = (int) (frameLayout.getContext().getResources().getDisplayMetrics().density * 15 + 0.5f);
        frameLayout.addView(textView, 0, layoutParams);
    }



    /**
     * 获取线上版本号
     *
     */
    private void versionNumber(String url_test, HashMap<String, String> param) {
        // Builds the URL-encoded request fields (app version, user code, sex flag, language,
        // channel, client id), signs them through OfflineUtils and asks the server for the current
        // version of url_test. If the server version is not newer than the local one, it repeats
        // the offline-page steps asynchronously.
        Map<String,String> map = new HashMap<>();
        map.put("ver", URLEncoder.encode(offlineversion));
        map.put("version",URLEncoder.encode("1.4.8"));
        map.put("P27",URLEncoder.encode(MyApplication.getMyApplication().mVersionName));
        map.put("P30",URLEncoder.encode(TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity( MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode));
        String sex = MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv");
        map.put("P31",URLEncoder.encode(sex));
        // Sends "zh-cn" when the current language's country equals the simplified-Chinese country,
        // otherwise "zh-tw".
        map.put("P34",URLEncoder.encode(Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())?"zh-cn":"zh-tw"));
        map.put("P35",URLEncoder.encode(MyApplication.getMyApplication().mChannel));
        map.put("P29",URLEncoder.encode(MyApplication.getMyApplication().mClientId));
        map.put("P33",URLEncoder.encode(MyApplication.getMyApplication().getP33()));
        map.put("client", URLEncoder.encode("android")  );
        String signedUrl = OfflineUtils.getInstance(getContext()).getSign(map);
        RetrofitWithGsonHelper.getService()
                .versionNumber(offlineversion,signedUrl,url_test)
                .doOnSuccess(new Consumer<VersionNumber>() {
                    @Override
                    public void accept(VersionNumber versionNumber) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new SingleObserver<VersionNumber>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onSuccess(VersionNumber versionNumber) {
                        // Only a response with status 1 is handled; any other status and any error
                        // leave online_url unchanged.
                        if (versionNumber.getStatus() == 1) {
                            int onlineVersion = versionNumber.getData().getServer_ver();
                            // Example: server 5 with local "5" switches to the local file, while
                            // server 6 keeps the online page and shows a toast on an "mcdn" host.
                            if (onlineVersion <= Integer.parseInt(offlineversions)){
                                checkFileCrc();
                                for (String key: param.keySet()){
                                    paramKey.add(key);
                                    paramValue.add(param.get(key));
                                }
                                // Qualified with BounceWebFragment.this because the url_test
                                // parameter shadows the field; both hold the routed filename here.
                                online_url = "file://" + PATH + BounceWebFragment.this.url_test;
                                MyApplication.params.put(online_url,paramValue);
                                EventTool.pointCount("webViewOffline");
                            }else if (Constant.HOST.contains("mcdn")) {
                                MyToast.showShortToast(MyApplication.getMyApplication(), "离线包存在，版本号低--->线上地址");
                            }
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
