/*
 * Loads and shows full-screen interstitial ads for two slots, index_back and taskcenter_back,
 * reading IDs and settings from the gdt_ad_info preferences. For each slot AdUtils supplies an
 * ordered list of network names, and each load failure makes the matching reload method remove the
 * list's head and load that network, so the list is used up as a fallback chain. The index slot
 * starts Unity first and shows as soon as any ad loads. The task-center slot only loads and waits
 * for showTaskBackAd. All state is static and shared between both slots, and deleteAd destroys
 * every held ad.
 */
package com.syritix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.syritix.adview.AdUtils;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.ui.activity.HomeActivity;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.List;

public class BackAdUtils {
    /**
     * Network names for the index slot, matched as "facebook", "moPub" or "unity";
     * reloadbackAdView removes one entry from the front per fallback, so the list shrinks as
     * networks are tried.
     */
    static List<String> index_back;// 插页广告参数：index_back
    /**
     * Activity passed to the last loadIndexIconBack; the Unity ready callback shows on it and the
     * Unity fallback branch reloads with it.
     */
    private static Activity mActivity;
    private static UnityAdsListener myAdsListener;
    /**
     * Set by loadIndexIconBack; showBackAd refuses to show once more than 60 seconds have passed
     * since this moment.
     */
    private static long entryTime;
    /**
     * Unity placement read from preferences; onUnityAdsReady checks readiness against this value.
     */
    private static String fullpage_unity_pl = "";
    private static String unity_pl = "";
    /**
     * Minimum milliseconds between two index-slot shows, reread from preferences on every
     * showBackAd call; time1 plays the same role for the task-center slot.
     */
    private static int time = 0;
    private static int time1 = 0;
    private InterstitialAd interstitialAd_faceBook_chaye;

    /**
     * Reads the Unity game ID and placement from preferences. On first use it initializes the SDK
     * and the show happens later in onUnityAdsReady; once initialized it swaps in a fresh listener
     * and shows the placement at once.
     */
    private static void loadChayeFullScreenUnity(Activity context) {
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String unity_id = sp.getString("reader_fullpage_reward_unity_id", "");    //unityID
        fullpage_unity_pl = sp.getString("reader_fullpage_reward_unity_pl", "");
        unity_pl = fullpage_unity_pl;
        Log.e(TAGAD_BACK, "下发的插页UnityPlaceId:" + fullpage_unity_pl + "unity:" + unity_id);
        Log.e("下发的插页UnityPlaceId:", fullpage_unity_pl);
        myAdsListener = new UnityAdsListener();
        // Initialization is asynchronous, so no show is attempted here; the listener passed in
        // triggers it when a placement becomes ready.
        if (!UnityAds.isInitialized()) {
            UnityAds.initialize(context, unity_id, myAdsListener, false);
        } else {
            UnityAds.setListener(myAdsListener);
            UnityAds.show(context, unity_pl);
        }
    }

    /**
     * Routes Unity callbacks for the index slot: ready shows the ad, an error falls back to the
     * next network, and error or finish detaches the listener so later Unity events no longer
     * reach it.
     */
    private static class UnityAdsListener implements IUnityAdsListener {
        public UnityAdsListener() {
        }

        @Override
        public void onUnityAdsReady(String s) {
            Log.e("回调返回的插页UnityPlaceId:", s);
            // Readiness is checked for the configured placement, while the show uses the placement
            // ID the SDK reported in s.
            if (UnityAds.isReady(fullpage_unity_pl)) {
                UnityAds.show(mActivity, s);
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            Log.e(TAGAD_BACK, unityAdsError.name() + s);
            // Fallback runs before the listener is removed, so a Unity entry in index_back can
            // reinstall a new listener through loadChayeFullScreenUnity.
            reloadbackAdView();
            UnityAds.removeListener(myAdsListener);
        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            UnityAds.removeListener(myAdsListener);
        }

        @Override
        public void onUnityAdsStart(String s) {
        }
    }

