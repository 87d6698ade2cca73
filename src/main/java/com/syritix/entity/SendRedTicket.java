/*
 * Carries a single message string, read through its getter and null until assigned.
 */
package com.syritix.entity;

public class SendRedTicket {
    private String message;

    public String getMessage() {
        return message;
    }
}
