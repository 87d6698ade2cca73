/*
 * On each broadcast it receives, shows a short toast when no active network is connected; a
 * restored connection shows nothing.
 */
package com.syritix.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syritix.R;

/**
 * 网络变化：断网时提示
 */
public class MyNetworkReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!NetWorkUtils.isNetworkConnected(context)) {
            MyToast.showShortToast(context, context.getString(R.string.api_internet_error_msg));
        }
    }
}
