/*
 * Carries one page of records together with the paging numbers that describe it, as plain mutable
 * beans whose setters store each value unchanged and whose getters return it unchanged. The outer
 * object holds a status, the page counters and a list of nested ListBean records. Nothing here
 * fills or checks these values, so every field keeps its Java default (0, false or null) until a
 * setter runs. Both classes implement Serializable, so a whole page, list included, can be written
 * with Java serialization, and both override toString to print their fields.
 */
package com.syritix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or retyping a field changes that value, and data written before the change then
 * fails to read back with an InvalidClassException.
 */
public class AllComment implements Serializable {
    @Override
    public String toString() {
        // Builds the text by plain concatenation. Only totalnum is wrapped in single quotes
        // because it is the one String field, so a null there prints as totalnum='null'. The list
        // goes through List.toString, which calls ListBean.toString on each element: two records
        // give list=[ListBean{...}, ListBean{...}], and an unset list gives list=null.
        return "AllComment{" +
                "status=" + status +
                ", pagenum=" + pagenum +
                ", nextpagenum=" + nextpagenum +
                ", totalnum='" + totalnum + '\'' +
                ", totalpage=" + totalpage +
                ", list=" + list +
                '}';
    }

    /**
     * Plain int, so it reads 0 both when it was set to 0 and when it was never set; this field
     * alone cannot tell the two apart.
     */
    private int status;
    /**
     * Paging counters are kept exactly as given. Nothing here ties nextpagenum to pagenum or caps
     * either at totalpage, so code that walks pages does its own bounds check against totalpage.
     */
    private int pagenum;
    private int nextpagenum;
    /**
     * Unlike the other counters this is a String. Arithmetic on it needs Integer.parseInt, which
     * throws NumberFormatException on null or non-numeric text; for example "120" parses to 120.
     */
    private String totalnum;
    private int totalpage;
    /**
     * Null until setList runs. The reference is kept as passed, so items later added to or removed
     * from that list show up here too.
     */
    private List<ListBean> list;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getNextpagenum() {
        return nextpagenum;
    }

    public void setNextpagenum(int nextpagenum) {
        this.nextpagenum = nextpagenum;
    }

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    /**
     * Returns null when no list was set, so check for null before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Serializable as well, because writing the outer object also writes every element of list. A
     * single non-serializable element would make that write throw NotSerializableException.
     */
    public static class ListBean implements Serializable {
        @Override
        public String toString() {
            // Prints every String field in single quotes and the three primitive fields isauthor,
            // level and lou without them. So level 3 shows as level=3, while a null title shows as
            // title='null'. The fields active_title, end_time, gonggaoisfinished, propic and theme
            // are not included, so their values never appear in this output.
            return "ListBean{" +
                    "comment_id='" + comment_id + '\'' +
                    ", uid='" + uid + '\'' +
                    ", title='" + title + '\'' +
                    ", last_reply_date='" + last_reply_date + '\'' +
                    ", forbidden_flag='" + forbidden_flag + '\'' +
                    ", last_reply_uid='" + last_reply_uid + '\'' +
                    ", creation_date='" + creation_date + '\'' +
                    ", content='" + content + '\'' +
                    ", zan_amount='" + zan_amount + '\'' +
                    ", reply_amount='" + reply_amount + '\'' +
                    ", bid='" + bid + '\'' +
                    ", is_lcomment='" + is_lcomment + '\'' +
                    ", is_locked='" + is_locked + '\'' +
                    ", doublesort='" + doublesort + '\'' +
                    ", highlight_flag='" + highlight_flag + '\'' +
                    ", chapterid='" + chapterid + '\'' +
                    ", chaptername='" + chaptername + '\'' +
                    ", active_id='" + active_id + '\'' +
                    ", comment_type='" + comment_type + '\'' +
                    ", last_reply_id='" + last_reply_id + '\'' +
                    ", pid='" + pid + '\'' +
                    ", pronum='" + pronum + '\'' +
                    ", sendticket='" + sendticket + '\'' +
                    ", multiple='" + multiple + '\'' +
                    ", isauthor=" + isauthor +
                    ", avatar='" + avatar + '\'' +
                    ", level=" + level +
                    ", sendtime='" + sendtime + '\'' +
                    ", username='" + username + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", time='" + time + '\'' +
                    ", lou=" + lou +
                    ", proname='" + proname + '\'' +
                    ", proimg='" + proimg + '\'' +
                    ", prounit='" + prounit + '\'' +
                    ", procontent='" + procontent + '\'' +
                    '}';
        }

        /**
         * Apart from isauthor, level and lou, all fields are Strings, so any of them holding
         * digits compares as text. For example "10" sorts before "9"; parse first when numeric
         * order matters.
         */
        private String comment_id;
        private String uid;
        private String title;
        private String last_reply_date;
        private String forbidden_flag;
        private String last_reply_uid;
        private String creation_date;
        private String content;
        private String zan_amount;
        private String reply_amount;
        private String bid;
        private String is_lcomment;
        private String is_locked;
        private String doublesort;
        private String highlight_flag;
        private String chapterid;
        private String chaptername;
        private String active_id;
        private String comment_type;
        private String last_reply_id;
        private String pid;
        private String pronum;
        private String sendticket;
        private String multiple;
        /**
         * Primitive boolean, so it is false when unset rather than null.
         */
        private boolean isauthor;
        private String avatar;
        /**
         * level and lou are ints that default to 0 when unset, the same value as an explicit 0.
         */
        private int level;
        private String sendtime;
        private String username;
        private String nickname;
        private String time;
        private int lou;
        private String proname;
        private String proimg;
        private String prounit;
        private String procontent;
        private String active_title;
        private String end_time;

