/*
 * Holds one chapter's identifiers and names as plain mutable fields, with ids and the VIP flag
 * kept as Strings and only IsOrder as an int. Each accessor reads or writes its field with no
 * checks, and any field not set stays null, or 0 for IsOrder.
 */
package com.syritix.entity;

/**
 * 章节实体类
 */

public class Chapter {
    private String ChapterName;

    private String Chapter_ID;

    private String Category_ID;

    /**
     * The VIP flag is a String, so tests on it must compare text rather than a number or boolean.
     */
    private String IsVipChapter;

    private String BookID;

    /**
     * Neighbouring chapters are linked by id only; a null or empty value is stored as given, and
     * the class has no separate mark for a first or last chapter.
     */
    private String PreviousChapterId;

    private String NextChapterId;

    private String ChapterCategoryName;

    /**
     * The only numeric field; it reads 0 until setIsOrder is called.
     */
    private int IsOrder;

    public String getChapterName() {
        return ChapterName;
    }

    public void setChapterName(String chapterName) {
        this.ChapterName = chapterName;
    }

    public String getChapter_ID() {
        return Chapter_ID;
    }

    public void setChapter_ID(String chapter_ID) {
        this.Chapter_ID = chapter_ID;
    }

    public String getCategory_ID() {
        return Category_ID;
    }

    public void setCategory_ID(String category_ID) {
        this.Category_ID = category_ID;
    }

    public String getIsVipChapter() {
        return IsVipChapter;
    }

    public void setIsVipChapter(String isVipChapter) {
        this.IsVipChapter = isVipChapter;
    }

    public String getBookID() {
        return BookID;
    }

    public void setBookID(String bookID) {
        this.BookID = bookID;
    }

    public String getPreviousChapterId() {
        return PreviousChapterId;
    }

    public void setPreviousChapterId(String previousChapterId) {
        this.PreviousChapterId = previousChapterId;
    }

    public String getNextChapterId() {
        return NextChapterId;
    }

    public void setNextChapterId(String nextChapterId) {
        this.NextChapterId = nextChapterId;
    }

    public String getChapterCategoryName() {
        return ChapterCategoryName;
    }

    public void setChapterCategoryName(String chapterCategoryName) {
        this.ChapterCategoryName = chapterCategoryName;
    }

    public int getIsOrder() {
        return IsOrder;
    }

    public void setIsOrder(int isOrder) {
        this.IsOrder = isOrder;
    }
}
