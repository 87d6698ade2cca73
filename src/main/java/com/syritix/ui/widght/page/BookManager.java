/*
 * Maps a book and chapter to the file that caches that chapter's text, and checks whether that
 * file exists.
 */
package com.syritix.ui.widght.page;

import com.syritix.base.Constant;

import java.io.File;

/**
 * 章节缓存文件: PATH_DATA/book/<bid>/<chapterId>.sht
 */
public class BookManager {

    public static File getChapterFile(String bookId, String chapterId) {
        // Example: book "12" and chapter "345" give PATH_DATA + "book/12/345.sht".
        return new File(Constant.PATH_DATA + "book/" + bookId + File.separator + chapterId + ".sht");
    }

    public static boolean isChapterCached(String bookId, String chapterId) {
        return getChapterFile(bookId, chapterId).exists();
    }
}
