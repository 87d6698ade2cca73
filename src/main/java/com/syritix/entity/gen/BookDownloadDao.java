/*
 * Keeps BookDownload records in the book_download table via greenDAO, keyed by bookid instead of a
 * separate id, so the table holds at most one row per book id. AbstractDao calls bindValues to
 * write an entity and the readKey and readEntity methods to turn cursor rows back into entities.
 * addtime and updatetime are Date fields stored as INTEGER milliseconds and are null when their
 * column is NULL. The Quanben property maps to a column named isquanben, so raw SQL must use that
 * column name while QueryBuilder code goes through Properties.Quanben. The ordinals in Properties,
 * the column order in createTable and the cursor offsets must stay aligned, with every bind index
 * one above its ordinal.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.BookDownload;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookDownloadDao extends AbstractDao<BookDownload, Long> {

    /**
     * Must match the literal table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "book_download";

    /**
     * Properties of entity BookDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * bookid is the primary key, so inserting a second entity with the same bookid violates
         * the key; greenDAO's insertOrReplace is the call that overwrites an existing row.
         */
        public final static Property Bookid = new Property(0, long.class, "bookid", true, "bookid");
        public final static Property Totalnum = new Property(1, int.class, "totalnum", false, "totalnum");
        public final static Property Nownum = new Property(2, int.class, "nownum", false, "nownum");
        public final static Property Finish = new Property(3, int.class, "finish", false, "finish");
        public final static Property Bookname = new Property(4, String.class, "bookname", false, "bookname");
        /**
         * java.util.Date written out in full is the same class as the imported Date; the column
         * stores its milliseconds.
         */
        public final static Property Addtime = new Property(5, java.util.Date.class, "addtime", false, "addtime");
        public final static Property NextChapterId = new Property(6, String.class, "nextChapterId", false, "nextChapterId");
        public final static Property Onlyfree = new Property(7, int.class, "onlyfree", false, "onlyfree");
        public final static Property Updatetime = new Property(8, java.util.Date.class, "updatetime", false, "updatetime");
        public final static Property Keyid1 = new Property(9, int.class, "keyid1", false, "keyid1");
        public final static Property Keyinfor1 = new Property(10, String.class, "keyinfor1", false, "keyinfor1");
        public final static Property Coverimg = new Property(11, String.class, "coverimg", false, "coverimg");
        /**
         * A long property, so the file size is bound with bindLong and read with getLong without
         * narrowing to int.
         */
        public final static Property Filesize = new Property(12, long.class, "filesize", false, "filesize");
        /**
         * Field name and column name differ: the fourth argument quanben is the Java-side name and
         * the fifth, isquanben, is the real column.
         */
        public final static Property Quanben = new Property(13, int.class, "quanben", false, "isquanben");
    }


    /**
     * Constructor without a session; config carries the table metadata and database.
     */
    public BookDownloadDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao for session-level work on these entities.
     */
    public BookDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes the statement CREATE TABLE IF NOT EXISTS, so repeating it on a
        // database that has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // bookid is INTEGER PRIMARY KEY without AUTOINCREMENT, making it the rowid alias; it takes
        // the value bound at index 1.
        db.execSQL("CREATE TABLE " + constraint + "\"book_download\" (" +
                "\"bookid\" INTEGER PRIMARY KEY NOT NULL ," + // 0: bookid
                "\"totalnum\" INTEGER NOT NULL ," + // 1: totalnum
                "\"nownum\" INTEGER NOT NULL ," + // 2: nownum
                "\"finish\" INTEGER NOT NULL ," + // 3: finish
                "\"bookname\" TEXT," + // 4: bookname
                "\"addtime\" INTEGER," + // 5: addtime
                "\"nextChapterId\" TEXT," + // 6: nextChapterId
                "\"onlyfree\" INTEGER NOT NULL ," + // 7: onlyfree
                "\"updatetime\" INTEGER," + // 8: updatetime
                "\"keyid1\" INTEGER NOT NULL ," + // 9: keyid1
                "\"keyinfor1\" TEXT," + // 10: keyinfor1
                "\"coverimg\" TEXT," + // 11: coverimg
                "\"filesize\" INTEGER NOT NULL ," + // 12: filesize
                "\"isquanben\" INTEGER NOT NULL );"); // 13: quanben
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop from throwing when the table is missing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_download\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookDownload entity) {
        // Cleared first because the nullable columns (bookname, both dates, nextChapterId,
        // keyinfor1, coverimg) are skipped when null. Without the clear, a reused statement would
        // keep the prior entity's value at those indexes.
        stmt.clearBindings();
        // The key is always bound, so inserts and updates both use the entity's own bookid.
        stmt.bindLong(1, entity.getBookid());
        stmt.bindLong(2, entity.getTotalnum());
        stmt.bindLong(3, entity.getNownum());
        stmt.bindLong(4, entity.getFinish());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(5, bookname);
        }
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            // Stored as milliseconds: a Date 2000 ms after the epoch is bound as 2000 and read
            // back as an equal Date.
            stmt.bindLong(6, addtime.getTime());
        }
 
        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(7, nextChapterId);
        }
        // Index 8 is onlyfree's ordinal 7 plus one, placed between the nullable nextChapterId and
        // updatetime.
        stmt.bindLong(8, entity.getOnlyfree());
 
        java.util.Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            // Left NULL when updatetime is null, the same pattern as addtime at index 6.
            stmt.bindLong(9, updatetime.getTime());
        }
        stmt.bindLong(10, entity.getKeyid1());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(11, keyinfor1);
        }
 
        String coverimg = entity.getCoverimg();
        if (coverimg != null) {
            stmt.bindString(12, coverimg);
        }
        // filesize at index 13; the value from getFilesize is bound as a full long.
        stmt.bindLong(13, entity.getFilesize());
        // Index 14 fills the column named isquanben, the last one in createTable.
        stmt.bindLong(14, entity.getQuanben());
    }

    /**
     * Same bindings for Android's SQLiteStatement. greenDAO chooses this overload or the
     * DatabaseStatement one by statement type, so both must bind identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookDownload entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBookid());
        stmt.bindLong(2, entity.getTotalnum());
        stmt.bindLong(3, entity.getNownum());
        stmt.bindLong(4, entity.getFinish());
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(5, bookname);
        }
 
        java.util.Date addtime = entity.getAddtime();
        if (addtime != null) {
            stmt.bindLong(6, addtime.getTime());
        }
 
        String nextChapterId = entity.getNextChapterId();
        if (nextChapterId != null) {
            stmt.bindString(7, nextChapterId);
        }
        stmt.bindLong(8, entity.getOnlyfree());
 
        java.util.Date updatetime = entity.getUpdatetime();
        if (updatetime != null) {
            stmt.bindLong(9, updatetime.getTime());
        }
        stmt.bindLong(10, entity.getKeyid1());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(11, keyinfor1);
        }
 
        String coverimg = entity.getCoverimg();
        if (coverimg != null) {
            stmt.bindString(12, coverimg);
        }
        stmt.bindLong(13, entity.getFilesize());
        stmt.bindLong(14, entity.getQuanben());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // bookid is the first column, so the key is read at offset+0; offset is where this
        // entity's columns begin in the cursor row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookDownload readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 13. Nullable columns pass through isNull so NULL
        // becomes null, and the Date columns are rebuilt from their stored milliseconds.
        BookDownload entity = new BookDownload(
            cursor.getLong(offset + 0), // bookid
            cursor.getInt(offset + 1), // totalnum
            cursor.getInt(offset + 2), // nownum
            cursor.getInt(offset + 3), // finish
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // bookname
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // addtime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nextChapterId
            cursor.getInt(offset + 7), // onlyfree
            cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)), // updatetime
            cursor.getInt(offset + 9), // keyid1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // keyinfor1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // coverimg
            cursor.getLong(offset + 12), // filesize
            cursor.getInt(offset + 13) // quanben
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookDownload entity, int offset) {
        // Updates the given instance in place with the same offsets as the constructor path, as
        // greenDAO does when it reloads an entity it already holds.
        entity.setBookid(cursor.getLong(offset + 0));
        entity.setTotalnum(cursor.getInt(offset + 1));
        entity.setNownum(cursor.getInt(offset + 2));
        entity.setFinish(cursor.getInt(offset + 3));
        entity.setBookname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddtime(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setNextChapterId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOnlyfree(cursor.getInt(offset + 7));
        // A NULL updatetime becomes a null Date, not a Date at 0 ms, so an unset time stays unset.
        entity.setUpdatetime(cursor.isNull(offset + 8) ? null : new java.util.Date(cursor.getLong(offset + 8)));
        entity.setKeyid1(cursor.getInt(offset + 9));
        entity.setKeyinfor1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCoverimg(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFilesize(cursor.getLong(offset + 12));
        entity.setQuanben(cursor.getInt(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookDownload entity, long rowId) {
        // The rowid returned by the insert becomes bookid. Because bookid is the rowid alias, this
        // equals the key value that was bound.
        entity.setBookid(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookDownload entity) {
        // A null entity gives null; otherwise the primitive bookid is boxed to Long.
        if(entity != null) {
            return entity.getBookid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookDownload entity) {
        // Always throws, because every entity with a primitive key carries a key value, so this
        // DAO offers no has-key test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao run update and refresh for BookDownload entities.
        return true;
    }
    
}
