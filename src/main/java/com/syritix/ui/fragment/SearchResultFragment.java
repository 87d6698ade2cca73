/*
 * Fragment that shows paged search results for a keyword taken from its arguments, plus a side
 * drawer of three filter groups (categories, word-count ranges, completion state). An applied
 * filter is kept as two comma-terminated strings, `string` for titles and `one_selected` for
 * category ids, and getData turns them into request parameters. Each search response is parsed as
 * JSON on the subscriber side, and list changes are posted to the UI thread through
 * AppUtils.runOnUI, mostly via the small static Runnable classes at the end. When a first page
 * reports zero results, the result list is hidden and a scroll view with hot-search tags and
 * recommended books is shown instead. initView must run before any request or click handler,
 * because every view field and adapter is assigned there.
 */
package com.syritix.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseContract;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.HotTag;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.RecommendBook;
import com.syritix.entity.SearchResult;
import com.syritix.entity.SelectFilter;
import com.syritix.entity.db.SearchHistory;
import com.syritix.flowlayout.FlowLayoutManager;
import com.syritix.flowlayout.NestedRecyclerView;
import com.syritix.flowlayout.SpaceItemDecoration;
import com.syritix.thread.GeekThreadManager;
import com.syritix.thread.ThreadPriority;
import com.syritix.thread.ThreadType;
import com.syritix.thread.task.GeekThread;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.BookDeatailActivity;
import com.syritix.ui.adapter.HotSearchAdapter;
import com.syritix.ui.adapter.SearchResultAdapter;
import com.syritix.ui.adapter.SearchResultFlow;
import com.syritix.ui.adapter.SelectAdapter;
import com.syritix.ui.widght.MyLinearLayoutManager;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.KeyboardUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Receives load-more requests for the result list through onLoadMoreRequested and hot-tag taps
 * through clickListener; its own onClick is empty, so view clicks are handled by the anonymous
 * listeners set up in initView and initAdapter.
 */