        /**
         * Accessors for a field declared just below them; a method body may refer to a field
         * declared later in the class.
         */
        public String getGonggaoisfinished() {
            return gonggaoisfinished;
        }

        public void setGonggaoisfinished(String gonggaoisfinished) {
            this.gonggaoisfinished = gonggaoisfinished;
        }

        /**
         * Declared between accessor methods instead of with the other fields. Java allows fields
         * anywhere in the class body, so the position has no effect on behaviour or on
         * serialization.
         */
        private String gonggaoisfinished;

        public String getPropic() {
            return propic;
        }

        public void setPropic(String propic) {
            this.propic = propic;
        }

        /**
         * Like gonggaoisfinished, this field sits outside the main field block and is absent from
         * toString.
         */
        private String propic;

        /**
         * Accessors for active_title, end_time and theme are grouped here rather than next to
         * their field declarations.
         */
        public String getActive_title() {
            return active_title;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getTheme() {
            return theme;
        }

        public void setActive_title(String active_title) {
            this.active_title = active_title;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setTheme(String theme) {
            this.theme = theme;
        }

        /**
         * Last of the fields added outside the main block; it defaults to null like the other
         * Strings.
         */
        private String theme;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLast_reply_date() {
            return last_reply_date;
        }

        public void setLast_reply_date(String last_reply_date) {
            this.last_reply_date = last_reply_date;
        }

        public String getForbidden_flag() {
            return forbidden_flag;
        }

        public void setForbidden_flag(String forbidden_flag) {
            this.forbidden_flag = forbidden_flag;
        }

        public String getLast_reply_uid() {
            return last_reply_uid;
        }

        public void setLast_reply_uid(String last_reply_uid) {
            this.last_reply_uid = last_reply_uid;
        }

        public String getCreation_date() {
            return creation_date;
        }

        public void setCreation_date(String creation_date) {
            this.creation_date = creation_date;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getZan_amount() {
            return zan_amount;
        }

        public void setZan_amount(String zan_amount) {
            this.zan_amount = zan_amount;
        }

        public String getReply_amount() {
            return reply_amount;
        }

        public void setReply_amount(String reply_amount) {
            this.reply_amount = reply_amount;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getIs_lcomment() {
            return is_lcomment;
        }

        public void setIs_lcomment(String is_lcomment) {
            this.is_lcomment = is_lcomment;
        }

        public String getIs_locked() {
            return is_locked;
        }

        public void setIs_locked(String is_locked) {
            this.is_locked = is_locked;
        }

        public String getDoublesort() {
            return doublesort;
        }

        public void setDoublesort(String doublesort) {
            this.doublesort = doublesort;
        }

        public String getHighlight_flag() {
            return highlight_flag;
        }

        public void setHighlight_flag(String highlight_flag) {
            this.highlight_flag = highlight_flag;
        }

        public String getChapterid() {
            return chapterid;
        }

        public void setChapterid(String chapterid) {
            this.chapterid = chapterid;
        }

        public String getChaptername() {
            return chaptername;
        }

        public void setChaptername(String chaptername) {
            this.chaptername = chaptername;
        }

        public String getActive_id() {
            return active_id;
        }

        public void setActive_id(String active_id) {
            this.active_id = active_id;
        }

        public String getComment_type() {
            return comment_type;
        }

        public void setComment_type(String comment_type) {
            this.comment_type = comment_type;
        }

        public String getLast_reply_id() {
            return last_reply_id;
        }

        public void setLast_reply_id(String last_reply_id) {
            this.last_reply_id = last_reply_id;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getPronum() {
            return pronum;
        }

        public void setPronum(String pronum) {
            this.pronum = pronum;
        }

        public String getSendticket() {
            return sendticket;
        }

        public void setSendticket(String sendticket) {
            this.sendticket = sendticket;
        }

        public String getMultiple() {
            return multiple;
        }

        public void setMultiple(String multiple) {
            this.multiple = multiple;
        }

        /**
         * Uses the is prefix because the field is a boolean. JavaBeans naming turns isIsauthor
         * into a property called isauthor, matching the field name.
         */
        public boolean isIsauthor() {
            return isauthor;
        }

        public void setIsauthor(boolean isauthor) {
            this.isauthor = isauthor;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getSendtime() {
            return sendtime;
        }

        public void setSendtime(String sendtime) {
            this.sendtime = sendtime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Returns 0 when lou was never set, indistinguishable from a record that set it to 0.
         */
        public int getLou() {
            return lou;
        }

        public void setLou(int lou) {
            this.lou = lou;
        }

        public String getProname() {
            return proname;
        }

        public void setProname(String proname) {
            this.proname = proname;
        }

        public String getProimg() {
            return proimg;
        }

        public void setProimg(String proimg) {
            this.proimg = proimg;
        }

        public String getProunit() {
            return prounit;
        }

        public void setProunit(String prounit) {
            this.prounit = prounit;
        }

        public String getProcontent() {
            return procontent;
        }

        /**
         * Stores the reference as given, null included; no trimming or checking happens in any
         * ListBean setter.
         */
        public void setProcontent(String procontent) {
            this.procontent = procontent;
        }
    }
}
