/*
 * Shows the "wanben" module list for a reader's sex in a pull-to-refresh RecyclerView, cached per
 * sex so it can show before or without the network. initView binds the views, reads the "sex"
 * argument and starts the spinner; initData then reads the cached JSON on a worker thread and
 * either renders it or asks ListmodulesPresenter to fetch. The presenter answers through
 * getRListmodulesSuccess or getError, both of which post their view changes to the UI thread. The
 * views bound in initView are used by every later callback, so they must exist before initData or
 * a refresh runs.
 */
package com.syritix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.MultipleItem;
import com.syritix.entity.ShopDataBean;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.ui.adapter.WanbenAdapter;
import com.syritix.ui.presenter.ListmodulesPresenter;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.ui.widght.MySwipeRefreshLayout;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class WanjieFragment extends BaseLazyFragment<ListmodulesPresenter> implements ListmodulesView.View {

    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView recycler_view;
    private RecyclerView recycler_bottom;
    private NestedScrollView nestedScrollView;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager_bottom;
    private ListmodulesBean listmodulesBean;
    WanbenAdapter mBoutiqueAdapter;
    private List<MultipleItem> flowInformationData;
    private List<ListmodulesBean.DataBean> list;
    private String sex;
    private ViewStub viewStub;
    /**
     * Used both in the cache key and as the request's page config, so the cached and fetched data
     * describe the same page.
     */
    private String pageconfig = "wanben";
    private int page = 1;
    private int pagesize = 0;
    private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();
    private ViewGroup container;
    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initView() {
        super.initView();
        // A missing bundle or an empty "sex" value falls back to "nv", so sex is never null or
        // empty afterwards.
        Bundle args = getArguments();
        if (args != null) {
            sex = args.getString("sex");
        }
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }
        onVisible();
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        // Error layout; it is shown only when there is neither network data nor a cached copy.
        viewStub = (ViewStub) mRootView.findViewById(R.id.base_loading_error_viewstub_a);
        initSwipeLayout();
        // Turning off change animations lets setData rebind rows in place without a crossfade; the
        // cast relies on the RecyclerView's default item animator being a SimpleItemAnimator.
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) recycler_bottom.getItemAnimator();
        simpleItemAnimator.setSupportsChangeAnimations(false);
        // Both lists sit inside the NestedScrollView, so they hand scrolling to it instead of
        // scrolling themselves.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        nestedScrollView = (NestedScrollView) getView(R.id.nested);
        linearLayoutManager_bottom = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        list = new ArrayList<>();
        mBoutiqueAdapter = new WanbenAdapter(getContext(), list);
        // Stable ids require WanbenAdapter to return a distinct id for each item.
        mBoutiqueAdapter.setHasStableIds(true);
        recycler_view.setAdapter(mBoutiqueAdapter);
        //设置加载更多
        setLoadMore();
        // The spinner stays on until a success, error or offline path turns it off.
        mySwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The cache read and JSON parse run off the main thread, and only the UI work is
            // posted back with runOnUI.
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    String storestringdata = ACache.get(MyApplication.getMyApplication())
                            .getAsString("store_" + pageconfig + ("nv".equals(sex) ? "false" : "true"));
                    if (!TextUtils.isEmpty(storestringdata)) {
                        try {
                            Gson gson = new Gson();
                            // If parsing throws, the inner catch ends the task without posting
                            // anything to the UI.
                            ListmodulesBean bean = gson.fromJson(storestringdata, ListmodulesBean.class);
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    if (bean != null) {
                                        getRListmodulesSuccess(bean);
                                    } else {
                                        // A cache that parses to null is treated like a missing
                                        // one: fetch when online, otherwise just show the content
                                        // view.
                                        if (NetWorkUtils.isNetworkConnected(getContext())) {
                                            mPresenter.getlistmodulesWithSex(pageconfig, sex);
                                        } else {
                                            showContextView();
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                        }
                    } else {
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (NetWorkUtils.isNetworkConnected(getContext())) {
                                    mPresenter.getlistmodulesWithSex(pageconfig, sex);
                                } else {
                                    // Offline with no cache: the error stub is shown and the
                                    // spinner is stopped, since no callback will come to stop it.
                                    showContextView();
                                    viewStub.setVisibility(View.VISIBLE);
                                    mySwipeRefreshLayout.setRefreshing(false);
                                }
                            }
                        });
                    }
                }
            }, ThreadType.NORMAL_THREAD);
        } catch (Exception e) {
            // If the task cannot be queued, the same online/offline choice is made directly on the
            // calling thread, without the cache.
            e.printStackTrace();
            if (NetWorkUtils.isNetworkConnected(getContext())) {
                mPresenter.getlistmodulesWithSex(pageconfig, sex);
            } else {
                showContextView();
            }
        }
    }

    /**
     * 初始化刷新控件
     */
    private void initSwipeLayout() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);

        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline, the spinner is stopped at once, but the request below is still sent, so
                // its failure reaches getError, which shows the cache or the error stub.
                if (!NetWorkUtils.isNetworkConnected(getContext())) {
                    mySwipeRefreshLayout.setRefreshing(false);
                } else {
                    viewStub.setVisibility(View.GONE);
                }
                // The refresh always reloads the first set of modules for the same page config and
                // sex.
                mPresenter.getlistmodulesWithSex(pageconfig, sex);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void setLoadMore() {
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrolheight = v.getChildAt(0).getMeasuredHeight();
                int height = v.getMeasuredHeight();
            }
        });
    }

    @Override
    public void getError() {
        // The cache is read on the calling thread before posting, using the same sex-based key as
        // initData.
        String data = ACache.get(MyApplication.getMyApplication()).getAsString("store_" + pageconfig + ("nv".equals(sex) ? "false" : "true"));

        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                // 显示控件
                mySwipeRefreshLayout.setRefreshing(false);
                // With cached data the lists are shown again; a cached bean with null data leaves
                // them visible with their current contents.
                if (!TextUtils.isEmpty(data)) {
                    viewStub.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_bottom.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    ListmodulesBean bean = gson.fromJson(data, ListmodulesBean.class);
                    if (bean != null && bean.getData() != null) {
                        getRListmodulesSuccess(bean);
                    }
                } else {
                    // 如果缓存没有数据，显示的错误提示
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    recycler_bottom.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void getRListmodulesSuccess(ListmodulesBean listmodulesBean) {
        // A null result is ignored, so the spinner and views stay as they were.
        if (listmodulesBean == null) {
            return;
        }
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                viewStub.setVisibility(View.GONE);
                recycler_bottom.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                // The refresh indicator is turned off once more 500 ms later.
                mySwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                }, 500);
                showContextView();
                // The adapter's rows are replaced with the bean's module list.
                mBoutiqueAdapter.setData(listmodulesBean.getData());
                dissmissLoading();

            }
        });
        // Runs on the calling thread, possibly before the posted runnable above.
        showContextView();

    }

    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showShortToast(MyApplication.getMyApplication(), msg);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.boutique_fragment;
    }

    /**
     * The banner, flow and shop callbacks belong to the shared view interface and do nothing on
     * this screen.
     */
    @Override
    public void getBannerSuccess(BannerBean bannerBean) {
    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity flowBooksEntity) {
    }

    @Override
    public void getShopSuccess(ShopDataBean shopDataBean) {
    }


}
