/*
 * Drives the recent-read screen by loading recently read books from the local database, deleting
 * entries, adding a book to the shelf over the network, loading book details and posting a book to
 * the cloud shelf. Each Rx subscription is registered through addDisposable, and results reach the
 * screen through mView. Book details are stored under a locale-dependent cache key. The disk path
 * reads that key on a GeekThread and falls back to the network request, which writes the same key
 * before the view is updated.
 */
package com.syritix.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.BookEntity;
import com.syritix.entity.db.BookBean;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.view.RecentReadView;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class RecentReadPresenter extends RxPresenter<RecentReadView.View> implements RecentReadView.Presenter {

    //获取最新的阅读列表
    @Override
    public void getRecentReadList() {
        // The database result goes to getRecentReadListSuccess unchanged, and any error in the
        // chain calls getDataError instead.
        addDisposable(DbSeeionHelper.getInstance().getBookRecentWithSingle()
                .doOnSuccess(new Consumer<List<BookBean>>() {
                    @Override
                    public void accept(List<BookBean> bookBeans) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe((bookBeans -> {
                    mView.getRecentReadListSuccess(bookBeans);
                }), e -> {
                    mView.getDataError();
                    e.printStackTrace();
                }));
    }

    //删除最新阅读列表
    @Override
    public void deleteRecentRead(String bookid) {
        // Both delete calls run in turn with the same id, and no view callback follows.
        DbSeeionHelper.getInstance().deleteRecentRead(bookid);
        DbSeeionHelper.getInstance().deleteRecentRead2(bookid);
    }

    //加入书架
    public void getCollcetion(String bookid) {
        // A null id returns before any request, so the view gets no joinShelf callback.
        if (bookid == null)
            return;
        addDisposable(RetrofitWithStringHelper.getService()
                .insertfav(bookid)
                .doOnSuccess(s -> {
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // An empty response body ends handling silently, with no joinShelf call.
                    if (s.length() == 0) {
                        return;
                    }
                    Log.e("收藏返回数据", s);
                    try {
                        // Status 1 means success and passes bookid back. Any other status passes
                        // the server message, so {"status":0,"message":"x"} gives joinShelf(false,
                        // "x"). getInt and getString throw JSONException on a missing key, which
                        // leads to the data-error string.
                        JSONObject jsonObject = new JSONObject(s);
                        int status = jsonObject.getInt("status");
                        String info = jsonObject.getString("message");
                        if (mView != null)
                            mView.joinShelf(status == 1, status == 1 ? bookid : info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mView.joinShelf(false, MyApplication.getMyApplication().getString(R.string.api_data_error_msg));
                    }
                }, e -> {
                    // Request failures report the internet-error string rather than the data-error
                    // one.
                    mView.joinShelf(false, MyApplication.getMyApplication().getString(R.string.api_internet_error_msg));
                    e.printStackTrace();
                }));

    }

    //获取书籍详情
    public void getBookInfo(final String bookid, boolean isFromNet) {
        // Passing true skips the cache and always requests the network.
        if (isFromNet) {
            getBookInfoInNet(bookid);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    // The suffix is chosen by country only: a country equal to simplified
                    // Chinese's gives bookid "42" the key "bookinfo_42_jianti", and any other
                    // gives "bookinfo_42_fanti". It must match the key built in getBookInfoInNet,
                    // or cached entries are never found.
                    Locale curLocale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    String cache_sp_name;
                    if (curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        cache_sp_name = "bookinfo_" + bookid + "_jianti";
                    } else {
                        cache_sp_name = "bookinfo_" + bookid + "_fanti";
                    }

                    // The cache read and JSON parse run on the background thread, and only the
                    // view call is posted to the UI thread.
                    String info = ACache.get(MyApplication.getMyApplication()).getAsString(cache_sp_name);
                    if (!TextUtils.isEmpty(info)) {
                        BookEntity bean = new Gson().fromJson(info, BookEntity.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // A detached view, a null parse result or null data drops the
                                // result without notifying the view.
                                if (mView != null) {
                                    if (bean != null) {
                                        if (bean.getData() != null)
                                            mView.GetBookInfoSuccess(bean, Integer.parseInt(bean.getData().getChpid()));
                                    }
                                }
                            }
                        });
                    } else {
                        // A missing or empty cache entry falls back to the network request from
                        // this background thread.
                        getBookInfoInNet(bookid);
                    }
                }
            }, ThreadType.NORMAL_THREAD);

        }
    }

    //从网络获取书籍详情
    private void getBookInfoInNet(final String bookid) {
        addDisposable(RetrofitWithGsonHelper.getService()
                .getBookInfo(bookid)
                .doOnSuccess(bookEntity -> {
                    // The entity is serialised and cached before the subscriber sees it, so a
                    // later disk load returns the same data.
                    String dataJson = new Gson().toJson(bookEntity);
                    Locale curLocale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    String cache_sp_name;
                    if (curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        cache_sp_name = "bookinfo_" + bookid + "_jianti";
                    } else {
                        cache_sp_name = "bookinfo_" + bookid + "_fanti";
                    }
                    // The lifetime works out to 60*60*24*7 = 604800, one week in seconds.
                    ACache.get(MyApplication.getMyApplication()).put(cache_sp_name, dataJson, 60 * 60 * 24 * 7);//一周过期
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe((bookEntity -> {
                    // The chapter id string is parsed to an int and passed with the entity.
                    mView.GetBookInfoSuccess(bookEntity, Integer.parseInt(bookEntity.getData().getChpid()));
                }), e -> {
                    // Errors are only printed, and the view is not told of a failure.
                    e.printStackTrace();
                }));

    }

    //云端新增数据
    public void cloudAddBook(int bookid) {
        // The int id is sent as its decimal string, and a successful response is ignored.
        addDisposable(RetrofitWithStringHelper.getService()
                .addbookbshelf(bookid + "")
                .doOnSuccess(s -> {
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {

                }, e -> {
                    e.printStackTrace();
                }));

    }

}
