/*
 * Stops SearchResultActivity's refresh spinner and shows a short network error toast through the
 * application context.
 */
package com.syritix.ui.activity;

import com.syritix.application.MyApplication;
import com.syritix.utils.MyToast;

class SearchResultActivityShowNetworkError implements Runnable {
    final SearchResultActivity activity;

    SearchResultActivityShowNetworkError(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refresh.setRefreshing(false);
        MyToast.showShortToast(MyApplication.getMyApplication(),"网络异常！");
    }
}
