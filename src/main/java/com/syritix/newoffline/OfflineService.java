/*
 * Started-only service that runs the OfflineUtils version check on each start request and then
 * stops itself.
 */
package com.syritix.newoffline;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 离线包服务：检查线上离线包版本，有新版本时由 OfflineUtils 下载并解压
 */
public class OfflineService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OfflineUtils.getInstance().checkVersion();
        // stopSelf(startId) stops only if no later start request arrived; START_NOT_STICKY keeps
        // it from restarting after being killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
