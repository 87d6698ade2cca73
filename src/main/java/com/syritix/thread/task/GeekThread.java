/*
 * The priority is fixed at construction and applied to whichever pool thread runs the task; run
 * does nothing else.
 */
package com.syritix.thread.task;

import com.syritix.thread.ThreadPriority;

/**
 * 交给 GeekThreadManager 执行的任务；子类先调用 super.run() 设置线程优先级
 */
public class GeekThread implements Runnable {

    private final ThreadPriority mPriority;

    public GeekThread(ThreadPriority priority) {
        mPriority = priority;
    }

    @Override
    public void run() {
        Thread.currentThread().setPriority(mPriority.getPriority());
    }
}
