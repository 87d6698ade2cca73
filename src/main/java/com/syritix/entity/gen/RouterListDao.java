/*
 * Handles RouterList objects, which are stored in the offline_router_list table rather than a
 * table named after the class. Each row has an auto-assigned id plus optional router and version
 * text columns. bindValues maps id, router and version to parameters 1, 2 and 3. readKey and both
 * readEntity methods read them from cursor columns offset, offset + 1 and offset + 2. After an
 * insert, updateKeyAfterInsert sets the new id on the object.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.newoffline.db.RouterList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "offline_router_list".
*/
public class RouterListDao extends AbstractDao<RouterList, Long> {

    /**
     * The table name does not follow the class name, so raw SQL against this table must use
     * offline_router_list.
     */
    public static final String TABLENAME = "offline_router_list";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * router and version are both nullable strings at ordinals 1 and 2; only id is the key.
         */
        public final static Property Router = new Property(1, String.class, "router", false, "router");
        public final static Property Version = new Property(2, String.class, "version", false, "version");
    }

    public RouterListDao(DaoConfig config) {
        super(config);
    }

    public RouterListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reissuing ids of deleted rows; each new row gets an id
        // above every id ever used.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_router_list\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"router\" TEXT," + // 1: router
                "\"version\" TEXT);"); // 2: version
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_router_list\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RouterList entity) {
        // Clears parameters first, because null fields are skipped below and would otherwise keep
        // earlier values.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id null, parameter 1 stays NULL, so an insert gets a fresh id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String router = entity.getRouter();
        if (router != null) {
            // router goes to parameter 2 and version to parameter 3, matching their ordinals plus
            // one.
            stmt.bindString(2, router);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
    }

    /**
     * Android SQLiteStatement copy of the binding above; changes must be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RouterList entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String router = entity.getRouter();
        if (router != null) {
            stmt.bindString(2, router);
        }

        String version = entity.getVersion();
        if (version != null) {
            stmt.bindString(3, version);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first of this entity's columns, returning null when that column is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RouterList readEntity(Cursor cursor, int offset) {
        RouterList entity = new RouterList(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // router
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // version
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RouterList entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRouter(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setVersion(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(RouterList entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RouterList entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RouterList entity) {
        // Returns false for an entity that has not been inserted with or given an id.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
