/*
 * configViews resolves bid from the extras, binds the views and list adapters, and subscribes to
 * two bus events. initData then rejects an empty bid and fires six presenter requests at once.
 * Each View callback stores its result in a field and fills its own section. showBook merges the
 * two book sources, so it can run whenever either one arrives, in any order. Shelf state comes
 * from the local database and is re-read on resume, while mBookEntity holds back reading, shelving
 * and downloading until getBookInfo has answered. initData relies on configViews having set bid.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.BookDetailDialog;
import com.syritix.dialog.DownloadDialog;
import com.syritix.dialog.DownloadDialogNotVip;
import com.syritix.entity.AuthorOtherBook;
import com.syritix.entity.BookComment;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.BookStatus;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.RecommendBook;
import com.syritix.entity.SendZanSuccess;
import com.syritix.entity.UserEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.event.Event;
import com.syritix.exception.MessageEntity;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.AuthorOtherBookAdapter;
import com.syritix.ui.adapter.BookDetailBottomAdapter;
import com.syritix.ui.adapter.BookDetailCommentAdapter;
import com.syritix.ui.adapter.BookDetailFirstAdapter;
import com.syritix.ui.adapter.BookDetailNoticeAdapter;
import com.syritix.ui.adapter.BookDetailSecondAdapter;
import com.syritix.ui.presenter.BookDetailPresenter;
import com.syritix.ui.view.BookDetailView;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Book detail page. Extras: "bid", or "book_detail_url" (a books/&lt;bid&gt; url) with an optional "push".
 * Shows the book (startread.do + clientGetBookInfo), the reader's status, notices and comments,
 * the author's other books and recommendations; adds to the shelf, downloads, and opens the reader.
 * Started for result (100) by the reader: "read" then returns to it (RESULT_OK, extra "inShelf").
 */
public class BookDeatailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailView.View, View.OnClickListener {

    /**
     * Digits-only id taken from the "bid" extra, or parsed from the url; it is "" when neither
     * gives one. Several paths parse it as an int.
     */
    private String bid;
    /**
     * Set only by GetBookInfoSuccess and null until then; read, addToShelf and download do nothing
     * useful while it is null.
     */
    private BookEntity mBookEntity;
    /**
     * Set by clientGetBookInfoSuccess; it takes precedence over mBookEntity for author, cover and
     * intro in showBook.
     */
    private ClientBookInfo mClientBookInfo;
    /**
     * Supplies the server's last-read chapter for read() and the last-updated chapter title.
     */
    private BookStatus mBookStatus;
    /**
     * Chapter index from GetBookInfoSuccess, 0 until then; it is read()'s last fallback.
     */
    private int mFirstChapterId;
    /**
     * Mirrors whether a local shelf row exists; it is updated only by refreshShelfState.
     */
    private boolean mInShelf;
    /**
     * Toggles the intro between 3 lines and unlimited lines.
     */
    private boolean mIntroOpen;

    private ImageView mCover;
    private TextView mTitle, mBookName, mAuthor, mInfo, mIntro, mLastChapter, mAddShelf, mCommentEmpty;
    private RecyclerView mShowSection, mActionSection;
    private View mNoticeBlock, mAuthorBlock, mRecommendBlock;

    private BookDetailFirstAdapter mFirstAdapter;
    private BookDetailNoticeAdapter mNoticeAdapter;
    private BookDetailCommentAdapter mCommentAdapter;
    private AuthorOtherBookAdapter mAuthorAdapter;
    private BookDetailBottomAdapter mRecommendAdapter;

