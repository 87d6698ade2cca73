/*
 * Tracks whether the app is in the foreground by counting activities that are started but not yet
 * stopped. The counter and flag are shared by the start and stop callbacks. The first start after
 * being in the background calls EventTool with "" and starts RequestVipService. Dropping back to
 * zero clears the flag and calls EventTool with "1".
 */
package com.syritix.application;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.syritix.service.RequestVipService;
import com.syritix.utils.EventTool;

public class AppLifeCycle implements Application.ActivityLifecycleCallbacks {
    //记录前后台的计数器
    private int activityAount = 0;
    //是否在前台的标记
    private boolean isAppForeground = false;

    /**
     * Activity没有被影藏且他之前的Activity的数量是0时代表当前视胶进入前台。
     */
    @Override
    public void onActivityStarted(Activity activity) {
        activityAount++;

        if (activityAount > 0) {
            // Only the move from background runs this block; e.g. opening B from A gives start B
            // (1→2) before stop A, so nothing repeats.
            if (!isAppForeground) {
                EventTool.getuuidcount("");

                try {
                    Log.e("启动service", "启动service");
                    // Any exception from starting the service is swallowed, so the flag below is
                    // still set.
                    MyApplication.getMyApplication().startService(new Intent(MyApplication.getMyApplication(), RequestVipService.class));
                } catch (Exception e) {

                }

            }

            isAppForeground = true;
            Log.e("app在前台", "app在前台");
        }
    }

    /**
     * 同理记录前后台计数器，如果计数器为0，代表App进入后台。
     */
    @Override
    public void onActivityStopped(Activity activity) {

        activityAount--;
        // Only reaching exactly zero counts as going to the background.
        if (activityAount == 0) {
            isAppForeground = false;
            EventTool.getuuidcount("1");

            Log.e("app在后台", "app在后台");
        }
    }

    /**
     * The remaining callbacks take no part in the count.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

}
