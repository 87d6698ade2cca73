/*
 * Mutable record tracking one book's download: counts totalnum and nownum, a finish flag, name,
 * dates, the next chapter id, cover and file size, filled by a fourteen-argument constructor or by
 * setters.
 */
package com.syritix.entity.db;

import java.util.Date;

public class BookDownload {

    /**
     * Primitive long, unlike the int bookid in BookShelf and BookChapter, so copying between them
     * needs a cast.
     */
    private long bookid;
    /**
     * totalnum and nownum are plain ints with nothing tying them together; integer division nownum
     * * 100 / totalnum gives 25 for 50 of 200 but throws ArithmeticException when totalnum is 0.
     */
    private int totalnum;
    private int nownum;
    /**
     * finish, onlyfree and quanben are ints, not booleans; the class accepts any value.
     */
    private int finish;
    private String bookname;
    private Date addtime;
    /**
     * A String, so the next chapter id is kept as text and may be null.
     */
    private String nextChapterId;
    private int onlyfree;
    private Date updatetime;
    private int keyid1;
    private String keyinfor1;
    private String coverimg;
    /**
     * A long, so sizes past the int range fit; this class never computes or updates it.
     */
    private long filesize;
    private int quanben;

    /**
     * Fourteen positional arguments in declaration order; addtime and updatetime are both Date and
     * many parameters are int, so a swap compiles without error.
     */
    public BookDownload(long bookid, int totalnum, int nownum, int finish, String bookname, Date addtime, String nextChapterId, int onlyfree, Date updatetime, int keyid1, String keyinfor1, String coverimg, long filesize, int quanben) {
        this.bookid = bookid;
        this.totalnum = totalnum;
        this.nownum = nownum;
        this.finish = finish;
        this.bookname = bookname;
        this.addtime = addtime;
        this.nextChapterId = nextChapterId;
        this.onlyfree = onlyfree;
        this.updatetime = updatetime;
        this.keyid1 = keyid1;
        this.keyinfor1 = keyinfor1;
        this.coverimg = coverimg;
        this.filesize = filesize;
        this.quanben = quanben;
    }

    /**
     * Leaves all references null and all numbers 0.
     */
    public BookDownload() {
    }

    public long getBookid() {
        return this.bookid;
    }

    public void setBookid(long bookid) {
        this.bookid = bookid;
    }

    public int getTotalnum() {
        return this.totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getNownum() {
        return this.nownum;
    }

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    public int getFinish() {
        return this.finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getBookname() {
        return this.bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public Date getAddtime() {
        return this.addtime;
    }

    public void setAddtime(Date addtime) {
        this.addtime = addtime;
    }

    public String getNextChapterId() {
        return this.nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public int getOnlyfree() {
        return this.onlyfree;
    }

    public void setOnlyfree(int onlyfree) {
        this.onlyfree = onlyfree;
    }

    public Date getUpdatetime() {
        return this.updatetime;
    }

    public void setUpdatetime(Date updatetime) {
        this.updatetime = updatetime;
    }

    public int getKeyid1() {
        return this.keyid1;
    }

    public void setKeyid1(int keyid1) {
        this.keyid1 = keyid1;
    }

    public String getKeyinfor1() {
        return this.keyinfor1;
    }

    public void setKeyinfor1(String keyinfor1) {
        this.keyinfor1 = keyinfor1;
    }

    public String getCoverimg() {
        return this.coverimg;
    }

    public void setCoverimg(String coverimg) {
        this.coverimg = coverimg;
    }

    public long getFilesize() {
        return this.filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getQuanben() {
        return this.quanben;
    }

    public void setQuanben(int quanben) {
        this.quanben = quanben;
    }
}
