/*
 * Relays page-loader events from the reading view back into ReadActivity, reading and writing that
 * activity's package-visible fields directly. A chapter change runs a DbSeeionHelper check that
 * decides whether the page view may turn. It then updates the chapter list, the chapter ad dialog
 * counters, the rotating tip text and the presenter requests. A page change adds up reading time
 * and submits it. Other callbacks open settings, VIP, browser or home screens, or refresh the
 * night-mode button, and some post small Runnables to the activity's handler after 200 ms.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.ChapterEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.AdtipDialog;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.utils.AppUtils;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.ReadSettingManager;
import com.syritix.utils.StringUtils;
import com.syritix.utils.Utils;

import java.util.List;

/**
 * Keeps no state of its own; every callback acts through the activity reference, so results depend
 * on fields such as mPageLoader, mPresenter and bid already being set.
 */
class ReadActivityPageListener implements PageLoader.OnPageChangeListener {

    final ReadActivity readActivity;

    ReadActivityPageListener(ReadActivity activity) {
        this.readActivity = activity;
    }

    /**
     * 章节更新
     */
    @Override
    public void onChapterChange(int current, boolean isShow) {
        Log.d("解锁","触发1次");

        //进行解锁检测
        int lockType = 0;
        // The chapter is looked up through getChapterPos() rather than the current argument, and
        // classId is passed as both of the first two arguments. When isNeedJiesuo returns false,
        // turning is allowed and updateJiesuoDb gets Constant.CUR_NUM_NV if classId is "2",
        // otherwise Constant.CUR_NUM.
        if(!DbSeeionHelper.getInstance().isNeedJiesuo(readActivity.classId,readActivity.classId,""+readActivity.mPageLoader.getmChapterList().get(readActivity.mPageLoader.getChapterPos()).Chapter_ID))
        {
            Log.e("解锁","需要自动解锁");
            readActivity.canTurn =true;
            DbSeeionHelper.getInstance().updateJiesuoDb(readActivity.classId,""+readActivity.mPageLoader.getmChapterList().get(readActivity.mPageLoader.getChapterPos()).Chapter_ID, readActivity.classId.equals("2")?Constant.CUR_NUM_NV:Constant.CUR_NUM);

        }
        else
        {
            // lockType 1 records that this branch ran, which keeps the chapter ad dialog below
            // from showing.
            readActivity.canTurn=false;
            lockType = 1;
        }
        Log.d("解锁","canTurn = "+readActivity.canTurn);
        // The page view receives the flag in both branches, so it always matches the latest check.
        readActivity.mPvPage.setCanTrun(readActivity.canTurn);


        try {
            readActivity.mCategoryAdapter.setChapter(current);

            // The dialog shows only when all three hold: the caller passed isShow, the loader's
            // isJiesuo is false, and the check above took its first branch. Exceptions from the
            // adapter or dialog are swallowed so the rest of the method still runs.
            if (isShow&&!readActivity.mPageLoader.isJiesuo()&&lockType==0)
            {
                //解锁逻辑无广告章节
                Log.d("解锁","不需要解锁 可以showAd");
                readActivity.showChapterAdDialog();
            }
        } catch (Exception e) {


        }
        // chapterposTemp holds the index from the previous call and is updated after this block,
        // so the block runs once per change of index; calls with 4, 4, 5 after 3 enter it only on
        // the first 4 and on 5.
        if (current != readActivity.chapterposTemp)  //换章
        {

            readActivity.chapterCount++;
            SharedPreferences mSharedPreferences = MyApplication.getMyApplication().getSharedPreferences(
                    "gdt_ad_info", Context.MODE_PRIVATE);
            // fill_chapter_number defaults to 0 when absent and is re-read on each chapter change,
            // so the dialog always gets the stored value alongside the running chapterCount.
            readActivity.chapterpagenum = mSharedPreferences.getInt("fill_chapter_number", 0);

            if (readActivity.chapterAdDialog != null) {
                readActivity.chapterAdDialog.setLoadFullChaye(readActivity.chapterpagenum, readActivity.chapterCount);
            }
            //广告tips
            if (readActivity.chayemap.size() == 0 && MyApplication.messagetips.size() != 0) {
                readActivity.mPageLoader.MESSAGE_TIP = MyApplication.messagetips.get(readActivity.count);
                readActivity.count++;
                if (readActivity.count > MyApplication.messagetips.size() - 1) {
                    readActivity.count = 0;
                }
            }

        }
        readActivity.chapterposTemp = current;

        // The ad view reloads only when more than 30 000 ms have passed since requestadtime; this
        // method does not change requestadtime.
        if (System.currentTimeMillis() - readActivity.requestadtime > 1000 * 30) {
            Log.d("ReadActivity", "(System.currentTimeMillis() - requestadtime) > 30000");
            readActivity.loadAdView();
        }


        Log.i("ReadActivity", "onChapterChange: " + current);
        try {
            readActivity.mCategoryAdapter.setChapter(current);

            AppUtils.runOnUI(new NoOp(readActivity));


            // Both presenter requests use the chapter at getChapterPos() as a string; any
            // exception here is printed, and the later request is skipped.
            readActivity.mPresenter.chapterClient(readActivity.bid, readActivity.mPageLoader.getmChapterList().get(readActivity.mPageLoader.getChapterPos()).Chapter_ID + "");

            final boolean rtcBooleanReadTopComment = MyApplication.getMyApplication()
                    .getSharedPreferences("reader_top_chapter_comment_click", Context.MODE_PRIVATE)
                    .getBoolean("reader_top_chapter_comment_click", false);

            readActivity.mPresenter.getTopNum(readActivity.bid, readActivity.mPageLoader.getmChapterList().get(readActivity.mPageLoader.getChapterPos()).Chapter_ID + "");


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void guanggao() {
        try {
            // A getChangePage value of 9 stops the delayed ad; ShowChapterAd checks the loader
            // state again when it runs.
            if(readActivity.mPvPage != null && readActivity.mPvPage.getChangePage() != 9)
            {
                readActivity.mHandler.postDelayed(new ShowChapterAd(readActivity),200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求章节模块信息
     */
    @Override
    public void requestChapters(List<ChapterEntity> requestChapters) {

        Log.e("获取书籍requestChapters", "" + requestChapters.size());

        // The presenter receives the chapters to load, and handler message 1 is sent at once
        // without waiting for that load.
        readActivity.mPresenter.loadChapter(readActivity.bid, requestChapters);

        readActivity.mHandler.sendEmptyMessage(1);

        //隐藏提示
        readActivity.mTvPageTip.setVisibility(View.GONE);
    }

    /**
     * 章节书籍列表
     */
    @Override
    public void onCategoryFinish(List<ChapterEntity> chapters) {
        try {
            if (readActivity.mCategoryAdapter != null) {
                readActivity.mCategoryAdapter.refreshItems(chapters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageCountChange(int count) {
        try {
            // The seek bar spans 0 to count - 1, clamped so a count of 0 gives max 0 rather than
            // -1; 12 pages give max 11. Progress resets to 0 for the new page set.
            readActivity.mSbChapterProgress.setMax(Math.max(0, count - 1));
            readActivity.mSbChapterProgress.setProgress(0);
            //如果处于错误状态，那么就冻结使用
            if (readActivity.mPageLoader.getPageStatus() == 1 || readActivity.mPageLoader.getPageStatus() == 3) {
                readActivity.mSbChapterProgress.setEnabled(false);
            } else {
                readActivity.mSbChapterProgress.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChange(final int pos) {
        try {
            // Automatic reading stops whenever the loader reports isJiesuo.
            if(readActivity.mPageLoader.isJiesuo())
            {
                readActivity.mPageLoader.stopAuRead();
            }

            // Time since startTime is added to stored read time and the clock restarts.
            // Separately, firstTime and lastTime give whole seconds since the previous page
            // change; 2 900 ms truncates to 2.
            readActivity.endTime = System.currentTimeMillis();
            DbSeeionHelper.getInstance().addReadTime(readActivity.endTime-readActivity.startTime);
            readActivity.startTime = System.currentTimeMillis();
            Log.e("onPageChange", "" + pos);
            readActivity.lastTime = System.currentTimeMillis();
            long lastTime = (readActivity.lastTime - readActivity.firstTime) / 1000;
            readActivity.firstTime = readActivity.lastTime;
            System.out.println("阅读时长lastTime" + lastTime);

            // type is 1 for the first page change after isFirst was set, 3 after that. A
            // non-numeric bid makes parseInt throw, which skips the submit; the read time above is
            // already stored by then.
            boolean isRunning = readActivity.mPageLoader.getIsRunning();
            int type = 3;
            if (readActivity.isFirst) type = 1;
            readActivity.isFirst = false;
            readActivity.currentChapterNum++;
            readActivity.mPresenter.submitReadTime(type, Integer.parseInt(readActivity.bid), readActivity.mPageLoader.getmChapterList().get(readActivity.mPageLoader.getChapterPos()).Chapter_ID, lastTime, isRunning, "" + pos);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Posted to the seek bar's queue, the progress update runs even if the block above failed.
        readActivity.mSbChapterProgress.post(new Runnable() {
            @Override
            public void run() {
                readActivity.mSbChapterProgress.setProgress(pos);
            }
        });


    }


    @Override
    public void needbuy() {

        // subscribe stays true once set here, so at most one order page is posted. isRestart skips
        // a single call and is cleared on every call: with isRestart true, the first call does
        // nothing and the next one posts OpenVipOrder.
        if(!readActivity.subscribe&&!readActivity.isRestart)
        {
            try {
                readActivity.subscribe = true;
                readActivity.mHandler.postDelayed(new OpenVipOrder(readActivity),200);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        readActivity.isRestart = false;

    }

    @Override
    public void goFinal() {
        int has_imgAdv = readActivity.mPvPage.getChangePage();

        // The recommendation URL gets the book ID in place of {bid}, and each "##" becomes "&".
        final String url = Constant.RECOMMEDN_FINAL.replace("{bid}", readActivity.bid).replace("##", "&");

        // When offline, the content view and a toast are shown and isInfial stays unchanged, so a
        // later call can try again.
        if (!NetWorkUtils.isNetworkConnected(MyApplication.getMyApplication())) {
            readActivity.showContextView();
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToReadCurrentLanguage("请检查网络链接后重试！"));
            return;
        }
        Log.e("GoFinal", "start");
        if (readActivity.isInfial) {
            return;
        }
        // Set before navigating, so repeat calls return early for as long as the flag stays true.
        readActivity.isInfial = true;

        if (readActivity.mBookEntity != null) {
            // The finished flag is true only when getIsFinished() equals "1"; without a book
            // entity, false is passed.
            Tools.goFinalActivity(readActivity, url, readActivity.is_favorite, readActivity.bid, readActivity.mBookEntity.getData().getIsFinished().equals("1"));
        } else {
            Tools.goFinalActivity(readActivity, url, readActivity.is_favorite, readActivity.bid, false);
        }

    }

    @Override
    public void moreSet() {
        Intent intent = new Intent(readActivity, ReadSettingActivity.class);
        intent.putExtra("bookid", readActivity.bid);
        readActivity.startActivity(intent);
    }

    @Override
    public void closeNight() {
        // The current setting is read, not toggled. The button offers the opposite mode: in night
        // mode it shows the morning label and icon.
        readActivity.isNightMode = ReadSettingManager.getInstance().isNightMode();
        try {
            if (readActivity.isNightMode) {
                readActivity.mTvNightMode.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nb_mode_morning)));
                Drawable drawable = ContextCompat.getDrawable(readActivity, R.drawable.ic_read_menu_morning);
                readActivity.mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } else {
                readActivity.mTvNightMode.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nb_mode_night)));
                Drawable drawable = ContextCompat.getDrawable(readActivity, R.drawable.ic_read_menu_night);
                readActivity.mTvNightMode.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            }
            readActivity.showBannerViewZheZhao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshAdView() {
        readActivity.gengxinView();
    }

    @Override
    public void startVidio() {

        EventTool.pointCount("video_start");
        // With no btn_link_url, videoClick works as a one-shot guard, cleared before
        // startLoadVideoAD so later taps do nothing until it becomes true again. With a link, the
        // web page opens and videoClick is untouched.
        if (TextUtils.isEmpty(readActivity.btn_link_url)) {
            if (readActivity.videoClick) {
                readActivity.videoClick = false;
                readActivity.startLoadVideoAD();
            }

        } else {
            readActivity.openNewWebPage(readActivity.btn_link_url);
        }


    }

    @Override
    public void guize() {

        Log.e("点击了规则", "点击了规则");

        // The dialog is created once and reused, and its dismiss listener is reset before each
        // show.
        if (readActivity.adtipDialog == null) {
            readActivity.adtipDialog = new AdtipDialog(readActivity, R.style.dialog, 0);
        }
        readActivity.adtipDialog.setOnDismissListener(new HideSystemBarOnDismiss(readActivity));
        EventTool.pointCount("video_guize");
        readActivity.adtipDialog.show();

    }

    @Override
    public void chayeBtnClick() {
        if (!TextUtils.isEmpty(readActivity.link_url)) {
            Tools.openBroActivity(readActivity, readActivity.link_url);
        }
    }

    @Override
    public void noadread() {
        // fromurl is fixed to "readerpage", and chipid carries the adapter's selected position
        // rather than a chapter ID.
        Tools.openBroActivity(readActivity, "buyAdVip.do?fromurl={fromurl}&bid={bid}&chipid={chipid}&@landmine=ad_vip_view".replace("{fromurl}", "readerpage").replace("{bid}", readActivity.bid).replace("{chipid}", readActivity.mCategoryAdapter.getCurrentSelected() + ""));

    }

    @Override
    public void startReword() {

        readActivity.startRewordVideo();

    }

    @Override
    public void goToBookStore() {
        try {

            Intent intent = new Intent(readActivity, HomeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tab", 0);
            intent.putExtras(bundle);
            readActivity.startActivity(intent);
            // Both branches finish the activity; only a book that is not a favorite is first
            // removed from the shelf. Exceptions are swallowed silently.
            if (readActivity.is_favorite) {
                readActivity.finish();
            } else {
                DbSeeionHelper.getInstance().deleteBookShelf(readActivity.bid);
                readActivity.finish();
            }
        } catch (Exception e) {

        }
    }

    private static class NoOp implements Runnable {
        final ReadActivity activity;

        NoOp(ReadActivity activity) {
            this.activity = activity;
        }

        public void run() {
        }
    }

    private static class ShowChapterAd implements Runnable {
        final ReadActivity activity;

        ShowChapterAd(ReadActivity activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                // The ad is placed only when all five conditions hold; otherwise only adViewGroup
                // is cleared. A negative getBitmap_top() returns after both containers are
                // emptied, leaving no ad.
                if(this.activity.mPageLoader != null && this.activity.maps.size() > 0 && this.activity.mPageLoader.getIsFirstStartAuto() && this.activity.mPageLoader.isShowBitmap() && this.activity.mPageLoader.getPageStatus() == 2) {
                    this.activity.adViewZhanwei.removeAllViews();
                    this.activity.adViewGroup.removeAllViews();
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.adViewGroup.getLayoutParams();
                    if(this.activity.mPageLoader.getBitmap_top() < 0.0F) {
                        return;
                    }

                    // Side margins are 15 dp, and the top is the page bitmap's top plus 50 dp.
                    layoutParams.setMargins(Utils.dipTopx(15.0F), (int)this.activity.mPageLoader.getBitmap_top() + Utils.dipTopx(50.0F), Utils.dipTopx(15.0F), 0);
                    // The ad view is chosen by the loader's current title. Night mode sets alpha
                    // 0, which hides the view without removing it from layout.
                    View adView = this.activity.maps.get(this.activity.mPageLoader.getTitle());
                    if(this.activity.isNightMode) {
                        adView.setAlpha(0.0F);
                    } else {
                        adView.setAlpha(1.0F);
                    }

                    if(this.activity.adViewGroup == null) {
                        return;
                    }

                    this.activity.adViewGroup.addView(adView);
                    this.activity.adViewGroup.setVisibility(View.VISIBLE);
                } else {
                    this.activity.adViewGroup.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    static class OpenVipOrder implements Runnable {
        final ReadActivity activity;

        OpenVipOrder(ReadActivity activity) {
            this.activity = activity;
        }

        public void run() {
            try {
                // The order page gets the book ID and the chapter ID at the loader's current
                // chapter position; a failed lookup is printed and nothing opens.
                Tools.openBroActivity(this.activity, "Book/buyviplist.do?action=orderform&bid={bid}&chpid={cid}".replace("{bid}", this.activity.bid).replace("{cid}", Integer.toString(this.activity.mPageLoader.getmChapterList().get(this.activity.mPageLoader.getChapterPos()).Chapter_ID)));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private static class HideSystemBarOnDismiss implements DialogInterface.OnDismissListener {
        final ReadActivity activity;

        HideSystemBarOnDismiss(ReadActivity activity) {
            this.activity = activity;
        }

        /**
         * Hides the system bar again once the rules dialog closes.
         */
        public void onDismiss(DialogInterface dialog) {
            this.activity.hideSystemBar();
        }
    }
}
