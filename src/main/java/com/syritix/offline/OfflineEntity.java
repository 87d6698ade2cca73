/*
 * Carries a reply made of an int status and a data block holding a current version string, a
 * package URL and a list of file name and crc string pairs. The types hold values only: nothing
 * here parses, checks or downloads them, and any field left unset stays 0 or null.
 */
package com.syritix.offline;

import java.util.List;

/**
 * 旧离线包（全量、增量、缺失文件）信息
 */
public class OfflineEntity {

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
        private String packurl;
        /**
         * May be null when never set, so code that iterates it must check first.
         */
        private List<FilelistBean> filelist;

        public String getCurrent_ver() {
            return current_ver;
        }

        public void setCurrent_ver(String current_ver) {
            this.current_ver = current_ver;
        }

        public String getPackurl() {
            return packurl;
        }

        public void setPackurl(String packurl) {
            this.packurl = packurl;
        }

        public List<FilelistBean> getFilelist() {
            return filelist;
        }

        public void setFilelist(List<FilelistBean> filelist) {
            this.filelist = filelist;
        }

        public static class FilelistBean {

            private String file;
            /**
             * Kept as text; nothing here compares it against a file's checksum.
             */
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
}
