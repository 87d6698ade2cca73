package com.syritix.entity;

/**
 * Registration result: status, message and profile fields; uid here is an int.
 */
public class RegisterResponse {
    private int status;
    private String message;
    /**
     * uid is an int here but a String in OtherLoginResponse, so code handling both must convert.
     */
    private int uid;
    private String usercode;
    private String username;
    private String nickname;
    private String avatar;
    private int groupid;
    private String groupname;
    private String P30;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getUid() {
        return uid;
    }

    public String getUsercode() {
        return usercode;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getP30() {
        return P30;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting strings, e.g. status=1, message='ok',
        // uid=5 ...; a null string prints as 'null'.
        return "RegisterResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", uid=" + uid +
                ", usercode='" + usercode + '\'' +
                ", username='" + username + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", groupid=" + groupid +
                ", groupname='" + groupname + '\'' +
                ", P30='" + P30 + '\'' +
                '}';
    }
}
