/*
 * Holds one stored catalogue entry for a book: a nullable Long id, an addtime Date, an int bookid
 * and the content as a single string.
 */
package com.syritix.entity.db;

import java.util.Date;

public class BookCatelog {

    private Long id;
    private Date addtime;
    /**
     * An int, while Book.id is a long, so a book id above 2147483647 cannot be stored here.
     */
    private int bookid;
    private String catelogcontent;

    public BookCatelog(Long id, Date addtime, int bookid, String catelogcontent) {
        this.id = id;
        this.addtime = addtime;
        this.bookid = bookid;
        this.catelogcontent = catelogcontent;
    }

    /**
     * Leaves id, addtime and catelogcontent null and bookid 0.
     */
    public BookCatelog() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getAddtime() {
        return this.addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public int getBookid() {
        return this.bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getCatelogcontent() {
        return this.catelogcontent;
    }

    public void setCatelogcontent(String catelogcontent) {
        this.catelogcontent = catelogcontent;
    }
}
