package com.syritix.entity;

import java.util.List;

/**
 * Nests a list of books under data.content; each book carries its ID, cover URL, category name,
 * intro, favourite count, character count, pool title, pool name colour and tags. Every field is a
 * string, counts included, so numbers must be parsed before comparison.
 */
public class FlowBooksEntity {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ContentBean> content;

        public List<ContentBean> getContent() {
            return content;
        }

        public static class ContentBean {
            private String bid;
            private String faceurl;
            private String catename;
            private String intro;
            /**
             * Counts arrive as strings, so parse them before sorting or summing.
             */
            private String total_fav;
            private String charnum;
            private String pool_title;
            private String poolnamecolor;
            /**
             * Tags are a single string, not a list.
             */
            private String tags;

            public String getBid() {
                return bid;
            }

            public String getFaceurl() {
                return faceurl;
            }

            public String getCatename() {
                return catename;
            }

            public String getIntro() {
                return intro;
            }

            public String getTotal_fav() {
                return total_fav;
            }

            public String getCharnum() {
                return charnum;
            }

            public String getPool_title() {
                return pool_title;
            }

            public String getPoolnamecolor() {
                return poolnamecolor;
            }

            public String getTags() {
                return tags;
            }
        }
    }
}
