/*
 * Maps FileList objects to rows of the offline_file_list table, whose text primary key is the file
 * column and whose other columns, cer and sign, may be null. createTable and dropTable run the
 * schema SQL. The two bindValues overloads copy an entity's fields into statement parameters 1 to
 * 3 for writes, and readKey and the readEntity methods copy cursor columns back, starting at an
 * offset the caller gives. Because the key is the file string itself, the key after an insert
 * comes from the entity, not from the SQLite row id.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.newoffline.db.FileList;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "offline_file_list".
*/
public class FileListDao extends AbstractDao<FileList, String> {

    public static final String TABLENAME = "offline_file_list";

    /**
     * Properties of entity FileList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 fix each column's position. A cursor column is offset plus ordinal, and
         * a statement parameter is ordinal plus one, so file is cursor column offset+0 and
         * parameter 1. Only File is flagged as the primary key.
         */
        public final static Property File = new Property(0, String.class, "file", true, "file");
        public final static Property Cer = new Property(1, String.class, "cer", false, "cer");
        public final static Property Sign = new Property(2, String.class, "sign", false, "sign");
    }


    public FileListDao(DaoConfig config) {
        super(config);
    }
    
    public FileListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, which does
        // nothing on an existing table. With false, SQLite reports an error if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"offline_file_list\" (" +
                "\"file\" TEXT PRIMARY KEY NOT NULL ," + // 0: file
                "\"cer\" TEXT," + // 1: cer
                "\"sign\" TEXT);"); // 2: sign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_file_list\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FileList entity) {
        // Clearing first matters because a null field is simply left unbound; without it, a value
        // bound for the previous entity would stay on that parameter. An unbound parameter is
        // written as NULL, so a FileList with a null file fails the NOT NULL key on insert.
        stmt.clearBindings();
 
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(1, file);
        }
 
        String cer = entity.getCer();
        if (cer != null) {
            stmt.bindString(2, cer);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FileList entity) {
        // Same bindings as the overload above, but for an Android SQLiteStatement. Both overloads
        // must use the same parameter order when columns change.
        stmt.clearBindings();
 
        String file = entity.getFile();
        if (file != null) {
            stmt.bindString(1, file);
        }
 
        String cer = entity.getCer();
        if (cer != null) {
            stmt.bindString(2, cer);
        }
 
        String sign = entity.getSign();
        if (sign != null) {
            stmt.bindString(3, sign);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset+0. A NULL in that column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileList readEntity(Cursor cursor, int offset) {
        FileList entity = new FileList(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // file
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // cer
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // sign
        );
        return entity;
    }
     
    /**
     * Refills an existing object in place from one row, using the same column order as the
     * constructor call above and overwriting all three fields, including the key.
     */
    @Override
    public void readEntity(Cursor cursor, FileList entity, int offset) {
        entity.setFile(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCer(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSign(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /**
     * rowId is ignored because the key is the file text already on the entity, so an insert never
     * changes the entity's key.
     */
    @Override
    protected final String updateKeyAfterInsert(FileList entity, long rowId) {
        return entity.getFile();
    }
    
    @Override
    public String getKey(FileList entity) {
        if(entity != null) {
            return entity.getFile();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls getFile without a null check, so entity must not be null.
     */
    @Override
    public boolean hasKey(FileList entity) {
        return entity.getFile() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
