/*
 * Handles an empty search result by clearing the list, resetting paging, reloading hot tags and
 * switching to the nested view.
 */
package com.syritix.ui.activity;

import android.view.View;

import com.syritix.tools.Tools;

class SearchResultActivityShowNoResult implements Runnable {
    final SearchResultActivity activity;

    SearchResultActivityShowNoResult(SearchResultActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.data.clear();
        this.activity.adapter.notifyDataSetChanged();
        // page1 returns to 1 and loadmore is set before queryBottomData is called with "0" and the
        // selected class id; the spinner then starts while the list is hidden.
        this.activity.page1 = 1;
        this.activity.getHotTag();
        this.activity.loadmore = true;
        SearchResultActivity current = this.activity;
        current.queryBottomData("0", Tools.getSelectClassid(current));
        this.activity.refresh.setRefreshing(true);
        this.activity.refresh.setVisibility(View.GONE);
        this.activity.nested.setVisibility(View.VISIBLE);
    }
}
