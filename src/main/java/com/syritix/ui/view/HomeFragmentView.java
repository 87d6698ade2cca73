/*
 * Declares a minimal contract in which the presenter's getBanner request is answered by the view's
 * getBannerSuccess with a BannerBean.
 */
package com.syritix.ui.view;

import com.syritix.base.BaseContract;
import com.syritix.entity.BannerBean;

public class HomeFragmentView {
    public interface View extends BaseContract.BaseView {
        void getBannerSuccess(BannerBean bannerBean);
    }

    public interface Presenter<T> extends BaseContract.BasePresenter<View> {
        void getBanner();

    }
}
