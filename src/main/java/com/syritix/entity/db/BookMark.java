/*
 * Mutable record for one bookmark: a position inside a chapter of a book, a progress float,
 * display text and the time it was added.
 */
package com.syritix.entity.db;

import java.util.Date;

public class BookMark {

    /**
     * Boxed Long, so a bookmark not yet given an id can hold null.
     */
    private Long id;
    private int bookid;
    private int chapterid;
    /**
     * pos and progress are stored independently; nothing here keeps them consistent or bounds
     * progress to a range.
     */
    private int pos;
    private float progress;
    private String chaptername;
    private String info;
    private String markname;
    private Date addtime;

    /**
     * Nine positional arguments in declaration order; bookid, chapterid and pos are all int, so
     * swapping them compiles.
     */
    public BookMark(Long id, int bookid, int chapterid, int pos, float progress, String chaptername, String info, String markname, Date addtime) {
        this.id = id;
        this.bookid = bookid;
        this.chapterid = chapterid;
        this.pos = pos;
        this.progress = progress;
        this.chaptername = chaptername;
        this.info = info;
        this.markname = markname;
        this.addtime = addtime;
    }

    public BookMark() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getBookid() {
        return this.bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getChapterid() {
        return this.chapterid;
    }

    public void setChapterid(int chapterid) {
        this.chapterid = chapterid;
    }

    public int getPos() {
        return this.pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getChaptername() {
        return this.chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public String getInfo() {
        return this.info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getMarkname() {
        return this.markname;
    }

    public void setMarkname(String markname) {
        this.markname = markname;
    }

    public Date getAddtime() {
        return this.addtime;
    }

    /**
     * Stores the caller's Date object itself; later changes to it alter this bookmark.
     */
    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }
}
