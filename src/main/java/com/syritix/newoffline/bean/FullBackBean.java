/*
 * Holder for the full offline package reply: an int status plus a data object with the package
 * URL, current version, a force-update value, lists of update entries and routes, a per-file list
 * and a sign string. It holds no logic; every field is null, or 0 for status, until set, so
 * readers must check data and each list before use.
 */
package com.syritix.newoffline.bean;

import java.util.List;

/**
 * 离线全量包信息
 */
public class FullBackBean {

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

        private String packurl;
        private String current_ver;
        /**
         * Kept as a String, not a boolean, so callers compare its text.
         */
        private String force_update;
        private List<String> update_list;
        /**
         * Each FilelistBean pairs a file entry with its crc, both kept as text.
         */
        private List<FilelistBean> filelist;
        private String sign;
        /**
         * Same shape as LocalOffline's router_list, a plain list of route strings.
         */
        private List<String> router_list;

        public String getPackurl() {
            return packurl;
        }

        public void setPackurl(String packurl) {
            this.packurl = packurl;
        }

        public String getCurrent_ver() {
            return current_ver;
        }

        public void setCurrent_ver(String current_ver) {
            this.current_ver = current_ver;
        }

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }

        public List<String> getUpdate_list() {
            return update_list;
        }

        public void setUpdate_list(List<String> update_list) {
            this.update_list = update_list;
        }

        public List<FilelistBean> getFilelist() {
            return filelist;
        }

        public void setFilelist(List<FilelistBean> filelist) {
            this.filelist = filelist;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<String> getRouter_list() {
            return router_list;
        }

        public void setRouter_list(List<String> router_list) {
            this.router_list = router_list;
        }
    }

    public static class FilelistBean {

        private String file;
        private String crc;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getCrc() {
            return crc;
        }

        public void setCrc(String crc) {
            this.crc = crc;
        }
    }
}
