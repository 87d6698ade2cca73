/*
 * Shows a list of bookstore modules for one gender channel, filling it first from a local cache
 * and then from the network through the presenter. initView reads the "sex" argument, sets up both
 * RecyclerViews and the swipe layout, and starts the refresh spinner. initData reads the cached
 * JSON on a background thread and either renders it or asks the presenter for fresh data. The view
 * callbacks getRListmodulesSuccess and getError then render the data, or fall back to the same
 * cache entry or the error stub. initData and getError must build the cache key the same way so
 * that they read the same entry.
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
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.BookStoreIndexAdapter;
import com.syritix.ui.adapter.BoutiqueAdapter;
import com.syritix.ui.presenter.ListmodulesPresenter;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.ui.widght.MySwipeRefreshLayout;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueFragment extends BaseLazyFragment<ListmodulesPresenter> implements ListmodulesView.View {
    /**
     * Used both as the module name passed to the presenter and as part of the cache key, so the
     * default gives keys starting with "store_newbooks".
     */
    private String pageconfig = "newbooks";
    /**
     * In cache keys, "nv" maps to the suffix "false" and any other value maps to "true", so sex
     * "nv" reads "store_newbooksfalse".
     */
    private String sex;
    private MySwipeRefreshLayout mySwipeRefreshLayout;
    private RecyclerView recycler_view;
    private RecyclerView recycler_bottom;
    private LinearLayoutManager linearLayoutManager;
    private LinearLayoutManager linearLayoutManager_bottom;
    private BookStoreIndexAdapter bookStoreIndexAdapter;
    private List<MultipleItem> flowInformationData;
    private int page = 1;
    private NestedScrollView nestedScrollView;
    private int pagesize = 0;
    private ViewGroup container;
    private ViewStub viewStub;
    private ListmodulesBean listmodulesBean;
    private List<ListmodulesBean.DataBean> dataBeans = new ArrayList<>();
    private List<ListmodulesBean.DataBean> list;
    BoutiqueAdapter mBoutiqueAdapter;





    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected int setLayoutId() {
        return R.layout.boutique_fragment;
    }



    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            sex = bundle.getString("sex");

        }
        // A missing bundle, a missing key or an empty string all fall back to "nv".
        if (TextUtils.isEmpty(sex)) {
            sex = "nv";
        }
        onVisible();
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        // The stub serves as the error page, and each load path toggles it opposite to the two
        // lists.
        viewStub = (ViewStub) mRootView.findViewById(R.id.base_loading_error_viewstub_a);
        initSwipeLayout();
        ((SimpleItemAnimator) recycler_bottom.getItemAnimator()).setSupportsChangeAnimations(false);
        // With nested scrolling off, the NestedScrollView scrolls both lists as one page.
        recycler_view.setNestedScrollingEnabled(false);
        recycler_bottom.setNestedScrollingEnabled(false);
        linearLayoutManager = new LinearLayoutManager(getContext());
        nestedScrollView= (NestedScrollView) getView(R.id.nested);
        linearLayoutManager_bottom = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_bottom.setLayoutManager(linearLayoutManager_bottom);
        flowInformationData = new ArrayList<>();
        list=new ArrayList<>();
        // The adapter starts on an empty list, and content arrives later through setData in
        // getRListmodulesSuccess.
        mBoutiqueAdapter = new BoutiqueAdapter(getContext(),list,sex);
        // This must run before setAdapter, because RecyclerView rejects a change to stable ids
        // once the adapter has registered observers.
        mBoutiqueAdapter.setHasStableIds(true);
        recycler_view.setAdapter(mBoutiqueAdapter);
        setLoadMore();
        // The spinner stays on until a success path or error path stops it.
        mySwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    protected void initData() {
        super.initData();
        try {
            // The cache read and JSON parse run off the main thread, and every view change is
            // posted back with runOnUI.
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    ACache aCache = ACache.get(MyApplication.getMyApplication());
                    // This is the same key that getError reads, so changing its format here also
                    // requires changing it there.
                    String data = aCache.getAsString("store_" + pageconfig + ("nv".equals(sex) ? "false" : "true"));
                    if (!TextUtils.isEmpty(data)) {
                        Gson gson = new Gson();
                        final ListmodulesBean bean = gson.fromJson(data, ListmodulesBean.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // Gson returns null when the stored text is the JSON literal null,
                                // and that case takes the same network-or-offline choice as an
                                // empty cache.
                                if (bean != null) {
                                    getRListmodulesSuccess(bean);

                                } else {
                                    if (NetWorkUtils.isNetworkConnected(getContext())) {
                                        mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));
                                    } else {
                                        showContextView();
                                    }
                                }


                            }
                        });
                    } else {
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (NetWorkUtils.isNetworkConnected(getContext())) {
                                    mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));
                                } else {
                                    showContextView();
                                    // Offline with nothing cached, so the error stub is shown and
                                    // the spinner started in initView is stopped.
                                    viewStub.setVisibility(View.VISIBLE);
                                    mySwipeRefreshLayout.setRefreshing(false);

                                }
                            }
                        });
                    }

                }
            }, ThreadType.NORMAL_THREAD);
        } catch (Exception e) {
            e.printStackTrace();
            // If the task cannot be scheduled, the network-or-offline choice is made directly on
            // the calling thread without reading the cache.
            if (NetWorkUtils.isNetworkConnected(getContext())) {
                mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));
            } else {
                showContextView();
            }

        }


    }


    private void initSwipeLayout() {
        mySwipeRefreshLayout = (MySwipeRefreshLayout) getView(R.id.refresh);
        mySwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mySwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request below is sent in both branches, and connectivity only decides
                // whether the spinner stops at once or the error stub is hidden first.
                if (!NetWorkUtils.isNetworkConnected(getContext())) {
                    mySwipeRefreshLayout.setRefreshing(false);
                } else {
                    viewStub.setVisibility(View.GONE);
                }


                mPresenter.bookStorePostWithSex(pageconfig, "0", Tools.getSelectClassid(MyApplication.getMyApplication()), pageconfig, sex, Tools.getSelectClassid(MyApplication.getMyApplication()));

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
                int totalHeight=v.getChildAt(0).getMeasuredHeight();
                int measuredHeight = v.getMeasuredHeight();
            }
        });

    }

    @Override
    public void getError() {
        // The cache is read on the calling thread before posting, and only view changes go to the
        // UI thread.
        final ACache aCache = ACache.get(MyApplication.getMyApplication());
        final String data = aCache.getAsString("store_" + pageconfig + ("nv".equals(sex) ? "false" : "true"));
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mySwipeRefreshLayout.setRefreshing(false);
                // A cached copy replaces the error page, so a failed refresh keeps the last good
                // list visible.
                if (!TextUtils.isEmpty(data)) {
                    viewStub.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    recycler_bottom.setVisibility(View.VISIBLE);
                    Gson gson = new Gson();
                    ListmodulesBean bean = gson.fromJson(data, ListmodulesBean.class);
                    // This also requires a non-null data list, unlike the check in initData.
                    if (bean != null && bean.getData() != null) {
                        getRListmodulesSuccess(bean);

                    }
                } else {
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                    recycler_bottom.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void getRListmodulesSuccess(final ListmodulesBean data) {


        // A null result returns without stopping the spinner or changing visibility.
        if (data == null) {
            return;
        }

        // Posted to the UI thread so the callback can arrive from any thread.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                viewStub.setVisibility(View.GONE);
                recycler_bottom.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.VISIBLE);
                mySwipeRefreshLayout.setRefreshing(false);
                // A second stop is posted 500 ms later, which also clears a refresh state set
                // within that window.
                mySwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mySwipeRefreshLayout.setRefreshing(false);
                    }
                },500);
                showContextView();
                // The adapter's contents are replaced wholesale with the module list from the
                // response.
                mBoutiqueAdapter.setData(data.getData());
                dissmissLoading();
            }
        });
        // showContextView runs here immediately, and again inside the posted runnable both
        // directly and through dissmissLoading.
        showContextView();


    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity data) {


    }

    @Override
    public void getBannerSuccess(final BannerBean data) {


    }

    @Override
    public void getShopSuccess(final ShopDataBean data) {

    }

    @Override
    public void dissmissLoading() {
        showContextView();

    }

    @Override
    public void showToast(String content) {
        // The application context is used, so the toast does not depend on the fragment being
        // attached.
        MyToast.showShortToast(MyApplication.getMyApplication(), content);
    }
}
