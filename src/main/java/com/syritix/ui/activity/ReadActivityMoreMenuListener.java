/*
 * Handles taps in the reader's top "more" menu. Each tapped position maps to one action: open book
 * details, toggle a bookmark, start a reward or no-gold dialog flow, download, open push settings,
 * or share. What a position means depends on the current page's isVipBook flag. The ordinary menu
 * handles positions 0 to 5, including download. The VIP menu has no download, so push settings and
 * share move up by one. All work is delegated to the owning ReadActivity, its presenter and page
 * loader; the only state held here is that activity reference.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.ClientBookInfo;
import com.syritix.tools.Tools;
import com.syritix.ui.presenter.ReadPresenter;
import com.syritix.utils.ACache;
import com.syritix.utils.EventTool;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.Locale;

class ReadActivityMoreMenuListener implements AdapterView.OnItemClickListener {
    /**
     * The owning reader screen. Every branch reads or changes its fields (bid, is_favorite,
     * mPageLoader, settingtopMoreMenu) directly.
     */
    final ReadActivity activity;

    ReadActivityMoreMenuListener(ReadActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing happens when mPageLoader is null, when the page flag is neither 0 nor 1, or when the
     * position has no case.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(this.activity.mPageLoader != null && this.activity.mPageLoader.getmCurPage().isVipBook == 0) {
            switch(position) {
                case 0:
                    EventTool.pointCount("reader_menu_1");
                    // When the book is not a favorite, its shelf row is deleted before the detail
                    // screen opens, so viewing details does not leave a shelf entry behind.
                    if(!this.activity.is_favorite) {
                        DbSeeionHelper.getInstance().deleteBookShelf(this.activity.bid);
                    }

                    Intent intent = new Intent(this.activity, BookDeatailActivity.class);
                    intent.putExtra("bid", this.activity.bid);
                    // The detail screen is started with request code 100, so any result handling
                    // for it has to match that value.
                    this.activity.startActivityForResult(intent, 100);
                    break;
                case 1:
                    this.activity.addOrDeleteBookMark();
                    break;
                case 2:
                    // getShowMoney chooses the flow. The reward flow needs a signed-in user; the
                    // no-gold dialog flow needs only the book id.
                    if(MyApplication.getMyApplication().getShowMoney()) {
                        MyApplication myApplication = MyApplication.getMyApplication();
                        // The loading view is shown before the login check. The else branch
                        // restores the content view, so a logged-out user is not left on the
                        // loading view.
                        this.activity.showLoadView(0);
                        // A user counts as signed in only when a user entity exists and its
                        // usercode is non-empty; otherwise the phone-login page is opened.
                        if(myApplication.getUserEntity(myApplication) != null && myApplication.getUserEntity(myApplication).usercode.length() != 0) {
                            long startTime = System.currentTimeMillis();
                            ((ReadPresenter)this.activity.mPresenter).clientGetBookInfo(this.activity.bid + "", false, "dashang");
                            // The presenter call passes the tag "dashang" with the book id, the
                            // same call the share item makes with "share". The elapsed
                            // milliseconds around it are logged.
                            Log.e("弹窗时间", System.currentTimeMillis() - startTime + "");
                        } else {
                            this.activity.showContextView();
                            Tools.openBroActivity(this.activity, Constant.PHONE_LOGIN);
                        }
                    } else {
                        // Without a book id there is nothing to look up or cache under, so the tap
                        // is ignored.
                        if(TextUtils.isEmpty(this.activity.bid)) {
                            return;
                        }

                        Locale currentLanguage = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String cacheKey = "clientbookinfo_" + this.activity.bid;
                        // The key suffix follows the app language: a country matching
                        // Locale.SIMPLIFIED_CHINESE ("CN") gives _jianti, anything else gives
                        // _fanti. For example, bid 123 yields clientbookinfo_123_jianti or
                        // clientbookinfo_123_fanti, so each language setting keeps its own cached
                        // copy.
                        if(currentLanguage.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                            cacheKey = cacheKey + "_jianti";
                        } else {
                            cacheKey = cacheKey + "_fanti";
                        }

                        String cached = ACache.get(MyApplication.getMyApplication()).getAsString(cacheKey);
                        // A non-empty cached JSON string skips the network and is passed to the
                        // dialog as is.
                        if(!TextUtils.isEmpty(cached)) {
                            this.activity.showDialogWithNoGlod(cached);
                            return;
                        }

                        // On a cache miss the book info is fetched, written to the cache in
                        // doOnSuccess and then shown. Because doOnSuccess sits upstream of
                        // subscribe, the cache write comes before the dialog. Errors are only
                        // printed, so a failed fetch shows nothing and leaves no cache entry.
                        RetrofitWithGsonHelper.getService().clientGetBookInfo(this.activity.bid).doOnSuccess(new Consumer<ClientBookInfo>() {
                            public void accept(ClientBookInfo info) throws Exception {
                                Gson gson = new Gson();
                                String json = gson.toJson(info);
                                Locale language = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                                // The key is rebuilt inside the callback with the same rule as
                                // above, so the language is read again when the response arrives.
                                String key = "clientbookinfo_" + ReadActivityMoreMenuListener.this.activity.bid;
                                if(language.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                    key = key + "_jianti";
                                } else {
                                    key = key + "_fanti";
                                }

                                // cached for one week
                                ACache.get(MyApplication.getMyApplication()).put(key, json, 604800);
                            }
                        }).compose(RxUtil::toNewThreadSingle)
                                .subscribe(info -> {
                                    // The dialog gets the same Gson JSON form that the cached path
                                    // stores, so showDialogWithNoGlod receives one format either
                                    // way.
                                    Gson gson = new Gson();
                                    this.activity.showDialogWithNoGlod(gson.toJson(info));
                                }, error -> {
                            error.printStackTrace();
                        });
                    }
                    break;
                case 3:
                    // The tap is ignored while a download is already running, so a second tap
                    // cannot start another one.
                    if(this.activity.mPageLoader.getmCurPage() != null && this.activity.mPageLoader.getmCurPage().isVipBook == 1 || this.activity.isDownLoading) {
                        return;
                    }

                    this.activity.clickDownalod();
                    break;
                case 4:
                    // After push settings open, the menu is dismissed; the null check covers a
                    // menu that does not exist.
                    EventTool.pointCount("opengx");
                    this.activity.showPush();
                    if(this.activity.settingtopMoreMenu != null) {
                        this.activity.settingtopMoreMenu.dismiss();
                    }
                    break;
                case 5:
                    EventTool.pointCount("share_yuedu");
                    // Share issues the same presenter book-info call as the reward item, differing
                    // only in the "share" tag.
                    this.activity.showLoadView(0);
                    ((ReadPresenter)this.activity.mPresenter).clientGetBookInfo(this.activity.bid + "", false, "share");
                    // Mode 0 is Context.MODE_PRIVATE. Clearing share_function_alert and hiding the
                    // reader_top_new_function view marks the share item as seen. commit writes
                    // synchronously, and notifyDataSetChanged makes the open menu redraw its
                    // items.
                    SharedPreferences.Editor editor = MyApplication.getMyApplication().getSharedPreferences("share_new_function", 0).edit();
                    editor.putBoolean("share_function_alert", false);
                    this.activity.getView(R.id.reader_top_new_function).setVisibility(View.GONE);
                    editor.commit();
                    if(this.activity.settingtopMoreMenu != null) {
                        this.activity.settingtopMoreMenu.notifyDataSetChanged();
                    }
            }
        } else if(this.activity.mPageLoader != null && this.activity.mPageLoader.getmCurPage().isVipBook == 1) {
            // VIP pages repeat the first three items unchanged but have no download entry, so push
            // settings and share sit at positions 3 and 4 instead of 4 and 5.
            switch(position) {
                case 0:
                    EventTool.pointCount("reader_menu_1");
                    if(!this.activity.is_favorite) {
                        DbSeeionHelper.getInstance().deleteBookShelf(this.activity.bid);
                    }

                    Intent vipIntent = new Intent(this.activity, BookDeatailActivity.class);
                    vipIntent.putExtra("bid", this.activity.bid);
                    this.activity.startActivityForResult(vipIntent, 100);
                    break;
                case 1:
                    this.activity.addOrDeleteBookMark();
                    break;
                case 2:
                    if(MyApplication.getMyApplication().getShowMoney()) {
                        MyApplication vipApplication = MyApplication.getMyApplication();
                        this.activity.showLoadView(0);
                        if(vipApplication.getUserEntity(vipApplication) != null && vipApplication.getUserEntity(vipApplication).usercode.length() != 0) {
                            long vipStartTime = System.currentTimeMillis();
                            ((ReadPresenter)this.activity.mPresenter).clientGetBookInfo(this.activity.bid + "", false, "dashang");
                            Log.e("弹窗时间", System.currentTimeMillis() - vipStartTime + "");
                        } else {
                            this.activity.showContextView();
                            Tools.openBroActivity(this.activity, Constant.PHONE_LOGIN);
                        }
                    } else {
                        // This is the same cache-or-fetch path as the ordinary menu, using the
                        // same clientbookinfo key rule and cache lifetime.
                        if(TextUtils.isEmpty(this.activity.bid)) {
                            return;
                        }

                        Locale vipLanguage = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String vipCacheKey = "clientbookinfo_" + this.activity.bid;
                        if(vipLanguage.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                            vipCacheKey = vipCacheKey + "_jianti";
                        } else {
                            vipCacheKey = vipCacheKey + "_fanti";
                        }

                        String vipCached = ACache.get(MyApplication.getMyApplication()).getAsString(vipCacheKey);
                        if(!TextUtils.isEmpty(vipCached)) {
                            this.activity.showDialogWithNoGlod(vipCached);
                            return;
                        }

                        // As in the ordinary branch, the cache write runs before the dialog is
                        // shown, and a failed fetch only prints its stack trace.
                        RetrofitWithGsonHelper.getService().clientGetBookInfo(this.activity.bid).doOnSuccess(new Consumer<ClientBookInfo>() {
                            public void accept(ClientBookInfo info) throws Exception {
                                Gson gson = new Gson();
                                String json = gson.toJson(info);
                                Locale language = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                                String key = "clientbookinfo_" + ReadActivityMoreMenuListener.this.activity.bid;
                                if(language.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                    key = key + "_jianti";
                                } else {
                                    key = key + "_fanti";
                                }

                                // cached for one week
                                ACache.get(MyApplication.getMyApplication()).put(key, json, 604800);
                            }
                        }).compose(RxUtil::toNewThreadSingle)
                                .subscribe(info -> {
                                    Gson gson = new Gson();
                                    this.activity.showDialogWithNoGlod(gson.toJson(info));
                                }, error -> {
                            error.printStackTrace();
                        });
                    }
                    break;
                case 3:
                    // Position 3 here is push settings, matching position 4 in the ordinary menu.
                    EventTool.pointCount("opengx");
                    this.activity.showPush();
                    if(this.activity.settingtopMoreMenu != null) {
                        this.activity.settingtopMoreMenu.dismiss();
                    }
                    break;
                case 4:
                    // Position 4 is share, with the same preference and view clearing as position
                    // 5 in the ordinary menu.
                    EventTool.pointCount("share_yuedu");
                    this.activity.showLoadView(0);
                    ((ReadPresenter)this.activity.mPresenter).clientGetBookInfo(this.activity.bid + "", false, "share");
                    SharedPreferences.Editor vipEditor = MyApplication.getMyApplication().getSharedPreferences("share_new_function", 0).edit();
                    vipEditor.putBoolean("share_function_alert", false);
                    this.activity.getView(R.id.reader_top_new_function).setVisibility(View.GONE);
                    vipEditor.commit();
                    if(this.activity.settingtopMoreMenu != null) {
                        this.activity.settingtopMoreMenu.notifyDataSetChanged();
                    }
            }
        }

    }
}
