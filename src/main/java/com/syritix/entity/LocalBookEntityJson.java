/*
 * Holds one book record with name, author, category, chapter count, source and cover fields, plus
 * getInfo, which turns the HTML-formatted Information text into plain text for display. All fields
 * are plain mutable strings or an int with matching getters and setters. getInfo is the only
 * method that derives a value, and it reads Information without changing it.
 */
package com.syritix.entity;

import android.text.Html;
import android.text.TextUtils;

public class LocalBookEntityJson {

    private String isVip;
    private String Source;
    private String SiteBookID;
    private String Name;
    private String CategoryName;
    private String Information;
    private String Author;
    private String CategoryID;
    private String IsFinished;
    /**
     * Defaults to 0 until setChapterCount runs.
     */
    private int ChapterCount;
    private String ImageUrl;
    private String DftCover;

    public String getDftCover() {
        return DftCover;
    }

    public String getIsVip() {
        return isVip;
    }

    public void setIsVip(String isVip) {
        this.isVip = isVip;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    public void setDftCover(String DftCover) {
        this.DftCover = DftCover;
    }

    /**
     * Returns an empty string for null or empty Information, so callers never get null here;
     * otherwise Html.fromHtml parses the markup and toString drops the formatting. For example,
     * "<b>Hi</b>" becomes "Hi", and an entity such as &amp; becomes &.
     */
    public String getInfo() {
        if (TextUtils.isEmpty(Information)) {
            return "";
        } else {
            return Html.fromHtml(Information).toString();
        }
    }

    public String getSiteBookID() {
        return SiteBookID;
    }

    public void setSiteBookID(String SiteBookID) {
        this.SiteBookID = SiteBookID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    /**
     * Returns the raw stored text with its markup, unlike getInfo.
     */
    public String getInformation() {
        return Information;
    }

    public void setInformation(String Information) {
        this.Information = Information;
    }

    public String getAuthor() {
        return Author;
    }

    public void setAuthor(String Author) {
        this.Author = Author;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String CategoryID) {
        this.CategoryID = CategoryID;
    }

    public String getIsFinished() {
        return IsFinished;
    }

    public void setIsFinished(String IsFinished) {
        this.IsFinished = IsFinished;
    }

    public int getChapterCount() {
        return ChapterCount;
    }

    public void setChapterCount(int ChapterCount) {
        this.ChapterCount = ChapterCount;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }
}
