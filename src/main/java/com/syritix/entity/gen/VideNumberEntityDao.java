/*
 * Maps VideNumberEntity objects to rows of the video_number table through greenDAO, with a text
 * date column as primary key and an integer number column. AbstractDao calls bindValues when
 * writing and readKey/readEntity when turning cursor rows into objects, using the ordinals in
 * Properties as column offsets. Because the key is the date string and not a row id, each date
 * holds at most one row, and the key always comes from the entity itself rather than from the
 * insert.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.VideNumberEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "video_number".
*/
public class VideNumberEntityDao extends AbstractDao<VideNumberEntity, String> {

    public static final String TABLENAME = "video_number";

    /**
     * Ordinals 0 and 1 are the column positions read at offset + 0 and offset + 1 below; only Date
     * is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Date = new Property(0, String.class, "date", true, "date");
        public final static Property Number = new Property(1, int.class, "number", false, "number");
    }

    public VideNumberEntityDao(DaoConfig config) {
        super(config);
    }

    public VideNumberEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table; with false it
        // fails when the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"video_number\" (" +
                "\"date\" TEXT PRIMARY KEY NOT NULL ," + // 0: date
                "\"number\" INTEGER NOT NULL );"); // 1: number
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"video_number\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideNumberEntity entity) {
        // Clearing first resets every parameter to NULL, so a null date leaves parameter 1 NULL
        // instead of keeping the previous entity's value on the reused statement.
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        // SQL parameters count from 1, so number (property ordinal 1) binds at index 2.
        stmt.bindLong(2, entity.getNumber());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideNumberEntity entity) {
        stmt.clearBindings();

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(1, date);
        }
        stmt.bindLong(2, entity.getNumber());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so table column 0 is read
        // at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideNumberEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, date then number; number is a NOT NULL column
        // and is read without a null check.
        VideNumberEntity entity = new VideNumberEntity(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // date
            cursor.getInt(offset + 1) // number
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideNumberEntity entity, int offset) {
        entity.setDate(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNumber(cursor.getInt(offset + 1));
    }

    @Override
    protected final String updateKeyAfterInsert(VideNumberEntity entity, long rowId) {
        // The row id from the insert is ignored because the key is the date already set on the
        // entity.
        return entity.getDate();
    }

    @Override
    public String getKey(VideNumberEntity entity) {
        if (entity != null) {
            return entity.getDate();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideNumberEntity entity) {
        return entity.getDate() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
