/*
 * Tests a book's detail page and its author's page against the stub server. openDetail opens the
 * page through the router with a relative "books/<bid>" link and waits until the book name, last
 * chapter and action list are filled. action() taps an action by its label and returns the dialog
 * it opened. The text() helpers read a TextView by id from a view or an activity window. The tests
 * cover shelving, reading, tipping, red-ticket voting, sharing, and navigating from an author's
 * books back to a detail page.
 */
package com.syritix.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.db.DaoDbHelper;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.UserEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.AuthorActivity;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.CommentDetailActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import stubserver.StubServer;

/** A book's detail page and its author's page. */
@RunWith(StubServerRunner.class)
public class BookDetailTest {

    /** Opens the detail page through the router, as a books/<bid> link does, and waits for the book. */
    private static BookDeatailActivity openDetail(HomeActivity home, String bid) {
        // The link has no host, so this also checks that the router maps the bare "books/" path to
        // the native detail screen.
        Tools.openBroActivity(home, "books/" + bid);
        BookDeatailActivity detail = AppDriver.follow(home, BookDeatailActivity.class);
        RecyclerView actions = detail.findViewById(R.id.detail_action_section);
        // All three conditions matter: tests read the name and last chapter, and action() needs
        // the action list to have items before it can tap them.
        AppDriver.waitFor(() -> text(detail, R.id.detail_book_name).length() > 0 && text(detail, R.id.detail_last_chapter).length() > 0
                && actions.getAdapter() != null && actions.getAdapter().getItemCount() > 0);
        return detail;
    }

