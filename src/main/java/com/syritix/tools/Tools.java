/*
 * Static helpers for the app's navigation, language and channel preferences, book downloads and
 * asset imports. URL routing (openWebIntent, openBroActivity, openBroActivityWithSex) matches link
 * patterns to native screens and sends anything else to BroActivity or BrowserActivity, depending
 * on OfflineUtils.canLoad. A book download runs downloadZip, then downLoadFile, ZipTool.upZipFile
 * and saveChapterInTextFileString, which calls saveChapterFile for each chapter and updates
 * download progress in DbSeeionHelper. importBook copies bundled asset books into the book folder
 * and database. The shared state is the SharedPreferences keys "lanager", "sex_flag_key" and
 * "select_class_id*", plus the static import flags.
 */
package com.syritix.tools;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.browser.BrowserActivity;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.BookEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.DownloadEntity;
import com.syritix.entity.Language;
import com.syritix.entity.LocalBookEntityJson;
import com.syritix.entity.RegisterResponse;
import com.syritix.entity.SimplifiedChinese;
import com.syritix.entity.TraditionalChinese;
import com.syritix.entity.db.BookChapter;
import com.syritix.event.Event;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.OfflineUtils;
import com.syritix.newoffline.web.BroActivity;
import com.syritix.ui.activity.AllCommentActivity;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.CommentDetailActivity;
import com.syritix.ui.activity.FullScreenAdsActivity;
import com.syritix.ui.activity.GoCommentActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.JingPinActivity;
import com.syritix.ui.activity.RankActivity;
import com.syritix.ui.activity.SearchActivity;
import com.syritix.utils.Base64;
import com.syritix.utils.EventTool;
import com.syritix.utils.FileUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.LanguageUtil;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;
import com.syritix.utils.SharedPreferencesUtil;
import com.syritix.utils.SupportLanguageUtil;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;

