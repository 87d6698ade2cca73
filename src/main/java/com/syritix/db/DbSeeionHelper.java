/*
 * Wraps one shared greenDAO DaoSession and stores the app's local data: the bookshelf, recent
 * reads, chapters and catalogs, downloads, bookmarks, search history, offline-mode tables, popup
 * and reward counters, and payment orders. Most writes go through startAsyncSession().runInTx.
 * That queues the work on a background thread and returns at once, so the data may not be written
 * yet when the call returns, and errors inside that work never reach the surrounding catch blocks.
 * Several methods instead write on the calling thread, where a read follows right away or where
 * they run inside another transaction. Reads are either direct queries or RxJava Singles that
 * query when subscribed, and a few writers call Retrofit services to fill in missing book details
 * or fetch chapter lists.
 */
package com.syritix.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.BookEntity;
import com.syritix.entity.ChapterEntity;
import com.syritix.entity.DownloadEntity;
import com.syritix.entity.LocalBookEntityJson;
import com.syritix.entity.db.Book;
import com.syritix.entity.db.BookBean;
import com.syritix.entity.db.BookBean2;
import com.syritix.entity.db.BookCatelog;
import com.syritix.entity.db.BookChapter;
import com.syritix.entity.db.BookDownload;
import com.syritix.entity.db.BookMark;
import com.syritix.entity.db.BookShelf;
import com.syritix.entity.db.GoogleOrderEntity;
import com.syritix.entity.db.JiangPinPop;
import com.syritix.entity.db.JiesuoDb;
import com.syritix.entity.db.OfflineBean;
import com.syritix.entity.db.OfflineRouterBean;
import com.syritix.entity.db.PopWindow;
import com.syritix.entity.db.PopwindowNumbers;
import com.syritix.entity.db.ReadTimeDb;
import com.syritix.entity.db.SearchHistory;
import com.syritix.entity.db.VideNumberEntity;
import com.syritix.entity.gen.BookBean2Dao;
import com.syritix.entity.gen.BookBeanDao;
import com.syritix.entity.gen.BookCatelogDao;
import com.syritix.entity.gen.BookChapterDao;
import com.syritix.entity.gen.BookDao;
import com.syritix.entity.gen.BookDownloadDao;
import com.syritix.entity.gen.BookMarkDao;
import com.syritix.entity.gen.BookShelfDao;
import com.syritix.entity.gen.DaoSession;
import com.syritix.entity.gen.GoogleOrderEntityDao;
import com.syritix.entity.gen.JiangPinPopDao;
import com.syritix.entity.gen.OfflineBeanDao;
import com.syritix.entity.gen.OfflineRouterBeanDao;
import com.syritix.entity.gen.PopWindowDao;
import com.syritix.entity.gen.PopwindowNumbersDao;
import com.syritix.entity.gen.ReadTimeDbDao;
import com.syritix.entity.gen.SearchHistoryDao;
import com.syritix.entity.gen.VideNumberEntityDao;
import com.syritix.entity.popupWindowEntity;
import com.syritix.newoffline.db.FileList;
import com.syritix.newoffline.db.OfflineRefreshList;
import com.syritix.newoffline.db.RouterList;
import com.syritix.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 数据库管理类
 */
public class DbSeeionHelper {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a helper whose
     * constructor has fully finished, never a half-built one.
     */
    private static volatile DbSeeionHelper sInstance;
    /**
     * The single session from DaoDbHelper; the cached DAO fields and every mSession.getXxxDao()
     * call below come from it, so all methods share one database and one identity scope.
     */
    private final DaoSession mSession;

    private final BookChapterDao mBookChapterDao;
    private final BookShelfDao mBookShelfDao;
    private final BookDao mBookDao;
    private final BookCatelogDao mBookCatelogDao;
    private final SearchHistoryDao mSearchHistoryDao;
    private final JiangPinPopDao mJiangpinPopDao;
    private final PopWindowDao popWindowDao;
    private final PopwindowNumbersDao popwindowNumbersDao;

    private final BookDownloadDao mBookDownloadDao;
    private final ReadTimeDbDao mReadTimeDao;
    private final VideNumberEntityDao videNumberEntityDao;
    private final OfflineBeanDao mOfflineBeanDao;
    private final OfflineRouterBeanDao mOfflineRouterBeanDao;
    private GoogleOrderEntityDao mGoogleOrderEntityDao;

    /**
     * Private so getInstance is the only way to get a helper; it needs DaoDbHelper's session to
     * exist already, and caches each DAO once from it.
     */
    private DbSeeionHelper() {
        mSession = DaoDbHelper.getInstance().getSession();
        mBookChapterDao = mSession.getBookChapterDao();
        mBookShelfDao = mSession.getBookShelfDao();
        mBookDao = mSession.getBookDao();
        mBookCatelogDao = mSession.getBookCatelogDao();
        mSearchHistoryDao = mSession.getSearchHistoryDao();
        mJiangpinPopDao = mSession.getJiangPinPopDao();
        popWindowDao = mSession.getPopWindowDao();
        popwindowNumbersDao = mSession.getPopwindowNumbersDao();
        mBookDownloadDao = mSession.getBookDownloadDao();
        mReadTimeDao = mSession.getReadTimeDbDao();
        videNumberEntityDao = mSession.getVideNumberEntityDao();
        mOfflineBeanDao = mSession.getOfflineBeanDao();
        mOfflineRouterBeanDao = mSession.getOfflineRouterBeanDao();
        mGoogleOrderEntityDao = mSession.getGoogleOrderEntityDao();
    }

    /**
     * Double-checked locking: the outer check keeps later calls lock-free, and the second check
     * inside the lock stops two threads that both saw null from each building a helper.
     */
    public static DbSeeionHelper getInstance() {
        if (sInstance == null) {
            synchronized (DbSeeionHelper.class) {
                if (sInstance == null) {
                    sInstance = new DbSeeionHelper();
                }
            }
        }

        return sInstance;
    }

