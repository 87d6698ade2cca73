/*
 * Drives the JavaScript bridge the web pages call, JSHandler.do_command. It checks rewarded-video
 * and full-screen ad fallbacks and credits, sharing a book, WeChat and Facebook logins, and one
 * tab counter. Results are seen through StubServer's event list, toasts, logs and the user entity.
 * home and js are static fields set by openPage(), or by startProgram() in the tab test, and ads()
 * and js() read them, so each test sets them first. Ad choice comes from the gdt_ad_info
 * preferences: each test writes network weights and unit ids there before sending the command they
 * govern.
 */
package com.syritix.otherapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.widget.PopupWindow;

import com.facebook.AccessToken;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.browser.BrowserActivity;
import com.syritix.browser.JSHandler;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.utils.SharedPreferencesUtil;
import com.umeng.socialize.ShareAction;
import com.unity3d.ads.UnityAds;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import stubserver.StubServer;

/** Ads, sharing, logins and counters against their services' stand-ins, as the web pages and the main screen use them. */
@RunWith(StubServerRunner.class)
public class AdShareLoginTest {

    /** The ad SDKs answer on their own threads in real time; the main looper's clock stays put, so the page's 3 s ad limit can't run out first. */
    private static final Duration CLOCK_HELD = Duration.ZERO;

    /**
     * Shared across helpers, and replaced by each test's own start.
     */
    private static HomeActivity home;
    private static JSHandler js;

    @Test
    public void anUnfilledRewardedVideoFallsBackToTheNextNetwork() throws Exception {
        openPage();
        // Google gets 60 and Unity 40; with no fill forced for Google, the request falls to Unity,
        // which the test sees through its initialization.
        ads().putInt("web_video_reward_google", 60).putInt("web_video_reward_unity", 40)
                .putString("web_video_reward_unity_id", "unity-game").commit();
        js("{Action:'video_ad',Data:{Data:{p_code:'video',t_id:'9'}}}");
        AppDriver.waitFor(UnityAds::isInitialized);
    }

    @Test
    public void aRewardedVideoWithMoPubFirstFallsBackToTheNextNetwork() throws Exception {
        openPage();
        ads().putInt("web_video_reward_mopub", 60).putInt("web_video_reward_google", 40)
                .putString("web_video_reward_mopub_id", "mopub-unit").commit();
        // The nanoTime suffix makes the reward event unique to this run, so the frequency check
        // counts only this command's credit.
        String code = "mopub" + System.nanoTime(), rewarded = "task:/drawtaskjudge.do:" + code;
        RewardedAd.testFillNextLoad = true; // Google, tried next, fills
        js("{Action:'video_ad',Data:{Data:{p_code:'" + code + "',t_id:'9'}}}"); // the real MoPub SDK: no ad server here
        // CLOCK_HELD keeps the page's 3 s limit from ending the try before MoPub fails and Google
        // fills.
        AppDriver.waitFor(() -> StubServer.events().contains(rewarded), CLOCK_HELD);
        assertTrue(ShadowLog.getLogsForTag("视频log").stream().anyMatch(log -> log.msg.startsWith("onRewardedVideoLoadFailure")));
        // Exactly one credit shows the fallback did not reward both networks.
        assertEquals(1, Collections.frequency(StubServer.events(), rewarded));
        // the full-screen ad with MoPub first: its interstitial reports the failure too
        ads().putInt("taskcenter_fullscreen_rule_type", 0).putInt("taskcenter_fullscreen_mopub", 100)
                .putString("taskcenter_fullscreen_mopub_id", "mopub-full").commit();
        // With MoPub weighted 100, the full-screen ad goes to MoPub, and its failure is read from
        // the log.
        js("{Action:'double_gold_ad'}");
        AppDriver.waitFor(() -> ShadowLog.getLogsForTag("插页奖励").stream().anyMatch(log -> log.msg.contains("onInterstitialFailed")), CLOCK_HELD);
    }

