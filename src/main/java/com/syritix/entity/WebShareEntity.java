/*
 * Holds five strings (type, title, desc, img, url) behind getters only; with no setters or
 * constructor arguments, each stays null until assigned.
 */
package com.syritix.entity;

/**
 * 网页邀请分享的数据（inviteshare 的 Data）
 */
public class WebShareEntity {
    private String type;
    private String title;
    private String desc;
    private String img;
    private String url;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
