/*
 * Loads the store list pages. Each public call picks the Nan or Nv Retrofit service, sends the
 * request and hands the reply to ListmodulesView.View. Module replies are written to ACache before
 * the view sees them. Failures call getError and then dissmissLoading. bookStorePostWithSex chains
 * the module and flow requests in order through a reactive-streams Subscription kept in mSub. That
 * chain is not registered with addDisposable, so it is cancelled separately: by the next
 * bookStorePostWithSex call and by detachView. Methods without a sex argument use
 * Tools.isCurrentBoy.
 */
package com.syritix.ui.presenter;

import com.google.gson.Gson;
import com.syritix.api.NanRetrofitWithGsonHelper;
import com.syritix.api.NvRetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.ShopDataBean;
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
 * Store list pages (new books, finished, ranks, categories, picks) for a given channel:
 * "nv" uses the girls' service, anything else the boys' one.
 * The modules are cached under "store_" + pageconfig + ("nv" ? "false" : "true")
 * ("store_category_new" + … for the category page), the keys the pages read back.
 */
public class ListmodulesPresenter extends RxPresenter<ListmodulesView.View> implements ListmodulesView.Presenter<ListmodulesView.View> {
    private Subscription mSub;

    /**
     * Any value other than exactly "nv" counts as boys, including null, "" and "nan".
     */
    private static boolean isBoy(String sex) {
        return !"nv".equals(sex);
    }

    /**
     * Examples: ("rank", "nv") gives "store_rankfalse", and ("category", null) gives
     * "store_category_newtrue".
     */
    private static String cacheKey(String pageconfig, String sex) {
        String suffix = isBoy(sex) ? "true" : "false";
        if ("category".equals(pageconfig)) {
            return "store_category_new" + suffix;
        }
        return "store_" + pageconfig + suffix;
    }

