/*
 * Opens the greenDAO session through DaoDbHelper in a plain Robolectric sandbox, with no stub
 * server. It counts the tables in sqlite_master, leaving out the bookkeeping tables of Android and
 * SQLite, and expects 21 tables and 21 DAOs, one table for each DAO. It then inserts two shelf
 * rows and reads each back by book id; an unknown id gives an empty list rather than an error.
 */
package com.syritix.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.syritix.entity.db.BookShelf;
import com.syritix.entity.gen.BookShelfDao;
import com.syritix.entity.gen.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @Test
    public void openHelperCreatesEveryTableAndShelfRowsReadBackByBookId() {
        DaoSession session = DaoDbHelper.getInstance().getSession();
        Database db = session.getDatabase();
        Set<String> tables = new HashSet<>();
        // try-with-resources closes the cursor even when an assertion fails inside the loop.
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN ('android_metadata','sqlite_sequence')", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        assertEquals(21, tables.size());
        assertEquals(21, session.getAllDaos().size());

        BookShelfDao dao = session.getBookShelfDao();
        BookShelf first = new BookShelf();
        first.setBookid(101);
        first.setBookname("Book 101");
        BookShelf second = new BookShelf();
        second.setBookid(202);
        second.setBookname("Book 202");
        dao.insert(first);
        dao.insert(second);

        // unique expects at most one row per book id; the two inserts use distinct ids.
        assertEquals("Book 202", dao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(202)).unique().getBookname());
        assertEquals("Book 101", dao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(101)).unique().getBookname());
        assertTrue(dao.queryBuilder().where(BookShelfDao.Properties.Bookid.eq(303)).list().isEmpty());
    }
}
