/*
 * Tests ReadActivity by the route a user takes. startProgram yields HomeActivity, detail() opens a
 * book page through Tools.openBroActivity, read(detail) taps its read button, and open() builds
 * the reader from the started intent and waits for PageLoader.STATUS_FINISH. Most checks read
 * state from the PageLoader held by the page view (chapter index, page position, status, the
 * isJiesuo lock) or draw the page view onto a canvas that records its text. Taps are down/up touch
 * events at a fraction of the width, the menu comes from a middle tap, and drawer slides are
 * stepped with computeScroll while polling. StubServer.setVip changes the server's answer for the
 * user part way through a test.
 */
package com.syritix.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.db.DaoDbHelper;
import com.syritix.dialog.SpeechDialog;
import com.syritix.dialog.SpeechResourceDownload;
import com.syritix.dialog.SpeechVipDialog;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.ChapterCommentActivity;
import com.syritix.ui.activity.GoCommentActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.ui.widght.page.PageView;
import com.syritix.utils.SpeechDownloadUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.stream.Stream;

import stubserver.StubServer;

/** The reader from the program's start: pages, contents, bookmarks, resume, settings, the daily free-chapter lock and listening. */
@RunWith(StubServerRunner.class)
public class ReaderTest {

    @Test
    public void readsTheFirstPageAndTurnsAcrossChapterEdges() {
        // read(BookDeatailActivity) returns the reader's controller; read(String) converts text
        // into the reader's script.
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2003")).get();
        assertTrue(page(reader).contains(read("第一章 山涧白狐")));
        assertTrue(page(reader).contains(read("青丘山下，有一座小小的药庐。")));

        // pages counts the first chapter's pages: it starts at 1, and each forward tap that stays
        // in chapter 0 adds one. With three pages the taps go to position 1 (2), position 2 (3),
        // and then into chapter 1, which ends the loop at 3.
        int pages = 1;
        while (tap(reader, 0.9f) && loader(reader).getChapterPos() == 0) {
            pages++;
        }
        awaitChapter(reader, 1);
        // Going forward across the edge lands on the new chapter's first page.
        assertEquals(0, loader(reader).getmCurPage().position);
        assertTrue(page(reader).contains(read("白狐在药庐里住了下来。")));

        tap(reader, 0.1f);
        awaitChapter(reader, 0);
        // Going back across the edge lands on the previous chapter's last page, position pages - 1
        // (2 in the three-page example).
        assertEquals(pages - 1, loader(reader).getmCurPage().position);
    }

    @Test
    public void contentsJumpToAChapter() {
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2003")).get();
        chooseChapter(reader, "第三章");
        // Chapter indexes are zero-based, so the third entry is index 2.
        awaitChapter(reader, 2);
        assertTrue(page(reader).contains(read("少年说，他叫白曦，是青丘狐族最后的少主。")));
    }

    @Test
    public void bookmarkIsAddedListedAndRemoved() {
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2003")).get();
        // A single forward tap reaching chapter 1 holds only while the first chapter fits on one
        // page at the default size.
        tap(reader, 0.9f);
        awaitChapter(reader, 1);
        // Item 1 of the more list adds a mark here; the check below shows that the same item then
        // reads as removal.
        moreMenu(reader, 1);
        marksSaved(1);
        openMarks(reader);
        AppDriver.waitFor(() -> find(reader.findViewById(R.id.read_rv_mark), "第二章 月下少年") != null);

        // -1 only opens the list and closes it with back, so item 1's new label can be read.
        assertEquals("删除书签", moreMenu(reader, -1).getAdapter().getItem(1));
        moreMenu(reader, 1);
        marksSaved(0);
        openMarks(reader);
        AppDriver.waitFor(() -> reader.findViewById(R.id.read_tv_mark_empty).getVisibility() == View.VISIBLE);
        // The empty label shows and the list has no rows after the removal.
        assertEquals(0, ((ViewGroup) reader.findViewById(R.id.read_rv_mark)).getChildCount());
    }

