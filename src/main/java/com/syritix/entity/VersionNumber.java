/*
 * Wraps an int status and a nested DataBean holding server_ver; getData() returns null until data
 * is assigned, so reading server_ver through it needs a null check.
 */
package com.syritix.entity;

public class VersionNumber {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int server_ver;

        public int getServer_ver() {
            return server_ver;
        }
    }
}