    /**
     * Holds the bus subscriptions so onDestroy can dispose them and callbacks stop reaching a
     * destroyed page.
     */
    private final CompositeDisposable mEvents = new CompositeDisposable();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected BookDetailPresenter initPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void configViews() {
        // A non-empty "bid" extra wins; the url is consulted only when it is missing or empty.
        bid = getIntent().getStringExtra("bid");
        if (TextUtils.isEmpty(bid)) {
            bid = bidFromUrl(getIntent().getStringExtra("book_detail_url"));
        }
        String push = getIntent().getStringExtra("push");
        // Example: push "x#landmine=abc" logs the point "devicePush_click_6_abc", the text after
        // the marker.
        if (push != null && push.contains("#landmine=")) {
            EventTool.pointCount("devicePush_click_6_" + push.substring(push.indexOf("#landmine=") + "#landmine=".length()));
        }

        mTitle = findViewById(R.id.detail_title);
        mCover = findViewById(R.id.detail_cover);
        mBookName = findViewById(R.id.detail_book_name);
        mAuthor = findViewById(R.id.detail_author);
        mInfo = findViewById(R.id.detail_info);
        mIntro = findViewById(R.id.detail_intro);
        mLastChapter = findViewById(R.id.detail_last_chapter);
        mAddShelf = findViewById(R.id.detail_add_shelf);
        mCommentEmpty = findViewById(R.id.detail_comment_empty);
        mShowSection = findViewById(R.id.detail_show_section);
        mActionSection = findViewById(R.id.detail_action_section);
        mNoticeBlock = findViewById(R.id.detail_notice_block);
        mAuthorBlock = findViewById(R.id.detail_author_block);
        mRecommendBlock = findViewById(R.id.detail_recommend_block);

        mFirstAdapter = new BookDetailFirstAdapter(this, new ArrayList<>());
        // Starts with one column; clientGetBookInfoSuccess replaces the manager with one column
        // per item.
        mShowSection.setLayoutManager(new GridLayoutManager(this, 1));
        mShowSection.setAdapter(mFirstAdapter);

        // No adapter here: clientGetBookInfoSuccess builds the action adapter once the actions are
        // known.
        mActionSection.setLayoutManager(new GridLayoutManager(this, 4));

        RecyclerView noticeList = findViewById(R.id.detail_notice_list);
        noticeList.setLayoutManager(new LinearLayoutManager(this));
        noticeList.setNestedScrollingEnabled(false);
        mNoticeAdapter = new BookDetailNoticeAdapter(this, new ArrayList<>());
        noticeList.setAdapter(mNoticeAdapter);

        RecyclerView commentList = findViewById(R.id.detail_comment_list);
        commentList.setLayoutManager(new LinearLayoutManager(this));
        commentList.setNestedScrollingEnabled(false);
        mCommentAdapter = new BookDetailCommentAdapter(this, new ArrayList<>());
        commentList.setAdapter(mCommentAdapter);

        RecyclerView authorList = findViewById(R.id.detail_author_books);
        authorList.setLayoutManager(new LinearLayoutManager(this));
        authorList.setNestedScrollingEnabled(false);
        mAuthorAdapter = new AuthorOtherBookAdapter(this, new ArrayList<>());
        authorList.setAdapter(mAuthorAdapter);

        RecyclerView recommendList = findViewById(R.id.detail_recommend);
        // Recommendations are laid out three per row.
        recommendList.setLayoutManager(new GridLayoutManager(this, 3));
        recommendList.setNestedScrollingEnabled(false);
        mRecommendAdapter = new BookDetailBottomAdapter(this, new ArrayList<>());
        recommendList.setAdapter(mRecommendAdapter);

        // Every clickable view shares onClick, which dispatches by view id.
        findViewById(R.id.detail_back).setOnClickListener(this);
        mAuthor.setOnClickListener(this);
        mIntro.setOnClickListener(this);
        mAddShelf.setOnClickListener(this);
        findViewById(R.id.detail_read).setOnClickListener(this);
        findViewById(R.id.detail_download).setOnClickListener(this);
        findViewById(R.id.detail_comment_all).setOnClickListener(this);
        findViewById(R.id.detail_comment_write).setOnClickListener(this);

        // A successful zan or a new comment reloads the comments with the same arguments initData
        // uses.
        mEvents.add(RxBus.getInstance().toObservable(Event.BookDetailZanSuccess.class)
                .subscribe(e -> mPresenter.clientGetBookComment(bid, true), Throwable::printStackTrace));
        mEvents.add(RxBus.getInstance().toObservable(Event.CommentSuccess.class)
                .subscribe(e -> mPresenter.clientGetBookComment(bid, true), Throwable::printStackTrace));
    }

