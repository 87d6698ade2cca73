/*
 * Holds a book-list response: a status code, a message and a list of BooklistBean entries, each
 * describing one book by id, category and class names, intro, last update, author and image
 * fields. Both classes implement Serializable, so an instance can go through Java serialization as
 * long as the list assigned to booklist is itself serializable. There is no logic beyond getters,
 * setters and toString. Every BooklistBean field is a String, including ids and flag-like values
 * such as isrecommend.
 */
package com.syritix.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * removing members changes that id, and instances serialized before the change can no longer be
 * read.
 */
public class NeiZhiBookEntity implements Serializable {

    /**
     * Defaults to 0 until set; the class gives no meaning to particular values.
     */
    private int status;
    private String message;
    /**
     * Null until setBooklist runs; getBooklist returns the stored reference, so edits made through
     * it change this object.
     */
    private List<BooklistBean> booklist;

    @Override
    public String toString() {
        // Prints the list through its own toString, which calls BooklistBean.toString for each
        // element.
        return "NeiZhiBookEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", booklist=" + booklist +
                '}';
    }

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

    public List<BooklistBean> getBooklist() {
        return booklist;
    }

    public void setBooklist(List<BooklistBean> booklist) {
        this.booklist = booklist;
    }

    /**
     * A static nested class that is Serializable on its own, so a single entry can be serialized
     * or passed around without its parent response.
     */
    public static class BooklistBean implements Serializable {

        private String bid;
        private String catename;
        private String intro;
        /**
         * Kept as text; no date parsing happens in this class.
         */
        private String lastbjtime;
        private String lastbjname;
        /**
         * Held as a String, so comparisons must use equals rather than ==, and any numeric use
         * needs parsing first.
         */
        private String classid;
        private String classname;
        private String classid2;
        private String subclassname;
        private String smallsubclassname;
        private String smallclassname;
        private String author;
        private String imgstatus;
        private String tj_name;
        private String faceurl;
        /**
         * Also a String, so any check of it is a string comparison.
         */
        private String isrecommend;


        @Override
        public String toString() {
            // Prints every field, each wrapped in single quotes, so a null field prints as 'null'.
            return "BooklistBean{" +
                    "bid='" + bid + '\'' +
                    ", catename='" + catename + '\'' +
                    ", intro='" + intro + '\'' +
                    ", lastbjtime='" + lastbjtime + '\'' +
                    ", lastbjname='" + lastbjname + '\'' +
                    ", classid='" + classid + '\'' +
                    ", classname='" + classname + '\'' +
                    ", classid2='" + classid2 + '\'' +
                    ", subclassname='" + subclassname + '\'' +
                    ", smallsubclassname='" + smallsubclassname + '\'' +
                    ", smallclassname='" + smallclassname + '\'' +
                    ", author='" + author + '\'' +
                    ", imgstatus='" + imgstatus + '\'' +
                    ", tj_name='" + tj_name + '\'' +
                    ", faceurl='" + faceurl + '\'' +
                    ", isrecommend='" + isrecommend + '\'' +
                    '}';
        }

        public String getIsrecommend() {
            return isrecommend;
        }

        public void setIsrecommend(String isrecommend) {
            this.isrecommend = isrecommend;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getCatename() {
            return catename;
        }

        public void setCatename(String catename) {
            this.catename = catename;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getLastbjtime() {
            return lastbjtime;
        }

        public void setLastbjtime(String lastbjtime) {
            this.lastbjtime = lastbjtime;
        }

        public String getLastbjname() {
            return lastbjname;
        }

        public void setLastbjname(String lastbjname) {
            this.lastbjname = lastbjname;
        }

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getClassid2() {
            return classid2;
        }

        public void setClassid2(String classid2) {
            this.classid2 = classid2;
        }

        public String getSubclassname() {
            return subclassname;
        }

        public void setSubclassname(String subclassname) {
            this.subclassname = subclassname;
        }

        public String getSmallsubclassname() {
            return smallsubclassname;
        }

        public void setSmallsubclassname(String smallsubclassname) {
            this.smallsubclassname = smallsubclassname;
        }

        public String getSmallclassname() {
            return smallclassname;
        }

        public void setSmallclassname(String smallclassname) {
            this.smallclassname = smallclassname;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getImgstatus() {
            return imgstatus;
        }

        public void setImgstatus(String imgstatus) {
            this.imgstatus = imgstatus;
        }

        public String getTj_name() {
            return tj_name;
        }

        public void setTj_name(String tj_name) {
            this.tj_name = tj_name;
        }

        public String getFaceurl() {
            return faceurl;
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = faceurl;
        }
    }
}
