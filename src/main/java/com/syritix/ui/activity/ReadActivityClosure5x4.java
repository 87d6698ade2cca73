package com.syritix.ui.activity;

import android.content.DialogInterface;

class ReadActivityClosure5x4 implements DialogInterface.OnDismissListener {
    final ReadActivity activity;

    ReadActivityClosure5x4(ReadActivity activity) {
        this.activity = activity;
    }

    public void onDismiss(DialogInterface dialog) {
        this.activity.hideSystemBar();
    }
}