    @Override
    protected void initData() {
        // Covers a missing extra and a url without books/<digits>: the page closes before any
        // request is made.
        if (TextUtils.isEmpty(bid)) {
            MyToast.showShortToast(this, getString(R.string.api_data_error_msg));
            finish();
            return;
        }
        // Sets the shelf label from the database before any network reply.
        refreshShelfState();
        // The loading view stays until GetBookInfoSuccess or dissmissLoading calls
        // showContextView; the other callbacks do not hide it.
        showLoadView(0);
        // The six requests are not chained, so their callbacks can arrive in any order.
        mPresenter.getBookInfo(bid, false);
        mPresenter.clientGetBookInfo(bid, false);
        mPresenter.clientGetBookStatus(bid);
        mPresenter.clientGetBookComment(bid, true);
        mPresenter.clientGetAuthorOtherBook(bid);
        mPresenter.clientGetRecommendBook(bid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the shelf row so the label follows changes made while the page was hidden; an
        // empty bid means the page is already finishing.
        if (!TextUtils.isEmpty(bid)) {
            refreshShelfState();
        }
    }

    @Override
    protected void onDestroy() {
        mEvents.dispose();
        super.onDestroy();
    }

    /**
     * Example: "m/books/123?a=1" gives "123", the first match. A null url, or one with no
     * books/<digits>, gives "".
     */
    private static String bidFromUrl(String url) {
        if (url == null) return "";
        Matcher matcher = Pattern.compile("books/([0-9]+)").matcher(url);
        return matcher.find() ? matcher.group(1) : "";
    }

    /**
     * Logged in means there is a stored user with a non-empty usercode.
     */
    private static boolean isLogin() {
        UserEntity user = MyApplication.getUserEntity(MyApplication.getMyApplication());
        return user != null && !TextUtils.isEmpty(user.usercode);
    }

    /**
     * A non-numeric bid is caught and reported as no row, so the book counts as not shelved. Only
     * the first matching row is used.
     */
    private BookShelf shelfRow() {
        try {
            List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bid));
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private void refreshShelfState() {
        mInShelf = shelfRow() != null;
        mAddShelf.setText(mInShelf ? R.string.detail_in_shelf : R.string.detail_add_shelf);
    }

    /**
     * Prefers the name from getBookInfo, then the client info's catename, then "".
     */
    private String bookName() {
        if (mBookEntity != null && mBookEntity.getData() != null && mBookEntity.getData().getName() != null) {
            return mBookEntity.getData().getName();
        }
        return mClientBookInfo == null || mClientBookInfo.getCatename() == null ? "" : mClientBookInfo.getCatename();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.detail_back) {
            finish();
        } else if (id == R.id.detail_intro) {
            mIntroOpen = !mIntroOpen;
            // Example: the first tap shows the whole intro, the second tap cuts it back to 3
            // lines.
            mIntro.setMaxLines(mIntroOpen ? Integer.MAX_VALUE : 3);
        } else if (id == R.id.detail_author) {
            Intent intent = new Intent(this, AuthorActivity.class);
            intent.putExtra("bid", bid);
            startActivity(intent);
        } else if (id == R.id.detail_add_shelf) {
            addToShelf();
        } else if (id == R.id.detail_read) {
            read();
        } else if (id == R.id.detail_download) {
            // A logged-in tap before the book has loaded does nothing. Otherwise the order
            // request's callbacks, getBookOrderSucess and getBookOrderErro, both hide the loading
            // view.
            if (!isLogin()) {
                Tools.openBroActivity(this, Constant.PHONE_LOGIN);
            } else if (mBookEntity != null) {
                showLoadView(0);
                mPresenter.getOrderInfo(bid);
            }
        } else if (id == R.id.detail_comment_all) {
            Intent intent = new Intent(this, AllCommentActivity.class);
            intent.putExtra("bid", bid);
            intent.putExtra("bookname", bookName());
            startActivity(intent);
        } else if (id == R.id.detail_comment_write) {
            if (isLogin()) {
                Intent intent = new Intent(this, GoCommentActivity.class);
                intent.putExtra("bid", bid);
                intent.putExtra("bookname", bookName());
                startActivity(intent);
            } else {
                Tools.openBroActivity(this, Constant.PHONE_LOGIN);
            }
        }
    }

