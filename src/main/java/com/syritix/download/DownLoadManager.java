/*
 * Keeps one DownLoader per book in a shared list, runs them on a three-thread pool, and restores
 * unfinished tasks from DataKeeper when constructed. addTask, downLoadAgain and deleteTask all
 * find tasks by book ID through getDownLoader. A task leaves the list either through deleteTask or
 * through the mDownLoadSuccess callback once its archive is unpacked. One listener can be attached
 * to every task, present and future, through setAllTaskListener.
 */
package com.syritix.download;

import android.content.Context;

import com.syritix.base.Constant;
import com.syritix.download.dbcontrol.DataKeeper;
import com.syritix.download.dbcontrol.bean.SQLDownLoadInfo;
import com.syritix.entity.BookEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 书籍下载任务管理：每本书一个 DownLoader，任务信息保存在 DataKeeper 中，重启后恢复未完成的任务。
 * 须在主线程创建（DownLoader 的回调 Handler 绑定创建线程）。
 */
public class DownLoadManager {

    /**
     * Every task is stored and loaded under this single user ID, so restored tasks are the ones
     * saved under it.
     */
    private static final String USER_ID = "syritix";
    private static final String ALL_TASK_LISTENER = "all_task";
    /**
     * Core and maximum pool size both use this value, so at most three downloads run at once.
     */
    private static final int MAX_DOWNLOADING = 3;

    private final Context mContext;
    private final DataKeeper mDataKeeper;
    /**
     * Copy-on-write list: loops iterate over a snapshot, so mDownLoadSuccess may remove a task
     * from another thread while getAllTask or getDownLoader is looping without a
     * ConcurrentModificationException.
     */
    private final List<DownLoader> mTaskList = new CopyOnWriteArrayList<>();
    /**
     * The queue is an unbounded LinkedBlockingQueue, so the pool never grows past its core size; a
     * fourth started task waits in the queue until one of the three running tasks finishes.
     */
    private final ThreadPoolExecutor mPool = new ThreadPoolExecutor(MAX_DOWNLOADING, MAX_DOWNLOADING,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
    private DownLoadListener mAllTaskListener;
    /** 解压完成的任务移出列表 */
    private final DownLoader.DownLoadSuccess mDownLoadSuccess = bookId -> {
        DownLoader downLoader = getDownLoader(bookId);
        if (downLoader != null) {
            mTaskList.remove(downLoader);
        }
    };

    /**
     * Restored tasks do not receive the all-task listener here because none can be set yet;
     * setAllTaskListener attaches it to them later.
     */
    public DownLoadManager(Context context) {
        mContext = context.getApplicationContext();
        mDataKeeper = new DataKeeper(mContext);
        for (SQLDownLoadInfo info : mDataKeeper.getUserDownLoadInfo(USER_ID)) {
            DownLoader downLoader = new DownLoader(mContext, info, mPool, USER_ID, true, false);
            String url = info.getUrl();
            // No book entity survives a restart, so the full-book flag is rebuilt from the saved
            // URL: a URL containing "downloadfreechapters" gives 0 (free chapters only), any other
            // URL or null gives 1.
            downLoader.setmBookEntity(null, url != null && url.contains("downloadfreechapters") ? 0 : 1);
            downLoader.setDownLodSuccesslistener(mDownLoadSuccess);
            mTaskList.add(downLoader);
        }
    }

    /**
     * 添加并开始下载一本书；已有该书的任务时重新开始它
     *
     * @param url  下载协议地址（只下免费章节时含 downloadfreechapters）
     * @param type 是否全本：1 是，0 否
     */
    public void addTask(BookEntity bookEntity, String url, int type) {
        // The book's site ID is the task key, so adding the same book twice finds the existing
        // task instead of creating a second one.
        String taskID = bookEntity.getData().getSiteBookID();
        if (getDownLoader(taskID) != null) {
            // In the duplicate case the url and type passed to this call are ignored; the existing
            // task restarts only if it is not already downloading.
            downLoadAgain(taskID);
            return;
        }
        SQLDownLoadInfo info = new SQLDownLoadInfo();
        info.setUserID(USER_ID);
        info.setTaskID(taskID);
        info.setUrl(url);
        info.setFileName(bookEntity.getData().getName());
        // Archive path is the data directory plus the ID plus "tmp.zip", e.g. ID 1024 gives
        // PATH_DATA + "1024tmp.zip".
        info.setFilePath(Constant.PATH_DATA + taskID + "tmp.zip");
        DownLoader downLoader = new DownLoader(mContext, info, mPool, USER_ID, true, true);
        downLoader.setmBookEntity(bookEntity, type);
        downLoader.setDownLodSuccesslistener(mDownLoadSuccess);
        // The listener is attached before start so that the task's first callbacks already reach
        // it.
        if (mAllTaskListener != null) {
            downLoader.setDownLoadListener(ALL_TASK_LISTENER, mAllTaskListener);
        }
        mTaskList.add(downLoader);
        downLoader.start();
    }

    /**
     * Builds fresh TaskInfo copies from each task's current state, so the returned list does not
     * change as downloads progress; call again to refresh.
     */
    public ArrayList<TaskInfo> getAllTask() {
        ArrayList<TaskInfo> list = new ArrayList<>();
        for (DownLoader downLoader : mTaskList) {
            SQLDownLoadInfo info = downLoader.getSQLDownLoadInfo();
            TaskInfo taskInfo = new TaskInfo();
            taskInfo.setTaskID(info.getTaskID());
            taskInfo.setFileName(info.getFileName());
            taskInfo.setFileSize(info.getFileSize());
            taskInfo.setDownFileSize(info.getDownloadSize());
            taskInfo.setDownloadState(downLoader.getDownLoadState());
            taskInfo.setZipOver(downLoader.isZipOver());
            taskInfo.setOnDownloading(downLoader.isDownLoading());
            list.add(taskInfo);
        }
        return list;
    }

    /** 监听所有任务的状态 */
    public void setAllTaskListener(DownLoadListener listener) {
        // Stored so tasks added later by addTask get the same listener, then applied to every
        // existing task under the one fixed key, which replaces any listener set earlier.
        mAllTaskListener = listener;
        for (DownLoader downLoader : mTaskList) {
            downLoader.setDownLoadListener(ALL_TASK_LISTENER, listener);
        }
    }

    /** 重新开始（出错或暂停的）任务 */
    public void downLoadAgain(String taskID) {
        DownLoader downLoader = getDownLoader(taskID);
        // A task that is still downloading is left alone, so repeated taps do not start it twice;
        // an unknown ID does nothing.
        if (downLoader != null && !downLoader.isDownLoading()) {
            downLoader.start();
        }
    }

    /** 停止并删除任务，连同保存的进度和临时文件 */
    public void deleteTask(String taskID) {
        DownLoader downLoader = getDownLoader(taskID);
        if (downLoader != null) {
            // The task is stopped before destroy and before it leaves the list; an unknown ID is
            // ignored.
            downLoader.stop();
            downLoader.destroy();
            mTaskList.remove(downLoader);
        }
    }

    /**
     * Linear search returning the first task whose ID equals taskID, or null when none matches.
     */
    private DownLoader getDownLoader(String taskID) {
        for (DownLoader downLoader : mTaskList) {
            if (downLoader.getTaskID().equals(taskID)) {
                return downLoader;
            }
        }
        return null;
    }
}
