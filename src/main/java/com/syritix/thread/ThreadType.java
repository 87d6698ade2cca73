/*
 * Single thread kind, passed to GeekThreadManager.execute with each task.
 */
package com.syritix.thread;

public enum ThreadType {
    NORMAL_THREAD
}
