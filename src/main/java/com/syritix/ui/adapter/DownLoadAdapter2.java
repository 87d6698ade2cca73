/*
 * Shows finished downloads, each with its title, a cover loaded through GlideUtils, and its file
 * size in megabytes. The read button hands the row's DownloadEntity to the itemClickListener.
 * setData stores the list and redraws all rows. Until it is called, getItemCount returns 0.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.download.DownLoadManager;
import com.syritix.entity.DownloadEntity;
import com.syritix.glide.GlideUtils;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.Utils_Parse;

import java.util.List;

public class DownLoadAdapter2 extends RecyclerView.Adapter<DownLoadAdapter2.ViewHolder> {

    private Context mContext;
    List<DownloadEntity> listData;

    public void setData(List<DownloadEntity> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    private DownLoadManager downLoadManager;

    public DownLoadAdapter2(Context context, DownLoadManager downLoadManager2) {
        mContext = context;
        downLoadManager = downLoadManager2;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the item's root layout parameters are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_downlaoded, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final DownloadEntity downloadEntity = listData.get(position);
        holder.tv_name.setText(downloadEntity.getBookname());
        GlideUtils.getInstance().loadImage(downloadEntity.getCoverImg(), holder.imageView);
        // A zero size hides the label with INVISIBLE, keeping its space in the row. The text is
        // still set below.
        if (downloadEntity.getFileSize() == 0) {
            holder.tv_book_size.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_book_size.setVisibility(View.VISIBLE);
        }
        // Bytes become megabytes before formatting; for example, 3145728 / 1024 / 1024 = 3.0 is
        // passed to getTwoDecimalsStr with "M" appended.
        holder.tv_book_size.setText(Utils_Parse.getTwoDecimalsStr(downloadEntity.getFileSize() / 1024f / 1024f) + "M");

        holder.button.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // itemClickListener is not null-checked, so setItemClickListener must be called
                // before the button is tapped.
                itemClickListener.itemclick(downloadEntity);
            }
        });

    }

    itemClickListener itemClickListener;

    public void setItemClickListener(DownLoadAdapter2.itemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface itemClickListener {
        void itemclick(DownloadEntity downloadEntity);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so binding never reads from it.
        return listData == null ? 0 : listData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        TextView tv_book_size;
        Button button;
        ImageView imageView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = ((TextView) itemView.findViewById(R.id.tv_book_name));
            tv_book_size = itemView.findViewById(R.id.tv_book_size);
            button = itemView.findViewById(R.id.btn_read);
            imageView = itemView.findViewById(R.id.iv_cover);
        }
    }

}
