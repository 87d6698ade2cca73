/*
 * Shows ranking groups in two panes: the left list holds each group with non-empty content, and
 * the right list holds the content of the group selected on the left, tracked by itemPosition.
 * initData starts the spinner and reads a cached response on a GeekThread worker. A usable cache
 * is delivered directly; otherwise the presenter is asked when online, and the error stub is shown
 * when offline. getError falls back to the same cache entry. All data arrives through
 * getRListmodulesSuccess, which rebuilds both lists on the UI thread and keeps the current
 * selection index.
 */
package com.syritix.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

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
import com.syritix.ui.adapter.BookStoreRankFragmentAdapter;
import com.syritix.ui.adapter.LeftRecyclerAdapter;
import com.syritix.ui.presenter.ListmodulesPresenter;
import com.syritix.ui.view.ListmodulesView;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

public class BookStoreRankFragment extends BaseLazyFragment<ListmodulesPresenter> implements ListmodulesView.View {

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recycler_left, recycler_right;
    /**
     * Left-pane groups after filtering. Indices here, not indices in the raw response, are what
     * itemPosition and clicks refer to.
     */
    private List<ListmodulesBean.DataBean> data;
    /**
     * Right-pane items, refilled from data.get(itemPosition) on each delivery and on each left
     * click.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data_right;
    private LeftRecyclerAdapter leftRecyclerAdapter;
    private BookStoreRankFragmentAdapter bookStoreRankFragmentAdapter;
    /**
     * Selected left index. It is kept across refreshes, so a reload shows the same position again.
     */
    int itemPosition = 0;
    private String sex;
    private ViewStub viewStub;

