/*
 * Maps BookCatelog objects to the SQLite table book_catelog for greenDAO's AbstractDao, which
 * calls these methods to bind statements and read cursors. The column order (id, addtime, bookid,
 * catelogcontent) is set by the Properties ordinals. It must match createTable, the 1-based bind
 * positions and the 0-based cursor offsets. After an insert, updateKeyAfterInsert stores the
 * SQLite row id in the entity's id.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.BookCatelog;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_catelog".
*/
public class BookCatelogDao extends AbstractDao<BookCatelog, Long> {

    public static final String TABLENAME = "book_catelog";

    /**
     * Ordinals 0 to 3 give each column's position. Only id is the primary key, and bookid is a
     * primitive int column.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Addtime = new Property(1, Date.class, "addtime", false, "addtime");
        public final static Property Bookid = new Property(2, int.class, "bookid", false, "bookid");
        public final static Property Catelogcontent = new Property(3, String.class, "catelogcontent", false, "catelogcontent");
    }

    public BookCatelogDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base DAO reach the owning DaoSession.
     */
    public BookCatelogDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes the CREATE a no-op on an existing table, while false makes it fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY, SQLite's rowid alias, so a NULL id on insert gets a new row
        // id. bookid is NOT NULL because it maps to an int.
        db.execSQL("CREATE TABLE " + constraint + "\"book_catelog\" (" +
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"addtime\" INTEGER," + // 1: addtime
                "\"bookid\" INTEGER NOT NULL ," + // 2: bookid
                "\"catelogcontent\" TEXT);"); // 3: catelogcontent
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table. With ifExists false, a missing table is an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_catelog\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n receives the property with ordinal n-1. Null id, addtime or catelogcontent are
     * left unbound and stored as NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookCatelog entity) {
        // Clears the previous entity's values so skipped fields become NULL rather than stale.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date addtime = entity.getAddtime();
        if (addtime != null) {
            // Dates are stored as epoch milliseconds in an INTEGER column.
            stmt.bindLong(2, addtime.getTime());
        }
        // The int bookid is always bound, because it can never be null.
        stmt.bindLong(3, entity.getBookid());

        String catelogcontent = entity.getCatelogcontent();
        if (catelogcontent != null) {
            stmt.bindString(4, catelogcontent);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for SQLiteStatement. Both must bind the same
     * positions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookCatelog entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Date addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(2, addtime.getTime());
        }
        stmt.bindLong(3, entity.getBookid());

        String catelogcontent = entity.getCatelogcontent();
        if (catelogcontent != null) {
            stmt.bindString(4, catelogcontent);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, returning null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BookCatelog readEntity(Cursor cursor, int offset) {
        // Reads four columns starting at offset. For example, with offset 0, addtime is column 1
        // and is turned back into a Date only when not NULL.
        BookCatelog entity = new BookCatelog(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)), // addtime
            cursor.getInt(offset + 2), // bookid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // catelogcontent
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BookCatelog entity, int offset) {
        // Refills an existing object in place, using the same column offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAddtime(cursor.isNull(offset + 1) ? null : new Date(cursor.getLong(offset + 1)));
        entity.setBookid(cursor.getInt(offset + 2));
        entity.setCatelogcontent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(BookCatelog entity, long rowId) {
        // Copies the row id SQLite assigned into id, so the object can later be updated by key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookCatelog entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BookCatelog entity) {
        // Expects a non-null entity and is true once id has been set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Marks this entity type as updateable for AbstractDao.
        return true;
    }

}
