/*
 * Maps BookShelf objects to rows of the "book_collect" SQLite table for greenDAO's AbstractDao,
 * which calls the overridden hooks during inserts, updates and queries. The Properties ordinals,
 * the column list in createTable, the 1-based indexes in both bindValues methods and the offset +
 * ordinal reads in readKey and both readEntity methods all follow one column order, so adding,
 * removing or moving a column means changing all of them together. The key is the nullable Long
 * id. After an insert, updateKeyAfterInsert copies the SQLite row id back into the entity.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.BookShelf;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "book_collect".
*/
public class BookShelfDao extends AbstractDao<BookShelf, Long> {

    /**
     * createTable and dropTable write the table name as their own string literal, so changing this
     * constant alone does not rename the table they create or drop.
     */
    public static final String TABLENAME = "book_collect";

    /**
     * Properties of entity BookShelf.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property with the primary-key flag set; it is a Long so a new
         * entity can have no id until it is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Bookname = new Property(1, String.class, "bookname", false, "bookname");
        public final static Property Bookfile = new Property(2, String.class, "bookfile", false, "bookfile");
        /**
         * Java int properties like this one become NOT NULL INTEGER columns and are bound on every
         * write, while String, Long and Date properties may be null.
         */
        public final static Property Bookid = new Property(3, int.class, "bookid", false, "bookid");
        public final static Property Chapterid = new Property(4, int.class, "chapterid", false, "chapterid");
        public final static Property Pos = new Property(5, int.class, "pos", false, "pos");
        /**
         * Date properties are stored as INTEGER columns holding Date.getTime() milliseconds and
         * rebuilt with new Date(long) when read.
         */
        public final static Property Readdate = new Property(6, Date.class, "readdate", false, "readdate");
        public final static Property Chaptername = new Property(7, String.class, "chaptername", false, "chaptername");
        /**
         * The float is written through bindDouble into a REAL column and read back with getFloat,
         * so it round-trips at float precision.
         */
        public final static Property Progress = new Property(8, float.class, "progress", false, "progress");
        public final static Property Imageurl = new Property(9, String.class, "imageurl", false, "imageurl");
        public final static Property Filetype = new Property(10, int.class, "filetype", false, "filetype");
        public final static Property Encoding = new Property(11, String.class, "encoding", false, "encoding");
        public final static Property Shelfmod = new Property(12, int.class, "shelfmod", false, "shelfmod");
        public final static Property Updatedate = new Property(13, Date.class, "updatedate", false, "updatedate");
        public final static Property Chaptercount = new Property(14, int.class, "chaptercount", false, "chaptercount");
        public final static Property Syncdate = new Property(15, Date.class, "syncdate", false, "syncdate");
        public final static Property Synccount = new Property(16, int.class, "synccount", false, "synccount");
        public final static Property Downloaddate = new Property(17, Date.class, "downloaddate", false, "downloaddate");
        public final static Property Downloadcount = new Property(18, int.class, "downloadcount", false, "downloadcount");
        public final static Property Keyinfor1 = new Property(19, String.class, "keyinfor1", false, "keyinfor1");
        public final static Property Keyid2 = new Property(20, int.class, "keyid2", false, "keyid2");
        public final static Property Keyinfor2 = new Property(21, String.class, "keyinfor2", false, "keyinfor2");
        public final static Property Needupdate = new Property(22, int.class, "needupdate", false, "needupdate");
        public final static Property Currentchapter = new Property(23, int.class, "currentchapter", false, "currentchapter");
        public final static Property Author = new Property(24, String.class, "author", false, "author");
        /**
         * The only property whose column name differs from its property name; query conditions
         * built from Properties.Defcover use the column "def_cover".
         */
        public final static Property Defcover = new Property(25, String.class, "defcover", false, "def_cover");
        public final static Property Source = new Property(26, String.class, "source", false, "source");
        /**
         * The last ordinal is 27, so the table has 28 columns and the highest bind index in
         * bindValues is 28.
         */
        public final static Property IsVip = new Property(27, String.class, "isVip", false, "isVip");
    }


    /**
     * Builds the DAO from a DaoConfig alone, without a DaoSession.
     */
    public BookShelfDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Builds the DAO with its owning DaoSession, which AbstractDao keeps alongside the config.
     */
    public BookShelfDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists = true yields "CREATE TABLE IF NOT EXISTS "book_collect"
        // (...)"; with false, SQLite raises an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because "id" is declared INTEGER PRIMARY KEY it is SQLite's rowid alias, so an insert
        // that leaves id NULL gets a fresh row id that updateKeyAfterInsert then stores.
        db.execSQL("CREATE TABLE " + constraint + "\"book_collect\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"bookname\" TEXT," + // 1: bookname
                "\"bookfile\" TEXT," + // 2: bookfile
                "\"bookid\" INTEGER NOT NULL ," + // 3: bookid
                "\"chapterid\" INTEGER NOT NULL ," + // 4: chapterid
                "\"pos\" INTEGER NOT NULL ," + // 5: pos
                "\"readdate\" INTEGER," + // 6: readdate
                "\"chaptername\" TEXT," + // 7: chaptername
                "\"progress\" REAL NOT NULL ," + // 8: progress
                "\"imageurl\" TEXT," + // 9: imageurl
                "\"filetype\" INTEGER NOT NULL ," + // 10: filetype
                "\"encoding\" TEXT," + // 11: encoding
                "\"shelfmod\" INTEGER NOT NULL ," + // 12: shelfmod
                "\"updatedate\" INTEGER," + // 13: updatedate
                "\"chaptercount\" INTEGER NOT NULL ," + // 14: chaptercount
                "\"syncdate\" INTEGER," + // 15: syncdate
                "\"synccount\" INTEGER NOT NULL ," + // 16: synccount
                "\"downloaddate\" INTEGER," + // 17: downloaddate
                "\"downloadcount\" INTEGER NOT NULL ," + // 18: downloadcount
                "\"keyinfor1\" TEXT," + // 19: keyinfor1
                "\"keyid2\" INTEGER NOT NULL ," + // 20: keyid2
                "\"keyinfor2\" TEXT," + // 21: keyinfor2
                "\"needupdate\" INTEGER NOT NULL ," + // 22: needupdate
                "\"currentchapter\" INTEGER NOT NULL ," + // 23: currentchapter
                "\"author\" TEXT," + // 24: author
                "\"def_cover\" TEXT," + // 25: def_cover
                "\"source\" TEXT," + // 26: source
                "\"isVip\" TEXT);"); // 27: isVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists = false, SQLite raises an error when the table is missing; with true, the
        // drop is a no-op in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_collect\"";
        db.execSQL(sql);
    }

    /**
     * Writes the entity into a prepared statement whose parameters follow the column order; SQLite
     * parameters are 1-based, so each index is the property ordinal plus one, for example bookname
     * with ordinal 1 binds at index 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, BookShelf entity) {
        // Statements are reused across entities and null fields are skipped below rather than
        // bound, so clearing first makes each skipped parameter NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so the insert writes NULL and SQLite assigns the row id
        // itself.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(2, bookname);
        }
 
        String bookfile = entity.getBookfile();
        if (bookfile != null) {
            stmt.bindString(3, bookfile);
        }
        // Primitive fields are bound unconditionally, so these columns always receive a value and
        // satisfy their NOT NULL constraints.
        stmt.bindLong(4, entity.getBookid());
        stmt.bindLong(5, entity.getChapterid());
        stmt.bindLong(6, entity.getPos());
 
        Date readdate = entity.getReaddate();
        if (readdate != null) {
            // The date is stored as milliseconds since the epoch; new Date(0) would be stored as
            // 0.
            stmt.bindLong(7, readdate.getTime());
        }
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(8, chaptername);
        }
        // Progress is widened from float to double for binding; 0.5f is bound as 0.5.
        stmt.bindDouble(9, entity.getProgress());
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(10, imageurl);
        }
        stmt.bindLong(11, entity.getFiletype());
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(12, encoding);
        }
        stmt.bindLong(13, entity.getShelfmod());
 
        Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(14, updatedate.getTime());
        }
        stmt.bindLong(15, entity.getChaptercount());
 
        Date syncdate = entity.getSyncdate();
        if (syncdate != null) {
            stmt.bindLong(16, syncdate.getTime());
        }
        stmt.bindLong(17, entity.getSynccount());
 
        Date downloaddate = entity.getDownloaddate();
        if (downloaddate != null) {
            stmt.bindLong(18, downloaddate.getTime());
        }
        stmt.bindLong(19, entity.getDownloadcount());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(20, keyinfor1);
        }
        stmt.bindLong(21, entity.getKeyid2());
 
        String keyinfor2 = entity.getKeyinfor2();
        if (keyinfor2 != null) {
            stmt.bindString(22, keyinfor2);
        }
        stmt.bindLong(23, entity.getNeedupdate());
        stmt.bindLong(24, entity.getCurrentchapter());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(25, author);
        }
 
        String defcover = entity.getDefcover();
        if (defcover != null) {
            stmt.bindString(26, defcover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(27, source);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            // Index 28 is the last column; a new column would follow here at index 29, matching
            // ordinal 28 in Properties and createTable.
            stmt.bindString(28, isVip);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload but for a raw Android SQLiteStatement; both
     * methods must bind identical indexes, or rows written through one path would differ from rows
     * written through the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookShelf entity) {
        // Cleared for the same reason as in the other overload: unbound nullable fields must
        // become NULL, not stale values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String bookname = entity.getBookname();
        if (bookname != null) {
            stmt.bindString(2, bookname);
        }
 
        String bookfile = entity.getBookfile();
        if (bookfile != null) {
            stmt.bindString(3, bookfile);
        }
        stmt.bindLong(4, entity.getBookid());
        stmt.bindLong(5, entity.getChapterid());
        stmt.bindLong(6, entity.getPos());
 
        Date readdate = entity.getReaddate();
        if (readdate != null) {
            stmt.bindLong(7, readdate.getTime());
        }
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(8, chaptername);
        }
        stmt.bindDouble(9, entity.getProgress());
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(10, imageurl);
        }
        stmt.bindLong(11, entity.getFiletype());
 
        String encoding = entity.getEncoding();
        if (encoding != null) {
            stmt.bindString(12, encoding);
        }
        stmt.bindLong(13, entity.getShelfmod());
 
        Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(14, updatedate.getTime());
        }
        stmt.bindLong(15, entity.getChaptercount());
 
        Date syncdate = entity.getSyncdate();
        if (syncdate != null) {
            stmt.bindLong(16, syncdate.getTime());
        }
        stmt.bindLong(17, entity.getSynccount());
 
        Date downloaddate = entity.getDownloaddate();
        if (downloaddate != null) {
            stmt.bindLong(18, downloaddate.getTime());
        }
        stmt.bindLong(19, entity.getDownloadcount());
 
        String keyinfor1 = entity.getKeyinfor1();
        if (keyinfor1 != null) {
            stmt.bindString(20, keyinfor1);
        }
        stmt.bindLong(21, entity.getKeyid2());
 
        String keyinfor2 = entity.getKeyinfor2();
        if (keyinfor2 != null) {
            stmt.bindString(22, keyinfor2);
        }
        stmt.bindLong(23, entity.getNeedupdate());
        stmt.bindLong(24, entity.getCurrentchapter());
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(25, author);
        }
 
        String defcover = entity.getDefcover();
        if (defcover != null) {
            stmt.bindString(26, defcover);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(27, source);
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(28, isVip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id; the offset lets this entity's columns start partway through a wider
        // cursor row, and a NULL column yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookShelf readEntity(Cursor cursor, int offset) {
        // Builds a new entity with constructor arguments in ordinal order, reading column offset +
        // ordinal; with offset 0, author comes from column 24, and with offset 5 it would come
        // from column 29.
        BookShelf entity = new BookShelf( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // bookname
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // bookfile
            cursor.getInt(offset + 3), // bookid
            cursor.getInt(offset + 4), // chapterid
            cursor.getInt(offset + 5), // pos
            cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)), // readdate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chaptername
            cursor.getFloat(offset + 8), // progress
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // imageurl
            cursor.getInt(offset + 10), // filetype
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // encoding
            cursor.getInt(offset + 12), // shelfmod
            cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)), // updatedate
            cursor.getInt(offset + 14), // chaptercount
            cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)), // syncdate
            cursor.getInt(offset + 16), // synccount
            cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)), // downloaddate
            cursor.getInt(offset + 18), // downloadcount
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // keyinfor1
            cursor.getInt(offset + 20), // keyid2
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // keyinfor2
            cursor.getInt(offset + 22), // needupdate
            cursor.getInt(offset + 23), // currentchapter
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // author
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // defcover
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // source
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27) // isVip
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookShelf entity, int offset) {
        // Overwrites every field of an existing entity, id included, from the same column
        // positions as the constructor-based readEntity, so the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBookname(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookfile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBookid(cursor.getInt(offset + 3));
        entity.setChapterid(cursor.getInt(offset + 4));
        entity.setPos(cursor.getInt(offset + 5));
        entity.setReaddate(cursor.isNull(offset + 6) ? null : new Date(cursor.getLong(offset + 6)));
        entity.setChaptername(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProgress(cursor.getFloat(offset + 8));
        entity.setImageurl(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFiletype(cursor.getInt(offset + 10));
        entity.setEncoding(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShelfmod(cursor.getInt(offset + 12));
        entity.setUpdatedate(cursor.isNull(offset + 13) ? null : new Date(cursor.getLong(offset + 13)));
        entity.setChaptercount(cursor.getInt(offset + 14));
        entity.setSyncdate(cursor.isNull(offset + 15) ? null : new Date(cursor.getLong(offset + 15)));
        entity.setSynccount(cursor.getInt(offset + 16));
        entity.setDownloaddate(cursor.isNull(offset + 17) ? null : new Date(cursor.getLong(offset + 17)));
        entity.setDownloadcount(cursor.getInt(offset + 18));
        entity.setKeyinfor1(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setKeyid2(cursor.getInt(offset + 20));
        entity.setKeyinfor2(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setNeedupdate(cursor.getInt(offset + 22));
        entity.setCurrentchapter(cursor.getInt(offset + 23));
        entity.setAuthor(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setDefcover(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSource(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setIsVip(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookShelf entity, long rowId) {
        // The row id returned by the insert becomes the entity's id; since id is the rowid alias,
        // this equals the stored primary key, and it is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookShelf entity) {
        // A null entity yields a null key instead of a call on null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(BookShelf entity) {
        // True once the id is set, for example after an insert has passed through
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao's update operations run for this entity type.
        return true;
    }
    
}
