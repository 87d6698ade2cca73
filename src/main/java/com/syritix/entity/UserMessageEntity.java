/*
 * Holds an int status, message and url Strings, a recomstr String and several int fields, exposed
 * through getters and setters that store and return values unchanged.
 */
package com.syritix.entity;

public class UserMessageEntity {
    /**
     * Fields have package-private access, so code in the same package can read or change them
     * directly, bypassing the setters.
     */
    int status;
    String message;

    String url;
    /**
     * Null until setRecomstr is called.
     */
    String recomstr;
    /**
     * Every int field defaults to 0 when never set, and nothing here rejects negative values.
     */
    int msgnum;
    int mymsgnum;
    int specmsgnum;
    int redticket;
    int has_point;
    int client_point;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getRecomstr() {
        return recomstr;
    }

    public void setRecomstr(String recomstr) {
        this.recomstr = recomstr;
    }

    public int getMsgnum() {
        return msgnum;
    }

    public void setMsgnum(int msgnum) {
        this.msgnum = msgnum;
    }

    public int getMymsgnum() {
        return mymsgnum;
    }

    public void setMymsgnum(int mymsgnum) {
        this.mymsgnum = mymsgnum;
    }

    public int getSpecmsgnum() {
        return specmsgnum;
    }

    public void setSpecmsgnum(int specmsgnum) {
        this.specmsgnum = specmsgnum;
    }

    public int getRedticket() {
        return redticket;
    }

    public void setRedticket(int redticket) {
        this.redticket = redticket;
    }

    public int getHas_point() {
        return has_point;
    }

    public void setHas_point(int has_point) {
        this.has_point = has_point;
    }

    public int getClient_point() {
        return client_point;
    }

    /**
     * Stores the value as given, and no relation to the other int fields is enforced.
     */
    public void setClient_point(int client_point) {
        this.client_point = client_point;
    }
}
