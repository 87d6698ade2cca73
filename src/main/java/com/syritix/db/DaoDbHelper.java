/*
 * Opens the database on first use and shares one DaoSession; the constructor needs MyApplication's
 * instance, so getInstance works only after onCreate has set it.
 */
package com.syritix.db;

import com.syritix.application.MyApplication;
import com.syritix.entity.gen.DaoMaster;
import com.syritix.entity.gen.DaoSession;

/**
 * 打开数据库，提供 DaoSession
 */
public class DaoDbHelper {
    private static final String DB_NAME = "syritix.db";

    private static volatile DaoDbHelper sInstance;
    private final DaoSession mSession;

    private DaoDbHelper() {
        DaoMaster.DevOpenHelper openHelper = new DaoMaster.DevOpenHelper(MyApplication.getMyApplication(), DB_NAME);
        mSession = new DaoMaster(openHelper.getWritableDb()).newSession();
    }

    public static DaoDbHelper getInstance() {
        // Double-checked locking: volatile makes the fully built helper visible to other threads,
        // and the database is opened on whichever thread calls first.
        if (sInstance == null) {
            synchronized (DaoDbHelper.class) {
                if (sInstance == null) {
                    sInstance = new DaoDbHelper();
                }
            }
        }
        return sInstance;
    }

    public DaoSession getSession() {
        return mSession;
    }
}
