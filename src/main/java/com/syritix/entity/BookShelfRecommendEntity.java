/*
 * Holds a list of recommended entries, each with a cover url and a title; it has only getters, so
 * data is null when never filled.
 */
package com.syritix.entity;

import java.util.List;

public class BookShelfRecommendEntity {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String faceurl;
        private String title;

        public String getFaceurl() {
            return faceurl;
        }

        public String getTitle() {
            return title;
        }
    }
}
