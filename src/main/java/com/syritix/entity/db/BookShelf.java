/*
 * Mutable record for one bookshelf entry, combining what the book is (names, file, cover, author,
 * source), where reading stopped (chapter, position, progress, date) and the counts and dates kept
 * for updates, syncs and downloads. A twenty-eight-argument constructor fills every field in
 * declaration order, and each field also has a plain getter and setter with no checks or derived
 * values.
 */
package com.syritix.entity.db;

import java.util.Date;

public class BookShelf {

    /**
     * Boxed Long, so an entry not yet given an id can hold null.
     */
    private Long id;
    private String bookname;
    /**
     * bookfile and encoding are plain Strings; this class never opens the file or checks the
     * charset name.
     */
    private String bookfile;
    /**
     * An int, while Book and BookDownload use long ids, so copying an id from them needs a
     * narrowing cast.
     */
    private int bookid;
    private int chapterid;
    /**
     * pos, chapterid, chaptername and progress describe the same reading point but are stored
     * separately; updating one does not update the others.
     */
    private int pos;
    private Date readdate;
    private String chaptername;
    private float progress;
    private String imageurl;
    /**
     * filetype and shelfmod are ints with no range checks.
     */
    private int filetype;
    private String encoding;
    private int shelfmod;
    private Date updatedate;
    /**
     * chaptercount and currentchapter are independent ints; nothing keeps currentchapter within
     * chaptercount.
     */
    private int chaptercount;
    /**
     * syncdate with synccount and downloaddate with downloadcount are set through separate
     * setters, so a count can change without its date.
     */
    private Date syncdate;
    private int synccount;
    private Date downloaddate;
    private int downloadcount;
    /**
     * keyinfor1 has no keyid1 partner here, unlike BookDownload; keyid2 and keyinfor2 form a
     * separate pair.
     */
    private String keyinfor1;
    private int keyid2;
    private String keyinfor2;
    /**
     * An int flag, not a boolean; any value is accepted.
     */
    private int needupdate;
    private int currentchapter;
    private String author;
    private String defcover;
    private String source;
    /**
     * A String, as in Book, not the int used by BookChapter's IsVipBook.
     */
    private String isVip;

    /**
     * Arguments are positional in declaration order; with many int, String and Date parameters
     * side by side, such as synccount, downloaddate and downloadcount, a misordered call compiles
     * without error.
     */
    public BookShelf(Long id, String bookname, String bookfile, int bookid, int chapterid, int pos, Date readdate, String chaptername, float progress, String imageurl, int filetype, String encoding, int shelfmod, Date updatedate, int chaptercount, Date syncdate, int synccount, Date downloaddate, int downloadcount, String keyinfor1, int keyid2, String keyinfor2, int needupdate, int currentchapter, String author, String defcover, String source, String isVip) {
        this.id = id;
        this.bookname = bookname;
        this.bookfile = bookfile;
        this.bookid = bookid;
        this.chapterid = chapterid;
        this.pos = pos;
        this.readdate = readdate;
        this.chaptername = chaptername;
        this.progress = progress;
        this.imageurl = imageurl;
        this.filetype = filetype;
        this.encoding = encoding;
        this.shelfmod = shelfmod;
        this.updatedate = updatedate;
        this.chaptercount = chaptercount;
        this.syncdate = syncdate;
        this.synccount = synccount;
        this.downloaddate = downloaddate;
        this.downloadcount = downloadcount;
        this.keyinfor1 = keyinfor1;
        this.keyid2 = keyid2;
        this.keyinfor2 = keyinfor2;
        this.needupdate = needupdate;
        this.currentchapter = currentchapter;
        this.author = author;
        this.defcover = defcover;
        this.source = source;
        this.isVip = isVip;
    }

    /**
     * Leaves references null, ints 0 and progress 0.0f, for filling through setters.
     */
    public BookShelf() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getBookname() {
        return this.bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookfile() {
        return this.bookfile;
    }

    public void setBookfile(String bookfile) {
        this.bookfile = bookfile;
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

    /**
     * Returns the stored Date itself; mutating it changes this entry's readdate.
     */
    public Date getReaddate() {
        return this.readdate;
    }

    public void setReaddate(Date readdate) {
        this.readdate = readdate;
    }

    public String getChaptername() {
        return this.chaptername;
    }

    public void setChaptername(String chaptername) {
        this.chaptername = chaptername;
    }

    public float getProgress() {
        return this.progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getImageurl() {
        return this.imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public int getFiletype() {
        return this.filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public int getShelfmod() {
        return this.shelfmod;
    }

    public void setShelfmod(int shelfmod) {
        this.shelfmod = shelfmod;
    }

    public Date getUpdatedate() {
        return this.updatedate;
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    public int getChaptercount() {
        return this.chaptercount;
    }

    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
    }

    public Date getSyncdate() {
        return this.syncdate;
    }

    public void setSyncdate(Date syncdate) {
        this.syncdate = syncdate;
    }

    public int getSynccount() {
        return this.synccount;
    }

    public void setSynccount(int synccount) {
        this.synccount = synccount;
    }

    public Date getDownloaddate() {
        return this.downloaddate;
    }

    public void setDownloaddate(Date downloaddate) {
        this.downloaddate = downloaddate;
    }

    public int getDownloadcount() {
        return this.downloadcount;
    }

    public void setDownloadcount(int downloadcount) {
        this.downloadcount = downloadcount;
    }

    public String getKeyinfor1() {
        return this.keyinfor1;
    }

    public void setKeyinfor1(String keyinfor1) {
        this.keyinfor1 = keyinfor1;
    }

    public int getKeyid2() {
        return this.keyid2;
    }

    public void setKeyid2(int keyid2) {
        this.keyid2 = keyid2;
    }

    public String getKeyinfor2() {
        return this.keyinfor2;
    }

    public void setKeyinfor2(String keyinfor2) {
        this.keyinfor2 = keyinfor2;
    }

    public int getNeedupdate() {
        return this.needupdate;
    }

    public void setNeedupdate(int needupdate) {
        this.needupdate = needupdate;
    }

    public int getCurrentchapter() {
        return this.currentchapter;
    }

    public void setCurrentchapter(int currentchapter) {
        this.currentchapter = currentchapter;
    }

    public String getAuthor() {
        return this.author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDefcover() {
        return this.defcover;
    }

    public void setDefcover(String defcover) {
        this.defcover = defcover;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIsVip() {
        return this.isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }
}
