/*
 * Holds two strings, a key and a filename, set together through the two-argument constructor or
 * one at a time after the no-argument constructor.
 */
package com.syritix.entity.db;

public class OfflineRouterBean {

    private String key;
    private String filename;

    public OfflineRouterBean(String key, String filename) {
        this.key = key;
        this.filename = filename;
    }

    public OfflineRouterBean() {
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }
}
