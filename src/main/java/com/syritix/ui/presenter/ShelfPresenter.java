/*
 * Drives the bookshelf screen. It loads the saved shelf rows from the local database and wraps
 * each one in a BookShelfBean, and it deletes a book together with its downloaded folder. It also
 * asks the server for reading progress, new chapter counts, book details, recommendations, read
 * time and sign-in status. Most requests are Rx Singles composed through RxUtil helpers and
 * registered with addDisposable from RxPresenter, while checkBookInfo runs a blocking OkHttp call
 * on a GeekThread. Results go back only through the ShelfView.View callbacks in mView, so a view
 * must be attached first, because several callbacks use mView without a null check.
 */
package com.syritix.ui.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.base.RxPresenter;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookEntityUpdate;
import com.syritix.entity.BookInfoEntity;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.BookShelfRecommendEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.view.ShelfView;
import com.syritix.utils.ACache;
import com.syritix.utils.FileUtils;
import com.syritix.utils.HttpUtils;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Implements ShelfView.Presenter on top of RxPresenter, which supplies mView and addDisposable. It
 * declares no fields of its own, so each call works only from its arguments, the database
 * singleton and the view.
 */
public class ShelfPresenter extends RxPresenter<ShelfView.View> implements ShelfView.Presenter {
    /**
     * Reads every shelf row through DbSeeionHelper as a Single and wraps each row in a new
     * BookShelfBean, keeping the query order. It then hands the list to getAllBookShelfSuccess, so
     * an empty table still produces a callback with an empty list. A read error is only printed,
     * and the view gets no callback.
     */
    @Override
    public void getAllBookShelf() {
        addDisposable(
                DbSeeionHelper.getInstance().getBookShelfWithSingle()
                        .doOnSuccess(new Consumer<List<BookShelf>>() {
                            @Override
                            public void accept(List<BookShelf> bookShelves) throws Exception {
                            }
                        })
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(list -> {
                            List<BookShelfBean> bookShelfBeans = new ArrayList<>();
                            for (BookShelf shelf : list) {
                                BookShelfBean bookShelfBean = new BookShelfBean();
                                bookShelfBean.setBookShelf(shelf);
                                bookShelfBeans.add(bookShelfBean);
                            }
                            mView.getAllBookShelfSuccess(bookShelfBeans);
                        }, e -> e.printStackTrace())
        );
    }

    /**
     * Removes the database row first and then the book's folder at Constant.PATH_DATA + "book/" +
     * bookid, so bookid 42 gives PATH_DATA + "book/42". Any exception from the file deletion is
     * caught and ignored, and getAllBookShelf then reloads the list either way. shelfBean and its
     * BookShelf must be non-null, because both are used without checks.
     */
    @Override
    public void deleteShelf(BookShelfBean shelfBean) {
        DbSeeionHelper.getInstance().deleteBookShelf(shelfBean.getBookShelf());
        try {
            FileUtils.deleteFile(new File(Constant.PATH_DATA + "book/" + shelfBean.getBookShelf().getBookid()));
        } catch (Exception e) {
        }
        getAllBookShelf();
    }

