/*
 * Shows the paged comment list for one book chapter and links out to writing a comment or viewing
 * all comments. configViews reads the "bid", "chapterid" and "chapter_name" extras, wires the
 * views and registers with EventBus, and initRecycler builds the adapter and requests page 1. Each
 * request goes through getAllComment, whose success result reaches getAllCommentSuccess and whose
 * error reaches fiald. A swipe refresh or an Event.CommentSuccess clears the shared listBeans and
 * rebuilds the recycler, which fetches page 1 again.
 */
package com.syritix.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.api.RetrofitWithGsonHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.base.Constant;
import com.syritix.entity.AllComment;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.AllCommentAdapter;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterCommentActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout top_back;
    private RelativeLayout root;
    private LinearLayout go_comment;
    private LinearLayout all_comment;
    private TextView top_title;
    String bid;
    String chapterid;
    private RecyclerView recycler_allcomment;
    private List<AllComment.ListBean> listBeans;
    private AllCommentAdapter allCommentAdapter;
    private SwipeRefreshLayout mContentSwipeLayout;
    private String chapter_name;

    /**
     * Comment filter sent with each request. In getAllComment, any value except "-1" also sends
     * time "1", and 0 is widened to "0,1". With the default 1, the request carries type "1" and
     * time "1".
     */
    private int type = 1;

    @Override
    protected void initData() {

    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comment_chapter;
    }

    @Override
    protected void configViews() {
        try {
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        root = findViewById(R.id.root);
        top_back = findViewById(R.id.top_back);
        top_title = findViewById(R.id.top_title);
        go_comment = findViewById(R.id.go_comment);
        all_comment = findViewById(R.id.all_comment);

        go_comment.setOnClickListener(this);
        all_comment.setOnClickListener(this);
        recycler_allcomment = findViewById(R.id.recycler_allcomment);
        listBeans = new ArrayList<>();
        // These extras are read here, before initRecycler and any request, because getData and
        // onClick use them.
        bid = getIntent().getStringExtra("bid");
        chapterid = getIntent().getStringExtra("chapterid");
        chapter_name = getIntent().getStringExtra("chapter_name");
        if (!TextUtils.isEmpty(bid)) {
            getAllComment(bid, "1", type + "", chapterid);
        }
        if (!TextUtils.isEmpty(chapter_name)) {
            top_title.setText(Tools.convertToCurrentLanguage(chapter_name));
        } else {
            top_title.setText(Tools.convertToCurrentLanguage("全部评论"));
        }
        // This registration is paired with the unregister in onDestroy, so the bus stops
        // delivering events to this activity once it is destroyed.
        EventBus.getDefault().register(ChapterCommentActivity.this);
        initRecycler();
        // Gives press feedback by dimming to 0.6 alpha on down and move and restoring it on up.
        // Returning false leaves the event unconsumed, so the click listener still fires.
        go_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
        all_comment.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        view.setAlpha(0.6f);
                        break;
                    case MotionEvent.ACTION_UP:
                        view.setAlpha(1f);
                        break;
                }
                return false;
            }
        });
    }

    /**
     * totalPage and curPage are overwritten from each successful response, and curPage is what the
     * load-more check compares against the page count.
     */
    private int totalPage;
    private int curPage = 1;

    /**
     * Each call creates a fresh adapter over the same listBeans, shows the loading view and
     * requests page 1 through getData. The refresh listener and the comment event both call it
     * again to reset paging.
     */
    private void initRecycler() {
        allCommentAdapter = new AllCommentAdapter(R.layout.comment_item, listBeans, this);
        // Maps the adapter's loading, failed and finished footer states to views inside
        // R.layout.loading.
        allCommentAdapter.setLoadMoreView(new LoadMoreView() {
            @Override
            public int getLayoutId() {
                return R.layout.loading;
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
        recycler_allcomment.setLayoutManager(new LinearLayoutManager(ChapterCommentActivity.this));
        recycler_allcomment.setAdapter(allCommentAdapter);
        top_back.setOnClickListener(this);
        showLoadView(0);
        getData();
        mContentSwipeLayout = findViewById(R.id.refresh);
        mContentSwipeLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mContentSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops at once because progress is shown through showLoadView(0)
                // instead. The list is then emptied before the rebuild refetches page 1.
                mContentSwipeLayout.setRefreshing(false);
                showLoadView(0);
                listBeans.clear();
                initRecycler();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(ChapterCommentActivity.this);
    }

    /**
     * Fires on the main thread after a comment is posted, so the list is reset and page 1 is
     * reloaded with the new comment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusRestartActivityMessage(Event.CommentSuccess commentSuccess) {
        listBeans.clear();
        initRecycler();
    }

    /**
     * First removes any empty-state footer that fiald added and ends the load-more state. A
     * response with status 1 replaces the list when its pagenum is 1 and appends when it is
     * higher. For example, page 1 of 3 fills the list and sets curPage to 1.
     */
    public void getAllCommentSuccess(AllComment comment) {
        if (allCommentAdapter != null) {
            allCommentAdapter.removeAllFooterView();
        }
        Log.e(AllCommentActivity.class.getSimpleName(), comment.toString());
        allCommentAdapter.loadMoreComplete();
        if (comment.getStatus() == 1) {
            if (comment.getPagenum() == 1)
                listBeans.clear();
            listBeans.addAll(comment.getList());
            showContextView();
            allCommentAdapter.notifyDataSetChanged();
            totalPage = comment.getTotalpage();
            curPage = comment.getPagenum();
            // clearIds is called only when the first page arrives, matching the list reset above.
            if (curPage == 1)
                allCommentAdapter.clearIds();
            // The listener is replaced on every success and captures that response. For example,
            // after page 2 of 3, curPage 2 is less than 3, so page "3" is requested. After page 3,
            // curPage 3 is at least 3, so loadMoreEnd shows the done view.
            allCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The next-page decision runs 300 ms after the load-more request rather than
                    // immediately.
                    recycler_allcomment.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (curPage >= comment.getTotalpage()) {
                                allCommentAdapter.loadMoreEnd();
                            } else {
                                getAllComment(bid, comment.getPagenum() + 1 + "", type + "", chapterid);
                            }
                        }
                    }, 300);
                }
            });
        } else {
            // For any status other than 1, the current list is kept, and only the loading view is
            // swapped for the content.
            showContextView();
            allCommentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the request from string parameters. For type "-1", time stays empty. For any other
     * type, time is "1", and "0" becomes "0,1". The page is passed as text, for example "2". The
     * result goes to getAllCommentSuccess, and an error goes to fiald before its stack trace is
     * printed.
     */
    public void getAllComment(String bid, String page, String type, String chapterid) {

        String time = "";
        if (!type.equals("-1")) {
            time = "1";
        }
        if (type.equals("0")) {
            type = "0,1";
        }
        // Both callbacks go through this reference to call back into the activity.
        ChapterCommentActivity activity = ChapterCommentActivity.this;
        RetrofitWithGsonHelper.getService().getcomment(bid, chapterid, page, type, time, "").doOnSuccess(new Consumer<AllComment>() {
            @Override
            public void accept(AllComment comment) throws Exception {
            }
        }).compose(RxUtil::toSimpleSingle).
                subscribe(new Consumer<AllComment>() {
                    @Override
                    public void accept(AllComment comment) throws Exception {
                        activity.getAllCommentSuccess(comment);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.fiald();
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Handles a failed request by showing the content view with one empty-state footer. Its image
     * gets a top margin of a fifth of the screen height, for example 384 px on a 1920 px screen.
     */
    public void fiald() {
        showContextView();
        if (allCommentAdapter != null) {
            // Adding the footer only when none exists stops repeated failures from stacking empty
            // views. The next success removes it again.
            if (allCommentAdapter.getFooterLayoutCount() == 0) {
                View view = LayoutInflater.from(ChapterCommentActivity.this).inflate
                        (R.layout.empty_math, null, false);
                ImageView nopinglun = (ImageView) view.findViewById(R.id.nopinglun);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nopinglun.
                        getLayoutParams();
                layoutParams.setMargins(0, getScreenH(ChapterCommentActivity.this) / 5, 0, 0);
                nopinglun.setLayoutParams(layoutParams);
                allCommentAdapter.addFooterView(view);
            }
        }
    }

    /**
     * Requests page 1 only when a book id was passed. With an empty bid, no request is made.
     */
    public void getData() {
        if (!TextUtils.isEmpty(bid)) {
            getAllComment(bid, "1", type + "", chapterid);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.go_comment:
                // Writing a comment requires a user. A null user entity or an empty usercode opens
                // the phone login page instead of GoCommentActivity.
                if (MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()) == null ||
                        MyApplication.getMyApplication().getUserEntity(MyApplication.getMyApplication()).usercode.length() == 0) {
                    Tools.openBroActivity(ChapterCommentActivity.this, Constant.PHONE_LOGIN);
                } else {
                    // Passes the book, chapter and chapter name on, so the compose screen targets
                    // the same chapter.
                    intent = new Intent();
                    intent.putExtra("bid", bid);
                    intent.putExtra("chapterid", chapterid);
                    intent.putExtra("chapter_name", chapter_name);
                    intent.setClass(ChapterCommentActivity.this, GoCommentActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.all_comment:
                // Opens AllCommentActivity with only the book and chapter ids, without the chapter
                // name.
                intent = new Intent();
                intent.putExtra("bid", bid);
                intent.putExtra("chapterid", chapterid);
                intent.setClass(ChapterCommentActivity.this, AllCommentActivity.class);
                startActivity(intent);
                break;
            // The back button sends its click to this listener through the registration in
            // initRecycler.
            case R.id.top_back:
                finish();
                break;
            default:
                break;
        }
    }
}
