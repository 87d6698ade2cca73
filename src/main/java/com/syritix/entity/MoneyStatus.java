/*
 * Response carrying only a status code.
 */
package com.syritix.entity;

public class MoneyStatus {
    private int status;

    public int getStatus() {
        return status;
    }
}
