/*
 * Holds a response with a status code, a message and a list of BookInfos book records, and every
 * accessor only returns or replaces its field. BookInfos is an inner, non-static class, so each
 * instance belongs to an enclosing BookInfoEntity. Its two int fields default to 0 and its String
 * fields default to null.
 */
package com.syritix.entity;

import java.util.List;

public class BookInfoEntity {

    private int status;
    private String message;
    /**
     * Null until setData is called. getData returns this same list reference, so edits through the
     * result change this object.
     */
    private List<BookInfos> data;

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

    public List<BookInfos> getData() {
        return data;
    }

    public void setData(List<BookInfos> data) {
        this.data = data;
    }

    /**
     * Not static, so each instance holds a reference to an enclosing BookInfoEntity. Creating one
     * directly requires an outer instance, written as outer.new BookInfos().
     */
    public class BookInfos{

        private String bid;
        private String intro;
        private String Author;
        private String publishstatus;
        private String tags;
        private String last_updatetime;
        private String last_vipupdatetime;
        private String last_time;
        /**
         * chapcount and chaporder are ints, so they read as 0 when never set. Nothing here checks
         * one against the other.
         */
        private int chapcount;
        private int chaporder;
        private String catename;

        private  String author;


        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        /**
         * getAuthor and setAuthor read and write the capitalised Author field declared above.
         */
        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getPublishstatus() {
            return publishstatus;
        }

        public void setPublishstatus(String publishstatus) {
            this.publishstatus = publishstatus;
        }

        public String getTags() {
            return tags;
        }

        public void setTags(String tags) {
            this.tags = tags;
        }

        public String getLast_updatetime() {
            return last_updatetime;
        }

        public void setLast_updatetime(String last_updatetime) {
            this.last_updatetime = last_updatetime;
        }

        public String getLast_vipupdatetime() {
            return last_vipupdatetime;
        }

        public void setLast_vipupdatetime(String last_vipupdatetime) {
            this.last_vipupdatetime = last_vipupdatetime;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public int getChapcount() {
            return chapcount;
        }

        public void setChapcount(int chapcount) {
            this.chapcount = chapcount;
        }

        public int getChaporder() {
            return chaporder;
        }

        public void setChaporder(int chaporder) {
            this.chaporder = chaporder;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }
    }
}
