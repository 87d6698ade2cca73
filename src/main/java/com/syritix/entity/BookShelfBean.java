/*
 * Wraps one shelf entry: a BookShelf record, an optional recommendation item, a String recommend
 * marker, book info text and two sync flags. All state is plain mutable fields, read and written
 * through accessors with no checks, so a fresh bean is marked for upload but not for update, and
 * has parent id 0.
 */
package com.syritix.entity;

import com.syritix.entity.db.BookShelf;

/**
 * 书架上的书的实体类
 */

public class BookShelfBean {

    /**
     * Null until setRecommendEntity is called; isrecommend is set separately and is not kept in
     * step with it.
     */
    private BookShelfRecommendEntity.DataBean mRecommendEntity;
    private String isrecommend;
    private BookShelf bookShelf;
    private int parentId = 0;
    /**
     * The two flags start opposite: a new entry needs upload but not update, and only the setters
     * change either one.
     */
    private boolean needupload = true;
    private boolean needupdate = false;
    private String bookInfo;


    public BookShelfRecommendEntity.DataBean getRecommendEntity() {
        return mRecommendEntity;
    }

    public void setRecommendEntity(BookShelfRecommendEntity.DataBean recommendEntity) {
        mRecommendEntity = recommendEntity;
    }

    public String getIsrecommend() {
        return isrecommend;
    }

    public void setIsrecommend(String isrecommend) {
        this.isrecommend = isrecommend;
    }

    public BookShelf getBookShelf() {
        return bookShelf;
    }

    public void setBookShelf(BookShelf bookShelf) {
        this.bookShelf = bookShelf;
    }

    public String getBookInfo() {
        return bookInfo;
    }

    public void setBookInfo(String bookInfo) {
        this.bookInfo = bookInfo;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public boolean isNeedupload() {
        return needupload;
    }

    public void setNeedupload(boolean needupload) {
        this.needupload = needupload;
    }

    public boolean isNeedupdate() {
        return needupdate;
    }

    public void setNeedupdate(boolean needupdate) {
        this.needupdate = needupdate;
    }

    @Override
    public String toString() {
        // Builds text from parentId, the two flags and bookInfo only; the BookShelf record, the
        // recommendation item and isrecommend are not included.
        return "BookShelfBean{" +
                "adView=" +
                ", parentId=" + parentId +
                ", needupload=" + needupload +
                ", needupdate=" + needupdate +
                ", bookInfo='" + bookInfo + '\'' +
                '}';
    }
}
