package com.syritix.ui.fragment;

import android.view.View;

import java.util.List;

/**
 * 加载更多列表数据
 */
class SearchResultFragmentClosure18 implements Runnable {
    private final SearchResultFragment owner;
    private final List list;

    SearchResultFragmentClosure18(SearchResultFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.data.addAll(this.list);
        owner.refresh.setVisibility(View.VISIBLE);
        owner.nested.setVisibility(View.GONE);
        owner.adapter.notifyDataSetChanged();
        if (owner.totalcount == owner.data.size()) {
            owner.adapter.loadMoreEnd();
        } else {
            owner.adapter.loadMoreComplete();
        }
    }
}
