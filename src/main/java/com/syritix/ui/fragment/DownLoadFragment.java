/*
 * Lists downloads that are still in progress or not yet unzipped, using the shared DownLoadManager
 * from DownLoadService. initView binds the adapter with an empty-state view and subscribes to
 * DownloadSucess events. On each event, the task matching the event's bid is removed from a fresh
 * task list and the adapter is updated on the UI thread. getData refreshes the tasks, filters out
 * finished ones, pushes them to the adapter and returns SelectDataBean rows for the caller. The
 * event subscription lives from initView until onDestroyView disposes it.
 */
package com.syritix.ui.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.syritix.R;
import com.syritix.base.BaseContract;
import com.syritix.base.BaseLazyFragment;
import com.syritix.download.DownLoadManager;
import com.syritix.download.DownLoadService;
import com.syritix.download.TaskInfo;
import com.syritix.entity.SelectDataBean;
import com.syritix.event.Event;
import com.syritix.ui.adapter.DownLoadAdapter;
import com.syritix.ui.view.EmptyRecyclerView;
import com.syritix.utils.AppUtils;
import com.syritix.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DownLoadFragment extends BaseLazyFragment {

    private EmptyRecyclerView recycler_view;

    private DownLoadAdapter mDownloadAdapter;
    private DownLoadManager manager;
    private Disposable mDownloadSucessDisposable;
    /**
     * getData reassigns this field to the manager's returned list and removes entries from it, and
     * the adapter is given that same list.
     */
    ArrayList<TaskInfo> allTask = new ArrayList<>();
    List<SelectDataBean> dataBeans = new ArrayList<>();

    @Override
    protected void initView() {
        super.initView();
        manager = DownLoadService.getDownLoadManager();
        mDownloadAdapter = new DownLoadAdapter(getContext(), manager);
        recycler_view = (EmptyRecyclerView) getView(R.id.recyclerview);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_view.setAdapter(mDownloadAdapter);
        View emptyView = getView(R.id.no_info_page);
        recycler_view.setEmptyView(emptyView);
        // One subscription is created per initView and disposed in onDestroyView, so events stop
        // once the view is gone.
        mDownloadSucessDisposable = RxBus.getInstance().toObservable(Event.DownloadSucess.class).subscribe(new Consumer<Event.DownloadSucess>() {
            @Override
            public void accept(Event.DownloadSucess sucess) throws Exception {
                Log.i("正在下载", "accept: DownloadSucess");
                if (mDownloadAdapter != null && manager != null) {
                    // This local variable shadows the field, so event handling leaves the field's
                    // list as it was.
                    final ArrayList<TaskInfo> allTask = manager.getAllTask();
                    if (allTask != null && allTask.size() != 0) {
                        for (int i = 0; i < allTask.size(); i++) {
                            // The task id is compared with the event's bid by string equality, and
                            // tasks with a null id are skipped.
                            if (allTask.get(i).getTaskID() != null && allTask.get(i).getTaskID().equals(sucess.getBid())) {
                                allTask.remove(i);
                            }
                        }
                    }
                    AppUtils.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            mDownloadAdapter.setData(allTask);
                        }
                    });
                }
            }
        });

    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }


    public List<SelectDataBean> getData() {
        try {
            // The manager is fetched here as well, so getData works even if it runs before
            // initView.
            if (manager == null) {
                manager = DownLoadService.getDownLoadManager();
            }
            // Exceptions are swallowed, and allTask keeps whatever list it held before.
            allTask = manager.getAllTask();
        } catch (Exception e) {

        }

        // Drop tasks that finished downloading and are already unzipped
        if (allTask != null && allTask.size() != 0) {
            for (int i = 0; i < allTask.size(); i++) {
                if (allTask.get(i).getDownloadState()==2&&allTask.get(i).isZipOver()) {
                    allTask.remove(i);
                    // Stepping back re-checks the index that now holds the next task. For example,
                    // with tasks [A done, B done, C], i=0 removes A, returns to 0, removes B, then
                    // checks C.
                    i--;
                }
            }
        }

        // The same list object is cleared and returned on every call, so a caller holding an
        // earlier result sees it change.
        dataBeans.clear();
        for (int i = 0; i < allTask.size(); i++) {
            SelectDataBean selectDataBean = new SelectDataBean();
            // Task ids must be numeric strings, because parseInt throws NumberFormatException
            // otherwise.
            selectDataBean.setBookid(Integer.parseInt(allTask.get(i).getTaskID()));
            selectDataBean.setBookname(allTask.get(i).getFileName());
            selectDataBean.setFileSize(allTask.get(i).getFileSize());
            selectDataBean.setZipOver(allTask.get(i).isZipOver());
            selectDataBean.setDownstate(allTask.get(i).getDownloadState());
            dataBeans.add(selectDataBean);
        }

        // The adapter receives the filtered TaskInfo list, while the caller receives the
        // SelectDataBean copies.
        AppUtils.runOnUI(new Runnable() {
            @Override
            public void run() {
                if (mDownloadAdapter != null) {
                    mDownloadAdapter.setData(allTask);
                }
            }
        });
        return dataBeans;
    }


    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDownloadSucessDisposable != null) {
            mDownloadSucessDisposable.dispose();
            // The field is nulled after disposing so that a later destroy does not dispose it
            // again.
            mDownloadSucessDisposable = null;
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.download_fragment;
    }

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }


}
