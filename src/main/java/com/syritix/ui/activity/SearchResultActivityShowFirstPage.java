/*
 * Replaces SearchResultActivity's results with a first page and shows the result list instead of
 * the nested view.
 */
package com.syritix.ui.activity;

import android.view.View;

import java.util.List;

class SearchResultActivityShowFirstPage implements Runnable {
    final SearchResultActivity activity;
    final List list;

    SearchResultActivityShowFirstPage(SearchResultActivity activity, List list) {
        this.activity = activity;
        this.list = list;
    }

    public void run() {
        // Clearing before adding keeps entries from an earlier query out of the new list.
        this.activity.data.clear();
        this.activity.refresh.setVisibility(View.VISIBLE);
        this.activity.nested.setVisibility(View.GONE);
        this.activity.data.addAll(this.list);
        this.activity.adapter.notifyDataSetChanged();
        this.activity.adapter.setOnLoadMoreListener(this.activity);
        // Equal size and totalcount ends loading, so a first page of 10 out of 10 ends at once,
        // while 10 out of 30 allows more.
        if (this.activity.totalcount == this.activity.data.size()) {
            this.activity.adapter.loadMoreEnd();
        } else {
            this.activity.adapter.loadMoreComplete();
        }

    }
}
