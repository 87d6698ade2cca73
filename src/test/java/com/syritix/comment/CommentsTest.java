/*
 * Drives the comment screens against the stub server. Book comments open through the router with
 * "comment/<bid>", writing goes through GoCommentActivity, replies through CommentDetailActivity,
 * and chapter comments through ChapterCommentActivity. Comments are seeded with
 * StubServer.postComment, and rows are found among the RecyclerView's laid-out children that carry
 * a like button (R.id.parse). Each row is mapped to its adapter item by position minus the header
 * count. The order of the list is switched by tapping R.id.cartoon (hot) and R.id.book, and each
 * switch reloads the list from the server.
 */
package com.syritix.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.syritix.AppDriver;
import com.syritix.R;
import com.syritix.StubServerRunner;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.AllComment;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.AllCommentActivity;
import com.syritix.ui.activity.ChapterCommentActivity;
import com.syritix.ui.activity.CommentDetailActivity;
import com.syritix.ui.activity.GoCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Comments of a book: writing, replying, liking (hot order) and the login gate. */
@RunWith(StubServerRunner.class)
public class CommentsTest {

    @Test
    public void writtenCommentShowsFirstUnderLatestAndEmptyIsRefused() {
        // Book 1002 gets a fresh comment here, so the newest-first check is not disturbed by
        // seeded rows.
        AllCommentActivity all = openAll(AppDriver.startProgram(), "1002");
        AppDriver.click(all.findViewById(R.id.go_comment1));
        GoCommentActivity go = AppDriver.follow(all, GoCommentActivity.class);
        AppDriver.click(go.findViewById(R.id.addcomment));
        // An empty text is refused with a toast, and the writing screen stays open.
        assertEquals(Tools.convertToCurrentLanguage("请输入评论内容"), ShadowToast.getTextOfLatestToast());
        assertFalse(go.isFinishing());

        // nanoTime makes the text unique on the shared server, so a first row equal to it can only
        // be this comment.
        String text = "写评论 " + System.nanoTime();
        ((EditText) go.findViewById(R.id.content)).setText(text);
        AppDriver.click(go.findViewById(R.id.addcomment));
        AppDriver.waitFor(go::isFinishing);
        // The list refreshes after the writing screen closes; in the latest order the new comment
        // must come first.
        AppDriver.waitFor(() -> !contents(all).isEmpty() && contents(all).get(0).equals(text));
    }

