/*
 * Tests SearchActivity, opened as a user does: the home tab control, then the store's top search
 * icon, with answers from the stub server's catalogue. A query is typed by setting the search
 * EditText and clicking the search button. The tests then poll AppDriver.visibleTexts over
 * particular containers: the hot-word area, the suggestion list, the results list, the no-result
 * scroll view and the history list. Started intents are read from the Robolectric shadow to see
 * which book or screen a click leads to. The history test also checks the rows kept by
 * DbSeeionHelper.
 */
package com.syritix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.drawerlayout.widget.DrawerLayout;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Search from the store's search icon: suggestions, results, filters, nothing found, history. */
@RunWith(StubServerRunner.class)
public class SearchTest {

    @Test
    public void keywordSearchShowsSuggestionsThenResultsThatOpenTheBook() {
        SearchActivity search = openSearch(AppDriver.startProgram());
        AppDriver.waitFor(() -> AppDriver.visibleTexts(search.findViewById(R.id.content)).contains("凤栖梧桐")); // hot words
        // A hot word linked to a book opens its page with the full URL, Constant.HOST plus
        // "books/2001".
        AppDriver.click(search.findViewById(R.id.content), "凤栖梧桐"); // a hot word with a page opens it
        assertEquals(Constant.HOST + "books/2001", shadowOf(search).getNextStartedActivity().getStringExtra("book_detail_url"));
        search.findViewById(R.id.search_text).performClick();
        // With the box empty, the button only shows a toast.
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) search.findViewById(R.id.search_edit)).setText("星");
        // Typing one character is enough for suggestions to appear, without pressing search.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(search.findViewById(R.id.search_hint)).containsAll(List.of("星河剑主", "她的星光")));
        search.findViewById(R.id.search_text).performClick();
        View results = search.findViewById(R.id.recycler_allcomment);
        // The results header gives the count of 2, and both matching titles are listed.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(results).containsAll(List.of("搜索到2條結果", "星河剑主", "她的星光")));
        // A book that does not match the keyword is absent.
        assertFalse(AppDriver.visibleTexts(results).contains("凤栖梧桐"));

        AppDriver.click(results, "星河剑主");
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDeatailActivity.class.getName(), detail.getComponent().getClassName());
        // A result opens BookDeatailActivity with the book's id as the "bid" extra.
        assertEquals("1001", detail.getStringExtra("bid"));
    }

    @Test
    public void filtersChangeTheResults() {
        SearchActivity search = openSearch(AppDriver.startProgram());
        View results = search.findViewById(R.id.recycler_allcomment);
        submit(search, "苏晚");
        // This keyword matches two books before any filter.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(results).containsAll(List.of("凤栖梧桐", "灵狐契约")));

        filter(search, "古代言情");
        // The category option removes the book outside it, and the other one stays.
        AppDriver.waitFor(() -> !AppDriver.visibleTexts(results).contains("灵狐契约"));
        assertTrue(AppDriver.visibleTexts(results).contains("凤栖梧桐"));

        // Each call clicks every option given, so the category is clicked a second time here along
        // with the finished option; afterwards only the other book remains.
        filter(search, "古代言情", "完本");
        AppDriver.waitFor(() -> !AppDriver.visibleTexts(results).contains("凤栖梧桐"));
        assertTrue(AppDriver.visibleTexts(results).contains("灵狐契约"));
    }

    @Test
    public void noHitShowsRecommendationsAndHotWords() {
        SearchActivity search = openSearch(AppDriver.startProgram());
        submit(search, "无此书名");
        View nothing = search.findViewById(R.id.myMainScrollView);
        AppDriver.waitFor(() -> nothing.getVisibility() == View.VISIBLE
                && AppDriver.visibleTexts(nothing).containsAll(List.of("凤栖梧桐", "她的星光", "灵狐契约", "墨川")));
        // The refresh view is hidden in this state.
        assertEquals(View.GONE, search.findViewById(R.id.refresh).getVisibility());
        AppDriver.click(nothing.findViewById(R.id.flow_recyclerview), "星河剑主");
        // A recommendation carries a relative "books/1001", unlike the hot word's full URL above.
        assertEquals("books/1001", shadowOf(search).getNextStartedActivity().getStringExtra("book_detail_url"));
        AppDriver.click(nothing, "锦衣卫"); // a hot word without a page is searched
        // A hot word with no book page starts a new SearchActivity to search for it.
        assertEquals(SearchActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyIsSavedAndCleared() {
        HomeActivity home = AppDriver.startProgram();
        SearchActivity search = openSearch(home);
        submit(search, "林夏");
        AppDriver.waitFor(() -> AppDriver.visibleTexts(search.findViewById(R.id.recycler_allcomment)).contains("她的星光"));
        // The delete control leads back to the hot-word area, which is awaited next.
        AppDriver.click(search.findViewById(R.id.image_delete));
        AppDriver.waitFor(() -> AppDriver.visibleTexts(search.findViewById(R.id.content)).contains("墨川"));
        AppDriver.click(search.findViewById(R.id.content), "墨川"); // a hot word without a page is searched
        // Two searches have now been made: the typed name and the clicked hot word.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(search.findViewById(R.id.recycler_allcomment)).contains("大明锦衣行"));
        search.finish();

        SearchActivity again = openSearch(home);
        View history = again.findViewById(R.id.flow_recyclerview_his);
        // A fresh SearchActivity lists both earlier searches as history.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(history).containsAll(List.of("墨川", "林夏")));
        again.findViewById(R.id.clear).performClick();
        // Clearing empties both the list on screen and the stored history.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(history).isEmpty() && DbSeeionHelper.getInstance().getAllSearchHistory().isEmpty());
    }

    private static SearchActivity openSearch(HomeActivity home) {
        // The home tab control switches to the store, whose top search icon appears only after
        // that.
        home.findViewById(R.id.home_relative).performClick();
        AppDriver.waitFor(() -> home.findViewById(R.id.top_search) != null);
        AppDriver.click(home.findViewById(R.id.top_search));
        return AppDriver.follow(home, SearchActivity.class);
    }

    private static void submit(SearchActivity search, String keyword) {
        ((EditText) search.findViewById(R.id.search_edit)).setText(keyword);
        // The button is clicked right after setText, so the caller polls for results.
        search.findViewById(R.id.search_text).performClick();
    }

    /** Opens the filter drawer (its slide run frame by frame), toggles the options and confirms. */
    private static void filter(SearchActivity search, String... options) {
        // The filter control sits inside the results list, so results must be showing first.
        search.findViewById(R.id.recycler_allcomment).findViewById(R.id.shaixuan).performClick();
        View drawer = search.findViewById(R.id.drawer_content);
        // The poll ends once every option label is visible in the drawer.
        AppDriver.waitFor(() -> {
            ((DrawerLayout) drawer.getParent()).computeScroll();
            return AppDriver.visibleTexts(drawer).containsAll(List.of(options));
        });
        for (String option : options) {
            AppDriver.click(drawer, option);
        }
        // The options take effect only when the done control is clicked.
        drawer.findViewById(R.id.wancheng).performClick();
    }
}
