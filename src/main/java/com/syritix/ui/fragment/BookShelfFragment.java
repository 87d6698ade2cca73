/*
 * Runs the bookshelf tab. It asks ShelfPresenter for the shelf, reading time and sign-in state,
 * and the presenter answers through the ShelfView.View callbacks, which rebuild the grid from
 * mBooks plus any cached recommendation. Edit mode lives in two static flags that are reset on
 * exit and in onDestroy, and selections are checked against mBooks. Ids being deleted stay hidden
 * across reloads through mDeletedIds. Opening a book with no saved chapter is split between
 * getBookInfo and GetBookInfoSuccess, linked by mPendingOpen.
 */
package com.syritix.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseLazyFragment;
import com.syritix.base.Constant;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.RecommendBookDialog;
import com.syritix.dialog.ShelfBottomMenuWindow;
import com.syritix.entity.BookEntity;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.BookShelfRecommendEntity;
import com.syritix.entity.UserEntity;
import com.syritix.entity.db.BookShelf;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.activity.RecentReadActivity;
import com.syritix.ui.activity.SearchActivity;
import com.syritix.ui.adapter.ShelfRecyclerViewAdapter;
import com.syritix.ui.presenter.ShelfPresenter;
import com.syritix.ui.view.ShelfView;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;
import com.syritix.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.disposables.Disposable;

/**
 * Bookshelf tab: the shelf books from the DB (recommendation cells first, "go to the store" last),
 * update check and reading progress from the server, and an edit mode to select and delete books.
 */
public class BookShelfFragment extends BaseLazyFragment<ShelfPresenter> implements ShelfView.View {

    /** True while the shelf is in edit mode (HomeActivity's BACK leaves it through Event.ShelfDissmiss). */
    public static boolean editModel = false;
    /** True while the edit menu is up: the "go to the store" cell does nothing then. */
    public static boolean isShowSelectDialog = false;

    private SwipeRefreshLayout mSwipeRefresh;
    private ShelfRecyclerViewAdapter mAdapter;
    private TextView mEditBtn;
    private TextView mReadTime;
    private TextView mSign;
    private View mGuide;
    private ShelfBottomMenuWindow mBottomMenu;

