package com.syritix.entity;

/**
 * Result of a comment request: a status code and a message.
 */
public class Comment {
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
