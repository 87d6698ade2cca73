/*
 * Runs a search screen that shows hot tags and saved history, offers book and author suggestions
 * while the user types, and passes submitted queries to an embedded SearchResultFragment. initData
 * attaches the fragment, loads history from DbSeeionHelper and asks the SearchPresenter for hot
 * tags. The presenter answers through getHotTagSuccess and getResmbleSuccess, which post adapter
 * updates with runOnUiThread. Each query path (search button, keyboard action, suggestion tap or
 * tag tap) either asks the fragment for page "1" and swaps the hint and content panels for the
 * result frame, or opens Constant.HOST plus a tag's related page. Adapters keep references to the
 * activity's lists, so those lists are cleared and refilled in place, never reassigned.
 */
package com.syritix.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.HotTag;
import com.syritix.entity.Search;
import com.syritix.entity.db.SearchHistory;
import com.syritix.flowlayout.FlowLayoutManager;
import com.syritix.flowlayout.NestedRecyclerView;
import com.syritix.flowlayout.SpaceItemDecoration;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.HistoryAdapter;
import com.syritix.ui.adapter.HistoryAdapter1;
import com.syritix.ui.adapter.HotSearchAdapter;
import com.syritix.ui.fragment.SearchResultFragment;
import com.syritix.ui.presenter.SearchPresenter;
import com.syritix.ui.view.SearchContact;
import com.syritix.ui.widght.MyLinearLayoutManager;
import com.syritix.utils.KeyboardUtils;
import com.syritix.utils.MyToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity extends BaseActivity<SearchPresenter> implements View.OnClickListener, HotSearchAdapter.OnItemClick, SearchContact.SearchView, HistoryAdapter.click {
    /**
     * search_hint holds the live book and author suggestions and content holds hot tags and
     * history; the text watcher shows one and hides the other.
     */
    private NestedScrollView search_hint, content;
    private HotSearchAdapter adapter;
    private HistoryAdapter historyadapter;
    /**
     * historyadapter and historyadapter1 are built over the same historydata list, so clearing or
     * refilling it changes what both of them render.
     */
    private HistoryAdapter historyadapter1;
    private RecyclerView history;
    private RecyclerView authorname;

    private HistoryAdapter1 bookNameadapter;
    private HistoryAdapter1 authornameAdapter;
    /**
     * Book and author suggestions filled by getResmbleSuccess; their adapters are built over these
     * exact objects, so they are only mutated, never replaced.
     */
    private List<String> booknameData = new ArrayList<>();
    private List<String> authornameData = new ArrayList<>();

    private RelativeLayout change;
    private NestedRecyclerView flow_recyclerview, flow_recyclerview_his;
    private RecyclerView bookname;
    private List<HotTag.DataBean> hotdata = new ArrayList<>();
    /**
     * Created in initView and rebuilt by getDataFormSQL from the stored SearchHistory rows.
     */
    private List<HotTag.DataBean> historydata;
    private ImageView back;
    private SearchResultFragment searchResultFragment;
    private FragmentManager fragmentManager;
    private RelativeLayout clear;
    private EditText search_edit;
    FlowLayoutManager flowLayoutManager;
    private FrameLayout frameLayout;

    private ImageView edit_delete;


    @Override
    protected int getLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    protected void initData() {
        // The fragment gets an empty title and is attached to result_content once; later searches
        // reuse this instance through getData.
        searchResultFragment = new SearchResultFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        searchResultFragment.setArguments(bundle);
        fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(R.id.result_content, searchResultFragment).commit();

        // getDataFormSQL notifies historyadapter and historyadapter1, so initRecyclerViews must
        // already have created them when this runs.
        getDataFormSQL();
        getData();

    }

    @Override
    protected SearchPresenter initPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void configViews() {
        initView();
        initRecyclerViews();
    }


    private void initView() {
        // A failure to fit the title bar is printed and ignored so the rest of the view setup
        // still runs.
        try {
            ImmersionBar.setTitleBar(this, this.getView(R.id.title_line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        frameLayout = findViewById(R.id.result_content);
        back = findViewById(R.id.image_back);
        edit_delete = findViewById(R.id.image_delete);
        search_edit = findViewById(R.id.search_edit);
        search_hint = findViewById(R.id.search_hint);
        content = findViewById(R.id.content);
        flow_recyclerview = findViewById(R.id.flow_recyclerview);
        flow_recyclerview_his = findViewById(R.id.flow_recyclerview_his);
        flow_recyclerview.setNestedScrollingEnabled(false);
        flow_recyclerview_his.setNestedScrollingEnabled(false);
        history = findViewById(R.id.history);
        history.setNestedScrollingEnabled(false);
        authorname = findViewById(R.id.authorname);
        authorname.setNestedScrollingEnabled(false);
        historydata = new ArrayList<>();
        bookname = findViewById(R.id.bookname);
        bookname.setNestedScrollingEnabled(false);
        back.setOnClickListener(this);
        edit_delete.setOnClickListener(this);
        ((TextView)findViewById(R.id.search_text)).setText(Tools.convertToCurrentLanguage("搜索"));
        findViewById(R.id.search_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener(search_edit.getText().toString());
            }
        });

        // Accepts the keyboard's search action, or an Enter key-down that arrives with no specific
        // action; true consumes the event, false leaves other actions to default handling.
        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickListener(search_edit.getText().toString());
                    return true;
                }
                if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED) && event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    clickListener(search_edit.getText().toString());
                    return true;
                }
                return false;
            }
        });

        change = findViewById(R.id.change);
        change.setOnClickListener(this);
        search_edit.addTextChangedListener(textWatcher);
        clear = findViewById(R.id.clear);
        clear.setOnClickListener(this);

    }

    private void initRecyclerViews() {
        flow_recyclerview.setLayoutManager(new FlowLayoutManager());
        flow_recyclerview.addItemDecoration(new SpaceItemDecoration(dip2px(3)));


        // The hot tag flow gets a default FlowLayoutManager, while the history flow keeps its
        // manager in a field; both use a 3 dp gap converted by dip2px.
        flowLayoutManager = new FlowLayoutManager();
        // 自定义显示行数
        flowLayoutManager.setMaxLine(5);
        flow_recyclerview_his.setLayoutManager(flowLayoutManager);
        flow_recyclerview_his.addItemDecoration(new SpaceItemDecoration(dip2px(3)));

        adapter = new HotSearchAdapter(2, this, hotdata, this);
        history.setLayoutManager(new LinearLayoutManager(this));
        historyadapter = new HistoryAdapter(true, this, historydata, this);
        historyadapter1 = new HistoryAdapter(3, true, this, historydata, this);

        flow_recyclerview.setAdapter(adapter);
        history.setAdapter(historyadapter);
        flow_recyclerview_his.setAdapter(historyadapter1);

        bookname.setLayoutManager(new MyLinearLayoutManager(this));
        // Tapping a book or author suggestion runs the same text search as typing that name and
        // pressing search.
        bookNameadapter = new HistoryAdapter1(false, this, booknameData, new HistoryAdapter1.click() {
            @Override
            public void onItemClick(String key) {
                clickListener(key);
            }
        });
        bookname.setAdapter(bookNameadapter);

        authorname.setLayoutManager(new MyLinearLayoutManager(this));
        authornameAdapter = new HistoryAdapter1(false, this, authornameData, new HistoryAdapter1.click() {
            @Override
            public void onItemClick(String key) {
                clickListener(key);
            }
        });
        authorname.setAdapter(authornameAdapter);
    }

    /**
     * Scales dp by display density and adds 0.5 before truncating, which rounds to nearest for
     * positive values; for example 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, so 8 pixels.
     */
    public int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void finish() {
        super.finish();
        // The soft keyboard is hidden after super.finish() has been called.
        KeyboardUtils.hideSoftInput(this);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each non-empty edit switches to the suggestion panel and requests suggestions for
            // the whole current text; the null checks let this run even if a view or the presenter
            // is not set yet.
            if (editable != null && editable.length() > 0) {
                if (edit_delete != null)
                    edit_delete.setVisibility(View.VISIBLE);
                if (search_hint != null)
                    search_hint.setVisibility(View.VISIBLE);
                if (content != null)
                    content.setVisibility(View.GONE);
                if(mPresenter != null)
                    mPresenter.getResmble(editable.toString());
            } else {
                if (edit_delete != null)
                    edit_delete.setVisibility(View.GONE);
                if (search_hint != null)
                    search_hint.setVisibility(View.GONE);
                if (content != null)
                    content.setVisibility(View.VISIBLE);
                booknameData.clear();
                authornameData.clear();
                if (bookNameadapter != null)
                    bookNameadapter.notifyDataSetChanged();
                if (authornameAdapter != null)
                    authornameAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                finish();
                break;
            case R.id.image_delete:
                // Setting empty text also fires the watcher's empty branch, which repeats these
                // visibility changes and clears the suggestions.
                searchResultFragment.clearData();
                search_edit.setText("");
                content.setVisibility(View.VISIBLE);
                search_hint.setVisibility(View.GONE);
                break;
            case R.id.change:
                // The refresh button stays disabled until getHotTagSuccess re-enables it, so taps
                // cannot start another hot tag request while one is pending.
                change.setClickable(false);
                mPresenter.getHotTag();
                break;
            case R.id.clear:
                // Removes both the stored history rows and the shared in-memory history list.
                DbSeeionHelper.getInstance().clearSearchHistory();
                historydata.clear();
                historyadapter1.notifyDataSetChanged();
                break;
        }
    }


    @Override
    public void getHotTagSuccess(final HotTag tag) {
        // The button is re-enabled before the status check, so it becomes clickable again even
        // when the response carries no usable data.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                change.setClickable(true);
            }
        });
        try {
            // Hot tags are replaced only for status 1 with at least one item; otherwise the
            // previous list stays. Any exception, such as from null data, is printed and
            // swallowed.
            if (tag.getStatus() == 1 && tag.getData().size() > 0) {
                hotdata.clear();
                hotdata.addAll(tag.getData());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adapter.clearData();
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getResmbleSuccess(Search search) {
        // Each suggestion list is replaced only when its field is non-null, so a response without
        // authors keeps the previous author suggestions. The lists are filled on the calling
        // thread and only the notify call is posted to the UI thread.
        if (search.getAuthors() != null){
            Log.e("Authors",search.getAuthors().toString());
            authornameData.clear();
            authornameData.addAll(search.getAuthors());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authornameAdapter.notifyDataSetChanged();
                }
            });
        }


        if (search.getBooks()!= null){
            Log.e("Books",search.getBooks().toString());
            booknameData.clear();
            booknameData.addAll(search.getBooks());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bookNameadapter.notifyDataSetChanged();
                }
            });
        }

    }


    private List createRandomList(List data, int i) {
        Map map = new HashMap();
        List list = new ArrayList();
        if (data.size() <= i)
            return data;
        while (map.size() < i) {
            int random = (int) (Math.random() * data.size());
            if (!map.containsKey(random)) {
                map.put(random, "");
                System.out.println(random + "===========" + data.get(random));
                list.add(data.get(random));
            }
        }
        return list;
    }

    public void getData() {
        mPresenter.getHotTag();
    }

    /**
     * Rebuilds historydata from every stored row, turning each field into a String with + "", so a
     * null field becomes the text "null". A row saved by Save1 has no related page, so it reads
     * back as "null", which the click handlers treat as a plain name search.
     */
    private void getDataFormSQL() {
        Log.e("tag", "获取数据");
        historydata.clear();
        for (SearchHistory e :
                DbSeeionHelper.getInstance().getAllSearchHistory()) {
            HotTag.DataBean s = new HotTag.DataBean();
            s.setId(e.getId() + "");
            s.setIs_cartoon(e.getIs_cartoon() + "");
            s.setName(e.getName() + "");
            s.setRelated_page(e.getRelated_page() + "");
            historydata.add(s);
        }
        Log.e("数据", historydata.toString());
        Log.e("获取成功", historydata.size() + "");
        historyadapter.notifyDataSetChanged();
        historyadapter1.clearData();
        historyadapter1.notifyDataSetChanged();
    }

    @Override
    public void clickListener(HotTag.DataBean tag) {
        Save(tag);
        getDataFormSQL();
        if (TextUtils.isEmpty(tag.getRelated_page()) || "null".equals(tag.getRelated_page())) {
            search_edit.setText(tag.getName() + "");
            hideSoftKeyBoard();
            searchResultFragment.getData(tag.getName() + "", "1");
            search_hint.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        } else {
            mPresenter.clickhotword(tag.getId());
            Log.e("open", tag.getRelated_page());
            Tools.openBroActivity(this, Constant.HOST + tag.getRelated_page());
        }

    }

    /**
     * Copies the tag id, cartoon flag, name and related page into a new history row stamped with
     * the current time.
     */
    private void Save(HotTag.DataBean tag) {
        SearchHistory s1 = new SearchHistory();
        s1.setTag_id(tag.getId());
        s1.setIs_cartoon(tag.getIs_cartoon());
        s1.setName(tag.getName());
        s1.setRelated_page(tag.getRelated_page());

        s1.setInsert_time(new Date());

        DbSeeionHelper.getInstance().insertSearchHistory(s1);
    }

    @Override
    protected void onRestart() {
        // Reloads history whenever the activity restarts after being stopped, for example on
        // return from the page opened for a related page tag.
        super.onRestart();
        getDataFormSQL();
    }

    /**
     * Stores a typed query as a history row that holds only a name and an insert time.
     */
    private void Save1(String key) {
        SearchHistory s1 = new SearchHistory();
        s1.setName(key);

        s1.setInsert_time(new Date());

        DbSeeionHelper.getInstance().insertSearchHistory(s1);
    }

    /**
     * Runs a typed or suggested search. An empty key shows a toast and stops; otherwise it saves
     * the key, reloads history and asks the fragment for page "1" before showing the results
     * frame.
     */
    public void clickListener(String key) {
        if (TextUtils.isEmpty(key)) {
            MyToast.showShortToast(MyApplication.getMyApplication(),"请输入搜索内容！");
            return;
        }
        Log.e("dasdasdas", "adssadsad");
        Save1(key);
        historydata.clear();
        getDataFormSQL();
        searchResultFragment.getData(key + "", "1");
        hideSoftKeyBoard();
        search_hint.setVisibility(View.GONE);
        content.setVisibility(View.GONE);
        frameLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(HotTag.DataBean tag) {
        Log.e("key is", tag.toString());
        if ("null".equals(tag.getRelated_page())) {
            getDataFormSQL();
            searchResultFragment.getData(tag.getName() + "", "1");
            search_edit.setText(tag.getName() + "");
            hideSoftKeyBoard();
            search_hint.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            return;
        }
        getDataFormSQL();
        if (TextUtils.isEmpty(tag.getRelated_page())) {
            searchResultFragment.getData(tag.getName() + "", "1");
            search_edit.setText(tag.getName() + "");
            hideSoftKeyBoard();
            search_hint.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            return;
        } else {
            mPresenter.clickhotword(tag.getId());
            Log.e("open", tag.getRelated_page());
            Tools.openBroActivity(this, Constant.HOST + tag.getRelated_page());
        }
    }
}
