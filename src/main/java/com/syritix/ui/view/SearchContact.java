/*
 * Declares the search contract, where SearchPresenter requests hot tags or matches for a name and
 * SearchView receives each one as a HotTag or Search object.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.HotTag;
import com.syritix.entity.Search;

public interface SearchContact {
    interface SearchView extends BaseContract.BaseView{
        void getHotTagSuccess(HotTag searchTag);
        void getResmbleSuccess(Search searchResmble);
    }

    interface SearchPresenter<T> extends BaseContract.BasePresenter<SearchView> {
        void getHotTag();
        void getResmble(String name);
    }

}
