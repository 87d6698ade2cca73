/*
 * Mutable record for one recently read book: bookid, display strings, last chapter id and name,
 * and a recenttime Date, filled by the eight-argument constructor or by setters.
 */
package com.syritix.entity.db;

import java.util.Date;

public class BookBean {

    /**
     * Boxed Long, so it can be null; unboxing a null from getBookid to long throws
     * NullPointerException.
     */
    private Long bookid;
    private String bookname;
    private String bookimg;
    private String bookdesc;
    private String author;
    /**
     * Primitive int, unlike bookid, so it reads as 0 when never set.
     */
    private int chapterid;
    private String chaptername;
    private Date recenttime;

    /**
     * Each argument lands in the field of the same name; a null bookid or recenttime is accepted
     * as is.
     */
    public BookBean(Long bookid, String bookname, String bookimg, String bookdesc, String author, int chapterid, String chaptername, Date recenttime) {
        this.bookid = bookid;
        this.bookname = bookname;
        this.bookimg = bookimg;
        this.bookdesc = bookdesc;
        this.author = author;
        this.chapterid = chapterid;
        this.chaptername = chaptername;
        this.recenttime = recenttime;
    }

    public BookBean() {
    }

    public Long getBookid() {
        return this.bookid;
    }

    public void setBookid(Long bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return this.bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimg() {
        return this.bookimg;
    }

    public void setBookimg(String bookimg) {
        this.bookimg = bookimg;
    }

    public String getBookdesc() {
        return this.bookdesc;
    }

    public void setBookdesc(String bookdesc) {
        this.bookdesc = bookdesc;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public String getChaptername() {
        return this.chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public Date getRecenttime() {
        return this.recenttime;
    }

    /**
     * Stores the caller's Date reference, so later changes to that Date show through
     * getRecenttime.
     */
    public void setRecenttime(Date recenttime) {
        this.recenttime = recenttime;
    }
}
