/*
 * Drives the app from the home screen through a book's download dialog and checks the result in
 * the download lists, with the server answering through StubServer. Each test opens the book page
 * and its dialog with dialog() and taps an entry. It then builds DownloadListNew directly with
 * downloads() and waits for the book on the finished tab with finishedTab(). find() matches a
 * shown TextView whose text is the given one, either as written or in the app's current script.
 * StubServer's down switch is shared static state, so each test that turns it on turns it off
 * again in a finally block.
 */
package com.syritix.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.dialog.DownloadDialogNotVip;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.DownloadListNew;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.ui.widght.page.PageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.StubServer;

/** Downloads from the book page's download dialog to the download lists and offline reading. */
@RunWith(StubServerRunner.class)
public class DownloadTest {

    @Test
    public void freeChaptersDownloadToTheFinishedListAndReadWithTheServerStopped() {
        HomeActivity home = AppDriver.startProgram();
        // The first_lt entry of book 1002's dialog queues the download that the finished tab must
        // later list.
        dialog(home, "1002").findViewById(R.id.first_lt).performClick();
        DownloadListNew list = downloads(home);
        finishedTab(list, "都市无双医圣");

        // With the server refusing requests, the reader can only show chapters the download
        // stored, so both text checks below prove the chapters were kept locally.
        StubServer.setDown(true);
        try {
            // The read button only records an intent, because Robolectric does not launch
            // activities by itself.
            AppDriver.click(find(list.getWindow().getDecorView(), "阅读"));
            Intent next = shadowOf(list).getNextStartedActivity();
            // The reader is built from the intent the download list started, so it opens the same
            // book and position.
            ReadActivity reader = Robolectric.buildActivity(ReadActivity.class, next).setup().get();
            PageView page = reader.findViewById(R.id.read_pv_page);
            PageLoader loader = page.getPageLoader(null);
            // Page lines are read only after the loader reports STATUS_FINISH, because the chapter
            // loads asynchronously.
            AppDriver.waitFor(() -> loader.getPageStatus() == PageLoader.STATUS_FINISH);
            // Reader text is compared in the reader's current script, which
            // convertToReadCurrentLanguage gives, not in the UI script.
            assertTrue(loader.getmCurPage().lines.toString().contains(Tools.convertToReadCurrentLanguage("江城第一人民医院")));
            page.turnNext();
            // The wait needs both chapter index 1 and a finished status, so it passes only once
            // the turn has crossed into the second chapter and that chapter has loaded.
            AppDriver.waitFor(() -> loader.getChapterPos() == 1 && loader.getPageStatus() == PageLoader.STATUS_FINISH);
            assertTrue(loader.getmCurPage().lines.toString().contains(Tools.convertToReadCurrentLanguage("祖传银针")));
        } finally {
            // This runs even when an assertion fails, so the next test starts with the server
            // answering.
            StubServer.setDown(false);
        }
    }

    @Test
    public void theWholeBookIsRefusedToAReaderWithoutVip() {
        HomeActivity home = AppDriver.startProgram();
        // all_item_lt asks for every chapter of book 1001 for a user without VIP.
        dialog(home, "1001").findViewById(R.id.all_item_lt).performClick();
        assertEquals("对不起，不能下载全部章节", ShadowToast.getTextOfLatestToast());
        // An empty task list shows the refusal happened before anything was queued.
        assertEquals(0, DownLoadService.getDownLoadManager().getAllTask().size());
    }

    @Test
    public void aFailedDownloadOffersRetry() {
        HomeActivity home = AppDriver.startProgram();
        Dialog dialog = dialog(home, "1001");
        DownloadListNew list;
        // The server is down before the tap, so the first download attempt fails.
        StubServer.setDown(true);
        try {
            dialog.findViewById(R.id.first_lt).performClick();
            list = downloads(home);
            // The retry label is what the list shows for a failed task, so waiting for it waits
            // for the failure.
            AppDriver.waitFor(() -> find(list.getWindow().getDecorView(), "重试") != null);
        } finally {
            // The server comes back before retry is tapped, so the second attempt can succeed.
            StubServer.setDown(false);
        }
        assertTrue(find(list.getWindow().getDecorView(), "下载异常") != null);
        AppDriver.click(find(list.getWindow().getDecorView(), "重试"));
        // Success is judged by book 1001's title appearing on the finished tab after the retry.
        finishedTab(list, "星河剑主");
    }

    /** The book page's download button and the dialog it opens. */
    private static Dialog dialog(HomeActivity home, String bid) {
        // The "books/" route opens BookDeatailActivity, which follow() picks up from the home
        // screen.
        Tools.openBroActivity(home, "books/" + bid);
        BookDeatailActivity detail = AppDriver.follow(home, BookDeatailActivity.class);
        // The download button is tapped only after the latest-chapter label shows, that is, once
        // the book's details have loaded.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).toString().contains("最新章节"));
        detail.findViewById(R.id.detail_download).performClick();
        AppDriver.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof DownloadDialogNotVip));
        // findFirst() cannot be empty here, because the wait above returned only after a
        // DownloadDialogNotVip was among the shown dialogs.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof DownloadDialogNotVip).findFirst().get();
    }

    /** The download lists; nothing in the app opens them, so they start from their own intent. */
    private static DownloadListNew downloads(Activity from) {
        return Robolectric.buildActivity(DownloadListNew.class, new Intent(from, DownloadListNew.class)).setup().get();
    }

    private static void finishedTab(DownloadListNew list, String name) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        AppDriver.waitFor(() -> find(list.getWindow().getDecorView(), name) != null);
    }

    private static View find(View view, String text) {
        // Only shown views count, so a title on a hidden tab page cannot satisfy the search, and
        // either script of the text is accepted.
        return AppDriver.find(view, v -> v instanceof TextView && v.isShown()
                && List.of(text, Tools.convertToCurrentLanguage(text)).contains(((TextView) v).getText().toString()));
    }
}