    @Test
    public void leavingAddsToTheShelfAndReopeningResumesAtThePage() {
        BookDeatailActivity detail = detail(AppDriver.startProgram(), "2003");
        ActivityController<ReadActivity> first = read(detail);
        ReadActivity reader = first.get();
        // Eleven presses of the plus control give chapter 1 at least two pages, which the
        // position-1 checks below need.
        textSize(reader, R.id.read_tv_font_plus, 11);
        while (loader(reader).getChapterPos() == 0) {
            tap(reader, 0.9f);
        }
        awaitChapter(reader, 1);
        tap(reader, 0.9f);
        assertEquals(1, loader(reader).getmCurPage().position);
        reader.onBackPressed();
        // Back offers to add the book to the shelf; add_shelf_lt accepts, and the reader finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.add_shelf_lt).performClick();
        assertTrue(reader.isFinishing());
        // The first reader's pause, stop and destroy all run before the second reader opens from
        // the same book page.
        first.pause().stop().destroy();

        ReadActivity again = read(detail).get();
        // The new reader resumes at chapter 1, page 1, where the first one left off.
        assertEquals(1, loader(again).getChapterPos());
        assertEquals(1, loader(again).getmCurPage().position);
    }

    @Test
    public void largerTextLaysTheChapterOutOnMorePages() {
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2003")).get();
        SeekBar progress = reader.findViewById(R.id.read_sb_chapter_progress);
        // The seek bar's max is the last page index, so max 2 means three pages.
        int before = progress.getMax() + 1;
        textSize(reader, R.id.read_tv_font_plus, 11);
        int after = progress.getMax() + 1;
        assertTrue(before + " -> " + after, after > before);
        assertTrue(page(reader).contains(read("第一章 山涧白狐")));
        // The same number of minus presses brings the chapter back to its former page count.
        textSize(reader, R.id.read_tv_font_minus, 11);
        assertEquals(before, progress.getMax() + 1);
    }

    @Test
    public void theDailyFreeChaptersLockTheNextChapterUntilVip() {
        HomeActivity home = AppDriver.startProgram();
        ActivityController<ReadActivity> first = read(detail(home, "2003"));
        // Reads through chapters 0 and 1 into chapter 2 of book 2003, so three chapters are
        // opened.
        for (int chapter = 1; chapter < 3; chapter++) {
            while (loader(first.get()).getChapterPos() < chapter) {
                tap(first.get(), 0.9f);
            }
            awaitChapter(first.get(), chapter);
        }
        // Within that book the lock is still off.
        assertFalse(loader(first.get()).isJiesuo());
        first.pause().stop().destroy();

        ActivityController<ReadActivity> second = read(detail(home, "2002"));
        ReadActivity reader = second.get();
        // The next book, 2002, opens on the lock page instead of its text.
        AppDriver.waitFor(() -> loader(reader).isJiesuo());
        assertTrue(page(reader).contains(read("今日免费章节已读完")));
        // While locked, a forward tap turns no page, and the reader stays at chapter 0.
        assertFalse(tap(reader, 0.9f));
        assertEquals(0, loader(reader).getChapterPos());

        StubServer.setVip(MyApplication.getUserEntity(reader).usercode, true);
        // After VIP is granted on the server, the reader is cycled through pause, stop, restart,
        // start and resume so that it asks again, and the lock clears.
        second.pause().stop().restart().start().resume();
        AppDriver.waitFor(() -> !loader(reader).isJiesuo());
        assertTrue(page(reader).contains(read("凌晨四点的影视城，寒风刺骨。")));
    }

