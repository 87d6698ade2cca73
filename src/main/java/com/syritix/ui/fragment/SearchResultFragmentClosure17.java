package com.syritix.ui.fragment;

import android.view.View;

import java.util.List;

/**
 * 刷新列表数据
 */
class SearchResultFragmentClosure17 implements Runnable {
    private final SearchResultFragment owner;
    private final List list;

    SearchResultFragmentClosure17(SearchResultFragment owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        owner.data.clear();
        owner.refresh.setVisibility(View.VISIBLE);
        owner.nested.setVisibility(View.GONE);
        owner.data.addAll(this.list);
        owner.adapter.notifyDataSetChanged();
        if (owner.totalcount == owner.data.size()) {
            owner.adapter.loadMoreEnd();
        } else {
            owner.adapter.loadMoreComplete();
        }
    }
}
