/*
 * Tracks one book's download: id, name, total and current counts, a status code, a file size, a
 * cover string and two int flags. Constants name the four status values. The status code lives in
 * the finish field, which both getStatus and getFinish return. isFinished instead compares the
 * counts, so the two answers can disagree.
 */
package com.syritix.entity;

public class DownloadEntity {

    /**
     * These codes are meant for setFinish, but nothing here rejects other ints.
     */
    public static final int DOWNLOADING = 0;
    public static final int FINSHED = 1;
    public static final int PAUSE = 2;
    public static final int ERROR = 3;

    private int bookid;
    private int totalnum;
    private int nownum;
    private String bookname;
    private int finish;
    private String nextChapterId;
    private int onlyfree;
    //是否全本 是 1 否 0
    private int isQuanben;

    public int getIsQuanben() {
        return isQuanben;
    }

    public void setIsQuanben(int isQuanben) {
        this.isQuanben = isQuanben;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    private long fileSize;

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    private String coverImg;

    public int getBookid() {
        return bookid;
    }

    public void setBookid(int bookid) {
        this.bookid = bookid;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public int getNownum() {
        return nownum;
    }

    public void setNownum(int nownum) {
        this.nownum = nownum;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    /**
     * Returns finish, the same as getFinish; no separate status field exists.
     */
    public int getStatus() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    /**
     * Leaves out isQuanben, fileSize and coverImg, so this output does not show them.
     */
    @Override
    public String toString() {
        return "DownloadEntity{" +
                "bookid=" + bookid +
                ", totalnum=" + totalnum +
                ", nownum=" + nownum +
                ", bookname='" + bookname + '\'' +
                ", finish=" + finish +
                ", nextChapterId='" + nextChapterId + '\'' +
                ", onlyfree=" + onlyfree +
                '}';
    }

    public int getFinish() {
        return finish;
    }

    /**
     * Judges completion from the counts alone and never reads finish. For example, nownum 10 with
     * totalnum 10 gives true, and a fresh object with both counts 0 also gives true.
     */
    public boolean isFinished() {
        if (nownum >= totalnum) {
            return true;
        }
        return false;
    }

    public String getNextChapterId() {
        return nextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.nextChapterId = nextChapterId;
    }

    public int getOnlyfree() {
        return onlyfree;
    }

    public void setOnlyfree(int onlyfree) {
        this.onlyfree = onlyfree;
    }
}
