/*
 * Holds one search record: a boxed id, a name, three string attributes (tag_id, related_page,
 * is_cartoon) and an insert_time Date. Values come from the six-argument constructor or from
 * setters after the no-argument constructor, and getters return them unchanged.
 */
package com.syritix.entity.db;

import java.util.Date;

public class SearchHistory {

    private Long id;
    private String name;
    private String tag_id;
    private String related_page;
    /**
     * Typed as a String rather than a boolean, so callers compare text values.
     */
    private String is_cartoon;
    private Date insert_time;

    public SearchHistory(Long id, String name, String tag_id, String related_page, String is_cartoon, Date insert_time) {
        this.id = id;
        this.name = name;
        this.tag_id = tag_id;
        this.related_page = related_page;
        this.is_cartoon = is_cartoon;
        // Keeps the caller's Date reference without copying it.
        this.insert_time = insert_time;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag_id() {
        return this.tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getRelated_page() {
        return this.related_page;
    }

    public void setRelated_page(String related_page) {
        this.related_page = related_page;
    }

    public String getIs_cartoon() {
        return this.is_cartoon;
    }

    public void setIs_cartoon(String is_cartoon) {
        this.is_cartoon = is_cartoon;
    }

    public Date getInsert_time() {
        return this.insert_time;
    }

    public void setInsert_time(Date insert_time) {
        this.insert_time = insert_time;
    }
}
