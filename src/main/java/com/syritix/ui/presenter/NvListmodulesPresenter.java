/*
 * Fetches bookstore data (module lists, shop data, flow books and banners) through the Retrofit
 * service and hands each result to the attached view. Most methods run a Single through an RxUtil
 * scheduler transformer and register the resulting subscription with addDisposable. Module-list
 * responses are also turned into JSON on a separate thread and written to ACache, keyed by type
 * and language. bookStorePost instead chains two requests with Single.concat and keeps their
 * Subscription in mChapterSub, which the next bookStorePost call and detachView cancel.
 */
package com.syritix.ui.presenter;

import com.google.gson.Gson;
import com.syritix.api.NvRetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.RxPresenter;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.ShopDataBean;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.utils.ACache;
import com.syritix.utils.RxUtil;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class NvListmodulesPresenter extends RxPresenter<ListmodulesView.View> implements ListmodulesView.Presenter<ListmodulesView.View> {
    /**
     * Subscription of the latest bookStorePost chain; it is not registered with addDisposable, so
     * only this field lets it be cancelled.
     */
    private Subscription mChapterSub;
    /**
     * Last module list and flow-book result delivered by bookStorePost, kept after the view has
     * been given them.
     */
    private ListmodulesBean mListmodulesBean;
    private FlowBooksEntity mFlowBooksEntity;
    @Override
    public void getlistmodules(String type) {
        // doOnSuccess runs before compose, so the cache write is started from the upstream
        // emission, separately from delivering the bean to the view.
        addDisposable(NvRetrofitWithGsonHelper.getService().getListmodules(type)
                .doOnSuccess(new Consumer<ListmodulesBean>() {
                    @Override
                    public void accept(ListmodulesBean list) throws Exception {
                        // Serialization and the disk write run on a GeekThread, so the view
                        // callback does not wait on them.
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                String benJson;
                                super.run();
                                Gson gson = new Gson();
                                benJson = gson.toJson(list);
                                // For type "2" the key is "store_2nv" followed by the language
                                // string from Tools.getLanage(); a failed write is only printed.
                                try {
                                    // cache for one day
                                    ACache.get(MyApplication.getMyApplication()).put("store_" + type + "nv" + Tools.getLanage(), benJson, 86400);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ThreadType.NORMAL_THREAD);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    mView.getRListmodulesSuccess(bean);
                }, e -> {
                    // On failure the view only has its loading state dismissed and gets no list
                    // callback.
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    @Override
    public void getShopData(){
        // Shop data is not cached and is switched with toNewThreadSingle instead of
        // toSimpleSingle.
        addDisposable(NvRetrofitWithGsonHelper.getService().getShopData()
                .doOnSuccess(new Consumer<ShopDataBean>() {
                    @Override
                    public void accept(ShopDataBean bean) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(bean -> {
                    mView.getShopSuccess(bean);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));

    }

    @Override
    public void getlistmodulesWithNew(String type) {
        // Caches under the same key as getlistmodules, so whichever of the two responses is stored
        // last replaces the other.
        addDisposable(NvRetrofitWithGsonHelper.getService().getlistmodulesWithNew(type)
                .doOnSuccess(new Consumer<ListmodulesBean>() {
                    @Override
                    public void accept(ListmodulesBean list) throws Exception {
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                String benJson;
                                super.run();
                                Gson gson = new Gson();
                                benJson = gson.toJson(list);
                                try {
                                    // cache for one day
                                    ACache.get(MyApplication.getMyApplication()).put("store_" + type + "nv" + Tools.getLanage(), benJson, 86400);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ThreadType.NORMAL_THREAD);
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    mView.getRListmodulesSuccess(bean);
                }, e -> {
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }

    @Override
    public void getFlowInformation(String id, String method, String page, String t) {
        addDisposable(NvRetrofitWithGsonHelper.getService().getFlowInformation(id,method,page)
                .doOnSuccess(new Consumer<FlowBooksEntity>() {
                    @Override
                    public void accept(FlowBooksEntity entity) throws Exception {
                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(entity -> {
                    mView.getFlowInformationSuccess(entity);
                }, e -> {
                    // Unlike the other calls, a failure here also calls getError on the view
                    // before dismissing loading.
                    mView.getError();
                    mView.dissmissLoading();
                    e.printStackTrace();
                }));
    }


    // Loads the modules first, then the flow books, delivering each to the view as it arrives
    public void bookStorePost(String tagType, String mustFresher, String isFinish,String first) {
        // Cancels any earlier chain so its late results cannot reach the view after this request
        // starts.
        if (mChapterSub != null) mChapterSub.cancel();
        // The arguments are passed by position: first goes as id, mustFresher as method and
        // isFinish as page.
        Single<FlowBooksEntity> single2 = NvRetrofitWithGsonHelper.getService().getFlowInformation(first,mustFresher,isFinish);
        Single<ListmodulesBean> single1 = NvRetrofitWithGsonHelper.getService().getListmodules(tagType);

        // concat subscribes to single2 only after single1 succeeds, so the module list always
        // reaches the view before the flow books, and a module-list failure means the flow request
        // is never made.
        Single.concat(single1,single2).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests far more than the two items concat can emit, so neither result waits
                // for demand.
                s.request(Integer.MAX_VALUE);
                mChapterSub = s;
            }

            @Override
            public void onNext(Object object) {
                // concat emits a common Object type, so each result is dispatched by its class;
                // mView is checked because the view may have been detached.
                if(object instanceof FlowBooksEntity)
                {
                    mFlowBooksEntity = (FlowBooksEntity) object;
                    if (mView != null) mView.getFlowInformationSuccess(mFlowBooksEntity);
                }
                if(object instanceof ListmodulesBean)
                {
                    mListmodulesBean = (ListmodulesBean) object;
                    if (mView != null) mView.getRListmodulesSuccess(mListmodulesBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failure in either request reaches the view as a null module list, even if the
                // real list was already delivered.
                mView.getRListmodulesSuccess(null);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void getBanner() {
        // Banner failures are only printed; the loading state is left unchanged.
        addDisposable(NvRetrofitWithGsonHelper.getService().getHomeBanner()
                .doOnSuccess(new Consumer<BannerBean>() {
                    @Override
                    public void accept(BannerBean bean) throws Exception {
                    }
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(bean -> {
                    mView.getBannerSuccess(bean);
                }, e -> {
                    e.printStackTrace();
                }));

    }

    @Override
    public void detachView() {
        super.detachView();
        // Needed because bookStorePost's subscription lives outside the disposables that
        // super.detachView handles.
        if(mChapterSub!=null){
            mChapterSub.cancel();
        }
    }
}
