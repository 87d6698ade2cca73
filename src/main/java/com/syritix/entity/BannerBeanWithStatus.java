package com.syritix.entity;

import java.util.List;

/**
 * Banner list with a status code, reusing BannerBean.DataBean for the entries instead of a
 * separate item type.
 */
public class BannerBeanWithStatus {
    private int status;
    private List<BannerBean.DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<BannerBean.DataBean> getData() {
        return data;
    }
}
