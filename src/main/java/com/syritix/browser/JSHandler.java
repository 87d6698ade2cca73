/*
 * Bridges JavaScript in the app's WebView pages to native features. do_command parses one JSON
 * command per call, reads its "Action" string and dispatches it to screen navigation, WeChat or
 * Facebook login and account binding, sharing, preference reads and writes, purchases, and
 * rewarded or full-screen ads. Calls from JavaScript arrive off the main thread, so work is passed
 * on either to MyHandler, which runs on a private HandlerThread started in the constructor, or to
 * the UI thread through AppUtils.runOnUI or a main-looper Handler. Each call overwrites the shared
 * mJsonObj and mAction fields, which later helpers and posted runnables read back. Ad flows keep
 * their progress in shared fields (the network waterfall lists, isInAd, timeFinish, noShow) that
 * ad callbacks, a delayed timeout runnable and a countdown timer update between them. Results
 * reach the page as the returned string or as RxBus events such as Event.WebRefesh.
 */
package com.syritix.browser;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.just.agentweb.AgentWeb;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syritix.R;
import com.syritix.adview.AdUtils;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.ActivityStackManager;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.AppraiseDialog;
import com.syritix.dialog.CommonActionSheetDialog;
import com.syritix.dialog.InputInviteCodeDialog;
import com.syritix.dialog.ShareWindow;
import com.syritix.dialog.VideoEgoldDialog;
import com.syritix.entity.BookEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.InvitedStatusBean;
import com.syritix.entity.LocalBookEntityJson;
import com.syritix.entity.OnLineReadBean;
import com.syritix.entity.OtherLoginResponse;
import com.syritix.entity.RefreshUserInfoMessage;
import com.syritix.entity.UserEntity;
import com.syritix.entity.WebShareEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.event.Event;
import com.syritix.newoffline.LogUtils;
import com.syritix.newoffline.OfflineUtils;
import com.syritix.newoffline.web.BroActivity;
import com.syritix.otherapp.HSShareTool;
import com.syritix.otherapp.JiFenTool;
import com.syritix.pay.googlepay.GooglePayActivity;
import com.syritix.service.RequestVipService;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.LikeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.activity.SettingActivity;
import com.syritix.ui.adapter.RewardShareDialog;
import com.syritix.utils.AppUtils;
import com.syritix.utils.Base64;
import com.syritix.utils.CheckApkExist;
import com.syritix.utils.EventTool;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.MyUnityAdsListener;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;
import com.syritix.utils.SharedPreferencesUtil;
import com.syritix.utils.net.NetworkUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 供网页JS调用的安卓接口类
 */
public class JSHandler {

