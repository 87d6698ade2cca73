/*
 * Mutable holder for a set of String fields and one int, each read and written through a getter
 * and setter with no checks or conversion. Every String except author starts as null, and
 * button_type starts at 0. There is no toString, equals or hashCode, so instances compare by
 * identity and print in Object's default form, which is also how TaskGoEntity's toString shows
 * them.
 */
package com.syritix.entity;

public class TaskPromptEntity {

    private String bid;
    private String b_catename;
    private String b_intro;
    private String b_img;
    private String chapterid;
    private String button_img;
    /**
     * The only int field; it is 0 when unset, and no range is enforced.
     */
    private int button_type;
    private String button_url;
    private String button_p1;
    private String button_p2;
    private String button_p3;
    private String button_client_img;
    private String source;
    private String dftcover;
    /**
     * Initialised to an empty string instead of null, so getAuthor returns a non-null value unless
     * setAuthor was given null.
     */
    private String author = "";

    public String getAuthor() {
        return author;
    }

    /**
     * Accepts null, which replaces the empty default.
     */
    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDftcover() {
        return dftcover;
    }

    public void setDftcover(String dftcover) {
        this.dftcover = dftcover;
    }

    /**
     * Returns whatever was last set, or null by default.
     */
    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBid() {
        return bid;
    }

    /**
     * No format check is made; empty text or null is stored as given.
     */
    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getB_catename() {
        return b_catename;
    }

    public void setB_catename(String b_catename) {
        this.b_catename = b_catename;
    }

    public String getB_intro() {
        return b_intro;
    }

    public void setB_intro(String b_intro) {
        this.b_intro = b_intro;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getButton_img() {
        return button_img;
    }

    public void setButton_img(String button_img) {
        this.button_img = button_img;
    }

    /**
     * Returns the raw int, and any meaning of particular values lies with callers.
     */
    public int getButton_type() {
        return button_type;
    }

    public void setButton_type(int button_type) {
        this.button_type = button_type;
    }

    public String getButton_url() {
        return button_url;
    }

    public void setButton_url(String button_url) {
        this.button_url = button_url;
    }

    public String getButton_p1() {
        return button_p1;
    }

    public void setButton_p1(String button_p1) {
        this.button_p1 = button_p1;
    }

    public String getButton_p2() {
        return button_p2;
    }

    public void setButton_p2(String button_p2) {
        this.button_p2 = button_p2;
    }

    public String getButton_p3() {
        return button_p3;
    }

    public void setButton_p3(String button_p3) {
        this.button_p3 = button_p3;
    }

    public String getButton_client_img() {
        return button_client_img;
    }

    public void setButton_client_img(String button_client_img) {
        this.button_client_img = button_client_img;
    }

    public String getChapterid() {
        return chapterid;
    }

    public void setChapterid(String chapterid) {
        this.chapterid = chapterid;
    }
}
