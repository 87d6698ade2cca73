/*
 * Reading screen for one book, identified by bid. The intent extras fill bid, chapter id, title,
 * author and cover before setup, and initData then asks the presenter for the class id, the book
 * info and the bookmarks. The class-id callback, or dissmissLoading, opens the catalog once:
 * chapters come from the local database first, then from the server, and openBook picks the
 * starting chapter and page from the requested chapter id or the shelf record. PageLoader and
 * PageView draw and page through the text. Package-visible fields and methods are shared with
 * ReadActivityPageListener and ReadActivityMoreMenuListener. A temporary shelf record keeps the
 * book until the user decides whether to favorite it when leaving. Progress and reading time are
 * saved on pause, and ads or rewarded videos can unlock chapters.
 */
package com.syritix.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;
import com.mopub.mobileads.MoPubView;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.AutoReadSettingDialog;
import com.syritix.dialog.BookDetailDialog;
import com.syritix.dialog.BookDetailDialogWithNoGlod;
import com.syritix.dialog.DownloadDialog;
import com.syritix.dialog.DownloadDialogNotVip;
import com.syritix.dialog.ReadSettingTopMoreMenu;
import com.syritix.dialog.ReaderRewardDialog;
import com.syritix.dialog.ReaderViewAddShelfDialog;
import com.syritix.dialog.SpeechDialog;
import com.syritix.dialog.SpeechResourceDownload;
import com.syritix.dialog.SpeechTimeSettingDialog;
import com.syritix.dialog.SpeechVipDialog;
import com.syritix.download.DownLoadService;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.DownloadEntity;
import com.syritix.entity.UserEntity;
import com.syritix.entity.db.BookBean;
import com.syritix.entity.db.BookMark;
import com.syritix.entity.db.BookShelf;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.AdtipDialog;
import com.syritix.ui.adapter.CategoryAdapter;
import com.syritix.ui.adapter.PageStyleAdapter;
import com.syritix.ui.adapter.ShuQianAdapter;
import com.syritix.ui.presenter.ReadPresenter;
import com.syritix.ui.view.ReadView;
import com.syritix.ui.widght.ChapterAdDialog;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.ui.widght.page.PageStyle;
import com.syritix.ui.widght.page.PageView;
import com.syritix.ui.widght.page.TxtPage;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.ReadSettingManager;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;
import com.syritix.utils.SpeechDownloadUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 阅读页
 */
public class ReadActivity extends BaseActivity<ReadPresenter> implements ReadView.View {

    /**
     * Extra keys written by start and read back in onCreate.
     */
    private static final String EXTRA_BID = "bid";
    private static final String EXTRA_CHAPTER_ID = "chapter_id";
    private static final String EXTRA_COVER = "cover";
    private static final String EXTRA_BOOK_NAME = "book_name";
    private static final String EXTRA_AUTHOR = "author";
    /**
     * The only message mHandler acts on: it redraws the catalog list.
     */
    private static final int MSG_REFRESH_CATEGORY = 1;

    // 目录倒序
    private static boolean sReverseLayout;

    /**
     * inShelf and source are dropped, and the author is passed as an empty string.
     */
    public static void startActivity(Context context, String bid, String chapterId, boolean inShelf,
                                     String cover, String source, String bookName) {
        start(context, bid, chapterId, cover, bookName, "");
    }

    /**
     * Note the different argument order: name comes before author, and the chapter id comes after
     * them.
     */
    public static void startActivity(Context context, String bid, String name, String author, String chpId,
                                     boolean inShelf, String cover, String source) {
        start(context, bid, chpId, cover, name, author);
    }

