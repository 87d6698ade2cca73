/*
 * Holds a response with a status code, a message and a single book record, and both the outer
 * class and its DataBean are Serializable, so the whole object can pass through Java
 * serialization. Beyond plain accessors, DataBean.getInfo turns the HTML in Information into plain
 * text through Android's Html class. The two toString methods build readable dumps, with the outer
 * one embedding the record's own toString.
 */
package com.syritix.entity;

import android.text.Html;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Since no serialVersionUID is declared, the runtime derives one from the class structure. Adding,
 * removing or retyping members changes it, and instances serialized before such a change then fail
 * to deserialize with InvalidClassException.
 */
public class BookEntity implements Serializable{

    private int status;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Appends data through DataBean.toString, or the text null when no record was set.
        return "BookEntity{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Must stay Serializable because the outer class serializes its data field along with itself.
     * Without it, serializing a BookEntity whose data is non-null throws NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * ID and SiteBookID are public. ID has no getter or setter, so other code reads and writes
         * it directly, and it is 0 when never assigned.
         */
        public int ID;
        public String SiteBookID;
        private String Name;
        private String CategoryName;
        private String Information;
        private String Author;
        private String CategoryID;
        private String IsFinished;
        private String ChapterCount;
        private String ImageUrl;
        private String Chpid;

        private String IsVipBook;

        public String getIsVipBook() {
            return IsVipBook;
        }

        public void setIsVipBook(String isVipBook) {
            IsVipBook = isVipBook;
        }

        public String getDftCover() {
            return DftCover;
        }

        public void setDftCover(String dftCover) {
            DftCover = dftCover;
        }

        private String DftCover;

        public String getSource() {
            return Source;
        }

        public void setSource(String source) {
            Source = source;
        }

        private String Source;

        @Override
        public String toString() {
            return "DataBean{" +
                    "ID=" + ID +
                    ", SiteBookID='" + SiteBookID + '\'' +
                    ", Name='" + Name + '\'' +
                    ", CategoryName='" + CategoryName + '\'' +
                    ", Information='" + Information + '\'' +
                    ", Author='" + Author + '\'' +
                    ", CategoryID='" + CategoryID + '\'' +
                    ", IsFinished='" + IsFinished + '\'' +
                    ", ChapterCount='" + ChapterCount + '\'' +
                    ", ImageUrl='" + ImageUrl + '\'' +
                    ", Chpid='" + Chpid + '\'' +
                    '}';
        }

        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either case returns "" without
         * touching Html. Otherwise Html.fromHtml parses tags and entities, and toString drops the
         * styling spans, so "<b>A &amp; B</b>" becomes "A & B". getInformation still returns the
         * raw markup.
         */
        public String getInfo() {
            if(TextUtils.isEmpty(Information)){
                return "";
            }
            return Html.fromHtml(Information).toString();
        }

        public String getSiteBookID() {
            return SiteBookID;
        }

        public void setSiteBookID(String siteBookID) {
            SiteBookID = siteBookID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getCategoryName() {
            return CategoryName;
        }

        public void setCategoryName(String categoryName) {
            CategoryName = categoryName;
        }

        public String getInformation() {
            return Information;
        }

        public void setInformation(String information) {
            Information = information;
        }

        public String getAuthor() {
            return Author;
        }

        public void setAuthor(String author) {
            Author = author;
        }

        public String getCategoryID() {
            return CategoryID;
        }

        public void setCategoryID(String categoryID) {
            CategoryID = categoryID;
        }

        public String getIsFinished() {
            return IsFinished;
        }

        public void setIsFinished(String isFinished) {
            IsFinished = isFinished;
        }

        public String getChapterCount() {
            return ChapterCount;
        }

        public void setChapterCount(String chapterCount) {
            ChapterCount = chapterCount;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }

        public String getChpid() {
            return Chpid;
        }

        public void setChpid(String chpid) {
            Chpid = chpid;
        }
    }
}
