/*
 * Stores Book objects in the book table via greenDAO: AbstractDao drives insert, update and query,
 * and calls these hooks to move values between an entity and a row. Nullable fields, the Strings
 * and the updatedate Date, are left unbound when null and read back through isNull checks; long
 * fields map to INTEGER NOT NULL columns. updatedate is kept as INTEGER milliseconds: bindValues
 * writes getTime() and both read methods rebuild a Date from the same long. The ordinals in
 * Properties, the column order in createTable and the cursor offsets must stay aligned, with every
 * bind index one above its ordinal.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.Book;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookDao extends AbstractDao<Book, Long> {

    /**
     * Must match the literal table name in createTable and dropTable.
     */
    public static final String TABLENAME = "book";

    /**
     * Properties of entity Book.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary-key flag is true only on this property; AbstractDao uses it as the key
         * column, read by readKey at offset+0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property Author = new Property(2, String.class, "author", false, "author");
        public final static Property Information = new Property(3, String.class, "information", false, "information");
        /**
         * A long.class property maps to an INTEGER NOT NULL column, so it can never come back as
         * null.
         */
        public final static Property Categoryid = new Property(4, long.class, "categoryid", false, "categoryid");
        public final static Property Isfinished = new Property(5, String.class, "isfinished", false, "isfinished");
        public final static Property Imageurl = new Property(6, String.class, "imageurl", false, "imageurl");
        public final static Property Categoryname = new Property(7, String.class, "categoryname", false, "categoryname");
        public final static Property Sitebookid = new Property(8, long.class, "sitebookid", false, "sitebookid");
        public final static Property Chaptercount = new Property(9, long.class, "chaptercount", false, "chaptercount");
        /**
         * Declared as Date, but the column is INTEGER holding epoch milliseconds. Query conditions
         * on this property therefore compare stored longs, not text dates.
         */
        public final static Property Updatedate = new Property(10, Date.class, "updatedate", false, "updatedate");
        public final static Property IsVip = new Property(11, String.class, "isVip", false, "isVip");
    }


    /**
     * Constructor without a session; table info and database come from config.
     */
    public BookDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also hands the session to AbstractDao for session-level work on Book entities.
     */
    public BookDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true turns the statement into CREATE TABLE IF NOT EXISTS, so repeating it
        // against an existing table raises no error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // id is INTEGER PRIMARY KEY with no AUTOINCREMENT, which makes it the SQLite rowid alias;
        // it takes whatever value bindValues writes at index 1.
        db.execSQL("CREATE TABLE " + constraint + "\"book\" (" +
                "\"id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"author\" TEXT," + // 2: author
                "\"information\" TEXT," + // 3: information
                "\"categoryid\" INTEGER NOT NULL ," + // 4: categoryid
                "\"isfinished\" TEXT," + // 5: isfinished
                "\"imageurl\" TEXT," + // 6: imageurl
                "\"categoryname\" TEXT," + // 7: categoryname
                "\"sitebookid\" INTEGER NOT NULL ," + // 8: sitebookid
                "\"chaptercount\" INTEGER NOT NULL ," + // 9: chaptercount
                "\"updatedate\" INTEGER," + // 10: updatedate
                "\"isVip\" TEXT);"); // 11: isVip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The optional IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Book entity) {
        // Needed because the nullable columns are skipped rather than bound when null. Clearing
        // first means those slots hold NULL instead of values left from the last entity bound to
        // this statement.
        stmt.clearBindings();
        // The id is always bound, so both insert and update carry the entity's own key value.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String information = entity.getInformation();
        if (information != null) {
            stmt.bindString(4, information);
        }
        // Index 5 is categoryid's ordinal 4 plus one; each bind index sits one above its Property
        // ordinal.
        stmt.bindLong(5, entity.getCategoryid());
 
        String isfinished = entity.getIsfinished();
        if (isfinished != null) {
            stmt.bindString(6, isfinished);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(7, imageurl);
        }
 
        String categoryname = entity.getCategoryname();
        if (categoryname != null) {
            stmt.bindString(8, categoryname);
        }
        stmt.bindLong(9, entity.getSitebookid());
        stmt.bindLong(10, entity.getChaptercount());
 
        // The Date is stored as its millisecond count. A Date 1500 ms after the epoch is bound as
        // 1500, and readEntity turns 1500 back into an equal Date.
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(11, updatedate.getTime());
        }
 
        // Index 12 is the last column, isVip at ordinal 11; a new column would take index 13 and
        // ordinal 12.
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(12, isVip);
        }
    }

    /**
     * Same bindings for Android's SQLiteStatement. greenDAO picks this or the DatabaseStatement
     * overload by statement type, so both must bind the same index for the same field.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Book entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String author = entity.getAuthor();
        if (author != null) {
            stmt.bindString(3, author);
        }
 
        String information = entity.getInformation();
        if (information != null) {
            stmt.bindString(4, information);
        }
        stmt.bindLong(5, entity.getCategoryid());
 
        String isfinished = entity.getIsfinished();
        if (isfinished != null) {
            stmt.bindString(6, isfinished);
        }
 
        String imageurl = entity.getImageurl();
        if (imageurl != null) {
            stmt.bindString(7, imageurl);
        }
 
        String categoryname = entity.getCategoryname();
        if (categoryname != null) {
            stmt.bindString(8, categoryname);
        }
        stmt.bindLong(9, entity.getSitebookid());
        stmt.bindLong(10, entity.getChaptercount());
 
        java.util.Date updatedate = entity.getUpdatedate();
        if (updatedate != null) {
            stmt.bindLong(11, updatedate.getTime());
        }
 
        String isVip = entity.getIsVip();
        if (isVip != null) {
            stmt.bindString(12, isVip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is first in the row, so it is read at offset+0. The offset is nonzero
        // only when this entity's columns start partway into a wider row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Book readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the column order exactly. Nullable columns are checked with
        // isNull first so SQL NULL maps to Java null, and the NOT NULL long columns are read
        // directly.
        Book entity = new Book(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // author
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // information
            cursor.getLong(offset + 4), // categoryid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isfinished
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imageurl
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // categoryname
            cursor.getLong(offset + 8), // sitebookid
            cursor.getLong(offset + 9), // chaptercount
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)), // updatedate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // isVip
        );
        // The returned entity is a new object; the in-place overload below is the one that updates
        // an existing instance.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Book entity, int offset) {
        // Overwrites every field of the given instance in column order, which greenDAO uses when
        // reloading an entity it already holds.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAuthor(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setInformation(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategoryid(cursor.getLong(offset + 4));
        entity.setIsfinished(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImageurl(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCategoryname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSitebookid(cursor.getLong(offset + 8));
        entity.setChaptercount(cursor.getLong(offset + 9));
        // A NULL column gives a null Date instead of a Date at 0 ms, so "not set" survives the
        // round trip.
        entity.setUpdatedate(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
        entity.setIsVip(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Book entity, long rowId) {
        // Copies the rowid the insert returned into the entity. Because id is the rowid alias,
        // this is the same value the row now holds.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Book entity) {
        // A null entity yields null; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Book entity) {
        // Always throws, because entities with a primitive key always carry a key value and no
        // has-key test exists for them.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao run update and refresh for Book entities.
        return true;
    }
    
}
