/*
 * Read-only holder of an action and its data string; with no setters, the fields are filled by
 * whatever builds the object.
 */
package com.syritix.entity;

/**
 * syritix:// 链接携带的数据
 */
public class ApplinkData {
    private String action;
    private String data;

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }
}
