/*
 * Declares empty view and presenter interfaces, and the presenter is typed to BookDetailView.View
 * rather than this View.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;

public class RankView {
    public interface View extends BaseContract.BaseView {

    }

    public interface Presenter<T> extends BaseContract.BasePresenter<BookDetailView.View> {

    }
}