    /**
     * Order: the local row is inserted first, then the chapter list is downloaded; the cloud copy
     * is made only when logged in. refreshShelfState afterwards flips the label and mInShelf.
     */
    private void addToShelf() {
        if (mInShelf) {
            MyToast.showShortToast(this, getString(R.string.book_detail_collcetioned));
            return;
        }
        if (mBookEntity == null || mBookEntity.getData() == null) {
            MyToast.showShortToast(this, getString(R.string.api_internet_error_msg));
            return;
        }
        DbSeeionHelper.getInstance().insertBookShelfToDB(mBookEntity);
        mPresenter.downloadChpList(bid);
        if (isLogin()) {
            mPresenter.getCollcetion(bid);
            mPresenter.cloudAddBook(Integer.parseInt(bid));
        }
        refreshShelfState();
        MyToast.showShortToast(this, getString(R.string.detail_add_shelf_success));
    }

    /** Reads from the shelf's saved chapter, else the last one read on the server, else the first chapter. */
    private void read() {
        // When opened for a result, tapping read only returns to the caller with the shelf flag
        // and does not start the reader.
        if (getCallingActivity() != null) {
            Intent result = new Intent();
            result.putExtra("inShelf", mInShelf);
            setResult(RESULT_OK, result);
            finish();
            return;
        }
        if (mBookEntity == null || mBookEntity.getData() == null) {
            MyToast.showShortToast(this, getString(R.string.api_internet_error_msg));
            return;
        }
        BookShelf shelf = shelfRow();
        int chapterId = mFirstChapterId;
        // Example: shelf chapter 12 gives 12. Shelf chapter 0 with a server last-read of 30 gives
        // 30. With both 0, mFirstChapterId is used.
        if (shelf != null && shelf.getChapterid() > 0) {
            chapterId = shelf.getChapterid();
        } else if (mBookStatus != null && mBookStatus.getLastreadchpid() > 0) {
            chapterId = mBookStatus.getLastreadchpid();
        }
        BookEntity.DataBean data = mBookEntity.getData();
        ReadActivity.startActivity(this, bid, String.valueOf(chapterId), mInShelf, data.getDftCover(), data.getSource(), data.getName());
    }

