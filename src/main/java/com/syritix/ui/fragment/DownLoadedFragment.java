/*
 * Lists completed downloads read from the local database and opens the reader when a row is
 * clicked. initView binds DownLoadAdapter2 with an empty-state view, sets the click listener and
 * subscribes to DownloadSucess events. Each such event reloads the list through getData, which
 * rebuilds SelectDataBean rows for the caller and posts the database entities to the adapter on
 * the UI thread. The subscription is disposed in onDestroyView.
 */
package com.syritix.ui.fragment;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syritix.R;
import com.syritix.base.BaseContract;
import com.syritix.base.BaseLazyFragment;
import com.syritix.db.DbSeeionHelper;
import com.syritix.download.DownLoadManager;
import com.syritix.download.DownLoadService;
import com.syritix.entity.DownloadEntity;
import com.syritix.entity.SelectDataBean;
import com.syritix.event.Event;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.adapter.DownLoadAdapter2;
import com.syritix.ui.view.EmptyRecyclerView;
import com.syritix.utils.AppUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownLoadedFragment extends BaseLazyFragment {

    private EmptyRecyclerView recycler_view;

    private DownLoadAdapter2 mDownloadAdapter;
    /**
     * This holds the latest database result and is the list the adapter displays.
     */
    List<DownloadEntity> downloadList;
    private DownLoadManager manager;
    List<SelectDataBean> dataBeans = new ArrayList<>();
    private Disposable downloadSucessDisposable;


    @Override
    protected void initView() {
        super.initView();
        manager = DownLoadService.getDownLoadManager();
        mDownloadAdapter = new DownLoadAdapter2(getContext(), manager);
        recycler_view = (EmptyRecyclerView) getView(R.id.recyclerview);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(mDownloadAdapter);
        View emptyView = getView(R.id.no_info_page);
        recycler_view.setEmptyView(emptyView);
        mDownloadAdapter.setItemClickListener(new DownLoadAdapter2.itemClickListener() {
            @Override
            public void itemclick(DownloadEntity basebean) {
                if (TextUtils.isEmpty(basebean.getBookid() + "")) {
                    return;
                }
                    // The reader is opened with the book id as a string plus its name and cover,
                    // and the remaining arguments are fixed values.
                    ReadActivity.startActivity(getContext(), basebean.getBookid() + "", basebean.getBookname(), "", "", true, basebean.getCoverImg(),"");




            }
        });
        // Each finished download triggers a full reload from the database, so the new book appears
        // without a manual refresh.
        downloadSucessDisposable = RxBus.getInstance().toObservable(Event.DownloadSucess.class).subscribe(new Consumer<Event.DownloadSucess>() {
            @Override
            public void accept(Event.DownloadSucess sucess) throws Exception {
                Log.i("已下载", "accept: DownloadSucess");
                // getData may run on whichever thread posts the event, and only its adapter update
                // is moved to the UI thread.
                getData();
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Disposing happens before super.onDestroyView and is skipped when the subscription is
        // already disposed.
        if (downloadSucessDisposable != null && !downloadSucessDisposable.isDisposed()) {
            downloadSucessDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    public List<SelectDataBean> getData() {
        // The list is requested from the database helper with argument 1, and the loop below
        // assumes the result is non-null.
        downloadList = DbSeeionHelper.getInstance().getDownloadList(1);
        dataBeans.clear();
        for (int i = 0; i < downloadList.size(); i++) {
            SelectDataBean selectDataBean = new SelectDataBean();
            selectDataBean.setBookid(downloadList.get(i).getBookid());
            selectDataBean.setBookname(downloadList.get(i).getBookname());
            selectDataBean.setFileSize(downloadList.get(i).getFileSize());
            // Every row here is marked with state 2 and as unzipped, which is the same pair
            // DownLoadFragment.getData filters out of its in-progress list.
            selectDataBean.setDownstate(2);
            selectDataBean.setZipOver(true);
            dataBeans.add(selectDataBean);
        }
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (downloadList != null && mDownloadAdapter != null) {
                    mDownloadAdapter.setData(downloadList);
                }
            }
        });
        // The same dataBeans list is cleared and refilled on each call and then returned.
        return dataBeans;
    }


    @Override
    protected int setLayoutId() {
        return R.layout.downloaded_fragment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }


}
