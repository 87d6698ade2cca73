/*
 * Presenter for the reading screen. It loads a book's chapter catalog from the local database or
 * from the server, stores it, and passes it to the view. It then fetches chapter contents one
 * request at a time, decodes each one and writes it to a file under book/<bookId>/, and records it
 * in the database. Book info is cached in ACache under keys that depend on the current language.
 * It also posts read time with an MD5 signature built from sorted parameters, and sends several
 * small reporting calls. Shared state (getListFromDb, mChapterSub, allChapterNums, retryCount)
 * links the catalog and chapter flows, and every result goes back through mView.
 */
package com.syritix.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.Advertises;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.db.BookChapter;
import com.syritix.entity.db.BookMark;
import com.syritix.event.Event;
import com.syritix.exception.MessageEntity;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.view.ReadView;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.Base64;
import com.syritix.utils.FileUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import retrofit2.Response;

/**
 * Most requests are registered through addDisposable from RxPresenter. The static calls, the
 * video, renewal and behavior reports, and the loadChapter subscription are not registered;
 * loadChapter's subscription is kept in mChapterSub and cancelled by hand instead.
 */
public class ReadPresenter extends RxPresenter<ReadView.View> implements ReadView.Presenter<ReadView.View> {

    /**
     * Relative directory prefix for chapter files. With bookId "12" and chapter ID 345,
     * downloadchapterlistSuccess writes "book/12/345.sht".
     */
    private static final String Book_PATH = "book/";
    /**
     * Set to true once a catalog has reached an attached view, from either the database or the
     * network. While it is still false, a network failure in getChapterListFromService puts the
     * view into the error state; once it is true, such failures are only logged.
     */
    private boolean getListFromDb = false;
    /**
     * Subscription of the chapter batch that loadChapter is currently running. A new batch cancels
     * the old one, and detachView cancels it too.
     */
    private Subscription mChapterSub;
    /**
     * Size of the catalog that addToDb parsed most recently. It starts at 1 and changes only when
     * a parse produces a non-null list.
     */
    private int allChapterNums = 1;

