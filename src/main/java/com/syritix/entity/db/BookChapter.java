/*
 * Mutable record for one chapter of a book: its id and name, owning book, category, VIP and order
 * flags, and links to the neighbouring chapters, filled by a ten-argument constructor or by
 * setters with no checks.
 */
package com.syritix.entity.db;

public class BookChapter {

    /**
     * Primitive long id, while bookid is int and the neighbour ids are Strings, so converting
     * between them is left to callers.
     */
    private long id;
    private String chaptername;
    private int bookid;
    /**
     * An int flag, not a boolean; nothing here limits it to 0 or 1.
     */
    private int isvipchapter;
    private int category_id;
    /**
     * Neighbour chapter ids are kept as Strings, so a caller comparing them with id must parse
     * them; they are null until set.
     */
    private String previouschapterid;
    private String nextchapterid;
    private String chaptercategoryname;
    private int isorder;
    /**
     * Starts with a capital letter unlike the other fields; its accessors are getIsVipBook and
     * setIsVipBook.
     */
    private int IsVipBook;

    /**
     * Ten positional arguments assigned in declaration order; the int parameters isvipchapter,
     * category_id, isorder and IsVipBook can be swapped without a compile error.
     */
    public BookChapter(long id, String chaptername, int bookid, int isvipchapter, int category_id, String previouschapterid, String nextchapterid, String chaptercategoryname, int isorder, int IsVipBook) {
        this.id = id;
        this.chaptername = chaptername;
        this.bookid = bookid;
        this.isvipchapter = isvipchapter;
        this.category_id = category_id;
        this.previouschapterid = previouschapterid;
        this.nextchapterid = nextchapterid;
        this.chaptercategoryname = chaptercategoryname;
        this.isorder = isorder;
        this.IsVipBook = IsVipBook;
    }

    public BookChapter() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getChaptername() {
        return this.chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public int getBookid() {
        return this.bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getIsvipchapter() {
        return this.isvipchapter;
    }

    public void setIsvipchapter(int isvipchapter) {
        this.isvipchapter = isvipchapter;
    }

    public int getCategory_id() {
        return this.category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getPreviouschapterid() {
        return this.previouschapterid;
    }

    public void setPreviouschapterid(String previouschapterid) {
        this.previouschapterid = previouschapterid;
    }

    public String getNextchapterid() {
        return this.nextchapterid;
    }

    public void setNextchapterid(String nextchapterid) {
        this.nextchapterid = nextchapterid;
    }

    public String getChaptercategoryname() {
        return this.chaptercategoryname;
    }

    public void setChaptercategoryname(String chaptercategoryname) {
        this.chaptercategoryname = chaptercategoryname;
    }

    public int getIsorder() {
        return this.isorder;
    }

    public void setIsorder(int isorder) {
        this.isorder = isorder;
    }

    public int getIsVipBook() {
        return this.IsVipBook;
    }

    public void setIsVipBook(int IsVipBook) {
        this.IsVipBook = IsVipBook;
    }
}
