/*
 * Turns off SearchResultActivity's refresh spinner and does nothing else.
 */
package com.syritix.ui.activity;

class SearchResultActivityStopRefreshing implements Runnable {
    final SearchResultActivity activity;

    SearchResultActivityStopRefreshing(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.refresh.setRefreshing(false);
    }
}
