/*
 * Shows plain strings in the history_adapter row layout, optionally with the history icon, and
 * passes the tapped string to a callback. The list is held by reference, so the caller's edits
 * show only after it notifies the adapter.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;

import java.util.List;

public class HistoryAdapter1 extends RecyclerView.Adapter<HistoryAdapter1.ViewHolder> {
    private Context context;
    private List<String> strings;
    private click click;
    private boolean isHis;

    /**
     * isHis decides for every row whether history_image is visible, and it cannot change after
     * construction.
     */
    public HistoryAdapter1(boolean isHis, Context context, List<String> strings, click click) {
        this.context = context;
        this.strings = strings;
        this.click = click;
        this.isHis = isHis;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_view;
        ImageView history_image;

        public ViewHolder(View itemView) {
            super(itemView);
            history_image = itemView.findViewById(R.id.history_image);
            text_view = itemView.findViewById(R.id.text_view);

        }
    }

    @Override
    public HistoryAdapter1.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.history_adapter, parent, false);
        return new HistoryAdapter1.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HistoryAdapter1.ViewHolder holder, final int position) {

        holder.text_view.setText(strings.get(position));

        // Visibility is set in both branches because a recycled row keeps whatever state its last
        // bind left.
        if (isHis) {

            holder.history_image.setVisibility(View.VISIBLE);
        } else {
            holder.history_image.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to look up the string when the tap
                // happens.
                click.onItemClick(strings.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    public interface click {
        void onItemClick(String s);
    }

}
