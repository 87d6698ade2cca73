/*
 * Minimal contract that pairs a presenter with the view it serves.
 */
package com.syritix.base;

public interface BaseContract {

    interface BasePresenter<T> {

        void attachView(T view);

        void detachView();
    }

    interface BaseView {
    }
}