    @Test
    public void replyShowsInTheDetail() {
        // postComment returns the comment id, which row uses to find the matching list row.
        int id = StubServer.postComment(StubServer.usercodes().get(0), "2003", "等回复 " + System.nanoTime());
        AllCommentActivity all = openAll(AppDriver.startProgram(), "2003");
        row(all, id).performClick();
        CommentDetailActivity detail = AppDriver.follow(all, CommentDetailActivity.class);
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).stream().anyMatch(t -> t.startsWith("等回复")));

        String reply = "回复 " + System.nanoTime();
        ((EditText) detail.findViewById(R.id.reply_edit)).setText(reply);
        AppDriver.click(detail.findViewById(R.id.reply_add));
        AppDriver.waitFor(() -> AppDriver.visibleTexts(detail).contains(reply));
    }

    @Test
    public void likeRaisesACommentInTheHotOrder() {
        List<String> codes = StubServer.usercodes();
        // Both comments start with no likes; in the hot order the newer one is expected above the
        // older one.
        int older = StubServer.postComment(codes.get(0), "1003", "旧评论");
        int newer = StubServer.postComment(codes.get(1), "1003", "新评论");
        AllCommentActivity all = openAll(AppDriver.startProgram(), "1003");
        hot(all);
        assertTrue(position(all, newer) < position(all, older));

        TextView zan = row(all, older).findViewById(R.id.zan_num);
        // Liking goes through the row's R.id.parse button; the counter reads "1" once the server
        // has answered.
        row(all, older).findViewById(R.id.parse).performClick();
        AppDriver.waitFor(() -> "1".contentEquals(zan.getText()));
        // Switching to R.id.book and back to hot reloads the list, so the new like count decides
        // the order.
        AppDriver.click(all.findViewById(R.id.book));
        AppDriver.waitFor(() -> !rows(all).isEmpty());
        hot(all);
        assertTrue(position(all, older) < position(all, newer));
    }

    @Test
    public void aChaptersScreenShowsThatChaptersComments() {
        Intent chapter = new Intent(AppDriver.startProgram(), ChapterCommentActivity.class)
                .putExtra("bid", "1001").putExtra("chapterid", "100102").putExtra("chapter_name", "第二章");
        ChapterCommentActivity screen = Robolectric.buildActivity(ChapterCommentActivity.class, chapter).setup().get();
        // Chapter 100102 shows its own comment, and a comment that is not of this chapter must not
        // appear.
        AppDriver.waitFor(() -> AppDriver.visibleTexts(screen).contains("剑灵老爷子说话好有意思，追了。"));
        assertFalse(AppDriver.visibleTexts(screen).contains("开篇很有感觉，断剑的设定太棒了！"));
    }

    @Test
    public void aChaptersNextPageOfCommentsIsAddedBelowTheFirst() {
        // Eleven comments are posted on chapter 100104, so the first page holds 10 and scrolling
        // to the last item loads the eleventh; the counts hold only if the chapter had none
        // before.
        for (int i = 0; i < 11; i++) {
            StubServer.postComment(StubServer.usercodes().get(0), "1001", "100104", "第四章评论 " + i);
        }
        Intent chapter = new Intent(AppDriver.startProgram(), ChapterCommentActivity.class)
                .putExtra("bid", "1001").putExtra("chapterid", "100104").putExtra("chapter_name", "第四章");
        ChapterCommentActivity screen = Robolectric.buildActivity(ChapterCommentActivity.class, chapter).setup().get();
        RecyclerView rv = screen.findViewById(R.id.recycler_allcomment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        AppDriver.waitFor(() -> adapter.getData().size() == 10);
        rv.scrollToPosition(adapter.getItemCount() - 1);
        AppDriver.waitFor(() -> adapter.getData().size() == 11);
    }

    @Test
    public void likeWithoutAUserOpensTheLogin() {
        // A bare Activity, with no startProgram before it, so no device is registered and the
        // usercode is empty.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(MyApplication.getUserEntity(from).usercode.isEmpty());
        Tools.openBroActivity(from, "comment/2001");
        AllCommentActivity all = AppDriver.follow(from, AllCommentActivity.class);
        AppDriver.waitFor(() -> !rows(all).isEmpty());
        rows(all).get(0).findViewById(R.id.parse).performClick();
        Intent login = shadowOf(all).getNextStartedActivity();
        // Only the part of go_url before '?' is compared, since the login address carries query
        // parameters.
        assertEquals(Constant.PHONE_LOGIN, login.getStringExtra("go_url").split("\\?")[0]);
    }

    private static AllCommentActivity openAll(Activity from, String bid) {
        Tools.openBroActivity(from, "comment/" + bid);
        AllCommentActivity all = AppDriver.follow(from, AllCommentActivity.class);
        AppDriver.waitFor(() -> !rows(all).isEmpty());
        return all;
    }

    private static void hot(AllCommentActivity all) {
        AppDriver.click(all.findViewById(R.id.cartoon));
        AppDriver.waitFor(() -> !rows(all).isEmpty());
    }

    /** The comment rows shown, top to bottom (the header excluded). */
    private static List<View> rows(AllCommentActivity all) {
        RecyclerView rv = all.findViewById(R.id.recycler_allcomment);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only children holding a like button count, which leaves out the header; children not
            // laid out on screen are not seen.
            if (rv.getChildAt(i).findViewById(R.id.parse) != null) rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    private static List<String> contents(AllCommentActivity all) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(all)) texts.add(((TextView) row.findViewById(R.id.content)).getText().toString());
        return texts;
    }

    private static int position(AllCommentActivity all, int commentId) {
        RecyclerView rv = all.findViewById(R.id.recycler_allcomment);
        return rv.getChildAdapterPosition(row(all, commentId));
    }

    private static View row(AllCommentActivity all, int commentId) {
        RecyclerView rv = all.findViewById(R.id.recycler_allcomment);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        for (View row : rows(all)) {
            // Subtracting the header count turns an adapter position into an index of the data
            // list.
            AllComment.ListBean bean = (AllComment.ListBean) adapter.getItem(rv.getChildAdapterPosition(row) - adapter.getHeaderLayoutCount());
            // Comment ids are compared as strings, because the bean keeps the id as text.
            if (bean.getComment_id().equals("" + commentId)) return row;
        }
        throw new AssertionError("no comment " + commentId + " in " + contents(all));
    }
}