    /** Taps the detail page's action (打赏, 红票, 分享) and returns the dialog it opens. */
    private static Dialog action(BookDeatailActivity detail, String name) {
        RecyclerView actions = detail.findViewById(R.id.detail_action_section);
        for (int i = 0; i < actions.getChildCount(); i++) {
            // Every visible child whose label matches is clicked; the dialog returned is whatever
            // dialog was shown most recently, so an action that opens none would return an earlier
            // one.
            if (name.equals(text(actions.getChildAt(i), R.id.text_icon))) actions.getChildAt(i).performClick();
        }
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void assertOpensReader(Activity from, String bid, String chapterId) {
        // Reads the next started activity without waiting, so the tap must start the reader
        // synchronously.
        Intent read = shadowOf(from).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(bid, read.getStringExtra("bid"));
        assertEquals(chapterId, read.getStringExtra("chapter_id"));
    }

    @Test
    public void detailShowsTheBookAndAddsItToTheShelf() {
        HomeActivity home = AppDriver.startProgram();
        BookDeatailActivity detail = openDetail(home, "1001");
        List<String> texts = AppDriver.visibleTexts(detail);
        // The list of all visible texts is passed as the message, so a failure shows what the page
        // actually displayed.
        assertTrue(texts.toString(), texts.contains(Tools.convertToCurrentLanguage("星河剑主")));
        assertTrue(texts.contains(Tools.convertToCurrentLanguage("墨川")));
        assertTrue(texts.contains(Tools.convertToCurrentLanguage("青石镇少年林逸身怀一柄锈迹斑斑的断剑，一夜雷雨唤醒剑灵，从此踏上寻父问剑的星河之路。")));
        assertEquals(detail.getString(R.string.detail_last_chapter, Tools.convertToCurrentLanguage("第五章 剑冢之约")),
                text(detail, R.id.detail_last_chapter));
        assertEquals(detail.getString(R.string.detail_add_shelf), text(detail, R.id.detail_add_shelf));

        RecyclerView comments = detail.findViewById(R.id.detail_comment_list);
        // Comments load separately from the book, so this waits for a first row before tapping it.
        AppDriver.waitFor(() -> comments.getChildCount() > 0);
        comments.getChildAt(0).performClick();
        Intent comment = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("1001", comment.getStringExtra("bid"));

        String usercode = MyApplication.getUserEntity(MyApplication.getMyApplication()).usercode;
        detail.findViewById(R.id.detail_add_shelf).performClick();
        // The button label changes as soon as it is tapped, before the server confirms; the wait
        // below then checks the server's shelf.
        assertEquals(detail.getString(R.string.detail_in_shelf), text(detail, R.id.detail_add_shelf));
        AppDriver.waitFor(() -> StubServer.shelf(usercode).contains("1001"));
        BookShelf row = DbSeeionHelper.getInstance().getBookShelf(1001).get(0);
        assertEquals("星河剑主", row.getBookname());
        // The stored row takes its chapter count of 5 and first chapter 100101 from the book as
        // the detail page loaded it.
        assertEquals(5, row.getChaptercount());
        assertEquals(100101, row.getChapterid());
        detail.findViewById(R.id.detail_add_shelf).performClick();
        // A second tap on a book already shelved only shows the "already collected" toast.
        assertEquals(detail.getString(R.string.book_detail_collcetioned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShelfAdditionTheServerRefusesIsReported() {
        HomeActivity home = AppDriver.startProgram();
        BookDeatailActivity detail = openDetail(home, "1002");
        UserEntity stale = MyApplication.getUserEntity(home);
        // Saving an unknown user code makes the server refuse the addition, and the page reports
        // this with a login toast.
        stale.usercode = "nobody";
        MyApplication.saveDATA(home, stale);
        detail.findViewById(R.id.detail_add_shelf).performClick();
        AppDriver.waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void readOpensTheReaderAtTheFirstChapterOrTheOneSavedOnTheShelf() {
        HomeActivity home = AppDriver.startProgram();
        BookDeatailActivity detail = openDetail(home, "1003");
        detail.findViewById(R.id.detail_read).performClick();
        // Book 1003 has no shelf row, so the reader opens at its first chapter.
        assertOpensReader(detail, "1003", "100301");

        BookShelf saved = new BookShelf();
        saved.setBookid(1002);
        saved.setChapterid(100203);
        // Only the book id and chapter are set on this row; the reader then opens at 100203, the
        // saved chapter, instead of the first one.
        DaoDbHelper.getInstance().getSession().getBookShelfDao().insert(saved);
        detail = openDetail(home, "1002");
        detail.findViewById(R.id.detail_read).performClick();
        assertOpensReader(detail, "1002", "100203");
    }

    @Test
    public void tipWithoutCoinsIsRefusedAndSendsToTheTaskCentreAndRedTicketsAreVoted() {
        HomeActivity home = AppDriver.startProgram();
        BookDeatailActivity detail = openDetail(home, "1001");
        Dialog dialog = action(detail, "打赏");
        assertTrue(dialog.isShowing());
        RecyclerView gifts = dialog.findViewById(R.id.dashang_recyclerview);
        TextView pay = dialog.findViewById(R.id.dashang_pay);
        AppDriver.waitFor(() -> gifts.getChildCount() > 0 && text(dialog.getWindow().getDecorView(), R.id.sheng_money).length() > 0);

        // Selecting the first gift with no coins switches the pay button's label to the no-money
        // text.
        AppDriver.click(gifts.getChildAt(0).findViewById(R.id.dashang_content));
        AppDriver.waitFor(() -> detail.getString(R.string.no_money).contentEquals(pay.getText()));
        AppDriver.click(pay);
        Intent next = shadowOf(detail).getNextStartedActivity();
        // With no coins, paying opens the task centre page instead of sending the tip, and the tip
        // dialog stays open.
        assertTrue(String.valueOf(next), next.getStringExtra("go_url").contains("taskcenter.do"));
        assertTrue(dialog.isShowing());

        // Gives the user 3 red tickets on the server before the dialog switches to the red-ticket
        // tab.
        StubServer.setRedTicket(MyApplication.getUserEntity(detail).usercode, 3);
        AppDriver.click(dialog.getWindow().getDecorView(), "红票");
        AppDriver.waitFor(() -> detail.getString(R.string.my_red_ticket, "3").equals(text(dialog.getWindow().getDecorView(), R.id.tril)));
        AppDriver.click(dialog.findViewById(R.id.add));
        // Two taps on add raise the vote from 0 to 2, which the pay button shows as "送 2"-style
        // text from R.string.song.
        AppDriver.click(dialog.findViewById(R.id.add));
        assertEquals(detail.getString(R.string.song, "2"), text(dialog.getWindow().getDecorView(), R.id.ticket_pay));
        AppDriver.click(dialog.findViewById(R.id.ticket_pay));
        AppDriver.waitFor(() -> ShadowToast.showedToast("投票成功") && !dialog.isShowing());
        Dialog again = action(detail, "红票");
        // After voting 2 of 3 tickets, reopening the dialog shows 1 remaining.
        AppDriver.waitFor(() -> detail.getString(R.string.my_red_ticket, "1").equals(text(again.getWindow().getDecorView(), R.id.tril)));
    }

    @Test
    public void aBookSharedToMomentsIsReportedAndCreditsTheShareTask() {
        HomeActivity home = AppDriver.startProgram();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Registers an installed package named like WeChat so the share dialog's moments option
        // can proceed.
        shadowOf(home.getPackageManager()).installPackage(weChat);
        Dialog dialog = action(openDetail(home, "1001"), "分享");
        // Makes the next share report success without an external app.
        ShareAction.testSucceedNextShare = true; // as WeChat would, once the reader shared
        AppDriver.click(dialog.findViewById(R.id.share_pyq));
        // Success is confirmed on both sides: the server records the share event for book 1001 on
        // moments, and the points task log shows a status of 1.
        AppDriver.waitFor(() -> StubServer.events().contains("share:1001:wxcircle")
                && ShadowLog.getLogsForTag("JiFenTool").stream().anyMatch(log -> log.msg.contains("\"status\":1")));
        assertTrue(ShadowToast.showedToast("分享成功"));
    }

    @Test
    public void authorPageShowsTheAuthorAndTheirBooks() {
        HomeActivity home = AppDriver.startProgram();
        BookDeatailActivity detail = openDetail(home, "1001");
        detail.findViewById(R.id.detail_author).performClick();
        AuthorActivity author = AppDriver.follow(detail, AuthorActivity.class);
        RecyclerView list = author.findViewById(R.id.recyclerview);
        // Children 1 and 2 hold the author's books, so at least three children must be laid out
        // before they are read.
        AppDriver.waitFor(() -> author.findViewById(R.id.nickname) != null && list.getChildCount() >= 3);

        assertEquals("墨川", text(author, R.id.nickname));
        assertEquals("作者作品共2本", text(author, R.id.bookCount));
        // Compared as sets, so the test passes whichever order the server lists the two books in.
        assertEquals(new HashSet<>(Arrays.asList("星河剑主", "大明锦衣行")),
                new HashSet<>(Arrays.asList(text(list.getChildAt(1), R.id.tv_title), text(list.getChildAt(2), R.id.tv_title))));

        list.getChildAt(2).performClick();
        Intent next = shadowOf(author).getNextStartedActivity();
        assertEquals(BookDeatailActivity.class.getName(), next.getComponent().getClassName());
        // The expected bid follows the title shown in that row: 星河剑主 is 1001, otherwise 大明锦衣行 is
        // 1003.
        assertEquals(text(list.getChildAt(2), R.id.tv_title).equals("星河剑主") ? "1001" : "1003", next.getStringExtra("bid"));
    }
}