    /**
     * Downloads the catalog as a raw JSON string. Parsing and storing happen in doOnSuccess, so
     * the success consumer further down has nothing left to do. Failures that reach the error
     * consumer are separate from the parse failures counted by retryCount.
     */
    @Override
    public void getChapterListFromService(final String bid) {
        addDisposable(RetrofitWithStringHelper.getService().getChapterList(bid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        try {
                            // retryCount is incremented before the parse and reset to 0 only after
                            // a parse succeeds, so it counts consecutive failed parses across
                            // calls. Starting from 0, failures one to three each call addToDb(bid,
                            // null); the fourth failure in a row raises the count to 4, which is
                            // above 3, and the view shows the error state.
                            retryCount++;
                            // This parse only validates the body. The resulting list is discarded,
                            // and addToDb parses the same string again.
                            List<ChapterEntity> chapterList = new Gson().fromJson(result, new TypeToken<List<ChapterEntity>>() {
                            }.getType());
                            retryCount = 0;
                            addToDb(bid, result);
                        } catch (Exception e) {
                            if (retryCount > 3) {
                                if (mView != null) {
                                    mView.setStatusError();
                                }
                            } else {
                                // With a null result, addToDb passes null to addBookCatalog. Gson
                                // returns null for a null string, so the view receives a null list
                                // through getChapterListFromNetSuccess.
                                addToDb(bid, null);
                            }
                            e.printStackTrace();
                        }
                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        Log.e("是不是傻", getListFromDb + "----saddsaasd");
                        // A network error shows the error state only if neither the database nor
                        // an earlier network load has delivered a catalog yet.
                        if (!getListFromDb && mView != null) {
                            mView.setStatusError();
                        }
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Requests order details for an opaque param string. A null param sends nothing, and an empty
     * response body is ignored. Any other body is parsed into a BookOrderEntity, which reaches the
     * view only if it is non-null.
     */
    public void getOrderInfo(String param) {
        if (param == null) return;
        addDisposable(RetrofitWithStringHelper.getService().getOrderInfo(param)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (result.length() == 0) {
                            return;
                        }
                        System.out.println("下单的时候返回数据" + result);
                        // Gson takes the target type from the BookOrderEntityType subclass of
                        // TypeToken.
                        BookOrderEntity bookBuyEntity = new Gson().fromJson(result, new BookOrderEntityType(ReadPresenter.this).getType());
                        if (mView != null) {
                            if (bookBuyEntity != null) {
                                mView.getBookOrderSucess(bookBuyEntity);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Upstream failures such as network errors are reported to the view as a
                        // failed order.
                        mView.getBookOrderErro();
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Consecutive catalog parse failures. It is shared by every getChapterListFromService call on
     * this presenter.
     */
    private int retryCount = 0;

    /**
     * Reads the stored catalog string for bookId. The BiConsumer receives either a value or an
     * error. On an error the string is null, so TextUtils.isEmpty sends it to the empty branch,
     * and the view gets null and can fall back to the network.
     */
    @Override
    public void getChapterListFromDB(String bookId) {
        addDisposable(DbSeeionHelper.getInstance().getBookCatalog(bookId)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new BiConsumer<String, Throwable>() {
                    @Override
                    public void accept(String s, Throwable e) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            Log.e("获取到数据库不为空", "获取到数据库不为空");
                            List<ChapterEntity> chapterList = gson.fromJson(s,
                                    new ChapterListType(ReadPresenter.this).getType());
                            for (ChapterEntity entity : chapterList
                                    ) {
                                // ID is copied from Chapter_ID so that a catalog from the database
                                // has the same IDs as one processed by addToDb.
                                entity.ID = entity.Chapter_ID;
                            }
                            if (mView != null) {
                                // The flag is set only when a view is attached, so a detached
                                // presenter does not suppress later network errors.
                                getListFromDb = true;
                                mView.getChapterListFromDBSuccess(chapterList);
                            }
                        } else {
                            if (mView != null) {
                                Log.e("获取到数据库为空", "获取到数据库为空");
                                mView.getChapterListFromDBSuccess(null);
                            }
                        }


                    }
                }));
    }

    /**
     * Runs on whatever thread calls it, here the doOnSuccess of the catalog request. It stores the
     * raw string first, then parses it, hands the list to the view, and finally builds BookChapter
     * rows for a batch save.
     */
    private void addToDb(String bookId, String result) {
        Log.e("addToDb", "addToDb");

        DbSeeionHelper.getInstance().addBookCatalog(bookId, result);
        List<ChapterEntity> chapterList = new Gson().fromJson(result, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        // A null result or an unparsable-to-null body leaves allChapterNums unchanged and skips
        // the ID copy.
        if (chapterList != null) {
            allChapterNums = chapterList.size();
            for (ChapterEntity entity : chapterList
                    ) {
                entity.ID = entity.Chapter_ID;
            }
        }
        // The view is notified through AppUtils.runOnUI before the rows are built, so the catalog
        // appears even if the loop below stops early.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    getListFromDb = true;
                    mView.getChapterListFromNetSuccess(chapterList);
                }
            }
        });
        List<BookChapter> bookChapterList = new ArrayList<>();
        // An empty or null list saves no rows.
        if (chapterList != null && chapterList.size() > 0) {
            ChapterEntity chapter = null;
            for (int i = 0; i < chapterList.size(); i++) {
                chapter = chapterList.get(i);
                // If the view detaches partway through the loop, the method returns before saving,
                // so a partial row list is never written.
                if (isDetachView) {
                    return;
                }
                // Each row copies the catalog fields one for one, using ID, which was just set
                // from Chapter_ID.
                BookChapter bookChapter = new BookChapter(chapter.ID, chapter.ChapterName, chapter.BookID,
                        chapter.IsVipChapter, chapter.Category_ID, chapter.PreviousChapterId, chapter.NextChapterId,
                        chapter.ChapterCategoryName, chapter.IsOrder, chapter.IsVipBook);


                bookChapterList.add(bookChapter);
            }
            // All rows are saved in a single asynchronous batch after the loop finishes.
            DbSeeionHelper.getInstance().saveBookChaptersWithAsync(bookChapterList);
        }
    }


    /**
     * Builds one getChapterInfo request per chapter. The first chapter is requested without the
     * extra "1" argument and every later one with it. Single.concat runs the requests one after
     * another in list order and stops at the first error. The chapters list must not be null. An
     * empty list completes without reaching the view.
     */
    @Override
    public void loadChapter(final String bookId, final List<ChapterEntity> chapters) {
        // Any running batch is cancelled before the new requests are built, so two batches never
        // write at the same time from this presenter.
        final int size = chapters.size();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }

        List<Single<Response<String>>> list = new ArrayList<>(chapters.size());

        //结果到时候返回时跟章节对应
        final ArrayDeque<String> resultArrayDeque = new ArrayDeque<>(chapters.size());

        for (int i = 0; i < size; i++) {
            ChapterEntity chapter = chapters.get(i);
            if (i == 0) {
                list.add(RetrofitWithStringHelper.getService().getChapterInfo(chapter.BookID, chapter.Chapter_ID));
            } else {
                list.add(RetrofitWithStringHelper.getService().getChapterInfo(chapter.BookID, chapter.Chapter_ID, "1"));
            }
            // The names are queued in request order so that the subscriber can track which chapter
            // the current response belongs to.
            resultArrayDeque.add(chapter.ChapterName);
        }
        //subscribeOn 控制被观察者被订阅的线程
        Single.concat(list).subscribeOn(Schedulers.io())
                //自定义Subscriber
                .subscribe(new Subscriber<Response<String>>() {

                    // Initialised after the loop, so title starts as the first chapter's name and
                    // the queue keeps the rest. With chapters A, B and C, title is A; after A
                    // succeeds it becomes B, and if B then fails, title is B.
                    String title = resultArrayDeque.poll();

                    @Override
                    public void onSubscribe(Subscription s) {
                        // Requests an effectively unbounded number of items, so concat emits each
                        // response as soon as it arrives. The Subscription is stored so the batch
                        // can be cancelled later.
                        s.request(Integer.MAX_VALUE);
                        mChapterSub = s;
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        String result = response.body();
                        // Checks the hs_status header before parsing. An empty body with status 1
                        // reports code 8, status 3 reports 1000, and status 4 shows a toast.
                        // Status 5 shows a toast even when the body is not empty. Each of these
                        // returns without polling, so title stays on that chapter.
                        if (TextUtils.isEmpty(result) && Constant.HS_STATUS_1.equalsIgnoreCase(response.headers().get("hs_status"))) {
                            mView.finishChapterError(8);
                            return;
                        }
                        else if (TextUtils.isEmpty(result) && Constant.HS_STATUS_3.equalsIgnoreCase(response.headers().get("hs_status"))) {
                            System.out.println("chapterInfoBean执行了乐乐乐乐");
                            mView.finishChapterError(1000);
                            return;
                        } else if (TextUtils.isEmpty(result) && Constant.HS_STATUS_4.equalsIgnoreCase(response.headers().get("hs_status"))) {
                            MyToast.showShortToast(MyApplication.getMyApplication(), "图书不存在");
                            return;
                        } else if (Constant.HS_STATUS_5.equalsIgnoreCase(response.headers().get("hs_status"))) {
                            MyToast.showShortToast(MyApplication.getMyApplication(), "章节错误");
                            return;
                        }
                        try {
                            // A body that parses is decoded, written and stored by
                            // downloadchapterlistSuccess before the view is told the chapter
                            // finished. A parse exception reports code 6 and does not advance
                            // title.
                            ChapterEntity bean = new Gson().fromJson(response.body(), ChapterEntity.class);
                            downloadchapterlistSuccess(bookId, bean, null);
                            mView.finishChapter();
                            title = resultArrayDeque.poll();
                        } catch (Exception e) {
                            mView.finishChapterError(6);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Code 3 is reported only when the failing chapter is the first one in the
                        // batch. Because concat stops at the error, the later chapters are never
                        // requested.
                        if (chapters.get(0).ChapterName.equals(title)) {
                            // 当点击章节报错时跳出
                            mView.finishChapterError(3);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Fetches ranking numbers for a type and period. An empty body, a status of 0 or malformed
     * JSON is silently dropped. Otherwise the "data" object goes to the view, and network errors
     * are ignored.
     */
    @Override
    public void getTopNum(String type, String period) {
        addDisposable(RetrofitWithStringHelper.getService().topnums(type, period)
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (result.length() == 0) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getInt("status") == 0) {
                                return;
                            }
                            JSONObject data = (JSONObject) jsonObject.get("data");
                            mView.getTopNumSuccess(data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                }));

    }


    /**
     * Fire-and-forget hit counter for a chapter, sent with the fixed tag "hit". Both success and
     * failure are ignored.
     */
    @Override
    public void chapterClient(String bookId, String chapterId) {
        addDisposable(RetrofitWithStringHelper.getService().counttip(bookId, chapterId, "hit")
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                }));
    }


    /**
     * Stores one downloaded chapter. Content is Base64-decoded and written to
     * book/<bookId>/<ID>.sht. Only if FileUtils returns a file is the entity inserted into the
     * database. A null entity does nothing, and a decode failure returns before any file or row is
     * written.
     */
    public void downloadchapterlistSuccess(String bookId, ChapterEntity chapterContentEntity, MessageEntity t) {
        if (chapterContentEntity != null) {
            // ID is set from Chapter_ID before it is used in the file name and the database row.
            chapterContentEntity.ID = chapterContentEntity.Chapter_ID;
            String NumberBookPath = Book_PATH + bookId;

            Log.e("获取到章节信息", chapterContentEntity.toString());

            String formatTxtPath = chapterContentEntity.ID + ".sht";

            final String FullPath = NumberBookPath + "/" + formatTxtPath;

            ByteArrayInputStream inputStream;
            try {
                byte[] results = Base64.decode(chapterContentEntity.Content);
                inputStream = new ByteArrayInputStream(results);
            } catch (Exception e) {
                return;
            }

            FileUtils fileUtils = new FileUtils();
            java.io.File txtFileLocal = fileUtils.WriteFile(NumberBookPath, formatTxtPath, inputStream);
            if (txtFileLocal == null) {
                return;
            }
            DbSeeionHelper.getInstance().insertChapterEntityToDB(chapterContentEntity);
        }
    }

    /**
     * mChapterSub is not registered through addDisposable, so it has to be cancelled here, or a
     * detached presenter would keep downloading chapters.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }

    /**
     * When isNew is true, the cache is skipped and the network is used. Otherwise a GeekThread
     * reads ACache, and a miss falls back to the network. callBackMethodName is passed back to the
     * view unchanged so the caller can route the result.
     */
    public void clientGetBookInfo(String bid, boolean isNew, String callBackMethodName) {
        if (isNew) {
            clientBookInfoInNet(bid, callBackMethodName);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale l = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                    // The cache key is bid plus a language suffix. For bid "12" under Simplified
                    // Chinese it is "clientbookinfo_12_jianti"; every other language uses
                    // "_fanti". The comparison uses only the locale's country.
                    String key = "clientbookinfo_" + bid;
                    if (l.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        key = key + "_jianti";
                    } else {
                        key = key + "_fanti";
                    }
                    String responseStr = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                    if (!TextUtils.isEmpty(responseStr)) {
                        final ClientBookInfo bean = new Gson().fromJson(responseStr, ClientBookInfo.class);
                        // The cached bean is delivered through AppUtils.runOnUI rather than
                        // directly from the GeekThread.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.clientGetBookInfoSuccess(bean, callBackMethodName);
                                }
                            }
                        });
                    } else {
                        clientBookInfoInNet(bid, callBackMethodName);
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    /**
     * Fetches client book info, then serialises it back to JSON and caches it under the same key
     * format that clientGetBookInfo reads, both built from getCurrentLanguage. The entry is kept
     * for 604800 seconds, that is 7 × 24 × 3600. A failure dismisses the view's loading indicator.
     */
    private void clientBookInfoInNet(final String bid, String callBackMethodName) {
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookInfo(bid)
                .doOnSuccess(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo clientBookInfoEntity) throws Exception {
                        String responseStr = new Gson().toJson(clientBookInfoEntity);
                        Locale l = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String key = "clientbookinfo_" + bid;
                        if (l.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                            key = key + "_jianti";
                        } else {
                            key = key + "_fanti";
                        }
                        ACache.get(MyApplication.getMyApplication()).put(key, responseStr, 604800);

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo bean) throws Exception {
                        mView.clientGetBookInfoSuccess(bean, callBackMethodName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.dissmissLoading();
                        e.printStackTrace();
                    }
                }));

    }

    /**
     * Same cache-then-network pattern as clientGetBookInfo, with the "bookinfo_" key prefix. A
     * cached entry is used only if its chpid parses as an int.
     */
    public void getBookInfo(String bid) {

        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                Locale l = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                String key = "bookinfo_" + bid;
                if (l.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                    key = key + "_jianti";
                } else {
                    key = key + "_fanti";
                }
                String responseStr = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                if (!TextUtils.isEmpty(responseStr)) {
                    final BookEntity bean = new Gson().fromJson(responseStr, BookEntity.class);
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (mView != null) {
                                    // If data is missing or chpid is not numeric, the exception
                                    // sends the call to the network. A bad cache entry therefore
                                    // causes a refetch instead of an error.
                                    mView.GetBookInfoSuccess(bean, Integer.parseInt(bean.getData().getChpid()));
                                }
                            } catch (Exception e) {
                                // The catch runs on the UI runnable, so the network request starts
                                // from there.
                                getBookInfoInNet(bid);
                            }
                        }
                    });
                } else {
                    getBookInfoInNet(bid);
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Caches the fetched BookEntity for 604800 seconds under the same "bookinfo_" key that
     * getBookInfo reads. The cache is written before the chpid check, so an entry whose chpid
     * fails to parse is still stored. It will then fall back to the network again the next time it
     * is read.
     */
    private void getBookInfoInNet(String bid) {

        addDisposable(RetrofitWithGsonHelper.getService().getBookInfo(bid)
                .doOnSuccess(new Consumer<BookEntity>() {
                    @Override
                    public void accept(BookEntity bookEntity) throws Exception {
                        String responseStr = new Gson().toJson(bookEntity);
                        Locale l = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                        String key = "bookinfo_" + bid;
                        if (l.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                            key = key + "_jianti";
                        } else {
                            key = key + "_fanti";
                        }
                        ACache.get(MyApplication.getMyApplication()).put(key, responseStr, 604800);
                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<BookEntity>() {
                    @Override
                    public void accept(BookEntity bean) throws Exception {
                        try {
                            // A missing or non-numeric chpid here is only logged, and the view
                            // gets no callback.
                            mView.GetBookInfoSuccess(bean, Integer.parseInt(bean.getData().getChpid()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.dissmissLoading();
                        e.printStackTrace();
                    }
                }));

    }


    //阅读时提交阅读时长
    public void submitReadTime(int readType, int bid, int cid, long readTime, boolean isAuto, String pageNum) {
        // A bid of 0 sends nothing, which also keeps the division below from dividing by zero.
        if (bid == 0) {
            return;
        }
        // divisor is the integer quotient cid / bid and is sent only when it is even. For cid 250
        // and bid 100 it is 2 and is sent. For cid 350 it is 3, odd, so it becomes -1 and is left
        // out. For cid 50 it is 0, even, so it is sent as 0. A negative odd quotient also becomes
        // -1, because its remainder is -1.
        int divisor = cid / bid;
        if (divisor % 2 != 0) {
            divisor = -1;
        }
        System.out.println("提交阅读时长提交:" + readType + ",bid:" + bid + ",cid:" + cid + ",time:" + readTime + ",pageNum:" + pageNum);
        // These pairs are used only to build the signature string. The request passes the same
        // values as method arguments.
        ArrayList<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("read_type", "" + readType));
        list.add(new BasicNameValuePair("bid", "" + bid));
        list.add(new BasicNameValuePair("chapterid", "" + cid));
        list.add(new BasicNameValuePair("read_time", "" + readTime));
        list.add(new BasicNameValuePair("pagenum", "" + pageNum));
        list.add(new BasicNameValuePair("is_auto", isAuto ? "1" : "0"));
        if (divisor != -1) {
            list.add(new BasicNameValuePair("divisor", "" + divisor));
        }
        list.add(new BasicNameValuePair("channelname", "google"));

        String md5Key = "SIGN_KEY_PLACEHOLDER";
        // The pairs are joined in sorted key order: bid, channelname, chapterid, divisor (when
        // present), is_auto, pagenum, read_time, read_type. Each appears as "key=value&", then
        // md5Key is appended and the whole string is hashed with Tools.Md5.
        final String string = getParmString(list);
        String signBefore = string + md5Key;
        System.out.println("请求阅读时长sign前-->" + string + "   divisor   " + divisor + "time-->" + readTime);
        String signAfter = Tools.Md5(signBefore);
        System.out.println("请求阅读时长sign后-->" + signAfter + "time-->" + readTime);
        // sign is added after hashing, so it is never part of the string it signs.
        list.add(new BasicNameValuePair("sign", signAfter));
        Disposable disposable;
        // The two endpoints differ only in whether divisor is sent, which matches whether it was
        // included in the signed string.
        if (divisor == -1) {
            disposable = RetrofitWithStringHelper.getService().jifenreadrewardWith(readType, bid, cid, readTime, isAuto ? "1" : "0", "google", signAfter, pageNum)
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {

                        }
                    })
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            System.out.println("提交阅读时长返回" + result);
                            try {
                                // A reward reaches the view only if the response has a "data"
                                // object with a non-empty num and also a "url" object.
                                // getJSONObject throws when either key is missing, and the catch
                                // drops the response.
                                JSONObject obj = new JSONObject(result);
                                String data = obj.getJSONObject("data").toString();
                                if (data == null || data.length() == 0) {
                                    return;
                                }
                                JSONObject obj1 = new JSONObject(data);
                                String num = obj1.optString("num");
                                // This readTime shadows the method parameter and carries the
                                // server's value to the view.
                                int readTime = obj1.optInt("read_time");
                                String type = obj1.optString("type");
                                if (num == null || num.length() == 0) {
                                    return;
                                }
                                String dataUrl = obj.getJSONObject("url").toString();
                                String url = "";
                                String url_message = "";
                                if (!TextUtils.isEmpty(dataUrl)) {
                                    JSONObject URLobj1 = new JSONObject(dataUrl);
                                    url = URLobj1.optString("url");
                                    url_message = URLobj1.optString("url_message");
                                }
                                if (mView != null) {
                                    mView.getRewardSucess(num, type, url, url_message, readTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            e.printStackTrace();
                        }
                    });
        } else {
            // Same handling as the branch above, except that divisor is passed as an extra
            // argument.
            disposable = RetrofitWithStringHelper.getService().jifenreadreward(readType, bid, cid, readTime, isAuto ? "1" : "0", "" + divisor, "google", signAfter, pageNum)
                    .doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {

                        }
                    })
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String result) throws Exception {
                            System.out.println("提交阅读时长返回" + result);
                            try {
                                JSONObject obj = new JSONObject(result);
                                String data = obj.getJSONObject("data").toString();
                                if (data == null || data.length() == 0) {
                                    return;
                                }
                                JSONObject obj1 = new JSONObject(data);
                                String num = obj1.optString("num");
                                int readTime = obj1.optInt("read_time");
                                String type = obj1.optString("type");
                                if (num == null || num.length() == 0) {
                                    return;
                                }
                                String dataUrl = obj.getJSONObject("url").toString();
                                String url = "";
                                String url_message = "";
                                if (!TextUtils.isEmpty(dataUrl)) {
                                    JSONObject URLobj1 = new JSONObject(dataUrl);
                                    url = URLobj1.optString("url");
                                    url_message = URLobj1.optString("url_message");
                                }
                                if (mView != null) {
                                    mView.getRewardSucess(num, type, url, url_message, readTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            e.printStackTrace();
                        }
                    });

        }
        addDisposable(disposable);
    }

    /**
     * Builds the string to be signed. The names are sorted with String.compareTo, and each is
     * written as "name=value&", leaving a trailing '&'. For [("b","2"), ("a","1")] the result is
     * "a=1&b=2&", and an empty list gives "". A name that appears twice is written twice, both
     * times with the value of its first occurrence.
     */
    private static String getParmString(ArrayList<NameValuePair> nvps) {
        // 排序
        String parm = "";
        ArrayList<String> nameList = new ArrayList<String>();
        for (int i = 0; i < nvps.size(); i++) {
            nameList.add(nvps.get(i).getName());
        }

        Collections.sort(nameList, new Comparator<String>() {
            public int compare(String arg0, String arg1) {
                return arg0.compareTo(arg1);
            }
        });

        for (int i = 0; i < nameList.size(); i++) {
            String key = nameList.get(i);
            String value = "";
            for (int j = 0; j < nvps.size(); j++) {
                NameValuePair nameValue = nvps.get(j);
                if (key.equals(nameValue.getName())) {
                    value = nameValue.getValue();
                    break;
                }
            }
            parm = parm + key + "=" + value + "&";
        }
        return parm;
    }

    /**
     * Loads the bookmarks for bookId from the database and passes the list to the view. Exceptions
     * from the view callback and load errors are only logged.
     */
    public void getBookMarks(String bookId) {
        addDisposable(DbSeeionHelper.getInstance().getBooMarkets(bookId)
                .doOnSuccess(new Consumer<List<BookMark>>() {
                    @Override
                    public void accept(List<BookMark> bookMarkList) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<List<BookMark>>() {
                    @Override
                    public void accept(List<BookMark> bookMarkList) throws Exception {
                        try {
                            mView.getBookMarkSuccess(bookMarkList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                }));

    }


    /**
     * Static and not tied to any view or disposable list. It sends nothing unless type and
     * deviceId are non-null and non-empty. bid may be null or empty and is passed to the request
     * as given.
     */
    public static void pushUserBehavior(String bid, String type, String deviceId) {
        if (type == null || deviceId == null || deviceId.length() == 0 || type.length() == 0) {
            return;
        }
        List<NameValuePair> list = new ArrayList<>();
        if (bid != null && bid.length() != 0) {
            list.add(new BasicNameValuePair("bid", bid));
        }
        list.add(new BasicNameValuePair("type", type));
        list.add(new BasicNameValuePair("client_id", deviceId));
        RetrofitWithStringHelper.getService().pushSubmitUserBehavior(bid, type, deviceId)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Static fire-and-forget shelf add. Concatenating with "" turns a null bookId into the string
     * "null".
     */
    public static void cloudAddBook(String bookId) {
        RetrofitWithStringHelper.getService().addbookbshelf("" + bookId)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Fetches ad settings. Saving happens in doOnSuccess, so the subscriber's success consumer is
     * empty, and errors are only logged.
     */
    public void getAdVance() {

        addDisposable(RetrofitWithGsonHelper.getService().getadvertises()
                .doOnSuccess(new Consumer<Advertises>() {
                    @Override
                    public void accept(Advertises advertises) throws Exception {
                        saveAdData(advertises);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<Advertises>() {
                    @Override
                    public void accept(Advertises advertises) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Acts only when the response status is 1. It stores isAdVip with commit, which writes
     * synchronously, before posting an event. A value of 0 posts openAdView and any other value
     * posts closeAdView. The view is then told, whatever the value of isAdVip.
     */
    public void saveAdData(Advertises advertises) {
        if (advertises != null && advertises.getStatus() == 1) {
            SharedPreferences sp = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt("isAdVip", advertises.getIsAdVip());
            System.out.println("保存数据" + advertises.getIsAdVip());

            editor.commit();
            if (advertises.getIsAdVip() == 0) {
                RxBus.getInstance().post(new Event.openAdView());
            } else {
                RxBus.getInstance().post(new Event.closeAdView());
            }
        } else {
            return;
        }
        if (mView != null && advertises.getStatus() == 1) {
            mView.removeAdSuccess();
        }
    }


    /**
     * Fire-and-forget report of the gold-reward video result. Both outcomes are ignored.
     */
    @Override
    public void submitVideoAdGoldResult(String param) {
        RetrofitWithStringHelper.getService().submitVideoGoldADResult(param).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                    }
                });
    }

    /**
     * Posts the video result and passes the raw response string to the view if one is attached.
     * Errors are only logged.
     */
    @Override
    public void submitVideoAdResult(String param) {
        RetrofitWithStringHelper.getService().submitVideoResult(param)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        if (mView != null) {
                            mView.getVideoResult(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * Asks the server about VIP renewal at most once per calendar day. Today's date, formatted
     * with the default locale and time zone, is compared with the date stored at the last
     * successful call. Because the date is stored only on success with a view attached, a failed
     * request can be retried the same day.
     */
    public void renewalVip() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        String format2 = sdf.format(new Date(System.currentTimeMillis()));
        SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1", Context.MODE_PRIVATE);
        String openVipDialog = preferences.getString("openVipDialog", "");
        //上次弹窗弹出的日期和现在的日期对比
        if (format2.equals(openVipDialog)) {
            return;
        }
        RetrofitWithStringHelper.getService().renewalVip()
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toNewThreadSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        if (mView != null) {
                            SharedPreferences preferences = MyApplication.getMyApplication().getSharedPreferences("openVipDialog1", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // The date is saved before the body is parsed, so a malformed response
                            // still counts as today's call.
                            editor.putString("openVipDialog", format2);
                            editor.apply();
                            JSONObject obj = new JSONObject(response);
                            int status = obj.getInt("status");
                            String message = obj.getString("message");
                            mView.getRenewalVipMessage(status, message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
    }

    // 记录弹窗弹出时个弹窗信息接口
    public void commonWindowStatistic(final String readbook_status_num, String readbook_status_position) {
        // Both arguments must be non-empty; otherwise nothing is sent.
        if (readbook_status_num.length() == 0
                || readbook_status_position.length() == 0) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().counttanchuang(readbook_status_num, readbook_status_position)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseStr) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                }));
    }

    /**
     * Same cache lookup as clientGetBookInfo, but the key's language suffix comes from
     * getCurrentReadLanguage. It shares the "clientbookinfo_" prefix, so both methods read the
     * same entry whenever the two language settings give the same suffix.
     */
    public void getclassId(String bid) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                Locale l = Tools.getCurrentReadLanguage(MyApplication.getMyApplication());
                String key = "clientbookinfo_" + bid;
                if (l.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                    key = key + "_jianti";
                } else {
                    key = key + "_fanti";
                }
                String responseStr = ACache.get(MyApplication.getMyApplication()).getAsString(key);
                if (!TextUtils.isEmpty(responseStr)) {
                    final ClientBookInfo bean = new Gson().fromJson(responseStr, ClientBookInfo.class);
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.getClassIdSuccess(bean);
                            }
                        }
                    });
                } else {
                    // Calls the single-argument overload, which reports through getClassIdSuccess
                    // instead of clientGetBookInfoSuccess.
                    clientBookInfoInNet(bid);
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Network fallback for getclassId. It caches under the read-language key for 604800 seconds
     * and delivers the bean through getClassIdSuccess. A failure dismisses the loading indicator.
     */
    private void clientBookInfoInNet(final String bid) {
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookInfo(bid)
                .doOnSuccess(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo clientBookInfoEntity) throws Exception {
                        String responseStr = new Gson().toJson(clientBookInfoEntity);
                        Locale l = Tools.getCurrentReadLanguage(MyApplication.getMyApplication());
                        String key = "clientbookinfo_" + bid;
                        if (l.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                            key = key + "_jianti";
                        } else {
                            key = key + "_fanti";
                        }
                        ACache.get(MyApplication.getMyApplication()).put(key, responseStr, 604800);

                    }
                }).compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo bean) throws Exception {
                        mView.getClassIdSuccess(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.dissmissLoading();
                        e.printStackTrace();
                    }
                }));

    }



    /**
     * A static TypeToken subclass lets Gson resolve BookOrderEntity as the target type without an
     * anonymous class that would hold the outer presenter implicitly. The presenter is passed in
     * explicitly instead.
     */
    private static class BookOrderEntityType extends TypeToken<BookOrderEntity> {
        final ReadPresenter presenter;

        BookOrderEntityType(ReadPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * Gives Gson the List<ChapterEntity> type for catalogs read from the database, in the same
     * static-subclass form as BookOrderEntityType.
     */
    private static class ChapterListType extends TypeToken<List<ChapterEntity>> {
        final ReadPresenter presenter;

        ChapterListType(ReadPresenter presenter) {
            this.presenter = presenter;
        }
    }
}
