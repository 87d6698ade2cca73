package com.syritix.ui.fragment;

import android.view.View;

import com.syritix.tools.Tools;

/**
 * 重置数据，并发起新的查询请求
 */
class SearchResultFragmentClosure15 implements Runnable {
    private final SearchResultFragment owner;

    SearchResultFragmentClosure15(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.data.clear();
        owner.adapter.notifyDataSetChanged();
        owner.page1 = 1;
        owner.getHotTag();
        owner.loadmore = true;
        owner.queryBottomData("0", Tools.getSelectClassid(owner.getContext()));

        owner.refresh.setRefreshing(true);
        owner.refresh.setVisibility(View.GONE);
        owner.nested.setVisibility(View.VISIBLE);
    }
}
