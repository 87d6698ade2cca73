/*
 * Records PopwindowNumbers objects in the popwindow_numbers table. Each row pairs an optional day
 * text with a required integer number, keyed by an auto-assigned id. bindValues sends id, day and
 * number to parameters 1 to 3. readKey and readEntity read the same fields from cursor columns
 * offset to offset + 2. After an insert, updateKeyAfterInsert writes the generated id back into
 * the object so later updates can find its row.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.PopwindowNumbers;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "popwindow_numbers".
*/
public class PopwindowNumbersDao extends AbstractDao<PopwindowNumbers, Long> {

    public static final String TABLENAME = "popwindow_numbers";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Day = new Property(1, String.class, "day", false, "day");
        /**
         * number is a primitive int mapped to a NOT NULL column, so rows always carry a count even
         * when it is 0.
         */
        public final static Property Number = new Property(2, int.class, "number", false, "number");
    }

    public PopwindowNumbersDao(DaoConfig config) {
        super(config);
    }

    public PopwindowNumbersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike type and title elsewhere, only day may be NULL here; id gets a value from SQLite
        // and number is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"popwindow_numbers\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" TEXT," + // 1: day
                "\"number\" INTEGER NOT NULL );"); // 2: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"popwindow_numbers\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PopwindowNumbers entity) {
        // Drops any earlier parameters first, since a null id or day is simply not bound below.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving id unbound on insert makes SQLite generate it; a non-null id writes to that
        // exact row.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        // Always bound, because the int getter cannot return null.
        stmt.bindLong(3, entity.getNumber());
    }

    /**
     * Android SQLiteStatement counterpart; bind positions must stay identical to the overload
     * above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PopwindowNumbers entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }
        stmt.bindLong(3, entity.getNumber());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL id column, otherwise the id as a Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public PopwindowNumbers readEntity(Cursor cursor, int offset) {
        PopwindowNumbers entity = new PopwindowNumbers(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.getInt(offset + 2) // number
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PopwindowNumbers entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(PopwindowNumbers entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(PopwindowNumbers entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PopwindowNumbers entity) {
        // False until an id has been set, either by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
