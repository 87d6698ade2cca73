/*
 * Tests the bookshelf tab and the recently read list against rows written straight into the local
 * database. seedShelf and recent insert the starting data before the app starts, and the read
 * dates or recent times decide the expected order. shelfNames and cell read the shelf adapter's
 * data, skipping entries that carry no BookShelf, such as the recommendation; cell scrolls a
 * book's row into view before returning its item view. shelfRow returns a book's first stored row
 * or null, which the tests use to wait for server-driven changes.
 */
package com.syritix.shelf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DaoDbHelper;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.UserEntity;
import com.syritix.entity.db.BookBean;
import com.syritix.entity.db.BookShelf;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.activity.RecentReadActivity;
import com.syritix.ui.adapter.ShelfRecyclerViewAdapter;
import com.syritix.ui.fragment.BookShelfFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stubserver.StubServer;

/** The bookshelf tab and the recently read books. */
@RunWith(StubServerRunner.class)
public class ShelfTest {

    /** Three books on the shelf, newest read first; 1001 was saved with 4 chapters, the server has 5 now. */
    private static void seedShelf() {
        // The read dates 3, 2 and 1 ms order the shelf as 1001, 1002, 1003, newest first; 1001's
        // count of 4 is below the server's 5, so it alone needs an update.
        shelfBook(1001, "星河剑主", 100102, 4, 3);
        shelfBook(1002, "都市无双医圣", 100202, 4, 2);
        shelfBook(1003, "大明锦衣行", 100301, 3, 1);
    }

    private static void shelfBook(int bid, String name, int chapterId, int chapterCount, long readTime) {
        BookShelf b = new BookShelf();
        b.setBookid(bid);
        b.setBookname(name);
        b.setChapterid(chapterId);
        b.setChaptercount(chapterCount);
        b.setReaddate(new Date(readTime));
        DaoDbHelper.getInstance().getSession().getBookShelfDao().insert(b);
    }

