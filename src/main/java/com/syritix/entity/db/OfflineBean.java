/*
 * Pairs a filename with a crc, both kept as strings; this class only stores the crc text and never
 * computes it or checks it against a file.
 */
package com.syritix.entity.db;

public class OfflineBean {

    private String filename;
    private String crc;

    public OfflineBean(String filename, String crc) {
        this.filename = filename;
        this.crc = crc;
    }

    public OfflineBean() {
    }

    public String getFilename() {
        return this.filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCrc() {
        return this.crc;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }
}
