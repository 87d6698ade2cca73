/*
 * Gson type token that captures List<SearchResult> so the element type survives erasure during
 * deserialization; it also keeps the activity.
 */
package com.syritix.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.syritix.entity.SearchResult;

import java.util.List;

class SearchResultActivityResultListType extends TypeToken<List<SearchResult>> {
    final SearchResultActivity activity;

    SearchResultActivityResultListType(SearchResultActivity activity) {
        this.activity = activity;
    }
}