    // 是否收藏以书架数据库为准 (inShelf/source 不再单独保存)
    private static void start(Context context, String bid, String chapterId, String cover,
                              String bookName, String author) {
        Intent intent = new Intent(context, ReadActivity.class);
        intent.putExtra(EXTRA_BID, bid);
        intent.putExtra(EXTRA_CHAPTER_ID, chapterId);
        intent.putExtra(EXTRA_COVER, cover);
        intent.putExtra(EXTRA_BOOK_NAME, bookName);
        intent.putExtra(EXTRA_AUTHOR, author);
        // A non-Activity context, such as a service or the application, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Static, so the catalog order set in one reader carries over to later readers in the same
     * process.
     */
    public static boolean isReverselayout() {
        return sReverseLayout;
    }

    // ---- used by ReadActivityMoreMenuListener / ReadActivityPageListener ----
    // BaseActivity.mPresenter 是 protected, 同包的闭包类访问不到, 这里以包可见字段持有同一个对象
    ReadPresenter mPresenter;
    PageLoader mPageLoader;
    PageView mPvPage;
    CategoryAdapter mCategoryAdapter;
    ReadSettingTopMoreMenu settingtopMoreMenu;
    AdtipDialog adtipDialog;
    ChapterAdDialog chapterAdDialog;
    SeekBar mSbChapterProgress;
    TextView mTvNightMode;
    TextView mTvPageTip;
    ViewGroup adViewGroup;
    ViewGroup adViewZhanwei;
    Map<String, View> maps = new HashMap<>();
    Map<String, View> chayemap = new HashMap<>();
    /**
     * Runs on the main thread. Any message is consumed, and the handler also carries the delayed
     * bookmark reload, which onDestroy removes.
     */
    Handler mHandler = new Handler(Looper.getMainLooper(), msg -> {
        if (msg.what == MSG_REFRESH_CATEGORY && mCategoryAdapter != null) {
            mCategoryAdapter.notifyDataSetChanged();
        }
        return true;
    });
    BookEntity mBookEntity;
    /**
     * Never null. A non-numeric bid parses to 0 through parseInt, and getShelf treats 0 as "no
     * shelf".
     */
    String bid = "";
    String classId = "";
    String btn_link_url = "";
    String link_url = "";
    /**
     * True only when the book was on the shelf at open time, came back from request 100, or was
     * added in the back dialog. The temporary record inserted by GetBookInfoSuccess does not set
     * it.
     */
    boolean is_favorite;
    /**
     * Set back to true whenever a chapter is unlocked by video or ads are removed, and mirrored
     * into PageView.setCanTrun.
     */
    boolean canTurn = true;
    boolean isFirst = true;
    boolean subscribe;
    boolean isRestart;
    boolean isInfial;
    boolean isNightMode;
    boolean videoClick = true;
    /**
     * Recomputed from the download table in onResume and set to true when a download is queued
     * here.
     */
    boolean isDownLoading;
    int chapterCount;
    int chapterpagenum;
    int chapterposTemp = -1;
    int count;
    int currentChapterNum;
    long requestadtime;
    long startTime;
    long endTime;
    long lastTime;
    long firstTime;

    private String mChapterId;
    private String mBookName;
    private String mAuthor;
    private String mCover;
    private ReadActivityPageListener mPageListener;
    private DrawerLayout mDlSlide;
    private View mTopMenu;
    private View mBottomMenu;
    private TextView mTvTitle;
    private TextView mTvChapterComment;
    private TextView mTvTabCategory;
    private TextView mTvTabMark;
    private TextView mTvSort;
    private TextView mTvMarkEmpty;
    private View mDrawer;
    private RecyclerView mRvCategory;
    private RecyclerView mRvMark;
    private LinearLayoutManager mCategoryManager;
    private ShuQianAdapter mMarkAdapter;
    private final List<BookMark> mBookMarks = new ArrayList<>();
    private PageStyleAdapter mPageStyleAdapter;
    private ViewGroup mBannerGroup;
    private View mBannerZhezhao;
    private MoPubView mBannerView;
    private AutoReadSettingDialog mAutoReadDialog;
    private SpeechDialog mSpeechDialog;
    /**
     * Which drawer tab is showing; the empty-bookmark text appears only on the bookmark tab.
     */
    private boolean isMarkTab;
    /**
     * Makes loadCatalog run once, although two callbacks call it.
     */
    private boolean isCatalogRequested;
    /**
     * Holds the RxBus and network subscriptions, all disposed in onDestroy.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, so bid and the title are already set if the base
        // class builds the views during that call.
        Intent intent = getIntent();
        // A null bid becomes an empty string.
        bid = intent.getStringExtra(EXTRA_BID) == null ? "" : intent.getStringExtra(EXTRA_BID);
        mChapterId = intent.getStringExtra(EXTRA_CHAPTER_ID);
        mBookName = intent.getStringExtra(EXTRA_BOOK_NAME);
        mAuthor = intent.getStringExtra(EXTRA_AUTHOR);
        mCover = intent.getStringExtra(EXTRA_COVER);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_read;
    }

    @Override
    protected ReadPresenter initPresenter() {
        mPresenter = new ReadPresenter();
        return mPresenter;
    }

    @Override
    protected void configViews() {
        mDlSlide = getView(R.id.read_dl_slide);
        mPvPage = getView(R.id.read_pv_page);
        mTopMenu = getView(R.id.read_ll_top_menu);
        mBottomMenu = getView(R.id.read_ll_bottom_menu);
        mTvTitle = getView(R.id.read_tv_title);
        mTvChapterComment = getView(R.id.read_tv_chapter_comment);
        mTvPageTip = getView(R.id.read_tv_page_tip);
        mSbChapterProgress = getView(R.id.read_sb_chapter_progress);
        mTvNightMode = getView(R.id.read_tv_night_mode);
        adViewGroup = getView(R.id.read_ad_view_group);
        adViewZhanwei = getView(R.id.read_ad_zhanwei);
        mBannerGroup = getView(R.id.read_banner_group);
        mBannerZhezhao = getView(R.id.read_banner_zhezhao);
        mDrawer = getView(R.id.read_ll_drawer);
        mTvTabCategory = getView(R.id.read_tv_tab_category);
        mTvTabMark = getView(R.id.read_tv_tab_mark);
        mTvSort = getView(R.id.read_tv_category_sort);
        mTvMarkEmpty = getView(R.id.read_tv_mark_empty);
        mRvCategory = getView(R.id.read_rv_category);
        mRvMark = getView(R.id.read_rv_mark);

        mTvTitle.setText(mBookName);
        // The drawer cannot be swiped open; only openCategory opens it.
        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mPageLoader = mPvPage.getPageLoader(bid);
        mPageListener = new ReadActivityPageListener(this);
        mPageLoader.setOnPageChangeListener(mPageListener);
        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                // Returns true only when no menu is open and neither auto reading nor speech is
                // running. Otherwise the tap closes the menu or opens the matching settings
                // dialog.
                if (mTopMenu.getVisibility() == View.VISIBLE) {
                    toggleMenu(false);
                    return false;
                }
                if (mPageLoader.getIsRunning()) {
                    if (mPageLoader.isSpeaking()) {
                        showSpeechDialog();
                    } else {
                        showAutoReadDialog();
                    }
                    return false;
                }
                return true;
            }

            @Override
            public void center() {
                toggleMenu(true);
            }
        });

        // 目录
        mCategoryAdapter = new CategoryAdapter(new ArrayList<>(), this);
        mCategoryManager = new LinearLayoutManager(this);
        mCategoryManager.setReverseLayout(sReverseLayout);
        mRvCategory.setLayoutManager(mCategoryManager);
        mRvCategory.setAdapter(mCategoryAdapter);
        // The adapter position is the chapter index in either sort order, because reverse layout
        // only flips how the rows are drawn.
        mCategoryAdapter.setItemClickListener(position -> {
            mDlSlide.closeDrawer(GravityCompat.START);
            mPageLoader.skipToChapter(position, 0);
        });
        mTvSort.setText(sReverseLayout ? R.string.read_sort_asc : R.string.read_sort_desc);
        mTvSort.setOnClickListener(v -> {
            // Flips the static flag, so the new order also applies to readers opened later.
            sReverseLayout = !sReverseLayout;
            mCategoryManager.setReverseLayout(sReverseLayout);
            mTvSort.setText(sReverseLayout ? R.string.read_sort_asc : R.string.read_sort_desc);
            mCategoryAdapter.notifyDataSetChanged();
        });

        // 书签
        mMarkAdapter = new ShuQianAdapter(this, mBookMarks);
        mRvMark.setLayoutManager(new LinearLayoutManager(this));
        mRvMark.setAdapter(mMarkAdapter);
        mMarkAdapter.setItemClickListener(new ShuQianAdapter.ItemClickListener() {
            @Override
            public void click(int id, int pos, float progress) {
                mDlSlide.closeDrawer(GravityCompat.START);
                // A bookmark stores the chapter id as an int, and its string form is looked up in
                // the current list. A chapter missing from the list makes the click do nothing
                // beyond closing the drawer.
                int chapterPos = findChapterPos(id + "");
                if (chapterPos >= 0) {
                    mPageLoader.skipToChapter(chapterPos, pos);
                }
            }

            @Override
            public void delete(Long id) {
                // Breaks right after removing an item, so the for-each loop never continues over
                // the changed list.
                for (BookMark mark : mBookMarks) {
                    if (id != null && id.equals(mark.getId())) {
                        DbSeeionHelper.getInstance().deleteMark(mark.getBookid(), mark.getChapterid(), mark.getPos());
                        mBookMarks.remove(mark);
                        showMarks();
                        break;
                    }
                }
            }
        });
        mTvTabCategory.setOnClickListener(v -> switchDrawerTab(false));
        mTvTabMark.setOnClickListener(v -> switchDrawerTab(true));

        // 背景
        RecyclerView rvPageStyle = getView(R.id.read_rv_page_style);
        rvPageStyle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mPageStyleAdapter = new PageStyleAdapter();
        rvPageStyle.setAdapter(mPageStyleAdapter);
        List<Drawable> styles = new ArrayList<>();
        for (PageStyle style : PageStyle.values()) {
            // Night is left out of the picker because it has its own toggle.
            if (style != PageStyle.NIGHT) {
                styles.add(new ColorDrawable(ContextCompat.getColor(this, style.getBgColor())));
            }
        }
        mPageStyleAdapter.refreshItems(styles);
        mPageStyleAdapter.setPageStyleChecked(ReadSettingManager.getInstance().getPageStyle());
        mPageStyleAdapter.setOnItemClickListener((view, pos) -> changePageStyle(PageStyle.values()[pos]));

        // 菜单
        getView(R.id.read_tv_back).setOnClickListener(v -> onBackPressed());
        getView(R.id.read_tv_more).setOnClickListener(this::showTopMoreMenu);
        mTvChapterComment.setOnClickListener(v -> openChapterComments());
        getView(R.id.read_tv_pre_chapter).setOnClickListener(v -> mPageLoader.skipPreChapter());
        getView(R.id.read_tv_next_chapter).setOnClickListener(v -> mPageLoader.skipNextChapter());
        getView(R.id.read_tv_category).setOnClickListener(v -> openCategory());
        getView(R.id.read_tv_auto_read).setOnClickListener(v -> startAutoRead());
        getView(R.id.read_tv_speech).setOnClickListener(v -> listen());
        getView(R.id.read_tv_setting).setOnClickListener(v -> mPageListener.moreSet());
        // Steps of 2 points; changeTextSize keeps the result between 12 and 40.
        getView(R.id.read_tv_font_minus).setOnClickListener(v -> changeTextSize(-2));
        getView(R.id.read_tv_font_plus).setOnClickListener(v -> changeTextSize(2));
        mTvNightMode.setOnClickListener(v -> {
            // The night setting is both saved and applied, so it survives into the next session.
            isNightMode = !isNightMode;
            ReadSettingManager.getInstance().setNightMode(isNightMode);
            mPageLoader.setNightMode(isNightMode);
        });
        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    // Shown 1-based: progress 4 on a bar with max 19 reads "5/20".
                    mTvPageTip.setText((progress + 1) + "/" + (seekBar.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTvPageTip.setVisibility(View.GONE);
                // Jumps only when the thumb is released; dragging only updates the tip.
                mPageLoader.skipToPage(seekBar.getProgress());
            }
        });
    }

    @Override
    protected void initData() {
        // Favorite status is fixed at open time from the shelf table, before any temporary record
        // is inserted.
        List<BookShelf> shelf = getShelf();
        is_favorite = shelf != null && !shelf.isEmpty();
        // firstTime keeps the open time, while startTime is reset on each resume and pause to
        // measure reading time.
        startTime = System.currentTimeMillis();
        firstTime = startTime;
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        chapterAdDialog = new ChapterAdDialog(this);
        mPageListener.closeNight();
        hideSystemBar();

        // The catalog is not requested here; getClassIdSuccess starts it after the class id is
        // known.
        mPresenter.getclassId(bid);
        mPresenter.getBookInfo(bid);
        mPresenter.getBookMarks(bid);
        loadAdView();

        // Both bus events are handed to AppUtils.runOnUI before any views are touched.
        mDisposables.add(RxBus.getInstance().toObservable(Event.openAdView.class)
                .subscribe(e -> AppUtils.runOnUI(this::loadAdView), Throwable::printStackTrace));
        mDisposables.add(RxBus.getInstance().toObservable(Event.closeAdView.class)
                .subscribe(e -> AppUtils.runOnUI(this::removeAdSuccess), Throwable::printStackTrace));
    }

    /* ---------------- 目录与章节 ---------------- */

    @Override
    public void getChapterListFromDBSuccess(List<ChapterEntity> chapterEntities) {
        // A stored list opens at once and is then refreshed from the server. With no stored list
        // and no network it shows the catalog error and stops, and with a network it waits for the
        // server list.
        if (chapterEntities != null && !chapterEntities.isEmpty()) {
            openBook(chapterEntities);
        } else if (!NetWorkUtils.isNetworkConnected(this)) {
            mPageLoader.categoryError();
            return;
        }
        // 目录可能有更新, 再从服务器取一次
        mPresenter.getChapterListFromService(bid);
    }

    @Override
    public void getChapterListFromNetSuccess(List<ChapterEntity> chapterListFromNetSuccess) {
        // Tells whether a list is already being shown, in which case server failures are ignored.
        boolean hasList = !mPageLoader.getmChapterList().isEmpty();
        if (chapterListFromNetSuccess == null) {
            if (!hasList) {
                // 解析失败, 重试 (超过 3 次 setStatusError)
                mPresenter.getChapterListFromService(bid);
            }
            return;
        }
        // An empty server list is an error only when nothing is shown yet.
        if (chapterListFromNetSuccess.isEmpty()) {
            if (!hasList) {
                mPageLoader.categoryError();
            }
            return;
        }
        // The first list opens the book. Later lists replace the current one only when the chapter
        // count differs, so equal-length lists leave it as it is.
        if (!hasList) {
            openBook(chapterListFromNetSuccess);
        } else if (chapterListFromNetSuccess.size() != mPageLoader.getmChapterList().size()) {
            mPageLoader.setChapterList(chapterListFromNetSuccess);
        }
    }

    /**
     * Picks the start position. For example, with no chapter id (or "0") and a shelf record at
     * chapter id 123 page 5, it opens 123 at page 5. A requested chapter that differs from the
     * shelf record opens at page 0, and with nothing found it opens chapter 0 at page 0.
     */
    private void openBook(List<ChapterEntity> chapters) {
        mPageLoader.setChapterList(chapters);
        int chapterPos = -1;
        int pagePos = 0;
        List<BookShelf> shelf = getShelf();
        BookShelf book = shelf != null && !shelf.isEmpty() ? shelf.get(0) : null;
        if (!TextUtils.isEmpty(mChapterId) && !"0".equals(mChapterId)) {
            chapterPos = findChapterPos(mChapterId);
        }
        // mChapterId cannot be null here: chapterPos is 0 or more only after the empty check
        // above.
        if (book != null && (chapterPos < 0 || mChapterId.equals(book.getChapterid() + ""))) {
            int shelfPos = findChapterPos(book.getChapterid() + "");
            if (shelfPos >= 0) {
                chapterPos = shelfPos;
                pagePos = book.getPos();
            }
        }
        mPageLoader.skipToChapter(Math.max(chapterPos, 0), pagePos);
    }

    /**
     * Linear search by chapter id string; returns -1 when the chapter is not in the list.
     */
    private int findChapterPos(String chapterId) {
        List<ChapterEntity> chapters = mPageLoader.getmChapterList();
        for (int i = 0; i < chapters.size(); i++) {
            if (chapterId.equals(chapters.get(i).Chapter_ID + "")) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void finishChapter() {
        // Both steps run on the main thread, and the catalog redraw goes through mHandler.
        AppUtils.runOnUI(() -> {
            mPageLoader.chapterLoaded();
            mHandler.sendEmptyMessage(MSG_REFRESH_CATEGORY);
        });
    }

    @Override
    public void finishChapterError(int status) {
        AppUtils.runOnUI(() -> mPageLoader.chapterError(status));
    }

    @Override
    public void setStatusError() {
        AppUtils.runOnUI(() -> {
            // Shows the catalog error only when no chapter list has loaded; an open book keeps its
            // content.
            if (mPageLoader.getmChapterList().isEmpty()) {
                mPageLoader.categoryError();
            }
        });
    }

    /* ---------------- 书籍信息 ---------------- */

    @Override
    public void GetBookInfoSuccess(BookEntity bookInfo, int add) {
        // Ignores empty responses and leaves any earlier book info in place.
        if (bookInfo == null || bookInfo.getData() == null) {
            return;
        }
        mBookEntity = bookInfo;
        if (TextUtils.isEmpty(mBookName)) {
            mBookName = bookInfo.getData().getName();
            mTvTitle.setText(mBookName);
        }
        // Used only when no chapter was requested and nothing is open yet. For example, add 0
        // gives "0", which openBook treats as no request.
        if (TextUtils.isEmpty(mChapterId) && !mPageLoader.isChapterOpened()) {
            mChapterId = add + "";
        }
        List<BookShelf> shelf = getShelf();
        if (shelf == null || shelf.isEmpty()) {
            // 临时书架记录, 用来保存进度; 未收藏时离开会删除
            DbSeeionHelper.getInstance().insertBookShelfToDB(bookInfo);
        }
    }

    @Override
    public void getClassIdSuccess(ClientBookInfo clientBookInfo) {
        // A null class id keeps the previous value, but the catalog still loads.
        if (clientBookInfo != null && clientBookInfo.getClassid() != null) {
            classId = clientBookInfo.getClassid();
        }
        loadCatalog();
    }

    @Override
    public void clientGetBookInfoSuccess(ClientBookInfo clientBookInfo, String bookUrl) {
        // Clears the loading view even when no dialog follows.
        showContextView();
        if (clientBookInfo == null || isFinishing()) {
            return;
        }
        new BookDetailDialog(this, R.style.dialog, bid, clientBookInfo, bookUrl, "", new BookDetailDialog.CallBack() {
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

    void showDialogWithNoGlod(String json) {
        // Parses the JSON given by the menu listener; the dialog is skipped while the activity is
        // finishing.
        ClientBookInfo info = new Gson().fromJson(json, ClientBookInfo.class);
        if (info != null && !isFinishing()) {
            new BookDetailDialogWithNoGlod(this, R.style.dialog, bid, info).show();
        }
    }

    @Override
    public void getTopNumSuccess(JSONObject jsonObject) {
        // optString yields an empty string when comment_num is absent, so only the label shows.
        mTvChapterComment.setText(getString(R.string.read_chapter_comment) + " " + jsonObject.optString("comment_num"));
    }

    private void openChapterComments() {
        if (mPageLoader.getmChapterList().isEmpty()) {
            return;
        }
        // Uses the chapter currently shown by the page loader.
        ChapterEntity chapter = mPageLoader.getmChapterList().get(mPageLoader.getChapterPos());
        startActivity(new Intent(this, ChapterCommentActivity.class).putExtra("bid", bid)
                .putExtra("chapterid", chapter.Chapter_ID + "").putExtra("chapter_name", chapter.ChapterName));
    }

    @Override
    public void dissmissLoading() {
        showContextView();
        loadCatalog();
    }

    /**
     * 取到频道 (或取不到) 之后才打开章节: 每日免费章节按频道计
     */
    private void loadCatalog() {
        if (!isCatalogRequested) {
            isCatalogRequested = true;
            mPresenter.getChapterListFromDB(bid);
        }
    }

    @Override
    public void getRenewalVipMessage(int status, String desc) {
        if (status == 1 && !TextUtils.isEmpty(desc)) {
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage(desc));
        }
    }

    /* ---------------- 书签 ---------------- */

    @Override
    public void getBookMarkSuccess(List<BookMark> bookMarks) {
        // Refills the same list object the adapter was built with, so notifyDataSetChanged sees
        // the new items.
        mBookMarks.clear();
        if (bookMarks != null) {
            mBookMarks.addAll(bookMarks);
        }
        showMarks();
    }

    private void showMarks() {
        mMarkAdapter.notifyDataSetChanged();
        mTvMarkEmpty.setVisibility(isMarkTab && mBookMarks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    void addOrDeleteBookMark() {
        // Works only on a fully loaded page with a chapter list present.
        if (mPageLoader.getPageStatus() != PageLoader.STATUS_FINISH || mPageLoader.getmChapterList().isEmpty()) {
            return;
        }
        // A non-numeric bid becomes 0 in the database keys.
        int bookId = parseInt(bid);
        ChapterEntity chapter = mPageLoader.getmChapterList().get(mPageLoader.getChapterPos());
        TxtPage page = mPageLoader.getmCurPage();
        // Acts as a toggle: a mark at the same chapter and page position is deleted.
        if (DbSeeionHelper.getInstance().isBookMark(bookId, chapter.Chapter_ID, page.position) > 0) {
            DbSeeionHelper.getInstance().deleteMark(bookId, chapter.Chapter_ID, page.position);
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("书签已删除"));
        } else {
            StringBuilder info = new StringBuilder();
            // Collects body lines after the title until the preview reaches 60 characters, so the
            // last line may overshoot. For example, lines of 30, 25 and 20 characters stop after
            // the third, at 75.
            for (int i = page.titleLines; i < page.lines.size() && info.length() < 60; i++) {
                info.append(page.lines.get(i).trim());
            }
            BookMark mark = new BookMark(null, bookId, chapter.Chapter_ID, page.position,
                    progress(), chapter.ChapterName, info.toString(), chapter.ChapterName, new Date());
            DbSeeionHelper.getInstance().addBookMark(mark);
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已添加书签"));
        }
        if (settingtopMoreMenu != null) {
            settingtopMoreMenu.dismiss();
        }
        // Reloads the marks after 300 ms through mHandler; onDestroy drops the reload if it is
        // still pending.
        mHandler.postDelayed(() -> mPresenter.getBookMarks(bid), 300);
    }

    private boolean isCurrentMarked() {
        if (mPageLoader.getPageStatus() != PageLoader.STATUS_FINISH || mPageLoader.getmChapterList().isEmpty()) {
            return false;
        }
        ChapterEntity chapter = mPageLoader.getmChapterList().get(mPageLoader.getChapterPos());
        return DbSeeionHelper.getInstance().isBookMark(parseInt(bid), chapter.Chapter_ID,
                mPageLoader.getmCurPage().position) > 0;
    }

    /* ---------------- 顶部更多菜单 ---------------- */

    private void showTopMoreMenu(View anchor) {
        if (settingtopMoreMenu == null) {
            // The menu is built once, with the VIP type of the page shown at that moment.
            int type = mPageLoader.getmCurPage().isVipBook == 1 ? 1 : 0;
            settingtopMoreMenu = new ReadSettingTopMoreMenu(this, new ReadActivityMoreMenuListener(this), parseInt(bid), type);
        }
        // The mark and download state are refreshed every time the menu opens.
        settingtopMoreMenu.isHaveMask(isCurrentMarked());
        settingtopMoreMenu.changeDownLoadStateText(isDownLoading);
        settingtopMoreMenu.showAsDropDown(anchor);
    }

    void clickDownalod() {
        if (settingtopMoreMenu != null) {
            settingtopMoreMenu.dismiss();
        }
        if (!NetWorkUtils.isNetworkConnected(this)) {
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("请检查网络链接后重试！"));
            return;
        }
        // The loading view stays up until getBookOrderSucess or getBookOrderErro hides it.
        showLoadView(0);
        mPresenter.getOrderInfo(bid);
    }

    @Override
    public void getBookOrderSucess(BookOrderEntity response) {
        showContextView();
        // The download dialogs need the book info, so the order is dropped until it arrives.
        if (mBookEntity == null || isFinishing()) {
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("书籍信息加载中，请稍后再试"));
            return;
        }
        DownloadDialog.CallBack callBack = new DownloadDialog.CallBack() {
            @Override
            public void showLoadding() {
                showLoadView(0);
            }

            @Override
            public void dissmissLoadding() {
                showContextView();
            }
        };
        // getShowMoney chooses between the dialog with download choices and the other variant.
        if (MyApplication.getMyApplication().getShowMoney()) {
            DownloadDialog dialog = new DownloadDialog(this, R.style.dialog, response, mBookEntity, callBack);
            dialog.setDownLoadClickListener(new DownloadDialog.DownLoadClickListener() {
                @Override
                public void startloadAll(String url) {
                    download(url, false);
                }

                @Override
                public void startDownLoadFree(String url) {
                    download(url, true);
                }
            });
            dialog.show();
        } else {
            new DownloadDialogNotVip(this, R.style.dialog, response, mBookEntity, callBack).show();
        }
    }

    private void download(String url, boolean onlyFree) {
        // Free-only downloads use type 0 and full downloads use type 1, both in the database row
        // and in the service task.
        DbSeeionHelper.getInstance().addToDownloadDb(mBookEntity, onlyFree, 0, 0L, onlyFree ? 0 : 1);
        DownLoadService.getDownLoadManager().addTask(mBookEntity, url, onlyFree ? 0 : 1);
        isDownLoading = true;
    }

    @Override
    public void getBookOrderErro() {
        showContextView();
        MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("请检查网络链接后重试！"));
    }

    /**
     * 开关本书的更新提醒
     */
    void showPush() {
        // Takes the menu's switch state, or counts as "open" when the menu was never created.
        boolean open = settingtopMoreMenu == null || settingtopMoreMenu.getCheck();
        int bookId = parseInt(bid);
        if (open) {
            // With notifications disabled, it opens the app's settings page and stores nothing.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("请先打开通知权限"));
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
                return;
            }
            DbSeeionHelper.getInstance().setBookShelfUpdateAlert(bookId, 1);
            Tools.setBookUpdateSwitch("open", MyApplication.pushClientID, bid);
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已开启更新提醒"));
        } else {
            DbSeeionHelper.getInstance().setBookShelfUpdateAlert(bookId, 0);
            Tools.setBookUpdateSwitch("close", MyApplication.pushClientID, bid);
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已关闭更新提醒"));
        }
        if (settingtopMoreMenu != null) {
            settingtopMoreMenu.notifyDataSetChanged();
        }
    }

    void openNewWebPage(String url) {
        Tools.openBroActivity(this, url);
    }

    /* ---------------- 菜单 / 抽屉 / 样式 ---------------- */

    private void toggleMenu(boolean show) {
        mTopMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        mBottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            // Opening the menu shows the system bars; closing it hides them and the page tip
            // again.
            showSystemBar();
        } else {
            mTvPageTip.setVisibility(View.GONE);
            hideSystemBar();
        }
    }

    private void openCategory() {
        toggleMenu(false);
        switchDrawerTab(false);
        // Scrolls to the current chapter; the adapter position is the same in either sort order.
        mCategoryManager.scrollToPositionWithOffset(mPageLoader.getChapterPos(), 0);
        mDlSlide.openDrawer(GravityCompat.START);
    }

    private void switchDrawerTab(boolean markTab) {
        isMarkTab = markTab;
        mRvCategory.setVisibility(markTab ? View.GONE : View.VISIBLE);
        // INVISIBLE keeps the sort button's space, so the tab row does not shift.
        mTvSort.setVisibility(markTab ? View.INVISIBLE : View.VISIBLE);
        mRvMark.setVisibility(markTab ? View.VISIBLE : View.GONE);
        mTvTabCategory.setTextColor(ContextCompat.getColor(this, markTab ? R.color.gray : R.color.light_red));
        mTvTabMark.setTextColor(ContextCompat.getColor(this, markTab ? R.color.light_red : R.color.gray));
        showMarks();
    }

    private void changeTextSize(int delta) {
        // Clamped to 12..40: 38 + 2 gives 40, 40 + 2 stays 40, and 13 - 2 gives 12.
        int size = Math.max(12, Math.min(40, ReadSettingManager.getInstance().getTextSize() + delta));
        ReadSettingManager.getInstance().setTextSize(size);
        mPageLoader.setTextSize(size);
    }

    private void changePageStyle(PageStyle style) {
        ReadSettingManager.getInstance().setPageStyle(style);
        // Picking a style also turns night mode off and saves that.
        if (isNightMode) {
            isNightMode = false;
            ReadSettingManager.getInstance().setNightMode(false);
            mPageLoader.setNightMode(false);
        }
        mPageLoader.setPageStyle(style);
    }

    /**
     * 按当前样式刷新阅读页周边的 View
     */
    void gengxinView() {
        // The drawer and lists take the loader's current background, so they match the page style.
        mDrawer.setBackgroundColor(mPageLoader.getBgColor());
        mCategoryAdapter.notifyDataSetChanged();
        mMarkAdapter.notifyDataSetChanged();
        if (mPageStyleAdapter != null) {
            mPageStyleAdapter.setPageStyleChecked(ReadSettingManager.getInstance().getPageStyle());
            mPageStyleAdapter.notifyDataSetChanged();
        }
        showBannerViewZheZhao();
    }

    /**
     * 夜间模式下给横幅广告加遮罩
     */
    void showBannerViewZheZhao() {
        if (mBannerZhezhao != null) {
            // The mask follows isNightMode; it does nothing before the banner views exist.
            mBannerZhezhao.setVisibility(isNightMode ? View.VISIBLE : View.GONE);
        }
    }

    void hideSystemBar() {
        // With sticky immersive mode, a swipe shows the bars only for a moment, then they hide
        // again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    private void showSystemBar() {
        // The layout flags stay set, so the content does not move when the bars appear.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /* ---------------- 自动阅读 ---------------- */

    private void startAutoRead() {
        toggleMenu(false);
        // No auto reading until the page has finished loading, or while mPageLoader.isJiesuo() is
        // true.
        if (mPageLoader.getPageStatus() != PageLoader.STATUS_FINISH || mPageLoader.isJiesuo()) {
            return;
        }
        mPageLoader.startAuRead(ReadSettingManager.getInstance().getAutoPlayTime());
        MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("自动阅读已开启，点击屏幕可调整速度"));
    }

    private void showAutoReadDialog() {
        if (mAutoReadDialog == null) {
            // Built once. On dismiss, the chosen speed is saved and applied only if auto reading
            // is still running.
            mAutoReadDialog = new AutoReadSettingDialog(this, mPageLoader, this::hideSystemBar);
            mAutoReadDialog.setOnDismissListener(dialog -> {
                if (mPageLoader.getIsRunning()) {
                    int speed = mAutoReadDialog.getSpeed();
                    ReadSettingManager.getInstance().setAutoPlayTime(speed);
                    mPageLoader.setAutoReadTime(speed);
                }
                hideSystemBar();
            });
        }
        mAutoReadDialog.show();
        mAutoReadDialog.updateSpeed();
    }

    /* ---------------- 听书 ---------------- */

    /**
     * 听书要 VIP (以服务器上的用户信息为准) 和语音资源包
     */
    private void listen() {
        toggleMenu(false);
        if (mPageLoader.getPageStatus() != PageLoader.STATUS_FINISH || mPageLoader.isJiesuo()) {
            return;
        }
        // VIP status comes from a fresh server call rather than the cached user. A failure is only
        // printed, and the user sees nothing.
        mDisposables.add(RetrofitWithStringHelper.getService().checkUserCode().compose(RxUtil::toSimpleSingle)
                .subscribe(s -> startSpeech(new Gson().fromJson(s, UserEntity.class).is_vip == 1), Throwable::printStackTrace));
    }

    private void startSpeech(boolean vip) {
        // A non-VIP user gets the VIP offer, a missing voice pack starts the download offer, and
        // otherwise reading aloud starts.
        if (!vip) {
            SpeechVipDialog dialog = new SpeechVipDialog(this, "0");
            dialog.setmViewClickListener(() -> {
                dialog.dismiss();
                new ReadActivityPageListener.OpenVipOrder(this).run();
            });
            dialog.show();
        } else if (!SpeechDownloadUtils.getInstance().checkOfflineResourceIsExit(this)) {
            SpeechResourceDownload dialog = new SpeechResourceDownload(this, R.style.dialog);
            dialog.changeLanage();
            dialog.setmListener(new SpeechResourceDownload.SpeechDownloadDialogListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void ok() {
                    SpeechDownloadUtils.getInstance().downloadBaiduSpeechResourceZip(ReadActivity.this);
                }
            });
            dialog.show();
        } else {
            mPageLoader.startSpeech();
            showSpeechDialog();
        }
    }

