/*
 * One eagerly created instance wraps a cached thread pool, which reuses idle threads and starts
 * new ones when none is free. The threads are daemons named geek-thread-1, geek-thread-2 and so
 * on. The AtomicInteger keeps the numbers distinct when threads are created concurrently.
 */
package com.syritix.thread;

import com.syritix.thread.task.GeekThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台任务线程池
 */
public class GeekThreadManager {

    private static final GeekThreadManager sInstance = new GeekThreadManager();

    private final ExecutorService mNormalPool;

    public static GeekThreadManager getInstance() {
        return sInstance;
    }

    private GeekThreadManager() {
        AtomicInteger count = new AtomicInteger();
        mNormalPool = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "geek-thread-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }

    public void execute(GeekThread task, ThreadType type) {
        mNormalPool.execute(task);
    }
}
