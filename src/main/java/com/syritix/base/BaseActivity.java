/*
 * Fixes the start-up order for presenter-based screens: inflate the layout, create and attach the
 * presenter, then configViews and initData, so both can use the views and mPresenter. The
 * presenter is detached before super.onDestroy, and a null presenter is allowed.
 */
package com.syritix.base;

import android.os.Bundle;

public abstract class BaseActivity<P extends BaseContract.BasePresenter> extends BaseViewActivity {

    protected P mPresenter;

    protected abstract int getLayoutId();

    protected abstract P initPresenter();

    protected abstract void configViews();

    protected abstract void initData();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        configViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }
}
