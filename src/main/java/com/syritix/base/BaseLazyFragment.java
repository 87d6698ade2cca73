/*
 * Loads data once per created view, at the first moment the fragment is really visible. Three
 * flags hold the state: checkVisible recomputes visibility on each visibility hint, hide/show
 * change and resume, and acts only when the result changes, while onPause forces the invisible
 * state. onDestroyView resets the flags, so a re-created view loads again. It also shares the
 * loading dialog with BaseViewActivity and starts photo picks through the PhotoUtils singleton.
 */
package com.syritix.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syritix.R;
import com.syritix.photo.PhotoUtils;
import com.syritix.utils.MyToast;

/**
 * 懒加载 Fragment：onCreateView 里创建 presenter 并 initView，第一次对用户可见时 initData。
 * 可见 = 视图已创建、已 resume、未隐藏（show/hide）且 userVisibleHint 为 true（ViewPager）。
 */
public abstract class BaseLazyFragment<T extends BaseContract.BasePresenter> extends Fragment {

    protected T mPresenter;
    protected View mRootView;

    private boolean isViewCreated;
    private boolean isDataLoaded;
    private boolean isVisibleNow;
    private Dialog mLoadingDialog;

    protected abstract int setLayoutId();

    protected abstract T initPresenter();

    protected void initView() {
    }

    protected void initData() {
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(setLayoutId(), container, false);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView();
        isViewCreated = true;
        return mRootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before onCreateView; isViewCreated keeps checkVisible from reporting
        // visible then, and the later onResume catches up.
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sets the flag directly instead of recomputing, so onInvisible fires once on leaving the
        // foreground and the next onResume can report visible again.
        if (isVisibleNow) {
            isVisibleNow = false;
            onInvisible();
        }
    }

    @Override
    public void onDestroyView() {
        // Closes any loading dialog along with the view; the flags reset below make initData run
        // again once the view is recreated.
        showContextView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        isViewCreated = false;
        isDataLoaded = false;
        isVisibleNow = false;
        super.onDestroyView();
    }

    private void checkVisible() {
        // Example: a ViewPager page whose hint turns true while hidden stays invisible; when it is
        // shown, onHiddenChanged makes this true, initData runs only on the first such change and
        // onVisible runs on every one.
        boolean visible = isViewCreated && isResumed() && !isHidden() && getUserVisibleHint();
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible) {
            if (!isDataLoaded) {
                isDataLoaded = true;
                initData();
            }
            onVisible();
        } else {
            onInvisible();
        }
    }

    public <V extends View> V getView(int id) {
        // mRootView is null before onCreateView, so calling this earlier throws.
        return mRootView.findViewById(id);
    }

    /**
     * 0：显示加载框；其它值：调用方自己显示进度（如下拉刷新），收起加载框
     */
    public void showLoadView(int type) {
        if (type != 0) {
            showContextView();
            return;
        }
        // A missing or finishing host activity gets no dialog; the dialog is created once per
        // fragment and then reused.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = BaseViewActivity.createLoadingDialog(getActivity());
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void showContextView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 收起加载框并提示加载失败
     */
    public void showloadErrorView() {
        showContextView();
        if (getContext() != null) {
            MyToast.showShortToast(getContext(), getString(R.string.api_internet_error_msg));
        }
    }

    public void pickOnCamera(boolean crop, PhotoUtils.OnSelectListener listener) {
        // init runs before every pick, so the shared PhotoUtils uses this fragment's activity,
        // crop flag and listener.
        PhotoUtils.getInstance().init(getActivity(), crop, listener);
        PhotoUtils.getInstance().takePhoto();
    }

    public void pickOnAlbum(boolean crop, PhotoUtils.OnSelectListener listener) {
        PhotoUtils.getInstance().init(getActivity(), crop, listener);
        PhotoUtils.getInstance().selectPhoto();
    }
}
