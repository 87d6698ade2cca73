/*
 * Holds one download task as stored in the database: the owning user, the task id, the source url,
 * where the file is saved, and its total and downloaded sizes. Its accessors check nothing.
 */
package com.syritix.download.dbcontrol.bean;

/**
 * 保存在数据库中的下载任务信息
 */
public class SQLDownLoadInfo {

    private String userID;
    private String taskID;
    private String url;
    private String filePath;
    private String fileName;
    /**
     * fileSize and downloadSize both stay 0 until set, so an unset total reads as 0.
     */
    private long fileSize;
    private long downloadSize;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    @Override
    public String toString() {
        // Shows only the task id, file name and sizes; the user, url and path are left out.
        return "SQLDownLoadInfo{taskID=" + taskID + ", fileName=" + fileName + ", fileSize=" + fileSize
                + ", downloadSize=" + downloadSize + "}";
    }
}
