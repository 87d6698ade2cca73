/*
 * Models a JSON reply for a full offline package, filled and written by Gson through reflection on
 * the fields. The outer object holds an integer status and a data object. The data object holds a
 * version string, a package URL, a sign string, a file name list and a crc object with five
 * strings keyed by relative file paths. Getter and setter names play no part in the JSON mapping.
 */
package com.syritix.offline;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OfflinePackageFull {

    /**
     * Stays 0 when the reply has no "status" key, because Gson leaves missing fields at their
     * defaults.
     */
    private int status;
    /**
     * Null when the reply has no "data" key, so callers must check it before reading nested
     * values.
     */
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
        private CrcBean crc;
        private String sign;
        private List<String> full_filelist;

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

        public CrcBean getCrc() {
            return crc;
        }

        public void setCrc(CrcBean crc) {
            this.crc = crc;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public List<String> getFull_filelist() {
            return full_filelist;
        }

        public void setFull_filelist(List<String> full_filelist) {
            this.full_filelist = full_filelist;
        }

        /**
         * Only these five keys are read from the crc object; Gson skips any other key in it.
         */
        public static class CrcBean {

            /**
             * The annotation is required because keys such as "chapter.html" contain dots and
             * slashes, which a Java identifier cannot hold.
             */
            @SerializedName("chapter.html")
            private String chapterHtml;
            @SerializedName("category.html")
            private String categoryHtml;
            @SerializedName("fensi.html")
            private String fensiHtml;
            @SerializedName("js/jquery-2.2.0.min.js")
            private String jsJquery220MinJs;
            @SerializedName("js/functions.js")
            private String jsFunctionsJs;

            /**
             * The numeric suffixes in these accessor names have no effect on parsing, since Gson
             * does not call accessors.
             */
            public String get_$ChapterHtml182() {
                return chapterHtml;
            }

            public void set_$ChapterHtml182(String chapterHtml) {
                this.chapterHtml = chapterHtml;
            }

            public String get_$CategoryHtml249() {
                return categoryHtml;
            }

            public void set_$CategoryHtml249(String categoryHtml) {
                this.categoryHtml = categoryHtml;
            }

            public String get_$FensiHtml130() {
                return fensiHtml;
            }

            public void set_$FensiHtml130(String fensiHtml) {
                this.fensiHtml = fensiHtml;
            }

            public String get_$JsJquery220MinJs240() {
                return jsJquery220MinJs;
            }

            public void set_$JsJquery220MinJs240(String jsJquery220MinJs) {
                this.jsJquery220MinJs = jsJquery220MinJs;
            }

            public String get_$JsFunctionsJs69() {
                return jsFunctionsJs;
            }

            public void set_$JsFunctionsJs69(String jsFunctionsJs) {
                this.jsFunctionsJs = jsFunctionsJs;
            }
        }
    }
}