    private static BookShelf shelfRow(int bid) {
        List<BookShelf> rows = DbSeeionHelper.getInstance().getBookShelf(bid);
        // Returns null when the book has no row, so waits can test for a deletion.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<String> shelfNames(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (BookShelfBean bean : ((ShelfRecyclerViewAdapter) rv.getAdapter()).getData()) {
            // The recommendation entry has no BookShelf and is left out, so only books are listed.
            if (bean.getBookShelf() != null) names.add(bean.getBookShelf().getBookname());
        }
        return names;
    }

    /** The shelf cell of a book, scrolled into view. */
    private static View cell(RecyclerView rv, int bid) {
        List<BookShelfBean> data = ((ShelfRecyclerViewAdapter) rv.getAdapter()).getData();
        int pos = -1;
        for (int i = 0; i < data.size(); i++) {
            // No break, so the last matching index wins; pos stays -1 if the book is not in the
            // adapter.
            if (data.get(i).getBookShelf() != null && data.get(i).getBookShelf().getBookid() == bid) pos = i;
        }
        rv.scrollToPosition(pos);
        // Waits once so the scroll is laid out; findViewHolderForAdapterPosition returns null for
        // positions not yet laid out.
        AppDriver.waitFor(() -> true);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void shelfListsItsBooksMarksTheUpdatedOneAndOpensTheReaderAtItsChapter() {
        seedShelf();
        HomeActivity home = AppDriver.startProgram();
        RecyclerView rv = home.findViewById(R.id.shelf_recycler_view);
        // Waits for the update check to flag 1001, all three books to be listed, and 1002's
        // progress text to be filled.
        AppDriver.waitFor(() -> shelfRow(1001).getNeedupdate() == 1 && shelfNames(rv).size() == 3
                && ((TextView) cell(rv, 1002).findViewById(R.id.cover_book_process_tv)).length() > 0);

        assertEquals(List.of("星河剑主", "都市无双医圣", "大明锦衣行"), shelfNames(rv));
        assertTrue("the server's recommendation comes first",
                ((ShelfRecyclerViewAdapter) rv.getAdapter()).getData().get(0).getRecommendEntity() != null);
        // The update check also stores the server's new chapter count of 5 in the row.
        assertEquals(5, shelfRow(1001).getChaptercount());
        AppDriver.waitFor(() -> cell(rv, 1001).findViewById(R.id.shelf_update_img).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, cell(rv, 1002).findViewById(R.id.shelf_update_img).getVisibility());
        // 1002 was saved at chapter 100202 with 4 chapters, and its cell shows 50% read.
        assertEquals("已读50%", ((TextView) cell(rv, 1002).findViewById(R.id.cover_book_process_tv)).getText().toString());
        // The toast counts the books with new chapters: 1 here, namely 1001.
        assertEquals(home.getString(R.string.shelf_update_nums, 1), ShadowToast.getTextOfLatestToast());

        cell(rv, 1001).performClick();
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals("1001", read.getStringExtra("bid"));
        assertEquals("100102", read.getStringExtra("chapter_id"));
        // Opening the updated book clears its update flag back to 0.
        AppDriver.waitFor(() -> shelfRow(1001).getNeedupdate() == 0);
    }

    @Test
    public void editModeDeletesTheSelectedBookAndBackLeavesIt() throws Exception {
        seedShelf();
        File files = new File(Constant.PATH_DATA + "book/1002");
        files.mkdirs();
        // The createNewFile result is ignored when the folder already exists, so a file left from
        // an earlier run does not fail this.
        assertTrue(new File(files, "100201.txt").createNewFile() || files.exists());
        HomeActivity home = AppDriver.startProgram();
        RecyclerView rv = home.findViewById(R.id.shelf_recycler_view);
        AppDriver.waitFor(() -> shelfNames(rv).size() == 3);

        cell(rv, 1002).performLongClick();
        // editModel is a static flag, so its state is checked on the fragment class rather than on
        // an instance.
        assertTrue(BookShelfFragment.editModel);
        AppDriver.click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.shelf_bottom_del_btn));
        // Deleting removes the book's row, its list entry, and its cached chapter folder, then
        // leaves edit mode.
        AppDriver.waitFor(() -> shelfRow(1002) == null);
        assertEquals(List.of("星河剑主", "大明锦衣行"), shelfNames(rv));
        assertFalse(files.exists());
        assertFalse(BookShelfFragment.editModel);

        home.findViewById(R.id.shelf_edit).performClick();
        assertTrue(BookShelfFragment.editModel);
        // In edit mode, back only leaves edit mode: the activity keeps running and no more books
        // are deleted.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.waitFor(() -> !BookShelfFragment.editModel);
        assertFalse(home.isFinishing());
        assertEquals(2, DbSeeionHelper.getInstance().getAllBookShelf().size());
    }

    @Test
    public void recentReadsListNewestFirstDeleteOneAndAddTheOtherToTheShelf() {
        // Recent times of 1 and 2 ms put 2002 before 1001 in the newest-first list.
        recent(1001, "星河剑主", 100103, 1);
        recent(2002, "她的星光", 200201, 2);
        HomeActivity home = AppDriver.startProgram();
        home.findViewById(R.id.shelf_recent).performClick();
        RecentReadActivity recentRead = AppDriver.follow(home, RecentReadActivity.class);
        RecyclerView rv = recentRead.findViewById(R.id.recycler_view);
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals(Tools.convertToCurrentLanguage("她的星光"), rowText(rv, 0, R.id.recent_read_name));
        assertEquals(Tools.convertToCurrentLanguage("星河剑主"), rowText(rv, 1, R.id.recent_read_name));

        // Deletes the newest entry, 2002, after confirming, leaving one recent-read row in the
        // database.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recent_read_delete).performClick();
        confirm();
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(Tools.convertToCurrentLanguage("星河剑主"), rowText(rv, 0, R.id.recent_read_name));
        assertEquals(1, DaoDbHelper.getInstance().getSession().getBookBeanDao().loadAll().size());

        String usercode = MyApplication.getUserEntity(MyApplication.getMyApplication()).usercode;
        // Adding a recent read to the shelf writes the local row and the server shelf, then shows
        // a success toast.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recent_read_add_shelf).performClick();
        AppDriver.waitFor(() -> shelfRow(1001) != null && StubServer.shelf(usercode).contains("1001"));
        assertEquals(Tools.convertToCurrentLanguage("加入成功"), ShadowToast.getTextOfLatestToast());
        // A second add finds the book already shelved and shows the "already collected" toast
        // instead.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recent_read_add_shelf).performClick();
        assertEquals(recentRead.getString(R.string.book_detail_collcetioned), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecentReadTheServerRefusesToShelveStaysOffTheShelf() {
        recent(1001, "星河剑主", 100103, 1);
        HomeActivity home = AppDriver.startProgram();
        UserEntity stale = MyApplication.getUserEntity(home);
        // An unknown user code makes the server refuse the addition.
        stale.usercode = "nobody";
        MyApplication.saveDATA(home, stale);
        home.findViewById(R.id.shelf_recent).performClick();
        RecentReadActivity recentRead = AppDriver.follow(home, RecentReadActivity.class);
        RecyclerView rv = recentRead.findViewById(R.id.recycler_view);
        AppDriver.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recent_read_add_shelf).performClick();
        // Waits up to about 3000 ms for a row to appear; if it appears, the wait ends early and
        // the assertion below fails.
        long until = System.currentTimeMillis() + 3000;
        AppDriver.waitFor(() -> shelfRow(1001) != null || System.currentTimeMillis() > until);
        assertNull(shelfRow(1001));
    }

    private static void recent(long bid, String name, int chapterId, long time) {
        BookBean b = new BookBean();
        b.setBookid(bid);
        b.setBookname(name);
        b.setChapterid(chapterId);
        b.setRecenttime(new Date(time));
        DaoDbHelper.getInstance().getSession().getBookBeanDao().insert(b);
    }

    private static String rowText(RecyclerView rv, int pos, int id) {
        return ((TextView) rv.findViewHolderForAdapterPosition(pos).itemView.findViewById(id)).getText().toString();
    }

    /** Presses the confirm button ("OK") of the CenterAnimDialog showing. */
    private static void confirm() {
        ArrayList<View> buttons = new ArrayList<>();
        // Finds the button by its visible text "OK" in the latest dialog's window; it assumes
        // exactly that dialog is showing.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(buttons, "OK", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
    }
}
