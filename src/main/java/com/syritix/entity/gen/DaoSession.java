/*
 * Builds one database session that owns a data-access object (DAO) for each of twenty-one entity
 * types and hands them out through getters. The constructor takes the shared per-DAO configuration
 * map and clones each entry so this session gets its own copy. It gives each copy an identity
 * scope of the requested type, builds the DAO on that copy, and registers the DAO under its entity
 * class so the base session's generic calls can find it. The cloned configs are the state that the
 * DAOs and clear() share: clearing a config's identity scope drops the entities that DAO has
 * cached.
 */
package com.syritix.entity.gen;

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
import com.syritix.newoffline.db.FileList;
import com.syritix.newoffline.db.OfflineRefreshList;
import com.syritix.newoffline.db.RouterList;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of each DAO's configuration, one per entity type. Each holds the identity
     * scope that its DAO and clear() both use. A new entity type needs a field here plus a
     * matching DAO field, constructor block, construction line, registration line, clear() line
     * and getter.
     */
    private final DaoConfig bookMarkDaoConfig;
    private final DaoConfig readTimeDbDaoConfig;
    private final DaoConfig bookBean2DaoConfig;
    private final DaoConfig searchHistoryDaoConfig;
    private final DaoConfig googleOrderEntityDaoConfig;
    private final DaoConfig videNumberEntityDaoConfig;
    private final DaoConfig bookShelfDaoConfig;
    private final DaoConfig jiangPinPopDaoConfig;
    private final DaoConfig bookDaoConfig;
    private final DaoConfig bookCatelogDaoConfig;
    private final DaoConfig bookBeanDaoConfig;
    private final DaoConfig jiesuoDbDaoConfig;
    private final DaoConfig popwindowNumbersDaoConfig;
    private final DaoConfig bookDownloadDaoConfig;
    private final DaoConfig offlineRouterBeanDaoConfig;
    private final DaoConfig bookChapterDaoConfig;
    private final DaoConfig popWindowDaoConfig;
    private final DaoConfig offlineBeanDaoConfig;
    private final DaoConfig fileListDaoConfig;
    private final DaoConfig routerListDaoConfig;
    private final DaoConfig offlineRefreshListDaoConfig;

    /**
     * One DAO per entity type, built once in the constructor. Because the fields are final, every
     * getter returns the same instance for the whole life of the session.
     */
    private final BookMarkDao bookMarkDao;
    private final ReadTimeDbDao readTimeDbDao;
    private final BookBean2Dao bookBean2Dao;
    private final SearchHistoryDao searchHistoryDao;
    private final GoogleOrderEntityDao googleOrderEntityDao;
    private final VideNumberEntityDao videNumberEntityDao;
    private final BookShelfDao bookShelfDao;
    private final JiangPinPopDao jiangPinPopDao;
    private final BookDao bookDao;
    private final BookCatelogDao bookCatelogDao;
    private final BookBeanDao bookBeanDao;
    private final JiesuoDbDao jiesuoDbDao;
    private final PopwindowNumbersDao popwindowNumbersDao;
    private final BookDownloadDao bookDownloadDao;
    private final OfflineRouterBeanDao offlineRouterBeanDao;
    private final BookChapterDao bookChapterDao;
    private final PopWindowDao popWindowDao;
    private final OfflineBeanDao offlineBeanDao;
    private final FileListDao fileListDao;
    private final RouterListDao routerListDao;
    private final OfflineRefreshListDao offlineRefreshListDao;

    /**
     * daoConfigMap must hold an entry for every DAO class read below. A missing key makes get
     * return null, and the following clone() then throws NullPointerException. type sets the kind
     * of identity scope for all twenty-one configs alike, so the session cannot mix scope kinds
     * between entity types.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from the shared map entry, so two
        // sessions built from the same map do not share cached entities. The scope is set on the
        // copy right after cloning, and the same clone-then-init pair repeats for each entity type
        // below.
        bookMarkDaoConfig = daoConfigMap.get(BookMarkDao.class).clone();
        bookMarkDaoConfig.initIdentityScope(type);

        readTimeDbDaoConfig = daoConfigMap.get(ReadTimeDbDao.class).clone();
        readTimeDbDaoConfig.initIdentityScope(type);

        bookBean2DaoConfig = daoConfigMap.get(BookBean2Dao.class).clone();
        bookBean2DaoConfig.initIdentityScope(type);

        searchHistoryDaoConfig = daoConfigMap.get(SearchHistoryDao.class).clone();
        searchHistoryDaoConfig.initIdentityScope(type);

        googleOrderEntityDaoConfig = daoConfigMap.get(GoogleOrderEntityDao.class).clone();
        googleOrderEntityDaoConfig.initIdentityScope(type);

        videNumberEntityDaoConfig = daoConfigMap.get(VideNumberEntityDao.class).clone();
        videNumberEntityDaoConfig.initIdentityScope(type);

        bookShelfDaoConfig = daoConfigMap.get(BookShelfDao.class).clone();
        bookShelfDaoConfig.initIdentityScope(type);

        jiangPinPopDaoConfig = daoConfigMap.get(JiangPinPopDao.class).clone();
        jiangPinPopDaoConfig.initIdentityScope(type);

        bookDaoConfig = daoConfigMap.get(BookDao.class).clone();
        bookDaoConfig.initIdentityScope(type);

        bookCatelogDaoConfig = daoConfigMap.get(BookCatelogDao.class).clone();
        bookCatelogDaoConfig.initIdentityScope(type);

        bookBeanDaoConfig = daoConfigMap.get(BookBeanDao.class).clone();
        bookBeanDaoConfig.initIdentityScope(type);

        jiesuoDbDaoConfig = daoConfigMap.get(JiesuoDbDao.class).clone();
        jiesuoDbDaoConfig.initIdentityScope(type);

        popwindowNumbersDaoConfig = daoConfigMap.get(PopwindowNumbersDao.class).clone();
        popwindowNumbersDaoConfig.initIdentityScope(type);

        bookDownloadDaoConfig = daoConfigMap.get(BookDownloadDao.class).clone();
        bookDownloadDaoConfig.initIdentityScope(type);

        offlineRouterBeanDaoConfig = daoConfigMap.get(OfflineRouterBeanDao.class).clone();
        offlineRouterBeanDaoConfig.initIdentityScope(type);

        bookChapterDaoConfig = daoConfigMap.get(BookChapterDao.class).clone();
        bookChapterDaoConfig.initIdentityScope(type);

        popWindowDaoConfig = daoConfigMap.get(PopWindowDao.class).clone();
        popWindowDaoConfig.initIdentityScope(type);

        offlineBeanDaoConfig = daoConfigMap.get(OfflineBeanDao.class).clone();
        offlineBeanDaoConfig.initIdentityScope(type);

        fileListDaoConfig = daoConfigMap.get(FileListDao.class).clone();
        fileListDaoConfig.initIdentityScope(type);

        routerListDaoConfig = daoConfigMap.get(RouterListDao.class).clone();
        routerListDaoConfig.initIdentityScope(type);

        offlineRefreshListDaoConfig = daoConfigMap.get(OfflineRefreshListDao.class).clone();
        offlineRefreshListDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, because each DAO takes
        // its config's scope when it is constructed. Moving these lines above the config blocks
        // would hand each DAO a config whose scope was not yet set. Passing this lets each DAO
        // reach its session.
        bookMarkDao = new BookMarkDao(bookMarkDaoConfig, this);
        readTimeDbDao = new ReadTimeDbDao(readTimeDbDaoConfig, this);
        bookBean2Dao = new BookBean2Dao(bookBean2DaoConfig, this);
        searchHistoryDao = new SearchHistoryDao(searchHistoryDaoConfig, this);
        googleOrderEntityDao = new GoogleOrderEntityDao(googleOrderEntityDaoConfig, this);
        videNumberEntityDao = new VideNumberEntityDao(videNumberEntityDaoConfig, this);
        bookShelfDao = new BookShelfDao(bookShelfDaoConfig, this);
        jiangPinPopDao = new JiangPinPopDao(jiangPinPopDaoConfig, this);
        bookDao = new BookDao(bookDaoConfig, this);
        bookCatelogDao = new BookCatelogDao(bookCatelogDaoConfig, this);
        bookBeanDao = new BookBeanDao(bookBeanDaoConfig, this);
        jiesuoDbDao = new JiesuoDbDao(jiesuoDbDaoConfig, this);
        popwindowNumbersDao = new PopwindowNumbersDao(popwindowNumbersDaoConfig, this);
        bookDownloadDao = new BookDownloadDao(bookDownloadDaoConfig, this);
        offlineRouterBeanDao = new OfflineRouterBeanDao(offlineRouterBeanDaoConfig, this);
        bookChapterDao = new BookChapterDao(bookChapterDaoConfig, this);
        popWindowDao = new PopWindowDao(popWindowDaoConfig, this);
        offlineBeanDao = new OfflineBeanDao(offlineBeanDaoConfig, this);
        fileListDao = new FileListDao(fileListDaoConfig, this);
        routerListDao = new RouterListDao(routerListDaoConfig, this);
        offlineRefreshListDao = new OfflineRefreshListDao(offlineRefreshListDaoConfig, this);

        // Registration maps each entity class to its DAO, so the base session's generic
        // entity-based calls can pick the right DAO from an object's class. A class not registered
        // here would not be found by those calls, even though its getter still works.
        registerDao(BookMark.class, bookMarkDao);
        registerDao(ReadTimeDb.class, readTimeDbDao);
        registerDao(BookBean2.class, bookBean2Dao);
        registerDao(SearchHistory.class, searchHistoryDao);
        registerDao(GoogleOrderEntity.class, googleOrderEntityDao);
        registerDao(VideNumberEntity.class, videNumberEntityDao);
        registerDao(BookShelf.class, bookShelfDao);
        registerDao(JiangPinPop.class, jiangPinPopDao);
        registerDao(Book.class, bookDao);
        registerDao(BookCatelog.class, bookCatelogDao);
        registerDao(BookBean.class, bookBeanDao);
        registerDao(JiesuoDb.class, jiesuoDbDao);
        registerDao(PopwindowNumbers.class, popwindowNumbersDao);
        registerDao(BookDownload.class, bookDownloadDao);
        registerDao(OfflineRouterBean.class, offlineRouterBeanDao);
        registerDao(BookChapter.class, bookChapterDao);
        registerDao(PopWindow.class, popWindowDao);
        registerDao(OfflineBean.class, offlineBeanDao);
        registerDao(FileList.class, fileListDao);
        registerDao(RouterList.class, routerListDao);
        registerDao(OfflineRefreshList.class, offlineRefreshListDao);
    }
    
    /**
     * Empties the identity scope of every DAO, so entities cached by earlier loads are dropped and
     * later loads build new objects from the rows. Table contents are not touched. Objects already
     * handed out stay valid, but they are no longer the instances that later loads return.
     */
    public void clear() {
        bookMarkDaoConfig.clearIdentityScope();
        readTimeDbDaoConfig.clearIdentityScope();
        bookBean2DaoConfig.clearIdentityScope();
        searchHistoryDaoConfig.clearIdentityScope();
        googleOrderEntityDaoConfig.clearIdentityScope();
        videNumberEntityDaoConfig.clearIdentityScope();
        bookShelfDaoConfig.clearIdentityScope();
        jiangPinPopDaoConfig.clearIdentityScope();
        bookDaoConfig.clearIdentityScope();
        bookCatelogDaoConfig.clearIdentityScope();
        bookBeanDaoConfig.clearIdentityScope();
        jiesuoDbDaoConfig.clearIdentityScope();
        popwindowNumbersDaoConfig.clearIdentityScope();
        bookDownloadDaoConfig.clearIdentityScope();
        offlineRouterBeanDaoConfig.clearIdentityScope();
        bookChapterDaoConfig.clearIdentityScope();
        popWindowDaoConfig.clearIdentityScope();
        offlineBeanDaoConfig.clearIdentityScope();
        fileListDaoConfig.clearIdentityScope();
        routerListDaoConfig.clearIdentityScope();
        offlineRefreshListDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the DAO built in the constructor, bound to this session's cloned config
     * and identity scope, rather than creating a new one per call.
     */
    public BookMarkDao getBookMarkDao() {
        return bookMarkDao;
    }

    public ReadTimeDbDao getReadTimeDbDao() {
        return readTimeDbDao;
    }

    public BookBean2Dao getBookBean2Dao() {
        return bookBean2Dao;
    }

    public SearchHistoryDao getSearchHistoryDao() {
        return searchHistoryDao;
    }

    public GoogleOrderEntityDao getGoogleOrderEntityDao() {
        return googleOrderEntityDao;
    }

    public VideNumberEntityDao getVideNumberEntityDao() {
        return videNumberEntityDao;
    }

    public BookShelfDao getBookShelfDao() {
        return bookShelfDao;
    }

    public JiangPinPopDao getJiangPinPopDao() {
        return jiangPinPopDao;
    }

    public BookDao getBookDao() {
        return bookDao;
    }

    public BookCatelogDao getBookCatelogDao() {
        return bookCatelogDao;
    }

    public BookBeanDao getBookBeanDao() {
        return bookBeanDao;
    }

    public JiesuoDbDao getJiesuoDbDao() {
        return jiesuoDbDao;
    }

    public PopwindowNumbersDao getPopwindowNumbersDao() {
        return popwindowNumbersDao;
    }

    public BookDownloadDao getBookDownloadDao() {
        return bookDownloadDao;
    }

    public OfflineRouterBeanDao getOfflineRouterBeanDao() {
        return offlineRouterBeanDao;
    }

    public BookChapterDao getBookChapterDao() {
        return bookChapterDao;
    }

    public PopWindowDao getPopWindowDao() {
        return popWindowDao;
    }

    public OfflineBeanDao getOfflineBeanDao() {
        return offlineBeanDao;
    }

    public FileListDao getFileListDao() {
        return fileListDao;
    }

    public RouterListDao getRouterListDao() {
        return routerListDao;
    }

    /**
     * Last of the getters. Any entity type added to the session needs a getter like this one,
     * alongside its config, construction, registration and clear() lines above.
     */
    public OfflineRefreshListDao getOfflineRefreshListDao() {
        return offlineRefreshListDao;
    }

}
