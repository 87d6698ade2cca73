/*
 * Shows a book store index page made of a rounded auto-playing banner, a list of content modules
 * and, below them, an information feed that grows as the user scrolls, all inside a
 * swipe-to-refresh NestedScrollView. At start it fills the module list from a disk cache read on a
 * background thread, and at the same time asks the presenter for banner and module data. The
 * presenter answers through getBannerSuccess, getRListmodulesSuccess and
 * getFlowInformationSuccess. The module callback reorders the modules, rewrites the cache and then
 * starts an ad load through the handler; a loaded ad view is attached to the first module with
 * m_id 1. Feed pages are requested whenever the scroll view reaches its bottom. The page and
 * pagesize counters are shared between the feed callback and click tracking, and switching between
 * the content and the error page goes through showContext and showView on the UI thread.
 */
package com.syritix.ui.fragment;

import android.content.Intent;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.MultipleItem;
import com.syritix.entity.ShopDataBean;
import com.syritix.event.Event;
import com.syritix.imageloader.BannnerImageLoader;
import com.syritix.newoffline.LogUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.LikeActivity;
import com.syritix.ui.adapter.BookStoreIndexBoyAdapter;
import com.syritix.ui.adapter.NanFlowInformationAdapter;
import com.syritix.ui.presenter.NanListmodulesPresenter;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.ui.widght.MyLinearLayoutManager;
import com.syritix.ui.widght.MySwipeRefreshLayout;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.BookStoreAdUtil;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lazy-loading fragment bound to NanListmodulesPresenter through mPresenter, which reports results
 * back through the ListmodulesView.View callbacks implemented below.
 */