    /**
     * The books on the grid, excluding ids still held in mDeletedIds. Select-all and the
     * all-selected icon compare against its size.
     */
    private final List<BookShelfBean> mBooks = new ArrayList<>();
    /**
     * Holds beans taken from mBooks. Membership tests use List.contains and remove, so they rely
     * on BookShelfBean equality.
     */
    private final List<BookShelfBean> mSelectList = new ArrayList<>();
    /**
     * Ids passed to deleteShelf. An id stays here only while reloads keep returning it (see
     * getAllBookShelfSuccess).
     */
    private final Set<Integer> mDeletedIds = new HashSet<>();
    /**
     * The last non-empty recommendation, re-applied by showBooks after every setData.
     */
    private BookShelfRecommendEntity mRecommend;
    /**
     * The shelf row waiting for GetBookInfoSuccess. Only one is kept, so a second tap before the
     * reply replaces the first.
     */
    private BookShelf mPendingOpen;
    /**
     * Limits checkAllBookUpdate to once per refresh cycle. It is set on the first non-empty load
     * and cleared only by pull-to-refresh.
     */
    private boolean mUpdateChecked = false;
    private Disposable mDismissDisposable;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_book_shelf;
    }

    @Override
    protected ShelfPresenter initPresenter() {
        return new ShelfPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        mSwipeRefresh = getView(R.id.shelf_swipe_refresh);
        RecyclerView recyclerView = getView(R.id.shelf_recycler_view);
        mEditBtn = getView(R.id.shelf_edit);
        mReadTime = getView(R.id.shelf_read_time);
        mSign = getView(R.id.shelf_sign);
        mGuide = getView(R.id.shelf_guide);

        mAdapter = new ShelfRecyclerViewAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((view, position) -> onShelfItemClick(position));
        // Outside edit mode, a long press enters edit mode and selects the pressed book in one
        // gesture. Inside edit mode, a long press does nothing.
        mAdapter.setOnItemLongClickListener((view, position) -> {
            if (!editModel) {
                enterEditModel();
                onShelfItemClick(position);
            }
        });

        mSwipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        mSwipeRefresh.setOnRefreshListener(() -> {
            // Clearing the flag makes the next successful load run the server update check again.
            mUpdateChecked = false;
            loadShelf();
        });

        mEditBtn.setOnClickListener(v -> {
            if (editModel) {
                exitEditModel();
            } else {
                enterEditModel();
            }
        });
        getView(R.id.shelf_search).setOnClickListener(v -> startActivity(new Intent(getContext(), SearchActivity.class)));
        getView(R.id.shelf_recent).setOnClickListener(v -> startActivity(new Intent(getContext(), RecentReadActivity.class)));
        mSign.setOnClickListener(v -> {
            if (isLogin()) {
                Tools.openBroActivity(getContext(), Constant.HOST + "qiandaosy/action/form.do");
            } else {
                Tools.openBroActivity(getContext(), Constant.PHONE_LOGIN);
            }
        });

        // The guide shows until its first tap, which clears the preference so it stays hidden on
        // later launches.
        if (SharedPreferencesUtil.getGuide(SharedPreferencesUtil.HOMESHELFGUIDE, getContext())) {
            mGuide.setVisibility(View.VISIBLE);
            mGuide.setOnClickListener(v -> {
                mGuide.setVisibility(View.GONE);
                SharedPreferencesUtil.setGuide(SharedPreferencesUtil.HOMESHELFGUIDE, getContext(), false);
            });
        }

        mBottomMenu = new ShelfBottomMenuWindow(getContext(), v -> {
            int id = v.getId();
            if (id == R.id.shelf_bottom_all_select_btn) {
                toggleSelectAll();
            } else if (id == R.id.shelf_bottom_del_btn) {
                deleteSelected();
            } else if (id == R.id.shelf_bottom_cancel_btn) {
                exitEditModel();
            }
        });

        // Lets other screens close edit mode by posting Event.ShelfDissmiss. The subscription is
        // disposed in onDestroy.
        mDismissDisposable = RxBus.getInstance().toObservable(Event.ShelfDissmiss.class)
                .subscribe(e -> exitEditModel(), Throwable::printStackTrace);
    }

    @Override
    protected void initData() {
        super.initData();
        // The spinner is stopped by getAllBookShelfSuccess or getBookShelfRecommendError.
        mSwipeRefresh.setRefreshing(true);
        loadShelf();
        mPresenter.getBookShelfRecommend();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mAdapter is only set in initView, so this skips reloads before the views exist. A hidden
        // fragment does not reload here either.
        if (mAdapter != null && !isHidden()) {
            loadShelf();
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (mAdapter != null) {
            loadShelf();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Leaving the tab drops edit mode, which also dismisses the bottom menu and clears the
        // selection.
        if (editModel) {
            exitEditModel();
        }
    }

    @Override
    public void onDestroy() {
        if (mDismissDisposable != null) {
            mDismissDisposable.dispose();
        }
        if (mBottomMenu != null && mBottomMenu.isShowing()) {
            mBottomMenu.dissmissShelfBottomMenuWindow();
        }
        // The static flags outlive this instance, so they are reset here for the next shelf
        // fragment.
        editModel = false;
        isShowSelectDialog = false;
        super.onDestroy();
    }

    private static boolean isLogin() {
        UserEntity user = MyApplication.getUserEntity(MyApplication.getMyApplication());
        // Logged in means a user entity exists and its usercode is non-empty.
        return user != null && !TextUtils.isEmpty(user.usercode);
    }

    private void loadShelf() {
        mPresenter.getAllBookShelf();
        mPresenter.getReadTime();
        if (isLogin()) {
            mPresenter.checkUserCode();
        }
    }

    private void onShelfItemClick(int position) {
        List<BookShelfBean> data = mAdapter.getData();
        // Ignores positions outside the adapter's current list.
        if (position < 0 || position >= data.size()) return;
        BookShelfBean bean = data.get(position);
        // Recommendation cells open the recommend dialog, and the shelf reloads when it closes. In
        // edit mode these cells are ignored.
        if (bean.getRecommendEntity() != null) {
            if (editModel) return;
            RecommendBookDialog dialog = new RecommendBookDialog(getContext(), R.style.dialog);
            dialog.setOnDismissListener(d -> mPresenter.getAllBookShelf());
            dialog.show();
            return;
        }
        // A cell with neither a recommendation nor a shelf row is ignored.
        if (bean.getBookShelf() == null) return;
        if (editModel) {
            if (mSelectList.contains(bean)) {
                mSelectList.remove(bean);
            } else {
                mSelectList.add(bean);
            }
            mAdapter.updateData(true, mSelectList);
            // Example: with 5 books, selecting the fifth turns the all-select icon on, and
            // deselecting any one turns it off.
            mBottomMenu.setAllSelectImag(mSelectList.size() == mBooks.size());
            return;
        }
        openBook(bean.getBookShelf());
    }

    /** Opens the reader at the saved chapter; a book with no saved chapter starts at the first one (from /startread.do). */
    private void openBook(BookShelf shelf) {
        String bid = String.valueOf(shelf.getBookid());
        // Opening a book marked for update resets its update data in the database first.
        if (shelf.getNeedupdate() == 1) {
            DbSeeionHelper.getInstance().setBookShelfUpdateData(bid, 0, "", new Date(), "", "");
        }
        if (shelf.getChapterid() > 0) {
            ReadActivity.startActivity(getContext(), bid, String.valueOf(shelf.getChapterid()), true,
                    shelf.getDefcover(), shelf.getSource(), shelf.getBookname());
        } else {
            // The chapter id is not known yet. The row is kept until the presenter returns it
            // through GetBookInfoSuccess.
            mPendingOpen = shelf;
            mPresenter.getBookInfo(bid);
        }
    }

    private void enterEditModel() {
        editModel = true;
        isShowSelectDialog = true;
        mSelectList.clear();
        mEditBtn.setText(R.string.shelf_edit_done);
        mAdapter.updateData(true, mSelectList);
        mBottomMenu.setAllSelectImag(false);
        // Shows the bottom menu at the bottom edge, anchored to the fragment's root view.
        mBottomMenu.showShelfBottomMenuWindow(mRootView, Gravity.BOTTOM, 0, 0);
    }

    private void exitEditModel() {
        editModel = false;
        isShowSelectDialog = false;
        mSelectList.clear();
        // The null checks let this run from onInvisible, the RxBus event or onDestroy-related
        // paths without assuming the views exist.
        if (mEditBtn != null) {
            mEditBtn.setText(R.string.shelf_edit);
        }
        if (mAdapter != null) {
            mAdapter.updateData(false, null);
        }
        if (mBottomMenu != null && mBottomMenu.isShowing()) {
            mBottomMenu.dissmissShelfBottomMenuWindow();
        }
    }

    private void toggleSelectAll() {
        // Example: with 3 of 5 selected, all 5 get selected. With 5 of 5 selected, the selection
        // is cleared. With no books, both sizes are 0, so the list is just cleared.
        boolean selectAll = mSelectList.size() != mBooks.size();
        mSelectList.clear();
        if (selectAll) {
            mSelectList.addAll(mBooks);
        }
        mAdapter.updateData(true, mSelectList);
        mBottomMenu.setAllSelectImag(selectAll && !mBooks.isEmpty());
    }

    private void deleteSelected() {
        if (mSelectList.isEmpty()) {
            MyToast.showShortToast(getContext(), getString(R.string.shelf_select_none));
            return;
        }
        // The id is recorded and the book removed locally before the presenter call. The grid
        // updates at once, and a reload that still returns the book keeps it hidden.
        for (BookShelfBean bean : mSelectList) {
            mDeletedIds.add(bean.getBookShelf().getBookid());
            mBooks.remove(bean);
            mPresenter.deleteShelf(bean);
        }
        // exitEditModel clears mSelectList, so it must run only after the loop has finished
        // iterating it.
        exitEditModel();
        showBooks();
    }

    private void showBooks() {
        mAdapter.setData(mBooks);
        // The recommendation is only re-applied when a non-empty one is cached.
        if (mRecommend != null && mRecommend.getData() != null && !mRecommend.getData().isEmpty()) {
            mAdapter.setRecommendData(mRecommend);
        }
    }

    @Override
    public void getAllBookShelfSuccess(List<BookShelfBean> data) {
        mSwipeRefresh.setRefreshing(false);
        mBooks.clear();
        // Example: mDeletedIds is {7, 9} and the load returns 7 but not 9. Book 7 stays hidden and
        // remains in the set, while 9 is dropped from it because its deletion is visible.
        Set<Integer> stillThere = new HashSet<>();
        for (BookShelfBean bean : data) {
            int bid = bean.getBookShelf().getBookid();
            if (mDeletedIds.contains(bid)) {
                stillThere.add(bid);
            } else {
                mBooks.add(bean);
            }
        }
        mDeletedIds.retainAll(stillThere);
        if (editModel) {
            // keep the selection of books still on the shelf
            for (Iterator<BookShelfBean> it = mSelectList.iterator(); it.hasNext(); ) {
                // Drops selected beans that are no longer in the rebuilt mBooks.
                if (!mBooks.contains(it.next())) it.remove();
            }
            mAdapter.updateData(true, mSelectList);
        }
        showBooks();
        if (!mBooks.isEmpty()) {
            // Passes copies, so later rebuilds of mBooks don't change the lists the presenter
            // holds.
            mPresenter.checkBookInfo(new ArrayList<>(mBooks));
            if (!mUpdateChecked) {
                mUpdateChecked = true;
                mPresenter.checkAllBookUpdate(new ArrayList<>(mBooks), MyApplication.mClientId);
            }
        }
    }

    @Override
    public void GetBookInfoSuccess(BookEntity bookInfo, int chapterId) {
        BookShelf shelf = mPendingOpen;
        mPendingOpen = null;
        // Ignores the reply when nothing is pending or the fragment is detached.
        if (shelf == null || getContext() == null) return;
        if (bookInfo == null || bookInfo.getData() == null) {
            MyToast.showShortToast(getContext(), getString(R.string.api_internet_error_msg));
            return;
        }
        // chapterId comes from the presenter together with the book info.
        ReadActivity.startActivity(getContext(), String.valueOf(shelf.getBookid()), String.valueOf(chapterId), true,
                shelf.getDefcover(), shelf.getSource(), shelf.getBookname());
    }

    @Override
    public void showUpdateBookNums(int nums) {
        // Zero or negative counts are ignored. Otherwise the toast and the reload are posted to
        // the UI thread.
        if (nums <= 0) return;
        AppUtils.runOnUI(() -> {
            if (getContext() == null) return;
            MyToast.showShortToast(getContext(), getString(R.string.shelf_update_nums, nums));
            mPresenter.getAllBookShelf();
        });
    }

    @Override
    public void getBookShelfRecommendSuccess(BookShelfRecommendEntity entity) {
        if (entity == null || entity.getData() == null || entity.getData().isEmpty()) return;
        mRecommend = entity;
        // Applied directly here. showBooks re-applies it after later reloads.
        mAdapter.setRecommendData(entity);
    }

    @Override
    public void getBookShelfRecommendError() {
        // Clearing the cache stops showBooks from re-adding recommendations. This also ends the
        // spinner started in initData.
        mRecommend = null;
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void getChapterOrder(Map<Integer, String> map) {
        if (map == null) return;
        AppUtils.runOnUI(() -> {
            if (mAdapter != null) mAdapter.setOrders(map);
        });
    }

    @Override
    public void getReadTimeSuccess(int time) {
        AppUtils.runOnUI(() -> {
            if (mReadTime != null && getContext() != null) {
                mReadTime.setText(getString(R.string.shelf_read_time, time));
            }
        });
    }

    @Override
    public void getUserInfo(int hasqiandao) {
        // 1 shows the signed label, and any other value shows the sign label.
        mSign.setText(hasqiandao == 1 ? R.string.shelf_signed : R.string.shelf_sign);
    }
}
