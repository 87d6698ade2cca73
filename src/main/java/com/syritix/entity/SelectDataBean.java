/*
 * Mutable holder for an int bookid, a String bookname, a long fileSize, an int downstate and two
 * boolean flags. All fields start at Java defaults (0, null, false) and change only through their
 * setters, and nothing here ties the flags to downstate or fileSize.
 */
package com.syritix.entity;

public class SelectDataBean{
    private int bookid;
    private String bookname;
    /**
     * A long rather than an int, so values above Integer.MAX_VALUE (2,147,483,647) fit.
     */
    private long fileSize;
    private int downstate;
    private boolean is_selected;
    private boolean zipOver;

    public boolean isZipOver() {
        return zipOver;
    }

    public void setZipOver(boolean zipOver) {
        this.zipOver = zipOver;
    }

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public int getDownstate() {
        return downstate;
    }

    public void setDownstate(int downstate) {
        this.downstate = downstate;
    }

    public boolean isIs_selected() {
        return is_selected;
    }

    public void setIs_selected(boolean is_selected) {
        this.is_selected = is_selected;
    }
}