    private void showSpeechDialog() {
        if (mSpeechDialog == null) {
            mSpeechDialog = new SpeechDialog(this, mPageLoader, this::hideSystemBar);
            // A speed change re-speaks the current page so the new speed takes effect.
            mSpeechDialog.setmSpeechSpeedClickListener(speed -> mPageLoader.speakPage());
            mSpeechDialog.setmSpeechSelectVoiceListener(voice -> ReadSettingManager.getInstance().setSpeechVoice(voice.getType()));
            mSpeechDialog.setmSpeechTimeClickListener(() -> {
                SpeechTimeSettingDialog timeDialog = new SpeechTimeSettingDialog(this, mPageLoader);
                timeDialog.setmLeftBackClick(mSpeechDialog::resetTime);
                timeDialog.show();
            });
            // When the sleep timer ends, speech stops and the dialog closes.
            mSpeechDialog.setmSpeechTimeFinishListener(() -> {
                mPageLoader.exitSpeech();
                mSpeechDialog.dismiss();
            });
        }
        mSpeechDialog.show();
    }

    /* ---------------- 广告与解锁 ---------------- */

    private boolean isAdVip() {
        // The ad-VIP flag is stored in the gdt_ad_info preferences; 1 means ad-free.
        return getSharedPreferences("gdt_ad_info", MODE_PRIVATE).getInt("isAdVip", 0) == 1;
    }

