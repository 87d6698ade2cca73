/*
 * Tracks requests in one CompositeDisposable; detachView clears it, which disposes each request
 * but keeps the container usable, so the presenter can be attached again. isDetachView and the
 * nulled mView let late callbacks see that the view is gone.
 */
package com.syritix.base;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 持有 View，并在 detachView 时取消所有请求
 */
public class RxPresenter<T extends BaseContract.BaseView> implements BaseContract.BasePresenter<T> {

    protected T mView;
    protected boolean isDetachView;
    protected CompositeDisposable mDisposable = new CompositeDisposable();

    protected void addDisposable(Disposable subscription) {
        mDisposable.add(subscription);
    }

    @Override
    public void attachView(T view) {
        this.mView = view;
        isDetachView = false;
    }

    @Override
    public void detachView() {
        isDetachView = true;
        mDisposable.clear();
        this.mView = null;
    }
}
