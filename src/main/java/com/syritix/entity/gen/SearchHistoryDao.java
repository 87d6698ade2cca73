/*
 * Stores SearchHistory entries in the search_history table. Each entry has an auto-assigned id and
 * five optional values: name, tag_id, related_page, is_cartoon and an insert_time. insert_time is
 * a Date that is stored as epoch milliseconds. bindValues sends the six fields to parameters 1 to
 * 6 in ordinal order. readKey and readEntity read them back from cursor columns offset to offset +
 * 5, converting the milliseconds back to a Date. When an entry is inserted without an id,
 * updateKeyAfterInsert assigns SQLite's new rowid to it.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.SearchHistory;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "search_history".
*/
public class SearchHistoryDao extends AbstractDao<SearchHistory, Long> {

    public static final String TABLENAME = "search_history";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        /**
         * The Java property names keep the underscores of their column names, so queries refer to
         * them as Properties.Tag_id, Properties.Related_page and so on.
         */
        public final static Property Tag_id = new Property(2, String.class, "tag_id", false, "tag_id");
        public final static Property Related_page = new Property(3, String.class, "related_page", false, "related_page");
        /**
         * is_cartoon is held as text, not as a boolean or integer, so comparisons against it are
         * string comparisons.
         */
        public final static Property Is_cartoon = new Property(4, String.class, "is_cartoon", false, "is_cartoon");
        /**
         * insert_time is a Date in Java but an INTEGER of milliseconds in the table, so ordering
         * by this column orders by time.
         */
        public final static Property Insert_time = new Property(5, Date.class, "insert_time", false, "insert_time");
    }

    public SearchHistoryDao(DaoConfig config) {
        super(config);
    }

    public SearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except id accepts NULL, so any of the five value fields may be missing in a
        // stored row.
        db.execSQL("CREATE TABLE " + constraint + "\"search_history\" (" +
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"name\" TEXT," + // 1: name
                "\"tag_id\" TEXT," + // 2: tag_id
                "\"related_page\" TEXT," + // 3: related_page
                "\"is_cartoon\" TEXT," + // 4: is_cartoon
                "\"insert_time\" INTEGER);"); // 5: insert_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"search_history\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchHistory entity) {
        // Clears previous parameters, since each of the six fields is bound only when non-null.
        stmt.clearBindings();

        Long id = entity.getId();
        // An unbound id goes in as NULL, letting SQLite choose the next id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String tag_id = entity.getTag_id();
        // Bind positions follow the ordinals: tag_id at 3, related_page at 4, is_cartoon at 5.
        if (tag_id != null) {
            stmt.bindString(3, tag_id);
        }

        String related_page = entity.getRelated_page();
        if (related_page != null) {
            stmt.bindString(4, related_page);
        }

        String is_cartoon = entity.getIs_cartoon();
        if (is_cartoon != null) {
            stmt.bindString(5, is_cartoon);
        }

        Date insert_time = entity.getInsert_time();
        // Stores the Date as milliseconds, so new Date(5000) is written as 5000.
        if (insert_time != null) {
            stmt.bindLong(6, insert_time.getTime());
        }
    }

    /**
     * Same six bindings for Android's SQLiteStatement; keep the positions and the Date conversion
     * identical to the overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchHistory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String tag_id = entity.getTag_id();
        if (tag_id != null) {
            stmt.bindString(3, tag_id);
        }

        String related_page = entity.getRelated_page();
        if (related_page != null) {
            stmt.bindString(4, related_page);
        }

        String is_cartoon = entity.getIs_cartoon();
        if (is_cartoon != null) {
            stmt.bindString(5, is_cartoon);
        }

        Date insert_time = entity.getInsert_time();
        if (insert_time != null) {
            stmt.bindLong(6, insert_time.getTime());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id from column offset + 0, or null if that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchHistory readEntity(Cursor cursor, int offset) {
        SearchHistory entity = new SearchHistory(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // tag_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // related_page
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // is_cartoon
            cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)) // insert_time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTag_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelated_page(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIs_cartoon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // A NULL insert_time column leaves the entry without a Date, rather than a Date at time 0.
        entity.setInsert_time(cursor.isNull(offset + 5) ? null : new Date(cursor.getLong(offset + 5)));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchHistory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchHistory entity) {
        // A null entity yields a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchHistory entity) {
        // True once the entry has an id, whether set by the caller or after an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
