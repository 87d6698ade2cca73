package com.syritix.ui.fragment;

/**
 * 停止刷新
 */
class SearchResultFragmentClosure19 implements Runnable {
    private final SearchResultFragment owner;

    SearchResultFragmentClosure19(SearchResultFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh.setRefreshing(false);
    }
}
