/*
 * Read-only banner list: each entry pairs an image URL with the URL to open on click. With no
 * setters, fields are filled by whatever builds the object.
 */
package com.syritix.entity;

import java.util.List;

public class BannerBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String imgurl;
        private String clickurl;

        public String getImgurl() {
            return imgurl;
        }

        public String getClickurl() {
            return clickurl;
        }
    }
}