public class SearchResultFragment extends BaseLazyFragment implements
        View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, HotSearchAdapter.OnItemClick {

    private RecyclerView recycler_bottom;
    private MyLinearLayoutManager manager_bottom;
    SearchResultAdapter adapter;
    NestedScrollView nested;
    private TextView allcomment;
    SwipeRefreshLayout refresh;
    /**
     * Backing list of `adapter`; it is mutated in place and the adapter notified, so the adapter
     * and this field always share one list object.
     */
    List<SearchResult> data;
    private View line;
    public static int pagesize;

    private TextView zero;
    private LinearLayout shaixuan, shaixuan_on;
    private ImageView shaixuan_image_null, shaixuan_you;
    private TextView shaixuan_null;
    private TextView shaixuan_you_tv;

    private RecyclerView recycler_allcomment;
    private View headView;
    private NestedRecyclerView flow_recyclerview;
    private DrawerLayout mDrawerLayout;
    private LinearLayout drawer_content;
    private HotSearchAdapter hotSearchAdapter;
    private SearchResultFlow searchResultFlow;
    private List<RecommendBook.DataBean> da;     //今日推荐
    private RecyclerView filter_one, filter_two, filter_three;
    private SelectAdapter adapter1, adapter2, adapter3;
    private TextView wancheng, chongzhi;
    /**
     * Selection state of the three filter groups: categories, word-count ranges and completion
     * state. The SelectAdapter instances hold these same lists, so flipping a flag and calling
     * notifyDataSetChanged is enough to redraw them.
     */
    private List<SelectFilter> one, two, three;
    /**
     * Page of the result list; it is reset by pull-to-refresh, incremented by load-more and
     * overwritten by the server's "pagenum" on each successful response.
     */
    private int page = 1;
    private String title = "", keyword = "";
    private List<HotTag.DataBean> hotdata = new ArrayList<>();   //热门搜索

    @Override
    public void onClick(View view) {

    }

    @Override
    protected int setLayoutId() {
        return R.layout.search_result_fragment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    /**
     * Wires the filter drawer, hot tags, recommendation list and result list in an order that
     * matters: initBottom assigns `nested` before it is hidden, `recycler_allcomment` is assigned
     * before initAdapter uses it, and `shaixuan_on` is found before initAdapter sets its listener.
     * It also requires arguments carrying a "title" string.
     */
    @Override
    protected void initView() {
        super.initView();
        one = new ArrayList<>();
        drawer_content = (LinearLayout) getView(R.id.drawer_content);
        filter_one = drawer_content.findViewById(R.id.filter_one);
        filter_two = drawer_content.findViewById(R.id.filter_two);
        filter_three = drawer_content.findViewById(R.id.filter_three);
        wancheng = drawer_content.findViewById(R.id.wancheng);
        chongzhi = drawer_content.findViewById(R.id.chongzhi);
        filter_one.setNestedScrollingEnabled(false);
        filter_two.setNestedScrollingEnabled(false);
        filter_three.setNestedScrollingEnabled(false);
        two = new ArrayList<>();
        three = new ArrayList<>();
        // The word-count and completion groups are fixed, built from the label fields further
        // down; only the category group is filled later from cache or network.
        two.add(new SelectFilter(false, yixia));
        two.add(new SelectFilter(false, wushiwandao));
        two.add(new SelectFilter(false, baiwandao));
        two.add(new SelectFilter(false, baiwan));
        three.add(new SelectFilter(false, wanben));
        three.add(new SelectFilter(false, lianzai));
        // All three filter grids use three columns; the first one is built with explicit vertical
        // orientation, which matches the two-argument form used for the others.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        GridLayoutManager layoutManager2 = new GridLayoutManager(getContext(), 3);
        GridLayoutManager layoutManager3 = new GridLayoutManager(getContext(), 3);
        adapter1 = new SelectAdapter(1, getContext(), R.layout.filter_item, one, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter item) {

            }
        });
        // Makes this group single-select: the tapped item toggles, and every other item is
        // cleared. For example, with item B selected, tapping A selects A and clears B, and
        // tapping A again leaves nothing selected. Items are matched by title.
        adapter2 = new SelectAdapter(2, getContext(), R.layout.filter_item, two, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter item) {
                Iterator<SelectFilter> it = two.iterator();
                while (it.hasNext()) {
                    SelectFilter filter = it.next();
                    if (item.getTitle().equals(filter.getTitle())) {
                        item.setSelect(!item.isSelect());
                    } else {
                        filter.setSelect(false);
                    }
                }
                adapter2.notifyDataSetChanged();
            }
        });
        // Same single-select toggle as the word-count group, applied to the completion choices.
        adapter3 = new SelectAdapter(2, getContext(), R.layout.filter_item, three, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter item) {
                Iterator<SelectFilter> it = three.iterator();
                while (it.hasNext()) {
                    SelectFilter filter = it.next();
                    if (item.getTitle().equals(filter.getTitle())) {
                        item.setSelect(!item.isSelect());
                    } else {
                        filter.setSelect(false);
                    }
                }
                adapter3.notifyDataSetChanged();
            }
        });
        filter_one.setLayoutManager(layoutManager);
        filter_two.setLayoutManager(layoutManager2);
        filter_three.setLayoutManager(layoutManager3);
        filter_one.setAdapter(adapter1);
        filter_two.setAdapter(adapter2);
        filter_three.setAdapter(adapter3);
        // Applies the drawer selection. Each selected title is appended with a trailing comma to
        // `string`, and each selected category id to `one_selected`. For example, category ids 3
        // and 7 give "3,7,".
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer selected = new StringBuffer();
                StringBuffer selected_cids = new StringBuffer();
                for (SelectFilter filter : one) {
                    if (filter.isSelect()) {
                        selected_cids.append(filter.getClassid() + ",");
                        selected.append(filter.getTitle() + ",");
                    }
                }
                for (SelectFilter filter : two) {
                    if (filter.isSelect()) {
                        selected.append(filter.getTitle() + ",");
                    }
                }
                for (SelectFilter filter : three) {
                    if (filter.isSelect()) {
                        selected.append(filter.getTitle() + ",");
                    }
                }
                // These two strings, not the selection flags, are what getData reads and what
                // onDrawerClosed restores the flags from.
                string = selected.toString();
                one_selected = selected_cids.toString();
                mDrawerLayout.closeDrawer(drawer_content);
                Log.e("第1个", one.toString());
                Log.e("第2个", two.toString());
                Log.e("第3个", three.toString());
                // After a filter change, results are fetched again from page "1" so that old pages
                // are not mixed with newly filtered ones.
                refresh.setRefreshing(true);
                getData(keyword, "1");
            }
        });

        // Resets every flag and both filter strings, then reloads page one without filters; the
        // drawer-closed listener then sees an empty `string` and leaves every item cleared.
        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (SelectFilter filter : one) {
                    filter.setSelect(false);
                }
                for (SelectFilter filter : two) {
                    filter.setSelect(false);
                }
                for (SelectFilter filter : three) {
                    filter.setSelect(false);
                }
                string = "";
                one_selected = "";
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                mDrawerLayout.closeDrawer(drawer_content);
                refresh.setRefreshing(true);
                getData(keyword, "1");
            }
        });
        // Reads the category list cached by queryCategoryData under a key that includes
        // Tools.isCurrentBoy(), so each of its two values has its own cache entry.
        String store_category = ACache.get(MyApplication.getMyApplication()).getAsString("store_category_new" + Tools.isCurrentBoy());
        // A cached value that starts with "[" is treated like a missing one and triggers a fresh
        // request; a parse failure in the try block is swallowed, and the category group then
        // stays empty.
        if (!TextUtils.isEmpty(store_category) && !store_category.startsWith("[")) {
            try {
                ListmodulesBean listmodulesBean = new Gson().fromJson(store_category, ListmodulesBean.class);
                // Only the content of the first data element becomes category filters, each
                // keeping its classid so that `one_selected` can send ids rather than titles.
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        for (ListmodulesBean.DataBean.ContentBean content : listmodulesBean.getData().get(0).getContent()) {
                            one.add(new SelectFilter(false, content.getClassid(), content.getTitle()));
                        }
                        adapter1.notifyDataSetChanged();
                    }
                });

            } catch (Exception e) {

            }
        } else {
            // With no usable cache, queryCategoryData fetches categories and fills the cache for
            // later calls.
            queryCategoryData();
        }
        zero = (TextView) getView(R.id.zero);
        // Text of the zero-results header; the parts in red markup are highlighted once converted
        // with Html.fromHtml.
        zero.setText(Html.fromHtml(Tools.convertToCurrentLanguage("搜索到<font color='#FF0000'>0</font>条结果，试试<font color='#FF0000'>热搜词</font>吧")));
        shaixuan_on = (LinearLayout) getView(R.id.shaixuan_on);
        shaixuan_image_null = (ImageView) getView(R.id.shaixuan_image);
        shaixuan_null = (TextView) getView(R.id.shaixuan);
        //初始化顶部热门标签推荐
        initHotTag();
        //初始化底部书架相关推荐列表
        initBottom();


        // Hides the recommendation scroll view until a search reports zero results; `nested` has
        // already been assigned by initBottom just above.
        nested.setVisibility(View.GONE);
        mDrawerLayout = (DrawerLayout) getView(R.id.drawer_layout);
        // Locking the drawer closed stops it from being swiped open, so the two filter buttons
        // that call openDrawer are the only way in.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {

            }

            // However the drawer is closed, the flags are reset to match the last applied
            // `string`, so choices made without pressing the apply button are discarded. The flag
            // updates run on a new thread, and only adapter and label updates are posted to the UI
            // thread.
            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty `string` means no filter is applied, so every item in all three
                        // groups is cleared.
                        if (TextUtils.isEmpty(string)) {
                            for (SelectFilter filter : one) {
                                filter.setSelect(false);
                            }
                            for (SelectFilter filter : two) {
                                filter.setSelect(false);
                            }
                            for (SelectFilter filter : three) {
                                filter.setSelect(false);
                            }
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    adapter1.notifyDataSetChanged();
                                    adapter2.notifyDataSetChanged();
                                    adapter3.notifyDataSetChanged();
                                }
                            });

                        } else {
                            // An item is reselected when its title occurs anywhere in `string`.
                            // For example, "10～50万字," turns on only the item with that title in
                            // the word-count group.
                            for (SelectFilter filter : one) {
                                if (string.contains(filter.getTitle())) {
                                    filter.setSelect(true);
                                } else {
                                    filter.setSelect(false);
                                }
                            }
                            for (SelectFilter filter : two) {
                                if (string.contains(filter.getTitle())) {
                                    filter.setSelect(true);
                                } else {
                                    filter.setSelect(false);
                                }
                            }
                            for (SelectFilter filter : three) {
                                if (string.contains(filter.getTitle())) {
                                    filter.setSelect(true);
                                } else {
                                    filter.setSelect(false);
                                }
                            }
                            AppUtils.runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    adapter1.notifyDataSetChanged();
                                    adapter2.notifyDataSetChanged();
                                    adapter3.notifyDataSetChanged();
                                    Log.e("剩下的筛选想：", string);
                                }
                            });

                        }
                        // Updates both filter labels, the one in the empty-result view and the one
                        // in the result list header, to the pink "filtered" style when a filter is
                        // applied and to gray otherwise.
                        AppUtils.runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(string)) {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#fe3f63"));
                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_pink));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("已筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#fe3f63"));
                                } else {
                                    shaixuan_image_null.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_gray));
                                    shaixuan_null.setText(Tools.convertToCurrentLanguage("筛选"));
                                    shaixuan_null.setTextColor(Color.parseColor("#999999"));
                                    shaixuan_you.setImageDrawable(getResources().getDrawable(R.drawable.ic_ss_xuan_gray));
                                    shaixuan_you_tv.setText(Tools.convertToCurrentLanguage("筛选"));
                                    shaixuan_you_tv.setTextColor(Color.parseColor("#999999"));
                                }
                            }
                        });

                    }
                }).start();

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
        recycler_allcomment = (RecyclerView) getView(R.id.recycler_allcomment);

        refresh = (SwipeRefreshLayout) getView(R.id.refresh);
        line = (View) getView(R.id.line);
        // Keeps the search term in both `title` and `keyword`; getData overwrites both with
        // whatever term it is given.
        title = getArguments().getString("title");
        keyword = title;
        initAdapter();
        KeyboardUtils.hideSoftInput(getActivity());
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pull-to-refresh restarts at page 1 with the current title and the filters already
        // applied.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(title, page + "");
            }
        });
        // Shows the refresh spinner right away; StopRefreshing or ShowNetworkError clears it once
        // a search response arrives.
        refresh.setRefreshing(true);
    }


    /**
     * Sets up the recommendation list shown in the no-result view; `da` is its backing list and is
     * refilled by loadMoreCompile.
     */
    private void initBottom() {
        da = new ArrayList<>();
        nested = (NestedScrollView) getView(R.id.myMainScrollView);
        recycler_bottom = (RecyclerView) getView(R.id.recycler_bottom);
        recycler_bottom.setNestedScrollingEnabled(false);
        manager_bottom = new MyLinearLayoutManager(getContext());
        manager_bottom.setOrientation(RecyclerView.VERTICAL);
        manager_bottom.setRecycleChildrenOnDetach(true);
        recycler_bottom.setLayoutManager(manager_bottom);
        searchResultFlow = new SearchResultFlow(R.layout.search_activity_item, da);
        recycler_bottom.setAdapter(searchResultFlow);
        setLoadMore();
        searchResultFlow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a null entry in the recommendation list before opening the detail
                // screen with that book's "bid".
                if (da.get(position) == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", da.get(position).getBid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

    }

    /**
     * The recommendation list never pages; it is refilled as a whole by loadMoreCompile.
     */
    private void setLoadMore() {
        searchResultFlow.setEnableLoadMore(false);
    }

    /**
     * Marks a recommendation request in flight. While it is true, loadMore will not start another
     * request, and resolveBottomData and loadMoreCompile stop the refresh spinner when the request
     * ends.
     */
    boolean loadmore = false;
    /**
     * Counts successful recommendation loads, starting at 1; ShowNoResult resets it, and loadMore
     * shows a loading view only while it is still 1.
     */
    int page1 = 1;

    /**
     * Synchronized together with the `loadmore` check, so two callers cannot both start a
     * recommendation request.
     */
    private synchronized void loadMore() {
        if (!loadmore) {
            loadmore = true;
            if (page1 == 1) {
                showLoadView(0);
            }
            Log.e("加载操作", "加载操作");
            queryBottomData("0", Tools.getSelectClassid(getContext()));
        }
    }

    /**
     * Converts dp to pixels and rounds to the nearest integer. For example, at density 2.0, 3 dp
     * gives 3 × 2 + 0.5 = 6.5, which truncates to 6.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the result list adapter with a custom load-more footer whose three states map to the
     * loading, failed and done views of R.layout.loading_shuju.
     */
    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new SearchResultAdapter(R.layout.search_activity_item, data);
        adapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading_shuju;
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
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_allcomment.setAdapter(adapter);
        initHeadView();
        // The header carries the result count and the second filter button, so initHeadView must
        // assign `shaixuan` before its listener is set just below.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("bid", data.get(position).getBid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Both filter buttons hide the keyboard first, then open the locked drawer
        // programmatically.
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
        shaixuan_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(getActivity());
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
    }

    /**
     * Inflates the header without a parent and keeps references to its count text and filter label
     * views, which getData and onDrawerClosed update later.
     */
    private void initHeadView() {
        headView = View.inflate(getContext(), R.layout.shaixuan, null);
        shaixuan = (LinearLayout) headView.findViewById(R.id.shaixuan);
        allcomment = (TextView) headView.findViewById(R.id.allcomment);
        shaixuan_you = (ImageView) headView.findViewById(R.id.shaixuan_you);
        shaixuan_you_tv = (TextView) headView.findViewById(R.id.shaixuan_you_tv);
    }

    //初始化热门推荐标签
    private void initHotTag() {
        flow_recyclerview = (NestedRecyclerView) getView(R.id.flow_recyclerview);
        flow_recyclerview.setNestedScrollingEnabled(false);
        FlowLayoutManager fLayout = new FlowLayoutManager();
        fLayout.setMaxLine(2);
        flow_recyclerview.setLayoutManager(fLayout);
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(3f)));
        // The adapter receives `hotdata` itself, so getHotTagSuccess refills that list in place
        // instead of handing the adapter a new one.
        hotSearchAdapter = new HotSearchAdapter(2, getContext(), hotdata, this);
        flow_recyclerview.setAdapter(hotSearchAdapter);
    }

    /**
     * Stores a search history entry with only a name and no insert time, unlike save below.
     */
    private void Save1(String name) {
        SearchHistory history = new SearchHistory();
        history.setName(name);
        DbSeeionHelper.getInstance().insertSearchHistory(history);
    }

    /**
     * Stores a search history entry stamped with the current time through DbSeeionHelper.
     */
    private void save(String name) {
        SearchHistory history = new SearchHistory();
        history.setName(name);
        history.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(history);
    }

    /**
     * Does nothing until initAdapter has created both the list and the adapter, so it can be
     * called before the view exists.
     */
    public void clearData() {
        if (data != null && adapter != null) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Filled from each successful search response; `totalcount` is compared with the size of
     * `data` to decide when paging ends.
     */
    private int pageCount = 0;
    int totalcount = 0;
    //筛选条件
    private String one_selected = "";
    /**
     * Comma-terminated titles of every applied filter; an empty value means no filter is applied.
     */
    private String string = "";
    /**
     * Filter labels that serve both as displayed titles and as the substrings getData looks for in
     * `string`.
     */
    private String wanben = "完本";
    private String lianzai = "连载";
    private String baiwan = "100万字以上";
    private String baiwandao = "50～100万字";
    private String wushiwandao = "10～50万字";
    private String yixia = "10万字以下";

    /**
     * Requests one page of results, always asking for 10 per page with order "0". It derives the
     * completion and word-count codes from `string` and sends a gender value chosen by
     * Tools.isCurrentBoy().
     */
    public void getData(String title, String pageNum) {
        this.title = title;
        this.keyword = title;
        String state = "";
        String complete = "";
        String wordCount = "";
        String orderBy = "0";
        // Category ids go to the server with their trailing comma, exactly as they were collected.
        if (!TextUtils.isEmpty(one_selected)) {
            state = one_selected;
        }
        // Completion code is "1" for the finished label and "2" for the serialized one; the later
        // check wins if both appear.
        if (string.contains(wanben)) {
            complete = "1";
        }
        if (string.contains(lianzai)) {
            complete = "2";
        }
        // Word-count codes run from "4" for the largest range down to "1" for the smallest. For
        // example, `string` = "50～100万字," gives wordCount "3". If several labels appeared, the
        // last matching check would decide.
        if (string.contains(baiwan)) {
            wordCount = "4";
        }
        if (string.contains(baiwandao)) {
            wordCount = "3";
        }
        if (string.contains(wushiwandao)) {
            wordCount = "2";
        }
        if (string.contains(yixia)) {
            wordCount = "1";
        }
        // The doOnSuccess consumer is empty; all handling happens in the subscriber.
        RetrofitWithStringHelper.getService().getsearch(title, pageNum, "10", orderBy, Tools.isCurrentBoy() ? "nan" : "nv", complete, wordCount, state)
                .doOnSuccess(new Consumer<Object>() {
                    @Override
                    public void accept(Object jsonObject) throws Exception {

                    }
                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(json -> {
                    // An empty body returns before the try block, so the finally block that stops
                    // the spinner does not run on this path.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    Log.e("搜索结果:", json);
                    try {
                        JSONObject object = new JSONObject(json);
                        int code = object.getInt("status");
                        // Status 1 means results came back; the page counts and the page number
                        // come from the server rather than from the request.
                        if (code == 1) {
                            pageCount = object.getInt("pagecount");
                            totalcount = object.getInt("totalcount");
                            // The page number comes from the response, so whether the list is
                            // replaced or appended follows the server's "pagenum".
                            page = object.getInt("pagenum");
                            try {
                                String comment = "搜索到<font color='#FF0000'>" + totalcount + "</font>条结果";
                                allcomment.setText(Html.fromHtml(Tools.convertToCurrentLanguage(comment)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String jsonArray = object.getJSONArray("bookinfo").toString();
                            List<SearchResult> datas = new Gson().fromJson(jsonArray, new SearchResultListType(SearchResultFragment.this).getType());
                            // Page 1 replaces the list and any later page is appended; in both
                            // cases this fragment is registered as the load-more listener.
                            if (page == 1) {
                                AppUtils.runOnUI(new ShowFirstPage(SearchResultFragment.this, datas));
                                adapter.setOnLoadMoreListener(SearchResultFragment.this);
                            } else {
                                adapter.setOnLoadMoreListener(SearchResultFragment.this);
                                AppUtils.runOnUI(new AppendPage(SearchResultFragment.this, datas));
                            }

                        } else {
                            // With a non-1 status, the no-result view is shown only while `page`
                            // is 1 and the server reports a total of 0.
                            if (page == 1) {
                                int count = object.getInt("totalcount");
                                if (count == 0) {
                                    AppUtils.runOnUI(new ShowNoResult(SearchResultFragment.this));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        // Runs after a parse failure as well, so the spinner stops even when the
                        // JSON lacks an expected key.
                        AppUtils.runOnUI(new StopRefreshing(SearchResultFragment.this));
                    }
                }, error -> {
                    // A request error stops the spinner and shows a short network-error toast
                    // instead.
                    AppUtils.runOnUI(new ShowNetworkError(SearchResultFragment.this, error));
                });
    }

    /**
     * A tag without an id opens the search URL from Constant.Search with "{#keyword}" replaced by
     * the tag name; a tag with an id opens its related page.
     */
    @Override
    public void clickListener(HotTag.DataBean dataBean) {
        if (TextUtils.isEmpty(dataBean.getId())) {
            Tools.openBroActivity(getContext(), Constant.Search.replace("{#keyword}", dataBean.getName()));
        } else {
            Log.e("open", dataBean.getRelated_page());
            Tools.openBroActivity(getContext(), dataBean.getRelated_page());
        }
    }

    /**
     * Requests recommended books with a fixed argument of "20"; a status of 0 returns without
     * touching the list or the `loadmore` flag.
     */
    public void queryBottomData(String pagenum, String classid) {
        RetrofitWithStringHelper.getService().clientGetRecommendBook("20").doOnSuccess(new Consumer<Object>() {
            @Override
            public void accept(Object jsonObject) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                try {
                    JSONObject object = new JSONObject(json);
                    int code = object.getInt("status");
                    if (code == 0) {
                        return;
                    }
                    RecommendBook recommend = new Gson().fromJson(json, RecommendBook.class);
                    resolveBottomData(recommend);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            // A request error goes through resolveBottomData(null), which clears `loadmore` and
            // stops the spinner if a load was in flight.
            resolveBottomData(null);
        });
    }

    /**
     * A null argument means the request failed. The spinner is stopped only when `loadmore` was
     * set, and the flag is cleared in either case.
     */
    public void resolveBottomData(RecommendBook data) {
        if (data == null) {
            if (loadmore) {
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        refresh.setRefreshing(false);
                    }
                });
            }
            loadmore = false;
            return;
        }
        loadMoreCompile(data);

    }

    /**
     * Ends a recommendation load: it stops the spinner if one was in flight and clears `loadmore`
     * before looking at the data.
     */
    private void loadMoreCompile(RecommendBook data) {
        if (loadmore) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            });
        }
        loadmore = false;
        // A status of 1 with non-null data replaces `da` as a whole and advances `page1`.
        if (data != null && data.getStatus() == 1) {
            if (data.getData() != null) {
                da.clear();
                da.addAll(data.getData());
                page1++;
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        searchResultFlow.notifyDataSetChanged();
                    }
                });
            }
        }
        // Any other status shows the server's message as a short toast.
        if (data.getStatus() != 1) {
            MyToast.showShortToast(null, data.getMessage());
        }
    }

    //获取热门标签
    public void getHotTag() {
        // Fetches hot-search tags with an argument of "10"; empty bodies are ignored.
        RetrofitWithStringHelper.getService().gethotwordslistWithString("10").doOnSuccess(new Consumer<Object>() {
            @Override
            public void accept(Object jsonObject) throws Exception {

            }
        }).compose(RxUtil::toNewThreadSingle).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) throws Exception {
                try {
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    getHotTagSuccess(json);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, error -> {
            // Errors go through the same cleanup as the recommendation request, clearing
            // `loadmore` and stopping the spinner.
            resolveBottomData(null);
        });
    }

    public void getHotTagSuccess(String json) {
        if (json == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            HotTag tag = gson.fromJson(json, HotTag.class);
            // The current tags are replaced only when the status is 1 and the list is non-empty,
            // so a failed or empty reply keeps the old tags.
            if (tag.getStatus() == 1 && tag.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(tag.getData());
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's clearData runs before the notification, after `hotdata`
                        // has already been refilled on the calling thread.
                        hotSearchAdapter.clearData();
                        hotSearchAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 300 ms, then either marks the end of the list or asks for the next page.
     */
    @Override
    public void onLoadMoreRequested() {
        recycler_allcomment.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Paging ends once every reported result is loaded. For example, with a total of
                // 23 and 10 per page, the first two pages leave 20 ≠ 23, and the third brings the
                // count to 23 and ends loading.
                if (totalcount == data.size()) {
                    adapter.loadMoreEnd();
                } else {
                    page++;
                    getData(keyword, page + "");
                }

            }
        }, 300);
    }

    /**
     * Fetches the category module list to fill the first filter group.
     */
    public void queryCategoryData() {

        RetrofitWithGsonHelper.getService().getlistmodulesWithNew("category")
                .doOnSuccess(new Consumer<ListmodulesBean>() {
                    @Override
                    public void accept(ListmodulesBean listmodulesBean) throws Exception {
                        // Caching runs on a GeekThreadManager thread, so the JSON serialization
                        // and the disk write happen off the subscriber's path.
                        GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                            @Override
                            public void run() {
                                super.run();
                                String json = new Gson().toJson(listmodulesBean);
                                try {
                                    // Uses the same gender-dependent key that initView reads, with
                                    // a lifetime argument of 24 * 3600 = 86400.
                                    ACache.get(MyApplication.getMyApplication()).put("store_category_new" + Tools.isCurrentBoy(), json, 24 * 3600);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, ThreadType.NORMAL_THREAD);
                    }
                })
                .compose(RxUtil::toSimpleSingle).subscribe(new Consumer<ListmodulesBean>() {
            @Override
            public void accept(ListmodulesBean listmodulesBean) throws Exception {
                // Skips the update when the response is null or the drawer view was never found.
                if (drawer_content == null || listmodulesBean == null) {
                    return;
                }
                // As in the cached path, only the first data element's content becomes category
                // filters; the results are appended to whatever `one` already holds.
                for (ListmodulesBean.DataBean.ContentBean content : listmodulesBean.getData().get(0).getContent()) {
                    one.add(new SelectFilter(false, content.getClassid(), content.getTitle()));
                }
                adapter1.notifyDataSetChanged();
            }
        }, e -> {
            e.printStackTrace();
        });
    }

    /**
     * 重置数据，并发起新的查询请求
     */
    private static class ShowNoResult implements Runnable {
        private final SearchResultFragment owner;

        ShowNoResult(SearchResultFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Clears the search results, then starts fresh requests for hot tags and
            // recommendations for the empty-result view.
            owner.data.clear();
            owner.adapter.notifyDataSetChanged();
            owner.page1 = 1;
            owner.getHotTag();
            // Setting `loadmore` before the request lets loadMoreCompile or resolveBottomData stop
            // the spinner when it returns.
            owner.loadmore = true;
            owner.queryBottomData("0", Tools.getSelectClassid(owner.getContext()));

            // The spinner is turned on and the refresh layout hidden, so the scroll view takes its
            // place.
            owner.refresh.setRefreshing(true);
            owner.refresh.setVisibility(View.GONE);
            owner.nested.setVisibility(View.VISIBLE);
        }
    }

    /**
     * JSON解析的类型令牌
     */
    private static class SearchResultListType extends TypeToken<List<SearchResult>> {
        /**
         * Subclassing TypeToken captures List<SearchResult> as a generic type that Gson can read
         * when parsing the "bookinfo" array.
         */
        private final SearchResultFragment owner;

        SearchResultListType(SearchResultFragment owner) {
            this.owner = owner;
        }
    }

    /**
     * 刷新列表数据
     */
    private static class ShowFirstPage implements Runnable {
        private final SearchResultFragment owner;
        private final List list;

        ShowFirstPage(SearchResultFragment owner, List list) {
            this.owner = owner;
            this.list = list;
        }

        @Override
        public void run() {
            // Replaces the results with the first page and switches back from the empty-result
            // view to the list.
            owner.data.clear();
            owner.refresh.setVisibility(View.VISIBLE);
            owner.nested.setVisibility(View.GONE);
            owner.data.addAll(this.list);
            owner.adapter.notifyDataSetChanged();
            // The footer shows the done state when the first page already holds every result;
            // otherwise load-more stays enabled.
            if (owner.totalcount == owner.data.size()) {
                owner.adapter.loadMoreEnd();
            } else {
                owner.adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 加载更多列表数据
     */
    private static class AppendPage implements Runnable {
        private final SearchResultFragment owner;
        private final List list;

        AppendPage(SearchResultFragment owner, List list) {
            this.owner = owner;
            this.list = list;
        }

        @Override
        public void run() {
            // Appends a later page; the same total check as on the first page decides whether
            // loading ends.
            owner.data.addAll(this.list);
            owner.refresh.setVisibility(View.VISIBLE);
            owner.nested.setVisibility(View.GONE);
            owner.adapter.notifyDataSetChanged();
            if (owner.totalcount == owner.data.size()) {
                owner.adapter.loadMoreEnd();
            } else {
                owner.adapter.loadMoreComplete();
            }
        }
    }

    /**
     * 停止刷新
     */
    private static class StopRefreshing implements Runnable {
        private final SearchResultFragment owner;

        StopRefreshing(SearchResultFragment owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Posted from the finally block of the search subscriber, so it runs whether or not
            // parsing succeeded.
            owner.refresh.setRefreshing(false);
        }
    }

    /**
     * 刷新发生异常
     */
    private static class ShowNetworkError implements Runnable {
        private final SearchResultFragment owner;
        private final Throwable error;

        ShowNetworkError(SearchResultFragment owner, Throwable error) {
            this.owner = owner;
            this.error = error;
        }

        @Override
        public void run() {
            // Stops the spinner, shows the network-error toast through the application context,
            // and prints the stack trace of the failed request.
            owner.refresh.setRefreshing(false);
            MyToast.showShortToast(MyApplication.getMyApplication(), "网络异常！");
            error.printStackTrace();
        }
    }
}
