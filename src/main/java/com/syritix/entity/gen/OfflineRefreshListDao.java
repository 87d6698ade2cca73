/*
 * Stores OfflineRefreshList objects in the offline_refresh_list table, keyed by a TEXT urls
 * column, with a second text column named open. Statements are filled by bindValues, and rows come
 * back through readKey and the readEntity methods. Every path uses the same positions: urls is
 * ordinal 0, bind parameter 1 and cursor column offset + 0, and open is ordinal 1, parameter 2 and
 * column offset + 1. The key is taken from the entity itself, never from SQLite's rowid.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.newoffline.db.OfflineRefreshList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "offline_refresh_list".
*/
public class OfflineRefreshListDao extends AbstractDao<OfflineRefreshList, String> {

    public static final String TABLENAME = "offline_refresh_list";

    public static class Properties {
        /**
         * urls is both the primary key and ordinal 0, so its position here must match the first
         * column of the CREATE TABLE text and the first bind parameter.
         */
        public final static Property Urls = new Property(0, String.class, "urls", true, "urls");
        public final static Property Open = new Property(1, String.class, "open", false, "open");
    }

    public OfflineRefreshListDao(DaoConfig config) {
        super(config);
    }

    public OfflineRefreshListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint yields plain CREATE TABLE, which fails if offline_refresh_list
        // already exists; passing true avoids that.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"offline_refresh_list\" (" +
                "\"urls\" TEXT PRIMARY KEY NOT NULL ," + // 0: urls
                "\"open\" TEXT);"); // 1: open
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_refresh_list\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineRefreshList entity) {
        // Resets every parameter to NULL first, because only non-null fields are bound below and a
        // reused statement would otherwise keep old values.
        stmt.clearBindings();

        String urls = entity.getUrls();
        // When urls is null nothing is bound to parameter 1, so the insert fails on the NOT NULL
        // primary key instead of storing a keyless row.
        if (urls != null) {
            stmt.bindString(1, urls);
        }

        String open = entity.getOpen();
        if (open != null) {
            stmt.bindString(2, open);
        }
    }

    /**
     * Mirror of the overload above for Android's SQLiteStatement; any new column must be bound at
     * the same index in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineRefreshList entity) {
        stmt.clearBindings();

        String urls = entity.getUrls();
        if (urls != null) {
            stmt.bindString(1, urls);
        }

        String open = entity.getOpen();
        if (open != null) {
            stmt.bindString(2, open);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns null when the key column holds NULL; otherwise the urls text at column offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OfflineRefreshList readEntity(Cursor cursor, int offset) {
        OfflineRefreshList entity = new OfflineRefreshList(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // urls
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // open
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineRefreshList entity, int offset) {
        entity.setUrls(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setOpen(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * Since urls is a text key supplied by the caller, the insert's rowId has no bearing on
     * identity and is ignored.
     */
    @Override
    protected final String updateKeyAfterInsert(OfflineRefreshList entity, long rowId) {
        return entity.getUrls();
    }

    @Override
    public String getKey(OfflineRefreshList entity) {
        if (entity != null) {
            return entity.getUrls();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineRefreshList entity) {
        // Reports whether urls is set; a null urls means the entity has no key to look up or
        // update by.
        return entity.getUrls() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
