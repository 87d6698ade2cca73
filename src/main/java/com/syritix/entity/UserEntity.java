/*
 * Plain data holder with only public fields and no methods, so callers read and assign the fields
 * directly with no checks. The ints default to 0, the Strings to null and is_ad_vip to false.
 */
package com.syritix.entity;

public class UserEntity {

    public int uid;
    public String usercode;
    public String username;
    public String groupname;
    public int groupid;
    public String avatar;
    public int is_default_avatar;
    public int egold;
    public int money;
    public int vip_money_consume;
    public int viplevel;
    public int is_vip;
    public int vip_stop_time;
    public int is_viped;
    public int vip_day_add;
    public int max_online_day;
    public int isauthor;
    public int redticket;
    public String nickname;
    public int status;
    public String message;
    public String url;
    public String P30;
    public boolean is_ad_vip;
    public String ad_vip_expire_time;
}
