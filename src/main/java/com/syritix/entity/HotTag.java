package com.syritix.entity;

import java.util.List;

/**
 * Status plus a list of tags. Unlike most holders here, tag items have setters, so code can build
 * or edit tags locally.
 */
public class HotTag {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * is_cartoon and related_page are strings, so flag checks compare text rather than
         * booleans.
         */
        private String is_cartoon;
        private String related_page;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIs_cartoon() {
            return is_cartoon;
        }

        public void setIs_cartoon(String is_cartoon) {
            this.is_cartoon = is_cartoon;
        }

        public String getRelated_page() {
            return related_page;
        }

        public void setRelated_page(String related_page) {
            this.related_page = related_page;
        }
    }
}
