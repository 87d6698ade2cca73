/*
 * Holds one search hit as a flat set of String fields and one int, with a getter and setter for
 * each and a toString that prints them. Nothing is validated or converted: setters store the
 * argument as given, getters return it, and unset fields read null, or 0 for finish. The tag list
 * is stored by reference, so changes made through a list passed to setTag or obtained from getTag
 * show up in this object. toString is assembled by hand, so a field added to the class appears in
 * its output only if it is added there too.
 */
package com.syritix.entity;

import java.util.List;

public class SearchResult {
    private String catename;

    private String  bid;

    private String  juanid;

    private String  chapterid;

    private String authorname;

    private String  sex_flag;

    /**
     * The only primitive field, so it reads 0 until set while every other field reads null.
     */
    private int finish;

    /**
     * Held as a String like most fields here, so any arithmetic on it needs parsing by the caller,
     * which must allow for null.
     */
    private String  charnum;

    private String  updatetime;

    private String total_hit;

    /**
     * A String here, whereas RecommendBook.DataBean types its field of the same name as Object, so
     * values cannot move between the two without a conversion.
     */
    private String  redticket;

    private String  total_flower;

    private String  authorid;

    private String classname;

    private String  classid;

    private String intro;

    private String star;

    private String  lzinfo;

    private String  salenum;

    private String  month_hit;

    private String  shouquanname;

    private String bookface;

    private String  last_update_title;

    private String  total_fav;

    private String  bigbookface;

    private String  midbookface;

    private String  smabookface;

    /**
     * Null until setTag runs, and the list is kept by reference, not copied.
     */
    private List<String> tag;
    //是否VIP
    private String IsVipBook;

    /**
     * The accessors use bean naming (getIsVipBook) while the field itself is written IsVipBook.
     * The setter assigns it without this because the parameter name isVipBook differs.
     */
    public String getIsVipBook() {
        return IsVipBook;
    }

    public void setIsVipBook(String isVipBook) {
        IsVipBook = isVipBook;
    }

    public String getCatename() {
        return catename;
    }

    /**
     * Setters accept any value, including null or empty text, without checks.
     */
    public void setCatename(String catename) {
        this.catename = catename;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getJuanid() {
        return juanid;
    }

    public void setJuanid(String juanid) {
        this.juanid = juanid;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }

    public String getAuthorname() {
        return authorname;
    }

    public void setAuthorname(String authorname) {
        this.authorname = authorname;
    }

    public String getSex_flag() {
        return sex_flag;
    }

    public void setSex_flag(String sex_flag) {
        this.sex_flag = sex_flag;
    }

    /**
     * Returns the raw int with no interpretation of its values.
     */
    public int getFinish() {
        return finish;
    }

    public void setFinish(int finish) {
        this.finish = finish;
    }

    public String getCharnum() {
        return charnum;
    }

    public void setCharnum(String charnum) {
        this.charnum = charnum;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getTotal_hit() {
        return total_hit;
    }

    public void setTotal_hit(String total_hit) {
        this.total_hit = total_hit;
    }

    /**
     * Returns the stored String as set, or null if it was never set.
     */
    public String getRedticket() {
        return redticket;
    }

    public void setRedticket(String redticket) {
        this.redticket = redticket;
    }

    public String getTotal_flower() {
        return total_flower;
    }

    public void setTotal_flower(String total_flower) {
        this.total_flower = total_flower;
    }

    public String getAuthorid() {
        return authorid;
    }

    public void setAuthorid(String authorid) {
        this.authorid = authorid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getLzinfo() {
        return lzinfo;
    }

    public void setLzinfo(String lzinfo) {
        this.lzinfo = lzinfo;
    }

    public String getSalenum() {
        return salenum;
    }

    public void setSalenum(String salenum) {
        this.salenum = salenum;
    }

    public String getMonth_hit() {
        return month_hit;
    }

    public void setMonth_hit(String month_hit) {
        this.month_hit = month_hit;
    }

    public String getShouquanname() {
        return shouquanname;
    }

    public void setShouquanname(String shouquanname) {
        this.shouquanname = shouquanname;
    }

    public String getBookface() {
        return bookface;
    }

    public void setBookface(String bookface) {
        this.bookface = bookface;
    }

    public String getLast_update_title() {
        return last_update_title;
    }

    public void setLast_update_title(String last_update_title) {
        this.last_update_title = last_update_title;
    }

    public String getTotal_fav() {
        return total_fav;
    }

    public void setTotal_fav(String total_fav) {
        this.total_fav = total_fav;
    }

    public String getBigbookface() {
        return bigbookface;
    }

    public void setBigbookface(String bigbookface) {
        this.bigbookface = bigbookface;
    }

    public String getMidbookface() {
        return midbookface;
    }

    public void setMidbookface(String midbookface) {
        this.midbookface = midbookface;
    }

    public String getSmabookface() {
        return smabookface;
    }

    public void setSmabookface(String smabookface) {
        this.smabookface = smabookface;
    }

    /**
     * Returns the live list, so callers that modify it change this object.
     */
    public List<String> getTag() {
        return tag;
    }

    /**
     * Accepts null, which getTag then returns and toString prints as null.
     */
    public void setTag(List<String> tag) {
        this.tag = tag;
    }

    /**
     * Concatenation turns null fields into the text null rather than failing, so the method works
     * on a partly filled object.
     */
    @Override
    public String toString() {
        // Each String field prints inside single quotes, while finish and tag print bare. tag goes
        // through the list's own toString, and a null tag prints as null.
        return "SearchResult{" +
                "catename='" + catename + '\'' +
                ", bid='" + bid + '\'' +
                ", juanid='" + juanid + '\'' +
                ", chapterid='" + chapterid + '\'' +
                ", authorname='" + authorname + '\'' +
                ", sex_flag='" + sex_flag + '\'' +
                ", finish=" + finish +
                ", charnum='" + charnum + '\'' +
                ", updatetime='" + updatetime + '\'' +
                ", total_hit='" + total_hit + '\'' +
                ", redticket='" + redticket + '\'' +
                ", total_flower='" + total_flower + '\'' +
                ", authorid='" + authorid + '\'' +
                ", classname='" + classname + '\'' +
                ", classid='" + classid + '\'' +
                ", intro='" + intro + '\'' +
                ", star='" + star + '\'' +
                ", lzinfo='" + lzinfo + '\'' +
                ", salenum='" + salenum + '\'' +
                ", month_hit='" + month_hit + '\'' +
                ", shouquanname='" + shouquanname + '\'' +
                ", bookface='" + bookface + '\'' +
                ", last_update_title='" + last_update_title + '\'' +
                ", total_fav='" + total_fav + '\'' +
                ", bigbookface='" + bigbookface + '\'' +
                ", midbookface='" + midbookface + '\'' +
                ", smabookface='" + smabookface + '\'' +
                ", tag=" + tag +
                '}';
    }
}
