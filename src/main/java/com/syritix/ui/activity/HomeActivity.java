/*
 * Runs the app's main screen: five tab buttons swap fragments in one container, and startup jobs
 * and pop-up dialogs are layered on top. configViews wires the tab buttons, the connectivity
 * receiver and mHandler; initData then starts background services, reads deep links, settles the
 * offline page version and, once the first layout pass posts back, fires the presenter's startup
 * requests and opens the first tab. The presenter answers through the HomeView.View callbacks,
 * several of which post to mHandler or AppUtils.runOnUI before touching views. Four *_showed
 * flags, checked by canShowDialog, stop the update, install, home and invite dialogs from
 * stacking. The floatBotton map caches floating-button config under the page name that
 * currentShowPageName derives from a tab index, and unconsumed Google Play purchases are consumed,
 * stored locally and checked with the server.
 */
package com.syritix.ui.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import bolts.AppLinks;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.Constant;
import com.syritix.browser.BrowserActivity;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.ExitApplicationDialog;
import com.syritix.dialog.HomeDialog;
import com.syritix.dialog.InputInviteCodeDialog;
import com.syritix.dialog.InstallShowDialog;
import com.syritix.dialog.InviteFriendDialog;
import com.syritix.dialog.InvitedSuccessDialog;
import com.syritix.dialog.UpdateMessageDialog;
import com.syritix.dialog.UpdateStyleDialog;
import com.syritix.dialog.VipOverDialog;
import com.syritix.entity.ApplinkData;
import com.syritix.entity.InviteResult;
import com.syritix.entity.InvitedStatusBean;
import com.syritix.entity.UserMessageEntity;
import com.syritix.entity.VersionEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.entity.db.GoogleOrderEntity;
import com.syritix.event.Event;
import com.syritix.glide.GlideUtils;
import com.syritix.newoffline.LocalOffline;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.OfflineService;
import com.syritix.newoffline.OfflineUtils;
import com.syritix.newoffline.bean.CheckVersionBean;
import com.syritix.newoffline.db.FileList;
import com.syritix.newoffline.db.RouterList;
import com.syritix.newoffline.web.fragment.SmartRefreshWebFragmentWithNoActionBar;
import com.syritix.pay.googlepay.util.IabHelper;
import com.syritix.pay.googlepay.util.IabResult;
import com.syritix.pay.googlepay.util.Inventory;
import com.syritix.pay.googlepay.util.Purchase;
import com.syritix.service.CheckPayService;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.fragment.BookShelfFragment;
import com.syritix.ui.fragment.BookStoreVipWebFragment;
import com.syritix.ui.fragment.HomeFragment;
import com.syritix.ui.fragment.PersonFragmentWithNoGlod;
import com.syritix.ui.presenter.HomePresenter;
import com.syritix.ui.view.HomeView;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.EventTool;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.MyNetworkReceiver;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.RxBus;
import com.syritix.utils.SharedPreferencesUtil;
import com.syritix.utils.UpgradeHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tabs are numbered 0 home, 1 bookshelf, 2 VIP store, 3 find, 4 person, and that numbering is
 * shared by selectTabbarIndex, onClick, currentShowPageName and the pop-up switch in
 * getPopInfoSucess, so changing a tab means changing all four places together.
 */
public class HomeActivity extends BaseActivity<HomePresenter> implements HomeView.View, View.OnClickListener {

    /**
     * Assigned in configViews, so each new instance replaces the previous one; getActivity hands
     * it to code outside this class.
     */
    private static HomeActivity homeActivity;
    private RelativeLayout shelfBtn;
    private RelativeLayout homeBtn;
    private RelativeLayout personBtn;
    private RelativeLayout findBtn, bookStoreVip;
    private BookShelfFragment bookShelfFragment;
    private HomeFragment homeFragment;
    private FragmentManager fragmentManager;
    private PersonFragmentWithNoGlod personFragmentWithNoGlod;
    private SmartRefreshWebFragmentWithNoActionBar personFragment;
    private BookStoreVipWebFragment bookStoreVipWebFragment;
    private SmartRefreshWebFragmentWithNoActionBar findWebFragment;
    /**
     * Index of the tab whose fragment was last shown; selectTabbarIndex compares against it to
     * skip reselecting the same tab, and the pop-up and floating-button code turns it into a page
     * name to decide where they may appear.
     */
    private int currentTabbarIndex;
    private ImageView homeImage;
    private ImageView bookCaseImage, bookstorevipimg;
    private ImageView findImage;
    private ImageView userImage, userImage1;
    /**
     * Duration in milliseconds of each frame in the tab icon animations; three frames make each
     * one-shot animation last about 90 ms.
     */
    private int ANIMATION_TIME = 30;
    /**
     * Static, so it is shared across instances; set true just before the exit dialog's delayed
     * finish and reset to false by the DELAY_EXIT message or the exit dialog's dismiss listener.
     */
    private static boolean isExit = false;
    private String tag = "new";
    private View readpoint;
    private TextView tabbar_find, tabbar_home, tabbar_shelf, text_mine;

    private ExitApplicationDialog exitApplicationDialog;

    /**
     * Chooses the back-key behaviour in onKeyDown: true shows the exit dialog through exit(),
     * false uses the press-twice-within-2000-ms rule; it survives recreation through
     * onSaveInstanceState.
     */
    private boolean isShowMoney = true;
    private boolean isAppLink = false;


    /**
     * Time in milliseconds of the last back press in press-twice mode; starting at 0 makes the
     * first press always fall outside the 2000 ms window.
     */
    private long firstTime = 0;
    /**
     * Message what-code that mHandler's callback treats as "reset the exit state" (isExit false,
     * showDialog true).
     */
    private static final int DELAY_EXIT = 0;
    private Handler mHandler;
    /**
     * Tab opened when the posted startup runnable in initData runs; defaults to 1, the bookshelf,
     * and is written to and read back from the saved instance state.
     */
    private int currentTab = 1;
    /**
     * True only on a fresh start; onRestoreInstanceState sets it false so a restored activity
     * skips registration, ads, version check and shelf migration in initData.
     */
    private boolean isRequested = true;

    private VipOverDialog vipOverDialog;
    /**
     * First-purchase promotion dialog built from an Event.FisrtBuy; getRenewalVipMessage checks it
     * so the VIP reminder does not appear over it.
     */
    HomeDialog proDialog;
    private HomeDialog homeDialog;
    private ImageView flooat;
    /**
     * Exit-dialog content delivered by exitData(); the dialog's image click reads its "url" and
     * "status" keys, and a null value just closes the dialog.
     */
    private JSONObject exitData;

    /**
     * Counts back-key events the exit dialog's key listener receives; when it already equals 1 the
     * next one dismisses the dialog and finishes the activity, and the dismiss listener or the
     * "go" button resets it to 0.
     */
    private int onkeyNumber = 0;

    /**
     * exit() only builds and shows the exit dialog while this is true; the dismiss listener, the
     * "go" button and the DELAY_EXIT message set it back to true.
     */
    private Boolean showDialog = true;

    private MyNetworkReceiver receiver;

    /**
     * Collects the RxBus subscriptions made in initData so onDestroy can drop them all with one
     * dispose.
     */
    private CompositeDisposable rxDisposables = new CompositeDisposable();

    /**
     * True between onPause and onResume; getPopConfigSucess checks it so no pop-up info is
     * requested while the screen is not in front.
     */
    private boolean isDialogShow = false;

    /**
     * Last set of string push extras extracted by getDataFromGoogle(Bundle); it is kept between
     * calls, so a null bundle returns the previous map instead of an empty one.
     */
    private Map<String, String> googleData = new HashMap<>();
    private IabHelper iabHelper;

    /**
     * Floating-button config per page name ("home", "bookshelf", ...), filled by getPopInfoSucess
     * and read by switchFloatButton and ShowFloat; each JSON needs an "img" key and may carry a
     * "link".
     */
    Map<String, JSONObject> floatBotton = new HashMap<>();

    private static final int REQUEST_PERMISSION = 0x1400;
    /**
     * Package id that the update flow opens in the store; showUpdateInfoInNotWifi replaces it with
     * the server's updatePackageName when one is given.
     */
    private String packName=MyApplication.mPackageName;
    private InstallShowDialog installShowDialog;
    private UpdateMessageDialog updateMessageDialog;
    private UpdateStyleDialog updateStyleDialog;

    /**
     * Each of these four flags is set when its dialog is shown and cleared by that dialog's
     * dismiss listener; canShowDialog returns false while any is true.
     */
    private boolean installShowDialog_showed=false;
    private boolean homeDialog_showed=false;
    private boolean updateMessageDialog_showed=false;
    private boolean inviteDialog_showed=false;

    /**
     * May be null before any instance has run configViews.
     */
    public static HomeActivity getActivity() {
        return homeActivity;
    }

