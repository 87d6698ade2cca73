/*
 * Serves the store pages from the boys' service only. Module replies are cached through ACache
 * under a key that includes "nan" and Tools.getLanage(), so each language has its own entry. Other
 * replies go straight to ListmodulesView.View. bookStorePost runs the module and flow requests one
 * after the other under a Subscription kept in mChapterSub. That subscription is cancelled by the
 * next bookStorePost and by detachView.
 */
package com.syritix.ui.presenter;

import com.google.gson.Gson;
import com.syritix.api.NanRetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.tools.Tools;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.utils.ACache;
import com.syritix.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Boys' store pages: the twin of NvListmodulesPresenter on the Nan service.
 */
public class NanListmodulesPresenter extends RxPresenter<ListmodulesView.View> implements ListmodulesView.Presenter<ListmodulesView.View> {
    private Subscription mChapterSub;

    /**
     * The key is "store_" + type + "nan" followed by the getLanage() value. For example, type
     * "rank" starts with "store_ranknan". A write failure is only logged.
     */
    private void cacheModules(String type, ListmodulesBean bean) {
        try {
            // cache for one day
            ACache.get(MyApplication.getMyApplication()).put("store_" + type + "nan" + Tools.getLanage(), new Gson().toJson(bean), 86400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getlistmodules(String type) {
        deliverModules(type, NanRetrofitWithGsonHelper.getService().getListmodules(type));
    }

    @Override
    public void getlistmodulesWithNew(String type) {
        deliverModules(type, NanRetrofitWithGsonHelper.getService().getlistmodulesWithNew(type));
    }

    /**
     * The cache is written before the view is called. On failure the view gets only
     * dissmissLoading, not getError.
     */
    private void deliverModules(String type, Single<ListmodulesBean> request) {
        addDisposable(request
                .doOnSuccess(bean -> cacheModules(type, bean))
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getRListmodulesSuccess(bean);
                }, e -> {
                    if (mView != null) mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    @Override
    public void getFlowInformation(String id, String method, String page, String selectClassid) {
        // The four arguments go to the service in the same order they arrive.
        addDisposable(NanRetrofitWithGsonHelper.getService().getFlowInformation(id, method, page, selectClassid)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(entity -> {
                    if (mView != null) mView.getFlowInformationSuccess(entity);
                }, e -> {
                    if (mView != null) {
                        mView.getError();
                        mView.dissmissLoading();
                    }
                    e.printStackTrace();
                }));
    }

    // Loads the modules first, then the flow books, delivering each to the view as it arrives
    public void bookStorePost(String tagType, String mustFresher, String selectClassid, String first, String nanSelectClassid) {
        // Cancelling the earlier chain keeps a late reply from a previous call away from the view.
        if (mChapterSub != null) mChapterSub.cancel();
        // Modules fetched on this path are not written to the cache, unlike those from
        // deliverModules.
        Single<Object> modules = NanRetrofitWithGsonHelper.getService().getListmodules(tagType).map(bean -> (Object) bean);
        Single<Object> flow = NanRetrofitWithGsonHelper.getService().getFlowInformation(first, mustFresher, selectClassid, nanSelectClassid).map(bean -> (Object) bean);

        // The flow request starts only after the modules request succeeds. Results are delivered
        // on the main thread.
        Single.concat(modules, flow).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                s.request(Integer.MAX_VALUE);
                mChapterSub = s;
            }

            @Override
            public void onNext(Object object) {
                if (mView == null) return;
                if (object instanceof ListmodulesBean) {
                    mView.getRListmodulesSuccess((ListmodulesBean) object);
                } else if (object instanceof FlowBooksEntity) {
                    mView.getFlowInformationSuccess((FlowBooksEntity) object);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Failure is signalled by passing null to getRListmodulesSuccess, so that method
                // has to accept null. Loading is not dismissed here.
                if (mView != null) mView.getRListmodulesSuccess(null);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getBanner() {
        addDisposable(NanRetrofitWithGsonHelper.getService().getHomeBanner()
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getBannerSuccess(bean);
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getShopData() {
        addDisposable(NanRetrofitWithGsonHelper.getService().getShopData()
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getShopSuccess(bean);
                }, e -> {
                    if (mView != null) mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    @Override
    public void detachView() {
        // The concat chain is outside the disposables, so it is cancelled here separately.
        super.detachView();
        if (mChapterSub != null) {
            mChapterSub.cancel();
        }
    }
}
