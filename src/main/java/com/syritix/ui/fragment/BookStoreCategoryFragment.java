/*
 * Shows a single vertical list of category entries for the sex value passed in the arguments,
 * defaulting to "nv". On first load it prefers a cached JSON response, read on a GeekThread
 * worker. It falls back to a presenter request when that entry is empty, starts with "[", or
 * parses to null. With no network it reads a bundled asset instead. Every success path, whether
 * from cache, asset, network or getError, ends in getRListmodulesSuccess, which refills the shared
 * data list on the UI thread and notifies the adapter. initView must run before initData, because
 * initData and the callbacks use the views, the list and the adapter it creates.
 */
package com.syritix.ui.fragment;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.entity.BannerBean;
import com.syritix.entity.FlowBooksEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.ShopDataBean;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.ui.adapter.BookStoreCategoryFragmentAdapter;
import com.syritix.ui.presenter.ListmodulesPresenter;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class BookStoreCategoryFragment extends BaseLazyFragment<ListmodulesPresenter> implements ListmodulesView.View {
    /**
     * Passed to the adapter and the presenter. "nv" selects the "false" cache suffix and the
     * category.json asset; any other value selects the "true" suffix and categoryboy.json.
     */
    private String sex;
    private RelativeLayout ad_view_group;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recycler_view;
    /**
     * Backing list handed to the adapter; it is only cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data;
    private BookStoreCategoryFragmentAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ViewStub viewStub;

    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.bookstorecategory_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if(bundle != null){
            sex = bundle.getString("sex");
        }
        // An absent bundle, a missing key or an empty string all leave sex empty and fall back to
        // "nv".
        if(TextUtils.isEmpty(sex)){
            sex = "nv";
        }
        onVisible();
        ad_view_group = getView(R.id.ad_view_group);
        mSwipeRefresh = getView(R.id.swipe_refresh_layout);
        recycler_view = getView(R.id.recycler_view);
        viewStub = getView(R.id.base_loading_error_viewstub_a);
        // The error stub is inflated once here, and later code only toggles its visibility;
        // calling inflate a second time on the same ViewStub would throw.
        viewStub.inflate();
        initListTyleRecycler();
    }

    /**
     * Applies the state after 500 ms, and only if the spinner is still refreshing then. Passing
     * false stops an active spinner, while passing true when idle does nothing.
     */
    private void setSwipeRefreshState(final boolean refreshState) {
        mSwipeRefresh.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefresh.isRefreshing()) {
                    mSwipeRefresh.setRefreshing(refreshState);
                }
            }
        }, 500);
    }



    /**
     * Binds the empty list to the adapter, starts the spinner so it shows until the first result,
     * and wires pull-to-refresh.
     */
    private void initListTyleRecycler() {
        data = new ArrayList<>();
        adapter = new BookStoreCategoryFragmentAdapter(getContext(), data,sex);
        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(adapter);
        mSwipeRefresh.setRefreshing(true);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Offline pulls send no request; the spinner is stopped after the delay instead.
                if (!NetWorkUtils.isNetworkConnected(getContext())) {
                    setSwipeRefreshState(false);
                } else {
                    // The refreshed result comes back through getRListmodulesSuccess or getError.
                    mPresenter.getlistmodulesWithNewWithSex("category",sex);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadView(1);
        // The network check chooses between the cache path and the bundled-asset path before
        // anything is read.
        if(NetWorkUtils.isNetworkConnected(getContext())){
            try {
                GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                    @Override
                    public void run() {
                        super.run();
                        // Cache reading and JSON parsing run on the worker; presenter calls and
                        // view updates are posted back to the UI thread.
                        ACache mACache = ACache.get(MyApplication.getMyApplication());
                        // Key is "store_category_new" plus "false" for sex "nv" and "true"
                        // otherwise, e.g. "store_category_newfalse".
                        final String cate_gory_cache = mACache.getAsString("store_category_new"+("nv".equals(sex)?"false":"true"));
                        // An empty entry, or one starting with "[", is not parsed as a
                        // ListmodulesBean object; a fresh request is made instead.
                        if(TextUtils.isEmpty(cate_gory_cache) || cate_gory_cache.startsWith("[")){
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.getlistmodulesWithNewWithSex("category",sex);
                                }
                            });
                            return;
                        }
                        final ListmodulesBean gambleBean = new Gson().fromJson(cate_gory_cache, ListmodulesBean.class);
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (gambleBean != null) {
                                    getRListmodulesSuccess(gambleBean);
                                }else{
                                    mPresenter.getlistmodulesWithNewWithSex("category",sex);
                                }


                            }
                        });


                    }
                }, ThreadType.NORMAL_THREAD);
            } catch (Exception e) {
                // If the worker cannot be scheduled, the request is made directly on the calling
                // thread.
                e.printStackTrace();
                mPresenter.getlistmodulesWithNewWithSex("category",sex);
            }
        }else{
            //无网络加载本地化数据
            String categoryJson;
            if (!"nv".equals(sex)) {
               categoryJson =  getJson(getContext(), "categoryboy.json");
            } else {
                categoryJson = getJson(getContext(), "category.json");
            }

            // getJson returns an empty string when the asset is missing or unreadable, which leads
            // to the error view.
            if (TextUtils.isEmpty(categoryJson)){
                showloadErrorView();
            }else {
                // The asset holds only the content array, so it is wrapped as the first data
                // entry. For example, an asset [A,B] parses as {"data":[{"content":[A,B]}]}, which
                // getRListmodulesSuccess reads through getData().get(0).getContent().
                ListmodulesBean listmodulesBean = new Gson().fromJson("{\"data\":[{\"content\":" + categoryJson + "}]}",ListmodulesBean.class);
                getRListmodulesSuccess(listmodulesBean);
            }
        }
    }

    @Override
    public void getError() {
        // Runs after a failed request and falls back to the same cache entry that initData reads,
        // using the same empty-or-"[" rule.
        ACache mACache = ACache.get(MyApplication.getMyApplication());
        final String data =   mACache.getAsString("store_category_new"+("nv".equals(sex)?"false":"true"));
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                if (TextUtils.isEmpty(data) || data.startsWith("[")) {
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                } else {
                    viewStub.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                    ListmodulesBean listmodulesBean = new Gson().fromJson(data, ListmodulesBean.class);
                    // A cached object without a data field is not delivered, so the list keeps its
                    // previous contents.
                    if (listmodulesBean != null &&   listmodulesBean.getData()!=null) {
                        getRListmodulesSuccess(listmodulesBean);
                    }
                }

            }
        });
    }

    @Override
    public void getBannerSuccess(BannerBean bannerBean) {

    }

    @Override
    public void getRListmodulesSuccess(final ListmodulesBean listmodulesBean) {
        // A null bean is ignored, leaving the spinner and views as they were.
        if(listmodulesBean==null)
        {
            return ;
        }
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                viewStub.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                // Clearing before filling makes each delivery replace the list, so repeated
                // refreshes never duplicate entries.
                data.clear();

                try {
                    // If data is null or empty, or the first entry has no content, the exception
                    // is printed and the list stays empty.
                    data.addAll(listmodulesBean.getData().get(0).getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Schedules a second stop 500 ms later, in case the spinner is running again by
                // then.
                setSwipeRefreshState(false);
                adapter.notifyDataSetChanged();

                showContextView();
            }
        });
    }

    @Override
    public void getShopSuccess(ShopDataBean shopDataBean) {

    }

    @Override
    public void getFlowInformationSuccess(FlowBooksEntity flowBooksEntity) {

    }

    @Override
    public void dissmissLoading() {
        showContextView();
    }

    @Override
    public void showToast(String msg) {
        MyToast.showShortToast(MyApplication.getMyApplication(), msg);
    }

    /**
     * Reads a whole asset into one string, joining lines with no separator. On IOException the
     * partial text is discarded, so callers get an empty string rather than a fragment.
     */
    public static String getJson(Context context, final String jsonName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(jsonName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (final IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0, stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }
}