    /**
     * Removes every tab fragment and nulls its field, then recreate rebuilds the activity;
     * onSaveInstanceState carries currentTab across, so the rebuilt screen reopens the same tab
     * with freshly created fragments.
     */
    public void removeFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        transaction.commit();
        this.recreate();

    }

    /**
     * Nulls the fragment fields and restarts HomeActivity as the only activity in a new task with
     * "index" 4, which makes initData open the person tab instead of currentTab.
     */
    public void remoeFragment2() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        removeFragments(transaction);
        Intent intent = new Intent(HomeActivity.this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("index", 4);
        startActivity(intent);

    }

    /**
     * Removes each tab fragment that exists and nulls its field so selectTabbarIndex creates or
     * looks it up again; the caller owns the transaction and decides how it is committed.
     */
    private void removeFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.remove(homeFragment);
            homeFragment = null;
        }

        if (bookShelfFragment != null) {
            transaction.remove(bookShelfFragment);
            bookShelfFragment = null;

        }
        if (findWebFragment != null) {
            transaction.remove(findWebFragment);
            findWebFragment = null;
        }
        if (personFragmentWithNoGlod != null) {
            transaction.remove(personFragmentWithNoGlod);
            personFragmentWithNoGlod = null;
        }

        if (personFragment != null) {
            transaction.remove(personFragment);
            personFragment = null;
        }
        if (bookStoreVipWebFragment != null) {
            transaction.remove(bookStoreVipWebFragment);
            bookStoreVipWebFragment = null;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        //启动离线下载服务
        Intent intent = new Intent(this, OfflineService.class);
        // Starting a service can throw, for example when the app is not in the foreground on newer
        // Android versions, so the failure is only logged and the rest of initData still runs.
        try {
            startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //深度链接
        testFbDeepLink();
        // textView is the VIP tab label; selectTabbarIndex resets its typeface on every tab
        // switch, so it must be assigned before the posted runnable calls selectTabbarIndex.
        textView = (TextView) getView(R.id.tv_tab_vip);
        textView.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_vip)));

        MyApplication.statusBarHeight = ImmersionBar.getStatusBarHeight(this);

        // Posting to a view defers the work until the view is attached and laid out, so the first
        // tab is shown and the network requests start only after the first frame is on its way.
        homeImage.post(new Runnable() {
            @Override
            public void run() {
                // Startup requests run once per fresh start; the version check is delayed 3000 ms
                // and ad activation 4000 ms so they do not fire together with registration and the
                // ad request.
                if (isRequested) {
                    Tools.autoRegister();
                    mPresenter.getadvertises();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.requestVersionUpdate();
                        }
                    }, 3000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.gdtAdActivate(MyApplication.getMyApplication().IMEI);
                        }
                    }, 4000);

                    // Shelf entries held by the application from an older storage are copied into
                    // the database once the screen is up.
                    if (MyApplication.getMyApplication().getOldBookShelf() != null) {
                        DbSeeionHelper.getInstance().insertBookShelfsToDB(MyApplication.getMyApplication().getOldBookShelf());
                    }
                }
                isRequested = false;
                Log.e("现在觉得塞是", "" + currentTab);
                // Only an "index" extra of exactly 4 is honoured; -1 (missing) or any other value
                // opens currentTab, so an extra of 2 still opens the bookshelf on a fresh start.
                int intExtra = getIntent().getIntExtra("index", -1);
                if (intExtra == -1 || intExtra != 4) {
                    selectTabbarIndex(currentTab);
                } else {
                    selectTabbarIndex(intExtra);
                }

            }
        });
        // Runs on the main thread before the tab fragments load, so Constant.FILE_DATA already
        // points at the right offline pages when the find or person web fragment reads it.
        localOffline();
        // Any part of the app can post Event.showDialogView to make this screen ask the presenter
        // for invite info again, which can lead to an invite dialog.
        rxDisposables.add(RxBus.getInstance().toObservable(Event.showDialogView.class).subscribe(new Consumer<Event.showDialogView>() {
            @Override
            public void accept(Event.showDialogView showDialogView) throws Exception {
                mPresenter.getInviteInfo();
            }
        }));
        // Promotion flow: the dialog appears only if this activity is on top of its task, the
        // current page name is listed in showposition, no promotion or VIP dialog is visible,
        // "pop_"+type has not been marked, and the image loads.
        rxDisposables.add(RxBus.getInstance().toObservable(Event.FisrtBuy.class).subscribe(new Consumer<Event.FisrtBuy>() {
            @Override
            public void accept(Event.FisrtBuy firstBuy) throws Exception {
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
                // getRunningTasks(1) returns just the top task, so this compares the class name of
                // its top activity with this class and ignores the event while another screen
                // covers the home screen.
                if (HomeActivity.this.getClass().getName().equals(runningTasks.get(0).topActivity.getClassName())) {
                    String popid = currentShowPageName(currentTab);
                    // A plain substring test: a showposition such as "home,vip" matches the home
                    // and VIP tabs; currentShowPageName returns "" for an unknown index, and
                    // contains("") is true.
                    if (firstBuy.getFirstBuyDialogEntity().getData().getShowposition().contains(popid)) {
                        final String imageUrl = firstBuy.getFirstBuyDialogEntity().getData().getImgurl();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("link", firstBuy.getFirstBuyDialogEntity().getData().getClickurl());
                        jsonObject.put("type", firstBuy.getFirstBuyDialogEntity().getData().getType());
                        final String type = firstBuy.getFirstBuyDialogEntity().getData().getType();
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // Bail-out checks run on the UI thread: an already visible
                                // promotion or VIP dialog wins, and a stored value of 1 under
                                // "pop_"+type means this promotion type was already shown once.
                                if (proDialog != null && proDialog.isShowing())
                                    return;
                                if (vipOverDialog != null && vipOverDialog.isShowing())
                                    return;
                                if (SharedPreferencesUtil.getInstance().getInt("pop_" + type) == 1) {
                                    return;
                                }
                                proDialog = new HomeDialog(HomeActivity.this, R.style.dialog1, jsonObject);
                                proDialog.setCanceledOnTouchOutside(false);
                                proDialog.setCancelable(false);
                                if (isDestroyed())
                                    return;
                                if (TextUtils.isEmpty(imageUrl))
                                    return;
                                try {
                                    // The dialog is shown from the image listener, so it only
                                    // appears after its picture is ready; a failed or empty load
                                    // leaves it unshown, and onException returning false lets
                                    // Glide handle the error as usual.
                                    Glide.with(HomeActivity.this).load(imageUrl).listener(new RequestListener<String, GlideDrawable>() {
                                        @Override
                                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                            Log.e("图片加载好了", "Dedecms"+e.getMessage());
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                            //首次安装新手引导未关闭不显示弹窗
                                            if (SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this)) {
                                                return false;
                                            }
                                            Log.e("图片加载好了", "Dedecms");
                                            try {
                                                // The shown-once flag and the page match are checked
                                                // again because the image loads asynchronously and
                                                // another event or a tab switch may have happened in
                                                // between.
                                                if (SharedPreferencesUtil.getInstance().getInt("pop_" + type) != 1) {
                                                    if (firstBuy.getFirstBuyDialogEntity().getData().getShowposition().contains(popid)) {
                                                        // The flag is written before show(), so a second
                                                        // event arriving while this one is still displaying
                                                        // cannot pop the same promotion type again.
                                                        SharedPreferencesUtil.getInstance().putInt("pop_" + type, 1);
                                                        proDialog.show();
                                                        mPresenter.commonWindowStatistic("open", type);
                                                    }

                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            return false;
                                        }
                                    }).into(proDialog.getImageView());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }
        }));
        // Both run on each initData: the pay-order service is started and any unconsumed Google
        // Play purchases are processed.
        startReportPayOrderService();
        checkGooglePay();
    }



    /**
     * Logs a Facebook App Events "newInstall" event with the deferred link's ref passed as the
     * "ref" parameter.
     */
    public void logNewInstallEvent(String ref) {
        AppEventsLogger logger = AppEventsLogger.newLogger(this);
        Bundle parameters = new Bundle();
        parameters.putString("ref", ref);

        logger.logEvent("newInstall", parameters);
    }
    private void getApplinkData() {
        Uri intentData = getIntent().getData();
        if (intentData != null) {
            Log.i("", "AppLinkAppLink: " + intentData.toString());
            if (intentData.getScheme().equals("syritix")) {
                String data = intentData.toString().replace("syritix://", "");
                String[] array = data.split("['?']");
                try {
                    if (array[0] != null) {
                        if (array[0].startsWith("{")) {
                            // isAppLink records that this launch came from a JSON app link;
                            // getInviteInfoSucess and inviteCodeResult check it and skip their
                            // invite dialogs.
                            isAppLink = true;
                            ApplinkData applinkData = new Gson().fromJson(array[0], ApplinkData.class);
                            dealApplinkAction(applinkData);
                        } else {
                            isAppLink = false;
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // Invite info is requested here only while the home_shelf_guide flag reads false, the same
        // guard the other startup pop-ups use.
        if (!SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this))
            mPresenter.getInviteInfo();
    }

    /**
     * "invite" submits data as the invite code with source "0" (the manual dialog sends "1"),
     * first calling inviteregister once if the app flagged an auto-registration; any other action
     * opens data as a page link.
     */
    private void dealApplinkAction(ApplinkData data) {
        if (data != null) {
            switch (data.getAction()) {
                case "invite":
                    if (MyApplication.isautoRegister) {
                        mPresenter.inviteregister(data.getData());
                        MyApplication.isautoRegister = false;

                    }
                    mPresenter.submitInviteCode(data.getData(), "0");
                    break;
                default:
                    Tools.openBroActivity(HomeActivity.this, data.getData());
                    break;
            }
        }
    }

    /**
     * Order matters: the custom-scheme link is read first, then the Facebook inbound target URL,
     * and only when there is none is the deferred link fetched, whose callback arrives later and
     * asynchronously.
     */
    private void testFbDeepLink() {
        FacebookSdk.sdkInitialize(this);
        getApplinkData();
        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this, getIntent());
        if (targetUrl != null) {
            Log.i("fb深度链接-->", targetUrl.getScheme());
            handleFacebookTargetUrl(targetUrl);
            Log.i("fb深度链接-->", targetUrl.toString());
        } else {
            AppLinkData.fetchDeferredAppLinkData(this, new AppLinkData.CompletionHandler() {
                @Override
                public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    if (appLinkData != null) {
                        //根据深度链接内容判断跳转
                        handFacebookDeepLink(appLinkData);
                    } else
                        Log.i("fb深度链接无数据", "not fata");
                }
            });
        }
    }

    /**
     * Takes the "channel" query value as the install channel and reports it, then hands the part
     * before "?" to checkPasteString; for "a/b?channel=c1" the channel is "c1" and the page is
     * "a/b", while a URL without "?" opens no page.
     */
    private void handleFacebookTargetUrl(Uri uri) {
        if (uri == null) {
            return;
        }
        //获取渠道值
        String channel = uri.getQueryParameter("channel");
        //带参数的URL
        String url = uri.toString();
        //分割URI,获取打开页面的实际URL
        String pageUrl = "";
        if (url.contains("?")) {
            try {
                pageUrl = url.split("\\?")[0];
            } catch (Exception e) {

            }
        }
        //导入渠道值
        if (!TextUtils.isEmpty(channel)) {
            MyApplication.mChannel = channel;
            mPresenter.commitChannel();
            Log.e("深度链接广告获取的渠道", channel);
        }
        if (!TextUtils.isEmpty(pageUrl)) {
            checkPasteString(pageUrl);
        }
    }

    /**
     * For a deferred Facebook link: a non-null ref logs the install event, the promotion code is
     * logged as an event name, the channel query value is stored and reported, and the part before
     * "?" is opened through checkPasteString.
     */
    private void handFacebookDeepLink(AppLinkData appLinkData) {
        Log.e("深度ZHIXINGLE","handFacebookDeepLink");
        if (appLinkData != null) {
            String offUrl = "";
            if (appLinkData.getRef() != null) {
                //记录首次安装渠道号，fb统计安装
                logNewInstallEvent(appLinkData.getRef());
                Log.e("深度连接handFace", appLinkData.getTargetUri().toString());
            }
            AppEventsLogger.newLogger(this).logEvent(appLinkData.getPromotionCode());
            if (appLinkData.getTargetUri().toString().contains("?")) {
                try {
                    offUrl = appLinkData.getTargetUri().toString().split("\\?")[0];
                } catch (Exception e) {

                }
            }
            //通过targetUrl中带入的channel信息

            try {
                String channel = "";
                Uri targetUri = appLinkData.getTargetUri();
                if (targetUri != null) {
                    channel = targetUri.getQueryParameter("channel");
                }
                if (!TextUtils.isEmpty(channel)) {

                    Log.e("深度链接渠道号2", channel);
                    MyApplication.mChannel = channel;
                    //提交渠道号到后台
                    mPresenter.commitChannel();
                }
                if (!TextUtils.isEmpty(offUrl)) {
                    Log.e("深度连接打开了页面", offUrl);
                    checkPasteString(offUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each return to this screen stores the current clipboard text on the application object
     * through setP33; a failed read is ignored and leaves the stored value as it was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        String pasteString = null;
        try {
            pasteString = Tools.getPasteString(MyApplication.getMyApplication());
            MyApplication.getMyApplication().setP33(pasteString);
        } catch (Exception e) {

        }

    }

    @Override
    public void recreate() {
        super.recreate();
    }

    /**
     * Disposing stops RxBus callbacks into a finished activity; unregistering is wrapped because
     * registration in configViews may have failed, and unregistering an unknown receiver throws.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e("HomeActivity--- onDestory");
        rxDisposables.dispose();
        try {
            this.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    TextView textView;


    @Override
    protected HomePresenter initPresenter() {
        return new HomePresenter();
    }

    /**
     * Registers the connectivity receiver, binds the five tab buttons to onClick, localizes the
     * tab labels and creates mHandler; initData depends on homeImage and mHandler created here.
     */
    @Override
    protected void configViews() {
        homeActivity = this;
        receiver = new MyNetworkReceiver();
        try {
            // Registered with the activity context, so onDestroy must unregister it; a
            // registration failure is logged and the screen still opens.
            this.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        flooat = (ImageView) getView(R.id.flooat);
        homeBtn = (RelativeLayout) findViewById(R.id.home_relative);
        bookStoreVip = (RelativeLayout) findViewById(R.id.book_store_vip);
        shelfBtn = (RelativeLayout) findViewById(R.id.shelf_relative);
        personBtn = (RelativeLayout) findViewById(R.id.person_relative);
        findBtn = (RelativeLayout) findViewById(R.id.find_relative);
        homeBtn.setOnClickListener(this);
        shelfBtn.setOnClickListener(this);
        personBtn.setOnClickListener(this);
        findBtn.setOnClickListener(this);
        bookStoreVip.setOnClickListener(this);
        homeImage = (ImageView) findViewById(R.id.homeImage);

        bookCaseImage = (ImageView) findViewById(R.id.shelfImage);
        findImage = (ImageView) findViewById(R.id.findImage);
        userImage = (ImageView) findViewById(R.id.person_img);

        readpoint = getView(R.id.person_red_point);
        bookstorevipimg = (ImageView) getView(R.id.img_book_store_vip);
        text_mine = (TextView) getView(R.id.text_mine);
        tabbar_find = (TextView) getView(R.id.tabbar_find);
        tabbar_home = (TextView) getView(R.id.tabbar_home);
        tabbar_shelf = (TextView) getView(R.id.tabbar_shelf);

        text_mine.setText(Tools.convertToCurrentLanguage(getString(R.string.mine)));
        tabbar_find.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_find)));
        tabbar_home.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_home)));
        tabbar_shelf.setText(Tools.convertToCurrentLanguage(getString(R.string.tabbar_shelf)));


        // Handler bound to the creating thread's looper; its callback only reacts to DELAY_EXIT,
        // and returning false lets any other message fall through to normal handling.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == DELAY_EXIT) {
                    isExit = false;
                    showDialog = true;
                }
                return false;
            }
        });

    }

    /**
     * Records currentTab and logs a tab event even when the tab does not change; then hides every
     * fragment, marks the matching button, animates its icon, adds or shows the tab's fragment,
     * commits, and refreshes the floating button for the new page.
     */
    private void selectTabbarIndex(int index) {
        currentTab = index;
        EventTool.pointCount("tabbar_index" + index);
        // Reselecting the current tab does nothing more once the fragment manager exists; on the
        // very first call fragmentManager is still null, so tab 0 is built even though
        // currentTabbarIndex starts at 0.
        if (currentTabbarIndex == index && fragmentManager != null) {
            return;
        }
        if (fragmentManager == null) {
            fragmentManager = this.getSupportFragmentManager();
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        // Each branch looks the fragment up by tag before creating one, so fragments the
        // FragmentManager restored after recreation are reused instead of duplicated; an index
        // outside 0-4 hides all fragments and selects none.
        if (index == 0) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeBtn.setSelected(true);
            shelfBtn.setSelected(false);
            findBtn.setSelected(false);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(false);
            showBookStoreVipTabbImage(false);
            showHomeTabbImage(true);
            showBookCaseTabbImage(false);
            showFindTabbImage(false);
            showUserTabNoGlod(false);
            if (homeFragment == null) {
                if (fragmentManager.findFragmentByTag("home") == null) {
                    homeFragment = new HomeFragment();
                } else {
                    homeFragment = (HomeFragment) fragmentManager.findFragmentByTag("home");
                }
                transaction.add(R.id.home_content, homeFragment, "home");
            } else {
                // The slide-in animation is applied only when an existing fragment is shown again,
                // not when a fragment is added for the first time.
                transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                if (homeFragment.isAdded()) {
                    transaction.show(homeFragment);
                } else {
                    transaction.add(R.id.home_content, homeFragment, "home");
                }
            }
        } else if (index == 1) {
            homeBtn.setSelected(false);
            shelfBtn.setSelected(true);
            findBtn.setSelected(false);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(false);
            //key: 设置字体,即原来的字体！
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            showBookStoreVipTabbImage(false);
            showHomeTabbImage(false);
            showBookCaseTabbImage(true);
            showFindTabbImage(false);
            showUserTabNoGlod(false);
            if (bookShelfFragment == null) {
                if (fragmentManager.findFragmentByTag("shelf") == null) {
                    bookShelfFragment = new BookShelfFragment();
                } else {
                    bookShelfFragment = (BookShelfFragment) fragmentManager.findFragmentByTag("shelf");
                }
                transaction.add(R.id.home_content, bookShelfFragment, "shelf");
            } else {
                transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                if (bookShelfFragment.isAdded()) {
                    transaction.show(bookShelfFragment);
                } else {
                    transaction.add(R.id.home_content, bookShelfFragment, "shelf");
                }
            }
        } else if (index == 2) {
            //key: 设置字体,即原来的字体！
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeBtn.setSelected(false);
            shelfBtn.setSelected(false);
            findBtn.setSelected(false);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(true);
            showBookStoreVipTabbImage(true);
            showHomeTabbImage(false);
            showBookCaseTabbImage(false);
            showFindTabbImage(false);
            showUserTabNoGlod(false);
            if (bookStoreVipWebFragment == null) {
                if (fragmentManager.findFragmentByTag("vip") == null) {
                    bookStoreVipWebFragment = new BookStoreVipWebFragment();
                } else {
                    bookStoreVipWebFragment = (BookStoreVipWebFragment) fragmentManager.findFragmentByTag("vip");
                }
                transaction.add(R.id.home_content, bookStoreVipWebFragment, "vip");
            } else {
                transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);

                if (bookStoreVipWebFragment.isAdded()) {
                    transaction.show(bookStoreVipWebFragment);
                } else {
                    transaction.add(R.id.home_content, bookStoreVipWebFragment, "vip");
                }
            }

        } else if (index == 3) {
            //key: 设置字体,即原来的字体！
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeBtn.setSelected(false);
            shelfBtn.setSelected(false);
            findBtn.setSelected(true);
            personBtn.setSelected(false);
            bookStoreVip.setSelected(false);
            showBookStoreVipTabbImage(false);
            showHomeTabbImage(false);
            showBookCaseTabbImage(false);
            showFindTabbImage(true);
            showUserTabNoGlod(false);
            if (findWebFragment == null) {
                if (fragmentManager.findFragmentByTag("find") == null) {
                    Bundle bundle = new Bundle();
                    // The find tab is a web fragment that opens the search route of the offline
                    // pages under Constant.FILE_DATA, which localOffline may have redirected.
                    bundle.putString("go_url", Constant.FILE_DATA + "index.html#/search.do");
                    LogUtils.e("------->" + Constant.FILE_DATA + "index.html#/usercenter.do");
                    findWebFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
                } else {
                    findWebFragment = (SmartRefreshWebFragmentWithNoActionBar) fragmentManager.findFragmentByTag("find");
                }
                transaction.add(R.id.home_content, findWebFragment, "find");
            } else {
                transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                if (findWebFragment.isAdded()) {
                    transaction.show(findWebFragment);
                } else {
                    transaction.add(R.id.home_content, findWebFragment, "find");
                }
            }
        } else if (index == 4) {
            //key: 设置字体,即原来的字体！
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            homeBtn.setSelected(false);
            shelfBtn.setSelected(false);
            findBtn.setSelected(false);
            personBtn.setSelected(true);
            bookStoreVip.setSelected(false);
            showBookStoreVipTabbImage(false);
            showHomeTabbImage(false);
            showBookCaseTabbImage(false);
            showFindTabbImage(false);
            showUserTabNoGlod(true);
            // Opening the person tab hides the unread red dot that getUserMsgNum shows.
            if (readpoint != null && readpoint.getVisibility() == View.VISIBLE) {
                readpoint.setVisibility(View.GONE);
            }
            if (personFragment == null) {
                if (fragmentManager.findFragmentByTag("person") == null) {
                    Bundle bundle = new Bundle();
                    // The person tab opens the user-centre route of the offline pages in a web
                    // fragment.
                    bundle.putString("go_url", Constant.FILE_DATA + "index.html#/usercenter.do");
                    LogUtils.e("------->" + Constant.FILE_DATA + "index.html#/usercenter.do");
                    personFragment = SmartRefreshWebFragmentWithNoActionBar.getInstance(bundle);
                } else {
                    personFragment = (SmartRefreshWebFragmentWithNoActionBar) fragmentManager.findFragmentByTag("person");
                }
                transaction.add(R.id.home_content, personFragment, "person");
            } else {
                transaction.setCustomAnimations(R.anim.anim_fragment_in, 0);
                if (personFragment.isAdded()) {
                    transaction.show(personFragment);
                } else {
                    transaction.add(R.id.home_content, personFragment, "person");
                }
            }
        }
        // Written before committing so later callbacks such as getPopInfoSucess compare against
        // the tab now on screen.
        currentTabbarIndex = index;

        try {
            // commitAllowingStateLoss avoids the exception a normal commit throws after
            // onSaveInstanceState, and executePendingTransactions applies it at once so isAdded
            // and the hidden states are current for the next switch; failures are swallowed and
            // the tab may stay unchanged.
            transaction.commitAllowingStateLoss();
            this.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {

        }
        switchFloatButton(index);
    }


    /**
     * Asks the presenter for pop-up info on the new page; on home, bookshelf and VIP it also
     * checks for a VIP renewal reminder, unless the guide flag reads true, in which case the
     * method returns and the floating button keeps its previous state.
     */
    private void switchFloatButton(int index) {
        final String name = currentShowPageName(index);
        mPresenter.getPopWindoInfo(name);
        if (name.equals("home") || name.equals("bookshelf") || name.equals("vip")) {
            //首次安装新手引导未关闭不显示弹窗
            if (SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this)) {
                return;
            }
            mPresenter.renewalVip();
        }
        // Cached config decides the floating button: none hides it, an empty "img" hides it, a
        // missing key throws JSONException and hides it, otherwise the image is loaded and a click
        // opens "link".
        final JSONObject jsonObject = floatBotton.get(currentShowPageName(index));
        if (jsonObject != null) {
            try {
                flooat.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(jsonObject.getString("img"))) {
                    flooat.setVisibility(View.GONE);
                    return;
                }
                GlideUtils.getInstance().loadImageWithGif(jsonObject.getString("img"), flooat);
                flooat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("currentTabbarIndexdas", "" + currentTabbarIndex);
                        try {
                            // Only the home and bookshelf tabs log a click event; the button still
                            // opens its link on other tabs.
                            if (currentTabbarIndex == 0) {
                                System.out.println("shelf_float_btn");
                                EventTool.pointCount("store_float_btn");
                            } else if (currentTabbarIndex == 1) {
                                EventTool.pointCount("shelf_float_btn");
                            }
                            if (!TextUtils.isEmpty(jsonObject.getString("link"))) {
                                Tools.openBroActivity(HomeActivity.this, jsonObject.getString("link"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (JSONException e) {
                flooat.setVisibility(View.GONE);
                e.printStackTrace();
            }
        } else {
            flooat.setVisibility(View.GONE);
        }
    }

    /**
     * Hides every tab fragment that exists so only the one shown afterwards stays visible;
     * fragments that were never created are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (bookShelfFragment != null) {
            transaction.hide(bookShelfFragment);
        }
        if (findWebFragment != null) {
            transaction.hide(findWebFragment);
        }
        if (personFragmentWithNoGlod != null) {
            transaction.hide(personFragmentWithNoGlod);
        }

        if (personFragment != null) {
            transaction.hide(personFragment);
        }
        if (bookStoreVipWebFragment != null) {
            transaction.hide(bookStoreVipWebFragment);
        }
    }

    /**
     * Each tab click switches tabs first and then logs a click event with its own name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_relative:
                selectTabbarIndex(0);
                EventTool.pointCount("bookstore");
                break;
            case R.id.shelf_relative:
                selectTabbarIndex(1);
                EventTool.pointCount("bookshelf");
                break;
            case R.id.book_store_vip:
                selectTabbarIndex(2);
                EventTool.pointCount("vipdji");
                break;
            case R.id.find_relative:
                selectTabbarIndex(3);
                EventTool.pointCount("bookfind");
                break;
            case R.id.person_relative:
                selectTabbarIndex(4);
                EventTool.pointCount("person");
                break;

        }
    }

    /**
     * With isShowMoney true the back key goes to exit() and returns false; otherwise two presses
     * within 2000 ms end the process, so presses at 10000 and 11500 ms exit, while a second press
     * at 12500 ms shows the toast again and restarts the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowMoney) {
                exit();
                return false;
            } else {

                if ((System.currentTimeMillis() - firstTime) < 2000) {
                    System.exit(0);
                } else {
                    MyToast.showShortToast(this, "再按一次退出程序");
                    firstTime = System.currentTimeMillis();
                }
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A "tab" extra switches tabs; any other non-empty extras are treated as a push payload that
     * may open a book or web page, and a "name" of "openPhoto" opens the person tab and its photo
     * picker.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle bundle = intent.getExtras();

        if (bundle != null) {

            if (bundle.containsKey("tab")) {
                int index = bundle.getInt("tab");
                selectTabbarIndex(index);
            } else {
                getDataFromGoogle(intent);
            }
        }
        // The photo picker opens only in isShowMoney mode, on personFragment when it exists,
        // otherwise on personFragmentWithNoGlod.
        if (!TextUtils.isEmpty(intent.getStringExtra("name")) && intent.getStringExtra("name").equals("openPhoto")) {
            selectTabbarIndex(4);
            Log.e("打开相机", isShowMoney + "dsdsda");
            if (isShowMoney) {
                if (personFragment != null) {
                    personFragment.showPhotoSelect();
                } else {
                    if (personFragmentWithNoGlod != null) {
                        personFragmentWithNoGlod.showPhotoSelect();
                    }
                }

            }
        }

    }

    /**
     * Saves the tab and back-key mode so a recreated activity reopens the same tab with the same
     * exit behaviour.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
        outState.putBoolean("isShowMoney", isShowMoney);
        Log.e("保存是否是金币模式", "damdas---" + isShowMoney);
    }

    /**
     * Clearing isRequested here makes the restored instance skip the one-time startup requests in
     * initData.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        currentTab = savedInstanceState.getInt("currentTab");
        isShowMoney = savedInstanceState.getBoolean("isShowMoney", true);
        Log.e("保存后重启的是否是金币模式", "damdas---" + isShowMoney);
        isRequested = false;
    }

    /**
     * Back press in dialog mode: while the shelf is in edit mode an event leaves edit mode
     * instead; otherwise the exit dialog is built once, fresh exit data is requested, and the
     * dialog is shown with new key and dismiss listeners each time.
     */
    private void exit() {
        if (BookShelfFragment.editModel) {
            RxBus.getInstance().post(new Event.ShelfDissmiss());
        } else {

            if (showDialog) {
                if (exitApplicationDialog == null) {
                    //实例化"继续阅读"dialog
                    exitApplicationDialog = new ExitApplicationDialog(this, R.style.dialog1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.exit_dialog_go_button:
                                    onkeyNumber = 0;

                                    if (exitApplicationDialog != null) {
                                        showDialog = true;
                                        // The dismiss listener is removed before dismissing, so
                                        // the resets it would do are done here by hand; exit()
                                        // attaches it again the next time the dialog is shown.
                                        exitApplicationDialog.setOnDismissListener(null);
                                        exitApplicationDialog.dismiss();
                                    }
                                    EventTool.pointCount("exit_dlalog_go");

                                    break;
                                case R.id.exit_dialog_exit_btn:
                                    EventTool.pointCount("exit_dialog_exit");
                                    if (exitApplicationDialog != null) {
                                        exitApplicationDialog.setOnDismissListener(null);
                                        exitApplicationDialog.dismiss();
                                    }
                                    HomeActivity.this.finish();
                                    break;
                                case R.id.exit_app_dialog_img:
                                    EventTool.pointCount("exit_dialog_content");
                                    // Without exit data from the server the image click just
                                    // closes the dialog.
                                    if (exitData == null) {
                                        if (exitApplicationDialog != null) {
                                            exitApplicationDialog.setOnDismissListener(null);
                                            exitApplicationDialog.dismiss();
                                        }

                                        return;
                                    }

                                    try {
                                        String url = exitData.getString("url");
                                        int status = exitData.getInt("status");

                                        // A non-zero status opens the server URL with one leading
                                        // slash removed ("/book/9" becomes "book/9"); status 0
                                        // opens the per-gender link stored in the "gdt_ad_info"
                                        // preferences, and either way the dialog is then
                                        // dismissed.
                                        if (status != 0) {
                                            if (!TextUtils.isEmpty(url)) {
                                                String link = url.startsWith("/") ? url.substring(1) : url;

                                                Tools.openBroActivity(HomeActivity.this, link);
                                            }

                                            if (exitApplicationDialog != null) {
                                                exitApplicationDialog.dismiss();
                                            }
                                        } else {
                                            String sex = Tools.isCurrentBoy() ? "nan" : "nv";
                                            SharedPreferences sp = getSharedPreferences("gdt_ad_info", MODE_PRIVATE);
                                            String link = "";
                                            if ("nan".equals(sex)) {
                                                link = sp.getString("exit_app_set_nan_link", "");
                                            } else {
                                                link = sp.getString("exit_app_set_nv_link", "");
                                            }
                                            if (!TextUtils.isEmpty(link))
                                                Tools.openBroActivity(HomeActivity.this, link);

                                            if (exitApplicationDialog != null) {
                                                exitApplicationDialog.dismiss();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    break;
                            }

                        }
                    });
                }
                // The response arrives later through exitData(), which stores it and passes it to
                // this dialog, so the image click may still see the previous data for a moment.
                mPresenter.requestExitData();
                exitApplicationDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (onkeyNumber == 1) {
                                exitApplicationDialog.dismiss();
                                // The dialog is dismissed first and the activity finishes 200 ms
                                // later; isExit is set just before finishing.
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isExit = true;
                                        HomeActivity.this.finish();
                                    }
                                }, 200);


                            }
                            onkeyNumber++;
                            return false;
                        }
                        return false;
                    }
                });
                exitApplicationDialog.show();
                // Set after show(); any way the dialog closes except the buttons that removed it
                // resets the back-key counter and lets the dialog be shown again.
                exitApplicationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        Log.e("exitApplicationDialog", "onDismiss");
                        onkeyNumber = 0;
                        isExit = false;
                        showDialog = true;
                    }
                });
            } else {
                // With showDialog false a back press only finishes the activity if isExit is
                // already true.
                if (isExit) {
                    finish();
                }
            }
        }
    }

    /**
     * Converts the intent's extras into a push map and starts the book-detail or browser screen
     * that getPendingIntent picks; nothing is started when the payload has no type "1" or no URL.
     */
    private void getDataFromGoogle(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            String order = extras.getString("push", "");
            if (!TextUtils.isEmpty(order)) {

            }
            Map<String, String> data = getDataFromGoogle(extras);
            Intent intent1 = getPendingIntent(this, data);
            if (intent1 != null) {
                startActivity(intent1);
            }

        }
    }

    /**
     * Copies only String extras and drops the messaging system keys ("google.*", "gcm.*", "from",
     * "message_type", "collapse_key"); for {type:"1", url:"books/5", from:"123"} the result is
     * {type:"1", url:"books/5"}, stored in googleData and returned.
     */
    public final Map<String, String> getDataFromGoogle(Bundle bundle) {
        if (bundle != null) {
            Map data = new ArrayMap();
            Iterator keys = bundle.keySet().iterator();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                Object value = bundle.get(key);
                if (value instanceof String) {
                    String strValue = (String) value;
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                        data.put(key, strValue);
                    }
                }
            }
            googleData = data;
        }
        return googleData;
    }

    /**
     * Only type "1" leads anywhere; the URL gets Constant.HOST prefixed when it lacks it, and a
     * match of "books/" plus digits opens the book detail screen, so "books/123" goes to details
     * while "topic/9" goes to the browser through OfflineUtils.getUrl.
     */
    private Intent getPendingIntent(Context context, Map<String, String> data) {
        if (data == null) {
            return null;
        } else {
            String type = data.get("type");
            if ("1".equals(type)) {
                String url = data.get("url");
                if (url.length() == 0) {
                    return null;
                } else {
                    Pattern detailPattern = Pattern.compile("books/[0-9]+");
                    if (!url.contains(Constant.HOST)) {
                        url = Constant.HOST + url;
                    }
                    Matcher matcher = detailPattern.matcher(url);
                    Intent intent;
                    if (matcher.find()) {
                        intent = new Intent(context, BookDeatailActivity.class);
                        intent.putExtra("book_detail_url", url);
                        intent.putExtra("push", url);
                        return intent;
                    } else {
                        intent = new Intent(context, BrowserActivity.class);
                        intent.putExtra("go_url", OfflineUtils.getUrl(url));
                        intent.putExtra("push", url);
                        return intent;
                    }
                }
            } else {
                return null;
            }
        }
    }

    /**
     * A launch from a push notification starts its target screen straight away;
     * closeAndroidPDialog then runs its one-time setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromGoogle(this.getIntent());
        closeAndroidPDialog();
        initUnity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("onPause", "onPause");
        // Marks the screen as not in front so pop-up config callbacks are ignored until onResume.
        isDialogShow = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("onResume", "onResume");
        isDialogShow = false;
        // 500 ms after each resume the clipboard is URL-decoded and passed to checkPasteString,
        // which may open a reader or browser screen; any failure, including bad percent-encoding,
        // is ignored.
        AppUtils.runOnUIDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    String paste = URLDecoder.decode(Tools.getPasteString(HomeActivity.this));
                    Log.i("hahah", "onResume: " + paste);
                    checkPasteString(paste);
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("获取到取消乃安", "大奖赛打击打击大事");
    }


    /**
     * Posted to the main thread and dropped while paused; otherwise it asks for pop-up info for
     * the tab now on screen.
     */
    @Override
    public void getPopConfigSucess() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isDialogShow)
                    return;
                mPresenter.getPopWindoInfo(currentShowPageName(currentTabbarIndex));
            }
        });
    }

    /**
     * Each start refreshes the unread-message count and, 5000 ms later, requests the pop-up config
     * unless the guide flag reads true; "playRMB" is only read from the cache and logged.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            String asString = ACache.get(this).getAsString("playRMB");
            mPresenter.getUserMessageNumber();
            Log.e("asString", asString + "");
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //首次安装新手引导未关闭不显示弹窗
                    if (!SharedPreferencesUtil.getGuide("home_shelf_guide", HomeActivity.this))
                        mPresenter.getPopWindowConfig();
                }
            }, 5000);
        } catch (Exception e) {

        }
    }

    /**
     * Runs on the UI thread and does nothing visible unless the page name still matches the
     * current tab, since the config may arrive after the user switched tabs; images ending in
     * "gif" go through the GIF loader.
     */
    private void ShowFloat(final String name) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final JSONObject jsonObject = floatBotton.get(name);
                if (jsonObject != null) {
                    try {
                        Log.e("currentTabbarIndexdas", "" + currentTabbarIndex);
                        if (!currentShowPageName(currentTabbarIndex).equals(name))
                            return;
                        flooat.setVisibility(View.VISIBLE);
                        if (TextUtils.isEmpty(jsonObject.getString("img"))) {
                            flooat.setVisibility(View.GONE);
                            return;
                        }
                        if (jsonObject.getString("img").endsWith("gif")) {
                            GlideUtils.getInstance().loadImageWithGif(jsonObject.getString("img"), flooat);
                            flooat.setTag(jsonObject.getString("img"));
                        } else {
                            GlideUtils.getInstance().loadImage(jsonObject.getString("img"), flooat);
                            flooat.setTag(jsonObject.getString("img"));
                        }
                        if (flooat.getTag() == null) {
                            flooat.setVisibility(View.GONE);
                        }
                        flooat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    if (currentTabbarIndex == 0) {
                                        EventTool.pointCount("store_float_btn");
                                    } else if (currentTabbarIndex == 1) {
                                        EventTool.pointCount("shelf_float_btn");
                                    }
                                    if (!TextUtils.isEmpty(jsonObject.getString("link"))) {
                                        // Links starting with "app_wall" are not opened as browser
                                        // links; only the stored app wall id is read, and an empty
                                        // id ends the click.
                                        if (jsonObject.getString("link").startsWith("app_wall")){
                                           SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
                                           String wallId = sp.getString("app_wall_id", "");
                                           if (TextUtils.isEmpty(wallId)) {
                                               return;
                                           }
                                       }else {
                                            Tools.openBroActivity(HomeActivity.this, jsonObject.getString("link"));
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        flooat.setVisibility(View.GONE);
                        e.printStackTrace();
                    }
                } else {
                    flooat.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * A non-empty showPage means floating-button config, which is cached and shown; an empty
     * showPage means a pop-up dialog, built only when the JSON has a non-empty "img".
     */
    @Override
    public void getPopInfoSucess(final String showPage, final JSONObject jsonObject, final String againUrl) {
        if (!TextUtils.isEmpty(showPage)) {
            if (jsonObject == null)
                return;
            Log.e("what", showPage);
            floatBotton.put(showPage, jsonObject);
            ShowFloat(showPage);
        } else {
            if (jsonObject == null)
                return;
            String img = "";
            String types = "";
            try {
                // If "type" is missing the exception leaves types empty but keeps the image
                // already read, so the dialog can still show with an empty type.
                img = jsonObject.getString("img");
                types=jsonObject.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (img.length() == 0) {
                return;
            }
            @NonNull final String finalImg = img;
            @NonNull final String finalType = types;
            // The dialog is built on mHandler's thread but shown only after its image loads, and
            // only if canShowDialog passes, it is not already showing, the current page equals
            // againUrl and the tab is 0, 1 or 4.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    homeDialog = new HomeDialog(HomeActivity.this, R.style.dialog1, jsonObject);
                    homeDialog.setCanceledOnTouchOutside(false);
                    homeDialog.setCancelable(false);
                    if (isDestroyed())
                        return;
                    try {
                        Glide.with(HomeActivity.this).load(finalImg).listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (canShowDialog() && homeDialog!=null && !homeDialog.isShowing() && currentShowPageName(currentTabbarIndex).equals(againUrl)) {
                                    switch (currentTabbarIndex) {
                                        case 0:
                                            try {
                                                homeDialog.show();
                                                homeDialog_showed=true;
                                                mPresenter.commonWindowStatistic("open", finalType);
                                                DbSeeionHelper.getInstance().savePopWindowNumbers(Tools.formatCurrentDay());
                                                saveLastPopWindowTime(MyApplication.getMyApplication());
                                                // Last pop-up time is stored per type in whole
                                                // seconds, so 12345678 ms becomes "12345".
                                                long time = System.currentTimeMillis() / 1000;
                                                DbSeeionHelper.getInstance().setLastPopuptime(finalType, time + "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 1:
                                            try {
                                                homeDialog.show();
                                                homeDialog_showed=true;
                                                mPresenter.commonWindowStatistic("open", finalType);
                                                DbSeeionHelper.getInstance().savePopWindowNumbers(Tools.formatCurrentDay());
                                                saveLastPopWindowTime(MyApplication.getMyApplication());
                                                long time = System.currentTimeMillis() / 1000;
                                                DbSeeionHelper.getInstance().setLastPopuptime(finalType, time + "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                        case 4:
                                            try {
                                                homeDialog.show();
                                                homeDialog_showed=true;
                                                mPresenter.commonWindowStatistic("open", finalType);
                                                DbSeeionHelper.getInstance().savePopWindowNumbers(Tools.formatCurrentDay());
                                                saveLastPopWindowTime(MyApplication.getMyApplication());
                                                long time = System.currentTimeMillis() / 1000;
                                                DbSeeionHelper.getInstance().setLastPopuptime(finalType, time + "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            break;
                                    }
                                    // Clearing homeDialog_showed on dismiss lets canShowDialog
                                    // allow other dialogs again.
                                    homeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            homeDialog_showed=false;
                                        }
                                    });
                                }

                                return false;
                            }
                        }).into(homeDialog.getImageView());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });
        }
    }

    /**
     * The status is stored globally before branching; 0 means no update, any other value goes to
     * checkLocalApkFileNew, which only reacts to 1.
     */
    @Override
    public void requestVersionUpdateSucess(final VersionEntity versionEntity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (versionEntity == null) {
                    return;
                }
                MyApplication.mUpdateStatus = versionEntity.status;
                if (versionEntity.status == 0) {
                    return;
                } else {
                    System.out.println("checkLocalApkFile");
                    checkLocalApkFileNew(HomeActivity.this, versionEntity);
                }
            }
        });

    }

    /**
     * Only status 1 shows the update message dialog; other non-zero statuses are stored and
     * produce no dialog.
     */
    private void checkLocalApkFileNew(HomeActivity homeActivity, VersionEntity versionEntity) {
        if (versionEntity.status == 1) {//有新版本
            showUpdateInfoInNotWifi(versionEntity);
        }
    }

    /**
     * Posted to the main thread so the dialog is updated there; exitApplicationDialog is non-null
     * because this answer is only requested from exit() after the dialog exists.
     */
    @Override
    public void exitData(JSONObject jsonObject) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    exitData = jsonObject;
                    exitApplicationDialog.setJsonObject(jsonObject);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Stores the time of the last shown pop-up in epoch milliseconds in its own preferences file.
     */
    private void saveLastPopWindowTime(Context context) {
        SharedPreferences lastPopWindowTimeSp = context.getSharedPreferences("last_pop_window_time_file", Context.MODE_PRIVATE);
        lastPopWindowTimeSp.edit().putLong("last_pop_window_time", System.currentTimeMillis()).apply();
    }

    /**
     * getPackageArchiveInfo returns null when updata.apk is missing or unreadable; a readable apk
     * with a higher versionCode and the server's package name prompts installation, so local 40
     * against apk 42 installs, and otherwise the update dialog appears only for status 0.
     */
    private void checkLocalApkFile(Context context, VersionEntity versionEntity) {

        File file = new File(Constant.PATH_DATA + "updata.apk");
        String apkPath = Constant.PATH_DATA + "updata.apk";
        PackageManager pm = getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        if (info == null) {
            if (versionEntity.status == 0) {
                if (NetWorkUtils.isWifiConnected(context)) {
                    showUpdateInfoInNotWifi(versionEntity);
                } else {


                    if (NetWorkUtils.isNetworkConnected(context)) {

                        System.out.println("非wifi---->");
                        showUpdateInfoInNotWifi(versionEntity);

                    } else {
                        MyToast.showShortToast(getApplicationContext(), "请检查是否连接到网络");
                    }
                }
            }
            return;
        }

        String pkname = info.packageName;
        int versionCode = info.versionCode;
        int currentVersionCode = MyApplication.getMyApplication().mVesrionCode;
        if (currentVersionCode < versionCode && pkname.equals(versionEntity.updatePackageName)) {
            alertInstall(file, versionEntity);
        } else {
            if (versionEntity.status == 0) {

                showUpdateInfoInNotWifi(versionEntity);
            }
        }
    }

    /**
     * Downloads the apk on a GeekThread and then posts the install prompt to the main thread
     * through mHandler; the null check skips the prompt if the handler is gone.
     */
    private void downloadUpdateApkInBackground(final VersionEntity versionEntity) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                final File apk = UpgradeHelper.downLoadFile(MyApplication.getMyApplication(), versionEntity.url);
                if(mHandler!=null)
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        alertInstall(apk, versionEntity);
                    }
                });
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Shows the update message only if canShowDialog passes; its confirm button reads
     * "update_chose_style": 0 shows the choice dialog, whose two listeners call this method again,
     * 1 opens the Play Store app, and 2 opens the store page in any browser.
     */
    private void showUpdateInfoInNotWifi(VersionEntity versionEntity) {
        try {
            if (TextUtils.isEmpty(versionEntity.updatePackageName)) {
                packName = MyApplication.mPackageName;
            } else {
                packName = versionEntity.updatePackageName;
            }

            if (canShowDialog()) {
                updateMessageDialog = new UpdateMessageDialog(HomeActivity.this, R.style.dialog, versionEntity);
                updateMessageDialog.show();
                updateMessageDialog_showed=true;
                updateMessageDialog.setOnDialogClickListener(new UpdateMessageDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClickListener() {
                        SharedPreferences updateChooseSP = MyApplication.getMyApplication().getSharedPreferences("update_chose", Context.MODE_PRIVATE);
                        int updateChooseStyle = updateChooseSP.getInt("update_chose_style", 0);
                        updateStyleDialog = new UpdateStyleDialog(HomeActivity.this, R.style.dialog, versionEntity);
                        updateStyleDialog.setOnWebGoogleMarketListener(new UpdateStyleDialog.WebGoogleMarketListener() {
                            @Override
                            public void onWebGoogleMarketListener() {
                                showUpdateInfoInNotWifi(versionEntity);
                            }
                        });
                        updateStyleDialog.setOnGoogleMarketListener(new UpdateStyleDialog.GoogleMarketListener() {
                            @Override
                            public void onGoogleMarketListener() {
                                showUpdateInfoInNotWifi(versionEntity);
                            }
                        });
                        if (updateChooseStyle == 0) {
                            updateMessageDialog.dismiss();
                            updateStyleDialog.show();
                        } else if (updateChooseStyle == 1) {
                            try {
                                final Intent intent = new Intent(Intent.ACTION_VIEW);
                                Uri uri = Uri.parse("market://details?id=" + packName);
                                intent.setData(uri);
                                intent.setPackage("com.android.vending");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // resolveActivity is null when no app can handle the intent, so
                                // with no Play Store installed the stored choice falls back to 0
                                // and a toast asks for the store.
                                boolean isMarkK = intent.resolveActivity(MyApplication.getMyApplication().getPackageManager()) != null;
                                if (isMarkK) {
                                    MyApplication.getMyApplication().startActivity(intent);
                                } else {
                                    updateChooseSP.edit().putInt("update_chose_style", 0).apply();
                                    //弹出浏览器下载或没安装上google市场
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请安装谷歌市场"));
                                }

                            } catch (Exception e) {

                            }
                        } else if (updateChooseStyle == 2) {
                            try {
                                final Intent i = new Intent(Intent.ACTION_VIEW);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                                boolean isMarkK = i.resolveActivity(MyApplication.getMyApplication().getPackageManager()) != null;
                                if (isMarkK) {
                                    MyApplication.getMyApplication().startActivity(i);
                                } else {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请安装浏览器"));
                                    // If no browser can open the store URL, the choice is reset to
                                    // 0 so the next confirm shows the choice dialog again.
                                    updateChooseSP.edit().putInt("update_chose_style", 0).apply();
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                });
               updateMessageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        updateMessageDialog_showed=false;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * The install dialog is created even when canShowDialog refuses it, but it is only shown, and
     * its flag set, when no other tracked dialog is up; confirming hands the apk file to
     * UpgradeHelper.openFile.
     */
    private void alertInstall(final File apk, VersionEntity versionEntity) {
        try {
            installShowDialog = new InstallShowDialog(HomeActivity.this, R.style.dialog, versionEntity);
            if (canShowDialog()) {
                installShowDialog.show();
                installShowDialog_showed=true;
                installShowDialog.setOnDialogClickListener(new InstallShowDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClickListener() {
                        installShowDialog.dismiss();
                        UpgradeHelper.openFile(HomeActivity.this, apk);
                    }
                });
                installShowDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        installShowDialog_showed=false;
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Covers only the update, install, home and invite dialogs; the promotion, VIP and exit
     * dialogs do not take part in this check.
     */
    public boolean canShowDialog() {

        if (updateMessageDialog_showed ||  installShowDialog_showed
                || homeDialog_showed ||  inviteDialog_showed)
            return false;
       return true;

    }

    /**
     * Requests only the missing ones of the two permissions: neither granted asks for both, one
     * missing asks for that one, and both granted asks for nothing.
     */
    private void requestPermission() {
        boolean permissionWrite = selfPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean permissionReadPhone = selfPermissionGranted(this, Manifest.permission.READ_PHONE_STATE);
        if (!permissionWrite && !permissionReadPhone) {
            final String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
            requestPermission(permission);
        } else if (!permissionWrite && permissionReadPhone) {
            final String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            requestPermission(permission);
        } else if (permissionWrite && !permissionReadPhone) {
            final String[] permission = new String[]{Manifest.permission.READ_PHONE_STATE};
            requestPermission(permission);
        }
    }

    /**
     * A non-cancelable explanation dialog comes first and the runtime request starts only when the
     * user confirms; the answer reaches onRequestPermissionsResult under REQUEST_PERMISSION.
     */
    private void requestPermission(final String[] permission) {
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.remind))
                .setMessage(getString(R.string.request_permission))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(HomeActivity.this, permission, REQUEST_PERMISSION);
                    }
                })
                .show();
    }

    /**
     * Below Android 6.0 permissions are granted at install, so the result stays true; on newer
     * systems an app targeting 6.0 or later uses checkSelfPermission, while an older target goes
     * through PermissionChecker, which also honours permissions revoked through app ops.
     */
    public static boolean selfPermissionGranted(final Context context, final String permission) {
        int targetSdkVersion = 0;
        boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            targetSdkVersion = getTargetSdkVersion(context);
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * Returns 0 if the package lookup fails, which sends selfPermissionGranted down the
     * PermissionChecker branch.
     */
    private static int getTargetSdkVersion(Context context) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    InputInviteCodeDialog codeDialog;
    /**
     * An empty code shows a toast and keeps the dialog open; any other text is submitted with
     * source "1" and the dialog is closed when inviteCodeResult answers.
     */
    InputInviteCodeDialog.confirmClickListener dialoglistener = new InputInviteCodeDialog.confirmClickListener() {
        @Override
        public void click(String code) {
            if (code.length() == 0) {
                MyToast.showShortToast(HomeActivity.this, Tools.convertToCurrentLanguage("邀请码不能为空"));
            } else {
                mPresenter.submitInviteCode(code, "1");
            }
        }
    };
    /**
     * Shared by the three invite dialogs so closing any of them clears inviteDialog_showed.
     */
    DialogInterface.OnDismissListener listener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            inviteDialog_showed=false;
        }
    };

    /**
     * Text must contain "syritix"; its first 17 characters are then dropped and the rest split on
     * "/". "reader/12/345" opens chapter 345 of book 12 after clearing the clipboard, any other
     * first segment is opened as a link, and text shorter than 17 characters throws and returns
     * false.
     */
    private boolean checkPasteString(String pasteString) {
        System.out.println("剪贴板信息" + pasteString);
        try {
            if (pasteString.length() == 0) {
                return false;
            }
            if (!pasteString.contains("syritix")) {
                return false;
            }
            pasteString = pasteString.substring(17);
            String[] split = pasteString.split("/");
            String host = "";
            if (split.length > 0) {
                host = split[0];
            }
            Log.e("剪贴板", host);

            if (host.equals("reader")) {
                // Only exactly three segments with numeric ids open the reader; "reader/12" or a
                // non-numeric id returns false and leaves the clipboard untouched.
                if (split.length == 3) {
                    final String aidstring = split[1];
                    final String cidstring = split[2];
                    if (!Tools.isNumeric(aidstring) || !Tools.isNumeric(cidstring)) {
                        System.out.println("非数字");
                        return false;
                    }
                    Tools.clearPaste(HomeActivity.this);
                    // A book already on the shelf opens with its stored cover and source; an
                    // unknown book opens with empty values.
                    if(DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(aidstring)).size()>0) {
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ReadActivity.startActivity(HomeActivity.this, aidstring + "", cidstring + "", true, DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(aidstring)).get(0).getDefcover(), DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(aidstring)).get(0).getSource(), "");
                            }
                        });
                    }else{
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ReadActivity.startActivity(HomeActivity.this, aidstring + "", cidstring + "", true, "", "","");
                            }
                        });

                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                try {
                    Log.e("剪贴板", pasteString);
                    Tools.clearPaste(HomeActivity.this);
                    // The clipboard is cleared before opening so the same text is not acted on
                    // again at the next resume.
                    Tools.openBroActivity(HomeActivity.this, pasteString);
                    return false;
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * One-time action guarded by "home_gdt": if the shelf holds book 263 it opens at its stored
     * chapter; the flag becomes "1" whether or not the book exists, except when the shelf entry
     * itself is null.
     */
    private void gdtFirstOpen() {
        try {
            SharedPreferences gdtSettingSP = getSharedPreferences("home_gdt_file", MODE_PRIVATE);
            String readpage = gdtSettingSP.getString("home_gdt", "0");
            if (readpage.equals("0")) {
                List<BookShelf> mListFreeLimitBook = DbSeeionHelper.getInstance().getBookShelf(263);
                if (mListFreeLimitBook == null || mListFreeLimitBook.size() == 0) {

                    gdtSettingSP = getSharedPreferences("home_gdt_file", MODE_PRIVATE);
                    // commit writes synchronously, so the flag is on disk before the method
                    // returns.
                    gdtSettingSP.edit().putString("home_gdt", "1").commit();

                    return;
                }
                BookShelf bookInfoItem = mListFreeLimitBook.get(0);
                if (bookInfoItem == null) {
                    return;
                }
                ReadActivity.startActivity(HomeActivity.this, bookInfoItem.getBookid() + "", bookInfoItem.getChapterid() + "", true, "", "", bookInfoItem.getBookname() + "");
                gdtSettingSP = getSharedPreferences("home_gdt_file", MODE_PRIVATE);
                gdtSettingSP.edit().putString("home_gdt", "1").commit();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * A selected tab plays three frames (normal, transition, active) once for ANIMATION_TIME ms
     * each and stays on the last frame; an unselected tab shows the plain normal icon.
     */
    private void showHomeTabbImage(boolean checked) {
        if (checked){
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_normal), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_transition), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_active), ANIMATION_TIME);
            anim.setOneShot(true);
            anim.start();
            homeImage.setImageDrawable(anim);
            anim.start();

        }else {
            homeImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_bookcase_normal));
        }
    }

    private void showBookCaseTabbImage(boolean checked) {
        if (checked){
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_normal), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_transition), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_active), ANIMATION_TIME);
            anim.setOneShot(true);
            anim.start();
            bookCaseImage.setImageDrawable(anim);
            anim.start();

        }else {
            bookCaseImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_bookshelf_normal));
        }
    }

    /**
     * All three frames use the same VIP icon, so selecting this tab shows no visible animation.
     */
    private void showBookStoreVipTabbImage(boolean checked) {
        if (checked){
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(getResources().getDrawable(R.drawable.vip_icon), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.vip_icon), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.vip_icon), ANIMATION_TIME);
            anim.setOneShot(true);
            anim.start();
            bookstorevipimg.setImageDrawable(anim);
            anim.start();

        }else {
            bookstorevipimg.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon));
        }
    }

    private void showFindTabbImage(boolean checked) {
        if (checked) {
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_found_normal), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_found_transition), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_found_active), ANIMATION_TIME);
            anim.setOneShot(true);
            anim.start();
            findImage.setImageDrawable(anim);
            anim.start();

        } else {
            findImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_found_normal));
        }
    }


    private void showUserTabNoGlod(boolean checked) {
        if (checked) {
            AnimationDrawable anim = new AnimationDrawable();
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_user_normal), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_user_transition), ANIMATION_TIME);
            anim.addFrame(getResources().getDrawable(R.drawable.ic_tabbar_user_active), ANIMATION_TIME);
            anim.setOneShot(true);
            anim.start();
            userImage.setImageDrawable(anim);
            anim.start();

        } else {
            userImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_tabbar_user_normal));
        }
    }


    /**
     * Starts CheckPayService each time initData runs.
     */
    private void startReportPayOrderService() {
        Intent intent_CheckPayService = new Intent(HomeActivity.this, CheckPayService.class);
        this.startService(intent_CheckPayService);
    }


    /**
     * The helper is created and set up once per instance; after a successful setup the inventory
     * is queried, and for each owned purchase it is consumed, saved locally and sent to the
     * server, stopping at the first null purchase in the list.
     */
    private void checkGooglePay() {
        try {
            if (iabHelper == null) {
                // initialize google play service api
                iabHelper = new IabHelper(this, "YOUR_GOOGLE_PLAY_LICENSE_KEY");

                iabHelper.startSetup(
                        new IabHelper.OnIabSetupFinishedListener() {

                            @Override
                            public void onIabSetupFinished(IabResult result) {
                                if (result.isFailure()) {
                                    return;
                                } else {
                                    try {
                                        iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
                                            @Override
                                            public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                                                System.out.println("google_pay检查未消耗-->" + result.toString());
                                                if (result.isFailure()) {
                                                    return;
                                                }
                                                List<Purchase> purchases = inv.getAllPurchases();
                                                System.out.println("google_pay未消耗的订单数据" + purchases.size());
                                                if (purchases == null)
                                                    return;
                                                if (purchases.size() == 0)
                                                    return;
                                                for (int i = 0; i < purchases.size(); i++) {
                                                    final Purchase purchase = purchases.get(i);
                                                    if (purchase == null)
                                                        break;
                                                    try {
                                                        iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

                                                            @Override
                                                            public void onConsumeFinished(Purchase purchase, IabResult result) {
                                                                // The order is saved locally before verification, so
                                                                // it stays recorded until verifyPaymentResult
                                                                // deletes it after a status 2 answer.
                                                                addGoolepayOrderEntityToDB(purchase.getDeveloperPayload(),
                                                                        purchase.getToken(), purchase.getSku(), getPackageName(), purchase.getOrderId());
                                                                verifyGooglePayment(purchase.getDeveloperPayload(),
                                                                        purchase.getToken(), purchase.getSku(), getPackageName(), purchase.getOrderId());
                                                            }
                                                        });
                                                    } catch (IabHelper.IabAsyncInProgressException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });
                                    } catch (IabHelper.IabAsyncInProgressException e) {
                                        System.out.println("homecheck-->" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        } catch (Exception e) {

        }

    }

    /**
     * Stores the purchase data under the payid so the order can be checked later; a database error
     * is logged and does not stop the server check that follows.
     */
    private void addGoolepayOrderEntityToDB(String payid, String recp, String productid,
                                            String packageName, String orderid) {
        Log.e("payid", payid + "aaa");
        GoogleOrderEntity googleOrderEntity = new GoogleOrderEntity();
        googleOrderEntity.setPayid(payid);
        googleOrderEntity.setRecp(recp);
        googleOrderEntity.setOrderid(orderid);
        googleOrderEntity.setProductid(productid);
        googleOrderEntity.setPackageName(packageName);
        try {
            DbSeeionHelper.getInstance().saveGoogleOrderData(googleOrderEntity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized only covers handing the task to the thread pool; the blocking HTTP call and the
     * result handling run on a GeekThread, so several verifications can run at once.
     */
    private synchronized void verifyGooglePayment(final String payid, final String recp, final String productid,
                                                  final String packageName, final String orderid) {

        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                FormBody.Builder bodyBuilder = new FormBody.Builder();
                bodyBuilder.add("recp", recp);
                bodyBuilder.add("payid", payid);
                bodyBuilder.add("packageName", packageName);
                bodyBuilder.add("productid", productid);
                bodyBuilder.add("orderid", orderid);
                bodyBuilder.add("orderid", orderid);
                bodyBuilder.add("action", "check");
                bodyBuilder.add("type", "rsync");
                bodyBuilder.add("env", "live");

                Request request = new Request.Builder()
                        .url(Constant.checkgooglepay)
                        .post(bodyBuilder.build()).build();

                final Call call = HttpUtils.getOkhttpClick().newCall(request);
                try {
                    // call.execute blocks the background thread until the server answers; any
                    // network or parsing error is logged and the local record is kept.
                    Response response = call.execute();
                    Log.e("resonese", response.toString());
                    String result = response.body().string();
                    verifyPaymentResult(result, payid);
                    Log.e("resonesedasdas", result);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, ThreadType.NORMAL_THREAD);
    }


    /**
     * Only a JSON reply with "status" 2 deletes the local order record; any other status, or an
     * empty response or payid, leaves it in the database.
     */
    private void verifyPaymentResult(String response, String payid) {
        JSONObject jsonObj = null;
        if (TextUtils.isEmpty(response) || TextUtils.isEmpty(payid))
            return;

        try {
            jsonObj = new JSONObject(response);
            int status = jsonObj.getInt("status");
            if (status == 2) {
                System.out.println("google_pay充值成功" + payid);
                DbSeeionHelper.getInstance().deleteGoogleOrderEntity(payid);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Status 0 leaves the dot as it is; otherwise "client_point" 1 shows the red dot on the person
     * tab and any other value hides it.
     */
    @Override
    public void getUserMsgNum(UserMessageEntity data) {
        if (data == null) {
            return;
        }
        if (data.getStatus() == 0) {
            return;
        }
        if (data.getClient_point() == 1) {
            readpoint.setVisibility(View.VISIBLE);
        } else {
            readpoint.setVisibility(View.GONE);
        }
    }

    /**
     * The pop-up config is requested before any check, so it follows even when there is no invite
     * dialog; type 0 shows the invite-friend dialog every time, type 1 shows the code-entry dialog
     * once per install and never for app-link launches.
     */
    @Override
    public void getInviteInfoSucess(InvitedStatusBean bean) {

        mPresenter.getPopWindowConfig();
        if (bean == null)
            return;
        if (bean.getStatus() == 0)
            return;
        switch (bean.getType()) {
            case 0:

                InviteFriendDialog inviteFriendDialog = new InviteFriendDialog(this, R.style.AppraiseDialog);
                inviteFriendDialog.setCanceledOnTouchOutside(false);
                inviteFriendDialog.show();
                inviteFriendDialog.setData(bean);
                inviteFriendDialog.setOnDismissListener(listener);
                inviteDialog_showed=true;

                break;
            case 1:
                final SharedPreferences invitecodedialog = getSharedPreferences("dialog_info", MODE_PRIVATE);
                boolean hasshow = invitecodedialog.getBoolean("invitecodedialog", false);
                if (isAppLink || hasshow)
                    return;
                inviteDialog_showed=true;
                codeDialog = new InputInviteCodeDialog(this, R.style.AppraiseDialog, dialoglistener);
                codeDialog.setCanceledOnTouchOutside(false);
                codeDialog.show();
                codeDialog.setData(bean);
                codeDialog.setOnDismissListener(listener);
                // The shown-once flag is written when the dialog appears, so closing it without
                // entering a code still prevents it from returning.
                invitecodedialog.edit().putBoolean("invitecodedialog", true).commit();
                break;
        }
    }

    /**
     * The code-entry dialog closes on any answer; status 1 shows the success dialog, any other
     * status shows the server message as a toast, and app-link launches skip both.
     */
    @Override
    public void inviteCodeResult(InviteResult result) {
        if (codeDialog != null) {
            codeDialog.dismiss();
        }
        if (result == null || isAppLink)
            return;
        if (result.getStatus() == 1) {
            inviteDialog_showed=true;
            InvitedSuccessDialog successcodeDialog = new InvitedSuccessDialog(this, R.style.AppraiseDialog);
            successcodeDialog.setCanceledOnTouchOutside(false);
            successcodeDialog.show();
            successcodeDialog.setData(result);
            successcodeDialog.setOnDismissListener(listener);
        } else {
            MyToast.showShortToast(this, Tools.convertToCurrentLanguage(result.getMessage()));
        }


    }

    /**
     * Runs once per install, guarded by "home_check_api"; through reflection it sets
     * ActivityThread's mHiddenApiWarningShown flag, which on Android 9 keeps the system's
     * hidden-API warning dialog from appearing, and it marks itself done even if reflection fails.
     */
    private void closeAndroidPDialog() {
        SharedPreferences sp = getSharedPreferences("home_check_api", Context.MODE_PRIVATE);
        String apiStr = sp.getString("home_check_api", "0");
        if (apiStr.equals("0")) {
            try {
                Class cls = Class.forName("android.content.pm.PackageParser$Package");
                Constructor declaredConstructor = cls.getDeclaredConstructor(String.class);
                declaredConstructor.setAccessible(true);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Class cls = Class.forName("android.app.ActivityThread");
                Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
                declaredMethod.setAccessible(true);
                Object activityThread = declaredMethod.invoke(null);
                Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sp.edit().putString("home_check_api", "1").apply();
        }
    }

    /**
     * Shows the VIP renewal reminder dialog.
     *
     * @param message
     */
    @Override
    public void getRenewalVipMessage(int status, String message) {

        // The reminder appears only for status 1 with a message, and not while the promotion, home
        // or invite-code dialog is up or while "pop_shouchongfuli" reads 0.
        if (status == 1 && !TextUtils.isEmpty(message)) {

            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    if (proDialog != null && proDialog.isShowing())
                        return;
                    if (homeDialog_showed)
                        return;
                    if (codeDialog != null && codeDialog.isShowing())
                        return;
                    if (codeDialog != null && codeDialog.isShowing())
                        return;
                    if (SharedPreferencesUtil.getInstance().getInt("pop_shouchongfuli") == 0) {
                        return;
                    }
                    // The dialog is built once with the first message and reused, so later
                    // reminders show the text given at creation.
                    if (vipOverDialog == null) {

                        vipOverDialog = new VipOverDialog(HomeActivity.this, message, R.style.dialog, new VipOverDialog.KnowBtnDismissListener() {
                            @Override
                            public void buyVipListener() {
                                MyApplication application = MyApplication.getMyApplication();
                                if (application.getUserEntity(MyApplication.getMyApplication()) != null && application.getUserEntity(MyApplication.getMyApplication()).usercode != null && application.getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                                    // After the replacements the URL is
                                    // "buyAdVip.do?fromurl=home_vipdialog&bid=&chipid=&@landmine=ad_vip_view";
                                    // users without a usercode are sent to the phone login page
                                    // instead.
                                    String url = "buyAdVip.do?fromurl={fromurl}&bid={bid}&chipid={chipid}&@landmine=ad_vip_view";
                                    url = url.replace("{fromurl}", "home_vipdialog");
                                    url = url.replace("{bid}", "");
                                    url = url.replace("{chipid}", "");
                                    Tools.openBroActivity(HomeActivity.this, url);


                                } else {
                                    Tools.openBroActivity(HomeActivity.this, Constant.PHONE_LOGIN);
                                }
                            }
                        });
                    }
                    String currentpage = currentShowPageName(currentTabbarIndex);
                    // The reminder only shows while the home, bookshelf or VIP tab is on screen.
                    if (currentpage.equals("home") || currentpage.equals("bookshelf") || currentpage.equals("vip")) {
                        vipOverDialog.show();
                    }

                }
            });

        }
    }


    @Override
    public void getOfflineVerSuccess(CheckVersionBean bean) {
        if (bean == null)
            return;
        LogUtils.e("offline-->", new Gson().toJson(bean));
        // Both versions are compared as integers, and a full download starts only when the server
        // version is newer than the stored one and above 24; stored "24" against server "30"
        // downloads, stored "30" against "30" does not.
        if (Integer.parseInt(SharedPreferencesUtil.getInstance().getString("offline_version", "0")) < Integer.parseInt(bean.getData().getCurrent_ver())) {
            if (24 < Integer.parseInt(bean.getData().getCurrent_ver())) {
                //下载最新版离线包
                LogUtils.e("需要下载的离线包版本：" + bean.getData().getCurrent_ver());
                OfflineUtils.getInstance().getOfflineFullPackage(SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
            }
        }
    }

    /**
     * First, when a version is recorded and the bundled offline.json is newer, the bundled version
     * is stored and Constant.FILE_DATA is redirected; then a first run with "0" loads the bundled
     * router list and records "24", while a known version scans its downloaded directory.
     */
    private void localOffline() {
        //查看是否缓存过离线包，如没有则使用
        LogUtils.e("离线包版本：" + SharedPreferencesUtil.getInstance().getString("offline_version", "0"));
        //内置离线包比已记录的版本新时，改用内置版本号
        if (!SharedPreferencesUtil.getInstance().getString("offline_version", "0").equals("0")) {
            String assetsJson = OfflineUtils.readAssetsTxt(getApplicationContext(), "offline.json");
            if (!TextUtils.isEmpty(assetsJson)) {
                try {
                    String assetsVersion = new JSONObject(assetsJson).getString("version");
                    if (Integer.parseInt(assetsVersion) > Integer.parseInt(SharedPreferencesUtil.getInstance().getString("offline_version", "0"))) {
                        SharedPreferencesUtil.getInstance().putString("offline_version", assetsVersion);
                        // When offline loading is not allowed pages come from the app's assets;
                        // otherwise they come from the offline directory under the recorded
                        // version, for example ".../30/".
                        Constant.FILE_DATA = !Constant.canLoadLixian() ? "file:///android_asset/"
                                : "file://" + ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/";
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //内置离线包版本
        if (SharedPreferencesUtil.getInstance().getString("offline_version", "0").equals("0")) {
            String json = OfflineUtils.readAssetsTxt(getApplicationContext(), "offline.json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    LocalOffline localOffline = new Gson().fromJson(json, LocalOffline.class);
                    DbSeeionHelper dbSeeionHelper = DbSeeionHelper.getInstance();
                    List<RouterList> routerLists = new ArrayList<>();
                    // Each bundled route becomes a RouterList row tagged with the bundled version,
                    // written in one batch before the version is recorded.
                    for (int i = 0; i < localOffline.getRouter_list().size(); i++) {
                        RouterList routerList = new RouterList();
                        routerList.setRouter(localOffline.getRouter_list().get(i));
                        routerList.setVersion(localOffline.getVersion());
                        routerLists.add(routerList);
                    }
                    dbSeeionHelper.insertOrUpdateRouterList(routerLists);
                    SharedPreferencesUtil.getInstance().putString("offline_version", "24");
                } catch (Exception e) {
                    LogUtils.e("dsaadsdas内置包版本号");
                    e.printStackTrace();
                }
            }
            //使用下载的离线包
        } else {
            List<FileList> fileLists = DbSeeionHelper.getInstance().getFileList();
            File file = new File(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/");
            if (!file.exists()) {
                String offlineVersion = SharedPreferencesUtil.getInstance().getString("offline_version", "1");
            } else {
                long t1 = System.currentTimeMillis();
                // Fills fileList with paths relative to the version directory so they can be
                // compared with the file names stored in FileList, and the time the scan took is
                // logged.
                listFiles(file);
                if (fileList == null || fileList.size() == 0) {
                    String offlineVersion = SharedPreferencesUtil.getInstance().getString("offline_version", "1");
                } else {
                    if (fileLists != null) {
                        for (int i = 0; i < fileLists.size(); i++) {
                            if (!fileList.contains(fileLists.get(i).getFile())) {
                                String offlineVersion = SharedPreferencesUtil.getInstance().getString("offline_version", "1");
                                break;
                            }
                        }
                    } else {
                        String offlineVersion = SharedPreferencesUtil.getInstance().getString("offline_version", "1");
                    }
                }
                long t2 = System.currentTimeMillis();
                LogUtils.e("检测文件有效性：" + fileList.toString());
                LogUtils.e("检测文件有效性：" + (t2 - t1) + "毫秒");
            }
        }
    }

    /**
     * listFiles appends to this list and nothing here clears it.
     */
    List<String> fileList = new ArrayList<>();

    /**
     * Collects the paths of all files below the directory, relative to the current offline package directory.
     *
     * @param file
     */
    public void listFiles(File file) {
        // Walks the tree depth-first; with version "30", ".../offline/30/js/app.js" is stored as
        // "js/app.js", and a missing path or a plain file is ignored.
        if (!file.exists() || !file.isDirectory())
            return;
        String[] files = file.list();// 读取目录下的所有目录文件信息
        for (int i = 0; i < files.length; i++) { // 循环，添加文件名或回调自身
            File file2 = new File(file, files[i]);
            if (file2.isFile()) {
                // 如果文件夹里面有文件，获取文件的绝对路径
                LogUtils.e("文件检测名字：" + file2.getName());
                fileList.add(file2.getAbsolutePath().replace(ACache.getOfflineDir().getAbsolutePath() + "/" + SharedPreferencesUtil.getInstance().getString("offline_version", "1") + "/", ""));
            } else {
                // 如果是文件夹，递归查找
                System.out.println(file + "\\" + file2.getName() + "\t<dir>");
                listFiles(file2);
            }
        }
    }

    /**
     * Maps a tab index to the page name used by the pop-up config, floatBotton and showposition
     * checks; any index outside 0-4 gives "".
     */
    private String currentShowPageName(int currentTabbarIndex) {
        if (currentTabbarIndex == 0) {
            return "home";
        } else if (currentTabbarIndex == 1) {
            return "bookshelf";
        } else if (currentTabbarIndex == 2) {
            return "vip";
        } else if (currentTabbarIndex == 3) {
            return "searchbook";
        } else if (currentTabbarIndex == 4) {
            return "moneytask";
        }
        return "";
    }

    private void initUnity() {
    }

    @Override
    public void onAttachFragment(Fragment fragment) {


    }

    private void test() {
    }


}
