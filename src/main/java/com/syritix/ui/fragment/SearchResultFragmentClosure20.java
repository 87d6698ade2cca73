package com.syritix.ui.fragment;

import com.syritix.application.MyApplication;
import com.syritix.utils.MyToast;

/**
 * 刷新发生异常
 */
class SearchResultFragmentClosure20 implements Runnable {
    private final SearchResultFragment owner;
    private final Throwable error;

    SearchResultFragmentClosure20(SearchResultFragment owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.refresh.setRefreshing(false);
        MyToast.showShortToast(MyApplication.getMyApplication(), "网络异常！");
        error.printStackTrace();
    }
}
