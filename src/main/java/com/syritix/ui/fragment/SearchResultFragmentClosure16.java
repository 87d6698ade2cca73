package com.syritix.ui.fragment;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.SearchResult;

import java.util.List;

/**
 * JSON解析的类型令牌
 */
class SearchResultFragmentClosure16 extends TypeToken<List<SearchResult>> {
    private final SearchResultFragment owner;

    SearchResultFragmentClosure16(SearchResultFragment owner) {
        this.owner = owner;
    }
}
