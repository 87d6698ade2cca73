package com.syritix.ui.activity;

import com.syritix.application.MyApplication;
import com.syritix.utils.MyToast;

class SearchResultActivityClosure18 implements Runnable {
    final SearchResultActivity activity;

    SearchResultActivityClosure18(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refresh.setRefreshing(false);
        MyToast.showShortToast(MyApplication.getMyApplication(),"网络异常！");
    }
}
