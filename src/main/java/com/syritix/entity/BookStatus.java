/*
 * Holds a book's status data as plain mutable fields: a status code and message, counters, the
 * latest updated and last read chapter, and pricing and flag values. Nothing is computed or
 * checked; each getter returns the field as last set, and unset fields keep Java defaults of 0,
 * false or null. Number-like data is split between int and String fields, so callers must parse
 * the String ones themselves and handle text that is not a number. The type holds no links to
 * other objects and needs no order of calls.
 */
package com.syritix.entity;

/**
 * 作品封面实体类
 */
public class BookStatus {
    /**
     * The class puts no meaning on the values of status or message; it only stores what callers
     * set.
     */
    private int status;
    private String message;
    private int bid;
    /**
     * The latest update's time and chapter id are Strings, unlike the int lastreadchpid below, so
     * comparing the updated chapter with the read chapter needs a parse first.
     */
    private String lastupdatetime;
    private String lastupdatechpid;
    private String lastupdatechptitle;
    private String lzinfo;
    private int viplevel;
    /**
     * Counts kept as Strings here and in total_comment and charnum are not parsed, so a
     * non-numeric value is stored unchanged.
     */
    private String ticketnum;
    private String total_comment;
    private String level;
    private String booklevel;
    private String charnum;
    private String lastreadchptitle;
    private String publishstatus;
    /**
     * The last read chapter is held both as an id and as an order, in separate ints with no check
     * that they agree.
     */
    private int lastreadchpid;
    private int total_flower;
    private int total_fensi;
    /**
     * Its getter is isXianmian_set, which keeps the underscore of the field name.
     */
    private boolean xianmian_set;
    private String juheclassname;
    private String juheid;
    private int total_hit;
    private int lastreadchporder;
    private int iswholesale;
    private int redticket;
    /**
     * Each discount int has a matching boolean flag below, and setting one never changes the
     * other, so callers must keep each flag and its value in step.
     */
    private int discount;
    private int bookDiscount;
    private boolean isxiajia;
    private boolean isFree;
    private boolean isDiscount;
    private boolean isBookDiscount;
    /**
     * Flags held as ints rather than booleans; the class attaches no meaning to any value, and
     * each starts at 0.
     */
    private int isvip;
    private int isfav;
    private int end;

    public String getJuheid() {
        return juheid;
    }

    public void setJuheid(String juheid) {
        this.juheid = juheid;
    }

    public String getJuheclassname() {
        return juheclassname;
    }

    public void setJuheclassname(String juheclassname) {
        this.juheclassname = juheclassname;
    }

    public int getTotal_flower() {
        return total_flower;
    }

    public void setTotal_flower(int total_flower) {
        this.total_flower = total_flower;
    }

    public int getIsfav() {
        return isfav;
    }

    public void setIsfav(int isfav) {
        this.isfav = isfav;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getLastreadchpid() {
        return lastreadchpid;
    }

    public void setLastreadchpid(int lastreadchpid) {
        this.lastreadchpid = lastreadchpid;
    }


    public int getLastreadchporder() {
        return lastreadchporder;
    }

    public void setLastreadchporder(int lastreadchporder) {
        this.lastreadchporder = lastreadchporder;
    }

    public int getIsvip() {
        return isvip;
    }

    public void setIsvip(int isvip) {
        this.isvip = isvip;
    }

    public boolean isXianmian_set() {
        return xianmian_set;
    }

    public void setXianmian_set(boolean xianmian_set) {
        this.xianmian_set = xianmian_set;
    }

    /**
     * Getters for the boolean fields that already start with is add a second Is, such as
     * isIsDiscount; renaming them changes the property name that reflection-based bean tools see.
     */
    public boolean isIsDiscount() {
        return isDiscount;
    }

    public void setIsDiscount(boolean isDiscount) {
        this.isDiscount = isDiscount;
    }

    public boolean isIsBookDiscount() {
        return isBookDiscount;
    }

    public void setIsBookDiscount(boolean isBookDiscount) {
        this.isBookDiscount = isBookDiscount;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public int getBookDiscount() {
        return bookDiscount;
    }

    public void setBookDiscount(int bookDiscount) {
        this.bookDiscount = bookDiscount;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getLastupdatetime() {
        return lastupdatetime;
    }

    public void setLastupdatetime(String lastupdatetime) {
        this.lastupdatetime = lastupdatetime;
    }

    public String getLastupdatechpid() {
        return lastupdatechpid;
    }

    public void setLastupdatechpid(String lastupdatechpid) {
        this.lastupdatechpid = lastupdatechpid;
    }

    public String getLastupdatechptitle() {
        return lastupdatechptitle;
    }

    public void setLastupdatechptitle(String lastupdatechptitle) {
        this.lastupdatechptitle = lastupdatechptitle;
    }

    public String getLzinfo() {
        return lzinfo;
    }

    public void setLzinfo(String lzinfo) {
        this.lzinfo = lzinfo;
    }

    public String getLastreadchptitle() {
        return lastreadchptitle;
    }

    public void setLastreadchptitle(String lastreadchptitle) {
        this.lastreadchptitle = lastreadchptitle;
    }

    public boolean isIsxiajia() {
        return isxiajia;
    }

    public void setIsxiajia(boolean isxiajia) {
        this.isxiajia = isxiajia;
    }

    public String getPublishstatus() {
        return publishstatus;
    }

    public void setPublishstatus(String publishstatus) {
        this.publishstatus = publishstatus;
    }

    public int getViplevel() {
        return viplevel;
    }

    public void setViplevel(int viplevel) {
        this.viplevel = viplevel;
    }

    public String getTicketnum() {
        return ticketnum;
    }

    public void setTicketnum(String ticketnum) {
        this.ticketnum = ticketnum;
    }

    public int getTotal_fensi() {
        return total_fensi;
    }

    public void setTotal_fensi(int total_fensi) {
        this.total_fensi = total_fensi;
    }

    public int getTotal_hit() {
        return total_hit;
    }

    public void setTotal_hit(int total_hit) {
        this.total_hit = total_hit;
    }

    public String getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(String total_comment) {
        this.total_comment = total_comment;
    }

    public String getCharnum() {
        return charnum;
    }

    public void setCharnum(String charnum) {
        this.charnum = charnum;
    }

    public int getIswholesale() {
        return iswholesale;
    }

    public void setIswholesale(int iswholesale) {
        this.iswholesale = iswholesale;
    }

    public int getRedticket() {
        return redticket;
    }

    public void setRedticket(int redticket) {
        this.redticket = redticket;
    }

    public String getBooklevel() {
        return booklevel;
    }

    public void setBooklevel(String booklevel) {
        this.booklevel = booklevel;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
