/*
 * Holds the app-wide DownLoadManager in a static field and keeps the service running. The manager
 * is created lazily by whichever comes first, getDownLoadManager or the service's onCreate; both
 * pass a context whose application context the manager keeps.
 */
package com.syritix.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syritix.application.MyApplication;

/**
 * 书籍下载服务：持有全局的 DownLoadManager
 */
public class DownLoadService extends Service {

    /**
     * Static, so the manager and its tasks outlive any single service instance within the process.
     */
    private static DownLoadManager downLoadManager;

    /** 下载管理器；须在主线程首次取用 */
    public static DownLoadManager getDownLoadManager() {
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager(MyApplication.getMyApplication());
        }
        return downLoadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (downLoadManager == null) {
            downLoadManager = new DownLoadManager(this);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the intent
        // itself is not read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the manager is reached through the static
        // getter.
        return null;
    }
}
