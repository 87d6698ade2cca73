/*
 * Exercises SettingActivity under Robolectric with the stub server. Each test opens it through
 * openSettings, which sends the open//setting.do command to a JSHandler and follows the activity
 * that starts. Taps go through click, which waits out the rows' tap guard and then idles the main
 * looper. Choices in action sheets go through pick. The tests cover the scroll-time and cache
 * rows, the feedback page, the update check with the about screen, and the language switch; the
 * switch recreates the activity, so the resumed SettingActivity is looked up again.
 */
package com.syritix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.syritix.AppDriver;
import com.syritix.BuildConfig;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.browser.BrowserActivity;
import com.syritix.browser.JSHandler;
import com.syritix.dialog.UpdateMessageDialog;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.About;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.SettingActivity;
import com.syritix.utils.ACache;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Settings, opened as the web pages open them (open//setting.do through the JavaScript bridge). */
@RunWith(StubServerRunner.class)
public class SettingsTest {

    @Test
    public void autoScrollTimePickedIsKeptAndCacheClearRemovesCachedValues() {
        HomeActivity home = AppDriver.startProgram();
        SettingActivity settings = openSettings(home);
        // The scroll-time row opens an action sheet, and pick chooses the 20-second entry from it.
        click(settings, R.id.rl_auto_scroll_time_setting);
        pick("20秒");
        assertEquals("20秒", text(settings, R.id.tv_scroll_time));
        settings.finish();

        // A fresh SettingActivity must read the choice back, which shows it was stored and not
        // only displayed.
        SettingActivity again = openSettings(home);
        assertEquals("20秒", text(again, R.id.tv_scroll_time));
        // A known key is put into ACache so the clear-cache row can be checked by that key's
        // absence afterwards.
        ACache.get(again).put("probe", "cached");
        click(again, R.id.rl_clear_cache);
        assertNull(ACache.get(again).getAsString("probe"));
        assertEquals(Tools.convertToCurrentLanguage("清除成功"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackOpensTheServersPageWithTheUser() throws Exception {
        SettingActivity settings = openSettings(AppDriver.startProgram());
        click(settings, R.id.feed_back);
        // The go_url extra of the started browser is fetched from the stub server, and the page
        // must contain the user's nickname.
        String page = AppDriver.follow(settings, BrowserActivity.class).getIntent().getStringExtra("go_url");
        assertTrue(page, AppDriver.page(page).contains(MyApplication.getUserEntity(settings).nickname));
    }

    @Test
    public void updateCheckShowsTheDialogOnlyForANewerVersionAndAboutShowsTheVersion() {
        SettingActivity settings = openSettings(AppDriver.startProgram());
        try {
            // Publishing VERSION_CODE + 1 makes the server's version newer than the app's, so the
            // update dialog is expected. The finally block publishes 0 with no name, so later
            // checks see no newer version.
            StubServer.publishVersion(BuildConfig.VERSION_CODE + 1, "9.9.9");
            click(settings, R.id.rl_check_apk_upadte);
            AppDriver.waitFor(() -> text(settings, R.id.check_update_message).equals(Tools.convertToCurrentLanguage("发现新版本!")));
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateMessageDialog);
            // Every shown dialog is dismissed, so the noneMatch check after the second update
            // check sees nothing still showing from this one.
            ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        } finally {
            StubServer.publishVersion(0, null);
        }
        // The same row with no newer version published: only the message text changes, and no
        // dialog may be left showing.
        click(settings, R.id.rl_check_apk_upadte);
        AppDriver.waitFor(() -> text(settings, R.id.check_update_message).equals(Tools.convertToCurrentLanguage("已是最新版本!")));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        click(settings, R.id.rl_about);
        About about = AppDriver.follow(settings, About.class);
        // The about screen must show the app name and some text that contains VERSION_NAME.
        assertTrue(AppDriver.visibleTexts(about).contains(about.getString(R.string.app_name)));
        assertTrue(AppDriver.visibleTexts(about).stream().anyMatch(t -> t.contains(BuildConfig.VERSION_NAME)));
    }

    @Test
    public void languageRowSwitchesTheTexts() {
        SettingActivity settings = openSettings(AppDriver.startProgram());
        // The expected texts depend on the starting language: from zh the sheet offers traditional
        // Chinese, otherwise simplified Chinese.
        boolean simple = Tools.getLanage().equals("zh");
        assertEquals(Tools.convertToCurrentLanguage("5个章节"), text(settings, R.id.tv_read_pre_num));
        click(settings, R.id.rl_switch_language);
        pick(settings.getString(simple ? R.string.tradition_chinese : R.string.simple_chinese));
        // The language change destroys this SettingActivity and a new one resumes, so the old
        // reference cannot be used to read the new texts.
        AppDriver.waitFor(() -> settings.isDestroyed() && resumed(SettingActivity.class) != null);
        Activity recreated = resumed(SettingActivity.class);
        assertEquals(simple ? "zh-hant" : "zh", Tools.getLanage());
        assertEquals(simple ? "5個章節" : "5个章节", text(recreated, R.id.tv_read_pre_num));
    }

    private static SettingActivity openSettings(Activity from) {
        new JSHandler(from, null, null, "nan", "", null).do_command("{\"Action\":\"open//setting.do\"}");
        // follow picks up the SettingActivity that the bridge command started.
        return AppDriver.follow(from, SettingActivity.class);
    }

    /** A tap on a row; the rows share a listener that ignores taps within 500 ms of the last. */
    private static void click(Activity activity, int id) {
        // 550 ms leaves a 50 ms margin over the listener's 500 ms guard, so each tap counts even
        // right after an earlier one.
        long quiet = System.currentTimeMillis() + 550;
        AppDriver.waitFor(() -> System.currentTimeMillis() > quiet);
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so the assertions that follow see
        // its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Activity resumed(Class<?> type) {
        // Only RESUMED activities are searched, so a destroyed or paused instance is never
        // returned; null means none of that type is resumed yet.
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            if (type.isInstance(a)) return a;
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the item of the open action sheet that shows the given text. */
    private static void pick(String item) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's list is found by type anywhere in its decor view.
        ListView list = (ListView) AppDriver.find(sheet.getWindow().getDecorView(), v -> v instanceof ListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (item.contentEquals(((TextView) list.getChildAt(i)).getText())) {
                // The position is passed as both position and id, and the looper is idled so the
                // selection takes effect before returning.
                list.performItemClick(list.getChildAt(i), i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no laid-out row of the sheet shows the text.
        throw new AssertionError("no item " + item);
    }
}
