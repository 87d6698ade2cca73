/*
 * Shows the recent-reading list from the presenter in a RecyclerView with pull-to-refresh,
 * switching to the error page when the list is empty or loading fails. A row can be deleted after
 * a confirm dialog. Adding a book to the shelf checks the local shelf database, requires login and
 * asks the presenter to collect it. On success the book info is fetched, stored on the shelf, its
 * chapter list downloaded and the book added in the cloud. deleteall removes every loaded entry
 * after confirmation and reloads.
 */
package com.syritix.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.BookEntity;
import com.syritix.entity.ListmodulesBean;
import com.syritix.entity.db.BookBean;
import com.syritix.entity.db.BookShelf;
import com.syritix.tools.Tools;
import com.syritix.ui.adapter.RecentReadAdapter;
import com.syritix.ui.presenter.RecentReadPresenter;
import com.syritix.ui.view.RecentReadView;
import com.syritix.ui.widght.CenterAnimDialog;
import com.syritix.utils.MyToast;

import java.util.ArrayList;
import java.util.List;

public class RecentReadFragment extends BaseLazyFragment<RecentReadPresenter> implements RecentReadView.View{

    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerView recycler_view;
    private LinearLayout mLinearLayout_Error;
    private RecentReadAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Last non-empty list loaded; deleteall walks it. An empty later load leaves the previous list
     * here.
     */
    private List<BookBean> mBookBeanList;
    private List<ListmodulesBean.DataBean.ContentBean> data;

    private BookEntity mBookEntity;

    @Override
    protected int setLayoutId() {
        return R.layout.recentread_fragment;
    }

    @Override
    protected void initView() {
        super.initView();
        onVisible();
        mSwipeRefresh = (SwipeRefreshLayout) getView(R.id.swipe_refresh_layout);
        recycler_view = (RecyclerView) getView(R.id.recycler_view);
        mLinearLayout_Error = (LinearLayout) getView(R.id.error_page);

        data = new ArrayList<>();
        adapter = new RecentReadAdapter(getContext());

        linearLayoutManager = new LinearLayoutManager(getContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setAdapter(adapter);

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pull-to-refresh reloads; getRecentReadListSuccess and getDataError both stop the
        // spinner.
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getRecentReadList();
            }
        });

        adapter.setItemClickListener(new RecentReadAdapter.ItemClickListener() {
            @Override
            public void itemClickListener(int type, int position) {

            }

            @Override
            public void deletebookListener(final int position) {
                final CenterAnimDialog centerAnimDialog = new CenterAnimDialog(getContext());
                centerAnimDialog.setMessage(Tools.convertToCurrentLanguage("确定删除当前阅读记录吗"));
                centerAnimDialog.show();
                centerAnimDialog.setClickListener(new CenterAnimDialog.CenterAimDialogLisener() {
                    @Override
                    public void confirmListneer() {
                        // The delete request is followed at once by a reload, then the dialog
                        // closes.
                        mPresenter.deleteRecentRead( position + "");
                        mPresenter.getRecentReadList();
                        centerAnimDialog.dismiss();
                    }
                });
            }

            @Override
            public void insertBookShelf(String position) {
                checkCollection(position);
            }
        });
    }

    private void checkCollection(String bookid){
        // The id is parsed as an int to query the shelf; a book already on the shelf only gets the
        // already-collected toast.
        List<BookShelf> bookShelf = DbSeeionHelper.getInstance().getBookShelf(Integer.valueOf(bookid));
        if (bookShelf!=null&&bookShelf.size()>0) {
            MyToast.showShortToast(MyApplication.getMyApplication(),
                    MyApplication.getMyApplication().getString(R.string.book_detail_collcetioned));
        } else {
            MyApplication mMyApplication = MyApplication.getMyApplication();
            // Logged in means a stored user with a non-empty usercode; otherwise the phone login
            // page opens.
            if(mMyApplication.getUserEntity(mMyApplication) != null &&
                    mMyApplication.getUserEntity(mMyApplication).usercode.length() != 0){
                if(bookid == null){
                    MyToast.showShortToast(mMyApplication,"数据错误,请重试");
                }else{
                    mPresenter.getCollcetion(bookid);
                }
            }else{
                Tools.openBroActivity(getContext(), Constant.PHONE_LOGIN);
            }
        }
    }

    @Override
    protected RecentReadPresenter initPresenter() {
        return new RecentReadPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        // The first load shows the loading view and the refresh spinner together.
        showLoadView(1);
        mSwipeRefresh.setRefreshing(true);
        mPresenter.getRecentReadList();
    }

    @Override
    public void getRecentReadListSuccess(List<BookBean> bookBeanList) {
        mSwipeRefresh.setRefreshing(false);
        // Null or empty shows the error page and hides the list.
        if(bookBeanList == null || bookBeanList.size() == 0){
            getView(R.id.error_page).setVisibility(View.VISIBLE);
            getView(R.id.recycler_view).setVisibility(View.GONE);
        }else{
            mBookBeanList = bookBeanList;
            getView(R.id.error_page).setVisibility(View.GONE);
            getView(R.id.recycler_view).setVisibility(View.VISIBLE);
            adapter.setDatas(bookBeanList);
        }
    }

    @Override
    public void getDataError() {
        mSwipeRefresh.setRefreshing(false);
        getView(R.id.error_page).setVisibility(View.VISIBLE);
        getView(R.id.recycler_view).setVisibility(View.GONE);
    }

    @Override
    public void joinShelf(boolean is, String bookId) {
        // Only a successful collect fetches book info; exceptions from that call are ignored, and
        // the result arrives in GetBookInfoSuccess.
        if (is) {
             try {
                 mPresenter.getBookInfo(bookId, true);
             }catch (Exception e){

             }
        }
    }

    @Override
    public void GetBookInfoSuccess(BookEntity bookEntity, int type) {
        mBookEntity = bookEntity;
        // The entity's ID is replaced by its parsed site book id before the shelf insert, so a
        // site id "1024" gives ID 1024 for the database row and the cloud call.
        mBookEntity.getData().ID = Integer.parseInt(bookEntity.getData().getSiteBookID());
        DbSeeionHelper.getInstance().insertBookShelfToDB(mBookEntity);
        Tools.downloadChpList("" + mBookEntity.getData().getSiteBookID());
        mPresenter.cloudAddBook(mBookEntity.getData().ID);
        MyToast.showShortToast(getContext(),Tools.convertToCurrentLanguage("加入成功"));
    }

    /**
     * The listener is set before the confirm dialog is shown.
     */
    public void deleteall() {
        final CenterAnimDialog centerAnimDialog = new CenterAnimDialog(getContext());
        centerAnimDialog.setMessage("确定清空最近阅读吗？");
        centerAnimDialog.setClickListener(new CenterAnimDialog.CenterAimDialogLisener() {
            @Override
            public void confirmListneer() {
                // With no loaded list, confirming does nothing and the dialog stays open.
                if (mBookBeanList != null) {
                    for (int position = 0; position < mBookBeanList.size(); position++) {
                        // One delete request per loaded book id, followed by a single reload.
                        mPresenter.deleteRecentRead(mBookBeanList.get(position).getBookid() + "");
                    }
                    mPresenter.getRecentReadList();
                    centerAnimDialog.dismiss();
                }
            }
        });
        centerAnimDialog.show();
    }

}
