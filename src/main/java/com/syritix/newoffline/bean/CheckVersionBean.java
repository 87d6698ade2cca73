/*
 * Holder for a version-check reply: an int status and a data object carrying the current_ver
 * string; data, and current_ver inside it, stay null when not set.
 */
package com.syritix.newoffline.bean;

/**
 * 离线包版本检查结果
 */
public class CheckVersionBean {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String current_ver;

        public String getCurrent_ver() {
            return current_ver;
        }

        public void setCurrent_ver(String current_ver) {
            this.current_ver = current_ver;
        }
    }
}