    private static MoPubInterstitial mInterstitial;

    private static String facebookidback;
    private static InterstitialAd interstitialAd_faceBook;

    /**
     * Entry point for the index slot. entryTime and mActivity are set first because showBackAd and
     * the Unity callbacks read them. A stored isAdVip of 1 skips all loading.
     */
    public static void loadIndexIconBack(Activity context) {
        entryTime = System.currentTimeMillis();
        mActivity = context;
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        int isAdVip = sp.getInt("isAdVip", 0);
        if (isAdVip == 1) return;
        // 加载 unity 插页广告
        loadChayeFullScreenUnity(context);
        Log.e(TAGAD_BACK, TAGAD_BACK);
        // The fetched list is not consumed here; reloadbackAdView reads it only after an ad fails,
        // which makes Unity the first network for this slot.
        index_back = AdUtils.getIndexBackAdQuDao(TAGAD_BACK);
        if (index_back == null || index_back.size() == 0) {
            return;
        }
    }

    /**
     * MoPub callbacks for the index slot: a load immediately tries showBackAd, which applies the
     * timeout and interval rules, a failure falls back, and dismissal destroys the held
     * interstitial.
     */
    static MoPubInterstitial.InterstitialAdListener interstitialAdListener = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            if (interstitial.isReady()) {
                // When the loaded ad is not ready, mInterstitial still holds the instance created
                // in loadMoPubBack, and showBackAd rechecks isReady before showing.
                mInterstitial = interstitial;
            }
            showBackAd();
            Log.i(TAGAD_BACK, "插屏广告 mopub:  onInterstitialLoaded: " + interstitial.isReady());

        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            Log.i(TAGAD_BACK, "插屏广告 mopub: onInterstitialFailed: " + errorCode);
            reloadbackAdView();
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            if (mInterstitial != null) {
                mInterstitial.destroy();
            }
        }
    };

    /**
     * 加载要加载的广告
     */
    private static void loadMoPubBack() {
        Log.i(TAGAD_BACK, "loadMoPubBack: ");
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String MopoId = sp.getString("index_back_mopubid", "");
        Log.i(TAGAD_BACK, "loadMoPubBack: " + MopoId);
        // When Constant.HOST contains "mcdn" a fixed unit ID replaces the stored one.
        if (Constant.HOST.contains("mcdn")) {
            MopoId = "24534e1901884e398f1253216226017e";
        }
        // An empty ID ends the chain here: nothing loads and reloadbackAdView is not called, so
        // later entries in index_back are not tried.
        if (TextUtils.isEmpty(MopoId)) {
            return;
        }
        // The same ID serves both as the SDK configuration ID and as the interstitial unit ID; the
        // load result arrives through interstitialAdListener.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(MopoId).build();
        SdkInitializationListener sdkInitializationListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
        MoPub.initializeSdk(MyApplication.getMyApplication(), sdkConfiguration, sdkInitializationListener);
        // The interstitial is bound to HomeActivity.getActivity(), not to mActivity.
        mInterstitial = new MoPubInterstitial(HomeActivity.getActivity(), MopoId);
        mInterstitial.setInterstitialAdListener(interstitialAdListener);
        mInterstitial.load();
    }

    /**
     * 加载facebook
     */
    private static void loadFaceBookBack() {
        Log.i(TAGAD_BACK, "loadTaskcenterbackdFaceBook: ");
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        facebookidback = sp.getString("index_back_facebookid", "");
        Log.i(TAGAD_BACK, "loadTaskcenterbackdFaceBook: " + facebookidback);
        // When Constant.HOST contains "mcdn" the fixed value "YOUR_PLACEMENT_ID" replaces the
        // stored placement.
        if (Constant.HOST.contains("mcdn")) {
            facebookidback = "YOUR_PLACEMENT_ID";
        }
        // An empty placement stops the fallback chain without trying the remaining networks.
        if (TextUtils.isEmpty(facebookidback)) {
            return;
        }
        // Each call builds a new ad with the application context and overwrites
        // interstitialAd_faceBook, so showBackAd always sees the latest one.
        interstitialAd_faceBook = new InterstitialAd(MyApplication.getMyApplication(), facebookidback);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAGAD_BACK, "插屏广告 facebook Interstitial ad displayed.");

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAGAD_BACK, "插屏广告 facebook Interstitial ad dismissed." + interstitialAd_faceBook.isAdInvalidated());

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAGAD_BACK, "插屏广告 facebook：Interstitial ad failed to load: " + adError.getErrorMessage());
                // The error code and message are sent as one event string before falling back to
                // the next network.
                EventTool.pointCountNotSelf("taskcent_back_facebook:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                reloadbackAdView();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAGAD_BACK, "插屏广告 facebook：Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                showBackAd();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAGAD_BACK, "插屏广告 facebook：Interstitial ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAGAD_BACK, "插屏广告 facebook：Interstitial ad impression logged!");
            }
        };
        interstitialAd_faceBook.setAdListener(interstitialAdListener);

        interstitialAd_faceBook.loadAd();
    }

    /**
     * Example: with index_back ["facebook","moPub"], the first failure removes "facebook" and
     * loads Facebook; if that errors it removes "moPub" and loads MoPub; a further failure finds
     * the list empty and stops. An unrecognised head is left in place and nothing loads.
     */
    private static void reloadbackAdView() {
        Log.e(TAGAD_BACK, "重新加载");
        if (index_back == null || index_back.size() == 0) {
            return;
        }
        if (index_back.get(0).equals("facebook")) {
            index_back.remove(0);
            loadFaceBookBack();
        } else if (index_back.get(0).equals("moPub")) {
            index_back.remove(0);
            loadMoPubBack();
        } else if (index_back.get(0).equals("unity")) {
            index_back.remove(0);
            loadChayeFullScreenUnity(mActivity);
        }
    }

    private static final String TAGAD_BACK = "index_back";

    /**
     * Checks run in order: the 60-second window since entryTime, then the interval since the last
     * show, then the VIP flag. A ready MoPub ad is preferred over a loaded Facebook ad, and at
     * most one is shown per call.
     */
    public static void showBackAd() {
        if (System.currentTimeMillis() - entryTime > 1000 * 60) {
            Log.i(TAGAD_BACK, "showBackAd: 加载超时");
            return;
        }
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        int isAdVip = sp.getInt("isAdVip", 0);
        time = sp.getInt("index_back_time", 0);
        if (isAdVip == 1) {
            // Nothing in this class sets isVip back to false, so once set it stays true for the
            // process and blocks both slots.
            isVip = true;
        }
        long index_back_show_time = sp.getLong("index_back_show_time", 0);
        // Example: index_back_time 30000 and a last show 20000 ms ago gives 20000 < 30000, so the
        // call returns. With the default time of 0, any non-negative difference passes.
        if (System.currentTimeMillis() - index_back_show_time < time) {
            Log.i(TAGAD_BACK, "showBackAd: " + (System.currentTimeMillis() - index_back_show_time));
            return;
        }
        if (!isVip) {
            if (mInterstitial != null && mInterstitial.isReady()) {
                Log.i(TAGAD_BACK, "mopub 开始展示");
                mInterstitial.show();
                // commit writes synchronously, so the next call in the interval check already sees
                // this timestamp.
                sp.edit().putLong("index_back_show_time", System.currentTimeMillis()).commit();
            } else if (interstitialAd_faceBook != null && interstitialAd_faceBook.isAdLoaded()) {
                Log.i(TAGAD_BACK, "facebook 开始展示");
                interstitialAd_faceBook.show();
                sp.edit().putLong("index_back_show_time", System.currentTimeMillis()).commit();
            }
        }
        Log.i(TAGAD_BACK, "结束");
    }


    private static String facebookidTaskcenterback;
    private static InterstitialAd interstitialAd_faceBook_task;
    /**
     * Entry point for the task-center slot. Unlike the index slot, it takes the list's head right
     * away and starts loading. Only "facebook" and "moPub" are handled, so any other head leaves
     * nothing loading. A stored isAdVip of 1 skips everything.
     */
    public static void loadTaskCenterBack() {
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        int isAdVip = sp.getInt("isAdVip", 0);
        if (isAdVip == 1) return;
        Log.e("taskcenter_back请求返回健广告", TAGAD_TASK_BACK);
        taskcenter_back = AdUtils.getTaskcenterBackAdQuDao(TAGAD_TASK_BACK);
        if (taskcenter_back == null || taskcenter_back.size() == 0) {
            return;
        }
        if (taskcenter_back.get(0).equals("facebook")) {   //facebook
            taskcenter_back.remove(0);
            loadTaskcenterFaceBookBack();
        } else if (taskcenter_back.get(0).equals("moPub")) {
            taskcenter_back.remove(0);
            loadTaskcenterMoPubBack();// 加载对应的广告
        }
    }
    /**
     * Task-center MoPub callbacks: a load only stores the ad and never shows it, so display waits
     * for a caller of showTaskBackAd. A failure falls back, and dismissal destroys the ad.
     */
    static MoPubInterstitial.InterstitialAdListener interstitialAdListener_task = new MoPubInterstitial.InterstitialAdListener() {
        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            if (interstitial.isReady()) {
                mInterstitial_task = interstitial;
            }
            Log.i(TAGAD_TASK_BACK, "插屏广告 mopub:  onInterstitialLoaded: " + interstitial.isReady());

        }
        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            Log.i(TAGAD_TASK_BACK, "插屏广告 mopub: onInterstitialFailed: " + errorCode);
            reloadTaskcenterbackAdView();
        }
        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
        }
        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }
        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            if (mInterstitial_task != null) {
                mInterstitial_task.destroy();
            }
        }
    };

    private static MoPubInterstitial mInterstitial_task;
    /**
     * Same steps as loadMoPubBack, using the taskcenter_back_mopubid key and the task listener.
     * The same "mcdn" override applies, and an empty ID likewise stops the chain.
     */
    private static void loadTaskcenterMoPubBack() {
        Log.i(TAGAD_TASK_BACK, "loadTaskcenteMoPubBack: ");
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        String MopoId = sp.getString("taskcenter_back_mopubid", "");
        if (Constant.HOST.contains("mcdn")) {
            MopoId = "24534e1901884e398f1253216226017e";
        }
        if (TextUtils.isEmpty(MopoId)) {
            return;
        }
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(MopoId).build();
        SdkInitializationListener sdkInitializationListener = new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
        MoPub.initializeSdk(MyApplication.getMyApplication(), sdkConfiguration, sdkInitializationListener);
        mInterstitial_task = new MoPubInterstitial(HomeActivity.getActivity(), MopoId);
        mInterstitial_task.setInterstitialAdListener(interstitialAdListener_task);
        mInterstitial_task.load();
    }
    /**
     * 加载faceBook广告
     */
    private static void loadTaskcenterFaceBookBack() {
        Log.i(TAGAD_TASK_BACK, "loadTaskcenterbackdFaceBook: ");
        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        facebookidTaskcenterback = sp.getString("taskcenter_back_facebookid", "");
        if (Constant.HOST.contains("mcdn")) {
            facebookidTaskcenterback = "YOUR_PLACEMENT_ID";
        }
        if (TextUtils.isEmpty(facebookidTaskcenterback)) {
            return;
        }
        interstitialAd_faceBook_task = new InterstitialAd(MyApplication.getMyApplication(), facebookidTaskcenterback);
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e(TAGAD_TASK_BACK, "插屏广告 facebook Interstitial ad displayed.");
            }
            @Override
            public void onInterstitialDismissed(Ad ad) {
                Log.e(TAGAD_TASK_BACK, "插屏广告 facebook Interstitial ad dismissed." + interstitialAd_faceBook_task.isAdInvalidated());
            }
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e(TAGAD_TASK_BACK, "插屏广告 facebook：Interstitial ad failed to load: " + adError.getErrorMessage());
                EventTool.pointCountNotSelf("taskcent_back_facebook:" + adError.getErrorCode() + " message:" + adError.getErrorMessage());
                reloadTaskcenterbackAdView();
            }
            @Override
            public void onAdLoaded(Ad ad) {
                Log.d(TAGAD_TASK_BACK, "插屏广告 facebook：Interstitial ad is loaded and ready to be displayed!");
            }
            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAGAD_TASK_BACK, "插屏广告 facebook：Interstitial ad clicked!");
            }
            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAGAD_TASK_BACK, "插屏广告 facebook：Interstitial ad impression logged!");
            }
        };
        interstitialAd_faceBook_task.setAdListener(interstitialAdListener);

        interstitialAd_faceBook_task.loadAd();
    }
    /**
     * Same fallback as reloadbackAdView, except there is no Unity branch, so a "unity" entry at
     * the head halts the chain without being removed.
     */
    private static void reloadTaskcenterbackAdView() {
        Log.e(TAGAD_TASK_BACK, "重新加载");
        if (taskcenter_back == null || taskcenter_back.size() == 0) {
            return;
        }
        if (taskcenter_back.get(0).equals("facebook")) {
            taskcenter_back.remove(0);
            loadTaskcenterFaceBookBack();
        } else if (taskcenter_back.get(0).equals("moPub")) {
            taskcenter_back.remove(0);
            loadTaskcenterMoPubBack();
        }
    }
    static List<String> taskcenter_back;

    private static final String TAGAD_TASK_BACK = "taskcenter_back";
    private static boolean isVip = false;

    /**
     * Same interval, VIP and MoPub-before-Facebook logic as showBackAd, using the
     * taskcenter_back_time and taskcenter_back_show_time keys. There is no 60-second entry window.
     */
    public static void showTaskBackAd() {

        SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        int isAdVip = sp.getInt("isAdVip", 0);
        time1 = sp.getInt("taskcenter_back_time", 0);
        if (isAdVip == 1) {
            isVip = true;
        }
        long taskcenter_back_show_time = sp.getLong("taskcenter_back_show_time", 0);
        if (System.currentTimeMillis() - taskcenter_back_show_time < time1) {
            Log.i(TAGAD_TASK_BACK, "showBackAd: " + (System.currentTimeMillis() - taskcenter_back_show_time));
            return;
        }
        if (!isVip) {
            if (mInterstitial_task != null && mInterstitial_task.isReady()) {
                Log.i(TAGAD_TASK_BACK, "mopub 开始展示");
                mInterstitial_task.show();
                sp.edit().putLong("taskcenter_back_show_time", System.currentTimeMillis()).commit();
            } else if (interstitialAd_faceBook_task != null && interstitialAd_faceBook_task.isAdLoaded()) {
                Log.i(TAGAD_TASK_BACK, "facebook 开始展示");
                interstitialAd_faceBook_task.show();
                sp.edit().putLong("taskcenter_back_show_time", System.currentTimeMillis()).commit();
            }
        }
        Log.i(TAGAD_TASK_BACK, "结束");
    }

    /**
     * Destroys each of the four held interstitials that is non-null. The static references stay
     * set afterwards.
     */
    public static void deleteAd() {
        if (mInterstitial != null) {
            mInterstitial.destroy();
        }
        if (interstitialAd_faceBook != null) {
            interstitialAd_faceBook.destroy();
        }
        if (mInterstitial_task != null) {
            mInterstitial_task.destroy();
        }
        if (interstitialAd_faceBook_task != null) {
            interstitialAd_faceBook_task.destroy();
        }
    }
}
