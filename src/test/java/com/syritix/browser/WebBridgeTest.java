/*
 * Tests the bridge objects that a BrowserActivity's web view exposes to pages, on the task centre
 * page opened through the router from the home screen. js() creates the shared static page and web
 * view on its first call and reuses them afterwards. It converts the relaxed command text to
 * strict JSON before passing it to the HongshuJs handler's do_command. started() replays
 * onPageStarted on the view's client, because the bridge decides what to answer from the page URL
 * the client recorded. The AndroidWebView object is reached by reflection, and next() waits for
 * the activity each action starts.
 */
package com.syritix.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.InputInviteCodeDialog;
import com.syritix.dialog.InvitedSuccessDialog;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.activity.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The JavaScript bridge a web page calls (HongshuJs, AndroidWebView), on a page the router opened. */
@RunWith(StubServerRunner.class)
public class WebBridgeTest {

    private static BrowserActivity page;
    private static WebView web;

    @Test
    public void onlineReadOpensTheReaderAtTheChapter() {
        // The command's Chpid becomes the reader's chapter_id and the book's SiteBookID becomes
        // its bid, both as strings.
        js("{Action:'onlineRead',Chpid:100102,Data:{SiteBookID:'1001',Name:'星河剑主',Author:'墨川'}}");
        Intent read = next();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("bid"));
        assertEquals("100102", read.getStringExtra("chapter_id"));
    }

    @Test
    public void booksinPutsANewBookOnTheShelfOnce() {
        String book = "{Action:'booksin',Chpid:100101,Data:{SiteBookID:'1001',Name:'星河剑主',Author:'墨川',ChapterCount:3}}";
        // The first booksin answers "1" and inserts the row; the same book again answers "0", and
        // the shelf keeps a single entry with the given name.
        assertEquals("1", js(book));
        assertEquals("0", js(book));
        assertEquals("星河剑主", DbSeeionHelper.getInstance().getBookShelf(1001).get(0).getBookname());
    }

    @Test
    public void routesOpenTheirScreensAndOtherActionsKeepTheirOwnHandlers() {
        // An "open//" action names a route: setting.do opens a native screen, while taskcenter.do
        // opens an online page with P30 appended.
        js("{Action:'open//setting.do'}");
        assertEquals(SettingActivity.class.getName(), next().getComponent().getClassName());
        js("{Action:'open//taskcenter.do'}");
        Intent web = next();
        assertEquals(BrowserActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("go_url").startsWith(Constant.HOST + "taskcenter.do?P30="));
        js("{Action:'openGooglePlay'}"); // no store app here: a toast, not the site's home page
        assertEquals(Tools.convertToCurrentLanguage("您未安装google应用市场"), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void thePageLoadsWithTheUserAndGetParamsGivesItTheUserAndOfflineVersion() throws Exception {
        // getParams returns a JSON object whose P30 is the signed-in user's code and whose Domain
        // is the site host.
        JSONObject params = new JSONObject(js("{Action:'getParams'}"));
        String usercode = MyApplication.getUserEntity(page).usercode;
        // The page was loaded with P30 as the first query parameter, followed by more parameters
        // after "&".
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(Constant.HOST + "taskcenter.do?P30=" + usercode + "&"));
        assertEquals(usercode, params.getString("P30"));
        assertEquals(Constant.HOST, params.getString("Domain"));
        assertEquals("24", params.getString("offline_version"));
    }

    @Test
    public void keyValueStoresGiveBackWhatThePageStored() throws Exception {
        js("{Action:'putSharedPreferences',Data:{name:'web_key',value:'v1'}}");
        assertEquals("v1", js("{Action:'getSharedPreferences',Data:'web_key'}"));
        js("{Action:'removeSharedPreferences',Data:'web_key'}");
        // After removal, the stored value is reported as the JSON string "0" with quotes, while a
        // stored value comes back as the plain text put in.
        assertEquals("\"0\"", js("{Action:'getSharedPreferences',Data:'web_key'}"));

        Object android = shadowOf(web).getJavascriptInterface("AndroidWebView");
        // setAccessible lets the reflective calls succeed even when the bridge's class is not
        // public.
        java.lang.reflect.Method set = android.getClass().getMethod("setLocalCacheData", String.class, String.class);
        java.lang.reflect.Method get = android.getClass().getMethod("getLocalCacheData", String.class);
        set.setAccessible(true);
        get.setAccessible(true);
        set.invoke(android, "history", "[\"1001\"]");
        assertEquals("[\"1001\"]", get.invoke(android, "history"));
    }

    @Test
    public void aPageOfAnotherSiteGetsNothingFromTheCacheBridgeAndFilePagesReachNoOtherOrigin() throws Exception {
        WebView own = AppDriver.webView(openPage("taskcenter.do").getWindow().getDecorView());
        started(own, shadowOf(own).getLastLoadedUrl());
        // Pages loaded from files must not be allowed to read other origins through universal file
        // access.
        assertFalse(own.getSettings().getAllowUniversalAccessFromFileURLs());
        Object android = shadowOf(own).getJavascriptInterface("AndroidWebView");
        java.lang.reflect.Method set = android.getClass().getMethod("setLocalCacheData", String.class, String.class);
        java.lang.reflect.Method get = android.getClass().getMethod("getLocalCacheData", String.class);
        java.lang.reflect.Method p30 = android.getClass().getMethod("getP30");
        set.setAccessible(true);
        get.setAccessible(true);
        p30.setAccessible(true);
        set.invoke(android, "visited", "[\"1002\"]");

        // Once the client sees a page of another site, the cache bridge answers it with "" for
        // both reads and P30.
        started(own, "http://other.example/page.html");
        assertEquals("", get.invoke(android, "visited"));
        assertEquals("", p30.invoke(android));
        set.invoke(android, "visited", "[\"6666\"]");
        // Back on the site's own page, the stored value is still 1002, so the write attempted
        // while on the other site changed nothing.
        started(own, Constant.HOST + "taskcenter.do");
        assertEquals("[\"1002\"]", get.invoke(android, "visited"));
    }

    @Test
    public void inviteCodeIsSubmittedAndTheServersAnswerShown() {
        js("{Action:'showinviteCodeDialog',top_message:'填写邀请码',btn_message:'提交'}");
        submitCode("NOSUCH");
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Tools.convertToCurrentLanguage("邀请码无效"), ShadowToast.getTextOfLatestToast());

        js("{Action:'showinviteCodeDialog',top_message:'填写邀请码',btn_message:'提交'}");
        // A valid invite code here is the first six characters of the first user code known to the
        // stub server, in upper case.
        submitCode(StubServer.usercodes().get(0).substring(0, 6).toUpperCase());
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(Tools.convertToCurrentLanguage("填写成功，你和好友都获得了奖励"),
                ((TextView) done.findViewById(R.id.tv_intro)).getText().toString());
    }

    private static void submitCode(String code) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once unless the latest dialog is a showing invite-code dialog, so a command
        // that opened nothing is caught here.
        assertTrue(dialog instanceof InputInviteCodeDialog && dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.et_invitecode)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    /** Calls the bridge as a page would, on a web page the router opened from the main screen. */
    private static String js(String command) {
        // The page is opened once, on first use, and then shared by every later call, so stored
        // values and shelf rows persist between these calls.
        if (page == null) {
            page = openPage("taskcenter.do");
            web = AppDriver.webView(page.getWindow().getDecorView());
            // Replays the start of the page already loaded, so the bridge treats the calls that
            // follow as coming from the site's own page.
            started(web, shadowOf(web).getLastLoadedUrl());
        }
        try {
            // JSONObject accepts unquoted keys and single quotes, and toString re-emits strict
            // JSON, which is the form do_command receives.
            return ((JSHandler) shadowOf(web).getJavascriptInterface("HongshuJs")).do_command(new JSONObject(command).toString());
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }

    private static BrowserActivity openPage(String path) {
        HomeActivity home = AppDriver.startProgram();
        Tools.openBroActivity(home, Constant.HOST + path);
        return AppDriver.follow(home, BrowserActivity.class);
    }

    /** Tells the web view's client that a page started, as a device's web view does for each page it loads. */
    private static void started(WebView web, String url) {
        // Only onPageStarted is replayed, which is enough to update the page URL the client
        // records; no finish event is sent.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    private static Intent next() {
        // A lambda may only capture effectively final locals, so the one-element array carries the
        // started intent out of waitFor.
        Intent[] started = new Intent[1];
        AppDriver.waitFor(() -> (started[0] = shadowOf(page).getNextStartedActivity()) != null);
        return started[0];
    }
}
