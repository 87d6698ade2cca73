/*
 * Shows the results of a book keyword search, with a filter drawer, a recommendation list and
 * hot-word chips. A search starts from the intent's "title" extra, the search button, the
 * keyboard's search or enter key, a swipe refresh, or the filter buttons; each path calls getData,
 * which fetches one page of ten results and updates the views with runOnUiThread. Filter state
 * lives in the SelectFilter lists and two strings: "string" holds the joined titles of the
 * confirmed choices, and "one_selected" holds the joined category ids. getData maps these to
 * request parameters. When the drawer closes, its checkboxes are set back to match those strings.
 * configViews builds the views in a fixed order, because later steps use views that earlier steps
 * look up.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 搜索结果页面
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener, HotSearchAdapter.OnItemClick {

    public static int pagesize;
    private View headView;   //头布局
    SearchResultAdapter adapter;
    List<SearchResult> data;
    private TextView allcomment;   //结果数量
    /**
     * Page of search results. onLoadMoreRequested increments it, refresh and the filter buttons
     * reset it, and a successful response overwrites it with the server's "pagenum".
     */
    private int page = 1;          //分页
    private TextView zero;         //最上面的0结果的部分
    private LinearLayout shaixuan;   //点击筛选的地方
    private RecyclerView recycler_allcomment;  //内容recyclerview
    private LinearLayout drawer_content;       //侧滑
    private ImageView edit_delete;

    SwipeRefreshLayout refresh;
    private String title = "";
    private String keyword = "";
    private TextView search_text;           //搜索按钮
    private EditText search_edit;           //输入法域
    private LinearLayout shaixuan_on;               //点击筛选整个控件
    private ImageView shaixuan_image_null;          //筛选前的imageView
    private ImageView shaixuan_you;                 //筛选后的图片
    private TextView shaixuan_null;                 //筛选前的字
    private TextView shaixuan_you_tv;               //筛选后的字
    private List<HotTag.DataBean> hotdata = new ArrayList<>();
    private NestedRecyclerView flow_recyclerview;          //热词
    private HotSearchAdapter hotSearchAdapter;      //热词的adapter
    NestedScrollView nested;                        //内层滚动layout
    private RecyclerView recycler_bottom;           //最后的内容
    private SearchResultFlow searchResultFlow;      //最后内容的Adapter
    /**
     * Books for the bottom recommendation list. It is passed to SearchResultFlow, and
     * loadMoreCompile replaces its contents in place, so the adapter keeps seeing the same list
     * object.
     */
    private List<RecommendBook.DataBean> da;      //最后内容的数据
    /**
     * Page counter for the recommendation list, separate from page. It starts at 1, so loadMore
     * shows the load view only before the first successful recommendation fetch.
     */
    int page1 = 1;
    /**
     * True while a recommendation request is running. loadMore checks it so two requests never
     * overlap, and resolveBottomData and loadMoreCompile clear it when a request ends.
     */
    boolean loadmore = false;
    private RelativeLayout titlebar;

    private DrawerLayout mDrawerLayout;

    /**
     * Shows the clear icon only while the search box has text. It is attached at the end of
     * configViews, so the setText from the intent title doesn't trigger it, which is why that step
     * makes the icon visible itself.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // A null or empty Editable hides the icon. The null checks on edit_delete cover text
            // changes that happen before configViews has looked up the icon.
            if (editable != null && editable.length() > 0) {

                if (edit_delete != null) {
                    edit_delete.setVisibility(View.VISIBLE);
                }
            } else {
                if (edit_delete != null) {
                    edit_delete.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.search_result;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        // No presenter is used; the network calls below go straight through the Retrofit helpers.
        return null;
    }


    /*
     * 初始化热词
     * */
    private void initHotTag() {
        flow_recyclerview = findViewById(R.id.flow_recyclerview);
        //禁止hotflow滑动
        flow_recyclerview.setNestedScrollingEnabled(false);
        FlowLayoutManager manager = new FlowLayoutManager();
        // Limits the hot words to two rows of chips, however many the list holds.
        manager.setMaxLine(2);
        flow_recyclerview.setLayoutManager(manager);
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(3)));
        // The adapter is built on the hotdata field itself, so getHotTagSuccess can change hotdata
        // and then just call notifyDataSetChanged.
        hotSearchAdapter = new HotSearchAdapter(2, this, hotdata, this);
        flow_recyclerview.setAdapter(hotSearchAdapter);
    }

    /*
     * 筛选部分的控件
     * */
    private View line;
    private TextView wancheng, chongzhi;                 //完成和重置按钮
    private RecyclerView filter_one;
    private RecyclerView filter_two;
    private RecyclerView filter_three;
    private SelectAdapter adapter1;
    private SelectAdapter adapter2;
    private SelectAdapter adapter3;
    private List<SelectFilter> one;
    private List<SelectFilter> two;
    private List<SelectFilter> three;

    @Override
    protected void configViews() {
        ImmersionBar.setTitleBar(this, getView(R.id.line));
        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        zero = findViewById(R.id.zero);
        // Fixed "0 results, try the hot words" banner. Tags inside the string are rendered by
        // Html.fromHtml after the text is converted to the current language.
        zero.setText(Html.fromHtml(Tools.convertToCurrentLanguage("搜索到<font color='#FF0000'>0</font>条结果，试试<font color='#FF0000'>热搜词</font>吧")));
        search_text = findViewById(R.id.search_text);
        shaixuan_on = findViewById(R.id.shaixuan_on);
        shaixuan_image_null = findViewById(R.id.shaixuan_image);
        shaixuan_null = findViewById(R.id.shaixuan);
        titlebar = findViewById(R.id.titlebar);

        // initBottom assigns nested, so it must run before the next line hides nested, or that
        // call would hit a null field.
        initHotTag();
        initBottom();

        nested.setVisibility(View.GONE);

        mDrawerLayout = findViewById(R.id.drawer_layout);

        // With the drawer locked closed, a swipe can't open it. It opens only through the two
        // filter buttons, which call openDrawer.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {


            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // On every close, on a new thread, the checkboxes are set to match the confirmed
                // filter string. Choices toggled and then left without pressing the done button
                // are undone. The adapters are refreshed through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //设置剩下的筛选信息
                        if (TextUtils.isEmpty(string)) {
                            for (SelectFilter clean : one) {
                                clean.setSelect(false);
                            }
                            for (SelectFilter clean : two) {
                                clean.setSelect(false);
                            }
                            for (SelectFilter clean : three) {
                                clean.setSelect(false);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter1.notifyDataSetChanged();
                                    adapter2.notifyDataSetChanged();
                                    adapter3.notifyDataSetChanged();
                                }
                            });
                        } else {
                            for (SelectFilter clean : one) {
                                // Matching is by substring of the comma-joined titles. For
                                // example, with string "完本,10万字以下," the items "完本" and "10万字以下"
                                // are checked and all others are cleared.
                                if (string.contains(clean.getTitle())) {
                                    clean.setSelect(true);
                                } else {
                                    clean.setSelect(false);
                                }
                            }
                            for (SelectFilter clean : two) {
                                if (string.contains(clean.getTitle())) {
                                    clean.setSelect(true);
                                } else {
                                    clean.setSelect(false);
                                }
                            }
                            for (SelectFilter clean : three) {
                                if (string.contains(clean.getTitle())) {
                                    clean.setSelect(true);
                                } else {
                                    clean.setSelect(false);
                                }
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter1.notifyDataSetChanged();
                                    adapter2.notifyDataSetChanged();
                                    adapter3.notifyDataSetChanged();
                                    Log.e("剩下的筛选想：", string);
                                }
                            });
                        }

                        // Sets both filter buttons, the one in the top bar and the one in the list
                        // header, to the pink "filtered" look or the gray default look, depending
                        // on whether any filter is confirmed.
                        runOnUiThread(new Runnable() {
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

        recycler_allcomment = findViewById(R.id.recycler_allcomment);
        drawer_content = findViewById(R.id.drawer_content);
        refresh = findViewById(R.id.refresh);

        search_edit = findViewById(R.id.search_edit);

        // Searching from the button always asks for page 1 with the current filters and adds the
        // typed text to the search history.
        search_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keyword = search_edit.getText().toString();
                refresh.setRefreshing(true);
                getData(keyword, "1");
                save(keyword);
            }
        });
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = search_edit.getText().toString();
                    refresh.setRefreshing(true);
                    save(keyword);
                    getData(keyword, "1");
                    return true;
                } else {
                    // Some keyboards send action id 0 along with an enter key event instead of
                    // IME_ACTION_SEARCH. Only the key-down event starts a search, so one press
                    // doesn't run it twice.
                    if (actionId == 0 && event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        keyword = search_edit.getText().toString();
                        refresh.setRefreshing(true);
                        save(keyword);
                        getData(keyword, "1");
                        return true;
                    }
                }
                return false;
            }
        });


        line = findViewById(R.id.line);
        // The intent's title becomes both the initial keyword and the first query, and the text
        // box shows it converted to the current language.
        title = getIntent().getStringExtra("title");
        keyword = title;
        edit_delete = findViewById(R.id.image_delete);
        if (!TextUtils.isEmpty(title)) {
            search_edit.setText(Tools.convertToCurrentLanguage(title));
            edit_delete.setVisibility(View.VISIBLE);
        }
        edit_delete.setOnClickListener(this);

        // initAdapter must run before anything that uses shaixuan or the header views, because
        // initHeadView, called from it, is where they are inflated and assigned.
        initAdapter();
        KeyboardUtils.hideSoftInput(SearchResultActivity.this);
        // First search, using the field page, which is still 1 at this point.
        getData(title, "" + page);

        //主动刷新
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // A pull-to-refresh restarts from page 1 with the last submitted keyword, not with
        // whatever text is in the box now.
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getData(keyword, "" + page);
            }
        });

        refresh.setRefreshing(true);

        initView();

        search_edit.addTextChangedListener(textWatcher);
    }

    private void Save1(String s) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(s);
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    /**
     * Stores the keyword with the current time in the search history database. Empty keywords are
     * stored too, since nothing checks for them here.
     */
    private void save(String keyword) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setName(keyword);
        searchHistory.setInsert_time(new Date());
        DbSeeionHelper.getInstance().insertSearchHistory(searchHistory);
    }

    private void initBottom() {
        da = new ArrayList<>();
        nested = findViewById(R.id.myMainScrollView);
        recycler_bottom = findViewById(R.id.recycler_bottom);
        //禁止recyclerview滑动
        recycler_bottom.setNestedScrollingEnabled(false);
        manager_bottom = new MyLinearLayoutManager(this);
        manager_bottom.setOrientation(LinearLayoutManager.VERTICAL);
        //分离时回收子项
        manager_bottom.setRecycleChildrenOnDetach(true);
        recycler_bottom.setLayoutManager(manager_bottom);
        // Recommendation list. Load-more is turned off right after, so this list is filled only by
        // loadMoreCompile.
        searchResultFlow = new SearchResultFlow(R.layout.search_activity_item, da);
        recycler_bottom.setAdapter(searchResultFlow);
        setLoadMore();
        searchResultFlow.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens book details, passing the book id as a string under "bid".
                if (da.get(position) != null) {
                    Intent book_intent = new Intent(SearchResultActivity.this, BookDeatailActivity.class);
                    Bundle detailbookBundle = new Bundle();
                    detailbookBundle.putString("bid", da.get(position).getBid() + "");
                    book_intent.putExtras(detailbookBundle);
                    startActivity(book_intent);
                }
            }
        });
    }

    private void setLoadMore() {
        searchResultFlow.setEnableLoadMore(false);
    }

    /**
     * 上拉加载操作
     */
    private synchronized void loadMore() {
        // The flag is set before the request and cleared in resolveBottomData or loadMoreCompile,
        // so a second call while a request is running does nothing.
        if (!loadmore) {
            loadmore = true;
            if (page1 == 1) {
                showLoadView(0);
            }
            Log.e("加载操作", "加载操作");
            queryBottomData("0", Tools.getSelectClassid(this));
        }
    }


    /**
     * dp转换成px
     */
    public int dip2px(float dpValue) {
        // Converts dp to px with rounding. For example, 3 dp at density 2.75 gives 8.25 + 0.5 =
        // 8.75, which truncates to 8 px.
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /*
     * 适配器初始化
     * */
    private void initAdapter() {
        data = new ArrayList<>();
        adapter = new SearchResultAdapter(R.layout.search_activity_item, data);
        // Custom footer layout that holds the loading, failed and finished states used by the
        // adapter's load-more handling.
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
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(this));
        recycler_allcomment.setAdapter(adapter);
        initHeadView();
        // The header holds the result count and the second filter button, so it has to be inflated
        // before those fields are used.
        adapter.addHeaderView(headView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent book_intent = new Intent(SearchResultActivity.this, BookDeatailActivity.class);
                Bundle detailbookBundle = new Bundle();
                detailbookBundle.putString("bid", data.get(position).getBid() + "");
                book_intent.putExtras(detailbookBundle);
                startActivity(book_intent);
            }
        });
        // Both filter buttons hide the keyboard first and then open the locked drawer from code.
        shaixuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                mDrawerLayout.openDrawer(drawer_content);
            }
        });

        shaixuan_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(SearchResultActivity.this);
                mDrawerLayout.openDrawer(drawer_content);
            }
        });
    }

    /*
     * 获取头布局
     * */
    private void initHeadView() {
        headView = View.inflate(this, R.layout.shaixuan, null);
        shaixuan = headView.findViewById(R.id.shaixuan);
        allcomment = headView.findViewById(R.id.allcomment);
        shaixuan_you = headView.findViewById(R.id.shaixuan_you);
        shaixuan_you_tv = headView.findViewById(R.id.shaixuan_you_tv);
    }


    @Override
    public void onClick(View view) {
        // Clearing the text fires the text watcher, which hides the clear icon again.
        switch (view.getId()) {
            case R.id.image_delete:
                search_edit.setText("");
                break;
        }
    }

    /**
     * Both values come from the last successful search response. onLoadMoreRequested compares
     * totalcount with the loaded count to decide whether more pages exist.
     */
    private int pageCount = 0;
    int totalcount = 0;

    /**
     * 获取数据
     */
    private void getData(String keyword, String page) {
        /*
         * 筛选相关东西：
         *  writeprocess：写作进程(1.完本, 2.连载)
         *  word：字数(4.100万字以上,3.50万到100万字,2.10-50万字,1.10万字以下)
         *  classid：分类的id，多个id用,分割
         *  sex：性别（男频填nan,女频填nv）
         */
        String writeprocess = "", classid = "", word = "", status = "", sex = "";
        // one_selected keeps its trailing comma, for example "5,7,", and is sent unchanged as
        // classid.
        if (!TextUtils.isEmpty(one_selected)) {
            classid = one_selected;
        }
        // If both terms were present, the later check would win. Each group's click handler allows
        // only one choice at a time, so in practice at most one value from each group is set.
        if (string.contains(wanben)) {
            writeprocess = "1";
        }
        if (string.contains(lianzai)) {
            writeprocess = "2";
        }

        // The four word-count labels map to codes 4 down to 1. For example, a confirmed "10～50万字"
        // gives word="2".
        if (string.contains(baiwan)) {
            word = "4";
        }
        if (string.contains(baiwandao)) {
            word = "3";
        }
        if (string.contains(wushiwandao)) {
            word = "2";
        }
        if (string.contains(yixia)) {
            word = "1";
        }
        // Status is always sent as "0", and the gender channel follows the app's current boy or
        // girl setting.
        status = "0";
        sex = Tools.isCurrentBoy() ? "nan" : "nv";

        // Requests 10 results per page. The method parameters keyword and page shadow the fields,
        // so inside the lambdas the fields are reached as this.page.
        RetrofitWithStringHelper.getService().getsearch(keyword, page, "10", status, sex, writeprocess, word, classid)
                .doOnSuccess(data -> {

                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(data -> {
                            // An empty body is ignored.
                            if (TextUtils.isEmpty(data)) return;
                            Log.e("搜索结果:", data);
                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(data);
                                if (jsonObject.getInt("status") == 1) {
                                    pageCount = jsonObject.getInt("pagecount");
                                    totalcount = jsonObject.getInt("totalcount");
                                    // The page number reported by the server becomes the current
                                    // page, and it decides below whether the list is replaced or
                                    // extended.
                                    this.page = jsonObject.getInt("pagenum");
                                    String str = "搜索到<font color='#FF0000'>" + totalcount + "</font>条结果";
                                    try {
                                        runOnUiThread(() -> allcomment.setText(Html.fromHtml(Tools.convertToCurrentLanguage(str))));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String bookinfo = jsonObject.getJSONArray("bookinfo").toString();
                                    Gson gson = new Gson();
                                    List<SearchResult> list = gson.fromJson(bookinfo,
                                            new SearchResultActivityResultListType(this).getType());
                                    // Page 1 replaces the shown results and later pages are
                                    // appended; each is handed to its own runnable on the UI
                                    // thread.
                                    if (this.page == 1) {
                                        runOnUiThread(new SearchResultActivityShowFirstPage(this, list));
                                    } else {
                                        runOnUiThread(new SearchResultActivityAppendPage(this, list));
                                    }
                                } else {
                                    // A failed status with page 1 and a total of 0 shows the
                                    // no-results state. Other failure responses change nothing but
                                    // the refresh indicator.
                                    if (this.page == 1 && jsonObject.getInt("totalcount") == 0) {
                                        runOnUiThread(new SearchResultActivityShowNoResult(this));
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs after parsing succeeds or throws, so the refresh spinner
                                // stops in both cases.
                                runOnUiThread(new SearchResultActivityStopRefreshing(this));
                            }
                        }
                        ,
                        e -> {
                            // A transport error shows the network-error state instead.
                            runOnUiThread(new SearchResultActivityShowNetworkError(this));
                            e.printStackTrace();
                        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open drawer first and returns false, so the screen stays open. A
            // second back press then goes to the default handling.
            if (mDrawerLayout.isDrawerOpen(drawer_content)) {
                mDrawerLayout.closeDrawer(drawer_content);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /*
     * 实现加载更多
     * */
    @Override
    public void onLoadMoreRequested() {
        // The 300 ms delay lets the list finish its current layout. When the loaded count equals
        // totalcount the footer shows "done"; otherwise the next page is requested.
        recycler_allcomment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (totalcount == data.size()) {
                    adapter.loadMoreEnd();
                } else {
                    page += 1;
                    getData(keyword, "" + page);
                }

            }
        }, 300);

    }

    //筛选相关
    private String string = "";
    /**
     * Comma-joined class ids of the confirmed category choices, with a trailing comma, sent as
     * classid. The labels below are both the texts shown in the drawer and the keys that getData
     * looks for in the confirmed filter string.
     */
    private String one_selected = "";
    private String wanben = "完本";
    private String lianzai = "连载";
    private String baiwan = "100万字以上";
    private String baiwandao = "50～100万字";
    private String wushiwandao = "10～50万字";
    private String yixia = "10万字以下";
    private MyLinearLayoutManager manager_bottom;

    private void initView() {
        // The category group starts empty and is filled from the cache or the network at the end
        // of this method. The word-count and status groups are fixed lists.
        one = new ArrayList<>();

        filter_one = drawer_content.findViewById(R.id.filter_one);
        filter_two = drawer_content.findViewById(R.id.filter_two);
        filter_three = drawer_content.findViewById(R.id.filter_three);
        wancheng = drawer_content.findViewById(R.id.wancheng);
        chongzhi = drawer_content.findViewById(R.id.chongzhi);

        //禁止滑动
        filter_one.setNestedScrollingEnabled(false);
        filter_two.setNestedScrollingEnabled(false);
        filter_three.setNestedScrollingEnabled(false);

        //初始化被筛选的值
        two = new ArrayList<>();
        three = new ArrayList<>();
        two.add(new SelectFilter(false, yixia));
        two.add(new SelectFilter(false, wushiwandao));
        two.add(new SelectFilter(false, baiwandao));
        two.add(new SelectFilter(false, baiwan));

        three.add(new SelectFilter(false, wanben));
        three.add(new SelectFilter(false, lianzai));

        // All three filter groups are three-column grids.
        GridLayoutManager manager1 = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false);
        GridLayoutManager manager2 = new GridLayoutManager(this, 3);
        GridLayoutManager manager3 = new GridLayoutManager(this, 3);

        //适配器
        adapter1 = new SelectAdapter(1, this, R.layout.filter_item, one, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter data) {

            }
        });
        // Makes the word-count group single-choice: tapping an item toggles it and clears the
        // other items. The status group below works the same way.
        adapter2 = new SelectAdapter(2, this, R.layout.filter_item, two, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter data) {
                for (SelectFilter clean : two) {
                    if (data.getTitle().equals(clean.getTitle())) {
                        data.setSelect(!data.isSelect());
                    } else {
                        clean.setSelect(false);
                    }
                }
                adapter2.notifyDataSetChanged();
            }
        });
        adapter3 = new SelectAdapter(2, this, R.layout.filter_item, three, new SelectAdapter.Click() {
            @Override
            public void onItemClickListener(SelectFilter data) {
                for (SelectFilter clean : three) {
                    if (data.getTitle().equals(clean.getTitle())) {
                        data.setSelect(!data.isSelect());
                    } else {
                        clean.setSelect(false);
                    }
                }
                adapter3.notifyDataSetChanged();
            }
        });

        filter_one.setLayoutManager(manager1);
        filter_two.setLayoutManager(manager2);
        filter_three.setLayoutManager(manager3);

        filter_one.setAdapter(adapter1);
        filter_two.setAdapter(adapter2);
        filter_three.setAdapter(adapter3);

        //完成和重置
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the confirmed filter. For example, category "X" with id 5, "10万字以下" and
                // "完本" give string "X,10万字以下,完本," and one_selected "5,".
                StringBuffer buffer = new StringBuffer();
                StringBuffer classid = new StringBuffer();
                for (SelectFilter clean : one) {
                    if (clean.isSelect()) {
                        classid.append(clean.getClassid() + ",");
                        buffer.append(clean.getTitle() + ",");
                    }
                }
                for (SelectFilter clean : two) {
                    if (clean.isSelect()) {
                        buffer.append(clean.getTitle() + ",");
                    }
                }
                for (SelectFilter clean : three) {
                    if (clean.isSelect()) {
                        buffer.append(clean.getTitle() + ",");
                    }
                }
                // Saving the strings before closing the drawer matters, because the close listener
                // reads string to set the checkboxes.
                string = buffer.toString();
                one_selected = classid.toString();
                mDrawerLayout.closeDrawer(drawer_content);
                Log.e("第1个", one.toString());
                Log.e("第2个", two.toString());
                Log.e("第3个", three.toString());
                refresh.setRefreshing(true);
                // Confirming a filter always restarts at page 1.
                getData(keyword, "1");
            }
        });

        chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重置
                for (SelectFilter clean : one) {
                    clean.setSelect(false);
                }
                for (SelectFilter clean : two) {
                    clean.setSelect(false);
                }
                for (SelectFilter clean : three) {
                    clean.setSelect(false);
                }
                // Reset clears every choice and both strings, then searches again with no filter.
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

        // The cache key adds the current gender flag, so each channel keeps its own category list.
        String asString = ACache.get(MyApplication.getMyApplication()).getAsString("store_category_new" + Tools.isCurrentBoy());
        // A cached value that is missing or starts with "[" is not parsed as a ListmodulesBean
        // object; the categories are fetched again instead.
        if (TextUtils.isEmpty(asString) || asString.startsWith("[")) {
            queryCategoryData();
        } else {
            ListmodulesBean listmodulesBean = new Gson().fromJson(asString, ListmodulesBean.class);
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    // 初始化分类的数据
                    ListmodulesBean.DataBean categoryList = listmodulesBean.getData().get(0);
                    // Only the first module's content is used: each entry becomes a category item
                    // with its class id and title.
                    for (ListmodulesBean.DataBean.ContentBean left : categoryList.getContent()) {
                        one.add(new SelectFilter(false, left.getClassid(), left.getTitle()));
                    }
                    adapter1.notifyDataSetChanged();
                }
            });
        }
    }

    public void queryCategoryData() {
        RetrofitWithGsonHelper.getService().getlistmodulesWithNew("category")
                .doOnSuccess(listmodulesBean -> {
                    // Writing the response to the cache runs on a background thread before the
                    // subscriber sees the data, and a failed write is only logged.
                    GeekThreadManager.getInstance().execute(new GeekThread(ThreadPriority.NORMAL) {
                        @Override
                        public void run() {
                            super.run();
                            final String json = new Gson().toJson(listmodulesBean);
                            try {
                                // 60 * 60 * 24 = 86400, the number of seconds in a day, is passed
                                // as the cache lifetime.
                                ACache.get(MyApplication.getMyApplication()).put("store_category_new" + Tools.isCurrentBoy(), json, 60 * 60 * 24);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, ThreadType.NORMAL_THREAD);
                })
                .compose(RxUtil::toSimpleSingle)
                .subscribe(data -> {
                    // Returns if the drawer views are gone or there is no data.
                    if (drawer_content == null || data == null) return;
                    // 初始化分类的数据
                    ListmodulesBean.DataBean categoryList = data.getData().get(0);
                    for (ListmodulesBean.DataBean.ContentBean left : categoryList.getContent()) {
                        one.add(new SelectFilter(false, left.getClassid(), left.getTitle()));
                    }
                    adapter1.notifyDataSetChanged();
                }, e -> {
                    e.printStackTrace();
                });

    }

    @Override
    public void clickListener(HotTag.DataBean payLoad) {
        // A hot word with no id opens the search URL template with its name in place of
        // {#keyword}; otherwise its related page is opened.
        if (TextUtils.isEmpty(payLoad.getId())) {
            Tools.openBroActivity(this, Constant.Search.replace("{#keyword}", payLoad.getName()));
        } else {
            Log.e("open", payLoad.getRelated_page());
            Tools.openBroActivity(this, payLoad.getRelated_page());
        }
    }

    /**
     * 获取推荐
     */
    public void queryBottomData(String is_saliva, String class_id) {
        // Asks for 20 recommended books. The two method parameters are not used in this request.
        RetrofitWithStringHelper.getService().clientGetRecommendBook("20")
                .doOnSuccess(data -> {

                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(data -> {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A status of 0 returns without calling resolveBottomData.
                        if (jsonObject.getInt("status") == 0) {
                            return;
                        }
                        Gson gson = new Gson();
                        RecommendBook recommendBook = gson.fromJson(data, RecommendBook.class);
                        //处理数据
                        resolveBottomData(recommendBook);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                    //处理数据
                    resolveBottomData(null);
                });
    }

    public void resolveBottomData(RecommendBook recommendBook) {
        // A null result, from a request error, only stops the refresh spinner if a load was
        // running and clears the loading flag.
        if (recommendBook == null) {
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
        loadMoreCompile(recommendBook);
    }

    /**
     * The spinner is stopped and the flag cleared before the data is checked, so a later loadMore
     * can start again whatever the outcome.
     */
    private void loadMoreCompile(RecommendBook recommendBook) {
        if (loadmore) {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    refresh.setRefreshing(false);
                }
            });

        }
        loadmore = false;
        if (recommendBook != null) {
            if (recommendBook.getStatus() == 1 && recommendBook.getData() != null) {
                // Replaces the list instead of appending, and page1 counts the successful loads.
                da.clear();
                da.addAll(recommendBook.getData());
                this.page1 += 1;
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        searchResultFlow.notifyDataSetChanged();
                    }
                });
            }
        }
        // Any status other than 1 shows the server's message as a toast.
        if (recommendBook.getStatus() != 1) {
            MyToast.showShortToast(getApplicationContext(), recommendBook.getMessage());
        }
    }


    /*
     * 获取热词
     * */
    public void getHotTag() {
        // Asks for 10 hot words. Empty responses are skipped, and parse errors are only logged.
        RetrofitWithStringHelper.getService().gethotwordslistWithString("10")
                .doOnSuccess(data -> {

                })
                .compose(RxUtil::toNewThreadSingle)
                .subscribe(data -> {
                    try {
                        if (TextUtils.isEmpty(data)) return;
                        this.getHotTagSuccess(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, e -> {
                    //处理数据
                    resolveBottomData(null);
                });
    }

    /**
     * 热词获取成功
     */
    public void getHotTagSuccess(String s) {
        if (s == null) return;
        Gson gson = new Gson();
        try {
            HotTag hotTag = gson.fromJson(s, HotTag.class);
            // The current hot words are kept unless the response has status 1 and at least one
            // item.
            if (hotTag.getStatus() == 1 && hotTag.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(hotTag.getData());
                AppUtils.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter's own clearData is called on the UI thread before the
                        // refresh.
                        hotSearchAdapter.clearData();
                        hotSearchAdapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
