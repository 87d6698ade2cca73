/*
 * Checks the first-run channel choice and the later category screen, LikeActivity, through the
 * app's own screens and database. The first test goes from the splash to BookClassSelectActivity
 * and picks the girl channel. It waits for the background import to shelve book 2003, then checks
 * that book 1003 stays off the shelf and that the sex flag reads "nv". The second test starts from
 * the shelf, shows that saving a single category is refused, switches to the other channel's
 * categories and saves two, which changes both the flag and the stored id list. The AssetDirs
 * shadow, installed for the whole class through @Config, makes built-in book folders list as
 * Android lists them.
 */
package com.syritix.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.db.DbSeeionHelper;
import com.syritix.splish.AdViewActivity;
import com.syritix.splish.BookClassSelectActivity;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.LikeActivity;

import java.io.IOException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowToast;

/** The first run's channel choice puts that channel's built-in books on the shelf; LikeActivity changes it later. */
@RunWith(StubServerRunner.class)
@Config(shadows = FirstRunTest.AssetDirs.class)
public class FirstRunTest {

    /** Robolectric lists the files of an asset's sub-directories ("2003/2003.txt") where Android lists the directory ("2003"). */
    @Implements(value = AssetManager.class, isInAndroidSdk = false)
    public static class AssetDirs extends ShadowArscAssetManager14 {
        @Implementation
        protected static String[] nativeList(long ptr, String path) throws IOException {
            // Keeping only the first path segment and dropping repeats turns "2003/2003.txt" and
            // any sibling files into a single "2003" entry; names without a slash pass through
            // unchanged.
            return Arrays.stream(ShadowArscAssetManager14.nativeList(ptr, path)).map(n -> n.split("/")[0]).distinct().toArray(String[]::new);
        }
    }

    @Test
    public void firstRunShowsTheCategoriesAndShelvesTheGirlChannelsBuiltInBooks() {
        AdViewActivity splash = AppDriver.launch();
        // The splash must have finished before follow() can find the activity it started next.
        AppDriver.waitFor(splash::isFinishing);
        BookClassSelectActivity select = AppDriver.follow(splash, BookClassSelectActivity.class);
        // The categories come from the server, so the tap waits until one of them is on screen.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(select).contains(Tools.convertToCurrentLanguage("现代言情")));

        // girl_select finishes the screen and starts the import of that channel's built-in books.
        select.findViewById(R.id.girl_select).performClick();
        // the import runs on its own thread: the shelf shows its books once they are in
        AppDriver.waitFor(() -> select.isFinishing() && !DbSeeionHelper.getInstance().getBookShelf(2003).isEmpty());
        HomeActivity home = AppDriver.follow(select, HomeActivity.class);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(home).contains(Tools.convertToCurrentLanguage("灵狐契约")));
        // Book 1003 belongs to the boy channel, so choosing the girl channel must leave it out.
        assertTrue("the boy channel's book stays off the shelf", DbSeeionHelper.getInstance().getBookShelf(1003).isEmpty());
        assertEquals("nv", MyApplication.getMyApplication().getSexFlag(home));
    }

    @Test
    public void likeRefusesFewerThanTwoCategoriesThenSavesTwoOfTheBoyChannel() {
        HomeActivity home = AppDriver.startProgram();
        // Nothing on the shelf is tapped to reach LikeActivity; it is built from its own intent.
        LikeActivity like = Robolectric.buildActivity(LikeActivity.class, new Intent(home, LikeActivity.class)).setup().get();
        AppDriver.waitFor(() -> AppDriver.visibleTexts(like).contains(Tools.convertToCurrentLanguage("古代言情")));

        tap(like, "古代言情"); // 100 off: only 101 is left
        // With one category left, save must show the refusal toast, keep the screen open and leave
        // the flag at "nv".
        like.findViewById(R.id.save_like).performClick();
        assertEquals("请您至少选择两个分类", ShadowToast.getTextOfLatestToast());
        assertFalse(like.isFinishing());
        assertEquals("nv", MyApplication.getMyApplication().getSexFlag(home));

        // bottom_change_btn swaps the grid to the other channel's categories, which load before
        // the wait ends.
        like.findViewById(R.id.bottom_change_btn).performClick();
        AppDriver.waitFor(() -> AppDriver.visibleTexts(like).contains(Tools.convertToCurrentLanguage("玄幻奇幻")));
        tap(like, "玄幻奇幻"); // 60 off, 62 on: 61 and 62
        tap(like, "历史军事");
        like.findViewById(R.id.save_like).performClick();
        assertTrue(like.isFinishing());
        assertEquals("nan", MyApplication.getMyApplication().getSexFlag(home));
        // Each saved id is followed by a comma, so ids 61 and 62 are stored as "61,62," with a
        // trailing comma.
        assertEquals("61,62,", home.getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE).getString("select_class_id", ""));
    }

    /** Taps the grid item showing the text (in the app's current script). */
    private static void tap(Activity activity, String text) {
        // The grid shows converted text, so the label is converted before the click searches for
        // it.
        AppDriver.click(activity.getWindow().getDecorView(), Tools.convertToCurrentLanguage(text));
    }
}