    /**
     * Clears the whole OfflineBean table in a queued background transaction; the rows can still be
     * there when this method returns.
     */
    public void deleteOfflineBean() {
        try {

            mSession.startAsyncSession().runInTx(() -> mSession.getOfflineBeanDao().deleteAll());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is read until a subscriber subscribes; each subscription runs the query again, on
     * the subscriber's thread, and emits the whole OfflineRouterBean table, or an empty list when
     * it has no rows.
     */
    public Single<List<OfflineRouterBean>> getOffileRouterWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<OfflineRouterBean>>() {
                @Override
                public void subscribe(SingleEmitter<List<OfflineRouterBean>> emitter) throws Exception {
                    emitter.onSuccess(mSession.getOfflineRouterBeanDao().queryBuilder().list());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null list is checked inside the queued work and writes nothing; otherwise rows whose keys
     * already exist are overwritten and the rest are added, all in one transaction.
     */
    public void insertOfflineBean(List<OfflineBean> list) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                if (list != null) {
                    mSession.getOfflineBeanDao().insertOrReplaceInTx(list);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the whole router table: deleteAll and the insert share one transaction, so once it
     * commits readers see either the old set or the new one. The application's getOfflineRouter
     * call comes after the insert on the background thread, so it runs against the new rows. A
     * null list leaves both the table and the application untouched.
     */
    public void insertOfflineRouterBean(List<OfflineRouterBean> list) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                if (list != null) {
                    mSession.getOfflineRouterBeanDao().deleteAll();
                    mSession.getOfflineRouterBeanDao().insertOrReplaceInTx(list);
                    MyApplication.getMyApplication().getOfflineRouter();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //新的离线模式页面 关系
    public Single<List<OfflineBean>> getOffileBeanWithSingle() {
        // Same lazy pattern as the router Single, but over OfflineBean rows in storage order; each
        // subscription queries afresh.
        try {
            return Single.create(new SingleOnSubscribe<List<OfflineBean>>() {
                @Override
                public void subscribe(SingleEmitter<List<OfflineBean>> emitter) throws Exception {
                    emitter.onSuccess(mSession.getOfflineBeanDao().queryBuilder().list());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null entity returns before anything is queued. Stored orders are matched on recp, payid
     * and productid together; when one matches, its recp is copied onto the entity before
     * insertOrReplace writes it in the background.
     */
    public void saveGoogleOrderData(GoogleOrderEntity entity) {
        //reciple payId productID
        if (entity == null) {
            return;
        }
        try {

            mSession.startAsyncSession().runInTx(() -> {
                //筛选
                List<GoogleOrderEntity> list = mSession.getGoogleOrderEntityDao().queryBuilder().where(GoogleOrderEntityDao.Properties.Recp.eq(entity.getRecp())).where(GoogleOrderEntityDao.Properties.Payid.eq(entity.getPayid())).where(GoogleOrderEntityDao.Properties.Productid.eq(entity.getProductid())).list();
                if (list.size() > 0) {
                    entity.setRecp(list.get(0).getRecp());
                }
                mSession.getGoogleOrderEntityDao().insertOrReplace(entity);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronous read of every stored order; any failure is swallowed and becomes an empty list,
     * so callers cannot tell an error from having no orders.
     */
    public List<GoogleOrderEntity> getGoogleOrderDataFromDB() {
        try {
            List<GoogleOrderEntity> list = mGoogleOrderEntityDao.queryBuilder().list();
            return list;
        } catch (Exception e) {

        }
        return new ArrayList<>();
    }

    /**
     * Removes every order row whose payid equals the argument, so several rows under one payid all
     * go together; a payid with no rows deletes nothing.
     */
    public void deleteGoogleOrderEntity(String payid) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<GoogleOrderEntity> list = mSession.getGoogleOrderEntityDao().queryBuilder().where(GoogleOrderEntityDao.Properties.Payid.eq(payid)).list();
                mSession.getGoogleOrderEntityDao().deleteInTx(list);
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加阅读时长
     *
     * @param time 读书时长
     */
    public void addReadTime(long time) {
        // Keeps a single row with id 1 for today's reading total. Dates are compared as yyyyMMdd
        // strings in the default time zone: a row stamped today gets time added, an older row is
        // reset to time. Example: 300 stored today plus 60 gives 360; 300 stored yesterday plus 60
        // gives 60. The stamp is always moved to now, and this runs on the calling thread.
        try {
            List<ReadTimeDb> list = mReadTimeDao.queryBuilder().where(ReadTimeDbDao.Properties.Id.eq(1)).list();
            if (list != null && !list.isEmpty()) {
                ReadTimeDb readTimeDb = list.get(0);


                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                if (sdf.format(readTimeDb.getDate()).equals(sdf.format(new Date()))) {
                    readTimeDb.setTime(readTimeDb.getTime() + time);
                } else {
                    readTimeDb.setTime(time);
                }
                readTimeDb.setDate(new Date());
                mReadTimeDao.insertOrReplace(readTimeDb);

            } else {
                // The first call creates row 1 with an explicit id, so every later call finds it
                // and takes the update branch above.
                ReadTimeDb readTimeDb = new ReadTimeDb();
                readTimeDb.setDate(new Date());
                readTimeDb.setId(1L);
                readTimeDb.setTime(time);
                mReadTimeDao.insertInTx(readTimeDb);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same yyyyMMdd comparison as addReadTime, so a total stamped on an earlier day reads
     * as 0 without being cleared; no row or any error also gives 0.
     */
    public long getReadTime() {

        try {
            List<ReadTimeDb> list = mReadTimeDao.queryBuilder().where(ReadTimeDbDao.Properties.Id.eq(1)).list();
            if (list != null && !list.isEmpty()) {
                ReadTimeDb readTimeDb = list.get(0);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                if (sdf.format(readTimeDb.getDate()).equals(sdf.format(new Date()))) {
                    return readTimeDb.getTime();
                } else {
                    return 0;
                }

            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;

        }

    }

    /**
     * Keeps one row per day, keyed by the yyyyMMdd string of now. The day's number is set to num
     * as given, not added to, so the stored value is whatever the caller passes in. Any exception
     * ends the method silently.
     */
    public void setVidePlayNumber(int num) {
        try {
            //保存进数据库
            Log.e("xing_保存", num + "");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String todayDate = sdf.format(new Date(System.currentTimeMillis()));
            Log.e("xing_save_number当前日期", todayDate);
            List<VideNumberEntity> list = videNumberEntityDao.queryBuilder().where(VideNumberEntityDao.Properties.Date.eq(todayDate)).list();
            if (list == null) {
                //插入数据库
                VideNumberEntity videNumberEntity = new VideNumberEntity();
                videNumberEntity.setDate(todayDate);
                videNumberEntity.setNumber(1);
                videNumberEntityDao.insert(videNumberEntity);
                return;
            }
            // When today's row exists its number is replaced and written back by key; when none
            // exists a new row with num is inserted for today.
            if (list.size() > 0) {
                //更新
                VideNumberEntity videNumberEntity = list.get(0);
                videNumberEntity.setNumber(num);
                videNumberEntityDao.update(videNumberEntity);
                Log.e("xing_save_number", "更新数据库");

            } else {
                Log.e("xing_save_number", "插入数据库");
                VideNumberEntity videNumberEntity = new VideNumberEntity();
                videNumberEntity.setDate(todayDate);
                videNumberEntity.setNumber(num);
                videNumberEntityDao.insert(videNumberEntity);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Reads today's number by the same date string; a day with no row, or a failed query, returns
     * 0, so each new day starts counting from 0 while older rows stay in the table.
     */
    public int getVideNumber() {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            String todayDate = sdf.format(new Date(System.currentTimeMillis()));
            Log.e("xing_get_当前日期", todayDate);
            List<VideNumberEntity> list = videNumberEntityDao.queryBuilder().where(VideNumberEntityDao.Properties.Date.eq(todayDate)).list();

            if (list == null || list.size() == 0) {
                return 0;
            } else {
                return Integer.valueOf(list.get(0).getNumber());
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Copies the entity's fields into a BookChapter in the order its constructor takes them and
     * upserts it by key in the background; a null entity is ignored inside the queued work.
     */
    public void insertChapterEntityToDB(ChapterEntity entity) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                if (entity != null) {
                    //插入或者更新章节
                    BookChapter bookChapter = new BookChapter(entity.ID,
                            entity.ChapterName, entity.BookID, entity.IsVipChapter,
                            entity.Category_ID, entity.PreviousChapterId, entity.NextChapterId,
                            entity.ChapterCategoryName, entity.IsOrder, entity.IsVipBook);
                    mSession.getBookChapterDao().insertOrReplaceInTx(bookChapter);


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Numeric text fields go through Integer.parseInt, with null or empty text turned into 0 by
     * TextUtils.isEmpty: CategoryID "" becomes 0, "12" becomes 12. Text that is not a number
     * throws inside the queued operation, where the outer catch cannot see it, and the book is not
     * written. The date field is stamped with now.
     */
    public void insertBookEntityToDB(BookEntity bookEntity) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                if (bookEntity != null) {
                    //插入或者更新书籍
                    BookEntity.DataBean dataBean = bookEntity.getData();
                    Book book;
                    book = new Book(bookEntity.getData().ID, dataBean.getName(),
                            dataBean.getAuthor(), dataBean.getInfo().toString(),
                            TextUtils.isEmpty(dataBean.getCategoryID()) ? 0 : Integer.parseInt(dataBean.getCategoryID()), dataBean.getIsFinished(),
                            dataBean.getImageUrl(), dataBean.getCategoryName(),
                            TextUtils.isEmpty(dataBean.getSiteBookID()) ? 0 : Integer.parseInt(dataBean.getSiteBookID()), TextUtils.isEmpty(dataBean.getChapterCount()) ? 0 : Integer.parseInt(dataBean.getChapterCount()),
                            new Date(),
                            bookEntity.getData().getIsVipBook());

                    mSession.getBookDao().insertOrReplaceInTx(book);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Emits the shelf with the most recently read book first, ordered by Readdate descending.
     */
    public Single<List<BookShelf>> getBookShelfWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<BookShelf>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookShelf>> emitter) throws Exception {
                    emitter.onSuccess(mSession.getBookShelfDao().queryBuilder().orderDesc(BookShelfDao.Properties.Readdate).list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Emits the recent-read BookBean rows ordered by Recenttime descending, newest first.
     */
    public Single<List<BookBean>> getBookRecentWithSingle() {
        try {
            return Single.create(new SingleOnSubscribe<List<BookBean>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookBean>> emitter) throws Exception {
                    emitter.onSuccess(mSession.getBookBeanDao().queryBuilder().orderDesc(BookBeanDao.Properties.Recenttime).list());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronous lookup by bookid; no match gives an empty list, but a failed query gives null,
     * so callers have to handle both.
     */
    public List<BookShelf> getBookShelf(int bookId) {
        try {
            List<BookShelf> list = mSession.getBookShelfDao()
                    .queryBuilder()
                    .where(BookShelfDao.Properties.Bookid.eq(bookId))
                    .list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * Whole shelf read synchronously, with the same null-on-error rule as getBookShelf.
     */
    public List<BookShelf> getAllBookShelf() {
        try {
            return mSession.getBookShelfDao().loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void insertBookShelfToDB(BookEntity bookEntity) {
        try {

            // A shelf row whose bookid equals SiteBookID ends the call, so repeated calls never
            // add a book twice. SiteBookID becomes both the row key and bookid, and getChpid and
            // getChapterCount are parsed as integers; any parse failure lands in the catch with
            // nothing inserted. This runs on the caller's thread, which lets addToDownloadDb call
            // it inside its own transaction.
            if (mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookEntity.getData().SiteBookID)).list().size() > 0) {
                return;
            }
            Log.e("插入到本地数据", "插入到本地数据库");
            //将此书加入书架
            BookShelf bookShelf = new BookShelf(Long.valueOf(bookEntity.getData().SiteBookID), bookEntity.getData().
                    getName(), "", Integer.parseInt(bookEntity.getData().SiteBookID), Integer.parseInt(bookEntity.getData().
                    getChpid()), 0, new Date(), ""
                    , 0, bookEntity.getData().getImageUrl(), 0, "utf-8", 0, null,
                    Integer.parseInt(bookEntity.getData().getChapterCount()), null,

                    0, null, 0, bookEntity.getData().getInfo(),
                    0, null, 0, 0, bookEntity.getData().getAuthor(),
                    bookEntity.getData().getDftCover(),
                    bookEntity.getData().getSource(), bookEntity.getData().getIsVipBook()
            );
            mSession.getBookShelfDao().insert(bookShelf);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The BookShelf is built before the duplicate check here, so a SiteBookID that is not an
     * integer throws while the row is being built; either way the catch leaves the shelf
     * unchanged. Local books start at chapter id 0.
     */
    public void insertBookShelfToDB(LocalBookEntityJson bookEntity) {
        try {
            Log.e("插入到本地数据", "插入到本地数据库");
            //将此书加入书架
            BookShelf bookShelf = new BookShelf(Long.valueOf(Integer.parseInt(bookEntity.getSiteBookID())), bookEntity.
                    getName(), "", Integer.parseInt(bookEntity.getSiteBookID()), 0, 0, new Date(), ""
                    , 0, bookEntity.getImageUrl(), 0, "utf-8", 0, null,
                    bookEntity.getChapterCount(), null,

                    0, null, 0, bookEntity.getInfo(),
                    0, null, 0, 0, bookEntity.getAuthor(),
                    bookEntity.getDftCover(),
                    bookEntity.getSource(), bookEntity.getIsVip()
            );
            if (mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookEntity.getSiteBookID())).list().size() > 0) {
                return;
            }
            mSession.getBookShelfDao().insert(bookShelf);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes the same BookChapter as insertChapterEntityToDB; insertOrReplace means a chapter with
     * an existing key is overwritten rather than added again.
     */
    public void updateChapter(ChapterEntity entity) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                if (entity != null) {
                    //插入或者更新章节
                    BookChapter bookChapter = new BookChapter(entity.ID,
                            entity.ChapterName, entity.BookID, entity.IsVipChapter,
                            entity.Category_ID, entity.PreviousChapterId, entity.NextChapterId,
                            entity.ChapterCategoryName, entity.IsOrder, entity.IsVipBook);
                    mSession.getBookChapterDao().insertOrReplaceInTx(bookChapter);


                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the raw catalog text for a book, using the book id as both row key and bookid, so
     * saving again for the same book replaces the old text. A bookid that is not numeric throws in
     * the background operation and nothing is stored.
     */
    public void addBookCatalog(String bookid, String catelog) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                BookCatelog bookCatelog = new BookCatelog();
                bookCatelog.setId(Long.parseLong(bookid));
                bookCatelog.setAddtime(new Date());
                bookCatelog.setBookid(Integer.parseInt(bookid));
                bookCatelog.setCatelogcontent(catelog);
                mSession.getBookCatelogDao().insertOrReplaceInTx(bookCatelog);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * No try here because the method only queues the write; all chapters go in one transaction,
     * and chapters whose keys exist are replaced.
     */
    public void saveBookChaptersWithAsync(List<BookChapter> mChapterList) {

        mSession.startAsyncSession().runInTx(() -> {
            mSession.getBookChapterDao().insertOrReplaceInTx(mChapterList);

        });
    }

    /**
     * Each subscription looks the book up by bookid and emits the catalog text of the first match.
     */
    public Single<String> getBookCatalog(String bookid) {
        try {
            return Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    List<BookCatelog> list = mSession.getBookCatelogDao().queryBuilder().where(BookCatelogDao.Properties.Bookid.eq(bookid)).build().list();
                    if (list != null && list.size() > 0) {
                        emitter.onSuccess(list.get(0).getCatelogcontent());
                    } else {
                        emitter.onSuccess(null);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Same lookup as getBookShelf but over BookBean2 rows, with the same empty-list versus null
     * distinction.
     */
    public List<BookBean2> getBookBean2(int bookId) {
        try {

            List<BookBean2> list = mSession.getBookBean2Dao()
                    .queryBuilder()
                    .where(BookBean2Dao.Properties.Bookid.eq(bookId))
                    .list();
            return list;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    public void saveRecentBook(BookBean book) {
        // A null book throws here, before the try, straight to the caller.
        Log.e("保存进度", book.toString());

        try {

            mSession.startAsyncSession().runInTx(() -> {

                //保存进度之前 判断书籍存不存在 存在的话 更新
                //在保存进度
                List<BookBean> list = mSession.getBookBeanDao().queryBuilder().where(BookBeanDao.Properties.Bookid.eq(book.getBookid())).list();
                // greenDAO's update writes by primary key, so the passed book must carry the key
                // of the stored row that has this bookid for the update to land on that row.
                if (list.size() > 0) {
                    Log.e("更新数据库", "更新数据库");
                    mSession.getBookBeanDao().update(book);
                } else {
                    Log.i("", "saveRecentBook: " + mSession.getBookBeanDao().queryBuilder().count());
                    //最近阅读最多保存50条 超过后不再插入新的记录
                    if (mSession.getBookBeanDao().queryBuilder().count() > 49) {
                        return;
                    }
                    mSession.getBookBeanDao().insert(book);
                }

                // Reads the saved row back only for the log; get(0) relies on the write above
                // having left a row with this bookid.
                List<BookBean> tempList = mSession.getBookBeanDao().queryBuilder().where(BookBeanDao.Properties.Bookid.eq(book.getBookid())).list();
                BookBean bean = tempList.get(0);
                Log.e("保存后的进度为:", bean.toString());

                // With no cover image, book info is fetched on a new thread; its callback fills
                // cover, name and description on the same book object and upserts it. That happens
                // outside this transaction, usually after it has committed.
                if (TextUtils.isEmpty(book.getBookimg())) {
                    //网络获取书籍信息
                    RetrofitWithGsonHelper.getService()
                            .getBookInfo("" + book.getBookid())
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(bookEntity -> {
                                book.setBookimg(bookEntity.getData().getImageUrl());
                                book.setBookname(bookEntity.getData().getName());
                                book.setBookdesc(bookEntity.getData().getInfo());
                                mSession.getBookBeanDao().insertOrReplaceInTx(book);
                            }, throwable -> {
                                throwable.printStackTrace();
                            });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same flow as saveRecentBook but for BookBean2 and with no 50-row cap, so every new book is
     * inserted.
     */
    public void saveRecentBook2(BookBean2 book) {
        Log.e("保存进度", book.toString());

        try {

            mSession.startAsyncSession().runInTx(() -> {
                //保存进度之前 判断书籍存不存在 存在的话 更新
                //在保存进度
                List<BookBean2> list = mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(book.getBookid())).list();
                if (list.size() > 0) {
                    Log.e("更新数据库", "更新数据库");
                    mSession.getBookBean2Dao().update(book);
                } else {
                    Log.i("", "saveRecentBook: " + mSession.getBookBean2Dao().queryBuilder().count());
                    mSession.getBookBean2Dao().insert(book);
                }
                List<BookBean2> tempList = mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(book.getBookid())).list();
                BookBean2 bean = tempList.get(0);
                Log.e("保存后的进度为:", bean.toString());

                if (TextUtils.isEmpty(book.getBookimg())) {
                    //网络获取书籍信息
                    RetrofitWithGsonHelper.getService()
                            .getBookInfo("" + book.getBookid())
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(bookEntity -> {
                                book.setBookimg(bookEntity.getData().getImageUrl());
                                book.setBookname(bookEntity.getData().getName());
                                book.setBookdesc(bookEntity.getData().getInfo());
                                mSession.getBookBean2Dao().insertOrReplaceInTx(book);
                            }, throwable -> {
                                throwable.printStackTrace();
                            });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same update-or-insert as the recent-read savers, applied to shelf rows with no size cap; the
     * network fill writes imageurl, bookname and keyinfor1.
     */
    public void savePos(BookShelf book) {
        Log.e("保存进度", book.toString());

        try {

            mSession.startAsyncSession().runInTx(() -> {
                //保存进度之前 判断书籍存不存在 存在的话 更新
                //在保存进度
                List<BookShelf> list = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookid.eq(book.getBookid())).list();
                if (list.size() > 0) {
                    Log.e("更新数据库", "更新数据库");
                    mSession.getBookShelfDao().update(book);
                } else {
                    mSession.getBookShelfDao().insert(book);
                }

                List<BookShelf> tempList = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookid.eq(book.getBookid())).list();
                BookShelf bookShelf = tempList.get(0);
                Log.e("保存后的进度为:", bookShelf.toString());

                if (TextUtils.isEmpty(book.getImageurl())) {
                    //网络获取书籍信息
                    RetrofitWithGsonHelper.getService()
                            .getBookInfo("" + book.getBookid())
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(bookEntity -> {
                                book.setImageurl(bookEntity.getData().getImageUrl());
                                book.setBookname(bookEntity.getData().getName());
                                book.setKeyinfor1(bookEntity.getData().getInfo());
                                mSession.getBookShelfDao().insertOrReplaceInTx(book);
                            }, throwable -> {
                                throwable.printStackTrace();
                            });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shelf rows are removed synchronously as the comment inside explains, then deleteCatelog
     * queues removal of the same book's catalog, chapters and download records.
     */
    public void deleteBookShelf(BookShelf book) {
        try {
            // in this thread: the shelf is read again right after a delete
            mSession.runInTx(() -> {
                List<BookShelf> list = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookid.eq(book.getBookid())).list();
                mSession.getBookShelfDao().deleteInTx(list);
            });
            //删除目录和书籍列表
            String cbid = "" + book.getBookid();
            deleteCatelog(cbid);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Removes every BookBean row with this bookid on the calling thread, so a query made right
     * after the call no longer returns the book.
     */
    public void deleteRecentRead(String bookId) {
        try {
            // in this thread: the recent-read list is read again right after a delete
            mSession.runInTx(() -> {
                List<BookBean> list = mSession.getBookBeanDao().queryBuilder().where(BookBeanDao.Properties.Bookid.eq(bookId)).list();
                mSession.getBookBeanDao().deleteInTx(list);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Queued version for BookBean2; the rows can still be present when the method returns.
     */
    public void deleteRecentRead2(String bookId) {
        try {

            mSession.startAsyncSession().runInTx(() -> {
                List<BookBean2> list = mSession.getBookBean2Dao().queryBuilder().where(BookBean2Dao.Properties.Bookid.eq(bookId)).list();
                mSession.getBookBean2Dao().deleteInTx(list);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * One transaction clears three tables for the book: catalog text, chapter rows and download
     * rows. Any of them may have no rows, in which case that deleteInTx removes nothing.
     */
    public void deleteCatelog(String cbid) {
        try {
            Log.e("DeleteCatelog", "删除书籍目录和章节名");
            mSession.startAsyncSession().runInTx(() -> {
                List<BookCatelog> list = mSession.getBookCatelogDao().queryBuilder().where(BookCatelogDao.Properties.Bookid.eq(cbid)).list();
                mSession.getBookCatelogDao().deleteInTx(list);
                List<BookChapter> chapterList = mSession.getBookChapterDao().queryBuilder().where(BookChapterDao.Properties.Bookid.eq(cbid)).list();
                mSession.getBookChapterDao().deleteInTx(chapterList);
                List<BookDownload> downLoadListt = mSession.getBookDownloadDao().queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(cbid)).list();
                mSession.getBookDownloadDao().deleteInTx(downLoadListt);


            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Both the shelf delete and deleteCatelog are queued, so the book can still appear on the
     * shelf when this returns.
     */
    public void deleteBookShelf(String id) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookShelf> list = mSession.getBookShelfDao().queryBuilder().where(BookShelfDao.Properties.Bookid.eq(id)).list();
                mSession.getBookShelfDao().deleteInTx(list);
            });
            //删除目录和书籍列表
            String cbid = "" + id;

            deleteCatelog(cbid);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Deletes the given shelf entities by their keys in one queued transaction; unlike the
     * single-book versions it leaves catalogs, chapters and downloads alone.
     */
    public void deleteMoreBookShelf(List<BookShelf> bookShelfList) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getBookShelfDao().deleteInTx(bookShelfList);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Newest entries come first; an error gives an empty list rather than null.
     */
    public List<SearchHistory> getAllSearchHistory() {

        try {
            //按插入时间倒序取搜索历史
            return mSession.getSearchHistoryDao().queryBuilder().orderDesc(SearchHistoryDao.Properties.Insert_time).build().list();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new ArrayList<>();
    }


    /**
     * Sameness depends on tag_id: when it is set, an entry matches on tag_id and related_page
     * together, otherwise on name alone. Copying the found row's id onto history makes
     * insertOrReplace overwrite that row, so searching the same name twice leaves one row, holding
     * the newer fields.
     */
    public void insertSearchHistory(SearchHistory history) {
        Log.e("插入数据", "插入数据");
        try {

            mSession.startAsyncSession().runInTx(() -> {
                //查询一下是否含有相同的 如果有 就覆盖
                if (!TextUtils.isEmpty(history.getTag_id())) {

                    List<SearchHistory> list = mSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Tag_id.eq(history.getTag_id())).where(SearchHistoryDao.Properties.Related_page.eq(history.getRelated_page())).build().list();
                    if (list.size() > 0) {
                        history.setId(list.get(0).getId());
                    }
                } else {
                    List<SearchHistory> list = mSession.getSearchHistoryDao().queryBuilder().where(SearchHistoryDao.Properties.Name.eq(history.getName())).build().list();
                    if (list.size() > 0) {
                        history.setId(list.get(0).getId());
                    }
                }
                mSession.getSearchHistoryDao().insertOrReplaceInTx(history);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued deleteAll of the whole search history.
     */
    public void clearSearchHistory() {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getSearchHistoryDao().deleteAll();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps one JiangPinPop row per id, stored in Number. Each call sets day and adds one to
     * share_times while keeping the existing key and pop_times; a new id starts at share_times 1.
     * Example: share 0 and pop 2 become share 1 and pop 2, after which canPop returns false for
     * that id.
     */
    public void setShared(String id, String day) {

        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<JiangPinPop> list = mSession.getJiangPinPopDao().queryBuilder().where(JiangPinPopDao.Properties.Number.eq(id)).list();

                JiangPinPop jiangPinPop = new JiangPinPop();
                jiangPinPop.setDay(day);
                jiangPinPop.setNumber(id);
                if (list != null && list.size() > 0) {
                    jiangPinPop.setId(list.get(0).getId());
                    jiangPinPop.setPop_times(list.get(0).getPop_times());
                    jiangPinPop.setShare_times(list.get(0).getShare_times() + 1);
                } else {
                    jiangPinPop.setShare_times(1);
                }
                mSession.getJiangPinPopDao().insertOrReplace(jiangPinPop);

            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Checked in order: no row gives true; any share or pop_times of 3 or more gives false; a pop
     * already recorded on this day gives false; anything else gives true. Example: pop_times 2,
     * share 0, last day different returns true, and the third pop that follows makes every later
     * call false. Errors give false.
     */
    public boolean canPop(String id, String day) {
        try {
            List<JiangPinPop> list = mSession.getJiangPinPopDao().queryBuilder().where(JiangPinPopDao.Properties.Number.eq(id)).list();
            if (list.size() > 0) {
                if (list.get(0).getShare_times() > 0 || list.get(0).getPop_times() >= 3) {
                    return false;
                }
                if (day.equals(list.get(0).getDay())) {
                    return false;
                } else {
                    return true;
                }

            } else {
                //表示从未弹出过窗口
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Runs on the calling thread. Records one popup for id on day: pop_times becomes the stored
     * count plus one, or 1 for a new id, share_times is kept or starts at 0, and day is
     * overwritten so canPop refuses a second popup that day.
     */
    public void goPop(String id, String day) {
        try {
            List<JiangPinPop> list = mSession.getJiangPinPopDao().queryBuilder().where(JiangPinPopDao.Properties.Number.eq(id)).list();
            JiangPinPop jiangPinPop = new JiangPinPop();
            jiangPinPop.setDay(day);
            jiangPinPop.setNumber(id);
            int pop_times = 1;
            if (list.size() > 0) {
                pop_times = list.get(0).getPop_times() + 1;
            }
            if (list != null && list.size() > 0) {
                jiangPinPop.setId(list.get(0).getId());
                jiangPinPop.setPop_times(pop_times);
                jiangPinPop.setShare_times(list.get(0).getShare_times());
            } else {
                jiangPinPop.setShare_times(0);
                jiangPinPop.setPop_times(pop_times);
            }
            mSession.getJiangPinPopDao().insertOrReplace(jiangPinPop);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a filled entity from the first PopWindow row of type; with no row it returns a
     * default popupWindowEntity whose type is not set, and only a failed query returns null.
     */
    public popupWindowEntity getPopupWindow(String type) {
        try {
            List<PopWindow> list = popWindowDao.queryBuilder().where(PopWindowDao.Properties.Type.eq(type)).list();
            if (list != null && list.size() > 0) {
                popupWindowEntity popupWindowEntity = new popupWindowEntity();
                popupWindowEntity.cycle = list.get(0).getCycle();
                popupWindowEntity.lasttime = list.get(0).getLasttime();
                popupWindowEntity.title = list.get(0).getTitle();
                popupWindowEntity.type = type;
                return popupWindowEntity;

            } else {
                return new popupWindowEntity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //更新数据库
    public void setPoupConfig(String type, String title, int cycle, String lasttime) {
        // Upsert by type: the existing row's id is reused so insertOrReplace overwrites its title,
        // cycle and lasttime; with no row a new one is added.
        try {
            Log.e("保存", "保存");
            mSession.startAsyncSession().runInTx(() -> {
                PopWindow popWindow = new PopWindow();
                List<PopWindow> list = popWindowDao.queryBuilder().where(PopWindowDao.Properties.Type.eq(type)).list();
                if (list != null && list.size() > 0) {
                    //存在 更新即可
                    popWindow.setId(list.get(0).getId());
                }
                popWindow.setCycle(cycle);
                popWindow.setType(type);
                popWindow.setLasttime(lasttime);
                popWindow.setTitle(title);
                Log.e("保存", "保存");
                popWindowDao.insertOrReplace(popWindow);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
//获取成功插入的对话框数量
    public int getPopWindowNumbers(String day) {
        // Per-day counter: a day without a row reads 0, and a query that throws returns 1000.
        try {
            List<PopwindowNumbers> list = popwindowNumbersDao.queryBuilder().where(PopwindowNumbersDao.Properties.Day.eq(day)).list();
            if (list != null && list.size() > 0) {
                return list.get(0).getNumber();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1000;
    }


    /**
     * Every stored popup config, or null when the read fails.
     */
    public List<PopWindow> getPopConfigList() {
        try {
            return popWindowDao.loadAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //设置次数
    public void savePopWindowNumbers(String day) {
        // Increments the day's counter in one queued transaction: the current value comes from
        // getPopWindowNumbers, the row's id is reused so the write replaces it, and number + 1 is
        // stored, so 2 becomes 3 and a fresh day's 0 becomes 1. Errors are dropped without
        // logging.
        try {
            mSession.startAsyncSession().runInTx(() -> {
                PopwindowNumbers popwindowNumbers = new PopwindowNumbers();

                int number = getPopWindowNumbers(day);

                List<PopwindowNumbers> list = popwindowNumbersDao.queryBuilder().where(PopwindowNumbersDao.Properties.Day.eq(day)).list();
                if (list != null && list.size() > 0) {
                    //存在
                    popwindowNumbers.setId(list.get(0).getId());
                }
                popwindowNumbers.setDay(day);
                popwindowNumbers.setNumber(number + 1);
                popwindowNumbersDao.insertOrReplace(popwindowNumbers);

            });
        } catch (Exception e) {

        }
    }


    /**
     * Changes only lasttime for type: title and cycle are copied from the existing row so
     * insertOrReplace keeps them; with no row a new one is written holding just type and lasttime.
     */
    public void setLastPopuptime(String type, String lastPopuptime) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                PopWindow popWindow = new PopWindow();
                List<PopWindow> list = popWindowDao.queryBuilder().where(PopWindowDao.Properties.Type.eq(type)).list();
                if (list != null && list.size() > 0) {
                    //存在 更新即可
                    popWindow.setId(list.get(0).getId());
                    popWindow.setTitle(list.get(0).getTitle());
                    popWindow.setCycle(list.get(0).getCycle());
                }
                popWindow.setType(type);
                popWindow.setLasttime(lastPopuptime);
                popWindowDao.insertOrReplace(popWindow);
            });
        } catch (Exception e) {

        }
    }


    /**
     * Takes chapter-list JSON text. The raw text is first stored as the book's catalog through
     * addBookCatalog, then parsed as a list of ChapterEntity, turned into BookChapter rows and
     * saved with saveBookChaptersWithAsync. Both writes are queued, so this returns before either
     * lands. addToDownloadDb calls it from the doOnSuccess of its chapter-list request.
     */
    final void addToDb(final String bookid, String content) {
        Log.e("addToDb", "addToDb");
        DbSeeionHelper.getInstance().addBookCatalog(bookid, content);
        //解析 将章节保存进数据
        List<ChapterEntity> dataBeans;
        dataBeans = new Gson().fromJson(content, new TypeToken<List<ChapterEntity>>() {
        }.getType());
        for (ChapterEntity dataBean : dataBeans) {
            // Chapter_ID is copied into ID because the BookChapter rows below are built from ID.
            dataBean.ID = dataBean.Chapter_ID;
        }
        List<BookChapter> bookChapters = new ArrayList<>();
        if (dataBeans != null) {
            // An empty array stores only the catalog text and no chapter rows.
            if (dataBeans.size() != 0) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    ChapterEntity dataBean = dataBeans.get(i);
                    bookChapters.add(new BookChapter(dataBean.ID,
                            dataBean.ChapterName, dataBean.BookID, dataBean.IsVipChapter,
                            dataBean.Category_ID, dataBean.PreviousChapterId, dataBean.NextChapterId,
                            dataBean.ChapterCategoryName, dataBean.IsOrder, dataBean.IsVipBook));
                }
                DbSeeionHelper.getInstance().saveBookChaptersWithAsync(bookChapters);
            }
        }

    }


    /**
     * 将下载书籍加入加入书架
     */
    public void addToDownloadDb(BookEntity bookEntity, boolean onlyFree, int totalNum, long fileSize, int isquanban) {
        try {
            // Everything runs in one queued transaction, so setDownload and insertBookShelfToDB
            // below write synchronously inside it; a null book name skips the whole step.
            mSession.startAsyncSession().runInTx(() -> {
                if (bookEntity.getData().getName() != null) {
                    //是否已经存在数据库
                    DownloadEntity downloadEntity = getDownLoadEntity(bookEntity.getData().getSiteBookID());
                    Log.e("添加到下", bookEntity.getData().getName());
                    // An existing download with status 0, 2 or 3 has its row deleted by key, the
                    // parsed book id, before setDownload writes a fresh record, so the entry
                    // restarts from the values below.
                    if (downloadEntity != null && (downloadEntity.getStatus() == 0 || downloadEntity.getStatus() == 2 || downloadEntity.getStatus() == 3)) {
                        Log.e("该书正在下载", "书籍正在下载");
                        mBookDownloadDao.deleteByKey(Long.parseLong(bookEntity.getData().getSiteBookID()));

                    }
                    // The record is written with totalNum 1, nowNum 0 and finish 2, and onlyFree
                    // is stored as 1 or 0; the book is then put on the shelf, which skips books
                    // already there.
                    setDownload(bookEntity.getData().getSiteBookID(), 1,
                            0, bookEntity.getData().getName(), 2, onlyFree == true ? 1 : 0, bookEntity.getData().getImageUrl(), fileSize, isquanban);
                    insertBookShelfToDB(bookEntity);
                    // The chapter list is requested on a new thread; doOnSuccess saves catalog and
                    // chapters through addToDb before the empty success callback runs. On failure
                    // the record is rewritten with finish 3. The request runs on its own thread,
                    // so these callbacks run outside this transaction.
                    RetrofitWithStringHelper.getService()
                            .getChapterList(bookEntity.getData().getSiteBookID())
                            .doOnSuccess(new Consumer<String>() {
                                @Override
                                public void accept(String s) throws Exception {
                                    //保存目录和章节
                                    addToDb(bookEntity.getData().getSiteBookID(), s);
                                }

                            })
                            .compose(RxUtil::toNewThreadSingle)
                            .subscribe(s -> {
                            }, throwable -> {
                                setDownload(bookEntity.getData().getSiteBookID(), 1,
                                        0, bookEntity.getData().getName(), 3, onlyFree == true ? 1 : 0, bookEntity.getData().getImageUrl(), fileSize, isquanban);
                                throwable.printStackTrace();
                            });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("下载异常" + e.getMessage());
        }


    }

    /**
     * Synchronous upsert of a download record, used inside a transaction already started, as
     * addToDownloadDb does. bookId is parsed as int; text that is not numeric throws into the
     * catch and nothing is written. After the write the record is read back through
     * getDownLoadEntity only for logging.
     */
    public void setDownload(String bookId, int totalNum, int nowNum, String bookName, int finish, int
            onlyfree, String imgUrl, long fileSize, int isquanban) {
        try {
            {
                BookDownload downLoadBook = new BookDownload();
                downLoadBook.setBookid(Integer.parseInt(bookId));
                downLoadBook.setTotalnum(totalNum);
                downLoadBook.setNownum(nowNum);
                downLoadBook.setBookname(bookName);
                downLoadBook.setAddtime(new Date());
                downLoadBook.setFinish(finish);
                downLoadBook.setOnlyfree(onlyfree);
                downLoadBook.setCoverimg(imgUrl);
                downLoadBook.setFilesize(fileSize);
                downLoadBook.setQuanben(isquanban);
                Log.e("tianjiadaoshujuku", downLoadBook.toString());
                // Whether a row with this bookid exists decides between update and insert.
                if (mBookDownloadDao.queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(Integer.parseInt(bookId))).list().size() > 0) {
                    mBookDownloadDao.update(downLoadBook);
                } else {
                    mBookDownloadDao.insert(downLoadBook);
                }
                DownloadEntity entity = getDownLoadEntity(bookId);
                System.out.println("tianjiadaoshujuku取--" + entity.toString());
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Queued counterpart that also stores nextChapterId; it leaves finish unset.
     */
    public void setDownload(int bookId, int totalNum, int nowNum, String bookName, String nextChapterId, int
            onlyfree, String imgUrl, long fileSize, int isquanban) {

        try {
            mSession.startAsyncSession().runInTx(() -> {
                BookDownload downLoadBook = new BookDownload();
                downLoadBook.setBookid(bookId);
                downLoadBook.setTotalnum(totalNum);
                downLoadBook.setNownum(nowNum);
                downLoadBook.setBookname(bookName);
                downLoadBook.setNextChapterId(nextChapterId);
                downLoadBook.setOnlyfree(onlyfree);
                downLoadBook.setCoverimg(imgUrl);
                downLoadBook.setFilesize(fileSize);
                downLoadBook.setQuanben(isquanban);
                downLoadBook.setAddtime(new Date());
                //-- 查询数据库 如果存在就意味着更新
                if (mBookDownloadDao.queryBuilder().where(BookDownloadDao.Properties.Bookid.eq(bookId)).list().size() > 0) {
                    mBookDownloadDao.update(downLoadBook);
                } else {
                    mBookDownloadDao.insert(downLoadBook);
                }


            });
        } catch (Exception e) {

        }

    }

    /**
     * 删除下载数据库书籍
     */
    public void deleteDownload(String bookId) {
        try {

            // Deletes by key, using the book id parsed as a long; a non-numeric id throws in the
            // background operation rather than in this catch.
            mSession.startAsyncSession().runInTx(() -> mBookDownloadDao.deleteByKey(Long.parseLong(bookId)));
        } catch (Exception e) {
            Log.e("删除书失败", "删除失败");
            e.printStackTrace();
        }


    }

    /**
     * Returns null when no download row exists or the query fails; otherwise it copies progress,
     * finish, name, next chapter id and onlyfree from the first match. Cover, file size and
     * quanben are not copied.
     */
    public DownloadEntity getDownLoadEntity(String bookId) {
        Log.e("dasadsdas", "dasdsadsaads");
        DownloadEntity downloadEntity = null;


        try {


            List<BookDownload> list = mBookDownloadDao.queryBuilder()
                    .where(BookDownloadDao.Properties.Bookid.eq(bookId)).list();
            if (list != null && list.size() > 0) {
                downloadEntity = new DownloadEntity();
                downloadEntity.setBookid((int) list.get(0).getBookid());
                downloadEntity.setTotalnum(list.get(0).getTotalnum());
                downloadEntity.setNownum(list.get(0).getNownum());
                downloadEntity.setFinish(list.get(0).getFinish());
                downloadEntity.setBookname(list.get(0).getBookname());
                downloadEntity.setNextChapterId(list.get(0).getNextChapterId());
                downloadEntity.setOnlyfree(list.get(0).getOnlyfree());
                Log.e("dasadsda大大撒上点s", downloadEntity.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return downloadEntity;
    }

    public void setDownloadStatus(String bookId, int finish) {
        try {
            // Queued: sets finish on the first row for the book and restamps addtime with now,
            // which also moves it in getDownloadList's finished ordering; a book with no row is
            // left as is.
            mSession.startAsyncSession().runInTx(() -> {
                List<BookDownload> list = mBookDownloadDao.queryBuilder()
                        .where(BookDownloadDao.Properties.Bookid.eq(bookId))
                        .list();

                if (list.size() > 0) {
                    BookDownload download = list.get(0);
                    download.setAddtime(new Date());
                    download.setFinish(finish);
                    mBookDownloadDao.update(download);
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Upserts one chapter by key in the background; exceptions are dropped without logging.
     */
    public void insertChapter(ChapterEntity cb) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                BookChapter chapter = new BookChapter(cb.ID,
                        cb.ChapterName, cb.BookID, cb.IsVipChapter,
                        cb.Category_ID, cb.PreviousChapterId, cb.NextChapterId,
                        cb.ChapterCategoryName, cb.IsOrder, cb.IsVipBook);
                mBookChapterDao.insertOrReplace(chapter);
            });
        } catch (Exception e) {

        }

    }

    /**
     * 按类型获取下载列表 0:未完成 1:已完成 2:全部
     */
    public List<DownloadEntity> getDownloadList(int type) {
        // type picks one of three raw queries; any other value leaves cursor null, so getCount
        // throws and the catch returns an empty list.
        Cursor cursor = null;


        try {
            switch (type) {
                case 0: {
                    cursor = mSession.getDatabase().rawQuery("select * from book_download where nownum < totalnum order by bookid", null);
                    break;
                }
                case 1: {
                    // Finished means nownum >= totalnum; rows come out by addtime ascending and
                    // are reversed below, so the most recently stamped download ends up first.
                    cursor = mSession.getDatabase().rawQuery("select * from book_download where nownum >= totalnum order by addtime", null);
                    break;
                }
                case 2: {
                    cursor = mSession.getDatabase().rawQuery("select * from book_download order by bookid", null);
                    break;
                }
            }

            List<DownloadEntity> downloadEntityList = new ArrayList();
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DownloadEntity downloadEntity = new DownloadEntity();
                    downloadEntity.setBookid(cursor.getInt(cursor.getColumnIndex("bookid")));
                    downloadEntity.setTotalnum(cursor.getInt(cursor.getColumnIndex("totalnum")));
                    downloadEntity.setNownum(cursor.getInt(cursor.getColumnIndex("nownum")));
                    downloadEntity.setFinish(cursor.getInt(cursor.getColumnIndex("finish")));
                    downloadEntity.setBookname(cursor.getString(cursor.getColumnIndex("bookname")));
                    downloadEntity.setCoverImg(cursor.getString(cursor.getColumnIndex("coverimg")));
                    downloadEntity.setFileSize(cursor.getLong(cursor.getColumnIndex("filesize")));
                    downloadEntity.setIsQuanben(cursor.getInt(cursor.getColumnIndex("isquanben")));
                    // Rows with equal counts whose finish is not 1 get setDownloadStatus queued to
                    // mark them 1; the entity added to this list still carries the old finish
                    // value, since that write happens later.
                    if (downloadEntity.getTotalnum() == downloadEntity.getNownum()) {
                        if (downloadEntity.getFinish() != 1) {
                            setDownloadStatus("" + downloadEntity.getBookid(), 1);
                        }
                    }
                    downloadEntityList.add(downloadEntity);
                }
            }

            cursor.close();
            // Reversal turns the ascending SQL order into descending: bookids 3, 7, 9 come back as
            // 9, 7, 3.
            Collections.reverse(downloadEntityList);
            return downloadEntityList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The first chapter is the one whose previous-chapter id is "firstpage"; with no match, get(0)
     * throws and the method returns null.
     */
    public BookChapter findFristChapter(int bookId) {
        try {
            BookChapter bc = mBookChapterDao.queryBuilder()
                    .where(BookChapterDao.Properties.Bookid.eq(bookId))
                    .where(BookChapterDao.Properties.Previouschapterid.eq("firstpage")).list().get(0);
            return bc;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A bookmark is identified by bookid, chapterid and pos together; reusing a matching row's id
     * makes insertOrReplace overwrite it, so marking the same page twice keeps one row.
     */
    public void addBookMark(final BookMark markBean) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookMark> markList = mSession.getBookMarkDao().queryBuilder()
                        .where(BookMarkDao.Properties.Bookid.eq(markBean.getBookid()))
                        .where(BookMarkDao.Properties.Chapterid.eq(markBean.getChapterid()))
                        .where(BookMarkDao.Properties.Pos.eq(markBean.getPos())).list();
                if (markList.size() > 0) {
                    markBean.setId(markList.get(0).getId());

                }
                mSession.getBookMarkDao().insertOrReplace(markBean);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns how many marks exist for that page, so any value above 0 means the page is marked;
     * addBookMark's matching keeps this at 0 or 1. Errors give 0.
     */
    public long isBookMark(int bookId, int mChapterId, int mCurPage) {

        try {
            long count = mSession.getBookMarkDao().queryBuilder()
                    .where(BookMarkDao.Properties.Bookid.eq(bookId))
                    .where(BookMarkDao.Properties.Chapterid.eq(mChapterId))
                    .where(BookMarkDao.Properties.Pos.eq(mCurPage)).count();
            return count;
        } catch (Exception e) {

        }

        return 0L;
    }

    /**
     * Removes only the first matching mark, in a queued transaction; errors are dropped without
     * logging.
     */
    public void deleteMark(int bookId, int mChapterId, int mCurPage) {

        try {
            mSession.startAsyncSession().runInTx(() -> {
                List<BookMark> list = mSession.getBookMarkDao().queryBuilder()
                        .where(BookMarkDao.Properties.Bookid.eq(bookId))
                        .where(BookMarkDao.Properties.Chapterid.eq(mChapterId))
                        .where(BookMarkDao.Properties.Pos.eq(mCurPage)).list();
                if (list.size() > 0) {
                    mSession.getBookMarkDao().delete(list.get(0));
                }
            });
        } catch (Exception e) {

        }

    }

    /**
     * Each subscription emits the book's marks ordered by Addtime descending, newest first.
     */
    public Single<List<BookMark>> getBooMarkets(String bookId) {
        try {
            return Single.create(new SingleOnSubscribe<List<BookMark>>() {
                @Override
                public void subscribe(SingleEmitter<List<BookMark>> emitter) throws Exception {
                    List<BookMark> list = mSession.getBookMarkDao()
                            .queryBuilder()
                            .where(BookMarkDao.Properties.Bookid.eq(bookId))
                            .orderDesc(BookMarkDao.Properties.Addtime)
                            .list();
                    emitter.onSuccess(list);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
        return null;
    }

    /**
     * One queued transaction for the whole list: books already on the shelf by bookid are skipped,
     * the rest are copied into new BookShelf rows with key equal to bookid and date now, keeping
     * needupdate and currentchapter. The inner catch stops the loop at the first failure, but the
     * transaction still commits the books inserted before it.
     */
    public void insertBookShelfsToDB(List<BookShelf> bookEntities) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                try {
                    for (int i = 0; i < bookEntities.size(); i++) {

                        if (mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookEntities.get(i).getBookid())).list().size() > 0) {
                            continue;
                        }


                        //将此书加入书架
                        BookShelf bookShelf = new BookShelf(Long.valueOf(bookEntities.get(i).getBookid()), bookEntities.get(i).
                                getBookname(), "", bookEntities.get(i).getBookid(), bookEntities.get(i).getChapterid(), 0, new Date(), ""
                                , 0, bookEntities.get(i).getImageurl(), 0, "utf-8", 0, null,
                                bookEntities.get(i).getChaptercount(), null,

                                0, null, 0, bookEntities.get(i).getKeyinfor1(),
                                0, null, bookEntities.get(i).getNeedupdate(), bookEntities.get(i).getCurrentchapter(), bookEntities.get(i).getAuthor(),
                                bookEntities.get(i).getDefcover(),
                                bookEntities.get(i).getSource(), bookEntities.get(i).getIsVip()
                        );
                        mSession.getBookShelfDao().insert(bookShelf);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
        } catch (Exception e) {

        }


    }

    /**
     * Queued deleteAll for the router list table.
     */
    public void deleteRouter() {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getRouterListDao().deleteAll();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //更新离线模式的线路
    public void insertOrUpdateRouterList(List<RouterList> list) {
        // Uses plain insertInTx rather than insertOrReplace, so keys already in the table make the
        // queued transaction fail; deleteRouter empties the table. A null list writes nothing.
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (list != null) {
                    mSession.getRouterListDao().insertInTx(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Runs on the calling thread. needupdate and updatedate are always overwritten, updatedate
     * even when it is null, while empty chaptercount, bookName or bookimg keep the stored values.
     * A chaptercount that is not numeric throws into the catch and nothing is saved; no shelf row
     * also means nothing is saved.
     */
    public void setBookShelfUpdateData(String bookId, int needupdate, String chaptercount, Date updatedate, String bookName, String bookimg) {
        try {
            List<BookShelf> list = mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookId)).list();
            if (list.size() > 0) {
                BookShelf bookShelf = list.get(0);
                bookShelf.setNeedupdate(needupdate);
                if (!TextUtils.isEmpty(chaptercount)) {
                    bookShelf.setChaptercount(Integer.parseInt(chaptercount));
                }

                bookShelf.setUpdatedate(updatedate);
                if (!TextUtils.isEmpty(bookName)) {
                    bookShelf.setBookname(bookName);
                }
                if (!TextUtils.isEmpty(bookimg)) {
                    bookShelf.setImageurl(bookimg);
                }
                mBookShelfDao.update(bookShelf);

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets keyid2 on the first shelf row for bookId on the calling thread; a book not on the shelf
     * is ignored.
     */
    public void setBookShelfUpdateAlert(int bookId, int keyId) {
        try {

            List<BookShelf> list = mBookShelfDao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(bookId)).list();
            if (list.size() > 0) {
                BookShelf bookShelf = list.get(0);


                bookShelf.setKeyid2(keyId);
                mBookShelfDao.update(bookShelf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued deleteAll of the offline FileList table; deleteAllRefreshList below does the same for
     * the refresh table.
     */
    public void deleteAllFileList() {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getFileListDao().deleteAll();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteAllRefreshList() {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                mSession.getOfflineRefreshListDao().deleteAll();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null entity is ignored; otherwise the row is upserted by key. insertOrUpdataRefreshList
     * below follows the same rule for refresh rows.
     */
    public void insertOrUpdateFileList(FileList list) {
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (list != null) {
                    mSession.getFileListDao().insertOrReplaceInTx(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void insertOrUpdataRefreshList(OfflineRefreshList list) {
        //对离线模式的刷新模块的记录
        try {
            mSession.startAsyncSession().runInTx(() -> {
                if (list != null) {
                    mSession.getOfflineRefreshListDao().insertOrReplaceInTx(list);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * These three getters have no try: they read on the calling thread and let any database
     * exception reach the caller.
     */
    public List<FileList> getFileList() {
        return mSession.getFileListDao().queryBuilder().list();
    }

    public List<RouterList> getRouteList() {
        return mSession.getRouterListDao().queryBuilder().list();
    }

    public List<OfflineRefreshList> getofflineRefreshList() {
        return mSession.getOfflineRefreshListDao().queryBuilder().list();
    }


    public void updateJiesuoDb(String sex, String chapterid, int mNum) {
        // A count of 0 returns before the database is touched. The row is loaded by its key sex
        // and its date_cur holds epoch millis as text. On a new day the chapter list restarts with
        // this chapter, num becomes mNum, date_cur becomes now and chaping_num goes back to 0.
        if (mNum == 0) {
            return;
        }
        try {
            JiesuoDb db;
            db = mSession.getJiesuoDbDao().load(sex);
            if (db != null) {
                long now = System.currentTimeMillis();
                boolean isSameDay = isSameDay(Long.valueOf(db.getDate_cur()), now, TimeZone.getDefault());
                if (!isSameDay) {
                    //变成了第二天
                    db.setChapter_iid(chapterid + ",");
                    db.setNum(mNum);
                    db.setDate_cur(now + "");
                    db.setChaping_num(0);
                    Log.e("解锁", db.getChapter_iid());
                } else {
                    // Chapter ids are kept as a comma-terminated string and membership is tested
                    // with contains(id + ","): with "5,9," chapter 9 changes nothing, while
                    // chapter 12 lowers num by one and makes the list "5,9,12,".
                    if (!db.getChapter_iid().contains(chapterid + ",")) {


                        db.setNum(db.getNum() - 1);
                        db.setChapter_iid(db.getChapter_iid() + chapterid + ",");
                    }
                }
                Log.e("解锁", db.getChapter_iid());
            } else {
                // With no row yet, one is created holding the full mNum, this chapter in the list,
                // now as date_cur and chaping_num 0; num is not lowered for this first chapter.
                db = new JiesuoDb(sex, mNum, chapterid + ",", System.currentTimeMillis() + "", 0);
            }
            mSession.getJiesuoDbDao().insertOrReplace(db);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 插页奖励：记录章节并累加次数
     */
    public void chayeReword(String sex, String chapterid) {
        // Needs an existing row, since it writes with update. A chapter already in the list
        // returns early, so each chapter counts once; otherwise it is appended and chaping_num
        // goes up by one.
        try {
            JiesuoDb db;
            db = mSession.getJiesuoDbDao().load(sex);
            if (db != null) {
                if (db.getChapter_iid().contains(chapterid + ",")) {
                    return;
                }
                db.setChapter_iid(db.getChapter_iid() + chapterid + ",");
                db.setChaping_num(db.getChaping_num() + 1);
                mSession.getJiesuoDbDao().update(db);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 激励的章节
     */
    public void jiliReword(String sex, String chapterid) {

        // Same write as chayeReword but without the membership check, so the same chapter called
        // twice is appended twice and counted twice; errors are dropped without logging.
        try {
            JiesuoDb db;
            db = mSession.getJiesuoDbDao().load(sex);
            if (db != null) {
                db.setChapter_iid(db.getChapter_iid() + chapterid + ",");
                db.setChaping_num(db.getChaping_num() + 1);
                mSession.getJiesuoDbDao().update(db);
            }
        } catch (Exception e) {

        }

    }

    public boolean isRewordVideo(String sex) {
        boolean isShow = false;
        JiesuoDb db;
        // No try: a database error here reaches the caller. No row returns false, and fewer than
        // chaye_num counts also return false.
        db = mSession.getJiesuoDbDao().load(sex);
        if (db == null) {
            return isShow;
        }
        if (Constant.chaye_num > db.getChaping_num()) {
            return false;
        }
        // True at chaye_num and then every chaye_num + 1 counts after it; if chaye_num were 3,
        // counts 3, 7 and 11 give true while 4, 5 and 6 give false.
        if ((db.getChaping_num() - Constant.chaye_num) % (Constant.chaye_num + 1) == 0) {
            return true;
        }
        return isShow;
    }


    public boolean isNeedJiesuo(String vip, String sex, String chapterid) {
        // An isAdVip value of 1 in the gdt_ad_info preferences turns the lock off for this user
        // before any database read.
        SharedPreferences spf = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE);

        boolean isVip = spf.getInt("isAdVip", 0) == 1;
        if (isVip) {
            return false;
        }


        // vip "2" selects CUR_NUM_NV, any other value CUR_NUM; only a zero limit changes the
        // result here, by turning the check off.
        int maxFree;
        if (vip.equals("2")) {
            maxFree = Constant.CUR_NUM_NV;
        } else {
            maxFree = Constant.CUR_NUM;
        }
        if (maxFree == 0) {
            return false;
        }
        try {
            // A lock is needed only when today's row exists, this chapter is not already listed
            // and num is below 2; a new day, a listed chapter, no row or an error all give false.
            JiesuoDb db = mSession.getJiesuoDbDao().load(sex);

            if (db != null) {
                long now = System.currentTimeMillis();

                boolean isSameDay = isSameDay(Long.valueOf(db.getDate_cur()), now, TimeZone.getDefault());
                if (!isSameDay) {
                    //变成了第二天
                    return false;
                } else if (db.getChapter_iid().contains(chapterid + ",")) {
                    return false;
                } else if (db.getNum() < 2) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Two instants count as one day only when they are less than 24 hours apart and fall on the
     * same local day index. With a zero offset, 82,800,000 (23:00 of day 0) and 90,000,000 (01:00
     * of day 1) are 7,200,000 apart, yet give indexes 0 and 1, so false.
     */
    public static boolean isSameDay(long now, long last, TimeZone timeZone) {
        long MILLIS_PER_DAY = 24 * 60 * 60 * 1000L;
        long oneDay = now - last;
        if (oneDay < MILLIS_PER_DAY && oneDay > -MILLIS_PER_DAY) {
            long d1 = millis2Days(now, timeZone);
            long d2 = millis2Days(last, timeZone);
            return d1 == d2;
        }
        return false;
    }

    private static long millis2Days(long millis, TimeZone timeZone) {
        // Adds the zone's offset at that instant, daylight saving included, before integer
        // division by 86,400,000 ms, giving a local day index: with +8 hours, 57,600,000 (16:00
        // UTC) becomes 86,400,000 and so day 1.
        return (millis + timeZone.getOffset(millis)) / (1000 * 60 * 60 * 24);
    }
}
