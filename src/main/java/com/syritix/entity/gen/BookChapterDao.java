/*
 * Maps BookChapter objects to rows of the book_chapter SQLite table through greenDAO's
 * AbstractDao, which owns the statements and cursors and calls back into this class. On a write,
 * bindValues copies entity fields into a prepared statement, and after an insert
 * updateKeyAfterInsert copies the returned row id into the entity. On a read, readKey or
 * readEntity pulls values out of a cursor row. Column positions are fixed in three places that
 * must agree: the ordinals in Properties, the column order in createTable, and the offsets in the
 * read methods. Bind indexes are one higher than the ordinals because SQLite parameters start at
 * 1, so changing a column means editing all of these together.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.BookChapter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BookChapterDao extends AbstractDao<BookChapter, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable; a rename
     * has to change all three.
     */
    public static final String TABLENAME = "book_chapter";

    /**
     * Properties of entity BookChapter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name. Ordinal 0 here is the first column in createTable, cursor offset+0, and bind index
         * 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "id");
        public final static Property Chaptername = new Property(1, String.class, "chaptername", false, "chaptername");
        public final static Property Bookid = new Property(2, int.class, "bookid", false, "bookid");
        public final static Property Isvipchapter = new Property(3, int.class, "isvipchapter", false, "isvipchapter");
        public final static Property Category_id = new Property(4, int.class, "category_id", false, "category_id");
        public final static Property Previouschapterid = new Property(5, String.class, "previouschapterid", false, "previouschapterid");
        public final static Property Nextchapterid = new Property(6, String.class, "nextchapterid", false, "nextchapterid");
        public final static Property Chaptercategoryname = new Property(7, String.class, "chaptercategoryname", false, "chaptercategoryname");
        public final static Property Isorder = new Property(8, int.class, "isorder", false, "isorder");
        public final static Property IsVipBook = new Property(9, int.class, "IsVipBook", false, "IsVipBook");
    }


    /**
     * Constructor without a session; AbstractDao reads the table metadata and the database from
     * config.
     */
    public BookChapterDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the session to AbstractDao, which keeps it for session-level operations on these
     * entities.
     */
    public BookChapterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so running it against
        // a database that already has the table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // int fields are declared INTEGER NOT NULL and String fields nullable TEXT, which matches
        // the values bindValues may leave unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"book_chapter\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ," + // 0: id
                "\"chaptername\" TEXT," + // 1: chaptername
                "\"bookid\" INTEGER NOT NULL ," + // 2: bookid
                "\"isvipchapter\" INTEGER NOT NULL ," + // 3: isvipchapter
                "\"category_id\" INTEGER NOT NULL ," + // 4: category_id
                "\"previouschapterid\" TEXT," + // 5: previouschapterid
                "\"nextchapterid\" TEXT," + // 6: nextchapterid
                "\"chaptercategoryname\" TEXT," + // 7: chaptercategoryname
                "\"isorder\" INTEGER NOT NULL ," + // 8: isorder
                "\"IsVipBook\" INTEGER NOT NULL );"); // 9: IsVipBook
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS lets this run against a database without the table without throwing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"book_chapter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BookChapter entity) {
        // Cleared first because a null String is skipped rather than bound. Without the clear, a
        // reused statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
        // The id is a primitive long and is always bound, so an insert writes whatever id the
        // entity holds instead of leaving the choice to SQLite.
        stmt.bindLong(1, entity.getId());
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(2, chaptername);
        }
        // Index 3 is bookid's ordinal 2 plus one; the int getters widen to long for bindLong.
        stmt.bindLong(3, entity.getBookid());
        stmt.bindLong(4, entity.getIsvipchapter());
        stmt.bindLong(5, entity.getCategory_id());
 
        String previouschapterid = entity.getPreviouschapterid();
        if (previouschapterid != null) {
            stmt.bindString(6, previouschapterid);
        }
 
        String nextchapterid = entity.getNextchapterid();
        if (nextchapterid != null) {
            stmt.bindString(7, nextchapterid);
        }
 
        String chaptercategoryname = entity.getChaptercategoryname();
        if (chaptercategoryname != null) {
            stmt.bindString(8, chaptercategoryname);
        }
        stmt.bindLong(9, entity.getIsorder());
        stmt.bindLong(10, entity.getIsVipBook());
    }

    /**
     * Same bindings as the DatabaseStatement overload, but for Android's own statement type.
     * greenDAO calls whichever overload fits the statement it holds, so a column change must go
     * into both or the two paths would write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BookChapter entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String chaptername = entity.getChaptername();
        if (chaptername != null) {
            stmt.bindString(2, chaptername);
        }
        stmt.bindLong(3, entity.getBookid());
        stmt.bindLong(4, entity.getIsvipchapter());
        stmt.bindLong(5, entity.getCategory_id());
 
        String previouschapterid = entity.getPreviouschapterid();
        if (previouschapterid != null) {
            stmt.bindString(6, previouschapterid);
        }
 
        String nextchapterid = entity.getNextchapterid();
        if (nextchapterid != null) {
            stmt.bindString(7, nextchapterid);
        }
 
        String chaptercategoryname = entity.getChaptercategoryname();
        if (chaptercategoryname != null) {
            stmt.bindString(8, chaptercategoryname);
        }
        stmt.bindLong(9, entity.getIsorder());
        stmt.bindLong(10, entity.getIsVipBook());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column, hence offset+0. The offset is where this entity's columns
        // start in the cursor row, 0 for a plain query of this table.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BookChapter readEntity(Cursor cursor, int offset) {
        // TEXT columns go through isNull so SQL NULL becomes Java null; INTEGER columns are NOT
        // NULL in the schema and are read directly with getInt.
        BookChapter entity = new BookChapter(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // chaptername
            cursor.getInt(offset + 2), // bookid
            cursor.getInt(offset + 3), // isvipchapter
            cursor.getInt(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // previouschapterid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // nextchapterid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // chaptercategoryname
            cursor.getInt(offset + 8), // isorder
            cursor.getInt(offset + 9) // IsVipBook
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BookChapter entity, int offset) {
        // Refreshes an existing instance in place with the same column-to-offset mapping as the
        // constructor path; greenDAO's refresh reloads an entity this way.
        entity.setId(cursor.getLong(offset + 0));
        entity.setChaptername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBookid(cursor.getInt(offset + 2));
        entity.setIsvipchapter(cursor.getInt(offset + 3));
        entity.setCategory_id(cursor.getInt(offset + 4));
        entity.setPreviouschapterid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNextchapterid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChaptercategoryname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsorder(cursor.getInt(offset + 8));
        entity.setIsVipBook(cursor.getInt(offset + 9));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BookChapter entity, long rowId) {
        // rowId is the value the insert returned. For an INTEGER PRIMARY KEY column it equals the
        // id, so if the insert returns 42, getId() then also reads 42 and the object matches its
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BookChapter entity) {
        // Returns null for a null entity; otherwise the primitive id is boxed to Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(BookChapter entity) {
        // Always throws. With a primitive key every entity carries a key value, so this DAO has no
        // has-key check and callers must not depend on one.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh for these entities.
        return true;
    }
    
}
