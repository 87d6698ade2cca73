/*
 * Derives every server page, template and request address from one host string, and holds local
 * storage paths and the offline page base. The static block computes the addresses at class load;
 * init, called from MyApplication.onCreate after SharedPreferencesUtil.init, recomputes them, sets
 * the paths and chooses FILE_DATA, which reads the saved offline version through
 * SharedPreferencesUtil.
 */
package com.syritix.base;

import android.content.Context;

import com.syritix.application.MyApplication;
import com.syritix.utils.ACache;
import com.syritix.utils.SharedPreferencesUtil;

import java.io.File;

/**
 * 服务器地址、页面、本地路径与运行时计数。
 * 服务器地址取自系统属性 syritix.host（测试时指向 127.0.0.1 上的服务端替身），其余地址都由 HOST 派生；
 * MyApplication.onCreate 调用 init 重新读取属性并计算本地路径。
 */
public class Constant {

    public static final String DEFAULT_HOST = "http://www.bookhost.example/";

    // 服务器（以 "/" 结尾）、去掉结尾 "/" 的形式、接口根地址
    public static String HOST;
    public static String HOST_No;
    public static String API_BASE_URL;

    // 页面
    public static String PHONE_LOGIN;
    public static String FEEDBACK;
    public static String TOFEEDBACK;
    public static String INVITE;
    public static String MY_PROFILE;
    public static String JIFEN_IMAGE;

    // 模板
    public static String Search;
    public static String NEW_SEARCH_CATEGORY;
    public static String RECOMMEDN_FINAL;
    public static String PROTOCOL_BUYALL;
    public static String PROTOCOL_BUYFREE;
    public static String PROTOCOL_REMAIN_DOWNLOAD;
    public static String downloadchapterlist;

    // POST 地址
    public static String checkgooglepay;
    public static String getbooksInfo;

    // 本地路径：PATH_DATA 以 "/" 结尾
    public static String PATH_DATA;
    public static String BOOK_FILE_DIR;
    // 离线网页包根地址
    public static String FILE_DATA = "file:///android_asset/";

    // 章节内容接口 hs_status 头
    public static final String HS_STATUS_1 = "1";
    public static final String HS_STATUS_3 = "3";
    public static final String HS_STATUS_4 = "4";
    public static final String HS_STATUS_5 = "5";

    // 由 RequestVipService 按 /getadvertisesnew 更新
    public static int CUR_NUM = 0;
    public static int CUR_NUM_NV = 0;
    public static int once_num = 0;
    public static int once_num_nv = 0;
    public static int chaye_num = 0;
    public static int two_num = 0;

    static {
        // Paths need a Context, so they are only computed here when the application instance
        // already exists.
        initHost();
        if (MyApplication.getMyApplication() != null) {
            initPaths(MyApplication.getMyApplication());
        }
    }

    public static void init(Context context) {
        initHost();
        initPaths(context);
        FILE_DATA = canLoadLixian()
                ? "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + offlineVersion() + "/"
                : "file:///android_asset/";
    }

    private static void initHost() {
        String host = System.getProperty("syritix.host", DEFAULT_HOST);
        // A host without the trailing slash gets one, so HOST ends with "/" and HOST_No is HOST
        // minus that last character.
        if (!host.endsWith("/")) {
            host += "/";
        }
        HOST = host;
        HOST_No = host.substring(0, host.length() - 1);
        API_BASE_URL = host;

        PHONE_LOGIN = HOST + "userlogin.do";
        FEEDBACK = HOST + "feedback.do";
        TOFEEDBACK = HOST + "feedback.do?type=appraise";
        INVITE = HOST + "invite.do";
        MY_PROFILE = HOST + "myprofile.do";
        JIFEN_IMAGE = HOST + "jifenimage";

        // Templates keep placeholders in braces, such as {bid}; nothing in this class fills them
        // in.
        Search = HOST + "search.do?keyword={#keyword}";
        NEW_SEARCH_CATEGORY = HOST + "categoryjuhedetails.do?classid={classid}";
        RECOMMEDN_FINAL = HOST + "recommendfinal.do?bid={bid}##from=reader";
        PROTOCOL_BUYALL = HOST + "Bookajax/downloadallchapters.do?bid={bid}";
        PROTOCOL_BUYFREE = HOST + "Bookajax/downloadfreechapters.do?bid={bid}";
        PROTOCOL_REMAIN_DOWNLOAD = HOST + "Bookajax/downloadremainchapters.do?bid={bid}&chid={chid}";
        downloadchapterlist = HOST + "Bookajax/downloadchapter.do?bid={bid}##chpid={cid}##isdownload={download}";

        checkgooglepay = HOST + "Sdk/checkgooglepay.do";
        getbooksInfo = HOST + "Bookajax/getbooksinfo.do";
    }

    private static void initPaths(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, so app-private
        // internal storage is used instead.
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        PATH_DATA = dir.getAbsolutePath() + "/";
        BOOK_FILE_DIR = PATH_DATA + "book";
    }

    private static String offlineVersion() {
        return SharedPreferencesUtil.getInstance().getString("offline_version", "1");
    }

    /**
     * 已下载的当前版本离线网页包（含 index.html）是否可用
     */
    public static boolean canLoadLixian() {
        // Only the index.html of the current version counts; files of other versions are ignored.
        File index = new File(ACache.getOfflineDir(), offlineVersion() + "/index.html");
        return index.exists();
    }
}
