/*
 * Keeps a list of live activities ordered by creation and last resume, fed by lifecycle callbacks
 * once init has registered it, so the last element is the one most recently created or resumed.
 * List access is synchronized, so getPop and finishAll may run off the main thread.
 */
package com.syritix.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动栈：由 MyApplication 调用 init 注册为生命周期回调，创建时入栈、销毁时出栈
 */
public class ActivityStackManager implements Application.ActivityLifecycleCallbacks {

    private static ActivityStackManager sManager;

    private final List<Activity> mStack = new ArrayList<>();

    /**
     * 应用启动时调用：新建空栈并注册为生命周期回调
     */
    public static void init(Application application) {
        sManager = new ActivityStackManager();
        application.registerActivityLifecycleCallbacks(sManager);
    }

    /**
     * Null until init has run.
     */
    public static ActivityStackManager getManager() {
        return sManager;
    }

    private ActivityStackManager() {
    }

    /**
     * 栈顶（最近创建且未销毁）的 Activity，栈空时为 null
     */
    public synchronized Activity getPop() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    public synchronized void finishAll() {
        // Iterates a copy so that removals by the destroy callback cannot disturb the loop;
        // activities already finishing are skipped.
        for (Activity activity : new ArrayList<>(mStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle bundle) {
        // Removing first keeps each activity in the list once, even if the same instance is
        // reported again.
        mStack.remove(activity);
        mStack.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // 回到前台的 Activity 放到栈顶
        if (mStack.remove(activity)) {
            mStack.add(activity);
        }
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        mStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }
}
