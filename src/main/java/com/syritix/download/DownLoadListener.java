/*
 * Callback contract that DownLoader reports a book download's lifecycle through; each method
 * receives the task's SQLDownLoadInfo, and progress and stop also say whether the server allows
 * resuming.
 */
package com.syritix.download;

import com.syritix.download.dbcontrol.bean.SQLDownLoadInfo;

/**
 * 下载任务状态回调
 */
public interface DownLoadListener {

    void onStart(SQLDownLoadInfo sqlDownLoadInfo);

    void onProgress(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    void onStop(SQLDownLoadInfo sqlDownLoadInfo, boolean isSupportBreakpoint);

    void onSuccess(SQLDownLoadInfo sqlDownLoadInfo);

    /** 下载的书籍已解压 */
    void onZipOver(SQLDownLoadInfo sqlDownLoadInfo);

    void onError(SQLDownLoadInfo sqlDownLoadInfo);
}
