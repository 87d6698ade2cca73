/*
 * Persists OfflineRouterBean objects in the offline_router table, where a TEXT key column is the
 * primary key and a filename column holds the associated text. Writing goes through bindValues,
 * which copies the two fields into statement parameters 1 and 2. Reading goes through readKey and
 * readEntity, which take cursor columns offset and offset + 1. Because the key is supplied by the
 * entity, updateKeyAfterInsert and getKey both just return the entity's key.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.OfflineRouterBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "offline_router".
*/
public class OfflineRouterBeanDao extends AbstractDao<OfflineRouterBean, String> {

    public static final String TABLENAME = "offline_router";

    public static class Properties {
        /**
         * key is ordinal 0 and the primary key; filename is ordinal 1 and may be NULL in the
         * table.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "key");
        public final static Property Filename = new Property(1, String.class, "filename", false, "filename");
    }

    public OfflineRouterBeanDao(DaoConfig config) {
        super(config);
    }

    public OfflineRouterBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is declared NOT NULL, while filename has no constraint, so only the key
        // must be present on every row.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_router\" (" +
                "\"key\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"filename\" TEXT);"); // 1: filename
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_router\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineRouterBean entity) {
        // Prevents parameters from a previous entity surviving into this one when filename is null
        // and left unbound.
        stmt.clearBindings();

        String key = entity.getKey();
        // A null key leaves parameter 1 as NULL, and the NOT NULL primary key makes that insert
        // fail.
        if (key != null) {
            stmt.bindString(1, key);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(2, filename);
        }
    }

    /**
     * Same parameter order as the DatabaseStatement version: key at 1, filename at 2.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineRouterBean entity) {
        stmt.clearBindings();

        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(2, filename);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 0 this reads column 0; a caller reading a joined row passes the index where
        // this table's columns start.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OfflineRouterBean readEntity(Cursor cursor, int offset) {
        OfflineRouterBean entity = new OfflineRouterBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // filename
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineRouterBean entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setFilename(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(OfflineRouterBean entity, long rowId) {
        return entity.getKey();
    }

    @Override
    public String getKey(OfflineRouterBean entity) {
        if (entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineRouterBean entity) {
        // True only when key is non-null.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
