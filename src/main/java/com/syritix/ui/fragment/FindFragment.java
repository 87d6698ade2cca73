/*
 * Builds a discovery screen from three stacked sections: an image banner, a two-column grid of hot
 * tags, and a paged feed of books. A presenter is asked for each section, and its callbacks
 * (getBannerSuccess, getHotTagSuccess, getFlowInformationSuccess) fill the matching adapter or
 * widget. Loads start in initData and are repeated on pull-to-refresh, on RxBus Switch and
 * LikeChange events, and whenever the nested scroll view reaches its bottom. The shared counters
 * page and pagesize track how many feed results have arrived and how big the first one was. A
 * SparseArray switches between the feed list and an error view, while app bar and scroll offsets
 * fade the toolbar, toggle a divider and gate swipe refresh.
 */
package com.syritix.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.HotTag;
import com.syritix.entity.MultipleItem;
import com.syritix.event.Event;
import com.syritix.flowlayout.SpaceItemDecoration;
import com.syritix.imageloader.BannnerImageLoader;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.LikeActivity;
import com.syritix.ui.activity.SearchActivity;
import com.syritix.ui.adapter.FlowInformationAdapter;
import com.syritix.ui.adapter.HotSearchAdapter;
import com.syritix.ui.presenter.FindFragmentPresenter;
import com.syritix.ui.view.FindfragmentView;
import com.syritix.ui.widght.MySwipeRefreshLayout;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.RxBus;
import com.syritix.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Implements the view contract, so the presenter delivers banner, hot-tag and feed results back
 * through the overridden callbacks below.
 */
public class FindFragment extends BaseLazyFragment<FindFragmentPresenter> implements FindfragmentView.View {

    /**
     * Channel key passed to every getFlowInformation call; getCacheData also builds its cache key
     * from it, as "store_" + pageconfig + "nan" or "nv".
     */
    private String pageconfig = "informationbook";
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    /**
     * Recomputed in the scroll listener: 255 with the scroll view at the top, falling linearly
     * toward 0 as scrollY nears the toolbar height.
     */
    private int alpha = 255;
    /**
     * One-based count of feed results received; it is reset to 1 on refresh, switch and
     * like-change, and increments only after a non-null result. It is never sent to the presenter,
     * whose feed calls always pass "0"; it only picks the loading view, the error handling and the
     * odd/even branch.
     */
    private int page = 1;
    /**
     * Item count of the first feed result, zero until one arrives; it is the bucket width for
     * click statistics and bounds the item skipped on even pages.
     */
    private int pagesize = 0;
    private RecyclerView flow_recyclerview;
    private HotSearchAdapter adapter;
    Banner banner;
    /**
     * Banner width divided by height; on a 1080 px wide screen the banner becomes (int)(1080 /
     * 2.1) = 514 px tall.
     */
    public static final float BANNER_RATIO = 2.1f; //指定广告比例
    /**
     * Backing list handed to flowInformationAdapter; clearing it and calling notifyDataSetChanged
     * empties the feed before a reload.
     */
    private List<MultipleItem> flowInformationData;
    private FlowInformationAdapter flowInformationAdapter;
    private RecyclerView recycler_bottom;
    private FlowBooksEntity mFlowBooksEntity;
    private LinearLayoutManager linearLayoutManager_bottom;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private NestedScrollView nestedScrollView;
    private View view_line;
    /**
     * The same list object passed to HotSearchAdapter; getHotTagSuccess refills it in place
     * instead of reassigning the field.
     */
    private List<HotTag.DataBean> hotdata = new ArrayList<>();

    /**
     * Banner image URLs, rebuilt from scratch on every banner result.
     */
    List<String> strings = new ArrayList<>();

    /**
     * Key 0 holds the feed RecyclerView and key 1 the inflated error view; both are stored at the
     * end of initView, so any code that reads them relies on initView having completed.
     */
    SparseArray<View> sparseArray = new SparseArray<>();

