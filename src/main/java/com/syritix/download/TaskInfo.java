/*
 * Snapshot of one download task, filled by DownLoadManager.getAllTask for a task list, with a
 * derived progress percentage.
 */
package com.syritix.download;

/**
 * 下载任务在列表中显示的信息
 */
public class TaskInfo {

    private String taskID;
    private String fileName;
    private long fileSize;
    private long downFileSize;
    /** -1 准备/异常, 0 下载中, 1 暂停, 2 下载完成(解压), 3 错误 */
    private int downloadState = -1;
    private boolean zipOver;
    private boolean onDownloading;

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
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

    public long getDownFileSize() {
        return downFileSize;
    }

    public void setDownFileSize(long downFileSize) {
        this.downFileSize = downFileSize;
    }

    /** 下载进度，0–100 */
    public float getProgress() {
        if (fileSize <= 0) {
            return 0;
        }
        return downFileSize * 100f / fileSize;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public boolean isZipOver() {
        return zipOver;
    }

    public void setZipOver(boolean zipOver) {
        this.zipOver = zipOver;
    }

    public boolean isOnDownloading() {
        return onDownloading;
    }

    public void setOnDownloading(boolean onDownloading) {
        this.onDownloading = onDownloading;
    }
}
