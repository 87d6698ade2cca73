/*
 * Maps JiangPinPop objects to the SQLite table jiangpin_pop for greenDAO's AbstractDao, which
 * calls these methods when it binds statements and reads cursors. The five columns (id, day,
 * number, share_times, pop_times) follow the Properties ordinals, and that order must match
 * createTable, the 1-based binds and the 0-based reads. The two counters are primitive ints and
 * are always written. The SQLite-assigned id is stored back into the entity after insert.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.JiangPinPop;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "jiangpin_pop".
*/
public class JiangPinPopDao extends AbstractDao<JiangPinPop, Long> {

    public static final String TABLENAME = "jiangpin_pop";

    /**
     * Ordinal order gives column positions. Note that number is declared String, so it is stored
     * as TEXT and not as a number.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Day = new Property(1, String.class, "day", false, "day");
        public final static Property Number = new Property(2, String.class, "number", false, "number");
        public final static Property Share_times = new Property(3, int.class, "share_times", false, "share_times");
        public final static Property Pop_times = new Property(4, int.class, "pop_times", false, "pop_times");
    }

    public JiangPinPopDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base DAO reach the owning DaoSession.
     */
    public JiangPinPopDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the CREATE a no-op when jiangpin_pop already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The id uses AUTOINCREMENT, so ids of deleted rows are not handed out again. share_times
        // and pop_times are NOT NULL to match their int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"jiangpin_pop\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"day\" TEXT," + // 1: day
                "\"number\" TEXT," + // 2: number
                "\"share_times\" INTEGER NOT NULL ," + // 3: share_times
                "\"pop_times\" INTEGER NOT NULL );"); // 4: pop_times
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops jiangpin_pop. With ifExists false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"jiangpin_pop\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n takes ordinal n-1. A null id, day or number is left unbound and stored as NULL,
     * and a null id lets SQLite assign one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JiangPinPop entity) {
        // Without this, a skipped null field would keep the value bound for the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }

        String number = entity.getNumber();
        if (number != null) {
            // number is bound with bindString, so values such as "12" are kept as text.
            stmt.bindString(3, number);
        }
        // Both counters are bound every time, because int getters never yield null.
        stmt.bindLong(4, entity.getShare_times());
        stmt.bindLong(5, entity.getPop_times());
    }

    /**
     * Identical binding for SQLiteStatement. Both overloads must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JiangPinPop entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String day = entity.getDay();
        if (day != null) {
            stmt.bindString(2, day);
        }

        String number = entity.getNumber();
        if (number != null) {
            stmt.bindString(3, number);
        }
        stmt.bindLong(4, entity.getShare_times());
        stmt.bindLong(5, entity.getPop_times());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the key at offset, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public JiangPinPop readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset onward. For example, with offset 0, share_times is column
        // 3 and pop_times column 4, both read by getInt without a null check.
        JiangPinPop entity = new JiangPinPop(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // day
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // number
            cursor.getInt(offset + 3), // share_times
            cursor.getInt(offset + 4) // pop_times
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JiangPinPop entity, int offset) {
        // Refills an existing entity, using the same offsets as the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDay(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShare_times(cursor.getInt(offset + 3));
        entity.setPop_times(cursor.getInt(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(JiangPinPop entity, long rowId) {
        // Copies the new SQLite row id into id so later updates can address the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JiangPinPop entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JiangPinPop entity) {
        // True once id is set. The entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks JiangPinPop as updateable for AbstractDao.
        return true;
    }

}
