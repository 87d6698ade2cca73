package com.syritix.entity;

import java.util.List;

/**
 * List of reward options, each with an ID, name, image, integer price and a points value held as a
 * string.
 */
public class DaShangPrice {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String realimg;
        /**
         * Price is an int while integral is a String, so the two need different handling when
         * shown.
         */
        private int price;
        private String integral;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getRealimg() {
            return realimg;
        }

        public int getPrice() {
            return price;
        }

        public String getIntegral() {
            return integral;
        }
    }
}
