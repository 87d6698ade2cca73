/*
 * Stores each task's URL, paths and byte counts in a SQLite table keyed by user and task, so
 * downloads can resume after a restart. DownLoadManager reads the rows in its constructor; saving
 * and deleting are called from outside this file. Each public method is synchronized on the
 * instance, so concurrent callers on download threads are serialized.
 */
package com.syritix.download.dbcontrol;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syritix.download.dbcontrol.bean.SQLDownLoadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载任务信息的数据库存取（断点续传用）
 */
public class DataKeeper {

    private static final String TABLE = "downloadinfo";
    private final SQLiteOpenHelper mHelper;

    public DataKeeper(Context context) {
        // The application context keeps the helper from holding an Activity.
        mHelper = new DbHelper(context.getApplicationContext());
    }

    /**
     * Insert-or-replace on the (userID, taskID) primary key: saving an existing task overwrites
     * its row, which is how progress updates are recorded.
     */
    public synchronized void saveDownLoadInfo(SQLDownLoadInfo info) {
        ContentValues values = new ContentValues();
        // userID is NOT NULL in the schema, so null is stored as an empty string; delete and query
        // map null the same way so they find the same rows.
        values.put("userID", info.getUserID() == null ? "" : info.getUserID());
        values.put("taskID", info.getTaskID());
        values.put("url", info.getUrl());
        values.put("filePath", info.getFilePath());
        values.put("fileName", info.getFileName());
        values.put("fileSize", info.getFileSize());
        values.put("downLoadSize", info.getDownloadSize());
        mHelper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Deleting a task that has no row affects nothing and raises no error.
     */
    public synchronized void deleteDownLoadInfo(String userID, String taskID) {
        mHelper.getWritableDatabase().delete(TABLE, "userID = ? AND taskID = ?",
                new String[]{userID == null ? "" : userID, taskID});
    }

    /**
     * Returns every saved task of the user as new SQLDownLoadInfo objects, or an empty list when
     * there are none.
     */
    public synchronized List<SQLDownLoadInfo> getUserDownLoadInfo(String userID) {
        List<SQLDownLoadInfo> list = new ArrayList<>();
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, null, "userID = ?",
                new String[]{userID == null ? "" : userID}, null, null, null)) {
            while (cursor.moveToNext()) {
                SQLDownLoadInfo info = new SQLDownLoadInfo();
                // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent
                // instead of returning -1.
                info.setUserID(cursor.getString(cursor.getColumnIndexOrThrow("userID")));
                info.setTaskID(cursor.getString(cursor.getColumnIndexOrThrow("taskID")));
                info.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
                info.setFilePath(cursor.getString(cursor.getColumnIndexOrThrow("filePath")));
                info.setFileName(cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
                info.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("fileSize")));
                info.setDownloadSize(cursor.getLong(cursor.getColumnIndexOrThrow("downLoadSize")));
                list.add(info);
            }
        }
        return list;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // Database file "downloadinfo.db", schema version 1; raising this number triggers
            // onUpgrade.
            super(context, "downloadinfo.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (userID TEXT NOT NULL, taskID TEXT NOT NULL, url TEXT, "
                    + "filePath TEXT, fileName TEXT, fileSize INTEGER, downLoadSize INTEGER, "
                    + "PRIMARY KEY (userID, taskID))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrade drops the table and recreates it, so every saved download record is lost on
            // a schema change.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
