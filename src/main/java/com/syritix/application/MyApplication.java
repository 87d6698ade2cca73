/*
 * Sets up process-wide state at app start and keeps it in public static fields that other code
 * reads directly. onCreate runs in a fixed order: it publishes the instance, starts the shared
 * preferences helper before Constant.init (which reads the offline package version through it),
 * reads package and channel data, restores the saved device id and updates the launch counters. It
 * then starts the activity stack, the image loader and the offline router query. User data is one
 * Gson JSON string in the user_info preferences; each user setter reads it with getUserEntity,
 * changes one part and writes it back with saveDATA, so untouched fields are kept.
 */
package com.syritix.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.bumptech.glide.request.target.ViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.syritix.R;
import com.syritix.base.ActivityStackManager;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.RegisterResponse;
import com.syritix.entity.UserEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.entity.db.OfflineRouterBean;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.utils.SharedPreferencesUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import io.reactivex.plugins.RxJavaPlugins;

public class MyApplication extends Application {

    private static final String SP_SETTINGS = "syritix_settings";
    private static final String SP_USER = "user_info";
    private static final String KEY_USER = "user";
    private static final String SP_MISC = "misc_data";
    private static final String SP_CLIENT = "client_info";
    private static final String SEX_FILE = "sex_flag_name";
    private static final String SEX_KEY = "sex_flag_key";
    private static final String KEY_OLD_BOOKSHELF = "old_bookshelf";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * Set as the first step of onCreate and null before it; DaoDbHelper needs it, and Constant
     * only computes its local paths in its static block once it is set.
     */
    private static MyApplication sInstance;

    // 渠道、设备、首启、偏好
    public static String mChannel;
    /**
     * onCreate and ClientId() set these four id fields to the same value: the saved client id, or
     * null before ClientId() has stored one.
     */
    public static String mClientId;
    public static String mDeviceId;
    public static String mFirstRunDate;
    public static String mFavGenderStr;
    public static String mPackageName;
    public static String IMEI;
    public static String pushClientID;
    /**
     * Number of process starts, loaded by getMiscDATA, raised by one in each onCreate and then
     * written back by saveMiscDATA.
     */
    public static int mRunTimes;
    public static int statusBarHeight;
    public static int mUpdateStatus;
    public static int mLastVersionCode;
    public static boolean isautoRegister;
    public static boolean mImportEmbeddedBook;
    public static boolean mHasBookImportedToSDcard;
    public static ArrayList<String> mLastEmbeddedBookid = new ArrayList<>();
    // 离线页面 url -> 临时参数值
    public static Map<String, List<String>> params = new HashMap<>();
    public static List<OfflineRouterBean> sRouterBeanList;
    // 章节末尾提示语
    public static List<String> messagetips = new ArrayList<>();

    public String mVersionName;
    public int mVesrionCode;

    private String P33;
    /**
     * Nothing in this class writes it after its initialiser, so getShowMoney returns true.
     */
    private boolean showMoney = true;

    public static MyApplication getMyApplication() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // the counters' requests (EventTool) subscribe without an error callback: a failed one is logged, not fatal
        RxJavaPlugins.setErrorHandler(Throwable::printStackTrace);
        SharedPreferencesUtil.init(this, SP_SETTINGS, Context.MODE_PRIVATE);
        Constant.init(this);

