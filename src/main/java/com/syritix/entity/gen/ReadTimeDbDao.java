/*
 * Saves ReadTimeDb entries in the read_time table. Each entry has an INTEGER id, an optional date
 * and a required long time. The date is stored as milliseconds from Date.getTime() and rebuilt
 * with new Date(millis) when read. bindValues fills parameters 1 to 3 in that order, and readKey
 * and readEntity read columns offset to offset + 2. An inserted entity without an id gets SQLite's
 * rowid through updateKeyAfterInsert.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.ReadTimeDb;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "read_time".
*/
public class ReadTimeDbDao extends AbstractDao<ReadTimeDb, Long> {

    public static final String TABLENAME = "read_time";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * Declared as java.util.Date but kept in an INTEGER column as milliseconds.
         */
        public final static Property Date = new Property(1, Date.class, "date", false, "date");
        /**
         * time is a primitive long, matching the NOT NULL column, so it is always written and
         * read.
         */
        public final static Property Time = new Property(2, long.class, "time", false, "time");
    }

    public ReadTimeDbDao(DaoConfig config) {
        super(config);
    }

    public ReadTimeDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Plain INTEGER PRIMARY KEY, without AUTOINCREMENT, makes id the rowid; SQLite may reuse
        // the id of a deleted row that held the largest id.
        db.execSQL("CREATE TABLE " + constraint + "\"read_time\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"date\" INTEGER," + // 1: date
                "\"time\" INTEGER NOT NULL );"); // 2: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"read_time\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadTimeDb entity) {
        // Prevents a stale date or id from a prior binding when this entity's value is null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date date = entity.getDate();
        // Converts the Date to milliseconds, so new Date(1000) is stored as 1000; a null date
        // leaves the column NULL.
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        // Always bound, because the long getter has no null case.
        stmt.bindLong(3, entity.getTime());
    }

    /**
     * SQLiteStatement version with the same order and the same Date-to-milliseconds conversion.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadTimeDb entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date date = entity.getDate();
        if (date != null) {
            stmt.bindLong(2, date.getTime());
        }
        stmt.bindLong(3, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadTimeDb readEntity(Cursor cursor, int offset) {
        ReadTimeDb entity = new ReadTimeDb(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // date
            cursor.getLong(offset + 2) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadTimeDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ReadTimeDb entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ReadTimeDb entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadTimeDb entity) {
        // Reports whether an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
