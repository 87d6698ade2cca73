/*
 * Shows active download tasks with a progress bar, byte counts, a state label and an action area.
 * setData installs the TaskInfo list and registers a DownloadManagerListener with the
 * DownLoadManager. Its callbacks find entries by task id, change their state and sizes, and redraw
 * everything. Binding also writes state back: -1, and state 2 without a valid unzip, both become
 * 3. The action area retries only entries in state 3.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.download.DownLoadListener;
import com.syritix.download.DownLoadManager;
import com.syritix.download.TaskInfo;
import com.syritix.download.dbcontrol.bean.SQLDownLoadInfo;
import com.syritix.tools.Tools;
import com.syritix.ui.view.UpdataAPPProgressBar;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.Utils_Parse;

import java.util.List;

public class DownLoadAdapter extends RecyclerView.Adapter<DownLoadAdapter.ViewHolder> {

    private Context mContext;
    List<TaskInfo> listData;
    private DownLoadManager downLoadManager;

    public void setData(List<TaskInfo> listData) {
        this.listData = listData;
        notifyDataSetChanged();
        // The listener is registered after the list is set, so its callbacks search the new list.
        if (downLoadManager != null)
            downLoadManager.setAllTaskListener(new DownloadManagerListener());
    }

    public DownLoadAdapter(Context context, DownLoadManager downLoadManager) {
        mContext = context;
        this.downLoadManager = downLoadManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item's root layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_downlaod, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final TaskInfo downloadEntity = listData.get(position);
        viewHolder.tv_name.setText(downloadEntity.getFileName());

        // With fileSize 0 the text is not set, and the recycled view keeps its previous value.
        if (downloadEntity.getFileSize() != 0) {
            // For example, 1048576 downloaded of 4194304 gives 1.0 and 4.0, each passed to
            // getTwoDecimalsStr and joined as "<done>M/<total>M".
            viewHolder.download_speed.setText(Utils_Parse.getTwoDecimalsStr(downloadEntity.getDownFileSize() / 1024f / 1024f) + "M/" + Utils_Parse.getTwoDecimalsStr(downloadEntity.getFileSize() / 1024f / 1024f) + "M");
        }

        // Colors and the hidden action area are reset on every bind because rows are recycled. The
        // error branches then override them.
        viewHolder.download_state.setTextColor(Color.parseColor("#999999"));
        viewHolder.download_progress.setColor(Color.parseColor("#fe3f63"));
        viewHolder.download_progress.setMax(100);
        viewHolder.download_progress.setProgress(downloadEntity.getProgress());
        viewHolder.linearLayout.setVisibility(View.GONE);
        //设置下载状态
        switch (downloadEntity.getDownloadState()) {
            case -1://异常，转为下载异常状态
                // State 3 is written back to the entity because the click handler only retries in
                // state 3.
                downloadEntity.setDownloadState(3);
                viewHolder.download_progress.setColor(Color.parseColor("#ff6e6e"));
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载异常"));
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                viewHolder.download_state.setTextColor(Color.parseColor("#ff6e6e"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("重试"));
                break;
            case 0://下载中
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载中"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("暂停"));
                break;
            case 1://下载暂停中
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("已暂停"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("继续"));
                break;
            case 2://解压文件
                // State 2 counts as unzipping only when some bytes were downloaded and unzipping
                // has not finished. For example, downFileSize 0 or isZipOver true falls through to
                // the error display.
                if (downloadEntity.getDownFileSize() != 0 && !downloadEntity.isZipOver()) {
                    viewHolder.download_state.setText(Tools.convertToCurrentLanguage("正在解压"));
                    viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("下载完成"));
                } else {
                    downloadEntity.setDownloadState(3);
                    viewHolder.download_progress.setColor(Color.parseColor("#ff6e6e"));
                    viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载异常"));
                    viewHolder.linearLayout.setVisibility(View.VISIBLE);
                    viewHolder.download_state.setTextColor(Color.parseColor("#ff6e6e"));
                    viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("重试"));
                }
                break;
            case 3://下载异常
                viewHolder.download_progress.setColor(Color.parseColor("#ff6e6e"));
                viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载异常"));
                viewHolder.linearLayout.setVisibility(View.VISIBLE);
                viewHolder.download_state.setTextColor(Color.parseColor("#ff6e6e"));
                viewHolder.tv_try.setText(Tools.convertToCurrentLanguage("重试"));
                break;
            default:
                break;
        }
        // The action area is visible only in the error display, so in practice this handler runs
        // for state 3 rows.
        viewHolder.linearLayout.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Entries in any other state ignore the click.
                if (downloadEntity.getDownloadState() == 3) {
                    // After the retry request, the view is updated right away. The entity stays in
                    // state 3 until a later onStart or onProgress callback sets it to 0.
                    downLoadManager.downLoadAgain(downloadEntity.getTaskID());
                    viewHolder.download_state.setText(Tools.convertToCurrentLanguage("下载中"));
                    viewHolder.linearLayout.setVisibility(View.GONE);
                    viewHolder.download_progress.setProgress(0.0F);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        UpdataAPPProgressBar download_progress;
        TextView download_speed;
        TextView download_state;
        LinearLayout linearLayout;
        TextView tv_try;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = ((TextView) itemView.findViewById(R.id.download_bookname));
            download_progress = itemView.findViewById(R.id.download_progress);
            download_speed = itemView.findViewById(R.id.download_speed);
            download_state = itemView.findViewById(R.id.download_state);
            linearLayout = itemView.findViewById(R.id.download_ll);
            tv_try = itemView.findViewById(R.id.tv_try);
        }
    }

    /**
     * Each callback scans listData for the first TaskInfo whose task id equals the entity's,
     * updates it, redraws all rows and stops. Callbacks for ids not in the list change nothing.
     */
    private class DownloadManagerListener implements DownLoadListener {


        @Override
        public void onStart(SQLDownLoadInfo entity) {
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getTaskID().equals(entity.getTaskID())) {
                        listData.get(i).setDownloadState(0);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onProgress(SQLDownLoadInfo entity, boolean isRefresh) {
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getTaskID().equals(entity.getTaskID())) {
                        // Progress copies the downloaded and total sizes and forces state 0, so a
                        // paused or failed row returns to downloading when bytes arrive.
                        listData.get(i).setDownFileSize(entity.getDownloadSize());
                        listData.get(i).setDownloadState(0);
                        listData.get(i).setFileSize(entity.getFileSize());
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onStop(SQLDownLoadInfo entity, boolean isRefresh) {
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getTaskID().equals(entity.getTaskID())) {
                        // State 1 makes binding show the paused text with the continue action.
                        listData.get(i).setDownloadState(1);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onSuccess(SQLDownLoadInfo entity) {
            Log.i("下载进度", "onSuccess: " + entity.toString());
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getTaskID().equals(entity.getTaskID())) {
                        // State 2 makes binding show unzipping if bytes were downloaded and
                        // unzipping has not finished, otherwise the error display.
                        listData.get(i).setDownloadState(2);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onZipOver(SQLDownLoadInfo entity) {
        }

        @Override
        public void onError(SQLDownLoadInfo entity) {
            Log.i("下载进度", "onError: " + entity.getTaskID());
            if (listData != null) {
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getTaskID().equals(entity.getTaskID())) {
                        // The downloading flag is cleared alongside state 3, so binding shows the
                        // retry action.
                        listData.get(i).setOnDownloading(false);
                        listData.get(i).setDownloadState(3);
                        notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

    }
}
