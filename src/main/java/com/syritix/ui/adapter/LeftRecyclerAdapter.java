/*
 * Renders a vertical menu of module names in which one row is marked as selected. The caller moves
 * the selection with getSelectedPosition, which redraws every row. The selected row gets a white
 * background and an indicator, the others a gray background, and the last row drops its divider.
 * Taps report the adapter position to the listener that was set before the rows were created.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;

import java.util.List;

public class LeftRecyclerAdapter extends RecyclerView.Adapter<LeftRecyclerAdapter.ViewHolder> {

    /**
     * Defaults to 0, so the first row is selected before any call.
     */
    private int selectedPosition;
    private List<ListmodulesBean.DataBean> data;
    private Context context;
    private LeftListener listener;


    public LeftRecyclerAdapter(Context context, List<ListmodulesBean.DataBean> list) {
        this.context = context;
        this.data = list;
    }

    /**
     * Resets to the first row without notifying, so rows redraw only at the next refresh.
     */
    public void setSelectedPosition() {
        this.selectedPosition = 0;

    }

    /**
     * Stores the selection and redraws all rows so the highlight moves.
     */
    public void getSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Must be set before rows are created, since each ViewHolder keeps the listener it was given
     * at creation.
     */
    public void setItemClickListener(LeftListener listener) {
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.storerank_left, parent, false);
        return new ViewHolder(view, listener);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvName.setText(data.get(position).getM_name());
        if (position == selectedPosition) {
            holder.view.setVisibility(View.VISIBLE);
            holder.tvName.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            holder.view.setVisibility(View.GONE);
            holder.tvName.setBackgroundColor(Color.parseColor("#f1f1f1"));
        }
        // The last row hides its divider line.
        if (position == getItemCount() -1) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        // view_shape shows only when the first row is the selected one.
        if (position == selectedPosition && position == 0){
            holder.view_shape.setVisibility(View.VISIBLE);
        }else{
            holder.view_shape.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private View view;
        private View line;
        private View view_shape;

        public ViewHolder(View itemView, LeftListener listener) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_left);
            view = itemView.findViewById(R.id.view);
            line = itemView.findViewById(R.id.line);
            view_shape = itemView.findViewById(R.id.view_shape);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or before layout, and the listener receives it as is.
                    listener.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    public interface LeftListener {
        void onItemClick(int position);
    }

}
