/*
 * Holds one book's details, namely site book id, covers, source, name, description, author,
 * category, finish state, chapter count and image URL, as plain mutable fields with getters and
 * setters and no derived values.
 */
package com.syritix.entity;

/**
 * No constructor is declared, so the implicit no-argument one is used, and every String starts as
 * null and ChapterCount as 0.
 */
public class OnLineReadBean {

    private String SiteBookID;
    private String DftCover;
    private String Source;
    private String Name;
    /**
     * getInformation returns this value as stored, with no HTML processing.
     */
    private String Information;
    private String Author;
    private String CategoryID;
    /**
     * A String, so a finished flag must be compared as text.
     */
    private String IsFinished;
    private int ChapterCount;
    private String ImageUrl;

    public String getDftCover() {
        return DftCover;
    }

    public void setDftCover(String dftCover) {
        DftCover = dftCover;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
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
