package com.syritix.entity;

/**
 * Response carrying only a status code.
 */
public class DialogEntity {
    private int status;

    public int getStatus() {
        return status;
    }
}
