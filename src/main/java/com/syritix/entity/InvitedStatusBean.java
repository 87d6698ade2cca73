package com.syritix.entity;

/**
 * Status, type and a pop whose top, middle and button messages can all be set.
 */
public class InvitedStatusBean {
    private int status;
    private int type;
    private PopBean pop;

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public PopBean getPop() {
        return pop;
    }

    /**
     * The pop object and its texts have setters, so callers can replace or edit the popup text
     * locally.
     */
    public void setPop(PopBean pop) {
        this.pop = pop;
    }

    public static class PopBean {
        private String top_message;
        private String mid_message;
        private String btn_message;

        public String getTop_message() {
            return top_message;
        }

        public void setTop_message(String top_message) {
            this.top_message = top_message;
        }

        public String getMid_message() {
            return mid_message;
        }

        public void setMid_message(String mid_message) {
            this.mid_message = mid_message;
        }

        public String getBtn_message() {
            return btn_message;
        }

        public void setBtn_message(String btn_message) {
            this.btn_message = btn_message;
        }
    }
}
