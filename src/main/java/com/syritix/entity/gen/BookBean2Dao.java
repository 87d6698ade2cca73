/*
 * Maps BookBean2 objects to rows of the SQLite table book_recent2 for greenDAO's AbstractDao,
 * which owns the statements and cursors and calls back into these methods. The column order is
 * fixed by the Properties ordinals. It is repeated in createTable, in the 1-based bind positions
 * and in the 0-based cursor offsets, so these four must change together. Writes go through either
 * bindValues overload and reads through readKey and readEntity. After an insert,
 * updateKeyAfterInsert copies the SQLite row id back into the entity.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.BookBean2;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "book_recent2".
*/
public class BookBean2Dao extends AbstractDao<BookBean2, Long> {

    /**
     * Table name shared with the SQL strings below, which spell it out literally rather than
     * reading this constant.
     */
    public static final String TABLENAME = "book_recent2";

    /**
     * Column descriptors used by greenDAO query conditions and ordering. The first argument is the
     * ordinal, which must match the column's position in the table and in the cursor. Only bookid
     * is flagged as the primary key.
     */
    public static class Properties {
        public final static Property Bookid = new Property(0, Long.class, "bookid", true, "bookid");
        public final static Property Bookname = new Property(1, String.class, "bookname", false, "bookname");
        public final static Property Bookimg = new Property(2, String.class, "bookimg", false, "bookimg");
        public final static Property Bookdesc = new Property(3, String.class, "bookdesc", false, "bookdesc");
        public final static Property Author = new Property(4, String.class, "author", false, "author");
        public final static Property Chapterid = new Property(5, int.class, "chapterid", false, "chapterid");
        public final static Property Chaptername = new Property(6, String.class, "chaptername", false, "chaptername");
        /**
         * Declared as Date but stored in an INTEGER column as epoch milliseconds.
         */
        public final static Property Recenttime = new Property(7, Date.class, "recenttime", false, "recenttime");
    }

    public BookBean2Dao(DaoConfig config) {
        super(config);
    }

    /**
     * The session form lets the base DAO refer back to the owning DaoSession. The single-argument
     * form only carries the table configuration.
     */
    public BookBean2Dao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true the statement becomes a no-op if book_recent2 already exists. With false,
        // creating it twice raises an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookid is declared INTEGER PRIMARY KEY, which makes it SQLite's rowid alias. A row
        // inserted with a NULL bookid therefore gets a fresh id from SQLite. chapterid is the only
        // NOT NULL column because it maps to a primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"book_recent2\" (" +
                "\"bookid\" INTEGER PRIMARY KEY ," + // 0: bookid
                "\"bookname\" TEXT," + // 1: bookname
                "\"bookimg\" TEXT," + // 2: bookimg
                "\"bookdesc\" TEXT," + // 3: bookdesc
                "\"author\" TEXT," + // 4: author
                "\"chapterid\" INTEGER NOT NULL ," + // 5: chapterid
                "\"chaptername\" TEXT," + // 6: chaptername
                "\"recenttime\" INTEGER);"); // 7: recenttime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and its rows. With ifExists false, dropping a missing table fails.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_recent2\"";
        db.execSQL(sql);
    }

    /**
     * Fills the insert or update statement for one entity. Parameter n holds the property with
     * ordinal n-1, so bookid goes to 1 and recenttime to 8. A null object field is skipped and so
     * stays bound to NULL.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookBean2 entity) {
        // The statement is reused across entities. Without clearing, a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();

        Long bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(1, bookid);
        }

        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(2, bookname);
        }

        String bookimg = entity.getBookimg();
        if (bookimg != null) {
            stmt.bindString(3, bookimg);
        }

        String bookdesc = entity.getBookdesc();
        if (bookdesc != null) {
            stmt.bindString(4, bookdesc);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
        // An int getter cannot return null, so chapterid is bound on every call.
        stmt.bindLong(6, entity.getChapterid());

        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(7, chaptername);
        }

        Date recenttime = entity.getRecenttime();
        if (recenttime != null) {
            // Only the millisecond count is stored. For example, a Date at epoch plus 1500 ms is
            // written as 1500 and read back as new Date(1500).
            stmt.bindLong(8, recenttime.getTime());
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The two
     * bodies must stay identical or the two write paths would store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookBean2 entity) {
        stmt.clearBindings();

        Long bookid = entity.getBookid();
        if (bookid != null) {
            stmt.bindLong(1, bookid);
        }

        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(2, bookname);
        }

        String bookimg = entity.getBookimg();
        if (bookimg != null) {
            stmt.bindString(3, bookimg);
        }

        String bookdesc = entity.getBookdesc();
        if (bookdesc != null) {
            stmt.bindString(4, bookdesc);
        }

        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(5, author);
        }
        stmt.bindLong(6, entity.getChapterid());

        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(7, chaptername);
        }

        Date recenttime = entity.getRecenttime();
        if (recenttime != null) {
            stmt.bindLong(8, recenttime.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset. A NULL there returns null instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new entity from the row starting at column offset. For example, with offset 3,
     * bookid is read from column 3 and recenttime from column 10. chapterid is read with getInt
     * without a null check, matching its NOT NULL column.
     */
    @Override
    public BookBean2 readEntity(Cursor cursor, int offset) {
        BookBean2 entity = new BookBean2(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // bookid
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookimg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // bookdesc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // author
            cursor.getInt(offset + 5), // chapterid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // chaptername
            cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)) // recenttime
        );
        return entity;
    }

    /**
     * Overwrites every field of an existing entity from the cursor, using the same offsets as the
     * constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, BookBean2 entity, int offset) {
        entity.setBookid(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookimg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookdesc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAuthor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setChapterid(cursor.getInt(offset + 5));
        entity.setChaptername(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRecenttime(cursor.isNull(offset + 7) ? null : new Date(cursor.getLong(offset + 7)));
    }

    /**
     * Called after an insert with the row id SQLite assigned. Writing it into bookid lets a later
     * update or delete of the same object find its row.
     */
    @Override
    protected final Long updateKeyAfterInsert(BookBean2 entity, long rowId) {
        entity.setBookid(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BookBean2 entity) {
        if (entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    /**
     * Tells AbstractDao whether the entity already carries a bookid. The entity must not be null
     * here, because getBookid is called on it directly.
     */
    @Override
    public boolean hasKey(BookBean2 entity) {
        return entity.getBookid() != null;
    }

    /**
     * Returning true marks this entity type as updateable rather than read-only for AbstractDao.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
