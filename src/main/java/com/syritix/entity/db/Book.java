/*
 * Mutable record for one book: an all-argument constructor fills twelve fields in declaration
 * order, and each field has a plain getter and setter with no checks or derived values.
 */
package com.syritix.entity.db;

import java.util.Date;

public class Book {

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long id;
    private String name;
    private String author;
    private String information;
    private long categoryid;
    /**
     * Kept as a String, not a boolean; the class puts no limit on its values.
     */
    private String isfinished;
    private String imageurl;
    private String categoryname;
    private long sitebookid;
    private long chaptercount;
    /**
     * The setter keeps the caller's Date object itself, so changing that Date later also changes
     * this book's value.
     */
    private Date updatedate;
    /**
     * Also a String, like isfinished, so callers compare contents rather than testing a boolean.
     */
    private String isVip;

    /**
     * Arguments map one-to-one onto fields in declaration order; with twelve positional values,
     * swapping two of the same type, for example categoryid and sitebookid (both long), compiles
     * without error.
     */
    public Book(long id, String name, String author, String information, long categoryid, String isfinished, String imageurl, String categoryname, long sitebookid, long chaptercount, Date updatedate, String isVip) {
        this.id = id;
        this.name = name;
        this.author = author;
        this.information = information;
        this.categoryid = categoryid;
        this.isfinished = isfinished;
        this.imageurl = imageurl;
        this.categoryname = categoryname;
        this.sitebookid = sitebookid;
        this.chaptercount = chaptercount;
        this.updatedate = updatedate;
        this.isVip = isVip;
    }

    /**
     * Leaves strings and updatedate null and numbers 0, for filling through setters.
     */
    public Book() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getInformation() {
        return this.information;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public long getCategoryid() {
        return this.categoryid;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    public String getIsfinished() {
        return this.isfinished;
    }

    public void setIsfinished(String isfinished) {
        this.isfinished = isfinished;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getCategoryname() {
        return this.categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public long getSitebookid() {
        return this.sitebookid;
    }

    public void setSitebookid(long sitebookid) {
        this.sitebookid = sitebookid;
    }

    public long getChaptercount() {
        return this.chaptercount;
    }

    public void setChaptercount(long chaptercount) {
        this.chaptercount = chaptercount;
    }

    /**
     * Returns the stored Date itself, so a caller that mutates it alters this Book.
     */
    public Date getUpdatedate() {
        return this.updatedate;
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    public String getIsVip() {
        return this.isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
