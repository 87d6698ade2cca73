package com.syritix.entity;

/**
 * Result of an invite: status, message and a pop object holding one middle message.
 */
public class InviteResult {
    private int status;
    private String message;
    private PopBean pop;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public PopBean getPop() {
        return pop;
    }

    public static class PopBean {
        private String mid_message;

        public String getMid_message() {
            return mid_message;
        }
    }
}
