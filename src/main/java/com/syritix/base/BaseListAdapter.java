/*
 * Adapter that hands each row to an IViewHolder made by createViewHolder and kept inside a
 * BaseViewHolder; it owns its item list, which refreshItems replaces wholesale.
 */
package com.syritix.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final List<T> mList = new ArrayList<>();
    protected OnItemClickListener mClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IViewHolder<T> viewHolder = createViewHolder(viewType);
        View view = viewHolder.createItemView(parent);
        return new BaseViewHolder<>(view, viewHolder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from onCreateViewHolder above.
        IViewHolder<T> viewHolder = ((BaseViewHolder<T>) holder).holder;
        viewHolder.onBind(getItem(position), position);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, since the bound one goes stale after inserts or
            // removals; NO_POSITION, as for a row being removed, is ignored. The holder's onClick,
            // the subclass hook and the external listener then run in that order.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            viewHolder.onClick();
            onItemClick(v, pos);
            if (mClickListener != null) {
                mClickListener.onItemClick(v, pos);
            }
        });
    }

    protected void onItemClick(View view, int pos) {
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void refreshItems(List<T> list) {
        // The caller's list is copied, so later changes to it do not affect the adapter.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
