/*
 * Runs a lazily loaded book store page: a banner with rounded corners that plays on its own, a
 * list of store modules, and under it a book feed that keeps paging, all inside one
 * NestedScrollView with pull-to-refresh. On first load it reads a cached module list on a
 * background thread while the presenter fetches the banner and the modules. The
 * ListmodulesView.View callbacks then reorder the modules, cache them and replace the loading
 * placeholder with content. A new feed page is requested whenever the scroll view reaches its
 * bottom, and each page's items are added one by one on the UI thread. View changes in the
 * callbacks are posted through AppUtils.runOnUI, so the callbacks can be called from any thread.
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
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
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
import com.syritix.ui.adapter.BookStoreIndexAdapter;
import com.syritix.ui.adapter.FlowInformationAdapter;
import com.syritix.ui.presenter.NvListmodulesPresenter;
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
 * Implements the list-modules view contract for the NvListmodulesPresenter that initPresenter
 * creates; the base class exposes it as mPresenter.
 */
public class BookStoreIndexFragment extends BaseLazyFragment<NvListmodulesPresenter> implements ListmodulesView.View {
    private int alpha = 255;
    /**
     * The title bar colour starts fully transparent and the title text opaque white; showView
     * replaces titleText with Tools.White2Black(0).
     */
    public int titleBar = 0x00000000;
    public int titleText = 0xffffffff;
    LinearLayout mViewStub_holder;
    Animation transtoLeftAnim;
    /**
     * Passes messages only to super, so the empty message that getRListmodulesSuccess sends leads
     * to nothing further.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected NvListmodulesPresenter initPresenter() {
        return new NvListmodulesPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages and callbacks so none of them is delivered after the fragment is
        // destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);

        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    private ViewGroup container;
    private RecyclerView recycler_view, recycler_bottom;
    private NestedScrollView nestedScrollView;
    private MyLinearLayoutManager linearLayoutManager, linearLayoutManager_bottom;
    private BookStoreIndexAdapter bookStoreIndexAdapter;
    /**
     * Backing list of FlowInformationAdapter; the item click handler indexes into it by adapter
     * position.
     */
    private List<MultipleItem> flowInformationData;
    private FlowInformationAdapter flowInformationAdapter;
    private LinearLayout net_page;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private Banner banner;

    public static final float BANNER_RATIO = 2.1f;
    private ListmodulesBean listmodulesBean;
    /**
     * Marks the first module whose m_id is 1 as an ad holding the given view, then redraws the
     * whole module list; it does nothing until initView has built the adapter.
     */
    BookStoreAdUtil.AdSuccessLisenter adSuccessLisenter = new BookStoreAdUtil.AdSuccessLisenter() {
        @Override
        public void adSuccess(View view) {
            if (bookStoreIndexAdapter != null && dataBeans != null) {
                for (int i = 0; i < dataBeans.size(); i++) {
                    if (dataBeans.get(i).getM_id() == 1) {
                        dataBeans.get(i).setAd(true);
                        dataBeans.get(i).setObject(view);
                        break;
                    }
                }
                bookStoreIndexAdapter.notifyDataSetChanged();

            }
        }
    };

    /**
     * Page-config key sent with the module request and with every feed request.
     */
    private String pageconfig = "informationbook";
    private boolean isrefresh = false;
    /**
     * Feed page counter: it starts at 1 and grows by one after each successful feed page, and its
     * parity drives the skip-one-item rule.
     */
    private int page = 1;
    /**
     * Size of the first feed page, 0 until that page arrives; it sets the range of the skipped
     * index and splits click positions into page buckets.
     */
    private int pagesize = 0;

    List<String> strings = new ArrayList<>();
    private List<ListmodulesBean.DataBean> list;
    /**
     * Reordered module list built by getRListmodulesSuccess; it is cached, handed to the adapter
     * and searched by adSuccessLisenter.
     */
    private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Cleared before the placeholder exit animation, so getRListmodulesSuccess plays that
     * animation at most once.
     */
    private boolean showholder = true;

