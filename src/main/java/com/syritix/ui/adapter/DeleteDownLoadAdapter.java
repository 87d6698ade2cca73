/*
 * Lists downloaded books so the user can mark them for deletion. Each row shows the title, a
 * selected or unselected icon, and a status label built from the download state and the unzip
 * flag. Tapping a row flips the selection flag on the matching SelectDataBean, redraws every row,
 * and passes the same list to the listener. Selection state lives in the beans inside the list
 * given to setListData, so the caller and the adapter share it. Until setListData is called,
 * getItemCount returns 0 and no rows are bound.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.download.DownLoadManager;
import com.syritix.entity.SelectDataBean;
import com.syritix.tools.Tools;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.MyToast;
import com.syritix.utils.Utils_Parse;

import java.util.List;

public class DeleteDownLoadAdapter extends RecyclerView.Adapter<DeleteDownLoadAdapter.ViewHolder> {

    private Context mContext;
    List<SelectDataBean> listData;
    private DownLoadManager downLoadManager;
    selectedDataListener listener;

    public DeleteDownLoadAdapter(Context context) {
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so layout parameters on the XML root are not
        // applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_downlaod_delete, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int position) {
        final SelectDataBean downloadEntity = listData.get(position);
        viewHolder.tv_name.setText(downloadEntity.getBookname());

        if (downloadEntity.isIs_selected()) {
            viewHolder.img_select.setImageResource(R.drawable.xuanzhong);
        } else {
            viewHolder.img_select.setImageResource(R.drawable.weixuanzhong);
        }

        // Label mapping. State 0 shows the downloading text, and 3 or -1 shows the error text.
        // State 2 with unzip finished shows the size. State 2 without unzip finished and a nonzero
        // size shows the unzipping text. Any other case leaves the recycled view's previous text.
        if (downloadEntity.getDownstate() == 0) {
            viewHolder.tv_file_size.setText("下载中");
        } else if (downloadEntity.getDownstate() == 3 || downloadEntity.getDownstate() == -1) {
            viewHolder.tv_file_size.setText("下载异常");
        } else {
            if (downloadEntity.getDownstate() == 2 && downloadEntity.isZipOver() == true) {
                if (downloadEntity.getFileSize() == 0) {
                    // INVISIBLE rather than GONE keeps the row's layout space when the size is 0.
                    viewHolder.tv_file_size.setVisibility(View.INVISIBLE);
                } else {
                    viewHolder.tv_file_size.setVisibility(View.VISIBLE);
                }
                // Bytes are converted to megabytes before formatting. For example, 5242880 bytes /
                // 1024 / 1024 = 5.0 is passed to getTwoDecimalsStr, and "M" is appended.
                viewHolder.tv_file_size.setText(Utils_Parse.getTwoDecimalsStr(downloadEntity.getFileSize() / 1024f / 1024f) + "M");
            } else if (downloadEntity.getDownstate() == 2 && downloadEntity.isZipOver() == false) {
                if (downloadEntity.getFileSize() != 0) {
                    viewHolder.tv_file_size.setText("解压中");
                }
            }
        }
        viewHolder.ll_item.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The guard reads the label set during binding, so a row showing the unzipping
                // text cannot be selected; a toast is shown instead.
                if(viewHolder.tv_file_size.getText().equals("解压中")){
                    MyToast.showShortToast(null,Tools.convertToCurrentLanguage("文件正在解压中，禁止删除"));
                    return;
                }
                int bookId = downloadEntity.getBookid();
                // Only the first bean with the tapped book id is toggled, because the break ends
                // the loop after it.
                for (SelectDataBean bookData : listData) {
                    if(bookId!=bookData.getBookid()){
                        continue;
                    }
                    if (bookData.isIs_selected()) {
                        bookData.setIs_selected(false);
                    } else {
                        bookData.setIs_selected(true);
                    }
                    break;
                }
                // Passing the same list back only triggers notifyDataSetChanged, so every row's
                // icon is redrawn from the updated flags.
                setListData(listData);
                // The listener gets the whole list, not just the selected entries. It has to check
                // isIs_selected itself.
                if (listener != null) {
                    listener.selectedData(listData);
                }
            }
        });
    }

    /**
     * The reference is stored as given, so taps mutate the caller's beans.
     */
    public void setListData(List<SelectDataBean> lisData) {
        this.listData = lisData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_file_size;
        LinearLayout ll_item;
        ImageView img_select;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = ((TextView) itemView.findViewById(R.id.download_bookname));
            img_select = itemView.findViewById(R.id.img_select);
            tv_file_size = itemView.findViewById(R.id.tv_file_size);
            ll_item = itemView.findViewById(R.id.ll_item);
        }
    }

    public interface selectedDataListener {
        void selectedData(List<SelectDataBean> bookIdList);
    }

    public void setListener(selectedDataListener listener) {
        this.listener = listener;
    }
}
