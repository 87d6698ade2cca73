/*
 * Holds figures for ordering or downloading a book: money amounts, chapter and download counts,
 * flags and a title, each in a plain field. Several boolean fields have two differently named
 * accessor sets that read and write the same field, so a change through one is seen by the other.
 * No value is computed here. The flags are stored as given and are not derived from the amounts.
 */
package com.syritix.entity;

public class BookOrderEntity {
    /**
     * int rather than boolean, so any value is kept as is and an unset field reads 0.
     */
    private int hasdownload;

    public int getHasdownload() {
        return hasdownload;
    }

    public void setHasdownload(int hasdownload) {
        this.hasdownload = hasdownload;
    }

    /// <summary>
    /// 书籍章节总数
    /// </summary>
    private int chaptercount;
    /**
     * The money amounts are plain ints, and nothing here compares them. With need_total_money 100
     * and user_money 50, isInsufficient still holds whatever was last set and is not recalculated.
     */
    private int need_total_money;
    /// <summary>
    /// 用户账户余额
    /// </summary>
    private int user_money;
    /// <summary>
    /// 用户电子币余额
    /// </summary>
    private int user_egold;
    /// <summary>
    /// 用户余额是否不足
    /// </summary>
    private boolean isInsufficient;
    /**
     * The boolean is_buyall_discount and the int buyall_discount_set are stored separately;
     * setting one does not change the other.
     */
    private boolean is_buyall_discount;
    private int buyall_discount_set;
    private String title;
    private int free_chapter_count;
    private boolean isFree;

    /**
     * is_vip is an int, unlike the boolean isFree, so callers test it numerically and an unset
     * value reads 0.
     */
    private int is_vip;
    /**
     * total_download_num and have_download_num are independent ints. Nothing keeps
     * have_download_num at or below total_download_num.
     */
    private int total_download_num;
    /**
     * 已下载的章节数
     */
    private int have_download_num;

    public int getFree_chapter_count() {
        return free_chapter_count;
    }

    public void setFree_chapter_count(int free_chapter_count) {
        this.free_chapter_count = free_chapter_count;
    }

    public int getChaptercount() {
        return chaptercount;
    }

    public void setChaptercount(int chaptercount) {
        this.chaptercount = chaptercount;
    }

    public int getNeed_total_money() {
        return need_total_money;
    }

    public void setNeed_total_money(int need_total_money) {
        this.need_total_money = need_total_money;
    }

    public int getUser_money() {
        return user_money;
    }

    public void setUser_money(int user_money) {
        this.user_money = user_money;
    }

    public int getUser_egold() {
        return user_egold;
    }

    public void setUser_egold(int user_egold) {
        this.user_egold = user_egold;
    }

    public boolean isIsInsufficient() {
        return isInsufficient;
    }

    public void setIsInsufficient(boolean isInsufficient) {
        this.isInsufficient = isInsufficient;
    }

    public boolean isIs_buyall_discount() {
        return is_buyall_discount;
    }

    public void setIs_buyall_discount(boolean is_buyall_discount) {
        this.is_buyall_discount = is_buyall_discount;
    }

    public int getBuyall_discount_set() {
        return buyall_discount_set;
    }

    public void setBuyall_discount_set(int buyall_discount_set) {
        this.buyall_discount_set = buyall_discount_set;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public void setIsFree(boolean isFree) {
        this.isFree = isFree;
    }

    /**
     * This second getter/setter pair works on the same isInsufficient field as isIsInsufficient
     * and setIsInsufficient, so both pairs always agree.
     */
    public boolean isInsufficient() {
        return isInsufficient;
    }

    public void setInsufficient(boolean insufficient) {
        isInsufficient = insufficient;
    }

    /**
     * A second getter for is_buyall_discount beside isIs_buyall_discount. The only setter for this
     * field is setIs_buyall_discount.
     */
    public boolean is_buyall_discount() {
        return is_buyall_discount;
    }

    public boolean isFree() {
        return isFree;
    }

    public void setFree(boolean free) {
        isFree = free;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getTotal_download_num() {
        return total_download_num;
    }

    public void setTotal_download_num(int total_download_num) {
        this.total_download_num = total_download_num;
    }

    public int getHave_download_num() {
        return have_download_num;
    }

    public void setHave_download_num(int have_download_num) {
        this.have_download_num = have_download_num;
    }

    @Override
    public String toString() {
        // Prints the money, flag and title fields only. hasdownload, free_chapter_count, is_vip,
        // total_download_num and have_download_num do not appear in the output.
        return "BookOrderEntity{" +
                "chaptercount=" + chaptercount +
                ", need_total_money=" + need_total_money +
                ", user_money=" + user_money +
                ", user_egold=" + user_egold +
                ", isInsufficient=" + isInsufficient +
                ", is_buyall_discount=" + is_buyall_discount +
                ", buyall_discount_set=" + buyall_discount_set +
                ", title='" + title + '\'' +
                ", isFree=" + isFree +
                '}';
    }
}
