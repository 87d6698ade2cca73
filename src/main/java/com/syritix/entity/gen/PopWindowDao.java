/*
 * Keeps PopWindow records in the pop_window table. Each record has an auto-assigned INTEGER id,
 * optional type, title and lasttime text, and a required integer cycle. bindValues writes the five
 * fields to statement parameters 1 through 5 in ordinal order. readKey and readEntity read them
 * back from cursor columns offset through offset + 4. When an entity is inserted without an id,
 * updateKeyAfterInsert copies SQLite's new rowid into it, so getKey and hasKey report it as keyed
 * afterward.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.PopWindow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "pop_window".
*/
public class PopWindowDao extends AbstractDao<PopWindow, Long> {

    public static final String TABLENAME = "pop_window";

    public static class Properties {
        /**
         * id is a Long so it can be null before the first insert, when SQLite has not yet chosen a
         * value.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Type = new Property(1, String.class, "type", false, "type");
        public final static Property Title = new Property(2, String.class, "title", false, "title");
        /**
         * cycle is a primitive int, matching the NOT NULL INTEGER column, so it always has a value
         * to bind and read.
         */
        public final static Property Cycle = new Property(3, int.class, "cycle", false, "cycle");
        public final static Property Lasttime = new Property(4, String.class, "lasttime", false, "lasttime");
    }

    public PopWindowDao(DaoConfig config) {
        super(config);
    }

    public PopWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite pick each new id above every id ever used in the table, so
        // ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE " + constraint + "\"pop_window\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"type\" TEXT," + // 1: type
                "\"title\" TEXT," + // 2: title
                "\"cycle\" INTEGER NOT NULL ," + // 3: cycle
                "\"lasttime\" TEXT);"); // 4: lasttime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"pop_window\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopWindow entity) {
        // Clears old parameters so that a null type, title or lasttime goes in as NULL rather than
        // a previous entity's text.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, which on insert lets SQLite assign the next id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // Bound without a null check because cycle is a primitive; a value of 0 is stored as 0,
        // not NULL.
        stmt.bindLong(4, entity.getCycle());

        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(5, lasttime);
        }
    }

    /**
     * Android SQLiteStatement form of the same binding; keep indexes 1 through 5 aligned with the
     * other overload.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PopWindow entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindLong(4, entity.getCycle());

        String lasttime = entity.getLasttime();
        if (lasttime != null) {
            stmt.bindString(5, lasttime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PopWindow readEntity(Cursor cursor, int offset) {
        PopWindow entity = new PopWindow(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getInt(offset + 3), // cycle
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // lasttime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PopWindow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCycle(cursor.getInt(offset + 3));
        entity.setLasttime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * Stores the new rowid on the entity and returns it. For example, if the largest id ever used
     * is 7, the insert yields rowId 8 and the entity's id becomes 8.
     */
    @Override
    protected final Long updateKeyAfterInsert(PopWindow entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PopWindow entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PopWindow entity) {
        // A null id means the object has not received a key yet; after updateKeyAfterInsert runs
        // this returns true.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
