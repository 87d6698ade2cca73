/*
 * Shows a row of action buttons for a book, each an oval-cropped icon with a title below. A tap
 * hands the entry's action, target, flag and title to the registered ClickListener, leaving the
 * handling to the caller. With no listener set, taps are ignored.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ClientBookInfo;
import com.syritix.glide.GlideUtils;

import java.util.List;

public class BookDetailSecondAdapter extends RecyclerView.Adapter<BookDetailSecondAdapter.ViewHolder> {
    private Context context;
    private List<ClientBookInfo.ActionSectionBean> data;
    /**
     * Optional, and read at click time, so a listener set after binding still gets taps from rows
     * already shown.
     */
    private ClickListener clickListener;
    public BookDetailSecondAdapter(Context context, List<ClientBookInfo.ActionSectionBean> data) {
        this.context = context;
        this.data = data;
    }
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @NonNull
    @Override
    public BookDetailSecondAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.book_detail_second_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull BookDetailSecondAdapter.ViewHolder holder, final int position) {
        // Logs each icon URL at error level on every bind.
        Log.e("Data icon", data.get(position).getIcon());
        GlideUtils.getInstance().loadOvalImage(data.get(position).getIcon(),holder.imageView);
        holder.bottom.setText(data.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a registered listener a tap has no effect.
                if (clickListener != null) {
                    clickListener.onItemClick(data.get(position).getAction(), data.get(position).getTarget(),data.get(position).getFlag(),data.get(position).getTitle());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView;
        TextView bottom;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bottom = itemView.findViewById(R.id.text_icon);
            imageView = itemView.findViewById(R.id.icon);
        }
    }
    /**
     * Receives the four string fields of the tapped entry, in the order action, target, flag,
     * title.
     */
    public interface ClickListener {
        public void onItemClick(String action, String target,String flag,String title);
    }
}
