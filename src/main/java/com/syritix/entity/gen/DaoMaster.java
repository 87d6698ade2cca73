/*
 * Ties 21 DAO classes into one schema at version 10: it creates or drops all their tables,
 * registers each DAO class when constructed, and opens DaoSession objects from the registered
 * configurations. OpenHelper creates every table when the database is first created. DevOpenHelper
 * handles any version change by dropping every table and creating them again, which erases all
 * stored rows. A new DAO must be added to createAllTables, dropAllTables and the constructor
 * together.
 */
package com.syritix.entity.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 10): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Passed both to AbstractDaoMaster and to the open helpers; raising it makes the Android open
     * helper call onUpgrade on existing databases, for example onUpgrade(db, 9, 10) for a database
     * stored at version 9.
     */
    public static final int SCHEMA_VERSION = 10;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO creates its own table; with ifNotExists = false the first table that already
        // exists raises an error and stops the remaining creates.
        BookMarkDao.createTable(db, ifNotExists);
        ReadTimeDbDao.createTable(db, ifNotExists);
        BookBean2Dao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        GoogleOrderEntityDao.createTable(db, ifNotExists);
        VideNumberEntityDao.createTable(db, ifNotExists);
        BookShelfDao.createTable(db, ifNotExists);
        JiangPinPopDao.createTable(db, ifNotExists);
        BookDao.createTable(db, ifNotExists);
        BookCatelogDao.createTable(db, ifNotExists);
        BookBeanDao.createTable(db, ifNotExists);
        JiesuoDbDao.createTable(db, ifNotExists);
        PopwindowNumbersDao.createTable(db, ifNotExists);
        BookDownloadDao.createTable(db, ifNotExists);
        OfflineRouterBeanDao.createTable(db, ifNotExists);
        BookChapterDao.createTable(db, ifNotExists);
        PopWindowDao.createTable(db, ifNotExists);
        OfflineBeanDao.createTable(db, ifNotExists);
        FileListDao.createTable(db, ifNotExists);
        RouterListDao.createTable(db, ifNotExists);
        OfflineRefreshListDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the same 21 tables; with ifExists = true a missing table is skipped rather than
        // raising an error.
        BookMarkDao.dropTable(db, ifExists);
        ReadTimeDbDao.dropTable(db, ifExists);
        BookBean2Dao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        GoogleOrderEntityDao.dropTable(db, ifExists);
        VideNumberEntityDao.dropTable(db, ifExists);
        BookShelfDao.dropTable(db, ifExists);
        JiangPinPopDao.dropTable(db, ifExists);
        BookDao.dropTable(db, ifExists);
        BookCatelogDao.dropTable(db, ifExists);
        BookBeanDao.dropTable(db, ifExists);
        JiesuoDbDao.dropTable(db, ifExists);
        PopwindowNumbersDao.dropTable(db, ifExists);
        BookDownloadDao.dropTable(db, ifExists);
        OfflineRouterBeanDao.dropTable(db, ifExists);
        BookChapterDao.dropTable(db, ifExists);
        PopWindowDao.dropTable(db, ifExists);
        OfflineBeanDao.dropTable(db, ifExists);
        FileListDao.dropTable(db, ifExists);
        RouterListDao.dropTable(db, ifExists);
        OfflineRefreshListDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opens the named database through DevOpenHelper, so opening a file stored at another
        // schema version wipes its data before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase so the Database-based
        // constructor does the setup.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        // Each registration adds the DAO class to daoConfigMap, which newSession hands to
        // DaoSession; a class left out here has no entry in that map.
        super(db, SCHEMA_VERSION);
        registerDaoClass(BookMarkDao.class);
        registerDaoClass(ReadTimeDbDao.class);
        registerDaoClass(BookBean2Dao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(GoogleOrderEntityDao.class);
        registerDaoClass(VideNumberEntityDao.class);
        registerDaoClass(BookShelfDao.class);
        registerDaoClass(JiangPinPopDao.class);
        registerDaoClass(BookDao.class);
        registerDaoClass(BookCatelogDao.class);
        registerDaoClass(BookBeanDao.class);
        registerDaoClass(JiesuoDbDao.class);
        registerDaoClass(PopwindowNumbersDao.class);
        registerDaoClass(BookDownloadDao.class);
        registerDaoClass(OfflineRouterBeanDao.class);
        registerDaoClass(BookChapterDao.class);
        registerDaoClass(PopWindowDao.class);
        registerDaoClass(OfflineBeanDao.class);
        registerDaoClass(FileListDao.class);
        registerDaoClass(RouterListDao.class);
        registerDaoClass(OfflineRefreshListDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // Uses the Session identity scope, under which greenDAO caches loaded entities by key so
        // repeated loads of one row in this session return the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Lets the caller pick the identity scope, for example IdentityScopeType.None to turn off
        // entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} 
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passes SCHEMA_VERSION so the platform decides between onCreate and onUpgrade from
            // the version stored in the database file.
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists = false here, since onCreate runs only for a database that has no tables
            // yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Ignores both version numbers: every upgrade drops all tables with IF EXISTS and then
            // recreates them through onCreate, so all stored rows are lost.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
}
