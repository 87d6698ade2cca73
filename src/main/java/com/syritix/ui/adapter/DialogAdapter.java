/*
 * Renders a string array, given once at construction, as dialog options. Each entry passes through
 * Tools.convertToCurrentLanguage before display. A tap on an option's layout reports its array
 * position to the ItemClickListener.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.tools.Tools;

public class DialogAdapter extends RecyclerView.Adapter<DialogAdapter.ViewHolder> {

    private Context mContext;
    private String [] mList;
    private ItemClickListener mItemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public interface  ItemClickListener{
        void ItemClickListener(int position);
    }

    public DialogAdapter(Context context, String [] list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false applies the parent's layout
        // parameters without attaching the view early.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if(holder != null){
            holder.mTextView.setText(Tools.convertToCurrentLanguage(mList[position]));
            // All three branches set the same background. Only the last row hides its divider;
            // with three entries, position 2 hides it. With a single entry, position 0 takes the
            // first branch, so its divider stays visible.
            if (position == 0){
                holder.mLinearLayout.setBackgroundResource(R.drawable.dialog_item_bg_selecter);
            }else if (position == mList.length - 1){
                holder.mLinearLayout.setBackgroundResource(R.drawable.dialog_item_bg_selecter);
                holder.mViewline.setVisibility(View.GONE);
            }else {
                holder.mLinearLayout.setBackgroundResource(R.drawable.dialog_item_bg_selecter);
            }
            holder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not null-checked, so setItemClickListener must be called
                    // before any option is tapped. The position captured is the one bound to this
                    // row.
                    mItemClickListener.ItemClickListener(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of an exception.
        return mList == null ? 0 : mList.length;
    }

     class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private LinearLayout mLinearLayout;
        private View mViewline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_item);
            mLinearLayout = itemView.findViewById(R.id.linearLayout);
            mViewline = itemView.findViewById(R.id.view_line);
        }
    }
}
