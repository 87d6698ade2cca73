/*
 * Receives the start, whole-number percent progress and final success of one extraction.
 */
package com.syritix.newoffline.zip;

/**
 * 解压进度回调
 */
public interface IZipCallback {

    void onStart();

    void onProgress(int percentDone);

    void onFinish(boolean success);
}
