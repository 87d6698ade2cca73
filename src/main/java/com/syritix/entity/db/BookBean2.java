/*
 * Subclass of BookBean that adds nothing; both constructors hand off to BookBean, so the inherited
 * getters and setters apply unchanged.
 */
package com.syritix.entity.db;

import java.util.Date;

/**
 * 第二张最近阅读表的一行：字段与 BookBean 相同
 */
public class BookBean2 extends BookBean {

    public BookBean2(Long bookid, String bookname, String bookimg, String bookdesc, String author, int chapterid, String chaptername, Date recenttime) {
        super(bookid, bookname, bookimg, bookdesc, author, chapterid, chaptername, recenttime);
    }

    public BookBean2() {
    }
}
