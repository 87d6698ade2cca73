/*
 * Wraps a Single with scheduler choices: work on the io pool with results on the main thread, or
 * work on a fresh thread.
 */
package com.syritix.utils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * 在 io 线程执行，结果回到主线程
     */
    public static <T> SingleSource<T> toSimpleSingle(Single<T> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 在新线程执行，结果也在该线程（调用方自己切回主线程）
     */
    public static <T> SingleSource<T> toNewThreadSingle(Single<T> upstream) {
        // Schedulers.newThread starts a separate thread for each subscription.
        return upstream.subscribeOn(Schedulers.newThread());
    }
}
