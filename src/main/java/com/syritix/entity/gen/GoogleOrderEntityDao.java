/*
 * Maps GoogleOrderEntity objects to rows of the google_order table, which has six columns. The
 * fifth column, recp, is the text primary key, while id is only a nullable integer column. Writes
 * bind the six fields to statement parameters 1 to 6 in column order and skip nulls. Reads turn
 * the cursor's columns, starting at an offset the caller gives, back into a new entity or refill
 * an existing one. Every key method uses recp, so the SQLite row id from an insert is never used
 * as the key.
 */
package com.syritix.entity.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.syritix.entity.db.GoogleOrderEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "google_order".
*/
public class GoogleOrderEntityDao extends AbstractDao<GoogleOrderEntity, String> {

    public static final String TABLENAME = "google_order";

    /**
     * Properties of entity GoogleOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals follow column order, and only Recp carries true in the primary-key argument.
         * The id property is therefore an ordinary column, not the key.
         */
        public final static Property Id = new Property(0, Integer.class, "id", false, "id");
        public final static Property Payid = new Property(1, String.class, "payid", false, "payid");
        public final static Property PackageName = new Property(2, String.class, "packageName", false, "packageName");
        public final static Property Productid = new Property(3, String.class, "productid", false, "productid");
        public final static Property Recp = new Property(4, String.class, "recp", true, "recp");
        public final static Property Orderid = new Property(5, String.class, "orderid", false, "orderid");
    }


    public GoogleOrderEntityDao(DaoConfig config) {
        super(config);
    }
    
    public GoogleOrderEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only recp is declared PRIMARY KEY NOT NULL. id is a plain INTEGER column that may hold
        // NULL and may repeat across rows.
        db.execSQL("CREATE TABLE " + constraint + "\"google_order\" (" +
                "\"id\" INTEGER," + // 0: id
                "\"payid\" TEXT," + // 1: payid
                "\"packageName\" TEXT," + // 2: packageName
                "\"productid\" TEXT," + // 3: productid
                "\"recp\" TEXT PRIMARY KEY NOT NULL ," + // 4: recp
                "\"orderid\" TEXT);"); // 5: orderid
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"google_order\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GoogleOrderEntity entity) {
        // clearBindings runs first so that a field which is null on this entity does not keep the
        // previous entity's bound value; an unbound parameter is stored as NULL. A null recp
        // therefore fails the NOT NULL key on insert.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            // The Integer is unboxed and widened to long for binding, and it is read back with
            // getInt.
            stmt.bindLong(1, id);
        }
 
        String payid = entity.getPayid();
        if (payid != null) {
            stmt.bindString(2, payid);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
 
        String recp = entity.getRecp();
        if (recp != null) {
            // recp is bound at parameter 5 because it is the fifth column (ordinal 4); parameter
            // positions are ordinal plus one.
            stmt.bindString(5, recp);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(6, orderid);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GoogleOrderEntity entity) {
        // Same bindings as above, but for an Android SQLiteStatement. Keep both overloads in the
        // same order when columns change.
        stmt.clearBindings();
 
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String payid = entity.getPayid();
        if (payid != null) {
            stmt.bindString(2, payid);
        }
 
        String packageName = entity.getPackageName();
        if (packageName != null) {
            stmt.bindString(3, packageName);
        }
 
        String productid = entity.getProductid();
        if (productid != null) {
            stmt.bindString(4, productid);
        }
 
        String recp = entity.getRecp();
        if (recp != null) {
            stmt.bindString(5, recp);
        }
 
        String orderid = entity.getOrderid();
        if (orderid != null) {
            stmt.bindString(6, orderid);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at column offset+4, not offset+0. With offset 0 it is column 4. With offset
        // 6, as in a row whose first six columns belong to another entity, it is column 10.
        return cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }    

    @Override
    public GoogleOrderEntity readEntity(Cursor cursor, int offset) {
        GoogleOrderEntity entity = new GoogleOrderEntity(
            cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // payid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // packageName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // recp
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // orderid
        );
        return entity;
    }
     
    /**
     * Overwrites every field of the given entity from the row, including recp. A NULL id becomes
     * null, not 0.
     */
    @Override
    public void readEntity(Cursor cursor, GoogleOrderEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setPayid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPackageName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRecp(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOrderid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /**
     * rowId is ignored because the key is the recp string already on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(GoogleOrderEntity entity, long rowId) {
        return entity.getRecp();
    }
    
    @Override
    public String getKey(GoogleOrderEntity entity) {
        if(entity != null) {
            return entity.getRecp();
        } else {
            return null;
        }
    }

    /**
     * Reads recp without checking entity for null, so unlike getKey it needs a non-null entity.
     */
    @Override
    public boolean hasKey(GoogleOrderEntity entity) {
        return entity.getRecp() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}
