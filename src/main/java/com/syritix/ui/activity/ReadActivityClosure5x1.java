package com.syritix.ui.activity;

class ReadActivityClosure5x1 implements Runnable {
    final ReadActivity activity;

    ReadActivityClosure5x1(ReadActivity activity) {
        this.activity = activity;
    }

    public void run() {
    }
}