    @Test
    public void aVipChapterIsRefusedToAReaderWithoutVip() {
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2002")).get();
        chooseChapter(reader, "第四章");
        // The fourth chapter, index 3, stops at STATUS_NEED_BUY rather than STATUS_FINISH.
        AppDriver.waitFor(() -> loader(reader).getPageStatus() == PageLoader.STATUS_NEED_BUY);
        assertEquals(3, loader(reader).getChapterPos());
        assertTrue(page(reader).contains(read("本章为付费章节，订阅后即可继续阅读")));
        // The reader starts the buying screen by itself; the test does not tap anything for it.
        AppDriver.waitFor(() -> shadowOf(reader).peekNextStartedActivity() != null);
        Intent buy = shadowOf(reader).getNextStartedActivity();
        // The extras carry the order form for book 2002 and chapter 200204.
        assertTrue(String.valueOf(buy.getExtras()), String.valueOf(buy.getExtras()).contains("buyviplist.do?action=orderform&bid=2002&chpid=200204"));
    }

    @Test
    public void aVipReaderGetsTheVoiceDataAndListensPageByPageUntilExit() {
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2003")).get();
        // VIP is granted before the listen tap, so the server's answer leads to the voice-data
        // download dialog.
        StubServer.setVip(MyApplication.getUserEntity(reader).usercode, true);
        AppDriver.click(listen(reader, SpeechResourceDownload.class).findViewById(R.id.speech_dialog_ok));
        // Clicking OK downloads the voice data, and the test waits until it is reported present.
        AppDriver.waitFor(() -> SpeechDownloadUtils.getInstance().checkOfflineResourceIsExit(reader));

        textSize(reader, R.id.read_tv_font_plus, 11); // the first chapter on more than one page
        // The text of page 0 is taken before listening, to compare with the first utterance.
        String first = String.join("", loader(reader).getmCurPage().lines);
        SpeechDialog speech = listen(reader, SpeechDialog.class);
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The shadow's init listener is called by hand with SUCCESS so the dialog's engine starts.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // Robolectric's engine reports each page done at once: step the main looper, or the pages run on to the book's end
        for (int i = 0; tts.getSpokenTextList().size() < 2; i++) {
            // A cap of 1000 looper tasks makes a stall fail with this message instead of spinning.
            assertTrue("the second page was not spoken", i < 1000);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(first, tts.getSpokenTextList().get(0));
        // Speaking the first page moved the reader to page 1, whose lines are the second
        // utterance.
        assertEquals(1, loader(reader).getmCurPage().position);
        assertEquals(String.join("", loader(reader).getmCurPage().lines), tts.getSpokenTextList().get(1));

        AppDriver.click(speech.findViewById(R.id.close_speech)); // reads on while the click idles the looper
        // The count and position are taken right after the close click.
        int spoken = tts.getSpokenTextList().size();
        int position = loader(reader).getmCurPage().position;
        // waitFor(() -> true) lets the queued work run; then nothing more may be spoken or turned.
        AppDriver.waitFor(() -> true);
        assertTrue(tts.isShutdown());
        assertFalse(loader(reader).getIsRunning());
        assertEquals(spoken, tts.getSpokenTextList().size());
        assertEquals(position, loader(reader).getmCurPage().position);
    }

    @Test
    public void listeningIsRefusedToAReaderWithoutVip() {
        ReadActivity reader = read(detail(AppDriver.startProgram(), "2003")).get();
        SpeechVipDialog refusal = listen(reader, SpeechVipDialog.class);
        // Without VIP the refusal dialog opens instead, and the test checks its visible texts.
        assertTrue(AppDriver.visibleTexts(refusal.getWindow().getDecorView()).contains(read("听书功能需开通VIP会员")));
        refusal.findViewById(R.id.open_vip).performClick();
        Intent buy = shadowOf(reader).getNextStartedActivity();
        assertTrue(String.valueOf(buy.getExtras()), String.valueOf(buy.getExtras()).contains("buyviplist.do?action=orderform&bid=2003"));
        assertFalse(loader(reader).getIsRunning());
        // No TextToSpeech instance was ever created.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the menu's listen control and waits for the dialog it opens once the server has answered. */
    private static <T extends Dialog> T listen(ReadActivity reader, Class<T> opens) {
        menu(reader).findViewById(R.id.read_tv_speech).performClick();
        // The wait holds until the latest dialog is of the requested type and showing, so the cast
        // below gets the right dialog.
        AppDriver.waitFor(() -> opens.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return opens.cast(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theMenuShowsTheChaptersCommentCountAndOpensItsComments() {
        HomeActivity home = AppDriver.startProgram();
        // The reader is started straight from home for book 2001 at chapter 200103; open(home)
        // takes that intent.
        ReadActivity.startActivity(home, "2001", "200103", false, "", "", "凤栖梧桐");
        ReadActivity reader = menu(open(home).get());
        TextView count = reader.findViewById(R.id.read_tv_chapter_comment);
        // The menu's chapter-comment label must be shown and carry the count of 1 from the server.
        AppDriver.waitFor(() -> count.isShown() && "章评 1".contentEquals(count.getText()));

        AppDriver.click(count);
        ChapterCommentActivity chapter = AppDriver.follow(reader, ChapterCommentActivity.class);
        assertEquals("2001", chapter.getIntent().getStringExtra("bid"));
        assertEquals("200103", chapter.getIntent().getStringExtra("chapterid"));
        // The comment screen receives the book, the chapter id and the chapter's full title.
        assertEquals("第三章 梧桐栖凤", chapter.getIntent().getStringExtra("chapter_name"));
        AppDriver.waitFor(() -> AppDriver.visibleTexts(chapter).contains("这章的画面感好强。"));
        AppDriver.click(chapter.findViewById(R.id.go_comment));
        // The write-comment screen gets the same chapter id.
        assertEquals("200103", AppDriver.follow(chapter, GoCommentActivity.class).getIntent().getStringExtra("chapterid"));
    }

    /** The book's page, opened through the app's router as a book link does. */
    private static BookDeatailActivity detail(HomeActivity home, String bid) {
        // The route is "books/" plus the book id, e.g. "books/2003".
        Tools.openBroActivity(home, "books/" + bid);
        BookDeatailActivity detail = AppDriver.follow(home, BookDeatailActivity.class);
        // The book page counts as loaded once its latest-chapter label is visible.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).toString().contains("最新章节"));
        return detail;
    }

    /** Taps the book page's read button and follows into the reader. */
    private static ActivityController<ReadActivity> read(BookDeatailActivity detail) {
        detail.findViewById(R.id.detail_read).performClick();
        return open(detail);
    }

    private static void chooseChapter(ReadActivity reader, String title) {
        // The menu's contents control opens the slide drawer holding the chapter list.
        menu(reader).findViewById(R.id.read_tv_category).performClick();
        DrawerLayout drawer = reader.findViewById(R.id.read_dl_slide);
        AppDriver.waitFor(() -> { // the drawer's slide runs frame by frame
            drawer.computeScroll();
            View chapter = find(reader.findViewById(R.id.read_rv_category), title);
            return chapter != null && chapter.isShown();
        });
        // The entry is looked up again, since the wait above only checks that one is shown.
        AppDriver.click(find(reader.findViewById(R.id.read_rv_category), title));
    }

    /** Starts the reader the activity asked for and waits for its first page. */
    private static ActivityController<ReadActivity> open(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity also removes the intent, so each started reader is taken once.
        assertEquals(ReadActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<ReadActivity> controller = Robolectric.buildActivity(ReadActivity.class, next).setup();
        AppDriver.waitFor(() -> loader(controller.get()).getPageStatus() == PageLoader.STATUS_FINISH);
        return controller;
    }

    private static PageLoader loader(ReadActivity reader) {
        // Every helper reads reader state through this PageLoader from the page view.
        return ((PageView) reader.findViewById(R.id.read_pv_page)).getPageLoader(null);
    }

    private static String read(String text) {
        return Tools.convertToReadCurrentLanguage(text);
    }

    /** The text the page view draws, its lines joined. */
    private static String page(ReadActivity reader) {
        View view = reader.findViewById(R.id.read_pv_page);
        StringBuilder text = new StringBuilder();
        // The canvas is backed by a bitmap the size of the view; only the drawText(String, float,
        // float, Paint) overload is overridden, so text drawn through other overloads is not
        // recorded.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String s, float x, float y, Paint paint) {
                // Newlines are stripped so that the joined text can be matched with contains.
                text.append(s.replace("\n", ""));
            }
        });
        return text.toString();
    }

    /** A tap on the page at the given width fraction (low: back, middle: menu, high: forward); true when a page turned. */
    private static boolean tap(ReadActivity reader, float x) {
        View view = reader.findViewById(R.id.read_pv_page);
        PageLoader loader = loader(reader);
        int chapter = loader.getChapterPos();
        int position = loader.getmCurPage().position;
        // Both events share down time t, and the up comes 50 ms later as a short tap.
        long t = SystemClock.uptimeMillis();
        float px = view.getWidth() * x;
        // A middle tap goes to the vertical centre, others to 90% of the height; on a view 1000
        // wide, x 0.9 gives px 900.
        float py = view.getHeight() * (x == 0.5f ? 0.5f : 0.9f);
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px, py, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px, py, 0));
        // Waiting past STATUS_LOADING lets a chapter change finish before the result is read.
        AppDriver.waitFor(() -> loader.getPageStatus() != PageLoader.STATUS_LOADING);
        // A turn is a change of chapter or of page position from the values read before the tap.
        return loader.getChapterPos() != chapter || loader.getmCurPage().position != position;
    }

    private static void awaitChapter(ReadActivity reader, int chapter) {
        AppDriver.waitFor(() -> loader(reader).getChapterPos() == chapter && loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
    }

    private static void textSize(ReadActivity reader, int button, int times) {
        // The size controls are in the menu, so it is shown first.
        menu(reader);
        for (int i = 0; i < times; i++) {
            reader.findViewById(button).performClick();
        }
        // The presses are made before waiting, so only the final layout is awaited; back is
        // pressed afterwards.
        AppDriver.waitFor(() -> loader(reader).getPageStatus() == PageLoader.STATUS_FINISH);
        reader.onBackPressed();
    }

    /** Opens the top menu's "more" list and clicks its item (none for -1); returns the list. */
    private static ListView moreMenu(ReadActivity reader, int item) {
        menu(reader).findViewById(R.id.read_tv_more).performClick();
        // The more list lives in the app's latest popup window, not in the activity's views.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.reader_top_more_menu_listview);
        if (item >= 0) {
            // The row view comes from the adapter, and position and id are both the item index.
            list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
            AppDriver.waitFor(() -> true);
        } else {
            // With -1 nothing is clicked, and back closes the list.
            reader.onBackPressed();
        }
        return list;
    }

    /** Waits, with the clock held, for the background save of a mark: the reader lists them again 300 ms after. */
    private static void marksSaved(long count) {
        AppDriver.waitFor(() -> DaoDbHelper.getInstance().getSession().getBookMarkDao().count() == count, Duration.ZERO);
    }

    private static void openMarks(ReadActivity reader) {
        // Marks are shown under their own tab of the contents drawer.
        menu(reader).findViewById(R.id.read_tv_category).performClick();
        reader.findViewById(R.id.read_tv_tab_mark).performClick();
        AppDriver.waitFor(() -> true);
    }

    /** Shows the reader's menu as a tap on the page's middle does. */
    private static ReadActivity menu(ReadActivity reader) {
        // The tap is made only when the top menu is not visible, so calling this again leaves the
        // menu as it is.
        if (reader.findViewById(R.id.read_ll_top_menu).getVisibility() != View.VISIBLE) {
            tap(reader, 0.5f);
        }
        return reader;
    }

    /** The first view showing a text that contains the given (simplified) text, in either script. */
    private static View find(View view, String text) {
        // The search matches the text as given, in the current language and in the reader's
        // script, e.g. a simplified title against a converted one.
        return AppDriver.find(view, v -> v instanceof TextView && Stream.of(text, Tools.convertToCurrentLanguage(text), read(text))
                .anyMatch(((TextView) v).getText().toString()::contains));
    }
}