    /**
     * Binds the views and wires both lists. setLoadMore must run after nestedScrollView and
     * flowInformationAdapter are assigned, because it installs listeners on both.
     */
    @Override
    protected void initView() {
        super.initView();
        mViewStub_holder = (LinearLayout) getView(R.id.loading_holder_viewstub);
        net_page = (LinearLayout) getView(R.id.net_error);
        net_page.setVisibility(View.GONE);
        // Registration is undone in onDestroy; loadAd is the @Subscribe handler declared in this
        // class.
        EventBus.getDefault().register(this);
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        initBanner();
        initSwipeLayout();
        ((SimpleItemAnimator) recycler_bottom.getItemAnimator()).setSupportsChangeAnimations(false);

        // Both lists leave scrolling to the enclosing NestedScrollView, whose scroll offset is
        // what triggers feed paging in setLoadMore.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);

        linearLayoutManager = new MyLinearLayoutManager(getContext());
        nestedScrollView = (NestedScrollView) getView(R.id.nested);
        linearLayoutManager_bottom = new MyLinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        flowInformationAdapter = new FlowInformationAdapter(flowInformationData);
        // Stable ids require the adapter to return a distinct id for each item from getItemId.
        flowInformationAdapter.setHasStableIds(true);
        recycler_bottom.setAdapter(flowInformationAdapter);
        recycler_bottom.setItemViewCacheSize(20);
        // With no item animator, each addData call in getFlowInformationSuccess inserts its row
        // without animation.
        recycler_bottom.setItemAnimator(null);
        list = new ArrayList<>();

        bookStoreIndexAdapter = new BookStoreIndexAdapter(getContext(), list);
        bookStoreIndexAdapter.setHasStableIds(true);
        recycler_view.setAdapter(bookStoreIndexAdapter);
        setLoadMore();
        // Shows the spinner at once; getRListmodulesSuccess turns it off when the module answer
        // arrives.
        mySwipeRefreshLayout.setRefreshing(true);


    }

