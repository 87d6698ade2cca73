package com.syritix.entity;

/**
 * Status plus one dialog item: image URL, click URL, type and show position, all as strings.
 */
public class FirstBuyDialogEntity {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String imgurl;
        private String clickurl;
        /**
         * type and showposition are plain strings with no fixed set of values in this class.
         */
        private String type;
        private String showposition;

        public String getImgurl() {
            return imgurl;
        }

        public String getClickurl() {
            return clickurl;
        }

        public String getType() {
            return type;
        }

        public String getShowposition() {
            return showposition;
        }
    }
}
