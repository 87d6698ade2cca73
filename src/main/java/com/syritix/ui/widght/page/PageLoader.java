/*
 * Keeps the book's catalogue, the current chapter index and the laid-out pages of that chapter
 * only. Opening a chapter goes setChapterList, then skipToChapter, openChapter and
 * loadCurrentChapter. If the chapter file is not cached, the listener is asked to download it, and
 * chapterLoaded or chapterError resumes the process. Otherwise loadPages lays out the text once
 * prepareDisplay has given a size. PageView calls next, prev, draw and performClick, and draw
 * rebuilds the tappable button areas on each frame. mStatus controls both page turning and which
 * screen is drawn. Auto reading and text-to-speech share isRunning and the mAutoTask runnable on a
 * main-thread Handler.
 */
package com.syritix.ui.widght.page;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.syritix.entity.ChapterEntity;
import com.syritix.tools.Tools;
import com.syritix.utils.ReadSettingManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 阅读页引擎: 把章节文件排成页, 跨章翻页, 绘制到 PageView
 */
public class PageLoader {
    /**
     * Values of mStatus. draw picks a screen for each value, and setStatus reports zero pages to
     * the listener for every value except FINISH.
     */
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_FINISH = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_EMPTY = 4;
    public static final int STATUS_PARSE_ERROR = 6;
    public static final int STATUS_CATEGORY_EMPTY = 7;
    public static final int STATUS_NEED_BUY = 8;

    // 当前章未缓存时, 连同后面几章一起请求
    private static final int PRELOAD_COUNT = 2;

    // 章节末尾的提示语 (来自 MyApplication.messagetips)
    public static String MESSAGE_TIP = "";

    private final Context mContext;
    private final PageView mPageView;
    private final String mBookId;
    private OnPageChangeListener mListener;

    /**
     * The loader's own catalogue. mCurChapterPos is clamped into its range whenever a chapter is
     * chosen, but it stays 0 when the list is empty, so callers check isEmpty before calling get.
     */
    private final List<ChapterEntity> mChapterList = new ArrayList<>();
    /**
     * This list is replaced with a new one on every chapter open, never cleared in place.
     */
    private List<TxtPage> mPageList = new ArrayList<>();
    private TxtPage mCurPage;
    private int mCurChapterPos;
    private int mStatus = STATUS_LOADING;
    // 章节打开后要显示的页, -1 表示最后一页
    private int mPendingPage;
    private boolean isChapterOpened;
    /**
     * While set, page turns inside a chapter are blocked, the first page is forced, and draw shows
     * the unlock panel.
     */
    private boolean mLocked;
    // 订阅页: 需要先登录 (hs_status 3)
    private boolean mNeedLogin;
    private boolean isNightMode;
    private PageStyle mPageStyle;
    /**
     * Chapter ids already handed to the listener. requestChapters skips them for preloading, and
     * the set is cleared when the current chapter is requested again or a download fails.
     */
    private final Set<Integer> mRequested = new HashSet<>();