public class BookStoreIndexBoyFragment
        extends BaseLazyFragment<NanListmodulesPresenter>
        implements ListmodulesView.View {


    private Banner banner;

     private RecyclerView recycler_view, recycler_bottom;
     private NestedScrollView nestedScrollView;
     private LinearLayout net_page;
     LinearLayout mViewStub_holder;
     private MySwipeRefreshLayout mySwipeRefreshLayout;

     public static final float BANNER_RATIO = 2.1f;
     private RelativeLayout mtooBar;
     private BookStoreIndexBoyAdapter bookStoreIndexboyAdapter;
     private MyLinearLayoutManager linearLayoutManager, linearLayoutManager_bottom;
     /**
      * Backing list handed to bookStoreIndexboyAdapter in initView; initDataFirest clears and
      * refills it in place, so the adapter shows cached modules without being given a new list.
      */
     private List<ListmodulesBean.DataBean> list;

     Animation transtoLeftAnim;



    public int titleBar = 0;
    public int titleText = 0xFFFFFFFF;

     /**
      * Holds the last bean parsed from the cache; only initDataFirest assigns it.
      */
     private ListmodulesBean listmodulesBean;
     BookStoreAdUtil adUtil;


     @Override
     protected NanListmodulesPresenter initPresenter() {
         return new NanListmodulesPresenter();
     }



     @Override
    protected int setLayoutId() {
        return R.layout.bookstoreindexboy_fragment;
    }

     /**
      * Unregisters the EventBus subscription made in initView and drops pending handler messages,
      * so no queued ad load runs after the fragment is gone.
      */
     @Override
     public void onDestroy() {
         super.onDestroy();
         EventBus.getDefault().unregister(this);
         if(adUtil!=null){
             adUtil.destory();
         }
         if(handler!=null){
             handler.removeCallbacksAndMessages(null);
         }
     }

     private NanFlowInformationAdapter flowInformationAdapter;

     /**
      * Image URLs for the banner, rebuilt from scratch by showBannerData on every banner response.
      */
     List<String> strings = new ArrayList<>();

     /**
      * Reads the cached module JSON on a new thread and applies it on the UI thread; the finally
      * block issues the banner and module requests right after subscribe returns, without waiting
      * for the cache read, so cached modules appear first and the network response replaces them
      * later.
      */
     private void initDataFirest(){

        Log.e("男频","初始化数据");
        try {
            Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    // The cache key includes the current language, so each language reads and
                    // writes its own entry.
                    emitter.onSuccess(ACache.get(MyApplication.getMyApplication()).getAsString("store_indexnan" + Tools.getLanage()));
                }
            })
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new SingleObserver<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onSuccess(String value) {

                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing or empty cache entry changes nothing; the list
                                    // stays empty and the refresh spinner keeps turning until the
                                    // module response arrives.
                                    if (!TextUtils.isEmpty(value)) {
                                        showContext();
                                        Gson gson = new Gson();
                                        // A cache entry that fails to parse is ignored, leaving
                                        // the list as it was.
                                        try {
                                            ListmodulesBean bean = gson.fromJson(value ,ListmodulesBean.class);
                                            if (bean != null) {
                                                listmodulesBean = bean;
                                                list.clear();
                                                list.addAll(bean.getData());
                                                bookStoreIndexboyAdapter.notifyDataSetChanged();
                                                dissmissLoading();
                                            }
                                        } catch (Exception e) {
                                        }
                                    }
                                }
                            });


                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            mPresenter.getBanner();
            mPresenter.bookStorePost("index", "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageConfig, Tools.getNanSelectClassid(getContext()));
        }
    }
     /**
      * Timestamps taken in initView and on the module response; their difference is only logged.
      */
     private long start = 0;
     private long end = 0;


     /**
      * The order matters: views, swipe layout and scroll view must exist before setLoadMore and
      * setRefreshing use them, and the adapters and list must exist before initDataFirest can fill
      * them.
      */
     @Override
     protected void initView() {
         super.initView();

         mViewStub_holder = (LinearLayout) getView(com.syritix.R.id.loading_holder_viewstub) ;
         net_page = (LinearLayout) getView(com.syritix.R.id.net_error) ;
         net_page.setVisibility(View.GONE);
         start = System.currentTimeMillis();
         EventBus.getDefault().register(this);

         recycler_view = (RecyclerView) getView(R.id.recycler_view);
         recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
         initBanner();
         initSwipeLayout();
         adUtil = new BookStoreAdUtil(getContext(),recycler_view,"boy");
         ((SimpleItemAnimator) recycler_bottom.getItemAnimator()).setSupportsChangeAnimations(false);
         // Nested scrolling is disabled on both lists so the outer NestedScrollView does all
         // scrolling, and its bottom detection drives feed paging.
         recycler_view.setNestedScrollingEnabled(false);
         recycler_bottom.setNestedScrollingEnabled(false);
         linearLayoutManager = new MyLinearLayoutManager(getContext());
         nestedScrollView = (NestedScrollView) getView(R.id.nested);
         linearLayoutManager_bottom = new MyLinearLayoutManager(getContext());
         recycler_view.setLayoutManager(linearLayoutManager);
         recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
         flowInformationData = new ArrayList<>();
           flowInformationAdapter = new NanFlowInformationAdapter(flowInformationData);

         flowInformationAdapter.setHasStableIds(true);
         recycler_bottom.setAdapter(flowInformationAdapter);
         // Keeps up to 20 offscreen feed item views ready for reuse.
         recycler_bottom.setItemViewCacheSize(20);
         recycler_bottom.setItemAnimator(null);
         list = new ArrayList<>();
         bookStoreIndexboyAdapter = new BookStoreIndexBoyAdapter(getContext(), list);
         bookStoreIndexboyAdapter.setHasStableIds(true);
         recycler_view.setAdapter(bookStoreIndexboyAdapter);
         setLoadMore();
         // The spinner stays on until the module callback turns it off 500 ms after the response.
         mySwipeRefreshLayout.setRefreshing(true);
         initDataFirest();
         // In the shown code ad loading starts only from the handler after the module response, so
         // setting the listener after initDataFirest still comes before any ad result.
         adUtil.setAdListener(adSuccessLisenter);
     }

     /**
      * Works on dataBeans, the ordered module list built in getRListmodulesSuccess. If no module
      * has m_id 1, nothing is marked, but the adapter is still refreshed.
      */
     BookStoreAdUtil.AdSuccessLisenter adSuccessLisenter = new BookStoreAdUtil.AdSuccessLisenter() {
         @Override
         public void adSuccess(View view) {
             if(bookStoreIndexboyAdapter==null||dataBeans==null){
                 return;
             }
             // attach the loaded ad view to the first module with m_id 1
             for(int i=0;i<dataBeans.size();i++){
                 if(dataBeans.get(i).getM_id()==1){
                     dataBeans.get(i).setAd(true);
                     dataBeans.get(i).setObject(view);
                     break;
                 }
             }
             bookStoreIndexboyAdapter.notifyDataSetChanged();

         }
     };

     /**
      * True while a pull-to-refresh is pending; it keeps the placeholder exit animation from
      * playing for refresh results.
      */
     private boolean isrefresh = false;
     /**
      * 1-based count of feed pages received so far; its parity decides whether a page drops one
      * item.
      */
     private int page = 1;
     /**
      * Size of the first feed page, fixed once page 1 arrives and 0 before that; used for item
      * skipping and click bucketing.
      */
     private int pagesize = 0;
     /**
      * Modules in display order after getRListmodulesSuccess has reordered them; also the list the
      * ad callbacks mark.
      */
     private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();







     /**
      * Pull-to-refresh requests the banner and modules again but does not reload the feed.
      */
     private void initSwipeLayout() {
         mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);
         mySwipeRefreshLayout.setColorSchemeColors(
                 getResources().getColor(R.color.colorAccent)
         );
         mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
             @Override
             public void onRefresh() {
                 isrefresh =true;
                 mPresenter.getBanner();
                 mPresenter.bookStorePost("index", "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageConfig ,
                         Tools.getNanSelectClassid(getContext()));

                 NetWorkUtils.isNetworkConnected(getContext());

             }
         });
    }



    /**
     * Style 1, indicator gravity 17 (Gravity.CENTER) and a 3000 ms slide interval; images and
     * click handling are set later in showBannerData.
     */
    private void initBanner() {
        banner = (Banner) getView(R.id.banner);
        banner.setBannerStyle(1);
        banner.setIndicatorGravity(17);
        banner.setImageLoader(new BannnerImageLoader());
        banner.setDelayTime(3000);


        // ViewOutlineProvider and clipToOutline exist from API 21; the outline is a round rect
        // with radius 30 px, recomputed from the view's current size each time it is requested.
        if (Build.VERSION.SDK_INT >= 21) {
            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });
            banner.setClipToOutline(true);
        }

    }


    /**
     * Backing list of the feed adapter; addData appends to it, and item clicks read it by
     * position.
     */
    private List<MultipleItem> flowInformationData;

    /**
     * Sets the footer layout and its loading, failed and done states. The adapter's own load-more
     * callback is left empty; paging is driven by the scroll listener instead.
     */
    private void setLoadMore() {


        flowInformationAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_progress;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadding;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }
        });


        flowInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });
        // Both branches attach a listener that calls loadMore when the scroll view reaches its
        // bottom.
        if (HomeFragment.homeFragment != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // reached the bottom of the scroll content
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        loadMore();
                    }
                }
            });
        } else {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // The bottom is reached when scrollY equals child height minus viewport
                    // height; for content 3000 px tall in a 1200 px viewport, that is scrollY ==
                    // 1800. The test needs exact equality.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        loadMore();
                    }

                }
            });
        }

        // Opens the book's detail page by bid and logs which page the item came from. With
        // pagesize 10, positions 0–9 count as page 1, 10–19 as page 2, and so on up to page 5; 50
        // and above count as other. While pagesize is 0, every click counts as other.
        flowInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (flowInformationData.get(position).getData() != null) {
                    Tools.openBookDetailActivity(getContext(), flowInformationData.get(position).getData().getBid() + "");
                    if (position < pagesize) {
                        EventTool.pointCount("XinXiLiu_Page1Click");
                    } else if (position >= pagesize && position < pagesize * 2) {
                        EventTool.pointCount("XinXiLiu_Page2Click");
                    } else if (position >= pagesize * 2 && position < pagesize * 3) {
                        EventTool.pointCount("XinXiLiu_Page3Click");
                    } else if (position >= pagesize * 3 && position < pagesize * 4) {
                        EventTool.pointCount("XinXiLiu_Page4Click");
                    } else if (position >= pagesize * 4 && position < pagesize * 5) {
                        EventTool.pointCount("XinXiLiu_Page5Click");
                    } else {
                        EventTool.pointCount("XinXiLiu_OtherPageClick");
                    }
                }
            }
        });
    }

    /**
     * Config key sent with the module request and every feed request.
     */
    private String pageConfig = "informationbook";

    /**
     * When offline it marks the footer as failed instead of requesting, and keeps the content
     * visible.
     */
    private synchronized void loadMore() {
        Log.e("加载操作", "加载操作");
        if(NetWorkUtils.isNetworkConnected(getContext())){
            mPresenter.getFlowInformation(pageConfig, "0", Tools.getSelectClassid(getContext()), Tools.getNanSelectClassid(getContext()));
        }else{
            try {
                flowInformationAdapter.loadMoreFail();
                showContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Entity data is read on the calling thread, while the header and each appended item are
     * handed to the UI thread.
     */
    @Override
    public void getFlowInformationSuccess(FlowBooksEntity entity) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContext();
                addHeadView();

            }
        });


        // on even pages one randomly chosen item is left out
        if (page % 2 == 0 && pagesize > 1) {
            // With pagesize 10, nextInt(9) yields 0–8, and the modulo by 10 leaves that unchanged,
            // so one of the first nine items of the page is skipped. Since page is incremented
            // after each response, this happens on the 2nd, 4th and later even responses.
            int adpos = new Random().nextInt(pagesize - 1) % (pagesize - 1 - 0 + 1) + 0;
            for (int i = 0; i < entity.getData().getContent().size(); i++) {
                if (i == adpos) {
                    continue;
                }
                final MultipleItem multipleItem = new MultipleItem(1);
                multipleItem.setData(entity.getData().getContent().get(i));
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        flowInformationAdapter.addData(multipleItem);
                    }
                });

            }

        } else {
            for (int i = 0; i < entity.getData().getContent().size(); i++) {
                final MultipleItem multipleItem = new MultipleItem(1);
                multipleItem.setData(entity.getData().getContent().get(i));
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        flowInformationAdapter.addData(multipleItem);
                    }
                });

            }
        }

        // pagesize is fixed from the first page; if that page is empty it stays 0, and the
        // skipping branch is never taken.
        if (page == 1) {
            pagesize = entity.getData().getContent().size();
        }
        page++;

        EventTool.pointCount("XinxiLiu_pageCount");
    }

    /**
     * Adds the preference header only when the adapter has no header yet, so repeated feed
     * responses do not stack headers; its button opens LikeActivity.
     */
    private void addHeadView(){

        try{

            if (flowInformationAdapter.getHeaderLayoutCount() < 1) {
                final View phone = View.inflate(getContext(), R.layout.home_bottom, null);
                phone.findViewById(R.id.pianhao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity() , LikeActivity.class);
                        startActivity(intent);
                    }
                });
                flowInformationAdapter.addHeaderView(phone);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void getBannerSuccess(BannerBean bannerbean) {



           showBannerData(bannerbean);
    }

    @Override
    public void getShopSuccess(ShopDataBean shopDataBean) {

    }

    /**
     * Collects image URLs from the banner data in order, so a click position is also the index of
     * the matching data entry used by the final listener.
     */
    private void showBannerData(final BannerBean bannerbean) {
         Log.e("是代阿斯顿","adsasd");
        strings.clear();
        for (BannerBean.DataBean dataBean : bannerbean.getData()) {
            strings.add(dataBean.getImgurl());
        }
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {

                }
            });
        banner.setImages(strings);
        banner.start();
        banner.startAutoPlay();

            // Replaces the listener set above. It logs the click with a 1-based position and a nan
            // or nv suffix taken from Tools.isCurrentBoy, then opens the entry's click URL.
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    EventTool.pointCount("find_banner_" + (position + 1) + "_" + (Tools.isCurrentBoy() ? "nan" : "nv"));
                    Tools.openBroActivity(getActivity(), bannerbean.getData().get(position).getClickurl());
                }
            });
    }


    private void jumpByUrl(String url) {
        if (url == null) {
            return;
        }
        Tools.openBroActivity(getContext(), url);
    }


    @Override
    public void getError() {

    }

    /**
     * Stays true until the placeholder exit animation has been started once.
     */
    private boolean showholder = true ;

    /**
     * The animation is loaded once and reused; when it ends the module list is made visible.
     */
    public void showholdeView() {
        showholder = false ;
        if(transtoLeftAnim==null){
            transtoLeftAnim = AnimationUtils.loadAnimation(MyApplication.getMyApplication(), com.syritix.R.anim.anim_view_out);
        }
        mViewStub_holder.startAnimation(transtoLeftAnim);
        transtoLeftAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              recycler_view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Takes the module response, always stops the spinner after 500 ms, handles a null response by
     * showing an error page when nothing is listed, and otherwise reorders, caches and displays
     * the modules.
     */
    @Override
    public void getRListmodulesSuccess(final ListmodulesBean listmodulesBeanBean) {
         end = System.currentTimeMillis();
        Log.e("花费时间",""+ (end-start));
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // On the first non-refresh result, while the placeholder is still visible,
                    // this delayed task plays its exit animation once.
                    mySwipeRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        if(!isrefresh&&mViewStub_holder.getVisibility()==View.VISIBLE&&showholder){
                            Log.e("男频播放动画","播放动画");
                            showholder = false;
                            showholdeView();

                        }
                            mySwipeRefreshLayout.setRefreshing(false);
                        }
                    },500);
                }
            });

            isrefresh = false ;
            // For a null response the placeholder is hidden. The error page appears only if the
            // adapter has no items, with one message when offline and another otherwise.
            if(listmodulesBeanBean==null){
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                  mViewStub_holder.setVisibility(View.GONE);
                    }
                });
            if (!NetWorkUtils.isNetworkConnected(getContext()) &&bookStoreIndexboyAdapter.getList().size()<1 ) {
                showView("暂无网络，检查网络后刷新重试!");
            }else{
                Log.e("暑假打算","dsaijdas");
                if(bookStoreIndexboyAdapter.getList().size()<1){
                    Log.e("暑假打算","dsaijdas");
                    showView("网络错误，刷新重试!");
                }
            }


            return;
        }

            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                mViewStub_holder.setVisibility(View.GONE);
                  dataBeans.clear();
                  ListmodulesBean.DataBean bookDetail = new ListmodulesBean.DataBean();
                   ListmodulesBean.DataBean signData = new ListmodulesBean.DataBean();
                    ListmodulesBean.DataBean callMeData = new ListmodulesBean.DataBean();
                    // The i-- after each remove keeps the index on the element that moved into the
                    // removed slot. For m_ids [12, 1, 0, 6, 17, 3], the loop removes 12 and 0,
                    // leaving [1, 6, 17, 3], and records modules 6 and 17.
                    for(int i = 0 ;i<listmodulesBeanBean.getData().size();i++) {
                        ListmodulesBean.DataBean dataBean11 = listmodulesBeanBean.getData().get(i);
                        dataBean11.setAd(false);
                        if(dataBean11.getM_id()==12){
                            callMeData = listmodulesBeanBean.getData().get(i);
                            listmodulesBeanBean.getData().remove(i--);
                        }
                        if(dataBean11.getM_id()==0){
                            listmodulesBeanBean.getData().remove(i--);
                        }
                        if(dataBean11.getM_id()==11){
                            listmodulesBeanBean.getData().remove(i--);
                        }
                        if(dataBean11.getM_id()==6){
                            bookDetail = listmodulesBeanBean.getData().get(i);
                        }
                        if(dataBean11.getM_id()==17){
                            signData = listmodulesBeanBean.getData().get(i);
                        }

                    }

                    // module 12 goes first, module 6 is dropped, module 17 goes last
                    Log.e("dataBeans add is :",dataBeans.toString());
                    // Continuing the example, dataBeans becomes [12, 1, 6, 17, 3], then [12, 1,
                    // 17, 3], then [12, 1, 3, 17]. If no module has m_id 12 or 17, a newly
                    // constructed DataBean is still added first or last.
                    dataBeans.add(callMeData);
                    dataBeans.addAll(listmodulesBeanBean.getData());
                   dataBeans.remove(bookDetail);
                   dataBeans.remove(signData);
                   dataBeans.add(signData);
                    Log.e("dataBeans is :",dataBeans.toString());
                for (int i = 0 ; i < dataBeans.size() ; i ++ ){
                    LogUtils.e("男转换后的数据排序顺序"+i+":"+dataBeans.get(i));
                }

                    // The received bean is given the reordered list and cached. Every module had
                    // setAd(false) in the loop above, and the ad slot is marked only after this
                    // write, so cached modules carry no ad flag.
                    try {
                    new ListmodulesBean();
                    ListmodulesBean bannerBean = listmodulesBeanBean;
                    bannerBean.setData(dataBeans);
                    ACache.get(MyApplication.getMyApplication()).put("store_indexnan" + Tools.getLanage(), new Gson().toJson(bannerBean), 86400);
                } catch (Exception e) {
                      e.printStackTrace();
                }

                    // Marks the first m_id 1 module as the ad slot before any ad view exists;
                    // adSuccess later attaches the view to the same module.
                    for(int i = 0 ; i< dataBeans.size(); i++) {
                        if (dataBeans.get(i).getM_id() == 1) {
                            dataBeans.get(i).setAd(true);
                            break;
                        }
                    }
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            showContext();
                            bookStoreIndexboyAdapter.setData(dataBeans);
                            dissmissLoading();
                        }
                    });
                    // Any message to the handler starts the ad load, so ads are requested only
                    // after module data has been shown.
                    try {
                        if(handler!=null){
                            handler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                    }

                }
            });




    }


     /**
      * Created at field initialisation, so it uses the looper of the thread that constructs the
      * fragment; it ignores message contents and loads the ad view on every message.
      */
     Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(adUtil!=null){
                adUtil.loadAdView();
            }
        }
    };

     /**
      * Switches to the error page and shows the given message; any failure finding the views is
      * caught and only printed.
      */
     private void showView(final String mess) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {

                try {
                    net_page.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    ((TextView)getView(R.id.errror_describe)).setText(mess);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Inverse of showView: hides the error page and shows the scrolling content, always posted to
     * the UI thread.
     */
    public void showContext() {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                net_page.setVisibility(View.GONE);
                nestedScrollView.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * Loading is shown through the swipe spinner and placeholder, so dismissing it only restores
     * the content view.
     */
    @Override
    public void dissmissLoading() {
        showContext();
    }


    @Override
    public void showToast(String value) {
        MyToast.showShortToast(MyApplication.getMyApplication(), value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadAd(Event.BookStoreLoadAdSuccess bookStoreLoadAdSuccess){
    }
}
