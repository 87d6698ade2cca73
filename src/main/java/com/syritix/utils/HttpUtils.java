/*
 * Builds and caches the app's OkHttp client and Retrofit instances, each created lazily under the
 * class lock on first request. Every client carries one interceptor. It first moves requests aimed
 * at the server captured in sBuiltBase over to the current Constant.API_BASE_URL. Then, for
 * requests to that server that lack P30, it appends the parameters from clientParams. The
 * sex-specific Retrofits get their own clients with P31 fixed, and the others share sClient, whose
 * P31 follows the app setting. buildP30 and buildP30WithSex add the same parameters to URL strings
 * used outside Retrofit.
 */
package com.syritix.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.UserEntity;
import com.syritix.tools.Tools;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 网络客户端。发往 Constant.API_BASE_URL 服务器的请求都带上用户参数（P30 = usercode 等，见 clientParams）。
 */
public class HttpUtils {

    /**
     * Shared client with no fixed P31; it backs both the Gson and the String Retrofit.
     */
    private static OkHttpClient sClient;
    private static Retrofit sGsonRetrofit;
    private static Retrofit sStringRetrofit;
    private static Retrofit sNanRetrofit;
    private static Retrofit sNvRetrofit;
    // Retrofit 建立时的服务器；之后 Constant.HOST 改变（测试换服务端替身）时按新地址改写请求
    private static HttpUrl sBuiltBase;

    public static synchronized OkHttpClient getOkhttpClick() {
        if (sClient == null) {
            sClient = buildClient(null);
        }
        return sClient;
    }

    public static synchronized Retrofit getRetrofitWithGsonAdapter() {
        if (sGsonRetrofit == null) {
            sGsonRetrofit = buildRetrofit(getOkhttpClick());
        }
        return sGsonRetrofit;
    }

    public static synchronized Retrofit getRetrofitWithStringAdapter() {
        if (sStringRetrofit == null) {
            sStringRetrofit = buildRetrofit(getOkhttpClick());
        }
        return sStringRetrofit;
    }

    /** 男频接口：P31 固定为 nan */
    public static synchronized Retrofit getRetrofitWithGsonNanAdapter() {
        if (sNanRetrofit == null) {
            sNanRetrofit = buildRetrofit(buildClient("nan"));
        }
        return sNanRetrofit;
    }

    /** 女频接口：P31 固定为 nv */
    public static synchronized Retrofit getRetrofitWithGsonNvAdapter() {
        if (sNvRetrofit == null) {
            sNvRetrofit = buildRetrofit(buildClient("nv"));
        }
        return sNvRetrofit;
    }

    private static Retrofit buildRetrofit(OkHttpClient client) {
        // The base is captured once, when the first Retrofit is built, and reused by every later
        // one, so all Retrofits share it even after Constant.API_BASE_URL changes; the interceptor
        // corrects for such a change.
        if (sBuiltBase == null) {
            sBuiltBase = HttpUrl.get(Constant.API_BASE_URL);
        }
        // Scalars is registered before Gson, so String and primitive types are read as raw text
        // and other types fall through to the lenient Gson converter, which accepts relaxed JSON.
        return new Retrofit.Builder()
                .baseUrl(sBuiltBase)
                .client(client)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A null sex means P31 is read from the app setting at each request, while "nan" or "nv" pins
     * it. Timeouts are 15 s to connect and 30 s to read or write.
     */
    private static OkHttpClient buildClient(String sex) {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl url = request.url();
                    // The base URL is read at every request, so a changed API_BASE_URL takes
                    // effect without rebuilding clients.
                    HttpUrl api = HttpUrl.get(Constant.API_BASE_URL);
                    // Example: the Retrofits were built against host a, port 80, and the base is
                    // now host b, port 8080. A request to a:80 gets b's scheme, host and port
                    // while keeping its path and query.
                    if (sBuiltBase != null && !sBuiltBase.equals(api) && sameServer(url, sBuiltBase)) {
                        url = url.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
                    }
                    // Parameters are added only for the current API server, and only once: a URL
                    // already carrying P30, for instance from buildP30, passes through unchanged.
                    if (sameServer(url, api) && url.queryParameter("P30") == null) {
                        HttpUrl.Builder builder = url.newBuilder();
                        for (Map.Entry<String, String> e : clientParams(sex).entrySet()) {
                            builder.addQueryParameter(e.getKey(), e.getValue());
                        }
                        url = builder.build();
                    }
                    return chain.proceed(request.newBuilder().url(url).build());
                })
                .build();
    }

    private static boolean sameServer(HttpUrl a, HttpUrl b) {
        // Scheme and path are ignored. Hosts are compared case-insensitively and ports exactly,
        // with HttpUrl filling in default ports.
        return a.host().equalsIgnoreCase(b.host()) && a.port() == b.port();
    }

    /**
     * 客户端参数：P30 usercode，P27 版本名，P29 设备标识，P31 男女频，P33 剪贴板口令，P34 简繁体，P35 渠道
     */
    private static Map<String, String> clientParams(String sex) {
        // User and app state are read at call time, so each request reflects the current login and
        // settings.
        MyApplication app = MyApplication.getMyApplication();
        UserEntity user = MyApplication.getUserEntity(app);
        Map<String, String> map = new LinkedHashMap<>();
        map.put("P30", user.usercode);
        map.put("P27", app.mVersionName);
        map.put("P29", MyApplication.mClientId);
        map.put("P31", TextUtils.isEmpty(sex) ? app.getSexFlag(app) : sex);
        map.put("P33", app.getP33());
        // Any locale whose country differs from the simplified Chinese one, including non-Chinese
        // locales, yields zh-tw.
        map.put("P34", Tools.getCurrentLanguage(app).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");
        map.put("P35", MyApplication.mChannel);
        // Nulls become empty strings, so every key is still sent, with an empty value.
        for (Map.Entry<String, String> e : map.entrySet()) {
            if (e.getValue() == null) {
                e.setValue("");
            }
        }
        return map;
    }

    /**
     * 在 url 后追加客户端参数；已带 P30 时原样返回。buildP30("") 得到 "?P30=…"
     */
    public static String buildP30(String url) {
        return buildP30WithSex(url, null);
    }

    public static String buildP30WithSex(String url, String sex) {
        if (url == null) {
            url = "";
        }
        // "P30=" anywhere in the string counts, and the URL is returned untouched.
        if (url.contains("P30=")) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        if (!url.endsWith("?") && !url.endsWith("&")) {
            sb.append(url.contains("?") ? '&' : '?');
        }
        boolean first = true;
        for (Map.Entry<String, String> e : clientParams(sex).entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            // Values are percent-encoded by Uri.encode; the fixed keys are written as they are.
            sb.append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