    /**
     * 每 fill_chapter_number 章的插页
     */
    void showChapterAdDialog() {
        // Skipped for ad VIPs, while the dialog is already showing, or until its full-page content
        // has loaded.
        if (isAdVip() || chapterAdDialog == null || isFinishing() || chapterAdDialog.isShowing()
                || !chapterAdDialog.isLoadFullChaye()) {
            return;
        }
        chapterAdDialog.show(PageLoader.MESSAGE_TIP,
                TextUtils.isEmpty(link_url) ? null : () -> mPageListener.chayeBtnClick());
    }

    /**
     * 底部横幅 (MoPub, SP gdt_ad_info.reader_ad_id); 广告会员不展示
     */
    void loadAdView() {
        // The request time is recorded even when no banner is loaded.
        requestadtime = System.currentTimeMillis();
        if (mBannerGroup == null) {
            return;
        }
        String adId = getSharedPreferences("gdt_ad_info", MODE_PRIVATE).getString("reader_ad_id", "");
        // Hides the banner area for ad VIPs or when no unit id is stored.
        if (isAdVip() || TextUtils.isEmpty(adId)) {
            mBannerGroup.setVisibility(View.GONE);
            return;
        }
        // An existing banner just loads a new ad.
        if (mBannerView != null) {
            mBannerView.loadAd();
            return;
        }
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(adId).build(), () -> {
            // The SDK callback is asynchronous, so the view is created only if the activity is
            // still alive and no banner was made meanwhile.
            if (isFinishing() || mBannerView != null) {
                return;
            }
            mBannerView = new MoPubView(this);
            mBannerView.setAdUnitId(adId);
            mBannerGroup.addView(mBannerView, 0);
            mBannerGroup.setVisibility(View.VISIBLE);
            showBannerViewZheZhao();
            mBannerView.loadAd();
        });
    }

    /**
     * 看视频解锁当前章
     */
    void startLoadVideoAD() {
        // Preference key for the unit id of the video that unlocks a chapter.
        loadRewardVideo("reader_video_reward_mopub_id", false);
    }

    /**
     * 看视频领金币
     */
    void startRewordVideo() {
        // Preference key for the unit id of the video that earns gold.
        loadRewardVideo("reader_fullpage_reward_mopub_id", true);
    }

    private void loadRewardVideo(String idKey, boolean gold) {
        String adId = getSharedPreferences("gdt_ad_info", MODE_PRIVATE).getString(idKey, "");
        if (TextUtils.isEmpty(adId)) {
            // videoClick returns to true on every path where an attempt ends: no unit id, load
            // failure, playback error or close.
            videoClick = true;
            MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("暂无可播放的视频，请稍后再试"));
            return;
        }
        showLoadView(0);
        MoPub.onCreate(this);
        MoPub.initializeSdk(this, new SdkConfiguration.Builder(adId).build(), () -> {
            // The rewarded-video listener is global, so each call replaces the last one along with
            // its captured gold flag.
            MoPubRewardedVideos.setRewardedVideoListener(new MoPubRewardedVideoListener() {
                @Override
                public void onRewardedVideoLoadSuccess(String adUnitId) {
                    showContextView();
                    // Plays only if the ad loaded for this unit and is ready.
                    if (adId.equals(adUnitId) && MoPubRewardedVideos.hasRewardedVideo(adId)) {
                        MoPubRewardedVideos.showRewardedVideo(adId);
                    }
                }

                @Override
                public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
                    showContextView();
                    videoClick = true;
                    MyToast.showShortToast(ReadActivity.this, Tools.convertToReadCurrentLanguage("暂无可播放的视频，请稍后再试"));
                }

                @Override
                public void onRewardedVideoStarted(String adUnitId) {
                }

                @Override
                public void onRewardedVideoPlaybackError(String adUnitId, MoPubErrorCode errorCode) {
                    videoClick = true;
                }

                @Override
                public void onRewardedVideoClicked(String adUnitId) {
                }

                @Override
                public void onRewardedVideoClosed(String adUnitId) {
                    videoClick = true;
                    hideSystemBar();
                }

                @Override
                public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
                    // A completed video either claims gold or unlocks the current chapter locally
                    // and reports it.
                    if (gold) {
                        mPresenter.submitVideoAdGoldResult(userId());
                    } else {
                        unlockCurrentChapter();
                        mPresenter.submitVideoAdResult(userId());
                    }
                }
            });
            MoPubRewardedVideos.loadRewardedVideo(adId);
        });
    }

    private void unlockCurrentChapter() {
        // Records the unlock against classId and the current chapter id, then lets pages turn
        // again.
        if (!mPageLoader.getmChapterList().isEmpty()) {
            ChapterEntity chapter = mPageLoader.getmChapterList().get(mPageLoader.getChapterPos());
            DbSeeionHelper.getInstance().jiliReword(classId, "" + chapter.Chapter_ID);
        }
        canTurn = true;
        mPvPage.setCanTrun(true);
    }

    @Override
    public void getVideoResult(String toString) {
        if (!isFinishing()) {
            new AdtipDialog(this, R.style.dialog, 1).show();
        }
    }

    @Override
    public void removeAdSuccess() {
        // Acts only when the stored flag now marks the user as an ad VIP.
        if (!isAdVip()) {
            return;
        }
        if (mBannerGroup != null) {
            mBannerGroup.setVisibility(View.GONE);
        }
        canTurn = true;
        mPvPage.setCanTrun(true);
    }

    @Override
    public void getRewardSucess(String adId, String callback, String src, String t, int random) {
        if (TextUtils.isEmpty(adId) || isFinishing()) {
            return;
        }
        // The adId argument is shown as the reward amount and random as the minutes read.
        String text = Tools.convertToReadCurrentLanguage("已阅读" + random + "分钟，奖励 +" + adId);
        new ReaderRewardDialog(this, R.style.dialog, text).show();
    }

    private String userId() {
        UserEntity user = MyApplication.getMyApplication().getUserEntity(this);
        // An empty string when no user is stored.
        return user == null ? "" : String.valueOf(user.uid);
    }

    /* ---------------- 进度 ---------------- */

    private float progress() {
        int size = mPageLoader.getmChapterList().size();
        // Percentage of chapters reached: position 4 of 10 chapters gives 50.0, and an empty list
        // gives 0.
        return size == 0 ? 0f : (mPageLoader.getChapterPos() + 1) * 100f / size;
    }

    private List<BookShelf> getShelf() {
        int bookId = parseInt(bid);
        // A bid of 0 (empty or non-numeric) skips the database and returns null.
        return bookId == 0 ? null : DbSeeionHelper.getInstance().getBookShelf(bookId);
    }

    private void saveProgress() {
        // Nothing is saved before a chapter has been opened.
        if (mPageLoader == null || !mPageLoader.isChapterOpened() || mPageLoader.getmChapterList().isEmpty()) {
            return;
        }
        ChapterEntity chapter = mPageLoader.getmChapterList().get(mPageLoader.getChapterPos());
        int pos = mPageLoader.getmCurPage().position;
        // 未收藏的书只有临时书架记录 (离开时删除), 不保存进度, 以免异步写回
        List<BookShelf> shelf = is_favorite ? getShelf() : null;
        if (shelf != null && !shelf.isEmpty()) {
            BookShelf book = shelf.get(0);
            book.setChapterid(chapter.Chapter_ID);
            book.setChaptername(chapter.ChapterName);
            book.setPos(pos);
            book.setProgress(progress());
            book.setCurrentchapter(mPageLoader.getChapterPos());
            book.setReaddate(new Date());
            DbSeeionHelper.getInstance().savePos(book);
        }
        // The recent-books entry is written for every book, favorited or not. Intent values fill
        // it first, and loaded book info then overrides the cover, author and description.
        BookBean recent = new BookBean();
        recent.setBookid((long) parseInt(bid));
        recent.setBookname(mBookName);
        recent.setAuthor(mAuthor);
        recent.setBookimg(mCover);
        if (mBookEntity != null && mBookEntity.getData() != null) {
            recent.setBookimg(mBookEntity.getData().getImageUrl());
            recent.setBookdesc(mBookEntity.getData().getInfo());
            recent.setAuthor(mBookEntity.getData().getAuthor());
        }
        recent.setChapterid(chapter.Chapter_ID);
        recent.setChaptername(chapter.ChapterName);
        recent.setRecenttime(new Date());
        DbSeeionHelper.getInstance().saveRecentBook(recent);
    }

    /**
     * Null or malformed input gives 0 instead of throwing.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }

    /* ---------------- 生命周期 ---------------- */

    @Override
    protected void onResume() {
        super.onResume();
        DownloadEntity download = DbSeeionHelper.getInstance().getDownLoadEntity(bid);
        // Counts as downloading when a row exists that is neither finished nor in the ERROR state.
        isDownLoading = download != null && !download.isFinished() && download.getFinish() != DownloadEntity.ERROR;
        // Restarts the reading timer; onPause adds the elapsed span.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved on every pause, so leaving or switching apps keeps the position.
        saveProgress();
        endTime = System.currentTimeMillis();
        DbSeeionHelper.getInstance().addReadTime(endTime - startTime);
        // Moves the start forward so the same span is never added twice.
        startTime = endTime;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从订阅/会员/详情页回来: 重新检查解锁与订阅状态
        subscribe = false;
        isInfial = false;
        mPresenter.getAdVance();
        int status = mPageLoader.getPageStatus();
        // Reloads only an opened chapter that needed purchase, failed, or for which
        // mPageLoader.isJiesuo() holds.
        if (mPageLoader.isChapterOpened() && (status == PageLoader.STATUS_NEED_BUY
                || status == PageLoader.STATUS_ERROR || mPageLoader.isJiesuo())) {
            // 刚从订阅页回来时不再自动打开订阅页
            isRestart = status == PageLoader.STATUS_NEED_BUY;
            mPageLoader.reloadChapter();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 100, favorite status is re-read from the shelf. If no record exists and book
        // info is loaded, the temporary record is inserted again.
        if (requestCode == 100) {
            List<BookShelf> shelf = getShelf();
            is_favorite = shelf != null && !shelf.isEmpty();
            if (!is_favorite && mBookEntity != null) {
                DbSeeionHelper.getInstance().insertBookShelfToDB(mBookEntity);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 音量键翻页 (广告会员权益)
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                && ReadSettingManager.getInstance().getQUANYI() && isAdVip()
                && mTopMenu.getVisibility() != View.VISIBLE) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPvPage.turnPrev();
            } else {
                mPvPage.turnNext();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back closes, in this order: the drawer, the menu, then auto reading. After that, a
        // favorite leaves directly and any other book asks whether to add it to the shelf.
        if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
            return;
        }
        if (mTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu(false);
            return;
        }
        if (mPageLoader.getIsRunning()) {
            mPageLoader.stopAuRead();
            return;
        }
        if (is_favorite) {
            super.onBackPressed();
            return;
        }
        // The one-element array lets the click lambda refer to the dialog it is passed to.
        final ReaderViewAddShelfDialog[] dialog = new ReaderViewAddShelfDialog[1];
        dialog[0] = new ReaderViewAddShelfDialog(this, R.style.dialog, v -> {
            dialog[0].dismiss();
            if (v.getId() == R.id.add_shelf_lt) {
                // Adding marks the book as a favorite and makes sure a shelf record exists. A
                // cloud sync follows only when the user has a usercode.
                is_favorite = true;
                List<BookShelf> shelf = getShelf();
                if ((shelf == null || shelf.isEmpty()) && mBookEntity != null) {
                    DbSeeionHelper.getInstance().insertBookShelfToDB(mBookEntity);
                }
                UserEntity user = MyApplication.getMyApplication().getUserEntity(this);
                if (user != null && !TextUtils.isEmpty(user.usercode)) {
                    Tools.getCollcetion(parseInt(bid));
                    ReadPresenter.cloudAddBook(bid);
                }
                MyToast.showShortToast(this, Tools.convertToReadCurrentLanguage("已加入书架"));
            } else {
                // Declining removes the temporary shelf record; either choice closes the reader.
                DbSeeionHelper.getInstance().deleteBookShelf(bid);
            }
            finish();
        });
        dialog[0].show();
    }

    @Override
    protected void onDestroy() {
        // Stops the bus subscriptions, pending handler work, auto reading and the banner, and
        // closes the chapter dialog before the window goes away.
        mDisposables.dispose();
        mHandler.removeCallbacksAndMessages(null);
        if (mPageLoader != null) {
            mPageLoader.stopAuRead();
        }
        if (mBannerView != null) {
            mBannerView.destroy();
        }
        if (chapterAdDialog != null && chapterAdDialog.isShowing()) {
            chapterAdDialog.dismiss();
        }
        super.onDestroy();
    }
}
