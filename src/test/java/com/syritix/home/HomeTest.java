/*
 * Exercises HomeActivity against StubServer: the tabs and the events each switch reports, app
 * links, push launches and clipboard links, the invitation-code dialog and the pop-up that follows
 * it, the exit dialog, the update offer and the VIP service's ad settings. opened() drains
 * Robolectric's queue of started activities until it meets the wanted class, so intents it passes
 * over are gone for later calls. invitationCodeDialog() starts the program twice, because the code
 * dialog shows on the start after the shelf guide is closed. runScheduledTaskNow() reaches into
 * java.util.Timer to run the VIP service's pending task without waiting for its delay.
 */
package com.syritix.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.browser.BrowserActivity;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.ExitApplicationDialog;
import com.syritix.dialog.HomeDialog;
import com.syritix.dialog.InputInviteCodeDialog;
import com.syritix.dialog.InvitedSuccessDialog;
import com.syritix.dialog.UpdateMessageDialog;
import com.syritix.dialog.UpdateStyleDialog;
import com.syritix.event.Event;
import com.syritix.service.RequestVipService;
import com.syritix.splish.AdViewActivity;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.utils.RxBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;

import stubserver.StubServer;

/** The main screen's tabs, links, invitation code, exit dialog and the 60 s ad/VIP poll. */
@RunWith(StubServerRunner.class)
public class HomeTest {

    @Test
    public void tabsShowTheirPagesCountEachSwitchAndFollowTheTabAskedFor() throws Exception {
        HomeActivity home = AppDriver.startProgram();
        // Events logged before this point belong to startup, so the later check looks only at the
        // sublist after this index.
        int before = StubServer.events().size();
        int[] buttons = {R.id.home_relative, R.id.book_store_vip, R.id.find_relative, R.id.person_relative, R.id.shelf_relative};
        String[] pages = {"home", "vip", "find", "person", "shelf"};
        // Each tap must show the fragment tagged with the matching page name and mark its own
        // button selected.
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            assertEquals(pages[i], shownPage(home));
            assertTrue(home.findViewById(buttons[i]).isSelected());
        }
        home.findViewById(R.id.book_store_vip).performClick(); // the VIP page opens with the user
        // The VIP fragment's web view holds the URL it loaded last; the page for that URL must
        // carry the current user's nickname.
        String vip = shadowOf(AppDriver.webView(home.getSupportFragmentManager().findFragmentByTag("vip").getView())).getLastLoadedUrl();
        assertTrue(vip, AppDriver.page(vip).contains(MyApplication.getUserEntity(home).nickname));
        home.findViewById(R.id.shelf_relative).performClick();
        // containsAll ignores order and repeats, so the wait needs each of the five tab events at
        // least once after before.
        AppDriver.waitFor(() -> {
            List<String> events = StubServer.events();
            return events.subList(before, events.size()).containsAll(List.of("landmine:tabbar_index0", "landmine:tabbar_index2",
                    "landmine:tabbar_index3", "landmine:tabbar_index4", "landmine:tabbar_index1"));
        });