        mPackageName = getPackageName();
        // If the lookup fails, mVersionName stays null and mVesrionCode stays 0.
        try {
            PackageInfo info = getPackageManager().getPackageInfo(mPackageName, 0);
            mVersionName = info.versionName;
            mVesrionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String channel = Tools.getConfigProperties("channel");
        // TextUtils.isEmpty also covers null, so a missing or empty channel property falls back to
        // "google".
        mChannel = TextUtils.isEmpty(channel) ? "google" : channel;
        params = new HashMap<>();
        messagetips = new ArrayList<>();
        sRouterBeanList = null;
        isautoRegister = false;
        mUpdateStatus = 0;
        // 已生成过的设备标识（没有时等启动页授权后由 ClientId() 生成）
        mClientId = getSharedPreferences(SP_CLIENT, Context.MODE_PRIVATE).getString(KEY_CLIENT_ID, null);
        mDeviceId = mClientId;
        IMEI = mClientId;
        pushClientID = mClientId;

        // The saved counters are loaded first, and the date is only filled when none was saved, so
        // mFirstRunDate keeps the first launch's day; Locale.US keeps its digits ASCII.
        getMiscDATA(this);
        if (TextUtils.isEmpty(mFirstRunDate)) {
            mFirstRunDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        }
        // Example: on the first launch run_times reads 0 and is saved as 1; on the next launch it
        // reads 1 and is saved as 2.
        mRunTimes++;
        saveMiscDATA(this);
        // Caches the saved gender flag in mFavGenderStr; later changes to that preference are not
        // seen until getFavDATA runs again.
        getFavDATA(this);

        ViewTarget.setTagId(R.id.glide_tag); // the app sets its own tags on the views Glide loads into
        ActivityStackManager.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        registerActivityLifecycleCallbacks(new AppLifeCycle());
        // sRouterBeanList stays null, as set above, until the database query emits.
        getOfflineRouter();
    }

    /* ---------------- 用户数据 ---------------- */

