package com.syritix.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.SearchResult;

import java.util.List;

class SearchResultActivityClosure14 extends TypeToken<List<SearchResult>> {
    final SearchResultActivity activity;

    SearchResultActivityClosure14(SearchResultActivity activity) {
        this.activity = activity;
    }
}
