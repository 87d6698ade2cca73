/*
 * Maps three levels onto Java's thread priority constants 1, 5 and 10, for GeekThread.
 */
package com.syritix.thread;

public enum ThreadPriority {
    LOW(Thread.MIN_PRIORITY),
    NORMAL(Thread.NORM_PRIORITY),
    HIGH(Thread.MAX_PRIORITY);

    private final int priority;

    ThreadPriority(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
