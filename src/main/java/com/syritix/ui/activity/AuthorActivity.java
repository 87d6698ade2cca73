/*
 * Shows an author's profile header above a paged list of that author's books, loaded for the "bid"
 * string extra of the starting Intent. configViews reads that id, builds the RecyclerView and its
 * adapter, wires pull-to-refresh and load-more to getData, and registers the list and an inflated
 * error view in sparseArray. getData requests page number page of pagesize books and parses the
 * JSON into AuthorInfo, then reloseData appends the books, advances page and tells the adapter
 * whether more pages remain. The header is added from the first usable response only. Tapping a
 * book opens BookDeatailActivity with that book's bid.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.entity.AuthorInfo;
import com.syritix.glide.GlideUtils;
import com.syritix.ui.adapter.FlowAdapter;
import com.syritix.ui.widght.MyLinearLayoutManager;
import com.syritix.utils.AppUtils;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.RxUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AuthorActivity extends BaseActivity {

    /**
     * Backing list handed to the adapter, so changes here show after notifyDataSetChanged; it is
     * cleared when page is 1 and appended to otherwise.
     */
    private List<AuthorInfo.BookdataBean> da;
    private FlowAdapter adapter;

    /**
     * Next page to request, starting at 1; reloseData increments it after each response with
     * status 1, and a pull-to-refresh resets it to 1.
     */
    private int page =1;
    /**
     * Total book count reported by the server; reloseData compares it with da.size() to decide
     * whether load-more has reached the end.
     */
    private int count= 0;
    /**
     * With 5 per page and a total of 12, pages 1, 2 and 3 return 5, 5 and 2 books; after the
     * third, da holds 12 and load-more is ended.
     */
    private int pagesize =5;


    private  String bids;
    private View headView;

    private CircleImageView person_upload_icon;
    private TextView nickname;
    private TextView bookCount;
   private TextView shenqing;

    SwipeRefreshLayout mContentSwipeLayout;
    private RecyclerView recyclerView;

    // 0: book list, 1: error view
    SparseArray<View> sparseArray = new SparseArray<>();
    @Override
    protected int getLayoutId() {
        return R.layout.aothor_detail_activity;
    }

    @Override
    protected void initData() {
   
        getData();
    }

    @Override
    protected void configViews() {
        ImmersionBar.setTitleBar(this, getView(R.id.title));

        mContentSwipeLayout = findViewById(R.id.mContentSwipeLayout);
        mContentSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // getData returns without any request while this is null or empty.
        bids = getIntent().getStringExtra("bid");

        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh shows the list again and resets page, so the next successful response
                // clears da instead of appending.
                sparseArray.get(0).setVisibility(View.VISIBLE);
                sparseArray.get(1).setVisibility(View.GONE);
                page = 1;
                getData();
            }
        });

        initRecyclerView();

        setLoadMore();


        // The error layout is inflated once here and then only toggled between VISIBLE and GONE.
        View main_meinv_error_viewstub_a = ((ViewStub) (findViewById(R.id.base_loading_error_viewstub_a))).inflate();

        sparseArray.put(0, recyclerView);
        sparseArray.put(1, main_meinv_error_viewstub_a);

        sparseArray.get(1).setVisibility(View.GONE);

        // Shows the spinner for the first load; getData clears it 1000 ms after a response, a
        // failure or a missing network.
        mContentSwipeLayout.setRefreshing(true);

    }

    private void setLoadMore() {
        // The failure state and the end state both use the loadding_done view.
        adapter.setLoadMoreView(new LoadMoreView() {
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
                return R.id.loadding_done;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        });
    }

    /**
     * Delegates to getData; which page is fetched is set by page, which reloseData advances.
     */
    private synchronized void loadMore() {
        getData();
    }

    private void initRecyclerView() {
        da = new ArrayList<>();
        recyclerView = findViewById(R.id.recyclerview);

        recyclerView.setLayoutManager(new MyLinearLayoutManager(this));

        adapter = new FlowAdapter(R.layout.search_activity_item_new, da);
        recyclerView.setAdapter(adapter);


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(AuthorActivity.this, BookDeatailActivity.class);
                Bundle bundle = new Bundle();
                // Sends the bid as a String extra under the same "bid" key this activity reads.
                bundle.putString("bid", da.get(position).getBid() + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * Requests one page of author data when bids is set, showing the list on success; on failure
     * or without a network it shows the error view only if nothing has loaded yet.
     */
    private void getData() {
        if(TextUtils.isEmpty(bids))
        {
            return;
        }

                if (NetWorkUtils.isNetworkConnected(this)) {
                    //有网络就请求数据

                    RetrofitWithStringHelper.getService().clientGetAuthorInfoAndOtherBook(bids,""+page,""+pagesize).doOnSuccess(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                        }
                    }).compose(RxUtil::toSimpleSingle)
                            .subscribe(s -> {
                                try {

                                    // A parse or handling exception is only printed; the finally
                                    // block still shows the list and hides the error view.
                                    AuthorInfo t = new Gson().fromJson(s, AuthorInfo.class);
                                    reloseData(t);
                                    sparseArray.get(0).setVisibility(View.VISIBLE);
                                    sparseArray.get(1).setVisibility(View.GONE);
                                    // The null check guards the delayed call in case the layout
                                    // field has been cleared by then.
                                    mContentSwipeLayout.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (mContentSwipeLayout != null) {
                                                mContentSwipeLayout.setRefreshing(false);
                                            }
                                        }
                                    }, 1000);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    AppUtils.runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            sparseArray.get(0).setVisibility(View.VISIBLE);
                                            sparseArray.get(1).setVisibility(View.GONE);

                                        }
                                    });

                                }
                            }, e -> {
                                // With books already shown, a failed page keeps the list and only
                                // stops the spinner.
                                if (adapter.getData().size() == 0) {
                                    sparseArray.get(0).setVisibility(View.GONE);
                                    sparseArray.get(1).setVisibility(View.VISIBLE);

                                    TextView textView = sparseArray.get(1).findViewById(R.id.errror_describe);
                                    textView.setText("获取信息失败，请刷新重试！");
                                }
                                mContentSwipeLayout.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mContentSwipeLayout != null) {
                                            mContentSwipeLayout.setRefreshing(false);
                                        }
                                    }
                                }, 1000);

                            });

                } else {
                    mContentSwipeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mContentSwipeLayout != null) {
                                mContentSwipeLayout.setRefreshing(false);
                            }
                        }
                    }, 1000);
                    // Same rule as the request failure: the error text replaces the list only when
                    // the adapter holds no data.
                    if (adapter.getData().size() == 0) {
                        sparseArray.get(0).setVisibility(View.GONE);
                        sparseArray.get(1).setVisibility(View.VISIBLE);

                        TextView textView = sparseArray.get(1).findViewById(R.id.errror_describe);
                        textView.setText("暂时没有网络,请检查网络后刷新！");
                    }

                }

    }

    /**
     * Responses whose status is not 1 are ignored entirely: da, count and page stay unchanged, and
     * the adapter's load-more state is not updated.
     */
    private void reloseData(AuthorInfo t) {
        if (t.getStatus() != 1) {
            return;
        }

        if (page == 1) {
            da.clear();
        }

        // Taken from each response, so the latest page decides when loading ends.
        count= t.getTotalbook();

        da.addAll(t.getBookdata());


        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                // With a total of 7 and 5 per page, the first page leaves da at 5 and calls
                // loadMoreComplete, and the second brings it to 7 and calls loadMoreEnd.
                if(count==da.size())
                {
                    adapter.loadMoreEnd();
                }
                else
                {
                    adapter.loadMoreComplete();
                }

                // Adds the header only when the adapter has none, so later pages and refreshes do
                // not stack headers; its contents come from the first response that added it.
                if(adapter.getHeaderLayoutCount()<1)
                {
                    addHeadView(t);
                }
                adapter.notifyDataSetChanged();
            }
        });

        // Runs on the calling thread right away, not inside the posted UI runnable.
        page++;
    }

    /**
     * Inflates the author header, adds it to the adapter, and fills in the signing status text,
     * total book count, avatar image (loaded through GlideUtils) and author name from the
     * response's authordata.
     */
    private void addHeadView(AuthorInfo t) {

        headView = View.inflate(this, R.layout.author_head_view, null);
        person_upload_icon = headView.findViewById(R.id.person_upload_icon);
        nickname = headView.findViewById(R.id.nickname);
        bookCount = headView.findViewById(R.id.bookCount);
        shenqing = headView.findViewById(R.id.shenqing);

        adapter.addHeaderView(headView);
        shenqing.setText(t.getAuthordata().getIsqianyuestr());
        bookCount.setText("作者作品共"+t.getTotalbook()+"本");

        GlideUtils.getInstance().loadImage(t.getAuthordata().getAuthorfaceurl(),person_upload_icon);
        nickname.setText(t.getAuthordata().getAuthor());
    }


    /**
     * No presenter is used; requests are made directly from this activity.
     */
    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }
}