    /**
     * Collects the RxBus subscriptions made in initView; onDestroyView clears them so the handlers
     * stop reaching views that no longer exist.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Override
    protected FindFragmentPresenter initPresenter() {
        return new FindFragmentPresenter();
    }

    /**
     * Step order matters here: initAppBarLayout assigns toolbar before initBottom reaches
     * setLoadMore, which reads the toolbar's layout params.
     */
    @Override
    protected void initView() {
        // On the first call banner has not been assigned yet, so the null check in onVisible skips
        // autoplay and only the base behaviour runs.
        onVisible();
        super.initView();
        initAppBarLayout();
        initBanner();
        initSwipeLayout();
        initHotTag();
        initBottom();
        // A Switch event reloads every section: it shows the loading view, refetches banner and
        // tags, empties tags and feed, requests a fresh feed and resets page to 1.
        mDisposables.add(RxBus.getInstance().toObservable(Event.Switch.class)
                .subscribe(new Consumer<Event.Switch>() {
                    @Override
                    public void accept(Event.Switch aSwitch) throws Exception {
                        Log.e("男女频切换", FindFragment.class.getSimpleName());
                        showLoadView(1);
                        mPresenter.getBanner();
                        mPresenter.getHotTagNew("4");
                        adapter.clearData();
                        flowInformationData.clear();
                        flowInformationAdapter.notifyDataSetChanged();
                        mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
                        page = 1;
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }));

        // A LikeChange event reloads only the feed; banner and hot tags stay as they are.
        mDisposables.add(RxBus.getInstance().toObservable(Event.LikeChange.class)
                .subscribe(new Consumer<Event.LikeChange>() {
                    @Override
                    public void accept(Event.LikeChange likeChange) throws Exception {
                        page = 1;
                        flowInformationData.clear();
                        flowInformationAdapter.notifyDataSetChanged();
                        mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
                    }
                }));
        view_line = getView(R.id.line_find);
        // A ViewStub can be inflated only once, so this line also requires initView to run a
        // single time per view.
        View view = ((ViewStub) mRootView.findViewById(R.id.base_loading_error_viewstub_a)).inflate();

        sparseArray.put(0, recycler_bottom);
        sparseArray.put(1, view);
        // The error view starts hidden, so the feed list is what shows first.
        sparseArray.get(1).setVisibility(View.GONE);
        System.out.println("页面统计显示2" + this.getClass().getSimpleName());
    }


    /**
     * The list's own nested scrolling is turned off so it scrolls inside the NestedScrollView;
     * paging is therefore triggered from the scroll view's listener in setLoadMore. Both the go
     * and gosearch views open SearchActivity.
     */
    private void initBottom() {
        recycler_bottom = getView(R.id.recycler_bottom);
        recycler_bottom.setNestedScrollingEnabled(false);
        nestedScrollView = getView(R.id.myMainScrollView);
        linearLayoutManager_bottom = new LinearLayoutManager(getContext());
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        flowInformationAdapter = new FlowInformationAdapter(flowInformationData);
        recycler_bottom.setAdapter(flowInformationAdapter);
        getView(R.id.go).setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        getView(R.id.gosearch).setOnClickListener(view -> startActivity(new Intent(getActivity(), SearchActivity.class)));
        setLoadMore();
    }

    /**
     * The footer uses a custom layout with separate loading, failed and finished views. The next
     * page is requested from the scroll listener below, not from the adapter's load-more callback.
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
        // 加载更多
        flowInformationAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

            }
        });

        // The toolbar's layout height is the scroll distance over which the fade runs; toolbar
        // must already be set by initAppBarLayout.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        int height = layoutParams.height;

        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Example with height 200: scrollY 50 gives 50/200*255 = 63, so alpha is 192 and
                // the divider is hidden. scrollY 180 gives 229, so alpha is 26 and the divider
                // shows. The divider appears once scrollY passes about 81% of the height.
                alpha = 0;
                if (scrollY <= height) {
                    alpha = (int) (((float) scrollY) / height * 255);
                    alpha = 255 - alpha;
                    Log.e("al=", "=" + alpha);
                    if (alpha > 48) {
                        view_line.setVisibility(View.INVISIBLE);
                    } else {
                        view_line.setVisibility(View.VISIBLE);
                    }
                } else {
                    // alpha was set to 0 at the top of this callback, so once scrolled past the
                    // toolbar height this branch runs and the divider stays visible.
                    if (alpha < 255) {
                        int a = 1;
                        Log.e("执行次数", "=" + a);
                        alpha = 0;
                        view_line.setVisibility(View.VISIBLE);
                    }
                }
                // 滚动到底部时加载下一页
                if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                    loadMore();
                }

            }


        });
        //点击监听
        flowInformationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            // Only items carrying data open the book detail. Clicks are counted in buckets of
            // pagesize. With pagesize 10, position 15 counts as page 2 and position 57 as other.
            // While pagesize is still 0, every range check fails and every click counts as other.
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                if (flowInformationData.get(i).getData() != null) {
                    Tools.openBookDetailActivity(getContext(), flowInformationData.get(i).getData().getBid() + "");
                    if (i < pagesize) {
                        EventTool.pointCount("find_XinXiLiu_Page1Click");
                    } else if (i >= pagesize && i < pagesize * 2) {
                        EventTool.pointCount("find_XinXiLiu_Page2Click");
                    } else if (i >= pagesize * 2 && i < pagesize * 3) {
                        EventTool.pointCount("find_XinXiLiu_Page3Click");
                    } else if (i >= pagesize * 3 && i < pagesize * 4) {
                        EventTool.pointCount("find_XinXiLiu_Page4Click");
                    } else if (i >= pagesize * 4 && i < pagesize * 5) {
                        EventTool.pointCount("find_XinXiLiu_Page5Click");
                    } else {
                        EventTool.pointCount("find_XinXiLiu_OtherPageClick");
                    }
                }
            }
        });
    }

    /**
     * Synchronized on the fragment, so scroll callbacks cannot run this body concurrently. The
     * loading view appears only before the first result. Offline, the adapter footer is marked as
     * failed and the content view is shown instead of a request.
     */
    private synchronized void loadMore() {
        if (page == 1) {
            showLoadView(0);
        }
        Log.e("加载操作", "加载操作");
        if (NetWorkUtils.isNetworkConnected(getContext())) {
            mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
        } else {
            try {
                flowInformationAdapter.loadMoreFail();
                showContextView();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Hot tags use a two-column grid with 3 dp item spacing.
     */
    private void initHotTag() {
        flow_recyclerview = getView(R.id.flow_recyclerview);
        flow_recyclerview.setNestedScrollingEnabled(false);
        GridLayoutManager linearLayoutManager = new GridLayoutManager(getContext(), 2);
        flow_recyclerview.setLayoutManager(linearLayoutManager);
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(Utils.dip2px(getContext(), 3)));
        adapter = new HotSearchAdapter(3, getContext(), hotdata, new HotSearchAdapter.OnItemClick() {
            @Override
            public void clickListener(HotTag.DataBean name) {
                // A tag without an id opens the search URL, with {#keyword} replaced by the tag
                // name. A tag with an id opens HOST + related page for either value of is_cartoon.
                if (TextUtils.isEmpty(name.getId())) {
                    Tools.openBroActivity(getContext(), Constant.Search.replace("{#keyword}", name.getName()));
                } else {
                    if (name.getIs_cartoon().equals("1")) {
                        Tools.openBroActivity(getContext(), Constant.HOST + name.getRelated_page());
                    } else {
                        Log.e("open", name.getRelated_page());
                        Tools.openBroActivity(getContext(), Constant.HOST + name.getRelated_page());
                    }
                }
            }
        });
        flow_recyclerview.setAdapter(adapter);
    }

    /**
     * The banner cycles every 3 seconds and is sized to the full screen width, with its height
     * derived from BANNER_RATIO.
     */
    private void initBanner() {
        banner = getView(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(17);
        //设置图片加载器
        banner.setImageLoader(new BannnerImageLoader());
        banner.setDelayTime(1000 * 3);

        banner.setVisibility(View.VISIBLE);
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams param = banner.getLayoutParams();
        param.width = screenWidth;
        param.height = (int) (screenWidth / BANNER_RATIO);
        banner.setLayoutParams(param);

    }

    /**
     * The spinner is shown immediately and stays on until getFlowInformationSuccess hides it.
     */
    private void initSwipeLayout() {
        mySwipeRefreshLayout = getView(R.id.swipe_refresh_layout);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setRefreshing(true);
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When online, the list is shown again in place of the error view and all three
                // sections are refetched. When offline, the spinner just stops and the current
                // content is left untouched.
                if (NetWorkUtils.isNetworkConnected(MyApplication.getMyApplication())) {
                    sparseArray.get(0).setVisibility(View.VISIBLE);
                    sparseArray.get(1).setVisibility(View.GONE);
                    mPresenter.getBanner();
                    mPresenter.getHotTagNew("4");
                    flowInformationData.clear();
                    flowInformationAdapter.notifyDataSetChanged();
                    mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
                    page = 1;
                } else {
                    mySwipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }


    /**
     * The app bar's vertical offset is 0 when it is fully expanded and negative as it collapses.
     */
    private void initAppBarLayout() {
        toolbar = getView(R.id.toolbar);
        try {
            appBarLayout = getView(R.id.appbar_layout);
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                    //控制下拉刷新是否可用
                    if (verticalOffset >= 0) {
                        if (!mySwipeRefreshLayout.isRefreshing()) {
                            mySwipeRefreshLayout.setEnabled(true);
                        }
                    } else {
                        if (!mySwipeRefreshLayout.isRefreshing()) {
                            mySwipeRefreshLayout.setEnabled(false);
                        }
                    }
                    try {
                        // The toolbar becomes white with alpha scaled by collapse progress. With a
                        // scroll range of 400 and an offset of -100, the fraction is 0.25, so
                        // alpha is (int)(255*0.25) = 63. Any exception here is ignored so
                        // scrolling carries on.
                        toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs((verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange())));
                    } catch (Exception e) {
                    }
                }
            });
            try {
                // Registers the toolbar with ImmersionBar; failures are only printed.
                ImmersionBar.setTitleBar(getActivity(), getView(R.id.toolbar));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * First fetch of all three sections, with the loading view shown until results arrive.
     */
    @Override
    protected void initData() {
        super.initData();
        showLoadView(0);
        Log.e("访问网络", "访问网络");
        mPresenter.getBanner();
        mPresenter.getHotTagNew("4");
        mPresenter.getFlowInformation(pageconfig, "0", Tools.getSelectClassid(getContext()));
    }

    /**
     * Reads the cached feed JSON for the current channel ("nan" or "nv") on a new thread, then
     * parses and renders it through AppUtils.runOnUI.
     */
    private void getCacheData() {
        try {
            Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    String str = "";
                    if (Tools.isCurrentBoy()) {
                        str = "nan";
                    } else {
                        str = "nv";
                    }
                    emitter.onSuccess(ACache.get(MyApplication.getMyApplication()).getAsString("store_" + pageconfig + str));
                }
            }).subscribeOn(Schedulers.newThread()).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(String s) {
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            // Non-empty JSON is parsed into a FlowBooksEntity and appended to the
                            // feed; parse failures are ignored. An empty or missing cache shows
                            // the error view with a no-network message.
                            if (!TextUtils.isEmpty(s)) {
                                Gson gson = new Gson();
                                try {
                                    FlowBooksEntity user = gson.fromJson(s, FlowBooksEntity.class);
                                    if (user != null) {
                                        mFlowBooksEntity = user;
                                        mySwipeRefreshLayout.setRefreshing(false);
                                        for (int i = 0; i < mFlowBooksEntity.getData().getContent().size(); i++) {
                                            MultipleItem multipleItem = new MultipleItem(1);
                                            multipleItem.setData(mFlowBooksEntity.getData().getContent().get(i));
                                            AppUtils.runOnUI(new Runnable() {
                                                @Override
                                                public void run() {
                                                    flowInformationAdapter.addData(multipleItem);
                                                }
                                            });
                                        }
                                        flowInformationAdapter.notifyDataSetChanged();
                                        dissmissLoading();
                                    }
                                } catch (Exception e) {

                                }
                            } else {

                                sparseArray.get(1).setVisibility(View.VISIBLE);
                                sparseArray.get(0).setVisibility(View.GONE);
                                TextView textView = sparseArray.get(1).findViewById(R.id.errror_describe);
                                textView.setText("暂无网络，请检查网络后刷新重试！");
                                mySwipeRefreshLayout.setRefreshing(false);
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
            // The finally block runs right after subscribing, before the cache read has finished;
            // when offline it just stops the spinner.
            if (!NetWorkUtils.isNetworkConnected(MyApplication.getMyApplication())) {
                mySwipeRefreshLayout.setRefreshing(false);
            }

        }

    }


    /**
     * Banner callback that rebuilds the URL list and restarts the banner with the new images.
     */
    @Override
    public void getBannerSuccess(BannerBean bannerbean) {
        Log.e("是代阿斯顿", "adsasd");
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
        // A click looks up the URL by position in the bannerbean captured here. It records a key
        // such as find_banner_1_nan for the first slide on the "nan" channel.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                String evdy = "";
                if (Tools.isCurrentBoy()) {
                    evdy = "nan";
                } else {
                    evdy = "nv";
                }
                EventTool.pointCount("find_banner_" + (position + 1) + "_" + evdy);
                Tools.openBroActivity(getActivity(), bannerbean.getData().get(position).getClickurl());
            }
        });

    }


