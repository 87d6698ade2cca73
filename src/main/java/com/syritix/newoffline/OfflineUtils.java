/*
 * Keeps a versioned offline web package in step with the server and maps page URLs onto its local
 * copy. checkVersion asks the server for the latest package number. When that number is newer than
 * the stored "offline_version" and above 24, getFullPackage and then getOfflineFullPackage fetch
 * the package description. doDownLoadWork then downloads and unzips the archive on a background
 * thread, rewrites the file, refresh and route tables, saves the new version and posts a refresh
 * event. The URL helpers read those tables and the version folder to decide whether a page is
 * served from disk. If files are absent or a sampled checksum differs, they fall back to bundled
 * assets and request the package again.
 */
package com.syritix.newoffline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.event.Event;
import com.syritix.newoffline.bean.CheckVersionBean;
import com.syritix.newoffline.bean.FullBackBean;
import com.syritix.newoffline.db.FileList;
import com.syritix.newoffline.db.OfflineRefreshList;
import com.syritix.newoffline.db.RouterList;
import com.syritix.newoffline.zip.IZipCallback;
import com.syritix.newoffline.zip.ZipManager;
import com.syritix.tools.Tools;
import com.syritix.utils.ACache;
import com.syritix.utils.FileUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.MD5;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;
import com.syritix.utils.SharedPreferencesUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Singleton for the request chain; the URL and file helpers are static and reach the singleton
 * through getInstance only when they need a re-download.
 */
public class OfflineUtils {
    /**
     * Created lazily by getInstance; the private constructor keeps other code from making a second
     * one.
     */
    private static OfflineUtils instance = null;

    public static OfflineUtils getInstance() {
        if (instance == null) {
            synchronized (OfflineUtils.class) {
                // The second null test inside the lock stops two threads that both saw null from
                // each building an instance.
                if (instance == null) {
                    instance = new OfflineUtils();
                }
            }
        }
        return instance;
    }

    private OfflineUtils() {

    }