    @Test
    public void onlyACompletedRewardedVideoIsRewarded() throws Exception {
        openPage();
        ads().putInt("web_video_reward_google", 100).commit();
        // Task 4 is the video task, and the same command is sent three times.
        String code = "video" + System.nanoTime(), command = "{Action:'video_ad',Data:{Data:{p_code:'" + code + "',t_id:'4'}}}";
        js(command); // no fill
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the page's 3 s limit ends the try, on the page's own thread:
        ShadowLooper.getAllLoopers().stream().filter(l -> l.getThread().getName().equals("JSHanler")).forEach(l -> shadowOf(l).idle());
        RewardedAd.testFillNextLoad = true;
        js(command); // watched to the end
        String rewarded = "task:/drawtaskjudge.do:" + code;
        AppDriver.waitFor(() -> StubServer.events().contains(rewarded));
        // Only the second, watched send is credited, because the first had no fill.
        assertEquals(1, Collections.frequency(StubServer.events(), rewarded));
        AppDriver.waitFor(() -> "奖励发放成功".equals(ShadowToast.getTextOfLatestToast())); // the video task (4) is credited
        RewardedAd.testFillNextLoad = true;
        js(command);
        // A third watched video the same day is answered with the already-claimed toast instead of
        // a credit.
        AppDriver.waitFor(() -> "今日已领取".equals(ShadowToast.getTextOfLatestToast())); // once a day
        // the full-screen ad doubles the reward credited last
        ads().putInt("taskcenter_fullscreen_rule_type", 0).putInt("taskcenter_fullscreen_google", 100)
                .putString("taskcenter_fullscreen_google_id", "google-full").commit();
        InterstitialAd.testFillNextLoad = true;
        js("{Action:'double_gold_ad'}");
        AppDriver.waitFor(() -> "奖励翻倍成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aBookIsSharedToWeChatWithItsTitleAndLink() throws Exception {
        openPage();
        // Sharing book 1001 reports the share to the server and opens the platform chooser as a
        // popup window.
        js("{Action:'share',Data:{Data:{SiteBookID:'1001'}}}");
        AppDriver.waitFor(() -> StubServer.events().contains("fenxiang:1001:readpage")
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.click(share.getContentView().findViewById(R.id.btn_wechat));
        // ShareAction.shared records what was shared: the platform, the title in brackets and the
        // book's link on Constant.HOST.
        assertTrue(ShareAction.shared.toString(), ShareAction.shared.contains("WEIXIN 《星河剑主》超级好看! " + Constant.HOST + "books/1001"));
    }

    @Test
    public void weChatLoginCompletesThroughTheCodeBroadcast() throws Exception {
        openPage();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // The package with a signature is installed so the app treats WeChat as present and starts
        // its login.
        weChat.signatures = new Signature[]{new Signature("00")};
        shadowOf(home.getPackageManager()).installPackage(weChat);
        js("{Action:'wechatlogin'}");
        // login_wx set to "login" marks a WeChat login in progress, which the code broadcast then
        // completes.
        AppDriver.waitFor(() -> "login".equals(SharedPreferencesUtil.getInstance().getString("login_wx", "")));

        // The code belongs to the second user on the server, so a finished login switches the
        // current user to that account.
        String usercode = StubServer.usercodes().get(1); // WeChat hands the app a code for this user's account
        home.sendBroadcast(new Intent("com.syritix.android.intent.action.WX_CODE").putExtra("code", StubServer.wechatCode(usercode)));
        AppDriver.waitFor(() -> usercode.equals(MyApplication.getUserEntity(home).usercode));
        assertEquals("夜读人", MyApplication.getUserEntity(home).nickname);
    }

    @Test
    public void facebookLoginOpensFacebookThenSignsInTheBoundReader() throws Exception {
        openPage();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(home.getPackageManager()).installPackage(facebook);
        js("{Action:'facebooklogin'}"); // no session yet: Facebook's login screen opens
        // With no access token, the bridge opens Facebook's login activity instead of signing in.
        assertEquals("com.facebook.FacebookActivity", shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        String usercode = MyApplication.getUserEntity(home).usercode; // as Facebook's login screen leaves it:
        // A fresh user id that no account is bound to makes the first sign-in answer with the
        // not-bound toast.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "0", "fb" + System.nanoTime(), null, null, null, null, null, null, null));
        js("{Action:'facebooklogin'}");
        AppDriver.waitFor(() -> "Facebook账号未绑定".equals(ShadowToast.getTextOfLatestToast()));
        // Binding ties that Facebook id to the current reader, so the next sign-in resolves to the
        // same usercode.
        js("{Action:'accountbind',type:'facebook'}");
        AppDriver.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // The money is changed on the server so the third sign-in can be seen refreshing the user
        // to 300.
        StubServer.setMoney(usercode, 300);
        js("{Action:'facebooklogin'}");
        AppDriver.waitFor(() -> MyApplication.getUserEntity(home).money == 300);
        assertEquals(usercode, MyApplication.getUserEntity(home).usercode);
    }

    @Test
    public void aTabSwitchIsCountedByTheServer() {
        home = AppDriver.startProgram();
        // Counting occurrences instead of checking presence lets the test pass only on a new
        // event, even when startup already logged one.
        int before = Collections.frequency(StubServer.events(), "landmine:bookfind");
        home.findViewById(R.id.find_relative).performClick();
        AppDriver.waitFor(() -> Collections.frequency(StubServer.events(), "landmine:bookfind") > before);
    }

    /** A web page the router opened from the main screen, once the server's ad settings are stored. */
    private static void openPage() {
        home = AppDriver.startProgram();
        // The server's ad settings are stored only after startup, so rule type and Google id are
        // written once that has happened, or they could be overwritten.
        AppDriver.waitFor(() -> home.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).contains("web_video_reward_rule_type"));
        ads().putInt("web_video_reward_rule_type", 0).putString("web_video_reward_google_id", "google-unit").commit();
        Tools.openBroActivity(home, Constant.HOST + "taskcenter.do");
        BrowserActivity page = AppDriver.follow(home, BrowserActivity.class);
        // The bridge is the object the page's web view registered under the name "HongshuJs".
        js = (JSHandler) shadowOf(AppDriver.webView(page.getWindow().getDecorView())).getJavascriptInterface("HongshuJs");
    }

    private static SharedPreferences.Editor ads() {
        return home.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).edit();
    }

    private static String js(String command) throws Exception {
        // Round-tripping through JSONObject turns the tests' single-quoted, unquoted-key text into
        // the strict JSON the bridge receives.
        return js.do_command(new JSONObject(command).toString());
    }
}
