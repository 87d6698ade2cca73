/*
 * Maps OfflineBean objects to rows of the offline_bean table. The table's TEXT primary key is the
 * filename, and its second column holds a crc string. createTable and dropTable build or remove
 * the table. The two bindValues overloads write an entity into insert and update statements, and
 * readKey and the readEntity methods turn cursor rows back into keys and objects. All of them
 * share one column order: a Properties ordinal maps to statement parameter ordinal + 1 and to
 * cursor column offset + ordinal.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.OfflineBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "offline_bean".
*/
public class OfflineBeanDao extends AbstractDao<OfflineBean, String> {

    public static final String TABLENAME = "offline_bean";

    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set ties filename to the first column in
         * createTable, bind parameter 1 and cursor column offset + 0, so all four must change
         * together.
         */
        public final static Property Filename = new Property(0, String.class, "filename", true, "filename");
        public final static Property Crc = new Property(1, String.class, "crc", false, "crc");
    }

    public OfflineBeanDao(DaoConfig config) {
        super(config);
    }

    public OfflineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS, so running it against a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"offline_bean\" (" +
                "\"filename\" TEXT PRIMARY KEY NOT NULL ," + // 0: filename
                "\"crc\" TEXT);"); // 1: crc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineBean entity) {
        // Clears values left from an earlier use of this statement, so a null field is sent as
        // NULL rather than as the previous entity's value.
        stmt.clearBindings();

        String filename = entity.getFilename();
        // A null filename leaves parameter 1 unbound, which SQLite treats as NULL, and the NOT
        // NULL primary key then rejects the row when the statement runs.
        if (filename != null) {
            stmt.bindString(1, filename);
        }

        String crc = entity.getCrc();
        if (crc != null) {
            stmt.bindString(2, crc);
        }
    }

    /**
     * Binds the same columns in the same order as the DatabaseStatement overload, but on Android's
     * own statement type, so the two bodies must be kept identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineBean entity) {
        stmt.clearBindings();

        String filename = entity.getFilename();
        if (filename != null) {
            stmt.bindString(1, filename);
        }

        String crc = entity.getCrc();
        if (crc != null) {
            stmt.bindString(2, crc);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row; with offset 3 the key is
        // read from column 3 and crc from column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public OfflineBean readEntity(Cursor cursor, int offset) {
        OfflineBean entity = new OfflineBean(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filename
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // crc
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineBean entity, int offset) {
        entity.setFilename(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCrc(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * The key is the filename text rather than the SQLite rowid, so rowId is not used and the
     * entity's own filename is returned unchanged.
     */
    @Override
    protected final String updateKeyAfterInsert(OfflineBean entity, long rowId) {
        return entity.getFilename();
    }

    @Override
    public String getKey(OfflineBean entity) {
        if (entity != null) {
            return entity.getFilename();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineBean entity) {
        return entity.getFilename() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
