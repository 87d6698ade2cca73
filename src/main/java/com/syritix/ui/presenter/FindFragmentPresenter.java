/*
 * Loads banner data, a paged book feed for a channel and a channel's hot tags. Each is an
 * independent Retrofit request registered with addDisposable, and each result goes straight to the
 * matching view callback. A failed banner or hot-tag request only dismisses loading, while a
 * failed feed request is signalled by a null result.
 */
package com.syritix.ui.presenter;

import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.base.RxPresenter;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.HotTag;
import com.syritix.ui.view.FindfragmentView;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

public class FindFragmentPresenter extends RxPresenter<FindfragmentView.View> implements FindfragmentView.Presenter<FindfragmentView.View> {


    @Override
    public void getBanner() {
        addDisposable(RetrofitWithGsonHelper.getService().getHomeBanner()
                .doOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bannerBean) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bannerBean -> {
                    // getBannerSuccess is only called with a decoded reply; a failure just
                    // dismisses loading.
                    mView.getBannerSuccess(bannerBean);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    /**
     * channel, page and pageSize are passed to the request as strings, unchanged.
     */
    @Override
    public void getFlowInformation(String channel, String page, String pageSize) {
        addDisposable(RetrofitWithGsonHelper.getService().getFlowInformation(channel, page, pageSize)
                .doOnSuccess(new Consumer<FlowBooksEntity>() {
                    @Override
                    public void accept(FlowBooksEntity flowBooksEntitys) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(flowBooksEntitys -> {
                    mView.getFlowInformationSuccess(flowBooksEntitys);
                }, e -> {
                    // Errors are reported as getFlowInformationSuccess(null), so that callback
                    // must treat null as the failed-request signal.
                    mView.getFlowInformationSuccess(null);

                    e.printStackTrace();
                }));
    }

    @Override
    public void getHotTag(String channel) {
        addDisposable(RetrofitWithGsonHelper.getService().gethotwordslist(channel)
                .doOnSuccess(new Consumer<HotTag>() {
                    @Override
                    public void accept(HotTag hotTag) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(hotTag -> {
                    mView.getHotTagSuccess(hotTag);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    /**
     * Uses the gethotwordsnewlist endpoint but delivers to the same getHotTagSuccess callback as
     * getHotTag. The view therefore cannot tell which request produced a result, and if both run,
     * whichever reply arrives last is applied last.
     */
    @Override
    public void getHotTagNew(String channel) {
        addDisposable(RetrofitWithGsonHelper.getService().gethotwordsnewlist(channel)
                .doOnSuccess(new Consumer<HotTag>() {
                    @Override
                    public void accept(HotTag hotTag) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(hotTag -> {
                    mView.getHotTagSuccess(hotTag);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }
}
