/*
 * Maps BookMark objects to the SQLite table book_mark for greenDAO's AbstractDao, which drives
 * inserts, updates and cursor reads through these methods. Nine columns are fixed by the
 * Properties ordinals and repeated in createTable, the 1-based bind positions and the 0-based
 * cursor offsets. Four numeric values (bookid, chapterid, pos, progress) are primitives, so they
 * are always written and are NOT NULL in the schema. The id assigned by SQLite is copied back
 * after insert.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.BookMark;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_mark".
*/
public class BookMarkDao extends AbstractDao<BookMark, Long> {

    public static final String TABLENAME = "book_mark";

    /**
     * Ordinals 0 to 8 define the column order. progress is a float stored in a REAL column, and
     * addtime is a Date stored as milliseconds.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Bookid = new Property(1, int.class, "bookid", false, "bookid");
        public final static Property Chapterid = new Property(2, int.class, "chapterid", false, "chapterid");
        public final static Property Pos = new Property(3, int.class, "pos", false, "pos");
        public final static Property Progress = new Property(4, float.class, "progress", false, "progress");
        public final static Property Chaptername = new Property(5, String.class, "chaptername", false, "chaptername");
        public final static Property Info = new Property(6, String.class, "info", false, "info");
        public final static Property Markname = new Property(7, String.class, "markname", false, "markname");
        public final static Property Addtime = new Property(8, Date.class, "addtime", false, "addtime");
    }

    public BookMarkDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base DAO reach its DaoSession.
     */
    public BookMarkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true turns the CREATE into a no-op on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so each new bookmark gets
        // an id larger than any used before. The four primitive columns are NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"book_mark\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"bookid\" INTEGER NOT NULL ," + // 1: bookid
                "\"chapterid\" INTEGER NOT NULL ," + // 2: chapterid
                "\"pos\" INTEGER NOT NULL ," + // 3: pos
                "\"progress\" REAL NOT NULL ," + // 4: progress
                "\"chaptername\" TEXT," + // 5: chaptername
                "\"info\" TEXT," + // 6: info
                "\"markname\" TEXT," + // 7: markname
                "\"addtime\" INTEGER);"); // 8: addtime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops book_mark. With ifExists false, a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_mark\"";
        db.execSQL(sql);
    }

    /**
     * Fills parameters 1 to 9 in Properties order. A null id is left unbound, so SQLite assigns
     * the next AUTOINCREMENT value.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookMark entity) {
        // Resets earlier bindings so that skipped null fields are stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The int columns are bound unconditionally, since their getters cannot return null.
        stmt.bindLong(2, entity.getBookid());
        stmt.bindLong(3, entity.getChapterid());
        stmt.bindLong(4, entity.getPos());
        // The float is widened to double for binding. For example, 0.25f is stored as 0.25 and
        // read back exactly by getFloat.
        stmt.bindDouble(5, entity.getProgress());

        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(6, chaptername);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(7, info);
        }

        String markname = entity.getMarkname();
        if (markname != null) {
            stmt.bindString(8, markname);
        }

        Date addtime = entity.getAddtime();
        if (addtime != null) {
            // Stores addtime as epoch milliseconds.
            stmt.bindLong(9, addtime.getTime());
        }
    }

    /**
     * Same positions as the DatabaseStatement overload. Keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookMark entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBookid());
        stmt.bindLong(3, entity.getChapterid());
        stmt.bindLong(4, entity.getPos());
        stmt.bindDouble(5, entity.getProgress());

        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(6, chaptername);
        }

        String info = entity.getInfo();
        if (info != null) {
            stmt.bindString(7, info);
        }

        String markname = entity.getMarkname();
        if (markname != null) {
            stmt.bindString(8, markname);
        }

        Date addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(9, addtime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and returns null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookMark readEntity(Cursor cursor, int offset) {
        // Reads nine columns from offset onward. The primitives are read with no null check,
        // relying on their NOT NULL constraints. For example, progress at offset+4 comes back
        // through getFloat.
        BookMark entity = new BookMark(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bookid
            cursor.getInt(offset + 2), // chapterid
            cursor.getInt(offset + 3), // pos
            cursor.getFloat(offset + 4), // progress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // chaptername
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // info
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // markname
            cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)) // addtime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookMark entity, int offset) {
        // Overwrites an existing entity with the row at offset, in the same column order as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookid(cursor.getInt(offset + 1));
        entity.setChapterid(cursor.getInt(offset + 2));
        entity.setPos(cursor.getInt(offset + 3));
        entity.setProgress(cursor.getFloat(offset + 4));
        entity.setChaptername(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setInfo(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMarkname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAddtime(cursor.isNull(offset + 8) ? null : new Date(cursor.getLong(offset + 8)));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookMark entity, long rowId) {
        // Stores the AUTOINCREMENT id SQLite just assigned into the entity and returns it as the
        // key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookMark entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookMark entity) {
        // True once id is set. The entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks BookMark as updateable for AbstractDao.
        return true;
    }

}
