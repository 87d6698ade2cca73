package com.syritix.entity;

/**
 * Login result: status, message and profile fields.
 */
public class OtherLoginResponse {
    private int status;
    private String message;
    private String uid;
    private String username;
    private String nickname;
    private int viplevel;
    private int groupid;
    private String groupname;
    private String avatar;
    /**
     * Integer rather than int, so a missing value stays null instead of becoming 0; unboxing it to
     * int throws when it is null.
     */
    private Integer isauthor;
    private int money;
    private String P30;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public int getViplevel() {
        return viplevel;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getAvatar() {
        return avatar;
    }

    public Integer getIsauthor() {
        return isauthor;
    }

    public int getMoney() {
        return money;
    }

    public String getP30() {
        return P30;
    }
}
