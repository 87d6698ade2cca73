/*
 * Loads and sends the data behind a book detail screen and hands each result to the attached view
 * through mView. Book info, client book info and book comments can be read first from an ACache
 * disk cache on a GeekThread worker, falling back to the network. Book info and client book info
 * are written back after a network success, under a key built from the id plus a locale suffix.
 * Most network calls are Retrofit Singles registered with addDisposable and routed through an
 * RxUtil transformer before subscribe. downloadchapterlist instead runs a blocking OkHttp call on
 * a worker thread, and downloadChpList stores a chapter catalog in the database and stops early
 * once isDetachView is set.
 */
package com.syritix.ui.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.AuthorOtherBook;
import com.syritix.entity.BookComment;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookOrderEntity;
import com.syritix.entity.BookStatus;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.ClientBookInfo;
import com.syritix.entity.RecommendBook;
import com.syritix.entity.SendZanSuccess;
import com.syritix.entity.db.BookChapter;
import com.syritix.exception.MessageEntity;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.view.BookDetailView;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no fields of its own; every method relies on mView, addDisposable and isDetachView
 * inherited from RxPresenter.
 */
public class BookDetailPresenter extends RxPresenter<BookDetailView.View> implements BookDetailView.Presenter<BookDetailView.View> {

    @Override
    public void getBookInfo(String bid, boolean isfromnet) {
        // A true flag skips the cache entirely, so callers use it to force a fresh load.
        if (isfromnet) {
            getBookInfoInNet(bid);
        } else {
            // Cache reads run on a GeekThread worker, so any view callback from this branch must
            // be posted back with AppUtils.runOnUI.
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale curLocale = Tools.getCurrentLanguage(com.syritix.application.MyApplication.getMyApplication());
                    // The key is the book id plus a locale suffix, e.g. bid "42" gives
                    // "bookinfo_42_jianti" when the country is "CN" and "bookinfo_42_fanti"
                    // otherwise.
                    String cacheKey = "bookinfo_" + bid;
                    boolean isJT = true;
                    // Only the country is compared against Locale.SIMPLIFIED_CHINESE ("CN"), so
                    // the language is ignored and a locale with an empty country takes the
                    // "_fanti" branch.
                    if (!curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        isJT = false;
                    }
                    if (isJT) {
                        cacheKey += "_jianti";
                    } else {
                        cacheKey += "_fanti";
                    }

                    ACache aCache = ACache.get(com.syritix.application.MyApplication.getMyApplication());
                    String cacheValue = aCache.getAsString(cacheKey);
                    // A missing or empty cache entry falls through to the network request, which
                    // is then started from this worker thread.
                    if (!TextUtils.isEmpty(cacheValue)) {
                        Gson gson = new Gson();
                        BookEntity bean = gson.fromJson(cacheValue, BookEntity.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    // A cached bean without data triggers no callback at all, not
                                    // even dissmissLoading.
                                    if (bean != null && bean.getData() != null) {
                                        // getChpid must hold a decimal integer string, or
                                        // Integer.parseInt throws NumberFormatException.
                                        mView.GetBookInfoSuccess(bean, Integer.parseInt(bean.getData().getChpid()));
                                    }
                                }
                            }
                        });

                    } else {
                        getBookInfoInNet(bid);
                    }

                }
            }, ThreadType.NORMAL_THREAD);
        }
    }

    private void getBookInfoInNet(String bid) {
        // doOnSuccess sits before compose, so the cache write happens as soon as the Single emits
        // and before the subscriber sees the entity.
        addDisposable(RetrofitWithGsonHelper.getService().getBookInfo(bid)
                .doOnSuccess(entity -> {
                    Gson gson = new Gson();
                    // The entity is re-serialised with Gson so the cache branch of getBookInfo can
                    // parse it back as BookEntity.
                    String cacheValue = gson.toJson(entity);

                    Locale curLocale = Tools.getCurrentLanguage(com.syritix.application.MyApplication.getMyApplication());

                    // The key must be built exactly as in getBookInfo, otherwise cached entries
                    // are never found; the locale at write time picks the suffix.
                    String cacheKey = "bookinfo_" + bid;
                    boolean isJT = true;
                    if (!curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        isJT = false;
                    }
                    if (isJT) {
                        cacheKey += "_jianti";
                    } else {
                        cacheKey += "_fanti";
                    }

                    ACache aCache = ACache.get(com.syritix.application.MyApplication.getMyApplication());
                    // 604800 is 7 × 24 × 60 × 60, one week in seconds.
                    aCache.put(cacheKey, cacheValue, 604800);
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(entity -> {
                    // A response without data reports chapter id 0; otherwise chpid is parsed as
                    // in the cache path.
                    mView.GetBookInfoSuccess(entity, entity.getData() == null ? 0 : Integer.parseInt(entity.getData().getChpid()));
                },
                  e->{
                      // Failures only hide the loading indicator; GetBookInfoSuccess is not
                      // called.
                      mView.dissmissLoading();
                      e.printStackTrace();
                  }));
    }


    /**
     * Same cache-then-network flow as getBookInfo, under the "clientbookinfo_" prefix.
     */
    @Override
    public void clientGetBookInfo(String bookId, boolean isFromNet) {

        if (isFromNet) {
            clientBookInfoInNet(bookId);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale curLocale = Tools.getCurrentLanguage(com.syritix.application.MyApplication.getMyApplication());
                    String cacheKey = "clientbookinfo_" + bookId;
                    boolean isJT = true;
                    if (!curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        isJT = false;
                    }
                    if (isJT) {
                        cacheKey += "_jianti";
                    } else {
                        cacheKey += "_fanti";
                    }

                    ACache aCache = ACache.get(com.syritix.application.MyApplication.getMyApplication());
                    String cacheValue = aCache.getAsString(cacheKey);
                    if (!TextUtils.isEmpty(cacheValue)) {
                        Gson gson = new Gson();
                        ClientBookInfo bean = gson.fromJson(cacheValue, ClientBookInfo.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    // Unlike getBookInfo, the parsed bean is passed on without
                                    // checking its contents.
                                    mView.clientGetBookInfoSuccess(bean);
                                }
                            }
                        });
                    } else {
                        clientBookInfoInNet(bookId);
                    }

                }
            }, ThreadType.NORMAL_THREAD);
        }

    }


    private void clientBookInfoInNet(String bookId) {
        // Successful responses are cached for a week under the same key that clientGetBookInfo
        // reads.
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookInfo(bookId)
                .doOnSuccess(new Consumer<ClientBookInfo>() {
                    @Override
                    public void accept(ClientBookInfo clientBookInfo) throws Exception {//每星期保存缓存
                        Gson gson = new Gson();
                        String cacheValue = gson.toJson(clientBookInfo);

                        Locale curLocale = Tools.getCurrentLanguage(com.syritix.application.MyApplication.getMyApplication());

                        String cacheKey = "clientbookinfo_" + bookId;
                        boolean isJT = true;
                        if (!curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                            isJT = false;
                        }
                        if (isJT) {
                            cacheKey += "_jianti";
                        } else {
                            cacheKey += "_fanti";
                        }
                        ACache aCache = ACache.get(com.syritix.application.MyApplication.getMyApplication());
                        aCache.put(cacheKey, cacheValue, 604800);
                    }


                })

                .compose(RxUtil::toSimpleSingle)
                .subscribe(clientBookInfo -> {
                    mView.clientGetBookInfoSuccess(clientBookInfo);
                }, e -> {
                    // On failure the view first receives null, so clientGetBookInfoSuccess must
                    // accept a null argument, then loading is dismissed.
                    mView.clientGetBookInfoSuccess(null);
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }


    @Override
    public void clientGetRecommendBook(String bookId) {
        // No caching here; the empty doOnSuccess leaves the result untouched.
        addDisposable(RetrofitWithGsonHelper.getService().clientGetRecommendBook(bookId)
                .doOnSuccess(new Consumer<RecommendBook>() {
                    @Override
                    public void accept(RecommendBook recommendBook) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(recommendBook -> {
                    // Errors only dismiss loading; the view gets no recommendation callback.
                    mView.clientGetRecommendSuccess(recommendBook);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    @Override
    public void clientGetBookStatus(String bookId) {
        // The status result is not cached, so each call hits the network.
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookStatus(bookId)
                .doOnSuccess(new Consumer<BookStatus>() {
                    @Override
                    public void accept(BookStatus bookStatus) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.clientGetBookStatusSuccess(response);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }


    /**
     * Cache-then-network like the two methods above, under the "clientGetBookComment_" prefix.
     */
    @Override
    public void clientGetBookComment(String bookId, boolean isFromNet) {

        if (isFromNet) {
            clientGetBookCommentInNet(bookId);
        } else {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    Locale curLocale = Tools.getCurrentLanguage(com.syritix.application.MyApplication.getMyApplication());
                    String cacheKey = "clientGetBookComment_" + bookId;
                    boolean isJT = true;
                    if (!curLocale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                        isJT = false;
                    }
                    if (isJT) {
                        cacheKey += "_jianti";
                    } else {
                        cacheKey += "_fanti";
                    }

                    ACache aCache = ACache.get(com.syritix.application.MyApplication.getMyApplication());
                    String cacheValue = aCache.getAsString(cacheKey);
                    if (!TextUtils.isEmpty(cacheValue)) {
                        Gson gson = new Gson();
                        BookComment bean = gson.fromJson(cacheValue, BookComment.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (mView != null) {
                                    mView.clientGetBookCommentSuccess(bean);
                                }
                            }
                        });
                    } else {
                        clientGetBookCommentInNet(bookId);
                    }

                }
            }, ThreadType.NORMAL_THREAD);
        }

    }

    /**
     * Unlike the other InNet methods, doOnSuccess here writes nothing to ACache.
     */
    private void clientGetBookCommentInNet(String bookId) {
        addDisposable(RetrofitWithGsonHelper.getService().clientGetBookComment(bookId)
                .doOnSuccess(new Consumer<BookComment>() {
                    @Override
                    public void accept(BookComment bookComment) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    // A failure only dismisses loading, so the view keeps whatever comments it
                    // showed before.
                    mView.clientGetBookCommentSuccess(response);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    @Override
    public void clientGetAuthorOtherBook(String authorId) {
        // Keyed by author id rather than book id.
        addDisposable(RetrofitWithGsonHelper.getService().clientGetAuthorOtherBook(authorId)
                .doOnSuccess(new Consumer<AuthorOtherBook>() {
                    @Override
                    public void accept(AuthorOtherBook otherBook) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(response -> {
                    mView.clientGetAuthorOtherBookSuccess(response);
                }, e -> {
                    mView.dissmissLoading();

                    e.printStackTrace();
                }));
    }


    @Override
    public void downloadchapterlist(String bookId, String categoryId) {
        // Runs on a GeekThread because call.execute below blocks until the response arrives.
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();


                final MessageEntity messageEntity = new MessageEntity();
                // Placeholders in the Constant template are filled in, {download} is fixed to "N"
                // and each "##" becomes "&"; a fragment such as "bid={bid}##cid={cid}" with bookId
                // "7" and categoryId "3" turns into "bid=7&cid=3".
                String url = Constant.downloadchapterlist.replace("{bid}", bookId).replace("{cid}", categoryId).replace("{download}", "N").replace("##", "&");

                final Request request = new Request.Builder()
                        .url(url)//请求的url
                        .build();

                Call call = HttpUtils.getOkhttpClick().newCall(request);

                try {
                    // Synchronous OkHttp execution; this is why the method runs on a worker thread
                    // instead of through Rx.
                    Response response = call.execute();

                    // Any status other than 200 is treated as failure; the reason comes from the
                    // hs_status response header, which is null when absent.
                    if (response.code() != 200) {

                        messageEntity.message = response.headers().get("hs_status");
                        if (mView != null) {
                            // This callback runs on the worker thread itself, not posted through
                            // AppUtils.runOnUI.
                            mView.downloadchapterlistSuccess(null, messageEntity);
                        }

                    } else {
                        // The body string is read once here and parsed straight into a
                        // ChapterEntity.
                        ChapterEntity entity = new Gson().fromJson(response.body().string(), ChapterEntity.class);
                        if (mView != null) {
                            mView.downloadchapterlistSuccess(entity, messageEntity);
                        }


                    }

                } catch (Exception e) {
                    // IO and parse errors are only printed, so the view gets no
                    // downloadchapterlistSuccess call in that case.
                    e.printStackTrace();
                } finally {
                    // The finally block posts dissmissLoading to the UI thread after a 200
                    // response, a non-200 response or an exception alike.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (mView != null) {
                                mView.dissmissLoading();
                            }
                        }
                    });
                }


            }


        }, ThreadType.NORMAL_THREAD);
    }

    @Override
    public void sendZan(String arr,String book_id,String uid) {

        // Sends the arr, book id and user id to clientSendFlower.
        addDisposable(RetrofitWithGsonHelper.getService().clientSendFlower(arr,book_id,uid)
        .doOnSuccess(new Consumer<SendZanSuccess>() {
            @Override
            public void accept(SendZanSuccess sendZanSuccess) throws Exception {
            }
        })
        .compose(RxUtil::toSimpleSingle)
        .subscribe(response -> {
            // Only status 1 counts as success; any other value is reported through sendZanError,
            // the same as a network failure.
            if (response.getStatus()==1) {
                mView.sendZanSuccess(response);
            } else {
                mView.sendZanError();
            }

        }, e -> {
            mView.sendZanError();

            e.printStackTrace();
        }));
    }

    public void getOrderInfo(String orderParams) {
        // A null parameter string returns without sending a request or notifying the view.
        if (orderParams==null) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().getOrderInfo(orderParams)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // An empty response body is ignored without any view callback.
                    if (s.length() == 0) {

                    } else {
                        System.out.println("下单的时候返回数据"+s);
                        // The raw string is parsed with Gson, since RetrofitWithStringHelper
                        // returns the body as text.
                        BookOrderEntity bookOrder = new Gson().fromJson(s, new TypeToken<BookOrderEntity>() {
                        }.getType());
                        if (mView != null) {
                        if (bookOrder != null) {
                            mView.getBookOrderSucess(bookOrder);
                        }

                        }
                    }
                }, e -> {
                 // Network errors go to getBookOrderErro without a null check on mView.
                 mView.getBookOrderErro();
                    e.printStackTrace();
                }));
    }

    public void getCollcetion(String favParams) {
        // A null parameter string returns at once, and the view hears nothing.
        if (favParams == null) {
            return;
        }
        addDisposable(RetrofitWithStringHelper.getService().insertfav(favParams)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    // An empty body returns without telling the view the outcome.
                    if (s.length() == 0) {
                        return;
                    } else {
                        Log.e("收藏返回数据", s);
                        try {
                            // The body must be a JSON object with an int "status" and a string
                            // "message"; status 1 maps to true.
                            JSONObject jsonObject = new JSONObject(s);
                            int status = jsonObject.getInt("status");
                            String message = jsonObject.getString("message");
                                if (mView != null) {
                                    mView.collectionResult(status == 1, message);
                                }
                        } catch (JSONException e) {
                            // A missing key or malformed JSON reports failure with the
                            // api_data_error_msg string.
                            e.printStackTrace();
                            mView.collectionResult(false, MyApplication.getMyApplication().getString(R.string.api_data_error_msg));
                        }
                    }
                }, e -> {
                  // Transport errors report failure with the api_internet_error_msg string, so the
                  // view can tell them apart from bad data.
                  mView.collectionResult(false,MyApplication.getMyApplication().getString(R.string.api_internet_error_msg));
                    e.printStackTrace();
                }));
    }

    public void downloadChpList(final String bid) {
        // All work happens in doOnSuccess via addToDb; the subscriber only swallows the value and
        // prints errors.
        addDisposable(RetrofitWithStringHelper.getService().getChapterList(bid)
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // addToDb runs before compose, so it executes on the thread the Single
                        // emits on, not on the thread chosen by toNewThreadSingle.
                        BookDetailPresenter.this.addToDb(bid, s);
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                }, e -> {
                    e.printStackTrace();
                }));

    }

    /**
     * Stores the raw catalog JSON first, then converts it into BookChapter rows and saves them
     * asynchronously.
     */
    private void addToDb(String bid, String jsonData) {
        Log.e("addToDb", "addToDb");
        // The raw JSON is stored before parsing, so it stays in the database even if the chapter
        // rows are never saved.
        DbSeeionHelper.getInstance().addBookCatalog(bid, jsonData);
        List<ChapterEntity> chapterList = new Gson().fromJson(jsonData, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        // Chapter_ID is copied into ID because the BookChapter constructor below reads the id from
        // ID.
        for (ChapterEntity c : chapterList) {
            c.ID = c.Chapter_ID;
        }
        List<BookChapter> bookChapters = new ArrayList<>();
        if (chapterList != null && chapterList.size() > 0) {//进行保存时，如果已经关闭阅读界面，则取消保存
            for (int i = 0; i < chapterList.size(); i++) {
                ChapterEntity chapterEntity = chapterList.get(i);
                // isDetachView is checked before each chapter; if the view detaches midway, e.g.
                // after the 1st of 3 chapters, the method returns and saveBookChaptersWithAsync is
                // never called, so no rows are saved.
                if (isDetachView) {
                    return;
                }
                BookChapter chapter = new BookChapter(chapterEntity.ID, chapterEntity.ChapterName, chapterEntity.BookID, chapterEntity.IsVipChapter, chapterEntity.Category_ID, chapterEntity.PreviousChapterId, chapterEntity.NextChapterId, chapterEntity.ChapterCategoryName, chapterEntity.IsOrder, chapterEntity.IsVipBook);
                bookChapters.add(chapter);
            }
            // Runs only when at least one chapter was parsed and the view stayed attached through
            // the whole loop.
            DbSeeionHelper.getInstance().saveBookChaptersWithAsync(bookChapters);
        }
    }

    public void cloudAddBook(int bookId) {
        // The int id is turned into a string by concatenation, e.g. 105 becomes "105".
        addDisposable(RetrofitWithStringHelper.getService().addbookbshelf(bookId+"")
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                }, e -> {
                    e.printStackTrace();
                }));

    }
}
