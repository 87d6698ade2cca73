/*
 * Carries a status, a url and a message, with isSuccess reducing status to a boolean.
 */
package com.syritix.entity;

public class UploadResult {
    private int status;
    private String url;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * True only for status 1; the default 0, or values such as 2 or -1, count as false.
     */
    public boolean isSuccess() {
        return status == 1;
    }

    public String getMessage() {
        return message;
    }
}