public class Tools {
    /**
     * Opened while the class is being loaded, so MyApplication.getMyApplication() must already
     * return the application before any Tools member is first used.
     */
    private static SharedPreferences adsConfig = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
    /**
     * The three system property keys that CheckDeviceIsXiaoMi looks up in build.prop; the presence
     * of any one of them makes that method return true.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    /**
     * Storage permissions checked by lacksPermissions; the array is public and mutable, so callers
     * can also pass it to a permission request.
     */
    public static String[] permissionsREAD = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,

    };

    /**
     * 根据链接生成跳转的Intent
     */
    public static Intent openWebIntent(Context context, String url) {
        // Returns null for a null or empty link, so callers must check the result before starting
        // it.
        if ((url == null) || (url.length() == 0)) {
            return null;
        }
        // Relative paths get the API base prefixed. The test is a substring match, so a URL that
        // already contains the base anywhere is left unchanged.
        if (!url.contains(Constant.API_BASE_URL)) {
            url = Constant.API_BASE_URL + url;
        }
        // Any link containing "books/" followed by digits (e.g. "x/books/123.html") opens the
        // native detail screen with the full URL instead of a web page.
        if (Pattern.compile("books/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, BookDeatailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.putExtra("book_detail_url", url);
            return intent;
        }

        Log.e("gotourl", url);
        if (!url.contains("P30")) {
            url = HttpUtils.buildP30(url);
        }
        url = HttpUtils.buildP30(url);
        Intent intent = null;
        // When OfflineUtils reports a local copy, BroActivity gets the URL rewritten by
        // OfflineUtils.getUrl; otherwise BrowserActivity loads the online URL.
        if (OfflineUtils.canLoad(url)) {
            intent = new Intent(context, BroActivity.class);
            intent.putExtra("go_url", OfflineUtils.getUrl(url));
        } else {
            intent = new Intent(context, BrowserActivity.class);
            intent.putExtra("go_url", url);
        }
        // NEW_TASK lets a non-Activity context start the returned intent; EXCLUDE_FROM_RECENTS
        // keeps the page out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        return intent;
    }

    /**
     * Returns the first clipboard item's text URL-encoded, or "" when there is no clipboard
     * service, no clip, no text, or any exception occurs.
     */
    public static String getPasteString(Context context) {
        System.out.println("zzzzzzz");
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip == null)
                return "";
            ClipData data = clip.getPrimaryClip();
            if (data == null)
                return "";
            // Only item 0 is read; any further clip items are ignored.
            ClipData.Item item = data.getItemAt(0);
            if (item == null || item.getText() == null)
                return "";
            String str = item.getText().toString();
            System.out.println("剪贴板信息+" + str);
            // Text longer than 50 characters is dropped, so the method encodes "" and returns "".
            if (str.length() > 50) {
                str = "";
            }

            // The one-argument URLEncoder.encode uses the platform default charset; "a b" becomes
            // "a+b".
            return URLEncoder.encode(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Formats the current time as year-month-day, using the device's default time zone and locale.
     */
    public static String formatCurrentDay() {
        long nowtime = System.currentTimeMillis();
        Date date = new Date(nowtime);  //获取当前系统时间
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    /**
     * 判断是否缺少权限
     */
    public static boolean lacksPermissions(Context mContexts) {
        // Stops at the first permission that is denied, so it returns true as soon as either
        // storage permission is missing.
        for (String permission : permissionsREAD) {
            if (lacksPermission(mContexts, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否缺少权限
     */
    private static boolean lacksPermission(Context mContexts, String permission) {
        // Only PERMISSION_DENIED counts as missing; any other result counts as granted.
        return ContextCompat.checkSelfPermission(mContexts, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /**
     * Builds the MD5 digest of the string's bytes in the platform default charset and returns it
     * as 32 uppercase hex characters.
     */
    public static String Md5(String encryptinfo) {
        MessageDigest md5 = null;
        String encryptdInfo = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            md5.update(encryptinfo.getBytes());
            //摘要转化为16进制;
            byte[] b = md5.digest();
            StringBuffer buffer = new StringBuffer("");
            for (int offset = 0, i = 0; i < b.length; i++) {
                // Java bytes are signed, so adding 256 maps them to 0..255: byte -1 becomes 255
                // and prints "ff".
                offset = b[i];
                if (offset < 0) offset += 256;
                // Values below 16 get a leading zero so every byte takes two hex digits: 10
                // becomes "0a", not "a".
                if (offset < 16)
                    buffer.append("0");
                buffer.append(Integer.toHexString(offset));
                // The snapshot is rebuilt on every pass, so after the last byte it holds the full
                // digest.
                encryptdInfo = buffer.toString();
            }
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        }

        // Uppercases the hex, so "0aff…" is returned as "0AFF…".
        return encryptdInfo.toUpperCase();
    }

    /**
     * Reads build.prop from the system root directory; if that file can't be read, the IOException
     * is printed and the method returns false.
     */
    public static boolean CheckDeviceIsXiaoMi() {
        boolean bIsMIUI = false;
        final Properties prop = new Properties();
        try {
            prop.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
            bIsMIUI = (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null);
        } catch (final IOException e) {
            e.printStackTrace();
        }
        return bIsMIUI;
    }

    /**
     * Compares Build.MANUFACTURER with a fixed string, ignoring case, and logs the outcome; it
     * does not read any system properties.
     */
    public static boolean isMIUI() {
        try {
            //获取系统厂商信息
            if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
                Log.e("system--" + "?", "是小米");
                return true;
            } else {
                Log.e("system--" + "?", "不是小米");
                return false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Returns 1 when the package owns the top activity of the first running task, 2 when it owns
     * the top activity of any of up to 20 listed tasks, and 3 otherwise.
     */
    public static int getAppSatus(Context context, String pageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);
        // 应用程序位于堆栈的顶层
        if (list.get(0).topActivity.getPackageName().equals(pageName)) {
            return 1;
        }
        // 应用程序位于堆栈的底层
        for (ActivityManager.RunningTaskInfo info : list) {
            if (info.topActivity.getPackageName().equals(pageName)) {
                return 2;
            }
        }
        // 应用程序已经不在任务栈了
        return 3;
    }

    /**
     * 根据当前所处阅读器的语言设置相应的阅读器语言字符串
     */
    public static String convertToReadCurrentLanguage(String content) {
        // Only the country is compared with Locale.SIMPLIFIED_CHINESE's "CN". A CN locale converts
        // the content to simplified; every other locale, including non-Chinese ones, converts it
        // to traditional.
        if (getCurrentLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return LanguageUtil.traditionalToSimple(content);
        } else {
            return LanguageUtil.simpleToTraditional(content);
        }
    }

    /**
     * 根据当前所处语言转换为相应的语言字符串
     */
    public static String convertToCurrentLanguage(String content) {
        // Uses the same "lanager"-based locale test as convertToReadCurrentLanguage, so both
        // methods give the same output for the same content.
        if (getCurrentLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return LanguageUtil.traditionalToSimple(content);
        } else {
            return LanguageUtil.simpleToTraditional(content);
        }
    }

    public static Locale getCurrentLanguage(Context context) {
        // The literal string "null" marks an unset preference. A stored "zh" means simplified, and
        // any other stored value, such as "zh-hant" from changeLanage, means traditional.
        String currentLanguage = SharedPreferencesUtil.getInstance()
                .getString("lanager", "null");
        Locale currentLanguagesLanguage;
        if (currentLanguage.equals("null")) {
            Log.e("获取首选", "获取首选文字");
            // Without a saved choice, API 24 and later use the system's first preferred language
            // from SupportLanguageUtil; older versions use the current configuration locale.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguagesLanguage = SupportLanguageUtil.getSystemPreferredLanguage();//系统支持的第一种语言
            } else {
                currentLanguagesLanguage = context.getResources().getConfiguration().locale;//当前应用
            }
        } else if (currentLanguage.equals("zh")) {
            currentLanguagesLanguage = Locale.SIMPLIFIED_CHINESE;
            Log.e("获取首选", "简体文字");
        } else {
            currentLanguagesLanguage = Locale.TRADITIONAL_CHINESE;
            Log.e("获取首选", "繁体文字");
        }
        return currentLanguagesLanguage;
    }

    public static Locale getCurrentLanguageRead(Context context){
        // Same decision as getCurrentLanguage, but read from the "zh_read_new" key.
        String currentLanguage = SharedPreferencesUtil.getInstance()
                .getString("zh_read_new", "null");
        Locale currentLanguagesLanguage;
        if (currentLanguage.equals("null")) {
            Log.e("获取首选", "获取首选文字");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguagesLanguage = SupportLanguageUtil.getSystemPreferredLanguage();//系统支持的第一种语言
            } else {
                currentLanguagesLanguage = context.getResources().getConfiguration().locale;//当前应用
            }
        } else if (currentLanguage.equals("zh")) {
            currentLanguagesLanguage = Locale.SIMPLIFIED_CHINESE;
            Log.e("获取首选", "简体文字");
        } else {
            currentLanguagesLanguage = Locale.TRADITIONAL_CHINESE;
            Log.e("获取首选", "繁体文字");
        }
        return currentLanguagesLanguage;
    }


    /**
     * 获取当前语言环境
     * 当前语言环境一般只存在俩种——简/繁
     */
    public static Language getCurrentLanguage2(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // The "language" preference holds a JSON object that maps a user uid (as a string) to a
        // language tag.
        String json = SharedPreferencesUtil.getInstance().getString("language");
        Type type = new TypeToken<HashMap<String, String>>() {
        }.getType();
        Language language = null;
        try {
            HashMap<String, String> map = new Gson().fromJson(json, type);
            // A missing or empty preference parses to null and is replaced with an empty map, so
            // the lookup below yields null rather than throwing.
            if (map == null) {
                map = new HashMap<>();
            }
            if (MyApplication.getMyApplication().getUserEntity(context) == null) {
                MyApplication.getMyApplication().getUserEntity(context);
            }
            // If getUserEntity returns null here, the NullPointerException is caught below,
            // language stays null and the locale fallback decides the result.
            String tag = map.get("" + MyApplication.getMyApplication().getUserEntity(context).uid);
            if (!TextUtils.isEmpty(tag)) {
                // A tag equal to SimplifiedChinese's tag selects simplified; any other non-empty
                // tag selects traditional.
                language = tag.equals(new SimplifiedChinese().getTag()) ? new SimplifiedChinese() : new TraditionalChinese();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (language != null) { // 用户已有保存语言
            // Returns a fresh instance chosen by isSimple() rather than the object built above.
            return language.isSimple() ? new SimplifiedChinese() : new TraditionalChinese();
        } else { // 用户尚未保存语言，判断是否在中国，是则为简体否则为繁体
            // Without a saved tag, both language and country of the configuration locale must
            // equal Language.SIMPLE's for simplified; zh_TW or en_US give traditional.
            return (config.locale.getLanguage().equals(Language.SIMPLE.getLanguage())
                    && config.locale.getCountry().equals(Language.SIMPLE.getCountry())) ? new SimplifiedChinese() :
                    new TraditionalChinese();
        }
    }

    /**
     * 改变字符显示情况
     */
    public static void changeLanage(String language) {
        // Writes the key that getCurrentLanguage, getCurrentReadLanguage and the convert methods
        // read; pass "zh" for simplified, and any other value reads back as traditional.
        SharedPreferencesUtil.getInstance().putString("lanager", language);
    }

    /**
     * 获取字符显示情况
     */
    public static String getLanage() {
        String language = null;
        Locale locale = getCurrentLanguage(MyApplication.getMyApplication());
        // Maps the locale back to the codes changeLanage stores, so a "zh" round trip stays "zh"
        // and an unset preference resolves through the system locale.
        if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            language = "zh";
        } else {
            language = "zh-hant";
        }

        return language;
    }

    public static String getReadLanage() {
        // Returns the same value as getLanage, so it follows the "lanager" key.
        return getLanage();
    }

    public static boolean isCurrentBoy() {
        // True only when the stored channel flag is exactly "nan"; null or any other value counts
        // as not boy.
        if ("nan".equals(MyApplication.getMyApplication().getSexFlag(MyApplication.getMyApplication()))) {
            return true;
        }
        return false;
    }

    public static String getSelectClassid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        // Returns "" when no class id has been saved in "select_class_id_file".
        return sharedPreferences.getString("select_class_id", "");
    }

    /**
     * Extracts the id between "books/" and the first dot, e.g. "x/books/123.html" splits into
     * ["x/", "123.html"] and then gives "123".
     */
    public static String fromUrlGetBid(String url) {
        if (url == null || url.length() == 0) {
            return "";
        }
        String bid = "";
        String[] splits = url.split("books/");
        // No "books/" in the URL returns "".
        if (splits.length < 2) {
            return "";
        }
        // Only exactly one "books/" is handled; a URL containing it twice splits into three parts
        // and returns "".
        if (splits.length == 2) {
            splits = splits[1].split("\\.");
            if (splits.length < 1) {
                return "";
            }
            bid = splits[0];
        }
        System.out.println("匹配的bid" + bid);
        return bid;
    }

    public static void openBookDetailActivity(Context context, String bid) {
        // A null context is ignored silently, so no activity is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, BookDeatailActivity.class);
        intent.putExtra("bid", bid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

    /**
     * 根据链接打开对应的页面
     */
    public static void openBroActivity(Context context, String url) {
        // The branch order matters. "addcomment/5" also contains "comment/5", so the addcomment
        // test must come before the plain comment test; "commentdetail/1/2" does not contain
        // "comment/" and reaches its own branch.
        if (Pattern.compile("books/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, BookDeatailActivity.class);
            intent.putExtra("book_detail_url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        } else if (Pattern.compile("addcomment/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, GoCommentActivity.class);
            intent.putExtra("bid", fromAddcommentUrlGetBid(url));
            context.startActivity(intent);
        } else if (Pattern.compile("commentdetail/[0-9]+/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("bid", fromCommentDetailUrlGetBid(url));
            intent.putExtra("comment_id", fromCommentDetailUrlGetCommentID(url));
            context.startActivity(intent);
        } else if (Pattern.compile("comment/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, AllCommentActivity.class);
            intent.putExtra("bid", fromcommentUrlGetBid(url));
            context.startActivity(intent);
        } else if (url.contains("search.")) {
            try {
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        } else if (url.contains("ranklists.do")) {
            Intent intent = null;
            // With "position=home", the rank list opens in the full-screen page with a "source"
            // extra and NO_HISTORY, so it is not kept on the back stack; otherwise RankActivity
            // opens.
            if (url.contains("position=home")) {
                intent = new Intent(context, FullScreenAdsActivity.class);
                intent.putExtra("source", "ranklists.do");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            } else {
                intent = new Intent(context, RankActivity.class);
            }


            // The channel comes from the URL when it says "nan" or "nv"; otherwise it falls back
            // to the saved "sex_flag_key", defaulting to "nv".
            if (url.contains("sex_flag=nan")) {
                intent.putExtra("sex", "nan");
            } else if (url.contains("sex_flag=nv")) {
                intent.putExtra("sex", "nv");
            } else {
                intent.putExtra("sex", MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE)
                        .getString("sex_flag_key", "nv"));
            }
            context.startActivity(intent);
        } else {
            // Category pages get the channel through buildP30WithSex; anything other than
            // "sex_flag=nan" is treated as "nv".
            if (url.contains("category.do")) {
                if (url.contains("sex_flag=nan")) {
                    url = HttpUtils.buildP30WithSex(url, "nan");
                } else {
                    url = HttpUtils.buildP30WithSex(url, "nv");
                }
            }
            // The newbooks, jingpin and wanben links each open a native screen and return early.
            // Unlike ranklists, their channel defaults to "nv" instead of the saved preference.
            if (url.contains("newbooks.do")) {
                Intent intent = new Intent(context, FullScreenAdsActivity.class);
                intent.putExtra("source", "newbooks.do");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                if (url.contains("sex_flag=nan")) {
                    intent.putExtra("sex", "nan");
                } else {
                    intent.putExtra("sex", "nv");
                }
                context.startActivity(intent);
                return;
            }
            if (url.contains("jingpin.do")) {
                Intent intent = new Intent(context, JingPinActivity.class);
                if (url.contains("sex_flag=nan")) {
                    intent.putExtra("sex", "nan");
                } else {
                    intent.putExtra("sex", "nv");
                }
                context.startActivity(intent);
                return;
            }
            LogUtils.e("跳转url：" + url);
            // Paths starting with "/" get Constant.HOST_No prefixed. This runs after the newbooks
            // and jingpin checks, so only the later checks see the absolute URL.
            if (url.startsWith("/")) {
                url = Constant.HOST_No + url;
            }
            if (url.contains("wanben.do")) {
                Intent intent;
                intent = new Intent(context, FullScreenAdsActivity.class);
                intent.putExtra("source", "wanben.do");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                if (url.contains("sex_flag=nan")) {
                    intent.putExtra("sex", "nan");
                } else {
                    intent.putExtra("sex", "nv");
                }

                context.startActivity(intent);
                return;
            }
            if (url.contains("categoryjuhedetails")) {
                if (url.contains("sex_flag=nan")) {
                    url = HttpUtils.buildP30WithSex(url, "nan");
                } else {
                    url = HttpUtils.buildP30WithSex(url, "nv");
                }
            }
            // juhecategoryindex.do and taskcenter.do open the full-screen page only with
            // "position=home", passing the whole URL as "source"; without it they fall through to
            // the web view.
            if (url.contains("juhecategoryindex.do") && url.contains("position=home")) {
                Intent intent;
                intent = new Intent(context, FullScreenAdsActivity.class);
                intent.putExtra("source", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
                return;
            }

            if (url.contains("taskcenter.do") && url.contains("position=home")) {
                Intent intent;
                intent = new Intent(context, FullScreenAdsActivity.class);
                intent.putExtra("source", url);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                context.startActivity(intent);
                return;
            }

            if (url.contains("shudancenter.do")) {
                if (url.contains("sex_flag=nan")) {
                    url = HttpUtils.buildP30WithSex(url, "nan");
                } else {
                    url = HttpUtils.buildP30WithSex(url, "nv");
                }
            }

            // Reports the URL through EventTool before the web page opens.
            EventTool.submitClientActive(url);

            // buildP30 is applied to a copy, and the offline-or-online choice below mirrors
            // openWebIntent.
            String tempurl = HttpUtils.buildP30(url);
            Intent intent = null;
            if (OfflineUtils.canLoad(tempurl)) {
                intent = new Intent(context, BroActivity.class);
                intent.putExtra("go_url", OfflineUtils.getUrl(tempurl));
            } else {
                intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("go_url", tempurl);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);
        }
    }

    /**
     * 根据链接打开对应的页面，网页链接带上指定的频道
     */
    public static void openBroActivityWithSex(Context context, String url, String sex) {
        // The first four pattern checks and their order match openBroActivity; only the fallback
        // and the "usercenter" case differ.
        if (Pattern.compile("books/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, BookDeatailActivity.class);
            intent.putExtra("book_detail_url", url);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            context.startActivity(intent);

        } else if (Pattern.compile("addcomment/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, GoCommentActivity.class);
            intent.putExtra("bid", fromAddcommentUrlGetBid(url));
            context.startActivity(intent);

        } else if (Pattern.compile("commentdetail/[0-9]+/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, CommentDetailActivity.class);
            intent.putExtra("bid", fromCommentDetailUrlGetBid(url));
            intent.putExtra("comment_id", fromCommentDetailUrlGetCommentID(url));
            context.startActivity(intent);

        } else if (Pattern.compile("comment/[0-9]+").matcher(url).find()) {
            Intent intent = new Intent(context, AllCommentActivity.class);
            intent.putExtra("bid", fromcommentUrlGetBid(url));
            context.startActivity(intent);
        } else if (url.contains("usercenter")) {
            try {
                Intent intent = new Intent(context, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 4);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } catch (Exception e) {

            }
        } else {
            EventTool.submitClientActive(url);
            // Unlike openBroActivity, the caller's sex value is written into the web URL through
            // buildP30WithSex instead of plain buildP30.
            url = HttpUtils.buildP30WithSex(url, sex);
            Intent intent = null;
            if (OfflineUtils.canLoad(url)) {
                intent = new Intent(context, BroActivity.class);
                intent.putExtra("go_url", OfflineUtils.getUrl(url));
            } else {
                intent = new Intent(context, BrowserActivity.class);
                intent.putExtra("go_url", url);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            context.startActivity(intent);
        }
    }

    public static void switchBoyGril() {
        // Any flag that is not "nan", including null, switches to "nan"; only "nan" switches to
        // "nv".
        if (isCurrentBoy()) {
            Tools.saveSexFlag(MyApplication.getMyApplication(), "nv");
        } else {
            Tools.saveSexFlag(MyApplication.getMyApplication(), "nan");
        }
        // Posts Event.Switch on RxBus after the new flag is saved, so subscribers reading the flag
        // see the new value.
        RxBus.getInstance().post(new Event.Switch());
    }

    public static void saveSexFlag(Context context, String flag) {
        SharedPreferences.Editor editor = context.getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).edit();
        editor.putString("sex_flag_key", flag);
        System.out.println("保存了频道"+flag);
        // commit() writes synchronously, so the value is stored before switchBoyGril posts its
        // event.
        editor.commit();
    }

    /**
     * Posts an Event.LikeChange carrying the book id so that RxBus subscribers can react to the
     * change.
     */
    public static void LikeChange(String bid) {
        Event.LikeChange likeChange = new Event.LikeChange();
        likeChange.setString(bid);
        RxBus.getInstance().post(likeChange);
    }

    /**
     * The boy and girl channels keep separate class ids in the same preference file; each returns
     * "" when unset.
     */
    public static String getNanSelectClassid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        return sharedPreferences.getString("nan_select_class_id", "");
    }

    public static String getNvSelectClassid(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
        return sharedPreferences.getString("nv_select_class_id", "");
    }

    /**
     * 当用户未注册时，自动注册
     */
    public static void autoRegister() {
        String code = "";
        // A user entity with a non-empty usercode counts as registered, so the method returns
        // without any request.
        if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) != null) {
            code = MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode;
        }
        if (!TextUtils.isEmpty(code)) {
            Log.e("用户已经有数据", code);
            return;
        }
        String mClientId = MyApplication.getMyApplication().mClientId;
        // Registration also needs a client id; with none, nothing is sent.
        if (TextUtils.isEmpty(mClientId)) {
            return;
        }
        // The request runs on a new thread via RxUtil::toNewThreadSingle. The response string is
        // parsed into RegisterResponse and handed to autoregisterSucess, and parse errors are only
        // printed.
        RetrofitWithStringHelper.getService().autoRegister().compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            Log.e("自动注册", s);
            try {
                RegisterResponse registerResponse = new Gson(). fromJson(s, RegisterResponse.class);
                Log.e("保存用户信息", registerResponse.toString());
                MyApplication.getMyApplication().autoregisterSucess(registerResponse);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {
            Log.e("获取世纪大厦", "哈杜莎读书");
            throwable.printStackTrace();
        });

    }

    public static void changeReadLanage(boolean isSimple) {
        String language = null;
        // Stores "zh" or "zh-hant" under "zh_read"; the locale getters in this class read
        // "lanager" and "zh_read_new" instead.
        if (isSimple)
            language = "zh";
        else
            language = "zh-hant";

        SharedPreferencesUtil.getInstance().putString("zh_read", language);

    }

    /**
     * An instance method, so it needs a Tools object. It fetches book info and inserts it into the
     * shelf database when the request succeeds.
     */
    public void clientGetBookInfo(String bid) {
        RetrofitWithGsonHelper.getService().getBookInfo(bid).compose(RxUtil::toNewThreadSingle).subscribe(localBookEntityJson -> {
            DbSeeionHelper.getInstance().insertBookShelfToDB(localBookEntityJson);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    public static void startActivity(Intent intent, Activity activity) {
        activity.startActivity(intent);
        // The transition override follows startActivity, because the platform applies it to the
        // activity start that has just been requested.
        activity.overridePendingTransition(R.anim.slide_right_in, 0);
    }

    public static void finish(Activity activity) {
        // Only sets the exit animation; it does not finish the activity itself.
        activity.overridePendingTransition(0, R.anim.anim_right_out);
    }

    /**
     * 获取当前阅读器语言环境
     * 当前语言环境一般只存在俩种——简/繁
     */
    public static Locale getCurrentReadLanguage(Context context) {
        // Reads the same "lanager" key as getCurrentLanguage, so both methods return the same
        // locale.
        String currentLanguage = SharedPreferencesUtil.getInstance()
                .getString("lanager", "null");
        Locale currentLanguagesLanguage;
        if (currentLanguage.equals("null")) {
            Log.e("获取首选", "获取首选文字");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentLanguagesLanguage = SupportLanguageUtil.getSystemPreferredLanguage();//系统支持的第一种语言
            } else {
                currentLanguagesLanguage = context.getResources().getConfiguration().locale;//当前应用
            }
        } else if (currentLanguage.equals("zh")) {
            currentLanguagesLanguage = Locale.SIMPLIFIED_CHINESE;
            Log.e("获取首选", "简体文字");
        } else {
            currentLanguagesLanguage = Locale.TRADITIONAL_CHINESE;
            Log.e("获取首选", "繁体文字");
        }
        return currentLanguagesLanguage;
    }

    /**
     * 根据当前阅读器所处语言将content转换为相应的语言字符串
     */
    public static String convertToCurrentReadLanguage(String content) {
        // CN selects simplified and every other country selects traditional, the same rule as
        // convertToCurrentLanguage.
        if (getCurrentReadLanguage(MyApplication.getMyApplication()).getCountry()
                .equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
            return LanguageUtil.traditionalToSimple(content);
        } else {
            return LanguageUtil.simpleToTraditional(content);
        }
    }

    /**
     * Runs the network download on the calling thread, so it must not be called on the main
     * thread, where Android throws NetworkOnMainThreadException. A null entity returns at once.
     */
    public static void downloadZip(BookEntity bookEntity, boolean onfree, int chapterid) {
        if (bookEntity == null) {
            return;
        }
        try {
            String protocol = null;
            int freeFlag = 0;
            // Three URL templates: free-only chapters (freeFlag 1, not passed through buildP30),
            // the whole book when chapterid is 0, or the rest of the book starting at chapterid.
            // Every template gets "&batch=1".
            if (onfree) {
                protocol = Constant.PROTOCOL_BUYFREE.replace("{bid}", bookEntity.getData().getSiteBookID());
                protocol += "&batch=1";
                // 设置下载标志（是否为只下载可免费阅读的章节，1是，0否）
                freeFlag = 1;
            } else {
                if (chapterid == 0) {
                    protocol = Constant.PROTOCOL_BUYALL.replace("{bid}", bookEntity.getData().getSiteBookID());
                    protocol += "&batch=1";
                    protocol = HttpUtils.buildP30(protocol);
                } else {
                    protocol = Constant.PROTOCOL_REMAIN_DOWNLOAD.replace("{bid}", bookEntity.getData().getSiteBookID());
                    protocol = protocol.replace("{chid}", Integer.toString(chapterid));
                    protocol += "&batch=1";
                    protocol = HttpUtils.buildP30(protocol);
                }
                // 设置下载标志（是否为只下载可免费阅读的章节，1是，0否）
                freeFlag = 0;
            }

            System.out.println("下载的连接"+protocol);
            // Integer.parseInt on the site book id throws for a non-numeric id; the outer catch
            // swallows it, so nothing is recorded or downloaded.
            DbSeeionHelper.getInstance().setDownload(Integer.parseInt(bookEntity.getData().getSiteBookID()), 1, 0, bookEntity.getData().getName(), "", freeFlag, bookEntity.getData().getImageUrl(), 0, 0);
            // 第一次进入执行下载操作
            DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 0);
            downLoadFile(protocol);

            String zipFilePath = Constant.PATH_DATA + "/tmp.zip";
            File mZipFile = new File(zipFilePath);
            // Status 3 is stored when the zip is missing or unzipping fails; status 1 is stored
            // later by saveChapterInTextFileString after the last chapter.
            if (!mZipFile.exists()) {
                // 下载失败
                DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);
            } else {
                // 解压json文件

                try {
                    ZipTool.upZipFile(mZipFile, Constant.PATH_DATA);
                    if (mZipFile.exists()) {
                        // The zip is deleted once unpacked, so a later download starts from an
                        // absent file.
                        mZipFile.delete();
                    }
                    String jsonFilePath = Constant.PATH_DATA + "/" + bookEntity.getData().getSiteBookID() + ".txt";
                    File mTxtFile = new File(jsonFilePath);
                    // Parsing and storing the unpacked "<siteBookId>.txt" happens on a background
                    // thread, so downloadZip returns before the chapters are saved.
                    saveChapterInTextFileString(bookEntity, mTxtFile, 0);
                } catch (IOException e) {
                    DbSeeionHelper.getInstance().setDownloadStatus(bookEntity.getData().getSiteBookID(), 3);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales only the alpha channel and truncates: alpha 255 with ratio 0.5 gives 127 while red,
     * green and blue stay unchanged.
     */
    public static int changeAlpha(int color, float ratio) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        int a = Color.alpha(color);
        int newa = (int) (a * ratio);
        return Color.argb(newa, r, g, b);
    }

    /**
     * Builds an opaque grey with equal channels: 0 gives black, 255 white and 128 gives
     * 0xFF808080.
     */
    public static int White2Black(int value) {
        return Color.rgb(value, value, value);
    }

    /**
     * Joins all lines with no separators, so chapter boundaries must come from an explicit marker,
     * not from line breaks. A null file gives "", and read errors return whatever was read before
     * the failure.
     */
    public static synchronized String readTxtFile(File file) {
        StringBuilder textBuilder = new StringBuilder();
        try {
            if (file != null) {
                BufferedReader reader = new BufferedReader(new FileReader(
                        file));
                String read;
                while ((read = reader.readLine()) != null) {
                    textBuilder.append(read);
                }
                reader.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return textBuilder.toString();
    }

    /**
     * The synchronized lock is held only while the thread is started, not while the chapters are
     * parsed and stored.
     */
    public static synchronized void saveChapterInTextFileString(final BookEntity book, final File file, final long filesize) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String data = readTxtFile(file);
                // The text file holds one JSON chapter object per segment, separated by this
                // marker.
                String[] split = data.split("<!!#chapter_split#!!>");
                Gson gson = new Gson();
                System.out.println(" 保存的章节数" + split.length);
                DownloadEntity downloadEntity = DbSeeionHelper.getInstance().getDownLoadEntity(book.getData().getSiteBookID());


                // When no download record exists, 2 is passed as the onlyfree value in place of
                // the record's flag.
                int onlyfree = 2;
                if (downloadEntity != null) {

                    onlyfree = downloadEntity.getOnlyfree();
                }
                // 写入数据库
                for (int i = 0; i < split.length; i++) {
                    try {
                        ChapterEntity chapterEntity = gson.fromJson(split[i], new TypeToken<ChapterEntity>() {
                        }.getType());
                        // Progress positions are 1-based: with 3 segments, the records become 1/3,
                        // 2/3 and 3/3.
                        int pos = i + 1;

                        ChapterEntity currentChapter = gson.fromJson(split[i], new TypeToken<ChapterEntity>() {
                        }.getType());
                        // The database and the chapter file name use ID, so it is copied from the
                        // parsed Chapter_ID first.
                        chapterEntity.ID = chapterEntity.Chapter_ID;
                        // 保存章节文本
                        saveChapterFile(book, chapterEntity);

                        // 插入本地数据库
                        DbSeeionHelper.getInstance().insertChapter(chapterEntity);
                        DbSeeionHelper.getInstance().setDownload(Integer.parseInt(book.getData().getSiteBookID()), split.length, pos, book.getData().getName(), currentChapter.Chapter_ID + "", onlyfree, book.getData().getImageUrl(), filesize, 0);
                        // The status changes to 1 and the text file is deleted only when the final
                        // segment is saved. If that segment fails to parse, both steps are
                        // skipped.
                        if (pos == split.length) {
                            DbSeeionHelper.getInstance().setDownloadStatus(book.getData().getSiteBookID(), 1);
                            if (file.exists()) {
                                file.delete();
                            }
                        }

                    } catch (Exception e) {
                        // A failing segment is printed and skipped; the loop continues with the
                        // next one.
                        System.out.print(e.getMessage());
                    }
                }
                // The success event is posted after the loop whatever happened to individual
                // segments.
                Event.DownloadSucess downloadSucess = new Event.DownloadSucess();
                downloadSucess.setBid(book.getData().getSiteBookID());
                RxBus.getInstance().post(downloadSucess);

            }
        }).start();
    }

    /***
     * 保存已经下载的章节
     */
    public static File saveChapterFile(BookEntity book, ChapterEntity chapter) {
        // Writes to "book/<data.ID>/<chapter.ID>.sht" and returns the file; null is returned for
        // null inputs or for names that isPlainFileName rejects.
        if ((book == null) || (chapter == null)) {
            return null;
        }
        String bookDirName = String.valueOf(book.getData().ID);
        String BOOK_WRITE_DIR = "book/" + bookDirName;

        String chapterFileName = chapter.ID + ".sht";
        // Keeps both names as single path components, so "12.sht" is written but an id that
        // produces "../x.sht" is refused.
        if (!isPlainFileName(bookDirName) || !isPlainFileName(chapterFileName)) {
            return null;
        }

        FileUtils mFileUtils = new FileUtils();
        ByteArrayInputStream stream = null;
        File f = null;
        // A chapter with empty content is stored as the lost-chapter prompt string, with its HTML
        // markup removed, in place of text.
        if ((chapter.Content == null) || (chapter.Content.length() == 0)) {
            // 如果下载的内容为空
            stream = new ByteArrayInputStream(Html.fromHtml(MyApplication.getMyApplication().getString(R.string.reading_error_prompt_lostchapter_error)).toString().getBytes());
            f = mFileUtils.WriteFile(BOOK_WRITE_DIR, chapterFileName, stream);
        } else {
            try {
                // Non-empty content is Base64 text; the decoded bytes are written unchanged as the
                // chapter file.
                byte[] bre = Base64.decode(chapter.Content);
                stream = new ByteArrayInputStream(bre);
            } catch (UnsupportedEncodingException e) {
            }

            f = mFileUtils.WriteFile(BOOK_WRITE_DIR, chapterFileName, stream);
        }
        return f;
    }

    /**
     * Rejects null, empty, "." and "..", and any name containing '/', '\\' or a NUL character.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0
                && name.indexOf('\0') < 0;
    }

    /**
     * 下载文件
     */
    public static File downLoadFile(String path) {

        File f = null;

        // The archive always goes to the same file name under Constant.PATH_DATA, and any earlier
        // copy is deleted first.
        String fileAddress = Constant.PATH_DATA + "tmp.zip";

        if (!new File(Constant.PATH_DATA).exists()) {
            // mkdir creates only the last directory level, so the parent of PATH_DATA must already
            // exist.
            new File(Constant.PATH_DATA).mkdir();
        }

        f = new File(fileAddress);
        if (f.exists()) {
            f.delete();
        }

        try {
            URL url = new URL(path);
            try {
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // getInputStream opens the connection itself, and HttpURLConnection throws an
                // IOException for error statuses, which ends in the null return below.
                InputStream inputStream = conn.getInputStream();
                FileOutputStream fos = new FileOutputStream(f);

                byte buf[] = new byte[256];

                conn.connect();
                // Any status of 400 or higher returns null without reading the body.
                if (conn.getResponseCode() >= 400) {
                    return null;
                }

                while (inputStream != null) {
                    int numread = inputStream.read(buf);
                    // Copies 256-byte chunks until read returns -1 (or 0), which ends the loop.
                    if (numread <= 0) {
                        break;
                    } else {
                        fos.write(buf, 0, numread);
                    }
                }

                conn.disconnect();

                fos.close();
                inputStream.close();
            } catch (IOException ex) {
                f = null;
                return null;
            }
        } catch (MalformedURLException ex) {
            // A malformed URL also ends with a null result.
            f = null;

        }

        return f;
    }

    /**
     * 获取当前运行包下的config.properties信息
     */
    public static String getConfigProperties(String value) {
        // Returns the trimmed value of the key from the assets file config.properties. A missing
        // file or missing key (trim on null) is caught and returns null.
        Properties props = new Properties();
        String str = null;
        try {
            // 读取属性文件config.properties
            InputStream in = FileUtils.openAssetFile(MyApplication.getMyApplication(), "config.properties");
            props.load(in); ///加载属性列表
            str = props.getProperty(value).trim();
        } catch (Exception e) {
            str = null;
        }
        return str;
    }

    /**
     * Set to false while importBook runs; every return path of importBook sets it back to true.
     */
    public static boolean mIsImportBookFinished = true;
    /**
     * Holds the number of entries listed under the channel's asset folder during the last import.
     */
    public static int mImportBookCount = 1;

    /**
     * 导入到本地，返回最后处理的书籍ID
     */
    public static int importBook(Context context, Handler syncHandler) {
        // Returns the id of the last book whose first chapter was copied, the id of a book that
        // failed partway, or 0 when nothing was imported.
        AssetManager am = MyApplication.getMyApplication().getAssets();
        // 设置”正在导入本地书籍“状态为false
        mIsImportBookFinished = false;
        int success = 0;
        MyApplication app = MyApplication.getMyApplication();
        // Loads the favourites and misc data before the import, so saveMiscDATA at the end writes
        // over up-to-date values.
        app.getFavDATA(context);
        app.getMiscDATA(context);
        String sexFlag = app.getSexFlag(MyApplication.getMyApplication());
        if (sexFlag == null) {
            mIsImportBookFinished = true;
            return success;
        }
        String BOOK_DIR;
        // The channel flag chooses the asset folder; a null flag or anything other than "nan" or
        // "nv" imports nothing.
        if (sexFlag.equals("nan")) {
            BOOK_DIR = "book/nan/";
        } else if (sexFlag.equals("nv")) {
            BOOK_DIR = "book/nv/";
        } else {
            mIsImportBookFinished = true;
            return success;
        }

        InputStream inputStream = null;
        ArrayList<String> listBookSource = new ArrayList<String>();
        ArrayList<String> listChapterSource = new ArrayList<String>();
        ArrayList<Integer> listChapterSourceSize = new ArrayList<Integer>();
        FileUtils mFileUtils;
        String[] files;
        try {
            mFileUtils = new FileUtils();
            // am.list needs the folder without its trailing slash: "book/nan/" becomes "book/nan".
            String src_dir = BOOK_DIR.substring(0, BOOK_DIR.length() - 1);
            System.out.println("....mmm-->" + src_dir);
            files = am.list(src_dir);
            System.out.println("....mmm-->" + files.length);
            if (files == null) {
                mIsImportBookFinished = true;
                return success;
            }
            mImportBookCount = files.length;
        } catch (Exception ex) {
            // 设置导入本地书籍标志
            mIsImportBookFinished = true;
            return 0;
        }

        try {
            for (String fileName : files) {
                // 标记导入中的书籍为嵌入书籍
                MyApplication.mImportEmbeddedBook = true;
                // 当前的源文件路径
                String src_file = BOOK_DIR + fileName;
                // 当前的目标文件夹
                String BOOK_WRITE_DIR = "book/" + fileName;
                // Each asset subfolder name must be a numeric book id. A non-numeric name is
                // caught by the outer handler and ends the whole import.
                int id = Integer.parseInt(fileName);
                try {
                    Log.i("", "importBook: " + id);

                    // Adds each imported book to the user's favourites through the network.
                    getCollcetion(id);

                    final String[] names = am.list(src_file);
                    String chapterid = "";
                    // In each ".txt" asset, the first line is the book JSON and the second is the
                    // chapter list JSON.
                    for (String name : names) {
                        if (!name.endsWith(".txt")) {
                            continue;
                        }
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(am.open(src_file + "/" + name)));
                        String strJsonBook = bufferedReader.readLine();
                        if (strJsonBook != null) {
                            listBookSource.add(strJsonBook);
                        }

                        final String chapterSource = bufferedReader.readLine();
                        if (chapterSource != null) {
                            //章节目录保存到本地
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("写入文件", "" + chapterSource);
                                    insertChapterList(context, id, chapterSource);
                                }
                            }).start();

                            listChapterSource.add(chapterSource);
                            // The chapter count is the folder's entry count minus two;
                            // insertChapterEntity later caps it at the parsed list size. For
                            // example, 12 entries give 10.
                            listChapterSourceSize.add(names.length - 2);

                            // 从章节目录中取出第一个章节ID
                            int start = chapterSource.indexOf("\"Chapter_ID\":\"");
                            if (start > 0) {
                                start += 14;
                                if (chapterSource.length() > start) {
                                    String rest = chapterSource.substring(start);
                                    int end = rest.indexOf("\"");
                                    if (end < rest.length()) {
                                        chapterid = rest.substring(0, end);
                                    } else {
                                        chapterid = "";
                                    }
                                }
                            }
                        }
                        bufferedReader.close();
                    }
                    // Without an id from the catalog, findFirstChapterId supplies 0, and "0.sht"
                    // is opened.
                    if (chapterid.length() <= 0) {
                        chapterid = Integer.toString(findFirstChapterId(context, id));
                    }
                    // The first chapter is copied synchronously, so it is on disk when importBook
                    // returns; the other ".sht" files are copied on a background thread.
                    inputStream = am.open(src_file + "/" + chapterid + ".sht");
                    mFileUtils.WriteFile(BOOK_WRITE_DIR, chapterid + ".sht", inputStream);
                    success = id;
                    final String firstChapterId = chapterid;
                    // 其余章节文件在后台复制
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            FileUtils mFileUtils = new FileUtils();
                            for (String name : names) {
                                if (name.endsWith(".sht")) {
                                    // Files whose name starts with the first chapter id are
                                    // skipped, since that file was already copied.
                                    if (name.startsWith(firstChapterId)) {
                                        continue;
                                    }
                                    try {
                                        mFileUtils.WriteFile(BOOK_WRITE_DIR, name, am.open(src_file + "/" + name));
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    };
                    new Thread(runnable).start();
                } catch (Exception e) {
                    // 设置导入本地书籍标志
                    mIsImportBookFinished = true;
                    // A failure inside one book stops the import and returns that book's id; later
                    // books are not processed.
                    return id;
                }
            }
            // Closes the stream of the last first-chapter copy; earlier streams were handed to
            // WriteFile.
            inputStream.close();
        } catch (Exception ex) {
            // 设置导入本地书籍标志
            mIsImportBookFinished = true;
            return success;
        }
        Log.e("插入到本地数据库", "插入到本地数据库");
        //将书籍信息插入数据库
        insertBookEntity(listBookSource);
        //将章节信息插入数据库
        insertChapterEntity(context, listChapterSource, listChapterSourceSize);
        // Records which asset ids and which version code were imported in MyApplication's statics,
        // then saveMiscDATA persists them.
        List<String> myFileList = Arrays.asList(files);
        MyApplication.mLastEmbeddedBookid = new ArrayList<>(myFileList);
        MyApplication.mLastVersionCode = app.mVesrionCode;
        MyApplication.mHasBookImportedToSDcard = true;
        app.saveMiscDATA(context);

        // 设置导入本地书籍标志
        mIsImportBookFinished = true;

        return success;

    }

    /**
     * 将书籍加入收藏
     */
    public static void getCollcetion(int bookId) {
        // The doOnSuccess step does nothing; the subscriber only logs non-empty responses, and
        // errors are printed.
        RetrofitWithStringHelper.getService().insertfav(bookId + "").doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
            }
        }).compose(RxUtil::toSimpleSingle).subscribe(s -> {
            if (s.length() == 0) {
                return;
            }
            Log.e("收藏返回数据", s);
        }, throwable -> {
            throwable.printStackTrace();
        });


    }

    /**
     * 将书籍信息插入数据库
     */
    public static void insertBookEntity(ArrayList<String> listBookSource) {
        // A null or empty list returns without touching the database.
        if (listBookSource == null || listBookSource.size() < 1) {
            return;
        }
        Log.e("插入到本地数据库", listBookSource.toString());
        Gson gson = new Gson();
        for (int i = 0; i < listBookSource.size(); i++) {
            LocalBookEntityJson bookEntityJson = new LocalBookEntityJson();
            try {
                bookEntityJson = gson.fromJson(listBookSource.get(i), LocalBookEntityJson.class);
            } catch (Exception e) {
                // The first entry that fails to parse stops the loop; entries before it are
                // already inserted.
                break;
            }
            DbSeeionHelper.getInstance().insertBookShelfToDB(bookEntityJson);

        }
    }

    /**
     * 将章节信息插入数据库
     */
    public static void insertChapterEntity(final Context context, ArrayList<String> listChapterSource, ArrayList<Integer> listChapterSourceSize) {
        // Both lists must be non-empty and equal in size, because index i of one pairs with index
        // i of the other.
        if (listChapterSource == null || listChapterSourceSize == null || listChapterSource.size() < 1 || listChapterSource.size() != listChapterSourceSize.size()) {
            return;
        }
        Gson gson = new Gson();
        int chapterSourceSize = 0;
        for (int i = 0; i < listChapterSource.size(); i++) {
            List<ChapterEntity> chapters = new ArrayList<>();
            try {
                chapters = gson.fromJson(listChapterSource.get(i), new TypeToken<List<ChapterEntity>>() {
                }.getType());
            } catch (Exception e) {
                break;
            }
            final List<ChapterEntity> chapters1 = chapters;
            // The first book's first chapter is inserted synchronously; every later book's first
            // chapter is inserted on its own thread.
            if (chapterSourceSize == 0) {
                ChapterEntity emptyChapter = chapters.get(0);
                emptyChapter.ID = emptyChapter.Chapter_ID;
                DbSeeionHelper.getInstance().insertChapter(emptyChapter);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ChapterEntity emptyChapter = chapters1.get(0);
                        emptyChapter.ID = emptyChapter.Chapter_ID;
                        insertChapterEntityToDB(context, emptyChapter);
                    }
                }).start();

            }
            chapterSourceSize++;
            // Chapters 1 to realSize-1 are inserted on a separate thread. With a folder count of
            // 10 and 8 parsed chapters, realSize is 8 and indices 1 to 7 are inserted.
            final int realSize = Math.min(listChapterSourceSize.get(i), chapters.size());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int j = 1; j < realSize; j++) {
                        ChapterEntity chapterEntity = chapters1.get(j);
                        chapterEntity.ID = chapterEntity.Chapter_ID;
                        insertChapterEntityToDB(context, chapterEntity);
                    }
                }
            }).start();
        }
    }

    /**
     * 处理从资源中读到的章节目录
     */
    public static void insertChapterList(Context context, int mBookId, final String chapterSource) {
        // A null catalog is ignored; otherwise the raw JSON is stored under the book id as a
        // string.
        if (chapterSource == null) {
            return;
        }
        DbSeeionHelper.getInstance().addBookCatalog(mBookId + "", chapterSource);
    }


    public static int findFirstChapterId(Context context, int bkid) {
        // Always returns 0 and ignores both arguments.
        return 0;
    }

    /**
     * 插入到数据库
     */
    public static void insertChapterEntityToDB(final Context context, final ChapterEntity chapterEntity) {
        DbSeeionHelper.getInstance().insertChapter(chapterEntity);
    }

    /**
     * Takes the id after "comment/" and before the first dot: "x/comment/77.html" gives "77". A
     * second "comment/" in the URL gives "".
     */
    private static String fromcommentUrlGetBid(String url) {
        String bid = "";
        String[] splits = url.split("comment/");
        if (splits.length < 2) {
            return "";
        }
        if (splits.length == 2) {
            splits = splits[1].split("\\.");
            if (splits.length < 1) {
                return "";
            }
            bid = splits[0];
        }
        System.out.println("匹配的bid" + bid);
        return bid;
    }

    /**
     * "x/commentdetail/12/34.html" becomes "12/34.html", which splits on "/" into ["12",
     * "34.html"]; the book id is "12". Fewer than two segments gives "".
     */
    private static String fromCommentDetailUrlGetBid(String url) {
        String bid = "";
        String[] splits = url.split("commentdetail/");
        if (splits.length < 2) {
            return "";
        }
        if (splits.length == 2) {
            splits = splits[1].split("/");
            if (splits.length < 2) {
                return "";
            }
            bid = splits[0];
        }
        System.out.println("匹配的bid" + bid);
        return bid;
    }

    private static String fromCommentDetailUrlGetCommentID(String url) {
        String comment_id = "";
        String[] splits = url.split("commentdetail/");
        if (splits.length < 2) {
            return "";
        }
        if (splits.length == 2) {
            splits = splits[1].split("/");
            if (splits.length < 2) {
                return "";
            }
            // The second segment is the comment id; the dot split below turns "34.html" into "34",
            // and a bare "34" stays as it is.
            comment_id = splits[1];
        }
        splits = comment_id.split("\\.");
        if (splits.length > 1) {
            comment_id = splits[0];
        }
        System.out.println("匹配的commentid" + comment_id);
        return comment_id;
    }

    /**
     * Same parsing as fromcommentUrlGetBid, but after "addcomment/": "x/addcomment/9.html" gives
     * "9".
     */
    private static String fromAddcommentUrlGetBid(String url) {
        String bid = "";
        String[] splits = url.split("addcomment/");
        if (splits.length < 2) {
            return "";
        }
        if (splits.length == 2) {
            splits = splits[1].split("\\.");
            if (splits.length < 1) {
                return "";
            }
            bid = splits[0];
        }
        System.out.println("匹配的bid" + bid);
        return bid;
    }

    public static boolean isNumeric(String str) {
        // Null and empty strings return false before the pattern is tried.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        boolean isMatch;
        try {
            Pattern pattern = Pattern.compile("[0-9]*"); //匹配数字

            // matches() requires the whole string to be ASCII digits: "007" is true, while "-1"
            // and "1.5" are false.
            isMatch = pattern.matcher(str).matches();
        } catch (Exception e) {
            return false;
        }
        if (!isMatch) {
            return false;
        }

        return true;
    }

    public static void clearPaste(Context context) {
        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clip == null)
                return;

            // Replaces the clipboard content with empty text; any exception is ignored.
            clip.setText("");

        } catch (Exception e) {

        }
    }

    public static void downloadChpList(final String bid) {
        // The chapter list is fetched on a new thread, and addToDb runs in the success callback.
        RetrofitWithStringHelper.getService().getChapterList(bid).doOnSuccess(s -> {

        })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                    addToDb(bid, s);
                }, throwable -> {
                    throwable.printStackTrace();
                });

    }

    private static void addToDb(String bid, String s) {
        Log.e("addToDb", "addToDb");
        // The raw catalog JSON is stored before parsing, so it is saved even when parsing yields
        // null.
        DbSeeionHelper.getInstance().addBookCatalog(bid, s);
        Gson gson = new Gson();
        List<ChapterEntity> chapterEntityList = gson.fromJson(s, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        if (chapterEntityList == null) {
            return;
        }
        for (ChapterEntity chapterEntity : chapterEntityList) {
            // ID is filled from Chapter_ID so that each BookChapter is built with the id from the
            // server list.
            chapterEntity.ID = chapterEntity.Chapter_ID;
        }
        List<BookChapter> bookChapters = new ArrayList<>();
        if (chapterEntityList != null&&chapterEntityList.size()>0){
            for (int i = 0; i < chapterEntityList.size(); i++) {
                ChapterEntity chapterEntity=chapterEntityList.get(i);
                bookChapters.add(new BookChapter(chapterEntity.ID,
                        chapterEntity.ChapterName,
                        chapterEntity.BookID,
                        chapterEntity.IsVipChapter,
                        chapterEntity.Category_ID,
                        chapterEntity.PreviousChapterId,
                        chapterEntity.NextChapterId,
                        chapterEntity.ChapterCategoryName,
                        chapterEntity.IsOrder,
                        chapterEntity.IsVipBook));
            }
            // Saved in one async batch; an empty list saves only the catalog.
            DbSeeionHelper.getInstance().saveBookChaptersWithAsync(bookChapters);
        }
    }


    public static void pushUserBehavior(String bookId, String behavior, String clientId) {
        // Returns early when behavior or clientId is null or empty.
        if (behavior == null || clientId == null || clientId.length() == 0 || behavior.length() == 0) {
            return;
        }
        List<BasicNameValuePair> nvps = new ArrayList<BasicNameValuePair>();
        // The book id is optional and is added only when it is non-empty.
        if (bookId != null && bookId.length() != 0) {
            nvps.add(new BasicNameValuePair("bid", bookId));
        }
        nvps.add(new BasicNameValuePair("type", behavior));
        nvps.add(new BasicNameValuePair("client_id", clientId));
    }


    public static void cloudAddBook(String bid) {
        // The bid + "" concatenation turns a null bid into the string "null"; the response is
        // ignored and errors are printed.
        RetrofitWithStringHelper.getService().addbookbshelf(bid + "").doOnSuccess(s -> {

        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {

        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    public static void setBookUpdateSwitch(String bid, String push, String state) {
        // Each argument must be non-empty, and a null argument throws here.
        if (bid.length() == 0) {
            return;
        }
        if (push.length() == 0) {
            return;
        }
        if (state.length() == 0) {
            return;
        }
        Log.e("提交更新提醒", bid + "," + state + "," + push);
        // The service receives state before push, while this method takes push before state.
        RetrofitWithStringHelper.getService().bookPushSwitch(bid, state, push).doOnSuccess(s -> {

        }).compose(RxUtil::toNewThreadSingle).subscribe(s -> {
            Log.e("提交更新提醒返回", s);
        }, throwable -> {
            throwable.printStackTrace();
        });

    }

    public static void goFinalActivity(Context context, String url, Boolean collect, String bid, Boolean isFinshed) {
        Intent intent = null;
        // Always opens BrowserActivity with the buildP30 URL and never checks for an offline copy.
        intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("go_url", HttpUtils.buildP30(url));
        // Passes the favourite flag, book id and finished flag to the browser page as extras, and
        // logs each one.
        intent.putExtra("collection", collect);
        intent.putExtra("bid", bid);
        intent.putExtra("isFinished", isFinshed);
        Log.e("collection", collect + "");
        Log.e("bid", bid + "");
        Log.e("isFinished", isFinshed + "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }

}
