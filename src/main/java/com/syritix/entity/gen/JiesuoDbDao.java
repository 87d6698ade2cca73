/*
 * Maps JiesuoDb objects to the SQLite table jiesuo for greenDAO's AbstractDao. Unlike the
 * numeric-key tables, its key is the String column sex, which the caller must set before
 * inserting. The five columns follow the Properties ordinals, and that order must match
 * createTable, the 1-based bind positions and the 0-based cursor reads. Because the key is text,
 * the SQLite row id is not used as the entity key after insert.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.JiesuoDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "jiesuo".
*/
public class JiesuoDbDao extends AbstractDao<JiesuoDb, String> {

    /**
     * The key type of this DAO is String, unlike the Long keys of the other generated DAOs.
     */
    public static final String TABLENAME = "jiesuo";

    /**
     * sex at ordinal 0 is the primary key. num and chaping_num are primitive ints, and chapter_iid
     * and date_cur are strings.
     */
    public static class Properties {
        public final static Property Sex = new Property(0, String.class, "sex", true, "sex");
        public final static Property Num = new Property(1, int.class, "num", false, "num");
        public final static Property Chapter_iid = new Property(2, String.class, "chapter_iid", false, "chapter_iid");
        public final static Property Date_cur = new Property(3, String.class, "date_cur", false, "date_cur");
        public final static Property Chaping_num = new Property(4, int.class, "chaping_num", false, "chaping_num");
    }

    public JiesuoDbDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base DAO refer to its DaoSession.
     */
    public JiesuoDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the CREATE a no-op when jiesuo already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not a rowid alias, so SQLite never fills it in. It is NOT NULL, so
        // an insert with a null sex is rejected by the database. Rows with an equal sex collide on
        // the key.
        db.execSQL("CREATE TABLE " + constraint + "\"jiesuo\" (" +
                "\"sex\" TEXT PRIMARY KEY NOT NULL ," + // 0: sex
                "\"num\" INTEGER NOT NULL ," + // 1: num
                "\"chapter_iid\" TEXT," + // 2: chapter_iid
                "\"date_cur\" TEXT," + // 3: date_cur
                "\"chaping_num\" INTEGER NOT NULL );"); // 4: chaping_num
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops jiesuo. With ifExists false, a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"jiesuo\"";
        db.execSQL(sql);
    }

    /**
     * Binds sex at 1, num at 2, chapter_iid at 3, date_cur at 4 and chaping_num at 5. Null strings
     * are left unbound and so become NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JiesuoDb entity) {
        // Clears earlier bindings so that skipped fields do not carry over values from the
        // previous entity.
        stmt.clearBindings();

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(1, sex);
        }
        // The ints are always bound, since their getters cannot return null.
        stmt.bindLong(2, entity.getNum());

        String chapter_iid = entity.getChapter_iid();
        if (chapter_iid != null) {
            stmt.bindString(3, chapter_iid);
        }

        String date_cur = entity.getDate_cur();
        if (date_cur != null) {
            stmt.bindString(4, date_cur);
        }
        stmt.bindLong(5, entity.getChaping_num());
    }

    /**
     * Same bindings for SQLiteStatement. Keep the two overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JiesuoDb entity) {
        stmt.clearBindings();

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(1, sex);
        }
        stmt.bindLong(2, entity.getNum());

        String chapter_iid = entity.getChapter_iid();
        if (chapter_iid != null) {
            stmt.bindString(3, chapter_iid);
        }

        String date_cur = entity.getDate_cur();
        if (date_cur != null) {
            stmt.bindString(4, date_cur);
        }
        stmt.bindLong(5, entity.getChaping_num());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is read as a string, returning null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public JiesuoDb readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset onward. For example, with offset 2, sex is column 2 and
        // chaping_num column 6. The ints are read with getInt and no null check.
        JiesuoDb entity = new JiesuoDb(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // sex
            cursor.getInt(offset + 1), // num
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // chapter_iid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // date_cur
            cursor.getInt(offset + 4) // chaping_num
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, JiesuoDb entity, int offset) {
        // Overwrites an existing entity, using the same offsets as the constructor-based
        // readEntity.
        entity.setSex(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNum(cursor.getInt(offset + 1));
        entity.setChapter_iid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDate_cur(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setChaping_num(cursor.getInt(offset + 4));
    }

    /**
     * The rowId argument is ignored, because the key was supplied by the caller. The existing sex
     * value is returned unchanged as the key.
     */
    @Override
    protected final String updateKeyAfterInsert(JiesuoDb entity, long rowId) {
        return entity.getSex();
    }

    @Override
    public String getKey(JiesuoDb entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getSex();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JiesuoDb entity) {
        // True only when sex is set. The entity itself must not be null.
        return entity.getSex() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks JiesuoDb as updateable for AbstractDao.
        return true;
    }

}