    // 在线阅读标志
    private static final String JSON_ACTIAON_ONLINEREAD = "onlineRead";
    // 新开一个webview
    private static final String JSON_ACTIAON_NEWWEBVIEW = "newwebview";
    // 微信登录
    private static final String JSON_ACTIAON_WECHATLOGIN = "wechatlogin";
    // 保存P30
    private static final String JSON_ACTIAON_SAVEP30 = "saveP30";
    // 支付宝支付
    private static final String JSON_ACTIAON_PAYALIPAYSDK = "payalipaysdk";
    // 微信支付
    private static final String JSON_ACTIAON_PAYWECHATSDK = "paywechatsdk";
    // 取消支付
    private static final String JSON_ACTIAON_PAYQXHXX = "payxxxxxxxxxxxxxx";
    // 收短息一键支付
    private static final String JSON_ACTIAON_PAYSFYJ = "paysfyj";
    // 提示信息
    private static final String JSON_ACTIAON_TOAST = "Toast";
    // 设置喜欢列表
    private static final String JSON_ACTIAON_SETSEXFLAG = "setsexflag";
    // 收藏与取消收藏回调
    private static final String JSON_ACTIAON_COLLECTION = "collection";
    // 支付完成回调
    private static final String JSON_ACTIAON_SALESOK = "salesOk";
    // 获取参数（P30/version)
    private static final String JSON_ACTIAON_GETPARAMS = "getParams";
    // 支付提示框收短信登录
    private static final String JSON_ACTIAON_SENDSMS = "sendsms";
    // 客户端回退
    private static final String JSON_ACTIAON_CLIENTBACK = "clientBack";
    // 新开一个webview
    private static final String JSON_ACTIAON_OPENCHILD = "open_child_webview";
    // 关闭当前子webview，并刷新父webview
    private static final String JSON_ACTIAON_CLOSECHILD = "close_child_webview";
    // 刷新当前webview
    private static final String JSON_ACTIAON_REFRESH_CURRENT_WEB = "refresh_current_web";
    // 展示与我
    private static final String JSON_ACTION_SHOW_LIKE = "showLike";
    // 分享
    private static final String JSON_ACTION_SHARE = "share";
    // 任务分享
    private static final String JSON_ACTION_TASK_SHARE = "doclientshare";
    //显示积分宝
    private static final String JSON_ACTION_WECHAT_INVITE = "jifenbao";
    //显示积分宝
    private static final String JSON_ACTION_WECHAT_INVITE_YINBI = "jifenbao_yinbi";
    //描述信息回调
    private static final int MSG_SENDSMS = 262;
    //显示我的
    private static final String JSON_ACTION_PERSON = "person";
    //打开书籍到书架
    private static final String JSON_ACTION_BOOKS_IN = "booksin";
    //获取返回状态
    private static final String JSON_KEY_CHPID = "Chpid";
    /**
     * Key of the payload. For several actions its value is itself a JSON string or object that
     * wraps a second "Data" object, so those branches read this key twice, once on each level.
     */
    private static final String JSON_KEY_DATA = "Data";
    /**
     * Key read first by do_command. Its value picks the branch, compared case-insensitively for
     * some actions and exactly for others.
     */
    private static final String JSON_KEY_ACTION = "Action";
    //获取返回章节信息
    private static final int MSG_DOWNLOAD = 257;
    /**
     * The int constants in this block are Message.what codes for MyHandler. Only the codes with a
     * case in handleMessage cause any work there.
     */
    private static final int MSG_DOWNLOAD_NEXT = 258;
    private static final int MSG_PRELOADNEXTCHPATER = 273;
    private static final int MSG_NEED_LOGIN = 306;
    private static final int MSG_CHAPTER_NO_EXIST = 308;
    private static final int MSG_COLLECTION_DONE = 324;
    private static final int MSG_ONLINEREAD = 256;
    private static final int MSG_SALESOK = 260;
    private static final int MSG_SAVEP30 = 259;
    //Toast
    private static final int MSG_TOAST = 261;
    //获取本地书籍到书架
    private static final int MSG_BOOK_NO_EXIST = 307;
    private static final int MSG_SHOWPROGRESS = 277;
    private static final int MSG_DISMISSPROGRESS = 278;
    private static final int MSG_SHOW_SAVEFILEERROR = 279;
    private static final int MSG_SHOWNETWORKERR = 272;
    /**
     * Sent when a payload can't be parsed. MyHandler turns it into the reading-error toast that
     * asks the user to check the network.
     */
    private static final int MSG_GETFROMWEBERROR = 274;
    private static final String JSON_ACTIAON_DOWNLOAD = "download";
    /**
     * Carries a Bundle with payid, productid and the dingyue flag to MyHandler, which starts
     * GooglePayActivity with it.
     */
    private static final int MSG_GOOGLEPAY = 329;
    //我的书架
    private static final String JSON_ACTION_MYSHELF = "myshelf";
    private static final int MSG_MYSHELF = 336;
    private static final int GETBOOKINFO = 337;
    private static final int MSG_SHOW_NO_DISK_SPACE = 276;
    private static final int MSG_OPEN_CHILD_VIEW = 326;
    //分享成功的页面
    private static final int SHARE_WINDOW_SHOW = 327;
    //分享签到
    private static final String JSON_ACTION_DRAW_SHARE = "dodrawshare";
    //获取showInshelf 是否显示在书架
    private static final String JSON_ACTION_ISINSHELF = "isInShelf";
    private static final int MSG_NEED_PAY = 305;
    private static final int MSG_NEED_PURSUE = 304;
    private static final String JSON_ACTION_TO_BOOKSTORE = "bookstore";
    private static final String JSON_ACTION_GOOGLEPAY = "googlepay";
    /**
     * Interstitial for the MoPub full-screen path. It is created in loadMopubFullscreen and shown
     * from interstitialAdListenerChayeReword once loaded.
     */
    private MoPubInterstitial mMopubInterstital;
    private MyApplication mGlobalDATA;
    private AgentWeb mAgentWeb;
    /**
     * Static, so one Gson instance is shared by every JSHandler for all payload parsing.
     */
    private static GsonBuilder mGsonBuilder = new GsonBuilder();
    private static Gson mGson = mGsonBuilder.create();
    /**
     * Reflection types built once through anonymous TypeToken subclasses, so the generic type
     * information survives erasure.
     */
    private static Type mChapterEntityType = new TypeToken<ChapterEntity>() {
    }.getType();
    private static Type mBookEntityType = new TypeToken<BookEntity>() {
    }.getType();
    /**
     * Background thread whose looper drives mHandler. It is started in the constructor before
     * mHandler is built, because the handler needs the looper.
     */
    private HandlerThread mHandlerThread;
    /**
     * Receives the what codes above. It runs on mHandlerThread, not on the UI thread.
     */
    private MyHandler mHandler;
    private ChapterEntity mChapterEntity;
    private OnLineReadBean onLineReadBean;
    /**
     * Action of the most recent command. Each do_command call overwrites it.
     */
    private String mAction;
    private String mData;
    /**
     * The most recent command object. showInviteCodeDialog, the share helpers and the
     * open_child_webview runnable read this field and not a copy, so a runnable that runs later
     * sees whatever command was parsed last.
     */
    private JSONObject mJsonObj;
    /**
     * Chapter id from the last onlineRead or booksin command. It starts at 0, and the onlineRead
     * fallback path reuses whatever value is left here.
     */
    private int mChpId = 0;
    /**
     * Hosting activity, used to start screens, build dialogs and read system services.
     */
    Activity mContext;
    private static final String Book_PATH = "book/";
    private static final int OPENNEWWEB = 345;
    /**
     * Page URL given to the constructor. getParams uses it as the key into MyApplication.params to
     * find extra values for this page.
     */
    private String url = "";
    private static final int MSG_WECHATLOGIN = 322;
    /**
     * Names of the extra getParams fields. They are paired by index with the value list stored
     * under url in MyApplication.params.
     */
    private List<String> paramKey;
    private String sex;
    /**
     * Facebook callback manager passed in by the host. bindFaceBook and loginByFaceBook register
     * their login callbacks with it.
     */
    private CallbackManager mCallBackManager;
    private RewardedVideoAd mRewardedVideoAd;
    private Dialog mLoadingDialog;
    private ProgressDialog mProgressDialog;
    InputInviteCodeDialog codeDialog;
    private static final int MSG_PAYWECHATSDK = 321;
    private static final int MSG_PAYALIPAYSDK = 320;
    private static final int MSG_SETSEXFLAG = 323;
    private static final int MSG_WECHATLOGIN_SEC = 325;
    /**
     * Static, so the WeChat code receiver is registered once per process on the application
     * context. The receiver that stays registered belongs to the first JSHandler built, so codes
     * reach that instance's mHandler and mContext even when a later instance started the login.
     */
    private static boolean mwxCodeReceiverRegistered = false;
    /**
     * Intent action the WeChat code broadcast must carry for wxCodeReceiver to get it.
     */
    private String WX_CODE_ACTION = "com.syritix.android.intent.action.WX_CODE";
    /**
     * Routes a returned WeChat auth code by the "login_wx" preference. The value "login" sends it
     * to MSG_WECHATLOGIN_SEC for sign-in on the handler thread. Any other value, including the
     * "bind" default, binds the code to the current account through bindWxCode.
     */
    private BroadcastReceiver wxCodeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //验证码
            String code = intent.getStringExtra("code");
            // The message is built before the route is chosen. It is used only on the login path.
            Message message = mHandler.obtainMessage();
            message.what = MSG_WECHATLOGIN_SEC;
            message.obj = code;
            // When the preference was never written, the default "bind" applies. The
            // MSG_WECHATLOGIN case writes "login" and the accountbind action writes "bind" just
            // before each auth request.
            String login_type = SharedPreferencesUtil.getInstance().getString("login_wx", "bind");
            if (login_type.equalsIgnoreCase("login")) {
                mHandler.sendMessage(message);
            } else {
                bindWxCode(code);
            }

        }
    };

    /**
     * Sends the WeChat code to the wechatbind endpoint. The response is parsed as JSON with an int
     * "status" and a "message"; the message is always toasted, and status 1 also posts WebRefesh
     * so open pages reload with the new binding. Request errors are only printed.
     */
    private void bindWxCode(final String code) {
        RetrofitWithStringHelper.getService().wechatbind(code)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bindJson -> {
                    System.out.println("codde--1>" + code);
                    JSONObject jsonObject = new JSONObject(bindJson);
                    int status = jsonObject.getInt("status");
                    // The toast goes through AppUtils.runOnUI so it is shown from the UI thread
                    // whatever thread delivers the response.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Toast.makeText(MyApplication.getMyApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Only status 1 counts as a successful bind. Any other status shows the server
                    // message and does nothing more.
                    if (status == 1) {
                        RxBus.getInstance().post(new Event.WebRefesh());
                    }
                }, error -> {
                    error.printStackTrace();
                });
    }

    /**
     * Builds a WeChat SendAuth request with the snsapi_userinfo scope and a fixed state, then
     * sends it through an IWXAPI made for the given context. wxCodeReceiver is the shown consumer
     * of a "code" extra on WX_CODE_ACTION.
     */
    public static void weChatLoginNative(Context context) {
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, not only the openid.
        req.scope = "snsapi_userinfo";
        req.state = "none";
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        api.sendReq(req);
    }

    /**
     * Keeps the host activity, AgentWeb, page url, extra param names, gender string and Facebook
     * callback manager. It then starts the handler thread and registers the WeChat code receiver
     * once per process.
     */
    public JSHandler(Activity context, AgentWeb agent, List<String> paramKey,
                     String sex, String url, CallbackManager callbackManager) {
        mContext = context;
        // The thread must be started before getLooper is called. HandlerThread.getLooper blocks
        // until the thread has prepared its looper and returns null if the thread was never
        // started.
        mHandlerThread = new HandlerThread("JSHanler");
        mHandlerThread.start();
        // MyHandler is bound to the background looper, so handleMessage never runs on the UI
        // thread.
        mHandler = new MyHandler(mHandlerThread.getLooper());
        mGlobalDATA = MyApplication.getMyApplication();
        mAgentWeb = agent;
        this.paramKey = paramKey;
        this.sex = sex;
        this.url = url;
        mCallBackManager = callbackManager;
        // The flag is checked and set before registering, so a second JSHandler skips registration
        // and the receiver is never added twice.
        if (!mwxCodeReceiverRegistered) {
            mwxCodeReceiverRegistered = true;
            mGlobalDATA.registerReceiver(wxCodeReceiver, new IntentFilter(WX_CODE_ACTION));
        }
    }

    /**
     * Exposed to page JavaScript. It wraps the given HTML in an Event.OrderTitle and posts it on
     * RxBus; what is shown with it is left to the subscribers.
     */
    @JavascriptInterface
    public void showDescription(String html) {
        Event.OrderTitle orderTitle = new Event.OrderTitle();
        orderTitle.str = html;
        RxBus.getInstance().post(orderTitle);
        System.out.println("部分代码html=" + html);
    }

    //加载框
    public void showLoadingDialog() {
        // Builds the non-cancelable loading dialog lazily and reuses it. dismissLoadingDialog
        // clears the field, so the next call builds a new dialog against the current mContext.
        if (mLoadingDialog == null) {
            mLoadingDialog = new Dialog(mContext, R.style.loading_dialog);
            View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            mLoadingDialog.setCancelable(false);
            mLoadingDialog.setCanceledOnTouchOutside(false);
            mLoadingDialog.setContentView(layout);
            Window window = mLoadingDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.1f);//设置遮罩透明度
        }
        mLoadingDialog.show();
    }

    /**
     * Dismisses only a showing dialog and swallows any exception from the dismiss. The finally
     * block clears the field whether or not the dismiss worked.
     */
    public void dismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {

        } finally {
            mLoadingDialog = null;
        }
    }

    //js 命令处理
    @JavascriptInterface
    public String do_command(String jsStr) {
        // JavaScript entry point. It returns a string only for query-style actions: getParams (a
        // JSON object), booksin ("1" or "0"), the preference and class-id getters, getNetType, and
        // put or remove preference (a JSON empty string). All other actions, bad JSON, or a
        // missing Action return null.
        Log.e("获取到命令", jsStr);
        try {
            // The parsed command is kept in a field because helpers called from the branches below
            // read it instead of taking it as a parameter.
            mJsonObj = new JSONObject(jsStr);
            mAction = mJsonObj.getString(JSON_KEY_ACTION);
        } catch (JSONException e1) {
            e1.printStackTrace();
            return null;
        }
        // onlineRead takes two payload shapes. Example flat shape:
        // {"Action":"onlineRead","Data":"{book}","Chpid":12}, where Data is the book and Chpid is
        // top-level. Example wrapped shape: Data holds {"Data":{book},"Chpid":12}, and Chpid sits
        // inside the outer Data object.
        if (JSON_ACTIAON_ONLINEREAD.equalsIgnoreCase(mAction)) {
            String data = null;
            //拿到数据
            try {
                data = mJsonObj.getString(JSON_KEY_DATA);
                // The shape is chosen by a plain substring test on the raw Data text. Any payload
                // whose text contains "Data" anywhere, even inside a book field, takes the wrapped
                // path.
                if (!data.contains("Data")) {
                    onLineReadBean = mGson.fromJson(data, OnLineReadBean.class);
                    try {
                        // If top-level Chpid is missing or the book id isn't numeric, the
                        // exception is caught, no reader opens, and null is returned.
                        mChpId = mJsonObj.getInt(JSON_KEY_CHPID);
                        //是否已加入书架
                        List<BookShelf> books = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(onLineReadBean.getSiteBookID()));
                        if (books.size() > 0) {
                            ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                                    onLineReadBean.getName(), onLineReadBean.getAuthor(), "" + mChpId, true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                        } else {
                            ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                                    onLineReadBean.getName(), onLineReadBean.getAuthor(), "" + mChpId, false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                } else {
                    // Wrapped shape: the inner "Data" string is parsed again to get the book JSON
                    // for OnLineReadBean.
                    JSONObject dataObj;
                    dataObj = new JSONObject(data);
                    data = dataObj.getString("Data");
                    onLineReadBean = mGson.fromJson(data, OnLineReadBean.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Any JSON failure on either shape posts the network-error toast and returns null
                // without opening the reader.
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
            try {
                // getJSONObject succeeds only when Data is a nested object, not a JSON string. If
                // Data was sent as a string, this throws and control moves to the catch block
                // below.
                mChpId = mJsonObj.getJSONObject(JSON_KEY_DATA).getInt(JSON_KEY_CHPID);
                //是否已加入书架
                List<BookShelf> books = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(onLineReadBean.getSiteBookID()));
                if (books.size() > 0) {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(), onLineReadBean.getAuthor(), "" + mChpId, true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                } else {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(), onLineReadBean.getAuthor(), "" + mChpId, false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                }
                return null;
            } catch (Exception e) {
                // Fallback opens the same reader, but mChpId keeps its earlier value. That is 0 on
                // a fresh handler, or the chapter from a previous command.
                e.printStackTrace();
                //是否已加入书架
                List<BookShelf> books = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(onLineReadBean.getSiteBookID()));
                if (books.size() > 0) {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(), onLineReadBean.getAuthor(), "" + mChpId, true, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                } else {
                    ReadActivity.startActivity(mContext, onLineReadBean.getSiteBookID(),
                            onLineReadBean.getName(), onLineReadBean.getAuthor(), "" + mChpId, false, onLineReadBean.getDftCover(), onLineReadBean.getSource());
                }
                return null;
            }
        } else if ("adsalesOk".equalsIgnoreCase(mAction)) {
            // Marks the ad-free flag isAdVip=1 in the gdt_ad_info preferences with a synchronous
            // commit, asks ad views to close through RxBus, and starts RequestVipService.
            SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("isAdVip", 1);
            editor.commit();
            RxBus.getInstance().post(new Event.closeAdView());
            MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
            return null;
        } else if (mAction != null && mAction.startsWith(JSON_ACTIAON_ROUTE + "//")) {
            // Splitting on "open//" gives exactly two parts only when the marker appears once with
            // text after it. "open//" alone gives one part, because trailing empty strings are
            // dropped, and value stays "".
            String[] result = mAction.split("open//");
            String value = "";
            if (result.length == 2) {
                value = result[1];
            }
            // Any page path containing "userlogin" opens the native phone-login page instead of a
            // web page.
            if (value.contains("userlogin")) {
                Tools.openBroActivity(mContext, Constant.PHONE_LOGIN);
                return null;
            }
            if (value.equals("Choujiang/Person.do?")) {
                mContext.startActivity(new Intent(mContext, HomeActivity.class));
                return null;
            }
            // These two rewrites only change the path used to build the URL below. Control falls
            // through to the web-page branch with the new path.
            if (value.equals("signin.do?")) {
                value = "qiandaosy/action/form.do?";
            }
            if (value.equals("changeaccount.do?")) {
                value = "userlogin.do?";
            }
            if (value.contains("usercenter.do")) {
                Intent intent = new Intent(mContext, HomeActivity.class);
                intent.putExtra("name", "openPhoto");
                mContext.startActivity(intent);
                return null;
            }
            // Opens HomeActivity, then broadcasts "home_select_index" with index 1, which asks a
            // listening home screen to switch to that tab.
            if (value.startsWith("myshelf.do?")) {
                mContext.startActivity(new Intent(mContext, HomeActivity.class));
                Intent intent = new Intent();
                intent.putExtra("index", 1);
                intent.setAction("home_select_index");
                mContext.sendBroadcast(intent);
                return null;
            }
            if (value.equals("like.do")) {
                mContext.startActivity(new Intent(mContext, LikeActivity.class));
                return null;
            }
            if (value.equals("setting.do")) {
                mContext.startActivity(new Intent(mContext, SettingActivity.class));
                return null;
            }
            // The full page URL is the host constant followed by the path. The books test below
            // checks mAction and not value, so the rewrites above never affect it.
            String url = Constant.HOST + value;
            // Book pages ending in type=dashang or type=redticket are only logged. Any other
            // books/ path opens BookDeatailActivity with the URL in the "book_detail_url" extra.
            if (mAction.startsWith("open//books/")) {
                if (mAction.endsWith("type=dashang")) {
                    Log.e("JSHandler", "打开打赏");
                } else if (mAction.endsWith("type=redticket")) {
                    Log.e("JSHandler", "打开投红票");
                } else {
                    //书籍详情
                    Bundle bundle = new Bundle();
                    bundle.putString("book_detail_url", url);
                    Intent intent = new Intent(mContext, BookDeatailActivity.class);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            } else {
                Log.e("dasdasdas", "asddsadsadsa");
                //其他页面
                Message message = new Message();
                message.what = OPENNEWWEB;
                message.obj = url;
                mHandler.sendMessage(message);
            }
        } else if (JSON_ACTIAON_TOAST.equalsIgnoreCase(mAction)) {
            // Toast text comes from the top-level "Message" key and is converted to the current
            // Chinese script first. If it is missing, null is returned.
            try {
                String message = mJsonObj.getString("Message");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(message));
            } catch (JSONException e) {
                return null;
            }
        } else if ("showinviteCodeDialog".equals(mAction)) {
            showInviteCodeDialog();
        } else if ("ShowAppraiseDialog".equals(mAction)) {
            showPingFenDialog();
        } else if ("shareToFacebook".equals(mAction)){
            // The share helpers take the JSON object, but they read their fields from mJsonObj,
            // which holds the same object at this point.
            shareFaceBook(mJsonObj);
        } else if ("shareToWxCircle".equals(mAction)){ //分享朋友圈
            shareWeChatCircle(mJsonObj);
        } else if ("shareToWxFriend".equals(mAction)){ //分享微信
            shareWeChat(mJsonObj);
        } else if ("openGooglePlay".equals(mAction)){
            openGooglePlay(mContext,"com.syritix");
        } else if ("upload_icon".equals(mAction)){
            RxBus.getInstance().post(new Event.uploadIcon());
        } else if ("adsalesOk".equalsIgnoreCase(mAction)) {
            SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("isAdVip", 1);
            editor.commit();
            RxBus.getInstance().post(new Event.closeAdView());
            MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
            return null;
        } else if (JSON_ACTION_SHOW_LIKE.equals(mAction)) {
            mContext.startActivity(new Intent(mContext, LikeActivity.class));
        } else if (JSON_ACTION_SHARE.equalsIgnoreCase(mAction) || JSON_ACTION_TASK_SHARE.equalsIgnoreCase(mAction)) {
            // Expects Data to be a JSON string whose inner "Data" object has SiteBookID. That id
            // is passed to MyHandler, which shows the share window on the main looper.
            String data = null;
            try {
                data = mJsonObj.getString(JSON_KEY_DATA);
                JSONObject json = new JSONObject(data);
                json = json.getJSONObject("Data");
                String tid = json.getString("SiteBookID");
                if (tid != null) {
                    Message msg = new Message();
                    msg.what = SHARE_WINDOW_SHOW;
                    msg.obj = tid;
                    mHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JSON_ACTIAON_SAVEP30.equalsIgnoreCase(mAction)) {
            // saveP30 stores the signed-in web user natively. The message is taken from mHandler
            // now and sent only after the Bundle is filled.
            Message message = mHandler.obtainMessage();
            Bundle bundle = new Bundle();
            try {
                // P30, username, avatar and uid are required. If any is missing, null is returned
                // and nothing is saved.
                String p30 = mJsonObj.getString("P30");
                String username = mJsonObj.getString("username");
                bundle.putString("username", username);
                bundle.putString("usercode", p30);
                bundle.putString("avatar", mJsonObj.getString("avatar"));
                bundle.putInt("uid", mJsonObj.getInt("uid"));
            } catch (JSONException e) {
                return null;
            }
            // The profile fields are all read before any is stored, so a single missing key leaves
            // every one of them out of the Bundle. MyHandler then reads 0 for the missing ints and
            // null for the missing strings.
            try {
                int uid = mJsonObj.getInt("uid");
                String nickname = mJsonObj.getString("nickname");
                int viplevel = mJsonObj.getInt("viplevel");
                int groupid = mJsonObj.getInt("groupid");
                String groupname = mJsonObj.getString("groupname");
                String avatar = mJsonObj.getString("avatar");
                int isauthor = mJsonObj.getInt("isauthor");
                int money = mJsonObj.getInt("money");
                bundle.putInt("uid", uid);
                bundle.putString("nickname", nickname);
                bundle.putInt("viplevel", viplevel);
                bundle.putInt("groupid", groupid);
                bundle.putString("avatar", avatar);
                bundle.putInt("isauthor", isauthor);
                bundle.putInt("money", money);
                bundle.putString("groupname", groupname);
            } catch (JSONException e) {

            }
            // The user entity is updated on the handler thread, which then posts the refresh
            // events and broadcast.
            message.what = MSG_SAVEP30;
            message.obj = bundle;
            mHandler.sendMessage(message);
        } else if (JSON_ACTION_WECHAT_INVITE.equals(mAction) || JSON_ACTION_WECHAT_INVITE_YINBI.equals(mAction)) {
            try {

                // isInShare blocks repeat invite shares while a share image is still loading.
                // loadImage's complete and failed callbacks clear it.
                if (!isInShare) {
                    RxBus.getInstance().post(new Event.goShare());
                    isInShare = true;
                    JSONObject js_data = mJsonObj.getJSONObject("Data");
                    final String money = js_data.getString("money");
                    final String qrcontenturl = js_data.getString("qrcontenturl");
                    final String type = js_data.getString("type");
                    final String rewardType = js_data.getString("reward_type");
                    // The QR target URL is Base64-encoded so it can sit as one path segment in the
                    // image URL.
                    final String content = Base64.encode(qrcontenturl.getBytes());
                    // Example: money "5", reward_type "1" and encoded QR "QUJD" give JIFEN_IMAGE +
                    // "/money/5/qrcode/QUJD/reward_type/1". The "type" value later picks the share
                    // target.
                    String url = Constant.JIFEN_IMAGE + "/money/" + money + "/qrcode/" + content + "/reward_type/" + rewardType;

                    System.out.println("加载图片的地址" + url);
                    loadImage(url, type);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JSON_ACTION_TO_BOOKSTORE.equals(mAction)) {
            // Opens HomeActivity with tab 0 in its extras. Any exception from the start is
            // swallowed, and null is returned either way.
            try {
                Intent intent = new Intent(mContext, HomeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tab", 0);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } catch (Exception e) {
            }
            return null;
        } else if (JSON_ACTION_GOOGLEPAY.equals(mAction)) {

            try {
                // payid and productid are required; a missing one only prints the error, and no
                // purchase starts.
                String payid = mJsonObj.getString("payid");
                String productid = mJsonObj.getString("productid");
                String autosubscription = mJsonObj.optString("autosubscription");
                Message message = mHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("payid", payid);
                bundle.putString("productid", productid);
                // optString returns "" for an absent key, so dingyue is true only when
                // autosubscription is exactly "1". Example: "1" gives true, while "0" or a missing
                // key gives false.
                bundle.putBoolean("dingyue", autosubscription.equals("1") ? true : false);
                message.what = MSG_GOOGLEPAY;
                message.obj = bundle;
                mHandler.sendMessage(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("clientBack".equals(mAction)) {
            // Shows the Message text, then finishes the activity only when it is a
            // BrowserActivity. In other hosts only the toast appears.
            try {
                String msgTip = mJsonObj.getString("Message");
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage(msgTip));
                //结束阅读页面
                if (mContext instanceof BrowserActivity) {
                    mContext.finish();
                }
            } catch (JSONException e) {
                return null;
            }
        } else if (JSON_ACTIAON_GETPARAMS.equals(mAction)) {
            // getMiscDATA and getFavDATA are called before the object is built because several
            // values below are read from MyApplication statics that these calls fill in.
            JSONObject obj = new JSONObject();
            MyApplication appdata = MyApplication.getMyApplication();
            appdata.getMiscDATA(mContext);
            appdata.getFavDATA(mContext);
            try {
                // P30 falls back to "" when the stored usercode is empty. P31 defaults to "nv"
                // when no gender flag is saved. P34 is "zh-cn" when the current language's country
                // equals that of Locale.SIMPLIFIED_CHINESE, and "zh-tw" otherwise.
                obj.put("version", "1.4.8");
                obj.put("channel", MyApplication.mChannel);
                obj.put("uuid", MyApplication.mDeviceId);
                obj.put("device", Build.MODEL);
                obj.put("firstdate", MyApplication.mFirstRunDate);
                obj.put("runtimes", MyApplication.mRunTimes);
                obj.put("sex", MyApplication.mFavGenderStr);
                obj.put("P30", TextUtils.isEmpty(MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode) ? "" : MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode);
                obj.put("P27", MyApplication.getMyApplication().mVersionName);
                obj.put("P31", MyApplication.getMyApplication().getSharedPreferences("sex_flag_name", Context.MODE_PRIVATE).getString("sex_flag_key", "nv"));
                // 1、繁体；zh-tw,2、简体：zh-cn;
                obj.put("P34", Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry()) ? "zh-cn" : "zh-tw");
                obj.put("P35", MyApplication.getMyApplication().mChannel);
                obj.put("P29", MyApplication.mClientId);
                obj.put("P33", MyApplication.getMyApplication().getP33());
                obj.put("Domain", Constant.HOST);
                obj.put("time", "" + Math.round(DbSeeionHelper.getInstance().getReadTime()));
                obj.put("offline_version", SharedPreferencesUtil.getInstance().getString("offline_version", "1"));
                obj.put("statusBarHeight", "" + MyApplication.statusBarHeight);
                obj.put("selectedChannal", SharedPreferencesUtil.getSelectedchannal(mContext));
                obj.put("vcode", 48);
                Log.i("", "do_command: " + url);
                Log.i("", "do_command: " + MyApplication.params.toString());
                Log.i("", "do_command: " + String.valueOf((MyApplication.params.get(url))));
                // 临时参数
                if (paramKey != null && paramKey.size() != 0 && MyApplication.params != null && MyApplication.params.get(url) != null && paramKey.size() == MyApplication.params.get(url).size()) {
                    // Extra values are added only when the stored list for this page has exactly
                    // as many entries as paramKey. Example: keys ["a","b"] with stored ["1","2"]
                    // add a:"1" and b:"2"; a stored list of three entries adds none.
                    for (int i = 0; i < paramKey.size(); i++) {
                        obj.put(paramKey.get(i), MyApplication.params.get(url).get(i));
                    }
                }
                Log.e("大三大撒打算打算", "do_command: " + obj.toString());
                // Returns the JSON text. If any put throws, control falls to the shared return
                // null at the end.
                return obj.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("open_child_webview".equalsIgnoreCase(mAction)) {
            // Runs on the UI thread, reading "Url" from mJsonObj when the runnable runs. Any
            // failure, including a missing Url, is swallowed.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    try {
                        String url = mJsonObj.getString("Url");
                        Intent intent = null;
                        // OfflineUtils.canLoad picks the host. If it returns false,
                        // BrowserActivity opens the URL with P30 added by HttpUtils.buildP30; if
                        // true, BroActivity opens the URL mapped by OfflineUtils.getUrl.
                        if (!OfflineUtils.canLoad(url)) {
                            intent = new Intent(mContext, BrowserActivity.class);
                            String openUrl = HttpUtils.buildP30(url);
                            intent.putExtra("go_url", openUrl);
                        } else {
                            intent = new Intent(mContext, BroActivity.class);
                            String openUrl = OfflineUtils.getUrl(url);
                            intent.putExtra("go_url", openUrl);
                        }
                        // NEW_TASK lets the intent start from any context, and
                        // EXCLUDE_FROM_RECENTS keeps the child page out of the recent-apps list.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        mContext.startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
        } else if ("close_child_webview".equalsIgnoreCase(mAction)) {
            try {
                // WebRefesh is posted before finish so the parent page can reload as it comes back
                // to the front.
                RxBus.getInstance().post(new Event.WebRefesh());
                mContext.finish();
            } catch (Exception e) {

            }
        } else if ("refresh_current_web".equalsIgnoreCase(mAction)) {
            try {
                RxBus.getInstance().post(new Event.WebRefesh());
            } catch (Exception e) {

            }
        } else if (JSON_ACTIAON_WECHATLOGIN.equalsIgnoreCase(mAction)) {
            // The install check comes first. The auth request itself is sent from MyHandler, which
            // also switches the code receiver to login mode.
            if (!CheckApkExist.checkwxExist(mContext)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            } else {
                Message message = mHandler.obtainMessage();
                message.what = MSG_WECHATLOGIN;
                mHandler.sendMessage(message);
            }
        } else if ("facebooklogin".equalsIgnoreCase(mAction)) {
            if (!CheckApkExist.checkFacebookExist(mContext)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
            } else {
                loginByFaceBook();
            }
        } else if ("accountbind".equalsIgnoreCase(mAction)) {
            try {
                // A type containing "wechat" starts WeChat binding, with the receiver set to bind
                // mode first. Any other type, including an empty one, is treated as Facebook
                // binding.
                String type = mJsonObj.getString("type");
                if (type.contains("wechat")) {
                    SharedPreferencesUtil.getInstance().putString("login_wx", "bind");
                    if (!CheckApkExist.checkwxExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                    } else {
                        weChatLoginNative(mContext);
                    }
                } else {
                    if (!CheckApkExist.checkFacebookExist(mContext)) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                    } else {
                        bindFaceBook();
                    }
                }
            } catch (JSONException j) {
                j.printStackTrace();
            }


        } else if (mAction != null && mAction.startsWith(VIDEO_AD)) {
            // Data is parsed as a JSON string holding an inner Data object. Its p_code and t_id
            // are stored in fields because reward() sends them once the video has played.
            String data = mJsonObj.optString(JSON_KEY_DATA);
            try {
                JSONObject json = new JSONObject(data);
                JSONObject dataJson = json.getJSONObject(JSON_KEY_DATA);
                // If p_code or t_id is missing, the JSONException skips the ad load completely.
                p_code = dataJson.getString("p_code");
                t_id = dataJson.getString("t_id");
                loadVidioAd(data);
            } catch (JSONException j) {
                j.printStackTrace();
            }
        } else if (mAction != null && mAction.startsWith(CHAYE_AD)) {
            try {
                // Any exception from loading the full-screen ad is printed and the command returns
                // null.
                loadChayeAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (JSON_ACTION_BOOKS_IN.equals(mAction)) {
            String data;
            try {
                // Adds a book to the shelf only if it isn't there yet. It returns "1" after
                // inserting and "0" when the book is already shelved. Only JSON failures are
                // caught here; they post the error toast and return null.
                data = mJsonObj.getString(JSON_KEY_DATA);
                LocalBookEntityJson bookEntityJson = mGson.fromJson(data, LocalBookEntityJson.class);
                mChpId = mJsonObj.getInt(JSON_KEY_CHPID);
                //是否已加入书架
                List<BookShelf> books = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bookEntityJson.getSiteBookID()));
                // A null or empty lookup result both count as not shelved.
                if (books==null||books.size() <= 0) {
                    DbSeeionHelper.getInstance().insertBookShelfToDB(bookEntityJson);
                    return "1";
                } else {
                    return "0";
                }
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;
            }
        } else if (mAction.equals("inviteshare")) {
            try {
                // Data must be a string that Gson can map to WebShareEntity. The entity is handed
                // to HSShareTool.WebShareUrl with the activity.
                WebShareEntity entity = mGson.fromJson(mJsonObj.getString("Data"), WebShareEntity.class);
                HSShareTool.WebShareUrl(entity, mContext);
            } catch (JSONException e) {
                mHandler.sendEmptyMessage(MSG_GETFROMWEBERROR);
                return null;

            }

        } else if (mAction != null && mAction.equals("switch_language")) {
            // The selector is shown through AppUtils.runOnUI because building and showing a dialog
            // needs the UI thread.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    showSwitchlanguageSelector();
                }
            });
        } else if (JSON_ACTION_DRAW_SHARE.equals(mAction)) {
            // The raw command text, not the parsed object, is passed to RewardShareDialog.
            new RewardShareDialog(mContext, R.style.dialog1, jsStr).show();
        } else if (mAction.equalsIgnoreCase(getSharedPreferences)) {
            try {
                // Data is the preference key itself.
                String key = mJsonObj.getString(JSON_KEY_DATA);
                // The default for an absent key is Gson's JSON encoding of "0", a quoted string,
                // so the page can JSON-parse any result. A missing Data key returns the encoded
                // empty string instead.
                String result = SharedPreferencesUtil.getInstance().getString(key, new Gson().toJson("0"));
                Log.e("result-->", result);
                return result;
            } catch (JSONException e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }


        } else if (mAction.equalsIgnoreCase("getNanJuhe")) {
            try {
                // Tools.getNanSelectClassid is called twice, once for the log and once for the
                // return value. Any exception returns the JSON-encoded empty string.
                Log.e("result-->",Tools.getNanSelectClassid(mContext));
                return  Tools.getNanSelectClassid(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }

        }else if (mAction.equalsIgnoreCase("getNvJuhe")) {
            try {
                Log.e("result-->",Tools.getNvSelectClassid(mContext));
                return  Tools.getNvSelectClassid(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }

        }
        else if (mAction.equalsIgnoreCase("getClassId")) {
            try {
                Log.e("result-->",Tools.getSelectClassid(mContext));
                return  Tools.getSelectClassid(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }

        }else if (mAction.equalsIgnoreCase(removeSharedPreferences)) {
            try {
                // Removes the key named by Data and returns the JSON-encoded empty string, also
                // when Data is missing.
                String key = mJsonObj.getString(JSON_KEY_DATA);
               SharedPreferencesUtil.getInstance().remove(key);
                return new Gson().toJson("");
            } catch (JSONException e) {
                e.printStackTrace();
                return new Gson().toJson("");
            }


        } else if (mAction.equalsIgnoreCase(putSharedPreferences)) {
            try {
                // Data must be an object with "name" and "value"; both are stored as strings. The
                // same empty JSON string is returned whether or not the write happened.
                JSONObject js_data = mJsonObj.getJSONObject("Data");
                String key = js_data.getString("name");
                String value = js_data.getString("value");
                Log.e("name--->", key + "value" + value);
                SharedPreferencesUtil.getInstance().putString(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A fixed reply, so the page can't tell a failed write from a successful one by the
            // return value.
            return new Gson().toJson("");

        } else if (mAction.equalsIgnoreCase("move")) {
            RxBus.getInstance().post(new Event.move());
        } else if (mAction.equalsIgnoreCase("moveEnd")) {
            RxBus.getInstance().post(new Event.moveEnd());
        } else if (mAction.equalsIgnoreCase("getNetType")) {
            try {
                // Returns the network type enum's toString text. On an exception, control falls
                // through to return null.
                return NetworkUtils.getNetworkType().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (mAction.equalsIgnoreCase(END_REFRESH) ) {
            // The event is posted even when Data is missing; its URL is then simply not set.
            Event.endRefresh command = new Event.endRefresh();
            try {
                command.setUrl(mJsonObj.getString(JSON_KEY_DATA));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUtils.e("发送命令");
            RxBus.getInstance().post(command);
        }
        return null;
    }

    private void showInviteCodeDialog() {
        // optString yields "" for any missing key, so the dialog still shows, with blank text.
        final String top_message = mJsonObj.optString("top_message");
        final String btn_message = mJsonObj.optString("btn_message");
        final String mid_message = mJsonObj.optString("mid_message");
        InvitedStatusBean statusBean = new InvitedStatusBean();
        InvitedStatusBean.PopBean popBean = new InvitedStatusBean.PopBean();
        popBean.setBtn_message(btn_message);
        popBean.setTop_message(top_message);
        popBean.setMid_message(mid_message);
        statusBean.setPop(popBean);
        // Each call builds a new dialog that shares dialoglistener. The data is set after show().
        codeDialog = new InputInviteCodeDialog(mContext, R.style.AppraiseDialog, dialoglistener);
        codeDialog.setCanceledOnTouchOutside(false);
        codeDialog.show();
        codeDialog.setData(statusBean);
    }


    /**
     * A field initializer, so it runs before the constructor body and sees this while construction
     * is still in progress.
     */
    InputInviteCodeDialog.confirmClickListener dialoglistener = new JSHandlerInviteCodeListener(this);

    private ActionSheetDialog switchLanguageDialog;

    private void showSwitchlanguageSelector() {
        // The action sheet is built once and reused. Its two entries are simplified Chinese at
        // position 0 and traditional Chinese at position 1.
        if (switchLanguageDialog == null) {
            final String[] stringArr = {MyApplication.getMyApplication().getResources().getString(R.string.simple_chinese),
                    MyApplication.getMyApplication().getResources().getString(R.string.tradition_chinese),};
            switchLanguageDialog = new CommonActionSheetDialog(mContext, stringArr, null);
            switchLanguageDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switchLanguageDialog.dismiss();
                    // Choosing the script already in use only shows a toast. Example: the current
                    // country matches simplified Chinese and position 0 is tapped, so the method
                    // returns early.
                    if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.change_language_toast));
                        return;
                    }
                    if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.change_language_toast));
                        return;
                    }
                    // The new language is the opposite of Tools.getLanage(), not the tapped
                    // position: "zh" becomes "zh-hant", and any other value becomes "zh".
                    if (Tools.getLanage().equals("zh")) {
                        Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                        Tools.changeLanage("zh-hant");
                    } else {
                        Tools.changeLanage("zh");
                        Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");
                    }
                    // resetActivity2 runs 500 ms later on the UI thread, after the dialog has been
                    // dismissed.
                    AppUtils.runOnUIDelayed(new Runnable() {
                        @Override
                        public void run() {
                            MyApplication.getMyApplication().resetActivity2();
                        }
                    }, 500);
                }
            });
        }
        // show() is skipped when the sheet is already visible.
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
        }
    }

    private void loadImage(final String content, final String moneyType) {

        // Memory and disk caching are both off, so every invite share downloads the image again.
        // RGB_565 uses 2 bytes per pixel.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new SimpleBitmapDisplayer()).build();

        ImageLoader imgae = ImageLoader.getInstance();
        // A throwaway ImageView is the display target. Only the Bitmap passed to onLoadingComplete
        // is used.
        imgae.displayImage(content, new ImageView(mContext), options, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                System.out.println("开始加载 图片");
            }

            @Override
            public void onLoadingFailed(String imageUri, View view,
                                        FailReason failReason) {
                // On failure isInShare is cleared so the next invite command can try again.
                // ShareDone is posted on RxBus in both outcomes.
                isInShare = false;
                mHandler.sendEmptyMessage(MSG_SHARE_IMAGE_ERROR);
                RxBus.getInstance().post(new Event.ShareDone());
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                isInShare = false;
                // MSG_SHARE_IMAGE_SUCESS and MSG_SHARE_IMAGE_ERROR have no case in MyHandler, so
                // the RxBus ShareDone event is what tells the page that sharing finished.
                mHandler.sendEmptyMessage(MSG_SHARE_IMAGE_SUCESS);
                RxBus.getInstance().post(new Event.ShareDone());
                // "wechat_invite" shares to a WeChat chat, "circle" to Moments, and "qq_friend" to
                // QQ. Any other type loads the image but shares nothing.
                if (moneyType.equals("wechat_invite")) {
                    HSShareTool.HSShareImage(mContext, SHARE_MEDIA.WEIXIN, loadedImage);
                } else if (moneyType.equals("circle")) {
                    HSShareTool.HSShareImage(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, loadedImage);
                } else if (moneyType.equals("qq_friend")) {
                    HSShareTool.HSShareImage(mContext, SHARE_MEDIA.QQ, loadedImage);
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                // A cancelled load calls loadImage again with the same URL and type, which starts
                // a new request with a new listener.
                loadImage(content, moneyType);
            }
        });
    }

    private void bindFaceBook() {
        // Initializes the Facebook SDK and registers a login callback each time this runs. The
        // callback binds the logged-in user id to the current account through the facebookbind
        // endpoint.
        FacebookSdk.sdkInitialize(mContext);
        // The callback fires only after the interactive login started below. Its success path
        // repeats the bind request made in the token branch.
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // The user id comes from the current access token, not from the LoginResult
                // argument.
                if (accessToken != null) {
                    String uid = accessToken.getUserId();
                    Log.e("登录成功", uid);
                    System.out.println("uid：" + uid);
                    //发起服务器请求
                    RetrofitWithStringHelper.getService().facebookbind(uid)
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(Json -> {
                                JSONObject jsonObject = new JSONObject(Json);
                                int status = jsonObject.getInt("status");
                                if (status == 1) {
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                }
                                MyToast.showShortToast(MyApplication.getMyApplication(), jsonObject.getString("message"));
                            }, error -> {
                                error.printStackTrace();
                            });
                }
            }

            @Override
            public void onCancel() {
                Log.e("去登录", "登录quxiao");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
                Log.e("去登录", "登录shibai");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
            }
        });
        // With a saved token that has a user id, binding starts at once and no login screen
        // appears. Otherwise a login with public_profile permission is started, and the callback
        // above does the binding.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Status 1 from the bind endpoint posts WebRefesh. The server message is toasted for every
        // status.
        if (accessToken != null && !TextUtils.isEmpty(accessToken.getUserId())) {
            Log.e("登录成功", accessToken.getUserId());
            //发起服务器请求
            RetrofitWithStringHelper.getService().facebookbind(accessToken.getUserId())
                    .compose(RxUtil::toNewThreadSingle)
                    .subscribe(Json -> {
                        JSONObject jsonObject = new JSONObject(Json);
                        int status = jsonObject.getInt("status");
                        if (status == 1) {
                            RxBus.getInstance().post(new Event.WebRefesh());
                        }
                        MyToast.showShortToast(MyApplication.getMyApplication(), jsonObject.getString("message"));
                    }, error -> {
                        error.printStackTrace();
                    });
        } else {
            Log.e("去登录", "去登录");
            // The login result comes back to the activity's onActivityResult; it reaches the
            // registered callback only through mCallBackManager.
            LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
        }

    }

    private void loginByFaceBook() {
        // Same flow as bindFaceBook, but it calls the loginByFaceBook endpoint and treats the
        // reply as a sign-in.
        FacebookSdk.sdkInitialize(mContext);
        LoginManager.getInstance().registerCallback(mCallBackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    String uid = accessToken.getUserId();
                    Log.e("登录成功", uid);
                    System.out.println("uid：" + uid);
                    //发起服务器请求
                    RetrofitWithGsonHelper.getService().loginByFaceBook(uid)
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(userEntity -> {

                                // Status 1 saves the user through saveUserInfo, then posts
                                // WebRefesh and RefreshUserInfoMessage so web pages and native
                                // views reload the signed-in state.
                                if (userEntity != null && userEntity.getStatus() == 1) {
                                    //登录成功
                                    //保存本地
                                    saveUserInfo(userEntity);

                                    RxBus.getInstance().post(new Event.WebRefesh());
                                    RxBus.getInstance().post(new RefreshUserInfoMessage());
                                } else {
                                    //登录失败
                                    MyToast.showShortToast(MyApplication.getMyApplication(), userEntity.getMessage() + "");
                                }

                            }, error -> {
                                error.printStackTrace();
                            });
                }
            }

            @Override
            public void onCancel() {
                Log.e("去登录", "登录quxiao");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_canceled));
            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
                Log.e("去登录", "登录shibai");
                MyToast.showShortToast(MyApplication.getMyApplication(), MyApplication.getMyApplication().getString(R.string.authority_error));
            }
        });
        // Reuses an existing token with a user id. Only without one does it open the Facebook
        // login screen.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken != null && !TextUtils.isEmpty(accessToken.getUserId())) {
            //发起服务器请求
            RetrofitWithGsonHelper.getService().loginByFaceBook(accessToken.getUserId())
                    .compose(RxUtil::toNewThreadSingle)
                    .subscribe(userEntity -> {

                        if (userEntity.getStatus() == 1) {
                            //登录成功
                            //保存本地
                            saveUserInfo(userEntity);
                            RxBus.getInstance().post(new Event.WebRefesh());
                            RxBus.getInstance().post(new RefreshUserInfoMessage());
                        } else {
                            //登录失败
                            MyToast.showShortToast(MyApplication.getMyApplication(), userEntity.getMessage() + "");
                        }

                    }, error -> {
                        error.printStackTrace();
                    });
        } else {
            LoginManager.getInstance().logInWithReadPermissions(mContext, Arrays.asList("public_profile"));
        }

    }

    final void saveUserInfo(OtherLoginResponse responseData) {
        try {
            UserEntity data = new UserEntity();
            // The uid comes as a string and is parsed to int. A non-numeric uid throws
            // NumberFormatException, which is caught, and nothing is saved.
            data.uid = Integer.parseInt(responseData.getUid());
            data.username = responseData.getUsername();
            data.nickname = responseData.getNickname();
            data.viplevel = responseData.getViplevel();
            data.groupid = responseData.getGroupid();
            data.groupname = responseData.getGroupname();
            data.avatar = responseData.getAvatar();
            Integer isauthor = responseData.getIsauthor();
            // The response's isauthor is boxed and can be null. The entity's default value is kept
            // in that case.
            if (isauthor != null) {
                data.isauthor = isauthor;
            }
            data.money = responseData.getMoney();
            data.status = responseData.getStatus();
            data.P30 = responseData.getP30();
            data.message = responseData.getMessage();
            // usercode and P30 both take the response's P30. Other code reads usercode when it
            // needs the user code.
            data.usercode = responseData.getP30();
            MyApplication.getMyApplication().saveDATA(MyApplication.getMyApplication(), data);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public static void openGooglePlay(Context context, String packageName) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("market://details?id=" + packageName));
            // setPackage limits resolution to the store app, so resolveActivity returns null when
            // the store isn't installed.
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {//可以接收
                context.startActivity(intent);
            } else {//没有应用市场，我们通过浏览器跳转到Google Play
                Intent intent1 = new Intent("android.intent.action.VIEW");
                intent1.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent1.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent1);
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
                }
            }
        } catch (ActivityNotFoundException ex) {
            // The toast also covers the case where an activity resolved but startActivity still
            // found no handler.
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
        }

    }

    /**
     * Listener handed to MoPubRewardedVideos once the SDK is initialized. It is replaced on each
     * loadMopubVideo.
     */
    private MoPubRewardedVideoListener rewardedVideoListener;
    private static final int MSG_SHOWOPENFILEFAILED = 275;
    private static final int MSG_SHARE_IMAGE_ERROR = 338;
    private static final int MSG_SHARE_IMAGE_SUCESS = 339;

    /**
     * Unity callbacks for the rewarded-video path. They cancel the timeout runnable when an ad
     * becomes ready or starts, grant the reward on any finish state other than ERROR, and pass
     * errors to rewordTimeout.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placemelntId) {
            // Fires for each placement that becomes ready. The check below decides whether to show
            // one.
            Log.e(TAG, "onUnityAdsReady " + placemelntId + "----" + unity_pl);
            // Shows only when a placement id was configured, that placement is ready, and placeId
            // is still empty, so a second ready event doesn't show another ad while placeId is
            // set.
            if (!unity_pl.isEmpty() && UnityAds.isReady(unity_pl) && placeId.isEmpty()) {
                mHandler.removeCallbacks(runnable);
                placeId = placemelntId;
                UnityAds.show(mContext, placemelntId);
            }
        }

        @Override
        public void onUnityAdsStart(String placementId) {
            Log.e(TAG, "onUnityAdsStart:" + placementId);
            // An ad has started, so the pending timeout must not cancel it and show the failure
            // toast.
            if (mHandler != null && runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
            // Recording the started placement makes onUnityAdsReady skip any later show.
            placeId = placementId;
        }

        @Override
        public void onUnityAdsFinish(String placemelntId, UnityAds.FinishState finishState) {
            Log.e(TAG, "onUnityAdsFinish" + finishState.name());
            if (mHandler != null && runnable != null) {
                mHandler.removeCallbacks(runnable);
            }
            // The listener is removed before rewarding, so later Unity events no longer reach this
            // handler.
            UnityAds.removeListener(myAdsListener);
            // Compared by enum name. Example: SKIPPED or COMPLETED grants the reward, and ERROR
            // goes to rewordTimeout.
            if (!finishState.name().equalsIgnoreCase(UnityAds.FinishState.ERROR.name())) {
                reward();
            } else {
                rewordTimeout();
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            // An SDK error is handled like a load failure: try the next network or give up,
            // depending on the elapsed time.
            Log.e(TAG, "onUnityAdsError:" + s);
            rewordTimeout();
        }
    }

    /**
     * Prefix of route actions such as "open//signin.do?".
     */
    private static final String JSON_ACTIAON_ROUTE = "open";
    private static final String MOVE = "move";
    private static final String MOVE_END = "moveEnd";
    private static final String JSON_ACTION_UPLOADICON = "upload_icon";
    private static final String END_REFRESH ="endRefresh";
    /**
     * Prefix matched with startsWith for rewarded-video commands.
     */
    private static final String VIDEO_AD = "video_ad";
    private static final String CHAYE_AD = "double_gold_ad";
    private static final String getSharedPreferences = "getSharedPreferences";
    private static final String removeSharedPreferences = "removeSharedPreferences";
    private static final String accountbind = "accountbind";
    private static final String putSharedPreferences = "putSharedPreferences";
    /**
     * List field kept with the ad fields; it has no reads or writes in this class.
     */
    List<String> videoQudao;
    AppraiseDialog appraiseDialog;
    /**
     * Guards invite image sharing. Set before the image load starts and cleared by its complete
     * and failed callbacks.
     */
    private boolean isInShare = false;
    private String TAG = "视频log";
    /**
     * Flags read by showDialog. They are cleared again after its result dialog has shown.
     */
    private boolean mFlag = false;
    private boolean mRewardResult = false;
    private boolean videoClick = true;
    private Long startVideo = 0L;
    /**
     * True from the moment a rewarded-video request starts until an ad shows, the reward is
     * granted, or the request is given up. While it is true, new video_ad commands return early.
     */
    private boolean isInAd = false;
    private Boolean testMode = false;
    private UnityAdsListener myAdsListener;
    /**
     * Unity placement id read from preferences. The rewarded and full-screen paths both overwrite
     * it with their own key.
     */
    private String unity_pl = "";
    /**
     * Task identifiers from the last video_ad command. reward() sends them to JiFenTool.rewordAd.
     */
    private String p_code = "";
    private String t_id = "";
    /**
     * Unity placement that has already started or shown. onUnityAdsReady skips showing while it is
     * non-empty.
     */
    private String placeId = "";
    /**
     * Time budget in milliseconds, 3000. It is both the delay of the timeout runnable and the
     * cut-off that rewordTimeout uses to decide whether to try the next network.
     */
    private Long TIME = 3000L;
    private VideoEgoldDialog videoEgoldDialog;
    private VideoEgoldDialog videoEgoldDialog1;
    /**
     * Timeout for rewarded videos, posted on mHandler TIME ms after a request starts. It drops the
     * MoPub and Unity listeners, clears isInAd and shows a failure toast unless the top task's top
     * activity is a HomeActivity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "销毁广告");
            MoPubRewardedVideos.setRewardedVideoListener(null);
            UnityAds.removeListener(myAdsListener);
            isInAd = false;
            try {
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                // Only the first running task is inspected. Any exception while reading it is
                // swallowed and no toast appears.
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
                if (!runningTaskInfos.get(0).topActivity.getClassName().contains("HomeActivity")) {
                    Toast.makeText(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("广告请求失败，请重试"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            }
        }
    };

   /**
    * Countdown for full-screen ads, built in loadChayeAd as 3000 ms with 1000 ms ticks. Ad
    * listeners check timeFinish so an ad that loads after the window closes isn't shown.
    */
   class MyCountDownTimer extends CountDownTimer{

       /**
        *
        * @param millisInFuture 倒计时时间
        * @param countDownInterval 间隔时间
        */
       public MyCountDownTimer(long millisInFuture, long countDownInterval) {
           super(millisInFuture, countDownInterval);
       }


       //结束
       @Override
       public void onFinish() {
           // Runs when the 3 s window ends without a cancel. noShow still true means no ad is on
           // screen, so the user gets a failure toast.
           Log.i(TAG, "倒计时结束");
           timeFinish = true;
           if (noShow) {
               MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("广告加载失败,请重试"));
           }
       }

       @Override
       public void onTick(long millisUntilFinished) {
           // Ticks only log the remaining milliseconds.
           Log.d(TAG, "onTick:" + millisUntilFinished);
       }
   }



    /**
     * Runs a rewarded-video waterfall. AdUtils supplies an ordered list of network names, and the
     * first one is removed and requested. If it fails early, rewordTimeout moves on to the next
     * entry. Example: ["google","unity"] tries AdMob, then Unity on a failure within 3000 ms. The
     * json argument isn't read.
     */
    private void loadVidioAd(String json) {
        // The start time is taken before anything else. rewordTimeout compares against it.
        startVideo = System.currentTimeMillis();
        // A fresh list is fetched per command, and later failures consume it entry by entry.
        web_video_reward = AdUtils.getVideoRewardQuDao("web_video_reward");
        if (web_video_reward != null && web_video_reward.size() != 0) {
            // A request already in progress makes this call return before isInAd is set or a new
            // timeout is posted.
            if (isInAd) {
                return;
            }
            isInAd = true;
            Log.i(TAG, "loadVideoAdView: " + web_video_reward.get(0));
            // An unrecognized first entry loads nothing. isInAd then stays true until the timeout
            // posted below clears it.
            if (web_video_reward.get(0).equals("moPub")) {
                web_video_reward.remove(0);
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        loadMopubVideo();
                    }
                });
            } else if (web_video_reward.get(0).equals("google")) {
                web_video_reward.remove(0);
                loadGoogleAdmobVideo();
            } else if (web_video_reward.get(0).equals("unity")) {
                web_video_reward.remove(0);
                // Unity setup must run on the UI thread. Without a stored app id it returns and
                // leaves the timeout to clean up.
                AppUtils.runOnUI(() -> {
                    myAdsListener = new UnityAdsListener();
                    SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
                    String id = preferences.getString("web_video_reward_unity_id", null);
                    // The id check returns from the runnable only; the timeout has already been
                    // posted on the outer path.
                    if (id == null) {
                        return;
                    }
                    unity_pl = preferences.getString("web_video_reward_unity_pl", "");
                    // On the first use, initialize registers myAdsListener, and onUnityAdsReady
                    // shows the ad. On later uses the SDK is already initialized, so the listener
                    // is set and the default placement is shown at once.
                    if (!UnityAds.isInitialized()) {
                        UnityAds.initialize(mContext, id, myAdsListener, false);
                    } else if (mContext == null) {
                        return;
                    } else {
                        if (isInAd) {
                            UnityAds.setListener(myAdsListener);
                            UnityAds.show(mContext);
                        }

                    }
                });
            }
            // Posted after every dispatch. Each network path removes it when an ad starts, and the
            // failure path lets it expire.
            mHandler.postDelayed(runnable, TIME);
        }
    }

    /**
     * Reads the MoPub unit id from preferences and returns without one. The rewarded listener is
     * built and the load is started only after SDK initialization finishes.
     */
    private void loadMopubVideo() {
        // MoPub.onCreate is given the activity before the SDK is initialized below.
        MoPub.onCreate(mContext);
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // The stored unit id is used as the SDK configuration id and as the ad unit to load.
        String id = preferences.getString("web_video_reward_mopub_id", null);
        if (id == null) {
            return;
        }
        SdkConfiguration configuration = new SdkConfiguration.Builder(id).build();
        // The callback sets the rewarded-video listener and starts the load, so no load is
        // requested before the SDK reports it is ready.
        SdkInitializationListener sdkInitializationListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
                Log.e(TAG, "onInitializationFinished");
                rewardedVideoListener = new MoPubRewardedVideoListener() {
                    @Override
                    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
                        Log.e(TAG, "onRewardedVideoLoadSuccess");
                        // The video is shown only while isInAd is still true. If the timeout
                        // already fired, the loaded ad is dropped.
                        if (MoPubRewardedVideos.hasRewardedVideo(adUnitId)) {
                            //加载成功
                            if (isInAd) {
                                // The timeout is cancelled and isInAd cleared before showing, so
                                // the failure toast can't appear over a playing ad.
                                mHandler.removeCallbacks(runnable);
                                isInAd = false;
                                MoPubRewardedVideos.showRewardedVideo(adUnitId);
                            }
                        }
                    }

                    @Override
                    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, MoPubErrorCode errorCode) {
                        //加载失败
                        Log.e(TAG, "onRewardedVideoLoadFailure" + errorCode);
                        // A load failure goes to rewordTimeout, which tries the next network or
                        // shows the failure toast.
                        rewordTimeout();
                    }

                    @Override
                    public void onRewardedVideoStarted(@NonNull String adUnitId) {
                        Log.e(TAG, "onRewardedVideoStarted");
                    }

                    @Override
                    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, MoPubErrorCode errorCode) {
                        Log.e(TAG, "onRewardedVideoPlaybackError" + errorCode);
                        // Playback errors tear down the MoPub state for this activity before
                        // falling back like a load failure.
                        MoPub.onDestroy(mContext);
                        rewordTimeout();
                    }

                    @Override
                    public void onRewardedVideoClicked(@NonNull String adUnitId) {
                        //用户点击了广告
                        Log.e(TAG, "onRewardedVideoClicked");
                    }

                    @Override
                    public void onRewardedVideoClosed(@NonNull String adUnitId) {
                        // Closing only clears isInAd. The reward comes from
                        // onRewardedVideoCompleted, which MoPub fires separately.
                        Log.e(TAG, "onRewardedVideoClosed");
                        //播放结束
                        isInAd = false;

                    }

                    @Override
                    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
                        // Completion destroys the MoPub state for this activity and grants the
                        // reward.
                        Log.e(TAG, "onRewardedVideoCompleted");
                        //销毁MoPub视频
                        MoPub.onDestroy(mContext);
                        reward();
                        //播放成功，加载奖励
                    }
                };
                // Installed on the static MoPubRewardedVideos API. The timeout and rewordTimeout
                // set it back to null.
                MoPubRewardedVideos.setRewardedVideoListener(rewardedVideoListener);

                Log.e(TAG, "loadRewardedVideo");

                MoPubRewardedVideos.loadRewardedVideo(id);
            }
        };

        // An SDK that was already initialized is torn down first, so initializeSdk runs again with
        // this call's configuration and callback.
        if (MoPub.isSdkInitialized()) {
            MoPub.onDestroy(mContext);
        }
        MoPub.initializeSdk(mContext, configuration, sdkInitializationListener);

    }

    /**
     * Loads and shows an AdMob rewarded ad on the UI thread of the activity at the top of
     * ActivityStackManager. Only onUserEarnedReward grants the reward, and a load failure goes to
     * rewordTimeout.
     */
    private void loadGoogleAdmobVideo() {

        // All AdMob work happens inside this runnable, so the method returns at once and the
        // result arrives through the callbacks.
        ActivityStackManager.getManager().getPop().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
                String id = preferences.getString("web_video_reward_google_id", null);
                if (id == null) {
                    return;
                }
                // When Constant.HOST contains "mcdn", a fixed ad unit id replaces the stored one.
                if (Constant.HOST.contains("mcdn")) {
                    id = "ca-app-pub-3940256099942544/5224354917";
                }
                //context 当前的上下文
                RewardedAd rewardedAd = new RewardedAd(mContext,
                        //广告Id admob创建广告之后粘贴后台的id
                        id);
                // Like the other networks, the ad is shown only while isInAd is true; the timeout
                // is cancelled first.
                RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        Log.e("RewardVideoAdUtils", "onRewardedAdLoaded");
                        // Ad successfully loaded.
                        if (rewardedAd.isLoaded()) {
                            // Clearing isInAd here means a second load callback can't show a
                            // second ad.
                            if (isInAd) {
                                mHandler.removeCallbacks(runnable);
                                isInAd = false;
                                RewardedAdCallback adCallback = new RewardedAdCallback() {
                                    @Override
                                    public void onRewardedAdOpened() {
                                        Log.e("RewardVideoAdUtils", "onRewardedAdOpened");
                                        // Ad opened.
                                    }

                                    @Override
                                    public void onRewardedAdClosed() {
                                        Log.e("RewardVideoAdUtils", "onRewardedAdClosed");
                                        // Ad closed.
                                    }

                                    @Override
                                    public void onUserEarnedReward(@NonNull RewardItem reward) {
                                        // User earned reward.
                                        reward();
                                    }

                                    @Override
                                    public void onRewardedAdFailedToShow(AdError adError) {
                                        // Ad failed to display.
                                    }
                                };
                                // The ad is shown on the activity at the top of the stack at show
                                // time, which may differ from mContext.
                                rewardedAd.show(ActivityStackManager.getManager().getPop(), adCallback);
                            }
                        } else {
                            Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                        }
                    }

                    // The callback calls rewordTimeout before it logs the failure.
                    @Override
                    public void onRewardedAdFailedToLoad(LoadAdError adError) {
                        // Ad failed to load.
                        rewordTimeout();
                        Log.e("RewardVideoAdUtils", "onRewardedAdFailedToLoad");
                    }
                };
                rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
            }
        });

    }

    /**
     * Grants a rewarded-video reward. It clears isInAd, starts RequestVipService and reports
     * p_code and t_id through JiFenTool.rewordAd. The reply's message is toasted after all pages
     * get RefreshAllWeb.
     */
    private void reward() {
        isInAd = false;
        MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
        String uid = "" + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid;
        // The reply is a JSON string with int "status" and "message". The callback thread isn't
        // fixed here, so UI work is posted through AppUtils.runOnUI.
        JiFenTool.rewordAd(p_code, t_id, new JiFenTool.AdReword() {
            @Override
            public void rewordAns(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    // RefreshAllWeb is posted before the toast so every open page reloads its
                    // reward state.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RxBus.getInstance().post(new Event.RefreshAllWeb());
                                Toast.makeText(MyApplication.getMyApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // When "message" is missing, the toast text falls back to status:
                                // 1 gives the success text, any other value the failure text.
                                if (status == 1) {
                                    Toast.makeText(MyApplication.getMyApplication(), "奖励发放成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyApplication.getMyApplication(), "奖励发放失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // A reply that isn't JSON or has no status shows only the failure toast; pages
                    // aren't refreshed.
                    e.printStackTrace();
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.getMyApplication(), "奖励发放失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Decides between giving up and trying the next network by the time since startVideo. Example:
     * start at 10000 ms and failure at 11200 gives 1200 < 3000, so the next entry is tried;
     * failure at 13500 gives 3500 >= 3000, so it gives up with a toast.
     */
    private void rewordTimeout() {
        // TIME is the same 3000 ms budget as the timeout runnable.
        if (System.currentTimeMillis() - startVideo >= TIME) {
            mHandler.removeCallbacks(runnable);
            MoPubRewardedVideos.setRewardedVideoListener(null);
            UnityAds.removeListener(myAdsListener);
            isInAd = false;
            Toast.makeText(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("广告请求失败，请重试"), Toast.LENGTH_SHORT).show();
        } else {
            // On the retry branch the pending timeout and isInAd are left as they are, so the next
            // network shares the original deadline.
            MoPubRewardedVideos.setRewardedVideoListener(null);
            UnityAds.removeListener(myAdsListener);
            reloadRewordVideo();
        }
    }

    /**
     * Remaining rewarded networks for the current request, with the head removed as each one is
     * tried. loadVidioAd replaces the list for each new command.
     */
    private List<String> web_video_reward;

    /**
     * Tries the next network in the list. An empty or missing list returns silently, leaving the
     * pending timeout to report failure.
     */
    private void reloadRewordVideo() {
        if (web_video_reward == null || web_video_reward.size() == 0) {
            return;
        }
        if (web_video_reward.get(0).equals("moPub")) {
            web_video_reward.remove(0);
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    loadMopubVideo();
                }
            });
        } else if (web_video_reward.get(0).equals("google")) {
            web_video_reward.remove(0);
            loadGoogleAdmobVideo();
        } else if (web_video_reward.get(0).equals("unity")) {
            web_video_reward.remove(0);
            // Unlike loadVidioAd, the Unity setup here runs on the calling thread, and no new
            // timeout is posted.
            myAdsListener = new UnityAdsListener();
            SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            String id = preferences.getString("web_video_reward_unity_id", null);
            if (id == null) {
                return;
            }
            unity_pl = preferences.getString("web_video_reward_unity_pl", "");
            // Once initialized, the ad is shown only while a request is still marked active.
            if (!UnityAds.isInitialized()) {
                UnityAds.initialize(mContext, id, myAdsListener, false);
            } else if (isInAd) {
                UnityAds.setListener(myAdsListener);
                UnityAds.show(mContext);
            }
        }
    }

    /**
     * The rating dialog is created once per handler, when an activity is present, and shown again
     * on later calls.
     */
    private void showPingFenDialog() {
        if (mContext != null && appraiseDialog == null) {
            appraiseDialog = new AppraiseDialog(mContext, R.style.AppraiseDialog);
            appraiseDialog.setCanceledOnTouchOutside(false);
        }
        if (appraiseDialog != null) {
            appraiseDialog.show();
        }
    }

    /**
     * Shows the outcome of a rewarded video after a 600 ms delay on mHandler's thread, and only
     * when mFlag is true. A successful reward with type 0 turns on ad-free membership; any other
     * type shows the gold dialog. A failed reward shows the failure dialog.
     */
    private void showDialog(boolean mFlag, boolean mRewardResult, String jsStr) {
        Log.e("执行了,", mFlag + "," + mRewardResult);
        // With mFlag false nothing is scheduled, and the two fields keep their values.
        if (mFlag) {
            SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            // "web_video_reward_type" selects the reward: 0, also the default when the key is
            // absent, means ad-free membership, and any other value means gold.
            int type = preferences.getInt("web_video_reward_type", 0);
            String uid = "" + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid;
            // The parameters shadow the fields of the same name. The runnable reads the values
            // captured when showDialog was called.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.e("dede", Thread.currentThread().getName());
                    try {
                        if (mRewardResult) {
                            // Type 0 stores isAdVip=1 with a synchronous commit, the same flag
                            // that adsalesOk sets.
                            if (type == 0) {
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putInt("isAdVip", 1);
                                editor.commit();
                                MyToast.showShortToast(null, Tools.convertToCurrentLanguage("您的免广告会员已生效"));
                                if (Constant.API_BASE_URL.contains("mcdn")) {
                                    testVipTime(uid);
                                }
                            } else {
                                if (Constant.API_BASE_URL.contains("mcdn")) {
                                    testGold(uid);
                                }
                                videoEgoldDialog = new VideoEgoldDialog(mContext, jsStr, R.style.dialog, 0);
                                videoEgoldDialog.setData(jsStr);
                                videoEgoldDialog.show();
                            }
                            // The fields are cleared through JSHandler.this because the parameters
                            // hide them in this scope.
                            JSHandler.this.mFlag = false;
                            JSHandler.this.mRewardResult = false;
                            // The gold dialog, if one was shown, is dismissed 2000 ms later, and
                            // WebRefesh reloads pages to show the new balance.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (videoEgoldDialog != null) {
                                            videoEgoldDialog.dismiss();
                                        }
                                        RxBus.getInstance().post(new Event.WebRefesh());
                                    } catch (Exception e) {

                                    }
                                }
                            }, 2000);
                        } else {
                            // Failure branch: the failure dialog is shown for 2000 ms, then the
                            // flags are cleared and pages refreshed.
                            videoEgoldDialog1 = new VideoEgoldDialog(mContext, jsStr, R.style.dialog, 1);
                            videoEgoldDialog1.show();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    JSHandler.this.mFlag = false;
                                    JSHandler.this.mRewardResult = false;
                                    videoEgoldDialog1.dismiss();
                                    RxBus.getInstance().post(new Event.WebRefesh());
                                }
                            }, 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 600);
        }
    }

    /**
     * Submits the video result for a user id and discards the reply. Errors are only printed. It
     * is called only when API_BASE_URL contains "mcdn".
     */
    private void testVipTime(String uid) {
        RetrofitWithStringHelper.getService().submitVideoResult(uid).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
            }
        })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(json -> {

                }, error -> {
                    error.printStackTrace();
                });

    }

    /**
     * Same pattern for the gold reward: the reply and any error are both discarded.
     */
    private void testGold(String uid) {
        RetrofitWithStringHelper.getService().submitVideoGoldADResult(uid).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull String s) throws Exception {
            }
        })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(json -> {

                }, error -> {
                });
    }
    // shareFaceBook
    private void shareFaceBook(JSONObject jsonObject){
        // Stops with a toast when the Facebook app isn't installed. Otherwise it reads title,
        // desc, img_url and target_url from mJsonObj, missing keys becoming "", and passes them to
        // HSShareTool.shareToFacebook.
        if(!CheckApkExist.checkFacebookExist(mContext)){
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
            return;
        }
        String title = mJsonObj.optString("title");
        String desc = mJsonObj.optString("desc");
        String img_url = mJsonObj.optString("img_url");
        String target_url = mJsonObj.optString("target_url");

        HSShareTool hsShareTool = new HSShareTool(mContext);
        hsShareTool.shareToFacebook(title,desc,img_url,target_url);
    }

    // 分享微信
    private void shareWeChat(JSONObject jsonObject){
        // Stops with a toast when WeChat isn't installed. Otherwise it builds a UMWeb for
        // target_url with desc as its description and passes it to the HSShareTool constructor for
        // a WeChat chat, with text "desc>target_url".
        if(!CheckApkExist.checkwxExist(mContext)){
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            return;
        }
        String title = mJsonObj.optString("title");
        String desc = mJsonObj.optString("desc");
        String img_url = mJsonObj.optString("img_url");
        String target_url = mJsonObj.optString("target_url");
        // The UMImage is built but not passed on. Only the UMWeb and the text reach HSShareTool.
        UMImage image = new UMImage(mContext, img_url);//网络图片
        UMWeb  web = new UMWeb(target_url);
        web.setDescription(desc);

        // Only the constructor is called, and the instance isn't kept.
        HSShareTool hsShareTool = new HSShareTool(mContext,SHARE_MEDIA.WEIXIN, web, desc + ">" + target_url);
    }

    // 分享朋友圈
    private void shareWeChatCircle(JSONObject jsonObject){
        // Same as shareWeChat, but the constructor gets SHARE_MEDIA.WEIXIN_CIRCLE, the WeChat
        // Moments target.
        if(!CheckApkExist.checkwxExist(mContext)){
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
            return;
        }
        String title = mJsonObj.optString("title");
        String desc = mJsonObj.optString("desc");
        String img_url = mJsonObj.optString("img_url");
        String target_url = mJsonObj.optString("target_url");

        UMImage image = new UMImage(mContext, img_url);//网络图片
        UMWeb  web = new UMWeb(target_url);
        web.setDescription(desc);

        HSShareTool hsShareTool = new HSShareTool(mContext,SHARE_MEDIA.WEIXIN_CIRCLE, web, desc + ">" + target_url);
    }



    /**
     * Start time of the current full-screen request; it has no other reads or writes in this
     * class.
     */
    private Long startChaye = 0L;
    /**
     * Set to true by rewardChaye and never set back to false in this class. After one full-screen
     * reward through this handler, later double_gold_ad commands return early.
     */
    private boolean isShowAd = false;

    /**
     * Full-screen network list for the task-center placement. Only its first entry is used per
     * command.
     */
    private List<String> web_chaye_reward;

    /**
     * Shows one full-screen ad from the first configured network, with a 3 s window. The countdown
     * starts before any check, so even when the list is empty or a reward was already given,
     * onFinish fires after 3 s and, with noShow true, shows the failure toast.
     */
    private void loadChayeAd() {
        // Each command replaces countDownTimer. The ad listeners cancel whichever timer is current
        // when their callback fires.
        countDownTimer = new MyCountDownTimer(3*1000,1000);
        timeFinish = false;
        countDownTimer.start();
        Log.d(TAG, "倒计时开始 timeFinish=" + timeFinish);
        startChaye = System.currentTimeMillis();
        web_chaye_reward = AdUtils.getWebChayeRewardQuDao("taskcenter_fullscreen");
        // No network configured means no load, and the running timer later reports the failure.
        if (web_chaye_reward == null || web_chaye_reward.size() == 0) {
            return;
        }
        // Returns once this handler has already paid a full-screen reward; isShowAd is never set
        // back to false.
        if (isShowAd) {
            return;
        }
        Log.i(TAG, "任務中心 loadChayeAdView: " + web_chaye_reward.get(0));
        // The facebook and unity entries are removed from the list before loading, the google and
        // mopub entries are not. No path here falls back to another network.
        if (web_chaye_reward.get(0).equals("facebook")) {
            web_chaye_reward.remove(0);
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    loadFaceBookFullScreen();
                }
            });
        } else if (web_chaye_reward.get(0).equals("google")) {
            // AdMob interstitial setup is posted to the UI thread.
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    loadAdMobFullScreen();
                }
            });
        } else if (web_chaye_reward.get(0).equals("mopub")) {
            // MoPub is started on the calling thread; the interstitial is built with
            // HomeActivity.getActivity().
            loadMopubFullscreen();
        } else if (web_chaye_reward.get(0).equals("unity")) {
            web_chaye_reward.remove(0);
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
                    String id = preferences.getString("taskcenter_fullscreen_unity_id", null);
                    if (id == null) {
                        return;
                    }
                    unity_pl = preferences.getString("taskcenter_fullscreen_unity_pl", "");

                    // MyUnityAdsListener.getInstance returns a listener for the context and
                    // placement. Its callbacks cancel the window and pay the reward on finish, or
                    // show a toast and detach on error.
                    myChayeAdsListener = MyUnityAdsListener.getInstance(mContext,unity_pl);
                    myChayeAdsListener.setUnityListener(new MyUnityAdsListener.UnityAdsListener() {
                        @Override
                        public void adFinish() {
                            noShow = true;
                            countDownTimer.cancel();
                            rewardChaye();
                        }

                        @Override
                        public void adError() {
                            noShow = true;
                            MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("广告加载失败,请重试"));
                            UnityAds.removeListener(myChayeAdsListener);
                        }

                        @Override
                        public void adStart() {

                        }
                    });

                    // The listener is attached with addListener before initialize, so it receives
                    // the SDK's events from the start.
                    UnityAds.addListener(myChayeAdsListener);
                    // On the first use only initialization is requested, and any show is left to
                    // MyUnityAdsListener. Once the SDK is initialized, the window is cancelled and
                    // the placement is shown if it is ready.
                    if (!UnityAds.isInitialized()) {
                        UnityAds.initialize(mContext, id, false);

                    } else {
                        Log.i(TAG, "倒计时未结束 unity 开始展示 noshow = false");
                        // noShow is cleared before the show so a timer callback can't toast while
                        // the ad is up.
                        noShow = false;
                        countDownTimer.cancel();
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (UnityAds.isReady(unity_pl)) {
                                    UnityAds.show(mContext, unity_pl);
                                }
                            }
                        });


                    }
                }
            });
        }

    }
    private String facebookidFullScreen;
    /**
     * Loads a Facebook interstitial for the task-center placement and shows it only if it loads
     * before the 3 s window ends. Dismissal pays the reward; an error shows a toast.
     */
    private void loadFaceBookFullScreen() {
        Log.i(TAG, "loadFullScreendFaceBook: ");
         // The placement id defaults to "" when unset. An empty id returns before any ad object is
         // created.
         facebookidFullScreen = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE)
                .getString("taskcenter_fullscreen_facebook_id", "");
        Log.i(TAG, "loadFullScreendFaceBook: " + facebookidFullScreen);
        // When Constant.HOST contains "mcdn", a fixed placement value replaces the stored one.
        if (Constant.HOST.contains("mcdn")) {
            facebookidFullScreen = "YOUR_PLACEMENT_ID";
        }
        if (TextUtils.isEmpty(facebookidFullScreen)) {
            return;
        }
        // The ad is built with the application context, but the listener reads the shared timer
        // and flag fields of this handler.
        interstitialAd_faceBook = new InterstitialAd(MyApplication.getMyApplication(), facebookidFullScreen);
        interstitialAd_faceBook.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAG, "插屏广告 facebook Interstitial ad displayed.");
            }

            // The reward is paid when the user dismisses the ad, not when it is displayed.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                noShow = true;
                rewardChaye();
                Log.e(TAG, "插屏广告 facebook Interstitial ad dismissed." + interstitialAd_faceBook.isAdInvalidated());
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                noShow = true;
                MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("广告加载失败,请重试"));
                Log.e(TAG, "插屏广告 facebook：Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                if (!timeFinish) {
                    // The window is cancelled before show() so onFinish can't run while the ad is
                    // up.
                    noShow = false;
                    countDownTimer.cancel();
                    interstitialAd_faceBook.show();
                }
                Log.d(TAG, "插屏广告 facebook：Interstitial ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "插屏广告 facebook：Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "插屏广告 facebook：Interstitial ad impression logged!");
            }
        });

        // Registers a test device with the Facebook audience SDK before the load.
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID");
        interstitialAd_faceBook.loadAd();
    }

    /**
     * Set by MyCountDownTimer.onFinish and reset by loadChayeAd. Ad listeners show a loaded ad
     * only while it is false.
     */
    private boolean timeFinish = false;
    /**
     * True while no full-screen ad is on screen. It is set false just before a show and true again
     * after a dismiss or error, and the countdown toasts only while it is true.
     */
    private boolean noShow = true;
    /**
     * Window timer of the latest full-screen request. The listeners cancel it when an ad shows or
     * closes.
     */
    MyCountDownTimer countDownTimer;
    private InterstitialAd interstitialAd_faceBook;
    private String fullpage_mopubid1;
    private String adMobFullId;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Unity listener of the full-screen path, kept so its adError callback can remove it from
     * UnityAds.
     */
    private MyUnityAdsListener myChayeAdsListener;

    /**
     * Loads an AdMob interstitial for the task-center placement. Unlike the Facebook path, the
     * window timer is cancelled only when the ad closes. Example: ad shown at 1.2 s and still open
     * at 3 s means onFinish finds noShow false and shows no toast.
     */
    private void loadAdMobFullScreen() {
        Log.i(TAG, "loadFullScreen Google AdMob: ");
        adMobFullId = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString("taskcenter_fullscreen_google_id", "");
        Log.i(TAG, "loadFullScreen Google AdMob: : " + adMobFullId);
        if (TextUtils.isEmpty(adMobFullId)) {
            return;
        }
        if (mContext == null) {
            return;
        }
        // Returns early when the unit id is empty or there is no activity; the running timer then
        // reports the failure.
        mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(MyApplication.getMyApplication());
        mInterstitialAdMob.setAdUnitId(adMobFullId);
        mInterstitialAdMob.loadAd(new AdRequest.Builder().build());


        // The listener is attached after loadAd in the same UI-thread pass. Its callbacks read the
        // shared timeFinish and noShow fields.
        mInterstitialAdMob.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();
                // A late load after the window has ended is dropped.
                if (!timeFinish) {
                    Log.i(TAG, "倒计时未结束 google adMob 开始展示 noshow = false");
                    noShow = false;
                    mInterstitialAdMob.show();
                }
                Log.i(TAG, "插屏广告 插页 Google, onAdLoaded and ready to be shown");

            }

            // Closing cancels the window before paying the reward, so a close inside 3 s produces
            // no failure toast.
            public void onAdClosed() {
                countDownTimer.cancel();
                Log.i(TAG, "插页 Google, onAdClosed");
                rewardChaye();
                noShow = true;
            }

            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The failure only sets noShow; the countdown's onFinish shows the toast.
                noShow = true;
                Log.e(TAG, "Google AdMob onAdFailedToLoad: errorCode = " + errorCode);
                // Code to be executed when an ad request fails.
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.i(TAG, "插页 Google, onAdLeftApplication");
                // Code to be executed when the user has left the app.
            }

            public void onAdImpression() {
                super.onAdImpression();
                Log.i(TAG, "插页 Google, onAdImpression");
            }
        });


    }


    /**
     * MoPub interstitial callbacks for the full-screen path, following the same window rules: show
     * on load only while timeFinish is false, pay on dismissal, set noShow on failure.
     */
    MoPubInterstitial.InterstitialAdListener interstitialAdListenerChayeReword = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            Log.i("插页奖励", "插屏广告 插页 mopubreword:  onInterstitialLoaded: " + interstitial.isReady());
            // Shows mMopubInterstital, the field, so the field must still hold the interstitial
            // that loaded.
            if (!timeFinish) {
                Log.i(TAG, "倒计时未结束 google adMob 开始展示 noshow = false");
                noShow = false;
                mMopubInterstital.show();
            }

        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            Log.i("插页奖励", "插屏广告 插页 mopubreword: onInterstitialFailed: " + errorCode);
            noShow = true;
            Log.e(TAG, "Google AdMob onAdFailedToLoad: errorCode = " + errorCode);
            // Code to be executed when an ad request fails.
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {

        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {

        }

        // Dismissal cancels the window, pays the reward and marks no ad as on screen.
        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            countDownTimer.cancel();
            Log.i(TAG, "插页 Google, onAdClosed");
            rewardChaye();
            noShow = true;
        }


    };
    /**
     * Reads the MoPub unit id, substituted with a fixed value when Constant.HOST contains "mcdn",
     * and returns when it is empty. It then requests SDK initialization and at once builds and
     * loads the interstitial.
     */
    private void loadMopubFullscreen() {
        fullpage_mopubid1 = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getString("taskcenter_fullscreen_mopub_id", "");
        if (Constant.HOST.contains("mcdn")) {
            fullpage_mopubid1 = "24534e1901884e398f1253216226017e";
        }
        if (TextUtils.isEmpty(fullpage_mopubid1)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(fullpage_mopubid1).build();
        SdkInitializationListener initSdkListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
        // The initialization callback is empty, so the load below doesn't wait for it.
        MoPub.initializeSdk(MyApplication.getMyApplication(), sdkConfiguration, initSdkListener);
        // The interstitial is bound to the activity from HomeActivity.getActivity(), not to
        // mContext.
        mMopubInterstital = new MoPubInterstitial(HomeActivity.getActivity(), fullpage_mopubid1);
        mMopubInterstital.setInterstitialAdListener(interstitialAdListenerChayeReword);
        mMopubInterstital.load();

    }

    /**
     * Pays the full-screen reward. It sets isShowAd, which blocks further full-screen commands on
     * this handler, starts RequestVipService and asks JiFenTool.rewordChayeAd to credit the user.
     * The reply handling matches reward().
     */
    private void rewardChaye() {
        isShowAd = true;
        MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
        String uid = "" + MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).uid;
        // The reply is expected as JSON with status and message. When the message is missing, the
        // toast falls back to the status-based text.
        JiFenTool.rewordChayeAd(new JiFenTool.ChayeAdReword() {
            @Override
            public void rewordChayeAns(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                RxBus.getInstance().post(new Event.RefreshAllWeb());
                                Toast.makeText(MyApplication.getMyApplication(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            } catch (JSONException e) {
                                e.printStackTrace();
                                if (status == 1) {
                                    Toast.makeText(MyApplication.getMyApplication(), "奖励发放成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(MyApplication.getMyApplication(), "奖励发放失败,请稍后重试", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MyApplication.getMyApplication(), "奖励发放失败,请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs queued work on the background HandlerThread. Anything that touches views, such as the
     * share window, is reposted to the main looper.
     */
    private class MyHandler extends Handler {

        /**
         * The looper passed in comes from mHandlerThread, so handleMessage never runs on the UI
         * thread.
         */
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes without a case here, such as MSG_SHARE_IMAGE_ERROR and MSG_SHARE_IMAGE_SUCESS,
            // match no branch and do nothing.
            switch (msg.what) {
                // Logs the share-task event, then shows the share window for the book id centred
                // on the activity's decor view.
                case SHARE_WINDOW_SHOW:
                    EventTool.submiteventId("share_renwu");
                    final String bid = (String) msg.obj;
                    // PopupWindow must be created and shown on the UI thread, so the work is
                    // posted to a main-looper Handler.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Activity mActivity = mContext;
                            // mContext serves both as the window's context and as the source of
                            // the decor view it anchors to.
                            final ShareWindow shareWindow = new ShareWindow(mContext, 2048, bid);
                            shareWindow.showShareWindow(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                            shareWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    shareWindow.dissmissShareWindow();
                                }
                            });
                        }
                    });

                    break;
                // Saves a user from either of two payloads. A Bundle comes from the saveP30
                // command; a UserEntity comes from WeChat login. Both then post WebRefesh and
                // RefreshUserInfoMessage and broadcast REFRESH_ONLINESECOND.
                case MSG_SAVEP30:
                    MyApplication appdata = MyApplication.getMyApplication();
                    UserEntity data = appdata.getUserEntity(mContext);
                    // Bundle values overwrite the stored entity's fields. Keys absent from the
                    // Bundle read as 0 or null, which replace earlier values.
                    if (msg.obj instanceof Bundle) {
                        Bundle bundle = (Bundle) msg.obj;
                        data.uid = bundle.getInt("uid");
                        data.nickname = bundle.getString("nickname");
                        data.username = bundle.getString("username");
                        data.usercode = bundle.getString("usercode");
                        data.viplevel = bundle.getInt("viplevel");
                        data.groupid = bundle.getInt("groupid");
                        data.groupname = bundle.getString("groupname");
                        data.avatar = bundle.getString("avatar");
                        data.isauthor = bundle.getInt("isauthor");
                        data.money = bundle.getInt("money");
                        appdata.saveDATA(mContext, data);
                    } else if (msg.obj instanceof UserEntity) {
                        // A WeChat reply with nonzero status is saved as it arrives. When its
                        // usercode is empty, P30 is copied into it first.
                        UserEntity userEntity = (UserEntity) msg.obj;
                        String sucess = mContext.getResources().getString(R.string.errcode_success);
                        // Status 0 saves nothing, but the refresh events and broadcast below still
                        // go out.
                        if (userEntity.status != 0) {
                            if (TextUtils.isEmpty(userEntity.usercode)) {
                                userEntity.usercode = userEntity.P30;
                            }
                            data = (UserEntity) msg.obj;
                            appdata.saveDATA(mContext, userEntity);
                        } else {
                            String error = mContext.getResources().getString(R.string.errcode_error);
                        }
                    }
                    // Both payloads end here, so pages and native user views reload after every
                    // save attempt.
                    RxBus.getInstance().post(new Event.WebRefesh());
                    RxBus.getInstance().post(new RefreshUserInfoMessage());
                    // Broadcast with action "android.intent.action.REFRESH_ONLINESECOND" for any
                    // receiver that reloads the online section.
                    Intent intentfav = new Intent();
                    intentfav.setAction("android.intent.action.REFRESH_ONLINESECOND");
                    mContext.sendBroadcast(intentfav);
                    System.out.println("uuuid--->" + data.uid);
                    break;
                // The URL was already built from the host and page path in the route branch of
                // do_command.
                case OPENNEWWEB: {
                    String w_url = (String) msg.obj;
                    Tools.openBroActivity(mContext, w_url);
                }
                break;
                // The login mode is saved before the auth request, so wxCodeReceiver sends the
                // returning code to MSG_WECHATLOGIN_SEC and not to account binding.
                case MSG_WECHATLOGIN: {
                    SharedPreferencesUtil.getInstance().putString("login_wx","login");
                    weChatLoginNative(mContext);
                }
                break;
                // Exchanges the WeChat code for a user. The first clipboard item is sent along as
                // an invitation code; a successful reply comes back to this handler as
                // MSG_SAVEP30.
                case MSG_WECHATLOGIN_SEC:
                    System.out.println("wechat auth");
                    final String code = (String) msg.obj;

                    //从剪切板获取邀请码
                    ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                    // getPrimaryClip can return null when nothing is copied. p30 then stays "".
                    ClipData clipData = clipboard.getPrimaryClip();
                    String p30 = "";
                    if (clipData != null) {
                        try {
                            // An item with no text, or any other failure, is caught and p30 stays
                            // "".
                            p30 = clipData.getItemAt(0).getText().toString();
                            // Clipboard text longer than 30 characters is dropped. Example:
                            // "AB12CD" is sent, while a copied 45-character link sends "".
                            if (p30.length() > 30) {
                                p30 = "";
                            }
                        } catch (Exception e) {

                        }

                        System.out.println("剪切板内容" + p30);
                    }

                    System.out.println("codde--2>" + code);

                    // The reply is read as raw JSON text and parsed with Gson into UserEntity.
                    // Errors from the request are ignored.
                    RetrofitWithStringHelper.getService().getWechatUserinfo(code,p30)
                            .compose(RxUtil::toSimpleSingle)
                            .subscribe(s -> {
                                Log.e("wechatlogin-->", s);
                                Gson gson = new Gson();
                                UserEntity userEntity = gson.fromJson(s, UserEntity.class);
                                // Status 0 shows the server message and stops; only nonzero
                                // replies are saved.
                                if (userEntity.status == 0) {
                                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(userEntity.message));
                                    return;
                                }
                                // The entity is sent back to this handler so saving and refreshing
                                // run through the shared MSG_SAVEP30 path.
                                Message message = mHandler.obtainMessage();
                                message.what = MSG_SAVEP30;
                                message.obj = userEntity;
                                mHandler.sendMessage(message);
                            }, throwable -> {

                            });
                    break;
                // Shows the reading-error toast that asks the user to check the network.
                case MSG_GETFROMWEBERROR:
                    MyToast.showShortToast(mContext, mContext.getResources().getString(R.string.reading_error_prompt_check_network));
                    break;
                case MSG_GOOGLEPAY:
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {

                        }
                    });
                    // The Bundle holds payid, productid and the boolean "dingyue" built by the
                    // googlepay branch, copied as extras.
                    Bundle bundle = (Bundle) msg.obj;

                    // GooglePayActivity is started from mContext with those extras.
                    Intent payIntent = new Intent(mContext, GooglePayActivity.class);
                    payIntent.putExtras(bundle);
                    mContext.startActivity(payIntent);
                    break;

            }
        }
    }

}
