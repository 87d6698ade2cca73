/*
 * Drives the bookstore tab with the stub server's data. openStore starts the program and taps the
 * store tab. page finds the fragment of a given type among the children of the fragment tagged
 * home. openList taps a menu label on the girl page and follows the FullScreenAdsActivity it
 * starts. The tests use visible texts to check module order and which books appear, scroll to load
 * the next feed page, go through the first-run choice from the splash screen, and point the API
 * base URL at a closed port to reach the error view.
 */
package com.syritix.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.base.Constant;
import com.syritix.splish.AdViewActivity;
import com.syritix.splish.BookClassSelectActivity;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.FullScreenAdsActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.fragment.BookStoreIndexBoyFragment;
import com.syritix.ui.fragment.BookStoreIndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.List;

/** The bookstore tab: the girl and boy home pages and the lists their menu opens. */
@RunWith(StubServerRunner.class)
public class StoreTest {

    @Test
    public void girlPageShowsBannerModulesAndFeedAndLoadsTheNextPage() {
        HomeActivity home = openStore();
        View page = page(home, BookStoreIndexFragment.class);
        // The bottom feed uses a BaseQuickAdapter, whose data list grows as each page loads.
        BaseQuickAdapter<?, ?> feed = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recycler_bottom)).getAdapter();
        // Three items make up the first feed page; the label check also waits for the modules
        // above the feed.
        AppDriver.waitFor(() -> feed.getData().size() == 3 && AppDriver.visibleTexts(page).contains("总榜"));
        // The banner widget holds a ViewPager as its first child, and that pager's adapter count
        // is the number of banner items.
        ViewPager banner = (ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(2, banner.getAdapter().getCount());
        List<String> texts = AppDriver.visibleTexts(page);
        // The comparisons assume visibleTexts lists texts in screen order, so they check that the
        // modules appear in the server's order.
        assertTrue(texts.toString(), texts.indexOf("排行") < texts.indexOf("编辑推荐")
                && texts.indexOf("编辑推荐") < texts.indexOf("新书上架") && texts.indexOf("总榜") < texts.indexOf("古代言情"));
        assertFalse(texts.toString(), texts.contains("星河剑主") || texts.contains("限时免费")); // module 11 is left out

        NestedScrollView nested = page.findViewById(R.id.nested);
        // Scrolling to the very bottom of the nested content starts loading the second feed page.
        nested.scrollTo(0, nested.getChildAt(0).getMeasuredHeight() - nested.getMeasuredHeight());
        AppDriver.waitFor(() -> feed.getData().size() == 5); // the second page leaves one book out

        ((RecyclerView) page.findViewById(R.id.recycler_bottom)).getChildAt(1).performClick();
        // The click on the second feed row opens the book detail, with the bid passed as a string.
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(BookDeatailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2001", detail.getStringExtra("bid"));
        // The banner's first page opens the detail by URL, so its book_detail_url extra is checked
        // instead of a bid.
        banner.getChildAt(0).performClick();
        assertEquals("books/2001", shadowOf(home).getNextStartedActivity().getStringExtra("book_detail_url"));
    }

    @Test
    public void boyPageShowsTheBoysBooks() {
        HomeActivity home = openStore();
        // The boy page is reached by tapping its tab label anywhere in the window.
        AppDriver.click(home.getWindow().getDecorView(), "男生");
        View page = page(home, BookStoreIndexBoyFragment.class);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(page).containsAll(List.of("总榜", "玄幻奇幻", "修改阅读偏好")));
        List<String> texts = AppDriver.visibleTexts(page);
        // The boy page must show a title from the boys' lists and none of the titles expected only
        // elsewhere or left out.
        assertTrue(texts.toString(), texts.contains("星河剑主") && !texts.contains("凤栖梧桐") && !texts.contains("限时免费"));
        assertEquals(2, ((ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void rankListSwitchesRankNames() {
        Activity rank = openList(openStore(), "排行");
        View root = rank.getWindow().getDecorView();
        // The rank screen first shows the default rank's books, and switching the rank must drop
        // one title from that list.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(root).containsAll(List.of("人气榜", "完本榜", "凤栖梧桐")));
        AppDriver.click(root, "完本榜");
        AppDriver.waitFor(() -> !AppDriver.visibleTexts(root).contains("凤栖梧桐"));
        assertTrue(AppDriver.visibleTexts(root).containsAll(List.of("她的星光", "灵狐契约")));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's screen: at the default 470 dp the sixth category lies under the fold
    public void categoryNewAndFinishedListsOpenFromTheMenuAfterTheFirstRunChoice() {
        // launch starts from the splash screen, which finishes and starts the first-run choice
        // screen.
        AdViewActivity splash = AppDriver.launch();
        AppDriver.waitFor(splash::isFinishing);
        BookClassSelectActivity select = AppDriver.follow(splash, BookClassSelectActivity.class);
        AppDriver.waitFor(() -> true);
        select.findViewById(R.id.girl_select).performClick(); // the choice caches its categories under the list's key
        // Finishing the choice screen starts HomeActivity, where the store tab is then tapped.
        AppDriver.waitFor(select::isFinishing);
        HomeActivity home = AppDriver.follow(select, HomeActivity.class);
        home.findViewById(R.id.home_relative).performClick();

        Activity category = openList(home, "分类");
        AppDriver.waitFor(() -> AppDriver.visibleTexts(category.getWindow().getDecorView()).containsAll(List.of("古代言情", "豪门总裁")));

        // Each openList call starts a new FullScreenAdsActivity from the same home screen.
        Activity fresh = openList(home, "新书");
        AppDriver.waitFor(() -> AppDriver.visibleTexts(fresh.getWindow().getDecorView()).containsAll(List.of("新书推荐", "潜力新书", "她的星光")));

        Activity finished = openList(home, "完本");
        AppDriver.waitFor(() -> AppDriver.visibleTexts(finished.getWindow().getDecorView()).containsAll(List.of("热门完本", "灵狐契约")));
        // The finished list must leave out a book that the rank list shows.
        assertFalse(AppDriver.visibleTexts(finished.getWindow().getDecorView()).contains("凤栖梧桐"));
    }

    @Test
    public void errorViewWhenTheServerDoesNotAnswer() throws Exception {
        HomeActivity home = AppDriver.startProgram();
        // Binding port 0 takes a free port, and closing the socket when the block ends leaves
        // nothing listening there, so requests are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            // The static base URL is overwritten before the store tab is opened, so the page's
            // first request goes to the closed port.
            Constant.API_BASE_URL = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        }
        home.findViewById(R.id.home_relative).performClick();
        View page = page(home, BookStoreIndexFragment.class);
        AppDriver.waitFor(() -> page.findViewById(R.id.net_error).getVisibility() == View.VISIBLE);
        // The error text is compared exactly as written, without convertToCurrentLanguage.
        assertEquals("网络错误，刷新重试!", ((TextView) page.findViewById(R.id.errror_describe)).getText().toString());
    }

    private static HomeActivity openStore() {
        HomeActivity home = AppDriver.startProgram();
        // home_relative is the view the tests tap to show the store tab.
        home.findViewById(R.id.home_relative).performClick();
        return home;
    }

    /** Opens the girl page's menu entry and the list screen it starts. */
    private static Activity openList(HomeActivity home, String menu) {
        View page = page(home, BookStoreIndexFragment.class);
        // The menu label appears only after the page's data has loaded, so the test waits for it
        // before clicking.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(page).contains(menu));
        AppDriver.click(page, menu);
        return AppDriver.follow(home, FullScreenAdsActivity.class);
    }

    private static View page(HomeActivity home, Class<? extends Fragment> type) {
        // The fragment tagged home may not exist right after start, so the test waits for it; the
        // store pages are its child fragments.
        AppDriver.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("home") != null);
        Fragment shell = home.getSupportFragmentManager().findFragmentByTag("home");
        for (Fragment f : shell.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Thrown when no child fragment is of the requested type.
        throw new AssertionError("no " + type.getSimpleName());
    }
}
