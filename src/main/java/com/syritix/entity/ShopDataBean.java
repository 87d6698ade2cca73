/*
 * Carries one int status, exposed read-only and 0 until assigned.
 */
package com.syritix.entity;

public class ShopDataBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
