/*
 * Holder for three strings, a file plus its cer and sign values, with a full constructor and an
 * empty one for code that fills the fields through setters.
 */
package com.syritix.newoffline.db;

public class FileList {

    private String file;
    private String cer;
    private String sign;

    public FileList(String file, String cer, String sign) {
        this.file = file;
        this.cer = cer;
        this.sign = sign;
    }

    public FileList() {
    }

    public String getFile() {
        return this.file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public String getCer() {
        return this.cer;
    }

    public void setCer(String cer) {
        this.cer = cer;
    }

    public String getSign() {
        return this.sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