    /**
     * Posts each book's current chapter to Constant.getbooksInfo and turns the reply into a map
     * for getChapterOrder. The work runs on a GeekThread at NORMAL priority because call.execute()
     * blocks. As a result, the view callbacks are invoked from that worker thread.
     */
    @Override
    public void checkBookInfo(List<BookShelfBean> shelflist) {
        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
            @Override
            public void run() {
                super.run();
                FormBody.Builder formBody = new FormBody.Builder();
                for (int j = 0; j < shelflist.size(); j++) {
                    BookShelfBean shelfBean = shelflist.get(j);
                    // Each book becomes one form field named books[bookid] with its chapter id as
                    // the value, so bookid 12 at chapterid 5 sends books[12]=5. An empty list
                    // posts an empty form, and repeated book ids add repeated fields.
                    formBody.add("books[" + shelfBean.getBookShelf().getBookid() + "]", shelfBean.getBookShelf().getChapterid() + "");
                }
                Request request = new Request.Builder()
                        .url(Constant.getbooksInfo)
                        .post(formBody.build())
                        .build();
                Call call = HttpUtils.getOkhttpClick().newCall(request);
                try {
                    Response response = call.execute();
                    //只获取返回的json对象
                    String strResult = response.body().string();
                    // An empty body ends the task with no view callback. A null object, status 0,
                    // or a null or empty data list all report getChapterOrder(null) instead.
                    if (strResult == null || strResult.length() == 0) {
                        return;
                    }
                    List<String> bookInfoList = new ArrayList<>();
                    Map<Integer, String> bookInfoMap = new HashMap<>();
                    Gson gson = new Gson();
                    BookInfoEntity bookInfoEntity = gson.fromJson(strResult, new TypeToken<BookInfoEntity>() {
                    }.getType());
                    if (bookInfoEntity == null || bookInfoEntity.getStatus() == 0 || bookInfoEntity.getData() == null || bookInfoEntity.getData().size() == 0) {
                        mView.getChapterOrder(null);
                        return;
                    }
                    for (int i = 0; i < bookInfoEntity.getData().size(); i++) {
                        BookInfoEntity.BookInfos bookInfos = bookInfoEntity.getData().get(i);
                        String bookid = bookInfos.getBid();
                        String chapterid = String.valueOf(bookInfos.getChaporder());
                        String chaptercount = String.valueOf(bookInfos.getChapcount());
                        bookInfoList.add(bookid + "-" + chapterid + "/" + chaptercount);
                        // Each entry is keyed by its bid parsed as an int, with the value
                        // "bid-chaporder/chapcount", so bid "12", chaporder 5 and chapcount 80
                        // give 12 -> "12-5/80". A later entry with the same bid replaces the
                        // earlier one. A non-numeric bid throws NumberFormatException, which the
                        // catch below prints, and no callback follows.
                        bookInfoMap.put(Integer.parseInt(bookid), bookid + "-" + chapterid + "/" + chaptercount);
                    }

                    if (mView != null) {
                        mView.getChapterOrder(bookInfoMap);
                    }
                } catch (Exception e) {
                    // Any network, parsing or callback failure is only printed, and the view is
                    // not told.
                    e.printStackTrace();
                }
            }
        }, ThreadType.NORMAL_THREAD);
    }

    /**
     * Sends the shelf's book ids with the caller's order value, then compares each returned
     * chapter count with the stored one to find books that gained chapters. Nothing is sent if the
     * list is null or empty, or if it has no entry with a positive book id.
     */
    @Override
    public void checkAllBookUpdate(List<BookShelfBean> bookShelfBeanList, String order) {
        if (bookShelfBeanList == null || bookShelfBeanList.size() == 0) {
            return;
        }
        String listbookid = "";
        for (BookShelfBean bookShelfBean : bookShelfBeanList) {
            if (bookShelfBean != null && bookShelfBean.getBookShelf() != null && bookShelfBean.getBookShelf().getBookid() > 0) {
                // Ids are joined with a trailing "~", so books 3 and 7 give "3~7~". Null beans,
                // null shelf rows and ids of 0 or below are skipped.
                listbookid += bookShelfBean.getBookShelf().getBookid() + "~";
            }
        }
        if (listbookid.length() == 0) {
            return;
        }
        addDisposable(
                RetrofitWithStringHelper.getService().checkAllBookUpdate(listbookid, order)
                        .doOnSuccess(new Consumer<String>() {
                            @Override
                            public void accept(String response) throws Exception {
                            }
                        })
                        .compose(RxUtil::toNewThreadSingle)
                        .subscribe(response -> {
                            BookEntityUpdate bookEntityUpdate;
                            try {
                                Gson gson = new Gson();
                                // Malformed JSON ends the callback without any view call, so
                                // neither the count nor getChapterOrder is reported.
                                bookEntityUpdate = gson.fromJson(response, BookEntityUpdate.class);
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                return;
                            }
                            int upnum = 0;
                            //如果有更新发送更新次数
                            for (int i = 0; i < bookEntityUpdate.getList().size(); i++) {
                                BookEntityUpdate.ListBean data = bookEntityUpdate.getList().get(i);
                                List<BookShelf> dbbookShelfList = DbSeeionHelper.getInstance().getBookShelf(data.getSiteBookID());
                                // Only the first local row for the site book id is compared, and
                                // only a strictly larger server count is an update. Stored 100 and
                                // server 103 increments upnum, while equal counts do not. Books
                                // with no local row are skipped.
                                if (dbbookShelfList != null && dbbookShelfList.size() > 0 && data.getChapterCount() > dbbookShelfList.get(0).getChaptercount()) {
                                    upnum++;
                                    // The stored row gets needupdate 1, the new chapter count and
                                    // the current time. The loaded row object is also flagged, and
                                    // Tools.downloadChpList is started for that id.
                                    DbSeeionHelper.getInstance().setBookShelfUpdateData(data.getSiteBookID() + "", 1, data.getChapterCount() + "", new Date(), "", "");
                                    dbbookShelfList.get(0).setNeedupdate(1);
                                    Tools.downloadChpList(data.getSiteBookID() + "");
                                }
                            }
                            // The count is reported even when it is 0, and getChapterOrder(null)
                            // always follows it.
                            mView.showUpdateBookNums(upnum);
                            mView.getChapterOrder(null);
                        }, e -> e.printStackTrace())
        );
    }

    /**
     * Fetches a book's details, caches them as JSON, then passes the entity and its parsed chapter
     * id to GetBookInfoSuccess. On error the view gets GetBookInfoSuccess(null, 0), so it must
     * handle a null entity.
     */
    @Override
    public void getBookInfo(String bid) {
        addDisposable(
                RetrofitWithGsonHelper.getService().getBookInfo(bid)
                        .doOnSuccess(new Consumer<BookEntity>() {
                            @Override
                            public void accept(BookEntity bookEntity) throws Exception {
                                Gson gson = new Gson();
                                String bookInfoStr = gson.toJson(bookEntity);
                                Locale locale = Tools.getCurrentLanguage(MyApplication.getMyApplication());
                                //采用一周缓存 保存简体和繁体两种格式的书籍详情
                                String keyName = "bookinfo_" + bid;
                                // Only a locale whose country equals that of
                                // Locale.SIMPLIFIED_CHINESE gets the _jianti suffix, and every
                                // other country gets _fanti. For example, bid "42" under zh_CN
                                // caches as bookinfo_42_jianti, and under zh_TW as
                                // bookinfo_42_fanti.
                                if (locale.getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {  //如果是国语简体
                                    keyName = keyName + "_jianti";
                                } else {  //繁体
                                    keyName = keyName + "_fanti";
                                }
                                // 604800 seconds is 7 × 24 × 3600. The entry is written in
                                // doOnSuccess, before the subscriber receives the result.
                                ACache.get(MyApplication.getMyApplication()).put(keyName, bookInfoStr, 604800);
                            }
                        })
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(bookEntity -> {
                            // getData() must be non-null and getChpid() must be a numeric string
                            // for this parse to succeed.
                            mView.GetBookInfoSuccess(bookEntity, Integer.parseInt(bookEntity.getData().getChpid()));
                        }, e -> {
                            mView.GetBookInfoSuccess(null, 0);
                            e.printStackTrace();
                        })
        );
    }


    /**
     * Passes the recommendation entity straight to the view on success and calls
     * getBookShelfRecommendError on any failure.
     */
    @Override
    public void getBookShelfRecommend() {
        addDisposable(
                RetrofitWithGsonHelper.getService().getBookShelfRecommend()
                        .doOnSuccess(new Consumer<BookShelfRecommendEntity>() {
                            @Override
                            public void accept(BookShelfRecommendEntity bookShelfRecommendEntity) throws Exception {
                            }
                        })
                        .compose(RxUtil::toSimpleSingle)
                        .subscribe(bookShelfRecommendEntity -> {
                            mView.getBookShelfRecommendSuccess(bookShelfRecommendEntity);
                        }, e -> {
                            mView.getBookShelfRecommendError();
                            e.printStackTrace();
                        })
        );
    }

    /**
     * Reads the integer read_times from the JSON reply and passes it to getReadTimeSuccess. A
     * missing key or malformed JSON is swallowed with no callback, and nothing is sent when mView
     * is null.
     */
    public void getReadTime() {
        RetrofitWithStringHelper.getService().getReadTime()
                .doOnSuccess(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(s -> {
                    if (mView != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int readTime = jsonObject.getInt("read_times");
                            mView.getReadTimeSuccess(readTime);
                        } catch (Exception e) {
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                });
    }


    /**
     * 获取用户签到信息
     */
    public void checkUserCode() {
        // Reads the integer hasqiandao from the reply and passes it to the view's getUserInfo. An
        // empty reply, a missing key, malformed JSON or a null view gives no callback.
        addDisposable(RetrofitWithStringHelper.getService().checkUserCode()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(s -> {
                    if (!TextUtils.isEmpty(s)) {
                        try {
                            JSONObject obj = new JSONObject(s);
                            int hasqiandao = obj.getInt("hasqiandao");
                            if (mView != null) {
                                mView.getUserInfo(hasqiandao);
                            }
                        } catch (Exception e) {

                        }
                    }
                }, e -> {
                    e.printStackTrace();
                }));
    }
}
