/*
 * Carries one int status with a getter and no setter; it reads 0 until assigned.
 */
package com.syritix.entity;

public class SendZanSuccess {
    private int status;

    public int getStatus() {
        return status;
    }
}
