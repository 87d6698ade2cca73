/*
 * Holds a chapter with its text in public fields, ids as ints and neighbour ids as Strings, plus a
 * text form and a field-by-field copy.
 */
package com.syritix.entity;

/**
 * 书的章节实体类
 */

public class ChapterEntity implements Cloneable{
    public int ID;
    public String ChapterName;
    /**
     * Starts at 0, the same as the int default, as does IsVipBook.
     */
    public int Chapter_ID = 0;
    public int IsVipChapter;
    public int Category_ID;
    public int BookID;
    public int IsVipBook = 0;
    public String PreviousChapterId;
    public String NextChapterId;
    public String Content;
    public String ChapterCategoryName;
    public int IsOrder;

    /**
     * Content is included in full, so a long chapter gives a long string.
     */
    @Override
    public String toString() {
        return "ChapterEntity{" +
                "ID=" + ID +
                ", ChapterName='" + ChapterName + '\'' +
                ", Chapter_ID=" + Chapter_ID +
                ", IsVipChapter=" + IsVipChapter +
                ", Category_ID=" + Category_ID +
                ", BookID=" + BookID +
                ", PreviousChapterId='" + PreviousChapterId + '\'' +
                ", NextChapterId='" + NextChapterId + '\'' +
                ", Content='" + Content + '\'' +
                ", ChapterCategoryName='" + ChapterCategoryName + '\'' +
                ", IsOrder=" + IsOrder +
                '}';
    }

    /**
     * Shallow copy through Object.clone: ints are copied and String fields share the same objects;
     * callers cast the Object result and get null if the catch path runs.
     */
    @Override
    public Object clone(){
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