    /**
     * First step of the update chain. Eleven values feed the signature, but only the stored
     * version and the sign are sent, so the server must rebuild the same parameter set to verify
     * it.
     */
    public void checkVersion() {
        String userCode ;
        if (TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)) {
            userCode = "";
        } else {
            userCode = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }
        Map<String, String> params = new HashMap<>();
        // The stored version defaults to "0" here, so a fresh install treats any server version
        // above 24 as newer.
        params.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        params.put("version", "1.4.8");
        params.put("P30", Uri.encode(userCode));
        params.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));
        params.put("P29", Uri.encode(MyApplication.mClientId));
        params.put("P35", MyApplication.getMyApplication().mChannel);
        // Gives "zh-cn" only when the current locale's country equals that of simplified Chinese;
        // every other country, Chinese or not, gives "zh-tw".
        params.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals((Locale.SIMPLIFIED_CHINESE).getCountry()) ? "zh-cn" : "zh-tw");
        params.put("P33", MyApplication.getMyApplication().getP33());
        params.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));
        params.put("client", Uri.encode("android"));
        String sign = getSign(params);
        Map<String, String> param = new HashMap<>();
        param.put("sign", sign);
        param.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        LogUtils.e("sign is:" + sign);
        // The work happens in doOnSuccess; the subscriber's success handler is empty, and any
        // network or parse error only reaches the printStackTrace handler.
        RetrofitWithStringHelper.getService().offlineversionnum(SharedPreferencesUtil.getInstance().getString("offline_version", "0"), sign)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String version) throws Exception {
                        String currentVersion = SharedPreferencesUtil.getInstance().getString("offline_version", "0");
                        Log.e("本地离线包版本", currentVersion);
                        Log.e("服务端离线包版本", version + "");
                        // Example: stored "0" and server "30" gives 0 < 30 and 24 < 30, so the
                        // download chain starts; server "20" is skipped although newer. A
                        // non-numeric reply throws NumberFormatException, which ends in the error
                        // handler.
                        if (Integer.parseInt(currentVersion) < Integer.valueOf(version) && 24 < Integer.parseInt(version)) {
                            OfflineUtils.this.getFullPackage();
                        }
                    }
                }).compose(r->RxUtil.toSimpleSingle(r)).subscribe(result -> {

                },
                throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Second step and the re-download entry point: getOfflineUrl calls it directly when local
     * files fail their checks, so that path skips checkVersion's above-24 test.
     */
    public void getFullPackage() {
        String userCode ;
        if (TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)) {
            userCode = "";
        } else {
            userCode = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        params.put("version", "1.4.8");
        params.put("P30", Uri.encode(userCode));
        params.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));
        params.put("P29", Uri.encode(MyApplication.mClientId));
        params.put("P35", MyApplication.getMyApplication().mChannel);
        params.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals((Locale.SIMPLIFIED_CHINESE).getCountry()) ? "zh-cn" : "zh-tw");
        params.put("P33", MyApplication.getMyApplication().getP33());
        params.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));
        params.put("client", Uri.encode("android"));
        String sign = getSign(params);
        Map<String, String> param = new HashMap<>();
        param.put("sign", sign);
        param.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        LogUtils.e("sign is:" + sign);
        RetrofitWithGsonHelper.getService().getofflineversion(SharedPreferencesUtil.getInstance().getString("offline_version", "0"), sign)
                .doOnSuccess(new Consumer<CheckVersionBean>() {
                    @Override
                    public void accept(CheckVersionBean checkVersionBean) throws Exception {
                        // Only status 1 continues to the package request; any other status ends
                        // the chain silently.
                        if (checkVersionBean.getStatus() == 1) {
                            getInstance().getOfflineFullPackage( SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
                        }
                    }
                }).compose(r->RxUtil.toSimpleSingle(r)).subscribe(bean -> {

                },
                throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Third step: fetches the package description and hands its archive URL and current_ver to
     * doDownLoadWork, which names the target folder after that version.
     */
    public void getOfflineFullPackage(String version) {
        String userCode ;
        if (TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode)) {
            userCode = "";
        } else {
            userCode = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }
        Map<String, String> params = new HashMap<>();
        params.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        params.put("version", "1.4.8");
        params.put("P30", Uri.encode(userCode));
        params.put("P27", Uri.encode(MyApplication.getMyApplication().mVersionName));
        params.put("P29", Uri.encode(MyApplication.mClientId));
        params.put("P35", MyApplication.getMyApplication().mChannel);
        params.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals((Locale.SIMPLIFIED_CHINESE).getCountry()) ? "zh-cn" : "zh-tw");
        params.put("P33", MyApplication.getMyApplication().getP33());
        params.put("P31", MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()));
        params.put("client", Uri.encode("android"));
        String sign = getSign(params);
        Map<String, String> param = new HashMap<>();
        param.put("sign", sign);
        param.put("ver", SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        LogUtils.e("sign is:" + sign);
        RetrofitWithGsonHelper.getService().offlinefullpack(SharedPreferencesUtil.getInstance().getString("offline_version", "0"), sign)
                .doOnSuccess(new Consumer<FullBackBean>() {
                    @Override
                    public void accept(FullBackBean fullBackBean) throws Exception {
                        // A null body stops here, so no download thread starts.
                        if (fullBackBean == null) {
                            return;
                        }
                        Log.e("fullBackBean", "ZZZZ");
                        if (fullBackBean.getStatus() == 1) {
                            doDownLoadWork(fullBackBean, fullBackBean.getData().getPackurl(), fullBackBean.getData().getCurrent_ver());
                        }
                    }
                }).compose(r->RxUtil.toSimpleSingle(r)).subscribe(bean -> {

                },
                throwable -> {
                    throwable.printStackTrace();
                });
    }

    /**
     * Sorts the entries by key, joins them as "key=value&", drops the last "&" and hashes twice
     * with MD5. Example: {ver=0, client=android} becomes "client=android&ver=0", which is hashed,
     * and that digest plus a fixed suffix is hashed again.
     */
    public String getSign(Map<String, String> params) {
        Map<String, String> sortedParams = sortMapByKey(params, true);
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : sortedParams.entrySet()) {
            stringBuffer.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        // The substring removes only the trailing "&". A null or empty map makes sortMapByKey
        // return null, and the loop above then throws NullPointerException; each caller here
        // passes eleven entries.
        String temp = stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        LogUtils.e("需要加密的参数：" + temp);
        String md5 = MD5.getMessageDigest(temp.getBytes());
        LogUtils.e("第一次md5：" + md5);
        // The second round must match the server's exactly, including the "&" and suffix joined to
        // the first hex digest.
        String md52 = MD5.getMessageDigest((md5 + "&SIGN_SECRET_PLACEHOLDER").getBytes());
        LogUtils.e("最终md5：" + md52);
        return md52;
    }


    /**
     * Returns a TreeMap copy ordered by String.compareTo, ascending when isRise is true and
     * reversed otherwise; a null or empty input gives null. The order is case-sensitive, so "P27"
     * sorts before "client".
     */
    private static Map<String, String> sortMapByKey(Map<String, String> oriMap, boolean isRise) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        Map<String, String> sortedMap = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                // isRise is read on each comparison, so the order is fixed by the value passed
                // when the map was built.
                if (isRise) {
                    return s.compareTo(t1);
                }
                return t1.compareTo(s);
            }
        });
        sortedMap.putAll(oriMap);
        return sortedMap;
    }


    /**
     * Cache of the file table used by checkIn, which fills it only while it is empty;
     * getOfflineUrl declares a local of the same name and reads the table directly instead.
     */
    private static List<FileList> fileLists = new ArrayList<>();

    /**
     * Runs on a new thread so the download and unzip stay off the caller's thread. The archive
     * goes to the cache dir under a folder named after the version and is extracted into the
     * offline dir under the same name.
     */
    private void doDownLoadWork(FullBackBean bean, String url, String version) {
        Log.e("开始下载", "doDownLoadWork");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String[] items = url.split("/");
                // Example: version "30" gives "<cacheDir>/30", and the archive keeps the last
                // segment of its URL as its file name.
                String path = ACache.getCachaePath(MyApplication.getMyApplication()).getAbsolutePath() + "/" + version;
                File file = new File(path);
                if (!file.exists()) {
                    // mkdir creates only the last level, so the cache directory itself must
                    // already exist.
                    file.mkdir();
                }
                // A URL with no "/" splits into one item and the thread ends, after the folder has
                // already been made.
                if (items.length < 2) {
                    return;
                }
                String downLoadFileName = items[items.length - 1];
                // The returned File is not checked, so unzip runs whether or not the archive
                // arrived. An archive already at this path is reused without downloading.
                downLoadFile(url, path, downLoadFileName);
                // Extraction targets the version folder that getOfflineUrl and FILE_DATA later
                // point to.
                ZipManager.unzip(path + "/" + downLoadFileName, ACache.getOfflineDir().getAbsolutePath() + "/" + version, new IZipCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int percentDone) {

                    }

                    @Override
                    public void onFinish(boolean success) {
                        LogUtils.e("解压成功的离线包版本：" + success + version);
                        if (success) {
                            LogUtils.e("解压成功的离线包版本：" + version);
                            // All three tables are cleared before rewriting so that no rows from
                            // the previous package remain mixed with the new ones.
                            DbSeeionHelper.getInstance().deleteAllFileList();
                            DbSeeionHelper.getInstance().deleteAllRefreshList();
                            DbSeeionHelper.getInstance().deleteRouter();
                            //是否强制更新
                            if (bean.getData().getForce_update().equals("1")) {
                                for (int i = 0; i < bean.getData().getUpdate_list().size(); i++) {
                                    OfflineRefreshList refreshList = new OfflineRefreshList();
                                    refreshList.setUrls(bean.getData().getUpdate_list().get(i));
                                    refreshList.setOpen(bean.getData().getForce_update());
                                    DbSeeionHelper.getInstance().insertOrUpdataRefreshList(refreshList);
                                }
                            }
                            LogUtils.e("离线包数据：" + bean.toString());
                            // Each file row stores its relative path, its checksum from crc in the
                            // cer field and the package-wide sign; getOfflineUrl and checkIn read
                            // these rows.
                            for (int i = 0; i < bean.getData().getFilelist().size(); i++) {
                                FileList fileList = new FileList();
                                fileList.setCer(bean.getData().getFilelist().get(i).getCrc());
                                fileList.setFile(bean.getData().getFilelist().get(i).getFile());
                                fileList.setSign(bean.getData().getSign());
                                DbSeeionHelper.getInstance().insertOrUpdateFileList(fileList);
                            }
                            // Routes are tagged with the new version and written in one batch;
                            // canLoad and getUrl compare page URLs against them.
                            List<RouterList> arrayList = new ArrayList<>();
                            for (int i = 0; i < bean.getData().getRouter_list().size(); i++) {
                                RouterList router = new RouterList();
                                router.setVersion(version);
                                router.setRouter(bean.getData().getRouter_list().get(i));
                                arrayList.add(router);
                            }
                            DbSeeionHelper.getInstance().insertOrUpdateRouterList(arrayList);
                            // The version is saved only after the tables are written, so the
                            // stored number always names a folder whose rows are already in place.
                            SharedPreferencesUtil.getInstance().putString("offline_version", version);
                            Constant.FILE_DATA = SharedPreferencesUtil.getInstance().getString("offline_version", "1").equals("1") ? "file:///android_asset/" :
                                    "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/";
                            // Listeners of this RxBus event reload their web content from the new
                            // location.
                            RxBus.getInstance().post(new Event.RefreshOfflineWeb());
                            // Prunes the offline dir to keep recent version folders (see
                            // deleteLastFile).
                            deleteLastFile(new File(ACache.getOfflineDir().getAbsolutePath() + "/"));
                            // Emptying the cache makes the next canRefresh reload rows from the
                            // rewritten table.
                            if (null != refreshLists) {
                                refreshLists.clear();
                            }
                        } else {
                            // Deleting the archive after a failed unzip stops downLoadFile's
                            // exists check from reusing a bad file on the next attempt.
                            new File(path + "/" + downLoadFileName).delete();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * In-memory copy of the refresh table; canRefresh loads it while it is empty, and a finished
     * install clears it.
     */
    private List<OfflineRefreshList> refreshLists = new ArrayList<>();

    /**
     * 判断是否能刷新页面
     */
    public boolean canRefresh(String url) {
        try {
            String[] items = url.split("\\?")[0].split(".html#");

            // Only an empty or null cache triggers a database read, so repeated calls reuse the
            // loaded rows.
            if (refreshLists == null || refreshLists.size() == 0) {
                refreshLists = DbSeeionHelper.getInstance().getofflineRefreshList();
            }
            if (refreshLists != null) {
                for (int i = 0; i < refreshLists.size(); i++) {
                    // The loop returns at the first row: true when open is "1" and the route
                    // matches, false when open is anything else; any later rows are not reached.
                    if (refreshLists.get(i).getOpen().equals("1")) {
                        if (refreshLists.get(i).getUrls().equals(items[1])) {
                            return true;
                        }
                    } else {
                        return false;
                    }

                }
            }
        } catch (Exception e) {
            // Any exception, including a null field in a row, is logged and treated as not
            // refreshable.
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Returns the asset's text decoded as UTF-8, or null when opening or reading throws
     * IOException.
     */
    public static String readAssetsTxt(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean canLoad(String url) {
        List<RouterList> routerLists = DbSeeionHelper.getInstance().getRouteList();
        String[] items = url.split("\\?");
        boolean isSuccess = false;
        for (int i = 0; i < routerLists.size(); i++) {
            LogUtils.e("对比：" + items[0]);
            LogUtils.e("对比：" + Constant.HOST + "/" + routerLists.get(i).getRouter());
            LogUtils.e("对比：" + Constant.HOST + routerLists.get(i).getRouter());
            // Removing slashes lets "HOST/route", "HOST" + "route" and a trailing slash all
            // compare equal.
            if (items[0].replaceAll("/", "").equalsIgnoreCase((Constant.HOST + routerLists.get(i).getRouter()).replaceAll("/", ""))) {
                isSuccess = true;
                break;
            }
        }
        LogUtils.e("对比结果：" + isSuccess);
        return isSuccess;
    }

    /**
     * Returns the offline form of a URL that matches a stored route, using the same slash-free
     * test as canLoad; any other URL goes through HttpUtils.buildP30.
     */
    public static String getUrl(String url) {
        LogUtils.e("获取到的URL1是：" + url);
        String newUrl;
        List<RouterList> routerLists = DbSeeionHelper.getInstance().getRouteList();
        String[] items = url.split("\\?");
        boolean isSuccess = false;
        for (int i = 0; i < routerLists.size(); i++) {
            LogUtils.e("对比1：" + items[0]);
            LogUtils.e("对比1：" + Constant.HOST + "/" + routerLists.get(i).getRouter());
            LogUtils.e("对比1：" + Constant.HOST + routerLists.get(i).getRouter());
            if (items[0].replaceAll("/", "").equalsIgnoreCase((Constant.HOST + routerLists.get(i).getRouter()).replaceAll("/", ""))) {
                isSuccess = true;
                break;
            }
        }
        // getReloadOfflineUrl runs twice here, once for the log line, so its file checks and any
        // re-download request can happen twice per call.
        if (isSuccess) {
            LogUtils.e("获取到的URL是：" + getReloadOfflineUrl(url));
            newUrl = getReloadOfflineUrl(url);
        } else {
            newUrl = HttpUtils.buildP30(url);
        }
        return newUrl;
    }

    /**
     * Builds the local form of a page URL and then appends each query part again with "?". Any
     * exception returns the original URL unchanged.
     */
    public static String getReloadOfflineUrl(String url) {
        StringBuffer newUrl = new StringBuffer();
        try {
            String[] items = url.split("\\?");
            // The hash form keeps the route after "index.html#" and passes the version-folder URL
            // through getOfflineUrl, which may swap it for the asset copy.
            if (items[0].contains("index.html#")) {
                String[] routers = items[0].split("index.html#");
                newUrl.append(getOfflineUrl("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/" + "index.html#" + routers[1]));
            } else {
                String path = Constant.FILE_DATA + "index.html#/" + url.replaceAll(Constant.HOST, "").split("\\?")[0];
                newUrl.append(path);
            }
            // Every part after the first split is rejoined with "?", so a URL with several "?"
            // keeps all of them.
            for (int i = 0; i < items.length; i++) {
                if (i >= 1) {
                    newUrl.append("?");
                    newUrl.append(items[i]);
                }
            }
        } catch (Exception e) {
            // An exception from getOfflineUrl's sampling step also lands here, so the caller then
            // gets the unmodified URL.
            e.printStackTrace();
            return url;
        }
        return newUrl.toString();

    }

    public static String getOfflineUrl(String url) {
        LogUtils.e("路由前的网址是:" + Constant.PATH_DATA);
        List<String> offlineUrls = new ArrayList<>();
        List<String> localFiles = new ArrayList<>();
        List<FileList> fileLists = DbSeeionHelper.getInstance().getFileList();
        // The version default here is "1", unlike the "0" used by the requests.
        File dir = new File(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/");
        if (!dir.exists()) {
            LogUtils.e("转还前网址是" + url);
            String offLineUrl = "file:///android_asset/" + url.replace("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
            LogUtils.e("转还后网址是" + offLineUrl);
            //不存在
            getInstance().getFullPackage();
            return offLineUrl;
        } else {
            // localFiles receives paths relative to the version folder, in the same form the file
            // table stores them.
            listFiles(dir, localFiles);
            if (localFiles.size() == 0) {
                //不存在
                String offLineUrl = "file:///android_asset/" + url.replace("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
                getInstance().getFullPackage();
                return offLineUrl;
            }
            // The match is exact and case-sensitive, so a listed path must equal the relative path
            // that listFiles produces.
            for (int i = 0; i < fileLists.size(); i++) {
                if (!localFiles.contains(fileLists.get(i).getFile())) {
                    offlineUrls.add(fileLists.get(i).getFile());
                }
            }
            LogUtils.e("文件有丢失：" + offlineUrls.toString());
            // A single missing file is enough to fall back and request the package again.
            if (offlineUrls.size() != 0) {
                //有文件丢失
                String offLineUrl = "file:///android_asset/" + url.replace("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
                getInstance().getFullPackage();
                return offLineUrl;
            } else {
                //都存在-抽检一个
                Random random = new Random();
                // Checking one random file keeps the cost to one MD5 per call. An empty file table
                // reaches nextInt(0), which throws IllegalArgumentException that this method does
                // not catch.
                int index = random.nextInt(fileLists.size());
                FileList fileList = fileLists.get(index);
                File file = new File(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/" + fileList.getFile());
                if (!file.exists()) {
                    //不存在
                    String offLineUrl = "file:///android_asset/" + url.replace("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
                    getInstance().getFullPackage();
                    return offLineUrl;
                } else {
                    // A mismatch between the file's MD5 and the stored cer value falls back to
                    // assets and requests the package again.
                    if (!sign(file, fileList.getCer())) {
                        String offLineUrl = "file:///android_asset/" + url.replace("file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", "");
                        getInstance().getFullPackage();
                        return offLineUrl;
                    } else {
                        return url;
                    }
                }
            }
        }
    }

    /**
     * Walks the tree depth first and adds each regular file's path relative to the current version
     * folder to files. Example: "<offlineDir>/30/js/app.js" becomes "js/app.js".
     */
    public static void listFiles(File path, List<String> files) {
        if (!path.exists()) {
            //不存在
        } else {
            if (path.isDirectory()) {
                String fileName[] = path.list();
                for (int i = 0; i < fileName.length; i++) {
                    File f = new File(path, fileName[i]);
                    if (f.isFile()) {
                        // The relative form is made by removing the version-folder prefix, so it
                        // depends on the stored version naming this folder.
                        files.add(f.getAbsolutePath().replace(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", ""));
                        LogUtils.e("文件检测名字：" + files.toString());
                        continue;
                    }
                    System.out.println(path + "\\" + f.getName() + "\t<dir>");
                    listFiles(f, files);
                }
            }
        }
    }

    /**
     * Within the given folder, deletes the subdirectory with the smallest lastModified time, but
     * only when the folder has more than two entries. Example: folders 28, 29 and 30 lead to
     * deleting whichever was modified earliest; with only two entries nothing is removed.
     */
    public static void deleteLastFile(File path) {
        if (!path.exists()) {
            //不存在
        } else {
            if (path.isDirectory()) {
                String fileName[] = path.list();
                if (fileName != null) {
                    // The count includes plain files as well as folders, while only folders are
                    // candidates for deletion.
                    if (fileName.length > 2) {
                        Map<File, Long> times = new HashMap<>();
                        for (int i = 0; i < fileName.length; i++) {
                            File f = new File(path, fileName[i]);
                            if (f.isDirectory()) {
                                times.put(f, f.lastModified());
                            }
                        }
                        long time = 0;
                        File earliestFile = null;
                        // The first entry seeds the minimum, and each later entry with an earlier
                        // time replaces it.
                        for (File f : times.keySet()) {
                            if (time == 0) {
                                time = times.get(f);
                                earliestFile = f;
                            } else if (time > times.get(f)) {
                                time = times.get(f);
                                earliestFile = f;
                            }
                        }
                        try {
                            FileUtils.deleteFileOrDirectory(earliestFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when the file is absent or its MD5 equals the stored checksum, and false
     * otherwise.
     */
    public static boolean sign(File file, String sign) {
        if (!file.exists()) {
            //不存在
            return true;
        } else {
            String md5 = MD5.getMD5(file);
            // The comparison is exact, so the checksum must use the same case and hex form that
            // MD5.getMD5 returns.
            if (!sign.equals(md5)) {
                //文件已损坏
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Returns true when some listed file path ends with the last segment of the given path. Paths
     * with the literal prefix tested below and any exception return false.
     */
    public static boolean checkIn(String path) {
        try {
            if (path.startsWith("file:///android_assets")) {
                return false;
            } else {
                if (fileLists.size() == 0) {
                    fileLists = DbSeeionHelper.getInstance().getFileList();
                }
                // Only the last path segment is used. Example: ".../30/js/app.js" gives "app.js",
                // which matches a row "js/app.js"; endsWith is a plain suffix test, so "p.js"
                // would match it too.
                String[] items = path.split("/");
                int count = 0;
                for (int i = 0; i < fileLists.size(); i++) {
                    if (fileLists.get(i).getFile().endsWith(items[items.length - 1])) {
                        count++;
                        break;
                    }
                }
                if (count == 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 根据传入的文件URL将其下载到指定的路径
     *
     * @return 下载的文件
     */
    public static File downLoadFile(String fileUrl, String localFilePath, String fileName) {
        // Skips the download when the final file already exists. Otherwise it streams into
        // "<name>.tmp" and renames that on success, so a partial download never carries the final
        // name that the exists check accepts. Returns null on any failure.
        Log.e("下载的url", fileUrl);
        Log.e("baidudownload下载中", localFilePath + "/" + fileName);
        File tempFile = new File(localFilePath + "/" + fileName);
        File partFile = new File(localFilePath + "/" + fileName + ".tmp");
        if(tempFile.exists()){
            return tempFile;
        }
        try {
            URL myURL = new URL(fileUrl);
            try {
                HttpURLConnection conn = (HttpURLConnection) myURL
                        .openConnection();
                // getInputStream opens the connection itself, so the later connect() does nothing
                // more. For error statuses HttpURLConnection throws IOException from
                // getInputStream, which the catch below handles.
                InputStream is = conn.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(partFile);
                byte[] tempByte = new byte[256];
                conn.connect();
                int res = conn.getResponseCode();
                // A status of 400 or more closes and removes the partial file and returns null
                // without reading.
                if (res >= 400) {
                    fileOutputStream.close();
                    partFile.delete();
                    return null;
                }
                while (is != null) {
                    Log.e("baidudownload下载中", localFilePath + "/" + fileName);
                    int doneByte = is.read(tempByte);
                    // read returns -1 at end of stream; a zero count also ends the loop.
                    if (doneByte <= 0) {
                        break;
                    }
                    fileOutputStream.write(tempByte, 0, doneByte);
                }
                conn.disconnect();
                fileOutputStream.close();
                is.close();
                // If the rename fails, the temp file is removed and null is returned, so no final
                // file is left for the exists check.
                if (!partFile.renameTo(tempFile)) {
                    partFile.delete();
                    return null;
                }
                Log.e("baidudownload下载完成", localFilePath + "/" + fileName);
            } catch (IOException e) {

                // Any IOException while connecting or copying removes the partial file and returns
                // null.
                Log.e("baidudownload下载失败", "");
                partFile.delete();
                e.printStackTrace();
                return null;
            }
            return tempFile;
        } catch (MalformedURLException e) {

            // A malformed URL fails before any file is created, so there is nothing to delete.
            Log.e("baidudownload下载失败", "");
            e.printStackTrace();
            return null;
        }
    }
}
