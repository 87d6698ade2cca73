/*
 * Holds a single int status, which stays 0 until set.
 */
package com.syritix.offline;

/**
 * 旧离线包页面状态（/offline/checkstatus）
 */
public class OfflineVersionEntity {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
