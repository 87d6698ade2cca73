/*
 * Shows menu entries as tappable icon-and-title cells. An entry recognised as the gold item swaps
 * its icon for the balance text once a non-empty balance has been set. The entry list and the
 * balance are set separately, and each setter redraws every cell, so they can arrive in any order.
 * Taps go to the single registered listener with the adapter position, the entry's target and the
 * entity.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of shortcut buttons at the top of the person centre (icon + title);
 * the gold-coin button shows the user's balance instead of its icon.
 */
public class PersonHeaderRecyclerViewAdapter extends RecyclerView.Adapter<PersonHeaderRecyclerViewAdapter.ViewHolder> {
    private final Context mContext;
    private final List<PersonMenuEntity> mData = new ArrayList<>();
    /**
     * Empty until setEgoldnumber supplies a value, and while empty the gold entry still shows its
     * icon.
     */
    private String mEgoldnumber = "";
    private onItemClickListener mListener;

    public PersonHeaderRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    public void setPersonMenuEntities(List<PersonMenuEntity> entities) {
        // Copies into the adapter's own list, so later changes to the caller's list don't reach
        // the adapter. A null argument just leaves it empty.
        mData.clear();
        if (entities != null) {
            mData.addAll(entities);
        }
        notifyDataSetChanged();
    }

    public void setEgoldnumber(String egoldnumber) {
        // Null is stored as an empty string, so the isEmpty check in onBindViewHolder treats it as
        // no balance.
        this.mEgoldnumber = egoldnumber == null ? "" : egoldnumber;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Matches by substring anywhere in the item id, so an id containing any one of the four
     * markers counts as gold. A null id never does.
     */
    private static boolean isGoldItem(PersonMenuEntity entity) {
        String id = entity.getItem_id();
        return id != null && (id.contains("jinbi") || id.contains("egold") || id.contains("money") || id.contains("jb"));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_person_header_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final PersonMenuEntity entity = mData.get(position);
        holder.title.setText(Tools.convertToCurrentLanguage(entity.getItem_title() == null ? "" : entity.getItem_title()));
        // Both branches set the visibility of both views because a recycled holder may still be in
        // the other state.
        if (isGoldItem(entity) && !TextUtils.isEmpty(mEgoldnumber)) {
            holder.number.setVisibility(View.VISIBLE);
            holder.number.setText(mEgoldnumber);
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.number.setVisibility(View.GONE);
            holder.icon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(entity.getItem_icon())) {
                GlideUtils.getInstance().loadImage(entity.getItem_icon(), holder.icon);
            }
        }
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                // The position is read when the click happens, so it follows moves since binding.
                // It is RecyclerView.NO_POSITION (-1) if the row is no longer in the adapter.
                mListener.onItemClick(v, holder.getAdapterPosition(), entity.getItem_target(), entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView number;

        ViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.person_header_menu_icon);
            title = itemView.findViewById(R.id.person_header_menu_title);
            number = itemView.findViewById(R.id.person_header_menu_number);
        }
    }

    public interface onItemClickListener {
        /**
         * tag receives the adapter position and url receives the entry's item_target.
         */
        void onItemClick(View view, int tag, String url, PersonMenuEntity personMenuEntity);
    }
}
