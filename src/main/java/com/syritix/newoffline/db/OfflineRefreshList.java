/*
 * Holder for two strings, urls and open, with a full and an empty constructor; both stay raw text
 * and no parsing happens here.
 */
package com.syritix.newoffline.db;

public class OfflineRefreshList {

    private String urls;
    private String open;

    public OfflineRefreshList(String urls, String open) {
        this.urls = urls;
        this.open = open;
    }

    public OfflineRefreshList() {
    }

    public String getUrls() {
        return this.urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getOpen() {
        return this.open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