    /**
     * Shows cached modules first, then asks the presenter for fresh data. The cache read runs on a
     * new thread, so subscribing returns at once and the finally block issues the network requests
     * without waiting for the cached result.
     */
    @Override
    protected void initData() {
        super.initData();

        mPresenter.getBanner();
        Log.e("女频", "加载数据");
        try {
            Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    // The key matches the one getRListmodulesSuccess writes, so only a list stored
                    // for the same language is read back.
                    emitter.onSuccess(ACache.get(MyApplication.getMyApplication()).getAsString("store_indexnv" + Tools.getLanage()));
                }
            }).subscribeOn(Schedulers.newThread()).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(final String value) {
                    // The observer runs on the new thread, so the result is posted to the main
                    // thread before any view is touched.
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            // An empty cache value leaves the placeholder and the spinner in
                            // place.
                            if (!TextUtils.isEmpty(value)) {
                                showContext();
                                Gson gson = new Gson();
                                try {
                                    // Parse errors are swallowed by the empty catch, and the list
                                    // stays as it was until the network answer arrives.
                                    ListmodulesBean listmodulesBean = gson.fromJson(value, ListmodulesBean.class);
                                    if (listmodulesBean != null) {
                                        BookStoreIndexFragment.this.listmodulesBean = listmodulesBean;
                                        // Refills the list the adapter was built with, keeping the
                                        // same list object.
                                        list.clear();
                                        list.addAll(listmodulesBean.getData());

                                        bookStoreIndexAdapter.notifyDataSetChanged();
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
        } finally {

            mPresenter.getBanner();

            // Requests the index modules; the answer comes back in getRListmodulesSuccess.
            mPresenter.bookStorePost("index", "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig);
        }
    }


    private void initSwipeLayout() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Never reset, so after any pull-to-refresh getRListmodulesSuccess no longer plays
                // the placeholder animation.
                isrefresh = true;
                // Offline, the spinner stops at once, but the requests below are still issued.
                if (!NetWorkUtils.isNetworkConnected(getContext())) {
                    mySwipeRefreshLayout.setRefreshing(false);
                }
                // A refresh reloads the banner and the modules only; the feed and its page counter
                // stay as they are.
                mPresenter.getBanner();

                mPresenter.bookStorePost("index", "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig);
            }
        });
    }

    private void initBanner() {
        banner = (Banner) getView(R.id.banner);
        banner.setBannerStyle(1);
        // 17 is Gravity.CENTER, which centres the page indicator; setDelayTime gives the autoplay
        // interval in milliseconds.
        banner.setIndicatorGravity(17);
        banner.setImageLoader(new BannnerImageLoader());
        banner.setDelayTime(3000);

        // Clipping to an outline needs API 21, so older devices show square corners.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            banner.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Rounds all four corners with a 30-pixel radius, computed from the view's
                    // current size each time the outline is queried.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30);
                }
            });

            banner.setClipToOutline(true);

        }

    }

    /**
     * Sets up feed paging. The adapter's footer only shows the loading, failed and done states,
     * because its own load-more listener is empty; pages are requested from the scroll listener
     * instead. It also sends feed clicks to the book detail screen with per-page analytics.
     */
    private void setLoadMore() {
        flowInformationAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {  // 自动默认的加载更多的界面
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
        if (HomeFragment.homeFragment != null) {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Fires only when the offset equals the maximum scroll exactly, which is
                    // content height minus viewport height: 3000 px of content in an 1800 px view
                    // fires at scrollY 1200.
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        //代表滑动到底部
                        loadMore();
                    }
                    // 第二个参数是当前横坐标，第三个参数是当前纵坐标，第四个参数是上次的横坐标，第五个参数是上次的纵坐标
                }
            });
        } else {
            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                        //代表滑动到底部
                        loadMore();
                    }
                    // 第二个参数是当前横坐标，第三个参数是当前纵坐标，第四个参数是上次的横坐标，第五个参数是上次的纵坐标
                }
            });
        }


        flowInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items without book data ignore clicks.
                if (flowInformationData.get(position).getData() != null) {
                    Tools.openBookDetailActivity(getContext(), flowInformationData.get(position).getData().getBid() + "");
                    // Buckets the position by the first page's size. With pagesize 10, position 23
                    // falls in 20..29 and counts as Page3. Positions from 50 on, or any click
                    // while pagesize is still 0, count as OtherPage.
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
     * Requests the next feed page when the device is online; offline, the footer switches to its
     * failed state and the content view stays visible.
     */
    private synchronized void loadMore() {
        Log.e("加载操作", "加载操作");
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()), Tools.getNanSelectClassid(getContext()));
        } else {
            try {
                flowInformationAdapter.loadMoreFail();
                showContext();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Appends one feed page. Each even page, when pagesize is above 1, drops one randomly chosen
     * item, while odd pages are added whole. Each item is posted to the UI thread on its own,
     * whereas page and pagesize change on the calling thread.
     */
    @Override
    public void getFlowInformationSuccess(FlowBooksEntity flowBooksEntity) {

        // The header is added here with the feed results, not during view setup.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContext();
                addHeadView();
            }
        });

        if (page % 2 == 0 && pagesize > 1) {
            int min = 0;
            int max = pagesize - 1;
            // The skipped index is nextInt(max) % (max - min + 1) + min with min 0, which reduces
            // to nextInt(pagesize - 1). With pagesize 10 it lies in 0..8, so the tenth item of a
            // batch is never the one dropped.
            Random random = new Random();

            // on even pages one random item of the batch is skipped
            int i = random.nextInt(max) % (max - min + 1) + min;

            // The loop runs over the actual batch size, which can differ from pagesize; if the
            // skipped index lies beyond the batch, nothing is dropped.
            for (int x = 0; x < flowBooksEntity.getData().getContent().size(); x++) {

                if (x != i) {
                    final MultipleItem multipleItem = new MultipleItem(1);
                    multipleItem.setData(flowBooksEntity.getData().getContent().get(x));
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            flowInformationAdapter.addData(multipleItem);
                        }
                    });
                }

            }
        } else {

            for (int x = 0; x < flowBooksEntity.getData().getContent().size(); x++) {
                final MultipleItem multipleItem = new MultipleItem(1);
                multipleItem.setData(flowBooksEntity.getData().getContent().get(x));
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        flowInformationAdapter.addData(multipleItem);
                    }
                });

            }
        }
        // pagesize is taken from the first page only and is never updated afterwards.
        if (page == 1) {
            pagesize = flowBooksEntity.getData().getContent().size();

        }
        // Pull-to-refresh does not reset page, so the even/odd pattern carries on across
        // refreshes.
        page++;
        EventTool.pointCount("XinxiLiu_pageCount");


    }

    /**
     * Adds the preference header once, guarded by the header count, because it runs after every
     * feed page; its button opens LikeActivity.
     */
    private void addHeadView() {
        try {
            if (flowInformationAdapter.getHeaderLayoutCount() < 1) {
                View view = View.inflate(getContext(), R.layout.home_bottom, null);
                view.findViewById(R.id.pianhao).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), LikeActivity.class));
                    }
                });
                flowInformationAdapter.addHeaderView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getBannerSuccess(final BannerBean bannerbean) {
        showBannerData(bannerbean);
    }

    @Override
    public void getShopSuccess(ShopDataBean shopDataBean) {

    }

    /**
     * Puts the feed footer into its failed state; the module list and the error page stay
     * unchanged.
     */
    @Override
    public void getError() {
        if (flowInformationAdapter != null) {
            flowInformationAdapter.loadMoreFail();
        }
    }

    /**
     * Refills the shared image-URL list from the response, restarts the banner with it, and then
     * installs the click handler.
     */
    private void showBannerData(BannerBean bannerbean) {
        Log.e("是代阿斯顿", "adsasd");
        strings.clear();
        for (BannerBean.DataBean dataBean : bannerbean.getData()) {
            strings.add(dataBean.getImgurl());
        }
        // This empty listener is replaced by the one set after the banner starts.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });
        banner.setImages(strings);
        banner.start();
        banner.startAutoPlay();//开始轮播
        banner.setOnBannerListener(new OnBannerListener() {//注册点击事件

            @Override
            public void OnBannerClick(int position) {
                // Logs the 1-based slide number plus nan or nv from Tools.isCurrentBoy(); the
                // first slide gives find_banner_1_nv when it returns false. It then opens that
                // slide's clickurl.
                EventTool.pointCount("find_banner_" + (position + 1) + "_" + (Tools.isCurrentBoy() ? "nan" : "nv"));

                Tools.openBroActivity(getActivity(), bannerbean.getData().get(position).getClickurl());
            }
        });
    }

    /**
     * Slides the loading placeholder out with anim_view_out and shows the module list when the
     * animation ends. The animation is loaded once and reused, and each call replaces its
     * listener.
     */
    public void showholdeView() {
        showholder = false;
        if (transtoLeftAnim == null) {
            transtoLeftAnim = AnimationUtils.loadAnimation(MyApplication.getMyApplication(), R.anim.anim_view_out);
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
     * Handles the module-list response. Every call stops the spinner. A null response hides the
     * placeholder and shows the error page only when the adapter has no modules yet. Otherwise the
     * modules are reordered, cached for the next launch and handed to the adapter.
     */
    @Override
    public void getRListmodulesSuccess(final ListmodulesBean reMapgBeanx) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
                // showholder is cleared here and again in showholdeView, so only one call gets
                // past this check.
                if (isrefresh == false && mViewStub_holder.getVisibility() == View.VISIBLE && showholder) {
                    Log.e("女频播放动画", "播放动画");
                    showholder = false;
                    showholdeView();
                }
            }
        });


        if (reMapgBeanx == null) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    mViewStub_holder.setVisibility(View.GONE);
                    // The error page appears only when nothing is listed, so a failed refresh
                    // keeps earlier modules visible; the message differs between having no
                    // connection and other failures.
                    if (!NetWorkUtils.isNetworkConnected(getContext()) && bookStoreIndexAdapter.getList().size() < 1) {
                        showView("暂无网络，检查网络后刷新重试!");
                    } else {
                        Log.e("暑假打算", "dsaijdas");
                        if (bookStoreIndexAdapter.getList().size() < 1) {
                            Log.e("暑假打算", "dsaijdas");

                            showView("网络错误，刷新重试!");
                        }
                    }
                }
            });
        } else {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    showContext();
                    mViewStub_holder.setVisibility(View.GONE);
                    // dataBeans is rebuilt from scratch on every response.
                    dataBeans.clear();
                    // These hold the last module found with m_id 6, 17 and 12. If none is found,
                    // each stays a new empty bean and is still used in the steps below.
                    ListmodulesBean.DataBean dataBeanaaa = new ListmodulesBean.DataBean();
                    ListmodulesBean.DataBean dataBeanbbb = new ListmodulesBean.DataBean();
                    ListmodulesBean.DataBean dataBeanccc = new ListmodulesBean.DataBean();


                    // Removes modules with m_id 12, 0 and 11 from the response list while
                    // scanning; the i-- after each removal makes the next pass look at the element
                    // that moved into slot i.
                    for (int i = 0; i < reMapgBeanx.getData().size(); i++) {
                        ListmodulesBean.DataBean dataBean = reMapgBeanx.getData().get(i);
                        dataBean.setAd(false);
                        if (dataBean.getM_id() == 12) {
                            dataBeanccc = reMapgBeanx.getData().get(i);
                            reMapgBeanx.getData().remove(i--);
                        }

                        if (dataBean.getM_id() == 0) {
                            reMapgBeanx.getData().remove(i--);
                        }
                        if (dataBean.getM_id() == 11) {
                            reMapgBeanx.getData().remove(i--);
                        }
                        if (dataBean.getM_id() == 6) {
                            dataBeanaaa = reMapgBeanx.getData().get(i);
                        }
                        if (dataBean.getM_id() == 17) {
                            dataBeanbbb = reMapgBeanx.getData().get(i);


                        }

                    }
                    Log.e("dataBeans add is :", dataBeans.toString());
                    // Module 12 goes first, then the remaining response modules without module 6,
                    // and module 17 goes last. For example, m_ids 12, 1, 6, 0, 17, 3 become 12, 1,
                    // 3, 17.
                    dataBeans.add(dataBeanccc);
                    dataBeans.addAll(reMapgBeanx.getData());
                    dataBeans.remove(dataBeanaaa);
                    dataBeans.remove(dataBeanbbb);
                    dataBeans.add(dataBeanbbb);
                    Log.e("加载操作dataBeans add is :", dataBeans.toString());
                    Log.e("加载操作dataBeans is :", dataBeans.toString());
                    for (int i = 0; i < dataBeans.size(); i++) {
                        LogUtils.e("女转换后的数据排序顺序" + i + ":" + dataBeans.get(i));
                    }
                    try {
                        // reMapgBeanx itself gets dataBeans as its data and is stored as JSON
                        // under the key initData reads, with a lifetime of 60*60*24; a failed
                        // write is only logged.
                        ListmodulesBean listmodulesBean = new ListmodulesBean();
                        listmodulesBean = reMapgBeanx;
                        listmodulesBean.setData(dataBeans);
                        ACache.get(MyApplication.getMyApplication()).put("store_indexnv" + Tools.getLanage(), new Gson().toJson(listmodulesBean), 60 * 60 * 24);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The ad flag is set after the JSON was written, so the cache keeps the flags
                    // the loop above cleared.
                    for (int i = 0; i < dataBeans.size(); i++) {
                        if (dataBeans.get(i).getM_id() == 1) {
                            dataBeans.get(i).setAd(true);
                            break;
                        }
                    }


                    // adSuccessLisenter later edits the beans in dataBeans and calls
                    // notifyDataSetChanged on this adapter.
                    bookStoreIndexAdapter.setData(dataBeans);
                    dissmissLoading();
                }
            });
            showContext();

            try {
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected int setLayoutId() {
        return R.layout.bookstoreindex_fragment;
    }

    /**
     * The loading state ends simply by showing the content view.
     */
    @Override
    public void dissmissLoading() {
        showContext();
    }

    @Override
    public void showToast(String s) {
        MyToast.showShortToast(MyApplication.getMyApplication(), s);
    }

    /**
     * Posts the view change to the UI thread, so presenter callbacks and the cache observer can
     * call it.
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
     * Shows the error page with the given text in place of the scroll view; exceptions are only
     * logged.
     */
    private void showView(final String string) {
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                try {
                    net_page.setVisibility(View.VISIBLE);
                    nestedScrollView.setVisibility(View.GONE);
                    final TextView textView = (TextView) getView(R.id.errror_describe);
                    textView.setText(string);
                    // Sets the title text colour used in the error state.
                    titleText = Tools.White2Black(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Receives BookStoreLoadAdSuccess events on the main thread; the body is empty, so these
     * events change nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadAd(Event.BookStoreLoadAdSuccess bookStoreLoadAdSuccess) {
    }


}
