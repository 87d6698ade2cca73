/*
 * Holds one filter choice: a title, an optional classid and a select flag, which is the only field
 * that can change after construction.
 */
package com.syritix.entity;

/**
 * 搜索结果页的筛选条件
 */
public class SelectFilter {
    private boolean select;
    private int classid;
    private String title;

    /**
     * Leaves classid at 0, so a filter built here can't be told apart from one built with classid
     * 0.
     */
    public SelectFilter(boolean select, String title) {
        this.select = select;
        this.title = title;
    }

    public SelectFilter(boolean select, int classid, String title) {
        this.select = select;
        this.classid = classid;
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getClassid() {
        return classid;
    }

    public String getTitle() {
        return title;
    }
}