        Tools.openBroActivityWithSex(home, "usercenter", "nv"); // the router's user centre is the person tab
        // The router only started an intent; passing it to the running home screen through
        // onNewIntent makes that screen act on it and show the person tab.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, opened(HomeActivity.class));
        assertEquals("person", shownPage(home));
    }

    @Test
    public void linksOpenTheirScreens() {
        Application app = RuntimeEnvironment.getApplication();
        AppDriver.startProgram();

        // The JSON after the scheme carries the action and route; resolveActivity proves the
        // manifest sends this scheme to HomeActivity.
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("syritix://{\"action\":\"open\",\"data\":\"books/1003\"}"));
        assertEquals(HomeActivity.class.getName(), app.getPackageManager().resolveActivity(appLink, 0).activityInfo.name);
        // A home screen built with the link must open the book page with the route as
        // book_detail_url.
        Robolectric.buildActivity(HomeActivity.class, appLink).setup();
        assertEquals("books/1003", opened(BookDeatailActivity.class).getStringExtra("book_detail_url"));

        // The app-link bundle's target_url carries the channel query, while the book page still
        // receives only the route; the channel is reported to the server as "channel:fbads".
        Bundle facebook = new Bundle();
        facebook.putString("target_url", "syritix://copied/books/2003?channel=fbads");
        Robolectric.buildActivity(HomeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("syritix://copied/books/2003"))
                .putExtra("al_applink_data", facebook)).setup();
        assertEquals("books/2003", opened(BookDeatailActivity.class).getStringExtra("book_detail_url"));
        AppDriver.waitFor(() -> StubServer.events().contains("channel:fbads"));

        // A push to a books route reaches the book page, and any other route reaches
        // BrowserActivity; in both cases the extra is the route prefixed with Constant.HOST.
        launchFromPush("books/1003");
        assertEquals(Constant.HOST + "books/1003", opened(BookDeatailActivity.class).getStringExtra("push"));
        launchFromPush("taskcenter.do");
        assertEquals(Constant.HOST + "taskcenter.do", opened(BrowserActivity.class).getStringExtra("push"));

        ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("link", "syritix://copied/reader/2003/200302"));
        Robolectric.buildActivity(HomeActivity.class).setup();
        Intent reader = opened(ReadActivity.class);
        assertEquals("2003", reader.getStringExtra("bid"));
        assertEquals("200302", reader.getStringExtra("chapter_id"));
    }

    @Test
    public void aWrongInvitationCodeGetsTheServersRefusalThenTheShelfsPopUpShows() {
        // Counted before the dialog so that only this test's pop-up event satisfies the last wait.
        int before = StubServer.events().size();
        InputInviteCodeDialog dialog = invitationCodeDialog();
        submit(dialog, "WRONG1");
        AppDriver.waitFor(() -> !dialog.isShowing());
        // The toast compared is the server's refusal text in the app's current script.
        assertEquals(Tools.convertToCurrentLanguage("邀请码无效"), ShadowToast.getTextOfLatestToast());
        // The shelf pop-up named "huodong" follows the closed code dialog, and its opening is
        // reported to the server.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog
                && StubServer.events().subList(before, StubServer.events().size()).contains("tanchuang:open:huodong"));
    }

    @Test
    public void aShownPopUpKeepsItsCycleOfDays() {
        submit(invitationCodeDialog(), "WRONG1");
        // The pop-up's last-shown time is written after it opens, so the wait holds until that
        // record exists before reading its cycle.
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof HomeDialog
                && !TextUtils.isEmpty(DbSeeionHelper.getInstance().getPopupWindow("huodong").lasttime));
        assertEquals(3, DbSeeionHelper.getInstance().getPopupWindow("huodong").cycle); // site.json's cycle
    }

    @Test
    public void aRightInvitationCodeIsAccepted() {
        submit(invitationCodeDialog(), "C0FFEE"); // the code of users.json's reader01
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InvitedSuccessDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeLeavingAndBackAgainCloses() {
        HomeActivity home = AppDriver.startProgram();
        // pressBack sends both halves of a key press to the window passed in.
        pressBack(home::dispatchKeyEvent);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitApplicationDialog && exit.isShowing());
        AppDriver.click(exit.findViewById(R.id.exit_dialog_go_button)); // 继续阅读
        // The continue button only closes the dialog; the home screen stays open.
        assertFalse(exit.isShowing() || home.isFinishing());
        pressBack(home::dispatchKeyEvent);
        assertTrue(exit.isShowing());
        // Back sent to the dialog's own window, rather than to the home screen, is what closes the
        // app.
        pressBack(exit::dispatchKeyEvent);
        AppDriver.waitFor(home::isFinishing);
    }

    @Test
    public void aNewerReleaseIsOfferedAfterStartAndOkChoosesHowToUpdate() {
        AppDriver.startProgram();
        // Version 2 named "9.9.9" is published after startup, so the offer has to come from a
        // later check rather than from the launch itself.
        StubServer.publishVersion(2, "9.9.9");
        try {
            AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateMessageDialog);
            AppDriver.click(ShadowDialog.getLatestDialog().findViewById(R.id.update_install_btn));
            // The install button replaces the message dialog with the dialog that chooses how to
            // update.
            assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateStyleDialog && ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The published version is withdrawn even on failure, so later tests see none.
            StubServer.reset();
        }
    }

    @Test
    public void theVipServiceStoresTheServersAdSettingsAndPostsTheAdEvent() throws Exception {
        HomeActivity home = AppDriver.startProgram();
        SharedPreferences ads = home.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // Waiting for the first stored value ensures the startup settings are written before the
        // server's answer is changed.
        AppDriver.waitFor(() -> ads.contains("isAdVip"));
        StubServer.setAdVip(MyApplication.getUserEntity(home).usercode, true);
        AtomicBoolean closed = new AtomicBoolean();
        // The subscription is made before the timer task runs, so the event that task posts is
        // observed.
        RxBus.getInstance().toObservable(Event.closeAdView.class).subscribe(e -> closed.set(true));

        Intent started;
        // Services the home screen started for other work are taken off the queue and skipped
        // until the RequestVipService intent appears.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (started.getComponent() == null || !RequestVipService.class.getName().equals(started.getComponent().getClassName()));
        // The service is created with the intent the app used and given one start command, so it
        // schedules its timer as it would in the app.
        RequestVipService service = Robolectric.buildService(RequestVipService.class, started).create().startCommand(0, 1).get();
        // mTimer is the service's private java.util.Timer; its queued task is run at once instead
        // of after its delay.
        runScheduledTaskNow(ReflectionHelpers.getField(service, "mTimer"));
        AppDriver.waitFor(() -> closed.get() && ads.getInt("isAdVip", 0) == 1);
        // The server's setting is checked both in the stored preferences and in the static copy in
        // Constant, both expected to be 2.
        assertEquals(2, ads.getInt("unlockchapternum_nv", 0));
        assertEquals(2, Constant.once_num_nv);
        service.onDestroy();
    }

    private static String shownPage(HomeActivity home) {
        // Returns the tag of the first visible fragment, or null when none is visible.
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f.getTag();
            }
        }
        return null;
    }

    /** The next activity the app started of that class (others started before it are passed over). */
    private static Intent opened(Class<?> screen) {
        // A one-element array lets the lambda hand its match back, since locals it captures must
        // be effectively final.
        Intent[] found = new Intent[1];
        AppDriver.waitFor(() -> {
            // Each call takes an intent off the queue, so a non-matching intent is discarded for
            // good and cannot satisfy a later opened().
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && screen.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** A tapped notification: the launcher gets the push's data as extras and hands them to the main screen. */
    private static void launchFromPush(String url) {
        // The "type" and "url" extras make the splash treat this start as a tapped notification
        // and forward the url to the home screen.
        AdViewActivity splash = Robolectric.buildActivity(AdViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AdViewActivity.class).putExtra("type", "1").putExtra("url", url)).setup().get();
        AppDriver.waitFor(splash::isFinishing);
        AppDriver.follow(splash, HomeActivity.class);
    }

    /** The user closes the shelf guide; the next start asks for an invitation code. */
    private static InputInviteCodeDialog invitationCodeDialog() {
        // Closing the shelf guide on the first start is what makes the second start ask for the
        // code.
        AppDriver.startProgram().findViewById(R.id.shelf_guide).performClick();
        AppDriver.startProgram();
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InputInviteCodeDialog);
        return (InputInviteCodeDialog) ShadowDialog.getLatestDialog();
    }

    private static void submit(InputInviteCodeDialog dialog, String code) {
        ((EditText) dialog.findViewById(R.id.et_invitecode)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
    }

    private static void pressBack(Function<KeyEvent, Boolean> window) {
        // Down is sent before up, in the order a real key press delivers them.
        window.apply(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.apply(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Runs the timer's first task now instead of a minute later (read from java.util.Timer's queue, a 1-based heap). */
    private static void runScheduledTaskNow(Timer timer) throws Exception {
        // Reading the private fields through sun.misc.Unsafe offsets avoids the reflective access
        // checks that setAccessible meets on java.util classes in newer JDKs.
        Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        Object queue = unsafe.getObject(timer, unsafe.objectFieldOffset(Timer.class.getDeclaredField("queue")));
        ((TimerTask[]) unsafe.getObject(queue, unsafe.objectFieldOffset(queue.getClass().getDeclaredField("queue"))))[1].run();
    }
}
