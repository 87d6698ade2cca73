package com.syritix.ui.activity;

class SearchResultActivityClosure17 implements Runnable {
    final SearchResultActivity activity;

    SearchResultActivityClosure17(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refresh.setRefreshing(false);
    }
}
