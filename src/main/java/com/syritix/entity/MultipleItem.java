/*
 * Wraps one book entry for a multi-layout list, pairing a FlowBooksEntity content entry with an
 * item type that the adapter library reads through MultiItemEntity.getItemType to choose a layout.
 */
package com.syritix.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * @Description: 多布局item
 */
public class MultipleItem implements MultiItemEntity {

    public static final int FIND = 1;

    public static final int AD = 2;


    private FlowBooksEntity.DataBean.ContentBean data;

    /**
     * Fixed at construction; there is no setter.
     */
    private int itemType;

    private String title ;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public MultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public void setData(FlowBooksEntity.DataBean.ContentBean data) {
        this.data = data;
    }

    public FlowBooksEntity.DataBean.ContentBean getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