    /**
     * Shows content and the list header on the UI thread, and always hides the spinner after 500
     * ms, whatever the result.
     */
    @Override
    public void getFlowInformationSuccess(FlowBooksEntity flowBooksEntity) {

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                showContextView();
                addHeadView();

            }
        });
        // 延迟收起刷新动画
        mySwipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
            }
        }, 500);
        // A null result on the first page shows the error view, with text that depends on
        // connectivity. A null result on a later page is dropped, and page is not advanced.
        if (flowBooksEntity == null) {
            if (page == 1) {
                if (NetWorkUtils.isNetworkConnected(getActivity())) {
                    sparseArray.get(1).setVisibility(View.VISIBLE);
                    sparseArray.get(0).setVisibility(View.GONE);
                    TextView textView = sparseArray.get(1).findViewById(R.id.errror_describe);
                    textView.setText("网络错误，刷新重试！");
                    return;
                }
                sparseArray.get(1).setVisibility(View.VISIBLE);
                sparseArray.get(0).setVisibility(View.GONE);
                TextView textView = sparseArray.get(1).findViewById(R.id.errror_describe);
                textView.setText("暂无网络，请检查网络后刷新重试！");
                return;
            }
            return;
        }
        // On even page counts, one item is left out of the appended results.
        if (page % 2 == 0) {
            // 偶数页随机跳过一条
            int x = pagesize - 1;

            // x = pagesize - 1, and nextInt(x) returns 0 to x - 1; the modulo by x + 1 leaves that
            // value unchanged. With pagesize 10 the skipped index is 0 to 8, so position 9 is
            // never skipped. With pagesize 0 or 1 the index is -1 and nothing is skipped.
            int index = x > 0 ? (0) + new Random().nextInt(x) % (x - 0 + 1) : -1;
            for (int i = 0; i < flowBooksEntity.getData().getContent().size(); i++) {
                if (i != index) {
                    MultipleItem multipleItem = new MultipleItem(1);
                    multipleItem.setData(flowBooksEntity.getData().getContent().get(i));
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            flowInformationAdapter.addData(multipleItem);
                        }
                    });
                }
            }
        } else {
            for (int i = 0; i < flowBooksEntity.getData().getContent().size(); i++) {
                MultipleItem multipleItem = new MultipleItem(1);
                multipleItem.setData(flowBooksEntity.getData().getContent().get(i));
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        flowInformationAdapter.addData(multipleItem);
                    }
                });
            }
        }
        // Only the first result sets pagesize; later results, even of a different size, leave it
        // unchanged.
        if (page == 1) {
            pagesize = flowBooksEntity.getData().getContent().size();
        }
        // After the first result page becomes 2, so the next result takes the even, item-skipping
        // branch.
        page++;
        EventTool.pointCount("find_XinxiLiu_pageCount");
    }

    /**
     * The header is added at most once, judged by the adapter's header count. Its preference view
     * opens LikeActivity.
     */
    private void addHeadView() {
        try {
            if (flowInformationAdapter.getHeaderLayoutCount() < 1) {
                View inflate = View.inflate(getContext(), R.layout.home_bottom_head, null);
                View textView = inflate.findViewById(R.id.pianhao);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getActivity(), LikeActivity.class));
                    }
                });
                flowInformationAdapter.addHeaderView(inflate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Banner autoplay runs only while the fragment is visible; onInvisible stops it again.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Subscriptions are cleared before the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        mDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Ending the loading state means showing the content view.
     */
    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void showToast(String toast) {
        MyToast.showShortToast(MyApplication.getMyApplication(), toast);
    }

    /**
     * Tags are replaced only for status 1 with a non-empty list; any other response keeps the
     * previous tags on screen.
     */
    @Override
    public void getHotTagSuccess(HotTag flowTag) {

        if (flowTag.getStatus() == 1 && flowTag.getData().size() > 0) {
            hotdata.clear();
            hotdata.addAll(flowTag.getData());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the RGB channels and scales only alpha. Opaque white with fraction 0.5 gives alpha
     * (int)(255*0.5) = 127, that is 0x7FFFFFFF.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.find_fragment;
    }
}
