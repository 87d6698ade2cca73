/*
 * Loads the home-page banner data through the Gson-backed Retrofit service and passes the
 * resulting BannerBean to the view. The subscription goes through RxUtil.toSimpleSingle and is
 * registered with addDisposable. Errors are only printed.
 */
package com.syritix.ui.presenter;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.base.RxPresenter;
import com.syritix.entity.BannerBean;
import com.syritix.ui.view.HomeFragmentView;
import com.syritix.utils.RxUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class HomeFragmentPresenter extends RxPresenter<HomeFragmentView.View> implements HomeFragmentView.Presenter<HomeFragmentView.View> {

    @Override
    public void getBanner() {
        Disposable disposable = RetrofitWithGsonHelper.getService().getHomeBanner()
                .doOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean entity) throws Exception {

                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Exception {
                        // The service has already deserialized the reply, so the bean goes to the
                        // view unchanged.
                        mView.getBannerSuccess(bannerBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the view gets no callback at all.
                        throwable.printStackTrace();
                    }
                });

        addDisposable(disposable);
    }
}