    private static void cache(String key, ListmodulesBean bean) {
        // A serialization or disk error is only logged, so delivery to the view still goes ahead.
        try {
            // cache for one day
            ACache.get(MyApplication.getMyApplication()).put(key, new Gson().toJson(bean), 86400);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the same two strings isBoy distinguishes, so a current girl reader maps to the Nv
     * service.
     */
    private static String currentSex() {
        return Tools.isCurrentBoy() ? "nan" : "nv";
    }

    /**
     * The cache is written in doOnSuccess, before compose, so the stored copy exists by the time
     * getRListmodulesSuccess runs.
     */
    private void loadModules(Single<ListmodulesBean> single, String key) {
        addDisposable(single
                .doOnSuccess(bean -> cache(key, bean))
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getRListmodulesSuccess(bean);
                }, e -> {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.getError();
                        mView.dissmissLoading();
                    }
                }));
    }

    public void getlistmodulesWithSex(String pageconfig, String sex) {
        Single<ListmodulesBean> single = isBoy(sex)
                ? NanRetrofitWithGsonHelper.getService().getListmodules(pageconfig)
                : NvRetrofitWithGsonHelper.getService().getListmodules(pageconfig);
        loadModules(single, cacheKey(pageconfig, sex));
    }

    public void getlistmodulesWithNewWithSex(String pageconfig, String sex) {
        Single<ListmodulesBean> single = isBoy(sex)
                ? NanRetrofitWithGsonHelper.getService().getlistmodulesWithNew(pageconfig)
                : NvRetrofitWithGsonHelper.getService().getlistmodulesWithNew(pageconfig);
        loadModules(single, cacheKey(pageconfig, sex));
    }

    /**
     * The Nv service takes only three arguments, so selectClassid2 matters only for the boys'
     * service.
     */
    private Single<FlowBooksEntity> flowSingle(String sex, String pageconfig, String page, String selectClassid, String selectClassid2) {
        return isBoy(sex)
                ? NanRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig, page, selectClassid, selectClassid2)
                : NvRetrofitWithGsonHelper.getService().getFlowInformation(pageconfig, page, selectClassid);
    }

    // Loads the modules first, then the flow books, delivering each to the view as it arrives
    public void bookStorePostWithSex(String pageconfig, String mustFresher, String selectClassid, String first, String sex, String selectClassid2) {
        // Cancelling the earlier chain stops a late reply from a previous call from reaching the
        // view after this one.
        if (mSub != null) mSub.cancel();
        String key = cacheKey(pageconfig, sex);
        Single<Object> modules = (isBoy(sex)
                ? NanRetrofitWithGsonHelper.getService().getListmodules(pageconfig)
                : NvRetrofitWithGsonHelper.getService().getListmodules(pageconfig))
                .doOnSuccess(bean -> cache(key, bean))
                .map(bean -> (Object) bean);
        // The arguments are reordered: first becomes pageconfig and mustFresher becomes page.
        // Trace: bookStorePostWithSex(p, m, c, f, s, c2) leads to flowSingle(s, f, m, c, c2),
        // which calls getFlowInformation(f, m, c, c2).
        Single<Object> flow = flowSingle(sex, first, mustFresher, selectClassid, selectClassid2).map(bean -> (Object) bean);

        // concat subscribes to the flow request only after the modules request succeeds. If
        // modules fails, onError runs and the flow is never requested. Both requests run on a new
        // thread, and results come back on the main thread.
        Single.concat(modules, flow).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                // concat emits at most two items, so this request covers the whole chain. mSub is
                // stored for cancellation.
                s.request(Integer.MAX_VALUE);
                mSub = s;
            }

            @Override
            public void onNext(Object object) {
                if (mView == null) return;
                // The two results are told apart by runtime type, because the chain is typed as
                // Object.
                if (object instanceof ListmodulesBean) {
                    mView.getRListmodulesSuccess((ListmodulesBean) object);
                } else if (object instanceof FlowBooksEntity) {
                    mView.getFlowInformationSuccess((FlowBooksEntity) object);
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // This path mirrors loadModules: the view gets getError followed by
                // dissmissLoading.
                if (mView != null) {
                    mView.getError();
                    mView.dissmissLoading();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getlistmodules(String pageconfig) {
        // The sex is taken from Tools.isCurrentBoy at call time.
        getlistmodulesWithSex(pageconfig, currentSex());
    }

    @Override
    public void getlistmodulesWithNew(String pageconfig) {
        getlistmodulesWithNewWithSex(pageconfig, currentSex());
    }

    @Override
    public void getFlowInformation(String pageconfig, String page, String selectClassid, String selectClassid2) {
        // This path uses toNewThreadSingle rather than toSimpleSingle.
        addDisposable(flowSingle(currentSex(), pageconfig, page, selectClassid, selectClassid2)
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(entity -> {
                    if (mView != null) mView.getFlowInformationSuccess(entity);
                }, e -> {
                    e.printStackTrace();
                    if (mView != null) {
                        mView.getError();
                        mView.dissmissLoading();
                    }
                }));
    }

    @Override
    public void getBanner() {
        // Banner failures are only logged; the view gets neither an error nor a loading dismissal.
        Single<BannerBean> single = Tools.isCurrentBoy()
                ? NanRetrofitWithGsonHelper.getService().getHomeBanner()
                : NvRetrofitWithGsonHelper.getService().getHomeBanner();
        addDisposable(single
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getBannerSuccess(bean);
                }, e -> e.printStackTrace()));
    }

    @Override
    public void getShopData() {
        Single<ShopDataBean> single = Tools.isCurrentBoy()
                ? NanRetrofitWithGsonHelper.getService().getShopData()
                : NvRetrofitWithGsonHelper.getService().getShopData();
        addDisposable(single
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bean -> {
                    if (mView != null) mView.getShopSuccess(bean);
                }, e -> {
                    e.printStackTrace();
                    // Shop failures dismiss loading but do not call getError.
                    if (mView != null) mView.dissmissLoading();
                }));
    }

    @Override
    public void detachView() {
        // The concat chain is not among the disposables, so it is cancelled here as well.
        super.detachView();
        if (mSub != null) {
            mSub.cancel();
        }
    }
}
