/*
 * Mutable record of five fields with no id: strings sex, chapter_iid and date_cur, and two ints
 * num and chaping_num, with plain accessors.
 */
package com.syritix.entity.db;

public class JiesuoDb {

    private String sex;
    private int num;
    private String chapter_iid;
    /**
     * Held as text, so this class neither parses nor validates it as a date.
     */
    private String date_cur;
    private int chaping_num;

    /**
     * Positional arguments in declaration order; num and chaping_num are both int and chapter_iid
     * and date_cur both String, so swaps compile.
     */
    public JiesuoDb(String sex, int num, String chapter_iid, String date_cur, int chaping_num) {
        this.sex = sex;
        this.num = num;
        this.chapter_iid = chapter_iid;
        this.date_cur = date_cur;
        this.chaping_num = chaping_num;
    }

    public JiesuoDb() {
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getNum() {
        return this.num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getChapter_iid() {
        return this.chapter_iid;
    }

    public void setChapter_iid(String chapter_iid) {
        this.chapter_iid = chapter_iid;
    }

    public String getDate_cur() {
        return this.date_cur;
    }

    public void setDate_cur(String date_cur) {
        this.date_cur = date_cur;
    }

    public int getChaping_num() {
        return this.chaping_num;
    }

    public void setChaping_num(int chaping_num) {
        this.chaping_num = chaping_num;
    }
}
