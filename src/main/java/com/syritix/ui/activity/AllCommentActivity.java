/*
 * Shows a paged list of comments for the book whose id arrives as the "bid" intent extra, under a
 * header with two filter tabs (type 0 or -1) and two sort buttons (order "" or "zan_amount").
 * getData sends the first page request through the presenter. getAllCommentSuccess appends each
 * result to listBeans and records the page numbers, and onLoadMoreRequested then asks for the next
 * page until the last one. Swipe refresh, header taps and comment-success events from RxBus or
 * EventBus clear the list and rebuild the adapter through initRecycler. All but the EventBus path
 * then re-request page 1 with the current type and order.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.Constant;
import com.syritix.entity.AllComment;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.AllCommentAdapter;
import com.syritix.ui.presenter.CommentPresenter;
import com.syritix.ui.view.CommentContact;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 全部评论页面
 */

public class AllCommentActivity extends BaseActivity<CommentPresenter> implements CommentContact.CommentContactView, View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private RelativeLayout top_back;
    private TextView top_title;
    private LinearLayout go_comment, go_comment1;
    private RecyclerView recycler_allcomment;
    private SwipeRefreshLayout mContentSwipeLayout;
    private AllCommentAdapter allCommentAdapter;
    private List<AllComment.ListBean> listBeans;
    /**
     * Overwritten by every response, but the end-of-list check in onLoadMoreRequested reads
     * comment_a instead.
     */
    private int totalPage;
    /**
     * Sent to the presenter as a string, so -1 travels as "-1"; getData turns it into 0 before the
     * first request while goall is true.
     */
    private int type = -1;// -1全部
    /**
     * Read only in getData; while true, the first request uses type 0 rather than -1.
     */
    private boolean goall = true;
    /**
     * Tracks which filter tab is selected so a rebuilt header can restore its styling; when false,
     * initHeadView marks tab two as selected.
     */
    private boolean isone = true;
    /**
     * Page number of the last response; load-more asks for curPage + 1.
     */
    private int  curPage=1;//当前页数
    /**
     * Last response received; onLoadMoreRequested reads its total page count and next page number.
     */
    private AllComment comment_a;
    private ImageView loading;
    private String order = "";// zan_amount ->热门按照点赞数排序
    private TextView book, cartoon;
    /**
     * True when the "zan_amount" ordering is active; initHeadView uses it to restyle the sort
     * buttons after each rebuild.
     */
    private boolean ushot = false;
    private TextView text_one, text_two;
    private View view_one, view_two;
    private View headView;
    /**
     * Subscription created in registerRxbus and disposed in onDestroy so the RxBus callback stops
     * after the activity is gone.
     */
    private Disposable commentDisposable;
    /**
     * Read from the intent in getData; when empty, no request is sent.
     */
    String bid;

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected CommentPresenter initPresenter() {
        return new CommentPresenter();
    }

    @Override
    protected void configViews() {
        // A failure to apply the status-bar title offset is only printed, so the rest of the view
        // setup still runs.
        try {
                ImmersionBar.setTitleBar(this, getView(R.id.top_nav));
            } catch (Exception e) {
                e.printStackTrace();
            }
        top_back = findViewById(R.id.top_back);
        top_title = findViewById(R.id.top_title);
        go_comment = findViewById(R.id.go_comment);
        mContentSwipeLayout = this.findViewById(R.id.refresh);
        loading = findViewById(R.id.all_comment_loading);
        // The animated loading drawable stays visible until the first success or failure callback
        // hides it.
        Glide.with(this).load(R.drawable.xing_loading).into(loading);
        //初始化EventBus
        EventBus.getDefault().register(this);
        // 初始化Rxbus
        registerRxbus();
        recycler_allcomment = findViewById(R.id.recycler_allcomment);
        go_comment1 = findViewById(R.id.go_comment1);
        go_comment1.setOnClickListener(this);
        // Dims the button to 0.6 alpha on press and move and restores it on release; returning
        // false leaves the event unconsumed so the click listener still fires.
        go_comment1.setOnTouchListener(new View.OnTouchListener() {

                                           @Override
                                           public boolean onTouch(View v, MotionEvent event) {
                                               Log.i("手势", "onTouch: " + event.getAction());
                                               switch (event.getAction()) {
                                                   case MotionEvent.ACTION_DOWN:
                                                       v.setAlpha(0.6f);
                                                       break;
                                                   case MotionEvent.ACTION_MOVE:
                                                       v.setAlpha(0.6f);
                                                       break;
                                                   case MotionEvent.ACTION_UP:
                                                       v.setAlpha(1.0f);
                                                       break;
                                               }
                                               return false;
                                           }
                                       }


        );
        // Runs after the swipe layout is found, because initRecycler attaches its refresh
        // listener.
        initRecycler();

    }
    /**
     * Each call creates a new list, a new adapter and a new header view and re-sets the refresh
     * listener. This discards any load-more end or fail state and any footer. The load-more
     * listener is not set here; getAllCommentSuccess attaches it once data arrives.
     */
    private void initRecycler(){
        listBeans = new ArrayList<>();
        allCommentAdapter = new AllCommentAdapter(R.layout.comment_item, listBeans, this);
        // Maps the shared loading layout's three child views to the adapter's loading, failed and
        // finished states.
        allCommentAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.loadding_done;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.loadding_fail;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.loadding;
            }

        });
            recycler_allcomment.setLayoutManager(new LinearLayoutManager(this));
            recycler_allcomment.setAdapter(allCommentAdapter);
            initHeadView();
            // The header is re-inflated on every rebuild, so its tab and button styling must be
            // restored from isone and ushot.
            allCommentAdapter.addHeaderView(headView);
            findViewById(R.id.iv_back).setOnClickListener(this);

        //刷新
        mContentSwipeLayout
                .setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The spinner is hidden at once instead of waiting for the response. The list is rebuilt
        // and page 1 is re-requested with the current type and order.
        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mContentSwipeLayout.setRefreshing(false);
                initRecycler();
                listBeans.clear();
                mPresenter.getAllComment(bid, "1", "" + type, order);

            }
        });

    }

    /**
     * Both buses are released here: EventBus by unregistering and RxBus by disposing the
     * subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止EventBus
        EventBus.getDefault().unregister(this);
        if (commentDisposable != null && !commentDisposable.isDisposed()) {
            commentDisposable.dispose();
        }
    }

    /**
     * Builds the header holding the two sort buttons and the two filter tabs. Each tap shows the
     * spinner and restyles the header, but reloads only when the choice changes.
     */
    private void initHeadView() {
        headView = View.inflate(this, R.layout.all_comment_header, null);
        book = headView.findViewById(R.id.book);
        cartoon = headView.findViewById(R.id.cartoon);
        // Selects the default ordering (""). If it was already active, only the spinner is stopped
        // and nothing is requested.
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentSwipeLayout.setRefreshing(true);
                book.setTextColor(Color.parseColor("#fdb11c"));
                cartoon.setTextColor(Color.parseColor("#666666"));
                book.setBackground(getResources().getDrawable(R.drawable.comment_select_left));
                cartoon.setBackground(getResources().getDrawable(R.drawable.comment_select_two));
                if (!order.equals("")) {
                    ushot = false;
                    listBeans.clear();
                    order = "";
                    initRecycler();
                    mPresenter.getAllComment(bid, "1", "" + type, order);

                } else {
                    mContentSwipeLayout.setRefreshing(false);
                }

            }
        });
        // Selects ordering by like count ("zan_amount"). A repeated tap only stops the spinner.
        cartoon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentSwipeLayout.setRefreshing(true);
                cartoon.setTextColor(Color.parseColor("#fdb11c"));
                book.setTextColor(Color.parseColor("#666666"));
                book.setBackground(getResources().getDrawable(R.drawable.comment_select_unsel));
                cartoon.setBackground(getResources().getDrawable(R.drawable.comment_two_select));
                if (order.equals("")) {
                    ushot = true;
                    listBeans.clear();
                    order = "zan_amount";
                    initRecycler();
                    mPresenter.getAllComment(bid, "1", "" + type, order);
                } else {
                    mContentSwipeLayout.setRefreshing(false);
                }
            }
        });
        // Restores the sort button styling from ushot, because this header may have replaced one
        // where the hot ordering was chosen.
        if (!ushot) {
            book.setTextColor(Color.parseColor("#fdb11c"));
            cartoon.setTextColor(Color.parseColor("#666666"));
            book.setBackground(getResources().getDrawable(R.drawable.comment_select_left));
            cartoon.setBackground(getResources().getDrawable(R.drawable.comment_select_two));
        } else {
            cartoon.setTextColor(Color.parseColor("#fdb11c"));
            book.setTextColor(Color.parseColor("#666666"));
            book.setBackground(getResources().getDrawable(R.drawable.comment_select_unsel));
            cartoon.setBackground(getResources().getDrawable(R.drawable.comment_two_select));
        }


        LinearLayout two = headView.findViewById(R.id.two);
        LinearLayout one = headView.findViewById(R.id.one);
        text_one = headView.findViewById(R.id.text_one);
        text_two = headView.findViewById(R.id.text_two);
        view_one = headView.findViewById(R.id.view_one);
        view_two = headView.findViewById(R.id.view_two);
        // Tab two switches to type -1. loadMoreComplete resets the adapter's load-more state
        // before page 1 is requested, and isone is set false so the rebuilt header keeps this tab
        // highlighted.
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentSwipeLayout.setRefreshing(true);
                text_one.setTypeface(Typeface.DEFAULT);
                text_one.setTextColor(Color.parseColor("#222222"));//设置默认颜色
                view_one.setBackgroundColor(Color.parseColor("#ffffff"));
                view_two.setBackgroundColor(getResources().getColor(R.color.new_theme_color));
                text_two.setTextColor(getResources().getColor(R.color.new_theme_color));
                text_two.setTypeface(Typeface.DEFAULT_BOLD);
                if (type != -1) {
                    type = -1;
                    listBeans.clear();
                    allCommentAdapter.notifyDataSetChanged();
                    allCommentAdapter.loadMoreComplete();
                    mPresenter.getAllComment(bid, "1", "" + type, order);
                    isone = false;
                    //点击之后刷新页面
                    initRecycler();
                } else {
                    mContentSwipeLayout.setRefreshing(false);
                }
            }
        });
        // Tab one switches to type 0, the same value getData uses for the first load, and sets
        // isone so the rebuilt header leaves tab one styled as selected.
        one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContentSwipeLayout.setRefreshing(true);
                text_two.setTypeface(Typeface.DEFAULT);
                text_two.setTextColor(Color.parseColor("#222222"));//设置默认颜色
                view_two.setBackgroundColor(Color.parseColor("#ffffff"));
                view_one.setBackgroundColor(getResources().getColor(R.color.new_theme_color));
                text_one.setTextColor(getResources().getColor(R.color.new_theme_color));
                text_one.setTypeface(Typeface.DEFAULT_BOLD);
                if (type != 0) {
                    type = 0;
                    listBeans.clear();
                    allCommentAdapter.notifyDataSetChanged();
                    allCommentAdapter.loadMoreComplete();
                    mPresenter.getAllComment(bid, "1", "" + type, order);
                    isone = true;
                    //点击之后刷新页面
                    initRecycler();
                } else {
                    mContentSwipeLayout.setRefreshing(false);
                }

            }
        });
        // Only the tab-two highlight needs applying here; when isone is true, nothing is restyled.
        if (!isone) {
            text_one.setTypeface(Typeface.DEFAULT);
            text_one.setTextColor(Color.parseColor("#222222"));//设置默认颜色
            view_one.setBackgroundColor(Color.parseColor("#ffffff"));
            view_two.setBackgroundColor(getResources().getColor(R.color.new_theme_color));
            text_two.setTextColor(getResources().getColor(R.color.new_theme_color));
            text_two.setTypeface(Typeface.DEFAULT_BOLD);

        }

    }

    /**
     * 功能：rxbus通知刷新页面
     */

    public void registerRxbus() {
        // Listens for Event.CommentSuccess on RxBus. On each event it clears the list, highlights
        // tab two, forces type to 0, rebuilds the adapter and requests page 1. Both branches call
        // initRecycler; only a type change also notifies the old adapter first.
        commentDisposable = RxBus.getInstance()
                .toObservable(Event.CommentSuccess.class)
                .subscribe(new Consumer<Event.CommentSuccess>() {
                    @Override
                    public void accept(Event.CommentSuccess refreshStar) throws Exception {//评论成功之后通知刷新页面
                        listBeans.clear();
                        text_one.setTypeface(Typeface.DEFAULT);
                        text_one.setTextColor(Color.parseColor("#222222"));//设置默认颜色
                        view_one.setBackgroundColor(Color.parseColor("#ffffff"));
                        view_two.setBackgroundColor(getResources().getColor(R.color.new_theme_color));
                        text_two.setTextColor(getResources().getColor(R.color.new_theme_color));
                        text_two.setTypeface(Typeface.DEFAULT_BOLD);
                        if (type != 0) {
                            type = 0;
                            listBeans.clear();
                            allCommentAdapter.notifyDataSetChanged();
                            initRecycler();

                        } else {
                            initRecycler();
                        }
                        mPresenter.getAllComment(bid, "1", "" + type, order);
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the views can be touched directly.
     * Unlike the RxBus path, it rebuilds the list but sends no new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRestartActivityMessage(Event.CommentSuccess event) {
        listBeans.clear();
        text_one.setTypeface(Typeface.DEFAULT);
        text_one.setTextColor(Color.parseColor("#222222"));//设置默认颜色
        view_one.setBackgroundColor(Color.parseColor("#ffffff"));
        view_two.setBackgroundColor(getResources().getColor(R.color.new_theme_color));
        text_two.setTextColor(getResources().getColor(R.color.new_theme_color));
        text_two.setTypeface(Typeface.DEFAULT_BOLD);
        if (type != 0) {
            type = 0;
            listBeans.clear();
            allCommentAdapter.notifyDataSetChanged();
            initRecycler();
        } else {
            initRecycler();
        }

    }


    /**
     * A null list adds nothing, but the page numbers are still updated from the response. Example:
     * pagenum 2 and totalpage 3 set curPage to 2, so the next load-more requests "3". Once page 3
     * arrives, 3 >= 3 makes the next load-more end the list.
     */
    @Override
    public void getAllCommentSuccess(AllComment comment) {//评论列表
        Log.e(AllCommentActivity.class.getSimpleName(), comment.toString());
        if (comment.getList() != null) {
            if (comment.getList() != null) {
                listBeans.addAll(comment.getList());
            }
        }
        allCommentAdapter.loadMoreComplete();
        loading.setVisibility(View.GONE);
        allCommentAdapter.notifyDataSetChanged();
        totalPage = comment.getTotalpage();
        curPage = comment.getPagenum();
        comment_a=comment;
        mContentSwipeLayout.setRefreshing(false);
        // The load-more listener is attached only after a success, so onLoadMoreRequested always
        // finds comment_a set.
        allCommentAdapter.setOnLoadMoreListener(this);

        // Adapter ids are cleared only when the first page arrives, so later pages keep the ids
        // gathered so far.
        if(curPage == 1) {
            allCommentAdapter.clearIds();
        }

    }

    /**
     * With no data shown, an empty-state footer is added, and the footer count check stops
     * repeated failures from stacking copies. Otherwise the adapter shows its load-more failed
     * view.
     */
    @Override
    public void fiald() {
        loading.setVisibility(View.GONE);
        if (allCommentAdapter != null && allCommentAdapter.getData().size() == 0) {
            if (allCommentAdapter.getFooterLayoutCount() == 0) {
                View view = View.inflate(this, R.layout.comment_empty, null);
                allCommentAdapter.addFooterView(view);
            }
            if (mContentSwipeLayout.isRefreshing()) {
                mContentSwipeLayout.setRefreshing(false);
            }

        } else {
            if (allCommentAdapter != null)
                allCommentAdapter.loadMoreFail();
        }
    }

    /**
     * Reads the book id and name from the intent. The title is passed through
     * Tools.convertToCurrentLanguage, with a fixed fallback when no name was given.
     */
    public void getData() {
 bid = getIntent().getStringExtra("bid");
 String bookname = getIntent().getStringExtra("bookname");
        if (goall) {
            type = 0;
        }
        if (!TextUtils.isEmpty(bid)) {
            mPresenter.getAllComment(bid, "1", type + "", order);
        }
 if (!TextUtils.isEmpty(bookname)){
     top_title.setText(Tools.convertToCurrentLanguage(bookname));}else {
     top_title.setText(Tools.convertToCurrentLanguage("全部评论"));
 }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.all_comment_activity;
    }



    /**
     * iv_back closes the page. go_comment1 opens GoCommentActivity with the same bid only for a
     * user with a non-empty usercode; otherwise it opens the phone login page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.go_comment1:
                MyApplication myApplicationPush = MyApplication.getMyApplication();
                if (myApplicationPush.getUserEntity(myApplicationPush) != null && myApplicationPush.getUserEntity(myApplicationPush).usercode.length() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("bid", bid);
                    intent.setClass(this, GoCommentActivity.class);
                    startActivity(intent);
                } else {
                    Tools.openBroActivity(this, Constant.PHONE_LOGIN);
                }

                break;

        }
    }

    /**
     * The 300 ms delay defers the decision to a later pass of the RecyclerView's message queue.
     * When curPage has reached the total page count, load-more ends. Otherwise the next page is
     * requested with the current type and order.
     */
    @Override
    public void onLoadMoreRequested() {
        Log.e("现在获取",""+comment_a.getNextpagenum());
        recycler_allcomment.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (curPage >= comment_a.getTotalpage()) {
                    allCommentAdapter.loadMoreEnd();
                } else {
                    mPresenter.getAllComment(bid, curPage+1+"", type+"", order);
                }
            }
        }, 300);
    }
}