    // 自动阅读
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by timed auto reading and speech. mAutoTask does nothing once this flag is false.
     */
    private boolean isRunning;
    private int mAutoSeconds = 10;
    // 听书: 系统的 TextToSpeech (代替百度离线引擎) 读完一页即翻页, 同自动阅读
    private TextToSpeech mTts;
    /**
     * In timed mode the task re-posts itself every mAutoSeconds. In speech mode it is not
     * re-posted; onDone posts it once per finished page. While a chapter is loading in speech
     * mode, the task just returns. Reading resumes when the loaded chapter's pageChanged calls
     * speakPage.
     */
    private final Runnable mAutoTask = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) {
                return;
            }
            if (mStatus == STATUS_LOADING) {
                if (mTts == null) {
                    mHandler.postDelayed(this, mAutoSeconds * 1000L);
                }
                return;
            }
            // turnNext returning false, for example at the book's last page, ends both timed
            // reading and speech.
            if (mPageView.turnNext()) {
                if (mTts == null) {
                    mHandler.postDelayed(this, mAutoSeconds * 1000L);
                }
            } else {
                stopAuRead();
            }
        }
    };

    private final TextPaint mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint mTipPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mButtonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mMaskPaint = new Paint();
    private int mBgColor;

    /**
     * The visible size is the display size minus the two margins on each axis; prepareDisplay sets
     * both.
     */
    private int mDisplayWidth;
    private int mDisplayHeight;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;
    /**
     * Set by applyTextSize: line gaps are half the text size, and paragraph gaps equal the text
     * size.
     */
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;

    // 页面上绘制的按钮
    private final List<RectF> mButtonRects = new ArrayList<>();
    /**
     * Has the same index as mButtonRects; both lists are rebuilt on every draw.
     */
    private final List<Runnable> mButtonActions = new ArrayList<>();

    public PageLoader(PageView pageView, String bookId) {
        mPageView = pageView;
        mContext = pageView.getContext();
        mBookId = bookId;

        // dp rounds to the nearest pixel, so these margins depend on the screen density.
        mMarginWidth = dp(18);
        mMarginHeight = dp(30);
        // The text size comes from the saved reading settings. Layout waits until prepareDisplay
        // supplies a size.
        applyTextSize(ReadSettingManager.getInstance().getTextSize());
        mTitlePaint.setFakeBoldText(true);
        mTipPaint.setTextSize(sp(12));
        mButtonPaint.setStyle(Paint.Style.STROKE);
        mButtonPaint.setStrokeWidth(dp(1));

        isNightMode = ReadSettingManager.getInstance().isNightMode();
        mPageStyle = ReadSettingManager.getInstance().getPageStyle();
        applyStyle();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    /* ---------------- 目录 ---------------- */

    public void setChapterList(List<ChapterEntity> chapters) {
        mChapterList.clear();
        if (chapters != null) {
            mChapterList.addAll(chapters);
        }
        // Keeps the current position valid for the new list. With 5 chapters a stored position of
        // 8 becomes 4. With an empty list, min gives -1 and max brings it back to 0.
        mCurChapterPos = Math.max(0, Math.min(mCurChapterPos, mChapterList.size() - 1));
        if (mListener != null) {
            // The listener receives mChapterList itself, which a later setChapterList call clears
            // and refills.
            mListener.onCategoryFinish(mChapterList);
        }
    }

    public List<ChapterEntity> getmChapterList() {
        return mChapterList;
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public boolean isChapterOpened() {
        return isChapterOpened;
    }

    /**
     * 打开 chapterPos 章的 pagePos 页 (首次打开, 目录或书签跳转)
     */
    public void skipToChapter(int chapterPos, int pagePos) {
        // An empty catalogue shows the catalogue-failure screen instead of opening anything.
        if (mChapterList.isEmpty()) {
            isChapterOpened = true;
            setStatus(STATUS_CATEGORY_EMPTY);
            return;
        }
        // The position is clamped: with 10 chapters, a request for 15 opens chapter 9.
        mCurChapterPos = Math.max(0, Math.min(chapterPos, mChapterList.size() - 1));
        mPendingPage = pagePos;
        openChapter(false);
    }

    public boolean skipPreChapter() {
        if (mCurChapterPos <= 0) {
            return false;
        }
        // Unlike prev, this opens the previous chapter on its first page.
        skipToChapter(mCurChapterPos - 1, 0);
        return true;
    }

    public boolean skipNextChapter() {
        if (mCurChapterPos + 1 >= mChapterList.size()) {
            return false;
        }
        skipToChapter(mCurChapterPos + 1, 0);
        return true;
    }

    public void skipToPage(int pos) {
        // Ignored while loading, on an error screen, with no pages, or while locked. Otherwise pos
        // is clamped into the page range.
        if (mStatus != STATUS_FINISH || mPageList.isEmpty() || mLocked) {
            return;
        }
        mCurPage = mPageList.get(Math.max(0, Math.min(pos, mPageList.size() - 1)));
        pageChanged();
    }

    /**
     * 重新打开当前章 (例如订阅/解锁后)
     */
    public void reloadChapter() {
        if (mChapterList.isEmpty()) {
            return;
        }
        // The reader stays on the same page index after a reload; if no page was shown yet, page 0
        // is used.
        mPendingPage = mCurPage != null ? mCurPage.position : 0;
        openChapter(false);
    }

    private void openChapter(boolean isShow) {
        isChapterOpened = true;
        // mStatus is set directly rather than through setStatus, so the listener gets no
        // onPageCountChange(0) for this step. isShow is used only by the listener.
        mStatus = STATUS_LOADING;
        mPageList = new ArrayList<>();
        mCurPage = null;
        if (mListener != null) {
            mListener.onChapterChange(mCurChapterPos, isShow);
        }
        loadCurrentChapter();
    }

    private void loadCurrentChapter() {
        ChapterEntity chapter = mChapterList.get(mCurChapterPos);
        // The cache is checked by chapter id as a string. On a miss, the current chapter and up to
        // PRELOAD_COUNT following chapters are requested.
        if (!BookManager.isChapterCached(mBookId, chapter.Chapter_ID + "")) {
            setStatus(STATUS_LOADING);
            requestChapters(true);
            return;
        }
        // Without a size yet, the chapter stays loading. prepareDisplay lays it out later because
        // the file is already cached.
        if (mVisibleWidth <= 0 || mVisibleHeight <= 0) {
            // 等 prepareDisplay 再排版
            mStatus = STATUS_LOADING;
            return;
        }
        try {
            mPageList = loadPages(chapter);
        } catch (IOException e) {
            e.printStackTrace();
            mPageList = new ArrayList<>();
            setStatus(STATUS_PARSE_ERROR);
            return;
        }
        if (mPageList.isEmpty()) {
            mCurPage = null;
            setStatus(STATUS_EMPTY);
            return;
        }
        mStatus = STATUS_FINISH;
        // -1 selects the last page, and other values are capped. Example: a pending 7 with 5 pages
        // opens page 4.
        int pos = mPendingPage < 0 ? mPageList.size() - 1 : Math.min(mPendingPage, mPageList.size() - 1);
        // A locked reader always starts on page 0, whatever page was pending.
        if (mLocked) {
            pos = 0;
        }
        // Reset so that later opens do not reuse a stale target.
        mPendingPage = 0;
        mCurPage = mPageList.get(pos);
        if (mListener != null) {
            mListener.onPageCountChange(mPageList.size());
        }
        pageChanged();
        // Once the chapter is shown, the next chapters are preloaded; the current one is excluded.
        requestChapters(false);
    }

    /**
     * Without a listener nothing is requested and mRequested stays unchanged.
     */
    private void requestChapters(boolean includeCurrent) {
        if (mListener == null) {
            return;
        }
        List<ChapterEntity> list = new ArrayList<>();
        // The window covers the current chapter plus PRELOAD_COUNT more when includeCurrent is
        // true, and only the following ones otherwise. Example: at position 4 of 20 chapters, true
        // checks 4, 5 and 6. Cached chapters are skipped.
        int start = includeCurrent ? mCurChapterPos : mCurChapterPos + 1;
        for (int i = start; i < mChapterList.size() && i <= mCurChapterPos + PRELOAD_COUNT; i++) {
            ChapterEntity chapter = mChapterList.get(i);
            if (BookManager.isChapterCached(mBookId, chapter.Chapter_ID + "")) {
                continue;
            }
            // The current chapter is requested even if it was asked for before. Preloads already
            // in mRequested are not requested again.
            if (i == mCurChapterPos || !mRequested.contains(chapter.Chapter_ID)) {
                list.add(chapter);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        if (includeCurrent) {
            // 新请求会取消进行中的请求
            mRequested.clear();
        }
        for (ChapterEntity chapter : list) {
            mRequested.add(chapter.Chapter_ID);
        }
        mListener.requestChapters(list);
    }

    /**
     * 一章下载完成
     */
    public void chapterLoaded() {
        // Any finished download triggers this check, but it acts only while the current chapter is
        // still loading and its file now exists. A finished preload alone changes nothing.
        if (mStatus == STATUS_LOADING && isCurrentCached()) {
            loadCurrentChapter();
        }
    }

    private boolean isCurrentCached() {
        return isChapterOpened && !mChapterList.isEmpty()
                && BookManager.isChapterCached(mBookId, mChapterList.get(mCurChapterPos).Chapter_ID + "");
    }

    /**
     * 章节下载失败: 3 网络错误, 6 解析错误, 8/1000 需要订阅
     */
    public void chapterError(int status) {
        // Clearing lets the next requestChapters ask for everything again. A failure that arrives
        // while a page is shown, such as a preload error, changes nothing else.
        mRequested.clear();
        if (mStatus != STATUS_LOADING) {
            return;
        }
        switch (status) {
            case 8:
            case 1000:
                // mNeedLogin only chooses which message draw shows; both codes lead to the same
                // subscribe screen.
                mNeedLogin = status == 1000;
                setStatus(STATUS_NEED_BUY);
                if (mListener != null) {
                    mListener.needbuy();
                }
                break;
            case 6:
                setStatus(STATUS_PARSE_ERROR);
                break;
            default:
                setStatus(STATUS_ERROR);
                break;
        }
    }

    public void categoryError() {
        isChapterOpened = true;
        setStatus(STATUS_CATEGORY_EMPTY);
    }

    /**
     * Every status change repaints, and every change to a status other than FINISH tells the
     * listener there are no pages.
     */
    private void setStatus(int status) {
        mStatus = status;
        if (status != STATUS_FINISH && mListener != null) {
            mListener.onPageCountChange(0);
        }
        mPageView.invalidate();
    }

    public int getPageStatus() {
        return mStatus;
    }

    /* ---------------- 翻页 ---------------- */

    boolean next() {
        // First tries the next page inside the chapter. When locked, this step is skipped and the
        // call moves straight to the next chapter's first page.
        if (mStatus == STATUS_FINISH && mCurPage != null && !mLocked
                && mCurPage.position < mPageList.size() - 1) {
            mCurPage = mPageList.get(mCurPage.position + 1);
            pageChanged();
            return true;
        }
        if (mChapterList.isEmpty()) {
            return false;
        }
        // At the end of the last chapter, goFinal fires only if that chapter was fully shown, not
        // while it is loading or showing an error.
        if (mCurChapterPos + 1 >= mChapterList.size()) {
            if (mStatus == STATUS_FINISH && mListener != null) {
                mListener.goFinal();
            }
            return false;
        }
        mCurChapterPos++;
        mPendingPage = 0;
        openChapter(true);
        return true;
    }

    boolean prev() {
        if (mStatus == STATUS_FINISH && mCurPage != null && !mLocked && mCurPage.position > 0) {
            mCurPage = mPageList.get(mCurPage.position - 1);
            pageChanged();
            return true;
        }
        if (mCurChapterPos <= 0 || mChapterList.isEmpty()) {
            return false;
        }
        mCurChapterPos--;
        // -1 makes loadCurrentChapter open the previous chapter on its last page, so turning back
        // continues the reading order.
        mPendingPage = -1;
        openChapter(true);
        return true;
    }

    /**
     * This runs after every page change. It also restarts speech for the new page and lets the
     * listener place ads through guanggao.
     */
    private void pageChanged() {
        mPageView.invalidate();
        speakPage();
        if (mListener != null && mCurPage != null) {
            mListener.onPageChange(mCurPage.position);
            mListener.guanggao();
        }
    }

    /**
     * 当前页; 尚未排版时返回只含章节信息的空页
     */
    public TxtPage getmCurPage() {
        // Before layout, a placeholder with just the chapter's title and VIP flag is returned, and
        // its line list is not set.
        if (mCurPage != null) {
            return mCurPage;
        }
        TxtPage page = new TxtPage();
        if (!mChapterList.isEmpty()) {
            ChapterEntity chapter = mChapterList.get(mCurChapterPos);
            page.title = chapter.ChapterName;
            page.isVipBook = chapter.IsVipBook;
        }
        return page;
    }

    public String getTitle() {
        if (mChapterList.isEmpty()) {
            return "";
        }
        return mChapterList.get(mCurChapterPos).ChapterName;
    }

    /* ---------------- 锁定 (每日免费章节用完) ---------------- */

    void setLocked(boolean locked) {
        // Setting the same value again does nothing, not even a repaint.
        if (mLocked == locked) {
            return;
        }
        mLocked = locked;
        // Locking moves the reader to the chapter's first page, the only page shown under the
        // unlock panel.
        if (locked && mStatus == STATUS_FINISH && !mPageList.isEmpty()) {
            mCurPage = mPageList.get(0);
        }
        mPageView.invalidate();
    }

    public boolean isJiesuo() {
        return mLocked;
    }

    /* ---------------- 页内广告位: 阅读页不留广告位 ---------------- */

    public boolean isShowBitmap() {
        // Both values are fixed: there is never an in-page bitmap, and -1 is returned as its top.
        return false;
    }

    public float getBitmap_top() {
        return -1f;
    }

    /* ---------------- 自动阅读 ---------------- */

    public void startAuRead(int seconds) {
        // Values below 1 become 1 second. Removing the pending task first avoids running two
        // timers.
        mAutoSeconds = Math.max(1, seconds);
        isRunning = true;
        mHandler.removeCallbacks(mAutoTask);
        mHandler.postDelayed(mAutoTask, mAutoSeconds * 1000L);
    }

    public void setAutoReadTime(int seconds) {
        mAutoSeconds = Math.max(1, seconds);
        if (isRunning) {
            mHandler.removeCallbacks(mAutoTask);
            mHandler.postDelayed(mAutoTask, mAutoSeconds * 1000L);
        }
    }

    /**
     * This also shuts the speech engine down, so any stop of auto reading ends speech too.
     */
    public void stopAuRead() {
        isRunning = false;
        mHandler.removeCallbacks(mAutoTask);
        if (mTts != null) {
            mTts.shutdown();
            mTts = null;
        }
    }

    public boolean getIsRunning() {
        return isRunning;
    }

    /**
     * 非自动阅读状态 (此时才摆放页面上的广告 View)
     */
    public boolean getIsFirstStartAuto() {
        return !isRunning;
    }

    /**
     * 退出听书: 停止朗读与翻页
     */
    public void exitSpeech() {
        stopAuRead();
    }

    /**
     * 开始听书: 引擎就绪后朗读当前页
     */
    public void startSpeech() {
        // Any previous engine is shut down first, and isRunning is set so that mAutoTask will turn
        // pages when onDone posts it.
        stopAuRead();
        isRunning = true;
        mTts = new TextToSpeech(mContext, status -> {
            // Speaking starts only once the engine reports it is ready; an init failure stops
            // everything.
            if (status == TextToSpeech.SUCCESS) {
                speakPage();
            } else {
                stopAuRead();
            }
        });
        mTts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // This callback may come from outside the main thread, so the page turn is posted
                // to the main-thread handler.
                mHandler.post(mAutoTask);
            }

            @Override
            public void onError(String utteranceId) {
            }
        });
    }

    public boolean isSpeaking() {
        return mTts != null;
    }

    /**
     * 听书时按当前语速 (重新) 朗读当前页
     */
    public void speakPage() {
        // Called from every pageChanged; it does nothing when speech is off or no page is laid
        // out.
        if (mTts == null || mCurPage == null) {
            return;
        }
        // A locked page ends speech rather than reading the text behind the unlock panel.
        if (mLocked) {
            stopAuRead();
            return;
        }
        // The stored speed is divided by 5: a speed of 5 gives the normal rate 1.0, and 10 gives
        // 2.0.
        mTts.setSpeechRate(ReadSettingManager.getInstance().getSpeechSpeed() / 5f);
        // QUEUE_FLUSH cuts off the previous page's speech. Lines are joined without separators, so
        // the paragraph-end markers stay in the text.
        mTts.speak(TextUtils.join("", mCurPage.lines), TextToSpeech.QUEUE_FLUSH, null, "page");
    }

    /* ---------------- 样式 ---------------- */

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        applyStyle();
        mPageView.invalidate();
        if (mListener != null) {
            // closeNight is called on every change, whether night mode is switched on or off.
            mListener.closeNight();
            mListener.refreshAdView();
        }
    }

    public void setPageStyle(PageStyle pageStyle) {
        mPageStyle = pageStyle;
        applyStyle();
        mPageView.invalidate();
        if (mListener != null) {
            mListener.refreshAdView();
        }
    }

    public int getBgColor() {
        return mBgColor;
    }

    private void applyStyle() {
        // Night mode overrides the chosen page style, and a missing style falls back to BG_0.
        PageStyle style = isNightMode ? PageStyle.NIGHT : (mPageStyle == null ? PageStyle.BG_0 : mPageStyle);
        int textColor = ContextCompat.getColor(mContext, style.getFontColor());
        mBgColor = ContextCompat.getColor(mContext, style.getBgColor());
        mTextPaint.setColor(textColor);
        mTitlePaint.setColor(textColor);
        mTipPaint.setColor(textColor);
        // The tip text uses the text color at 160 of 255 alpha, so it appears lighter than the
        // body.
        mTipPaint.setAlpha(160);
        mButtonPaint.setColor(textColor);
    }

    /* ---------------- 排版 ---------------- */

    /**
     * 改变字号 (sp) 并重新排版当前章
     */
    public void setTextSize(int size) {
        applyTextSize(size);
        // The layout is redone at the current display size, keeping the reader on the same page
        // index.
        prepareDisplay(mDisplayWidth, mDisplayHeight);
    }

    private void applyTextSize(int size) {
        // Worked example: size 16 at a scaled density of 2 gives 32 px text. The line gap is then
        // 16, the paragraph gap 32 and the title 40 px.
        int textSize = sp(size);
        mTextInterval = textSize / 2;
        mTitleInterval = mTextInterval;
        mTextPara = textSize;
        mTitlePara = textSize;
        mTextPaint.setTextSize(textSize);
        mTitlePaint.setTextSize(textSize * 1.25f);
    }

    void prepareDisplay(int width, int height) {
        mDisplayWidth = width;
        mDisplayHeight = height;
        mVisibleWidth = width - mMarginWidth * 2;
        mVisibleHeight = height - mMarginHeight * 2;
        // The layout is redone only for a finished chapter or one loading with its file cached.
        // Error screens keep their status.
        if ((mStatus == STATUS_FINISH || mStatus == STATUS_LOADING) && isCurrentCached()) {
            mPendingPage = mCurPage != null ? mCurPage.position : mPendingPage;
            loadCurrentChapter();
        }
        mPageView.invalidate();
    }

    /**
     * Lays out the title first and then each body paragraph. Each line uses the paint's text size
     * plus a gap from the remaining height. When the height runs out, a page is emitted.
     */
    private List<TxtPage> loadPages(ChapterEntity chapter) throws IOException {
        String text = readChapter(BookManager.getChapterFile(mBookId, chapter.Chapter_ID + ""));
        String title = Tools.convertToReadCurrentLanguage(chapter.ChapterName == null ? "" : chapter.ChapterName);
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int rHeight = mVisibleHeight;
        int titleLines = 0;
        boolean showTitle = true;

        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(title);
        for (String p : text.split("\n")) {
            // Full-width spaces become ordinary spaces before trimming, and blank lines are
            // dropped.
            String para = p.replace('\u3000', ' ').trim();
            if (para.length() > 0) {
                paragraphs.add(para);
            }
        }
        for (String p : paragraphs) {
            // Body paragraphs get a two-character full-width indent; the title does not.
            String para = showTitle ? p : "\u3000\u3000" + p;
            if (showTitle) {
                rHeight -= mTitlePara;
            }
            while (para.length() > 0) {
                TextPaint paint = showTitle ? mTitlePaint : mTextPaint;
                rHeight -= (int) paint.getTextSize();
                // When the page is full, the lines gathered so far become a page and the same text
                // is retried on a fresh page. Nothing is consumed on this pass.
                if (rHeight <= 0) {
                    pages.add(newPage(pages.size(), title, titleLines, lines, chapter));
                    lines = new ArrayList<>();
                    rHeight = mVisibleHeight;
                    titleLines = 0;
                    continue;
                }
                // breakText counts the characters that fit in the visible width. A count of 0 is
                // raised to 1 so that a glyph wider than the line still moves forward.
                int count = paint.breakText(para, true, mVisibleWidth, null);
                if (count <= 0) {
                    count = 1;
                }
                lines.add(para.substring(0, count));
                if (showTitle) {
                    titleLines++;
                    rHeight -= mTitleInterval;
                } else {
                    rHeight -= mTextInterval;
                }
                para = para.substring(count);
            }
            if (showTitle) {
                // After the title, the paragraph gap is charged and the last line gap is given
                // back, so the title block ends one paragraph gap above the body.
                rHeight = rHeight - mTitlePara + mTitleInterval;
                showTitle = false;
            } else if (!lines.isEmpty()) {
                // 段尾
                int last = lines.size() - 1;
                // The trailing "\n" marks a paragraph end, which drawContent uses to add the
                // larger gap.
                lines.set(last, lines.get(last) + "\n");
                rHeight = rHeight - mTextPara + mTextInterval;
            }
        }
        // A chapter with no body text gives no pages, which loadCurrentChapter shows as
        // STATUS_EMPTY.
        if (!lines.isEmpty() && paragraphs.size() > 1) {
            pages.add(newPage(pages.size(), title, titleLines, lines, chapter));
        }
        return pages;
    }

    private TxtPage newPage(int position, String title, int titleLines, List<String> lines, ChapterEntity chapter) {
        TxtPage page = new TxtPage();
        page.position = position;
        page.title = title;
        page.titleLines = titleLines;
        // Each page takes its own copy, because the caller starts a new list after a break.
        page.lines = new ArrayList<>(lines);
        page.isVipBook = chapter.IsVipBook;
        return page;
    }

    private String readChapter(File file) throws IOException {
        StringBuilder builder = new StringBuilder();
        // The file is read as UTF-8 with each line rejoined by "\n".
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line).append('\n');
            }
        }
        // br and p tags become line breaks, &nbsp; becomes a space and carriage returns are
        // removed before the text is converted to the reading language.
        String text = builder.toString()
                .replaceAll("(?i)<br\\s*/?>|</?p[^>]*>", "\n")
                .replace("&nbsp;", " ")
                .replace("\r", "");
        return Tools.convertToReadCurrentLanguage(text);
    }

    /* ---------------- 绘制 ---------------- */

    void draw(Canvas canvas) {
        canvas.drawColor(mBgColor);
        // The button areas are rebuilt on each frame, so performClick only matches buttons from
        // the last drawn screen.
        mButtonRects.clear();
        mButtonActions.clear();
        // Before prepareDisplay, only the background is painted.
        if (mDisplayWidth <= 0) {
            return;
        }
        // 顶部章节名
        float tipTop = dp(10) - mTipPaint.getFontMetrics().top;
        String title = TextUtils.ellipsize(Tools.convertToReadCurrentLanguage(getTitle()), mTipPaint,
                mVisibleWidth, TextUtils.TruncateAt.END).toString();
        canvas.drawText(title, mMarginWidth, tipTop, mTipPaint);

        switch (mStatus) {
            case STATUS_FINISH:
                if (mCurPage == null) {
                    break;
                }
                if (mLocked) {
                    drawLockPage(canvas);
                } else {
                    drawContent(canvas, mCurPage, mDisplayHeight);
                    drawFooter(canvas);
                }
                break;
            case STATUS_NEED_BUY:
                drawMessage(canvas, mNeedLogin ? "本章为付费章节，请登录后订阅阅读" : "本章为付费章节，订阅后即可继续阅读",
                        mDisplayHeight / 3f);
                drawButton(canvas, "订阅本章", mDisplayHeight / 2f, () -> {
                    if (mListener != null) {
                        mListener.needbuy();
                    }
                });
                break;
            case STATUS_ERROR:
                drawMessage(canvas, "加载失败，请检查网络后重试", mDisplayHeight / 3f);
                drawButton(canvas, "重新加载", mDisplayHeight / 2f, this::reloadChapter);
                drawButton(canvas, "去书城逛逛", mDisplayHeight / 2f + dp(60), this::goToBookStore);
                break;
            case STATUS_EMPTY:
                drawMessage(canvas, "本章内容为空", mDisplayHeight / 2f);
                break;
            case STATUS_PARSE_ERROR:
                drawMessage(canvas, "章节解析错误", mDisplayHeight / 3f);
                drawButton(canvas, "重新加载", mDisplayHeight / 2f, this::reloadChapter);
                break;
            case STATUS_CATEGORY_EMPTY:
                drawMessage(canvas, "目录加载失败", mDisplayHeight / 3f);
                drawButton(canvas, "去书城逛逛", mDisplayHeight / 2f, this::goToBookStore);
                break;
            default:
                drawMessage(canvas, "正在拼命加载中...", mDisplayHeight / 2f);
                break;
        }
    }

    private void goToBookStore() {
        if (mListener != null) {
            mListener.goToBookStore();
        }
    }

    private void drawContent(Canvas canvas, TxtPage page, float maxBottom) {
        // The first baseline starts at the top margin. Each step adds a gap plus the text size,
        // the same height loadPages charged per line.
        float top = mMarginHeight - mTextPaint.getFontMetrics().top;
        int interval = mTextInterval + (int) mTextPaint.getTextSize();
        int para = mTextPara + (int) mTextPaint.getTextSize();
        int titleInterval = mTitleInterval + (int) mTitlePaint.getTextSize();
        int titlePara = mTitlePara + (int) mTextPaint.getTextSize();
        for (int i = 0; i < page.titleLines && i < page.lines.size(); i++) {
            String str = page.lines.get(i);
            if (i == 0) {
                top += mTitlePara;
            }
            float start = (mDisplayWidth - mTitlePaint.measureText(str)) / 2;
            canvas.drawText(str, start, top, mTitlePaint);
            top += (i == page.titleLines - 1) ? titlePara : titleInterval;
        }
        for (int i = page.titleLines; i < page.lines.size(); i++) {
            String str = page.lines.get(i);
            // maxBottom stops drawing below a limit; the lock page uses it to keep text above its
            // panel.
            if (top > maxBottom) {
                break;
            }
            boolean paraEnd = str.endsWith("\n");
            // The paragraph marker is removed before drawing, and the step after it uses the
            // paragraph gap.
            canvas.drawText(paraEnd ? str.substring(0, str.length() - 1) : str, mMarginWidth, top, mTextPaint);
            top += paraEnd ? para : interval;
        }
    }

    private void drawFooter(Canvas canvas) {
        float y = mDisplayHeight - dp(10) - mTipPaint.getFontMetrics().bottom;
        // The page index is shown one-based, such as "3/12", at the bottom right.
        String index = (mCurPage.position + 1) + "/" + mPageList.size();
        canvas.drawText(index, mDisplayWidth - mMarginWidth - mTipPaint.measureText(index), y, mTipPaint);
        // The tip appears only on a chapter's last page, cut to 70% of the visible width.
        if (mCurPage.position == mPageList.size() - 1 && !TextUtils.isEmpty(MESSAGE_TIP)) {
            String tip = TextUtils.ellipsize(Tools.convertToReadCurrentLanguage(MESSAGE_TIP), mTipPaint,
                    mVisibleWidth * 0.7f, TextUtils.TruncateAt.END).toString();
            canvas.drawText(tip, mMarginWidth, y, mTipPaint);
        }
    }

    private void drawLockPage(Canvas canvas) {
        // The panel starts at 45% of the height. Text is drawn down to 20dp above it, and a
        // background-colored rectangle covers the rest.
        float panelTop = mDisplayHeight * 0.45f;
        drawContent(canvas, mCurPage, panelTop - dp(20));
        mMaskPaint.setColor(mBgColor);
        canvas.drawRect(0, panelTop - dp(20), mDisplayWidth, mDisplayHeight, mMaskPaint);

        drawMessage(canvas, "今日免费章节已读完", panelTop + dp(20));
        SharedPreferences sp = mContext.getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
        // The button label can come from the ad settings file; the built-in label is used when
        // none is stored.
        String btnName = sp.getString("reader_btnname", "");
        if (TextUtils.isEmpty(btnName)) {
            btnName = "观看视频，免费解锁本章";
        }
        drawButton(canvas, btnName, panelTop + dp(70), () -> {
            if (mListener != null) {
                mListener.startVidio();
            }
        });
        drawButton(canvas, "开通免广告会员，畅读全部章节", panelTop + dp(130), () -> {
            if (mListener != null) {
                mListener.noadread();
            }
        });
        String rule = Tools.convertToReadCurrentLanguage("解锁规则");
        float ruleWidth = mTipPaint.measureText(rule);
        float ruleY = panelTop + dp(190);
        canvas.drawText(rule, (mDisplayWidth - ruleWidth) / 2, ruleY, mTipPaint);
        // The rule text has no frame, but a tappable area 10dp wider on each side is registered
        // for it.
        addButton(new RectF((mDisplayWidth - ruleWidth) / 2 - dp(10), ruleY - dp(20),
                (mDisplayWidth + ruleWidth) / 2 + dp(10), ruleY + dp(10)), () -> {
            if (mListener != null) {
                mListener.guize();
            }
        });
    }

    private void drawMessage(Canvas canvas, String message, float centerY) {
        String text = Tools.convertToReadCurrentLanguage(message);
        float width = mTextPaint.measureText(text);
        // Text wider than the line is split where breakText stops. The halves are drawn above and
        // below the centre, and each half wraps again if still too wide.
        if (width > mVisibleWidth) {
            int count = mTextPaint.breakText(text, true, mVisibleWidth, null);
            drawMessage(canvas, text.substring(0, count), centerY - mTextPaint.getTextSize());
            drawMessage(canvas, text.substring(count), centerY + mTextPaint.getTextSize() * 0.4f);
            return;
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline by half of ascent plus descent centres the glyphs on centerY.
        canvas.drawText(text, (mDisplayWidth - width) / 2, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
    }

    private void drawButton(Canvas canvas, String label, float centerY, Runnable action) {
        String text = Tools.convertToReadCurrentLanguage(label);
        // The button is the text width plus 48dp, capped at the visible width, and 44dp tall. The
        // 22dp corner radius makes it pill-shaped.
        float width = Math.min(mVisibleWidth, mTextPaint.measureText(text) + dp(48));
        float half = dp(22);
        RectF rect = new RectF((mDisplayWidth - width) / 2, centerY - half, (mDisplayWidth + width) / 2, centerY + half);
        canvas.drawRoundRect(rect, half, half, mButtonPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        canvas.drawText(text, (mDisplayWidth - mTextPaint.measureText(text)) / 2, centerY - (fm.ascent + fm.descent) / 2, mTextPaint);
        addButton(rect, action);
    }

    private void addButton(RectF rect, Runnable action) {
        mButtonRects.add(rect);
        mButtonActions.add(action);
    }

    /**
     * 点击了页面上绘制的按钮
     */
    boolean performClick(float x, float y) {
        // The first area in drawing order that contains the point wins, and the tap is consumed.
        for (int i = 0; i < mButtonRects.size(); i++) {
            if (mButtonRects.get(i).contains(x, y)) {
                mButtonActions.get(i).run();
                return true;
            }
        }
        return false;
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel, not down.
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp(float value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public interface OnPageChangeListener {
        /**
         * 打开了新章节; isShow: 由翻页进入
         */
        void onChapterChange(int pos, boolean isShow);

        /**
         * 翻页后摆放页面广告
         */
        void guanggao();

        /**
         * 请求下载章节内容
         */
        void requestChapters(List<ChapterEntity> requestChapters);

        /**
         * Called at the end of every setChapterList, even when the list is empty.
         */
        void onCategoryFinish(List<ChapterEntity> chapters);

        /**
         * Receives 0 on every status change other than FINISH, and the real count after a layout.
         */
        void onPageCountChange(int count);

        /**
         * The position is the zero-based page index within the current chapter.
         */
        void onPageChange(int pos);

        /**
         * Called when a download reports 8 or 1000, and again when the subscribe button is tapped.
         */
        void needbuy();

        /**
         * Called when next runs past the last page of the last chapter.
         */
        void goFinal();

        void moreSet();

        /**
         * Called after every night-mode change, in either direction.
         */
        void closeNight();

        /**
         * Called after both night-mode and page-style changes.
         */
        void refreshAdView();

        /**
         * Triggered by the first button on the lock panel.
         */
        void startVidio();

        /**
         * Triggered by tapping the rule text under the lock panel.
         */
        void guize();

        void chayeBtnClick();

        /**
         * Triggered by the second button on the lock panel.
         */
        void noadread();

        void startReword();

        /**
         * Triggered by the store buttons on the network-error and catalogue-failure screens.
         */
        void goToBookStore();
    }
}