    /**
     * Fields that are null in both sources leave the view's current text, so a later call never
     * blanks what an earlier one filled.
     */
    private void showBook() {
        BookEntity.DataBean data = mBookEntity == null ? null : mBookEntity.getData();
        ClientBookInfo info = mClientBookInfo;
        String name = bookName();
        mTitle.setText(Tools.convertToCurrentLanguage(name));
        mBookName.setText(Tools.convertToCurrentLanguage(name));
        String author = info != null && info.getAuthor() != null ? info.getAuthor() : data != null ? data.getAuthor() : null;
        if (author != null) {
            mAuthor.setText(Tools.convertToCurrentLanguage(author));
        }
        String cover = info != null && !TextUtils.isEmpty(info.getCover()) ? info.getCover() : data != null ? data.getImageUrl() : null;
        if (!TextUtils.isEmpty(cover)) {
            GlideUtils.getInstance().loadImage(cover, mCover);
        }
        String intro = info != null && info.getIntro() != null ? info.getIntro() : data != null ? data.getInformation() : null;
        if (intro != null) {
            mIntro.setText(Tools.convertToCurrentLanguage(intro));
        }
        if (info != null) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(info.getClassname())) sb.append(info.getClassname());
            // Parts are joined with " · ". Example: classname "A", lzinfo "B" and charnum "10"
            // give "A · B · " followed by detail_charnum formatted with 10.
            if (!TextUtils.isEmpty(info.getLzinfo())) sb.append(sb.length() > 0 ? " · " : "").append(info.getLzinfo());
            if (!TextUtils.isEmpty(info.getCharnum())) sb.append(sb.length() > 0 ? " · " : "").append(getString(R.string.detail_charnum, info.getCharnum()));
            mInfo.setText(Tools.convertToCurrentLanguage(sb.toString()));
        } else if (data != null && data.getCategoryName() != null) {
            mInfo.setText(Tools.convertToCurrentLanguage(data.getCategoryName()));
        }
    }

    @Override
    public void GetBookInfoSuccess(BookEntity bookInfo, int chapterIndex) {
        // Hides loading before the null check, so an empty reply does not leave the page stuck on
        // the loading view.
        showContextView();
        if (bookInfo == null || bookInfo.getData() == null) return;
        mBookEntity = bookInfo;
        // The entity's ID is taken from bid; shelf inserts and chapter saves use this entity.
        mBookEntity.getData().ID = Integer.parseInt(bid);
        // chapterIndex becomes read()'s fallback chapter and is also the chapter fetched just
        // below.
        mFirstChapterId = chapterIndex;
        showBook();
        // fetch the first chapter ahead so that the reader opens at once
        mPresenter.downloadchapterlist(bid, String.valueOf(chapterIndex));
    }

    @Override
    public void downloadchapterlistSuccess(ChapterEntity chapter, MessageEntity message) {
        if (chapter == null || mBookEntity == null) return;
        // ID is copied from Chapter_ID before the file is saved. The database row is written only
        // when saveChapterFile returns non-null.
        chapter.ID = chapter.Chapter_ID;
        if (Tools.saveChapterFile(mBookEntity, chapter) != null) {
            DbSeeionHelper.getInstance().insertChapterEntityToDB(chapter);
        }
    }

    @Override
    public void collectionResult(boolean isCollection, String message) {
        // Only a failure that carries a message is shown; success is silent.
        if (!isCollection && !TextUtils.isEmpty(message)) {
            MyToast.showShortToast(this, message);
        }
    }

    @Override
    public void sendZanSuccess(SendZanSuccess sendZanSuccess) {
        MyToast.showShortToast(this, getString(R.string.detail_send_success));
        // Reloads the client info with refresh set, which rebuilds the show and action sections.
        mPresenter.clientGetBookInfo(bid, true);
    }

    @Override
    public void sendZanError() {
        MyToast.showShortToast(this, getString(R.string.detail_send_failed));
    }

    @Override
    public void getBookOrderSucess(BookOrderEntity bookOrderEntity) {
        showContextView();
        // The dialog's callbacks toggle the page's loading view while it works.
        DownloadDialogNotVip dialog = new DownloadDialogNotVip(this, R.style.dialog, bookOrderEntity, mBookEntity,
                new DownloadDialog.CallBack() {
                    @Override
                    public void showLoadding() {
                        showLoadView(0);
                    }

                    @Override
                    public void dissmissLoadding() {
                        showContextView();
                    }
                });
        dialog.show();
    }

    @Override
    public void getBookOrderErro() {
        showContextView();
        MyToast.showShortToast(this, getString(R.string.api_internet_error_msg));
    }

    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void clientGetBookInfoSuccess(ClientBookInfo clientBookInfo) {
        if (clientBookInfo == null) return;
        mClientBookInfo = clientBookInfo;
        showBook();
        List<ClientBookInfo.ShowSectionBean> show = clientBookInfo.getShow_section();
        if (show != null && !show.isEmpty()) {
            // Example: 3 show items give a 3-column grid, so they all sit in one row.
            mShowSection.setLayoutManager(new GridLayoutManager(this, show.size()));
            mFirstAdapter.setData(show);
            mShowSection.setVisibility(View.VISIBLE);
        } else {
            mShowSection.setVisibility(View.GONE);
        }
        List<ClientBookInfo.ActionSectionBean> actions = clientBookInfo.getAction_section();
        if (actions != null && !actions.isEmpty()) {
            mActionSection.setLayoutManager(new GridLayoutManager(this, actions.size()));
            // A new adapter is made on each reply; its clicks go to onAction.
            BookDetailSecondAdapter actionAdapter = new BookDetailSecondAdapter(this, actions);
            actionAdapter.setClickListener(this::onAction);
            mActionSection.setAdapter(actionAdapter);
            mActionSection.setVisibility(View.VISIBLE);
        } else {
            mActionSection.setVisibility(View.GONE);
        }
    }

    /** "window" actions open the tip / red-ticket / share dialog ("sendzan" sends a flower), others open their target page. */
    private void onAction(String action, String target, String flag, String title) {
        // Window actions need login. sendzan sends at once with the target and "1". Other flags
        // wait until client info has loaded. Non-window actions open their target only when it is
        // non-empty.
        if ("window".equals(action)) {
            if (!isLogin()) {
                Tools.openBroActivity(this, Constant.PHONE_LOGIN);
            } else if ("sendzan".equals(flag)) {
                mPresenter.sendZan(bid, target, "1");
            } else if (mClientBookInfo != null) {
                new BookDetailDialog(this, R.style.dialog, bid, mClientBookInfo, flag, title, new BookDetailDialog.CallBack() {
                    @Override
                    public void showLoadding() {
                        showLoadView(0);
                    }

                    @Override
                    public void dissmissLoadding() {
                        showContextView();
                    }
                }).show();
            }
        } else if (!TextUtils.isEmpty(target)) {
            Tools.openBroActivity(this, target);
        }
    }

    @Override
    public void clientGetBookStatusSuccess(BookStatus bookStatus) {
        if (bookStatus == null) return;
        mBookStatus = bookStatus;
        // The last-chapter line is shown only when a title exists; this method never hides it
        // again.
        if (!TextUtils.isEmpty(bookStatus.getLastupdatechptitle())) {
            mLastChapter.setVisibility(View.VISIBLE);
            mLastChapter.setText(getString(R.string.detail_last_chapter,
                    Tools.convertToCurrentLanguage(bookStatus.getLastupdatechptitle())));
        }
    }

    @Override
    public void clientGetBookCommentSuccess(BookComment bookComment) {
        // Replies are copied into new lists, so a null reply or null data yields empty lists: the
        // notice block is hidden and the empty-comment label is shown.
        List<BookComment.CommentListBean> comments = new ArrayList<>();
        List<BookComment.GonggaoListBean> notices = new ArrayList<>();
        if (bookComment != null && bookComment.getData() != null) {
            if (bookComment.getData().getComment_list() != null) {
                comments.addAll(bookComment.getData().getComment_list());
            }
            if (bookComment.getData().getGonggao_list() != null) {
                notices.addAll(bookComment.getData().getGonggao_list());
            }
        }
        mNoticeAdapter.setData(notices);
        mNoticeBlock.setVisibility(notices.isEmpty() ? View.GONE : View.VISIBLE);
        mCommentAdapter.setData(comments);
        mCommentEmpty.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void clientGetRecommendSuccess(RecommendBook bookInfo) {
        // An empty or failed list hides the whole block rather than showing an empty section.
        if (bookInfo == null || bookInfo.getData() == null || bookInfo.getData().isEmpty()) {
            mRecommendBlock.setVisibility(View.GONE);
            return;
        }
        mRecommendAdapter.setData(bookInfo.getData());
        mRecommendBlock.setVisibility(View.VISIBLE);
    }

    @Override
    public void clientGetAuthorOtherBookSuccess(AuthorOtherBook bookInfo) {
        // An empty or failed list hides the author block.
        if (bookInfo == null || bookInfo.getData() == null || bookInfo.getData().isEmpty()) {
            mAuthorBlock.setVisibility(View.GONE);
            return;
        }
        mAuthorAdapter.setData(bookInfo.getData());
        mAuthorBlock.setVisibility(View.VISIBLE);
    }
}