    @Override
    protected ListmodulesPresenter initPresenter() {
        return new ListmodulesPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if(bundle !=null){
            sex = bundle.getString("sex");
        }
        if(TextUtils.isEmpty(sex)){
            sex = "nv";
        }
        onVisible();
        mSwipeRefresh = getView(R.id.swipe_refresh_layout);
        recycler_left = getView(R.id.recycler_left);
        recycler_right = getView(R.id.recycler_right);
        // The stub is not inflated here; setting a ViewStub VISIBLE later inflates it on first
        // use.
        viewStub = getView(R.id.base_loading_error_viewstub_a);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_left.setLayoutManager(mLinearLayoutManager);

        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(getContext());
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_right.setLayoutManager(mLinearLayoutManager1);

        data = new ArrayList<>();
        leftRecyclerAdapter = new LeftRecyclerAdapter(getContext(), data);
        leftRecyclerAdapter.setItemClickListener(new LeftRecyclerAdapter.LeftListener() {
            @Override
            public void onItemClick(int po) {
                // The event name uses the 1-based position; for example, a click on the first row
                // with sex "nv" logs "rank_left_1_nv".
                EventTool.pointCount("rank_left_"+(po+1)+"_"+sex);
                itemPosition = po;
                leftRecyclerAdapter.getSelectedPosition(po);
                // The right list is cleared before refilling so it shows only the clicked group;
                // if the lookup throws, it stays empty.
                data_right.clear();

                try {
                    data_right.addAll(data.get(po).getContent());
                    bookStoreRankFragmentAdapter.notifyDataSetChanged();
                   // Returns the right pane to its top, so a new group does not open at the
                   // previous scroll offset.
                   recycler_right.scrollToPosition(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        data_right = new ArrayList<>();
        bookStoreRankFragmentAdapter = new BookStoreRankFragmentAdapter(getContext(), data_right);
        recycler_left.setAdapter(leftRecyclerAdapter);
        recycler_right.setAdapter(bookStoreRankFragmentAdapter);
        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Online pulls hide the error stub before requesting "ranklists"; offline pulls
                // only stop the spinner.
                if (NetWorkUtils.isNetworkConnected(getContext())) {
                    viewStub.setVisibility(View.GONE);
                    mPresenter.getlistmodulesWithSex("ranklists",sex);
                }else {
                    mSwipeRefresh.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        showLoadView(1);
        // The spinner runs until a delivered result, getError or one of the offline branches turns
        // it off.
        mSwipeRefresh.setRefreshing(true);
        try {
            GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                @Override
                public void run() {
                    super.run();
                    ACache mACache = ACache.get(MyApplication.getMyApplication());
                    // Key is "store_ranklists" plus "false" for sex "nv" and "true" otherwise.
                    // There is no "[" check here, so any non-empty entry is parsed.
                    final String cate_gory_cache = mACache.getAsString("store_ranklists"+("nv".equals(sex)?"false":"true"));
                    if(TextUtils.isEmpty(cate_gory_cache)){
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                // With no cache, the network check happens on the UI thread.
                                // Offline shows the error stub, since there is nothing to display.
                                if(NetWorkUtils.isNetworkConnected(getContext())){
                                    mPresenter.getlistmodulesWithSex("ranklists",sex);
                                }else {
                                    viewStub.setVisibility(View.VISIBLE);
                                    showContextView();
                                    mSwipeRefresh.setRefreshing(false);
                                }

                            }
                        });
                        return;
                    }
                    // Parsing stays on the worker; only the resulting bean is handed to the UI
                    // thread.
                    final ListmodulesBean gambleBean = new Gson().fromJson(cate_gory_cache, ListmodulesBean.class);
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (gambleBean != null) {
                                getRListmodulesSuccess(gambleBean);
                            }else{

                                if(NetWorkUtils.isNetworkConnected(getContext())){
                                    mPresenter.getlistmodulesWithSex("ranklists",sex);
                                }else {
                                    showContextView();
                                    mSwipeRefresh.setRefreshing(false);
                                }

                            }


                        }
                    });


                }
            }, ThreadType.NORMAL_THREAD);
        } catch (Exception e) {
            e.printStackTrace();
            // If the worker cannot be scheduled, the same online/offline choice is made on the
            // calling thread.
            if(NetWorkUtils.isNetworkConnected(getContext())){
                mPresenter.getlistmodulesWithSex("ranklists",sex);
            }else {
                showContextView();
                mSwipeRefresh.setRefreshing(false);
            }
        }

    }

    @Override
    public void showToast(String msg) {
        MyToast.showShortToast(MyApplication.getMyApplication(), msg);
    }

    @Override
    public void getError() {
        ACache mACache = ACache.get(MyApplication.getMyApplication());
        // Read on the calling thread and captured by the UI runnable below.
        final String data =   mACache.getAsString("store_ranklists"+("nv".equals(sex)?"false":"true"));
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                // With no cache, both panes are hidden behind the error stub; otherwise the cached
                // bean is shown as if it had just loaded.
                if (TextUtils.isEmpty(data)) {
                    viewStub.setVisibility(View.VISIBLE);
                    recycler_left.setVisibility(View.GONE);
                    recycler_right.setVisibility(View.GONE);
                } else {
                    viewStub.setVisibility(View.GONE);
                    recycler_left.setVisibility(View.VISIBLE);
                    recycler_right.setVisibility(View.VISIBLE);
                    ListmodulesBean listmodulesBean = new Gson().fromJson(data, ListmodulesBean.class);
                    if (listmodulesBean != null) {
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
        if(listmodulesBean==null)
        {
            return ;
        }
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                mSwipeRefresh.setRefreshing(false);
                viewStub.setVisibility(View.GONE);
                recycler_left.setVisibility(View.VISIBLE);
                recycler_right.setVisibility(View.VISIBLE);
                // Both lists are cleared first, so repeated deliveries replace rather than append.
                data.clear();
                data_right.clear();
                for (int i = 0; i < listmodulesBean.getData().size(); i++) {
                    // Groups with null or empty content are dropped. For example, groups A (3
                    // items), B (0) and C (2) give a left pane of A and C, with C at index 1.
                    if(listmodulesBean.getData().get(i).getContent()!=null &&listmodulesBean.getData().get(i).getContent().size()>0){
                        data.add(listmodulesBean.getData().get(i));
                    }
                }
                try {
                    // If itemPosition is past the end of the new left list, e.g. 3 when only 2
                    // groups remain, the exception is printed, the right pane stays empty and
                    // itemPosition keeps its value.
                    data_right.addAll(data.get(itemPosition).getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bookStoreRankFragmentAdapter.notifyDataSetChanged();
                leftRecyclerAdapter.notifyDataSetChanged();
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
        // Shows the loading view here, whereas the category fragment's dissmissLoading shows the
        // content view.
        showLoadView(1);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.bookstorerank_fragment;
    }
}
