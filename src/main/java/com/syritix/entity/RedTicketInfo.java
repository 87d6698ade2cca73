/*
 * Response whose only field is a data string.
 */
package com.syritix.entity;

public class RedTicketInfo {
    private String data;

    public String getData() {
        return data;
    }
}