    /**
     * 保存的用户；没有保存过时返回 usercode 为 "" 的空用户
     */
    public static UserEntity getUserEntity(Context context) {
        // Never returns null: unparsable JSON is logged and replaced by a new UserEntity, and a
        // null usercode becomes "", so callers can compare usercode without a null check. Each
        // call parses a fresh object, and edits to it last only through saveDATA.
        String json = context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).getString(KEY_USER, null);
        UserEntity user = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                user = new Gson().fromJson(json, UserEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user == null) {
            user = new UserEntity();
        }
        if (user.usercode == null) {
            user.usercode = "";
        }
        return user;
    }

    /**
     * Writes the user as JSON with a synchronous commit; a null user stores a null value, which
     * SharedPreferences treats as removing the key, so the next getUserEntity returns an empty
     * user.
     */
    public static void saveDATA(Context context, UserEntity user) {
        context.getSharedPreferences(SP_USER, Context.MODE_PRIVATE).edit()
                .putString(KEY_USER, user == null ? null : new Gson().toJson(user)).commit();
    }

    /**
     * Read-modify-write: only money changes, and every other saved field is kept.
     */
    public void saveUserMoney(Context context, int money) {
        UserEntity user = getUserEntity(context);
        user.money = money;
        saveDATA(context, user);
    }

    /**
     * Same pattern as saveUserMoney, changing only redticket.
     */
    public void saveTicket(Context context, int ticket) {
        UserEntity user = getUserEntity(context);
        user.redticket = ticket;
        saveDATA(context, user);
    }

    public int getUserRedTicket(Context context) {
        return getUserEntity(context).redticket;
    }

    /**
     * 自动注册成功：保存服务器返回的用户
     */
    public void autoregisterSucess(RegisterResponse response) {
        // A response without a usercode is ignored, leaving the saved user and isautoRegister
        // unchanged.
        if (response == null || TextUtils.isEmpty(response.getUsercode())) {
            return;
        }
        // Server fields are copied onto the saved user, not a new one, so money and redticket
        // survive registration.
        UserEntity user = getUserEntity(this);
        user.uid = response.getUid();
        user.usercode = response.getUsercode();
        user.username = response.getUsername();
        user.nickname = response.getNickname();
        user.avatar = response.getAvatar();
        user.groupid = response.getGroupid();
        user.groupname = response.getGroupname();
        user.P30 = response.getP30();
        saveDATA(this, user);
        // Reset to false in each onCreate, so it only records a registration made in the current
        // process.
        isautoRegister = true;
    }

    public String getP33() {
        return P33;
    }

    public void setP33(String p33) {
        P33 = p33;
    }

    /**
     * 男女频："nan" / "nv"（默认 "nv"）
     */
    public String getSexFlag(Context context) {
        return context.getSharedPreferences(SEX_FILE, Context.MODE_PRIVATE).getString(SEX_KEY, "nv");
    }

    /**
     * 是否为金币模式（显示打赏、余额等）
     */
    public boolean getShowMoney() {
        return showMoney;
    }

    /* ---------------- 保存的状态 ---------------- */

    /**
     * 设备标识：第一次生成后保存，之后一直使用
     */
    public void ClientId() {
        // Reuses a saved id; otherwise it takes ANDROID_ID and, if that is empty, a random UUID
        // with its dashes removed (32 hex characters). The id is committed before the statics are
        // set, so each later launch restores the same value in onCreate.
        SharedPreferences sp = getSharedPreferences(SP_CLIENT, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
            }
            sp.edit().putString(KEY_CLIENT_ID, id).commit();
        }
        mClientId = id;
        mDeviceId = id;
        IMEI = id;
        pushClientID = id;
    }

    public void getMiscDATA(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_MISC, Context.MODE_PRIVATE);
        mFirstRunDate = sp.getString("first_run_date", "");
        mRunTimes = sp.getInt("run_times", 0);
        mLastVersionCode = sp.getInt("last_version_code", 0);
        mHasBookImportedToSDcard = sp.getBoolean("book_imported", false);
        List<String> ids = null;
        try {
            // The book ids are stored as a JSON array string; "[]" is the default, and unparsable
            // JSON or a null result gives an empty list.
            ids = new Gson().fromJson(sp.getString("embedded_bookids", "[]"), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Copied into a new ArrayList, so the field holds a mutable ArrayList whatever list type
        // Gson returned.
        mLastEmbeddedBookid = ids == null ? new ArrayList<>() : new ArrayList<>(ids);
    }

    public void saveMiscDATA(Context context) {
        // All five values go in one commit; call this after changing any of the static fields it
        // reads, or the change is lost on the next start.
        context.getSharedPreferences(SP_MISC, Context.MODE_PRIVATE).edit()
                .putString("first_run_date", mFirstRunDate)
                .putInt("run_times", mRunTimes)
                .putInt("last_version_code", mLastVersionCode)
                .putBoolean("book_imported", mHasBookImportedToSDcard)
                .putString("embedded_bookids", new Gson().toJson(mLastEmbeddedBookid))
                .commit();
    }

    public void getFavDATA(Context context) {
        mFavGenderStr = getSexFlag(context);
    }

    /**
     * 旧版本保存的书架（JSON），没有时为 null
     */
    public List<BookShelf> getOldBookShelf() {
        // Returns null both when nothing was saved and when the JSON cannot be parsed.
        String json = getSharedPreferences(SP_MISC, Context.MODE_PRIVATE).getString(KEY_OLD_BOOKSHELF, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<BookShelf>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 从数据库重新读取离线路由表
     */
    public void getOfflineRouter() {
        // Replaces sRouterBeanList when the Single emits; an error is logged and the previous
        // list, or null, stays.
        DbSeeionHelper.getInstance().getOffileRouterWithSingle()
                .subscribe(list -> sRouterBeanList = list, Throwable::printStackTrace);
    }

    /* ---------------- 生命周期 ---------------- */

    /**
     * 切换简繁体后重建界面，回到“我的”页
     */
    public void resetActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed when starting from the Application context, and
        // CLEAR_TASK removes the task's existing activities first, so HomeActivity becomes its
        // only activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("index", 4);
        startActivity(intent);
    }

    /**
     * 网页里切换简繁体：关闭所有页面后重建首页（“我的”页）
     */
    public void resetActivity2() {
        // The tracked activities are finished before the new home screen starts, so no old page
        // stays behind it.
        ActivityStackManager.getManager().finishAll();
        resetActivity();
    }

    /**
     * 退出应用：关闭所有页面
     */
    public void exit() {
        // Only calls finish on tracked activities; the process and its static fields are left as
        // they are.
        ActivityStackManager.getManager().finishAll();
    }
}
