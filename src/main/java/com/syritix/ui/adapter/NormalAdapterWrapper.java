/*
 * Wraps a BookClassSelectRecyAdapter and adds a header row and a footer row around it. Position 0
 * is the header, inner items take positions 1 to n, and n+1 is the footer, so binding shifts
 * positions down by one before calling the inner adapter. The header and footer views must be set
 * through addHeaderView and addFooterView before holders are created, because onCreateViewHolder
 * wraps those exact views. In a grid, the header and footer take 3 spans and inner items take 1.
 */
package com.syritix.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;

public class NormalAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    HeaderClick HeaderClick;
    FooterClick FooterClick;
    /**
     * The inner adapter's item count decides both the total count and the footer position.
     */
    private BookClassSelectRecyAdapter mAdapter;

    public void setHeaderListener(HeaderClick HeaderClick) {
        this.HeaderClick = HeaderClick;
    }

    public void setListener(FooterClick FooterClick) {
        this.FooterClick = FooterClick;
    }

    public NormalAdapterWrapper(BookClassSelectRecyAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * The wrapper's view types are these ordinals (0, 1, 2), and they replace any view types the
     * inner adapter defines.
     */
    enum ITEM_TYPE {
        HEADER,
        FOOTER,
        NORMAL
    }

    @Override
    public int getItemViewType(int position) {
        // With 4 inner items: position 0 is HEADER, positions 1 to 4 are NORMAL and position 5 is
        // FOOTER. With 0 items, position 1 is the footer.
        if (position == 0) {
            return ITEM_TYPE.HEADER.ordinal();
        } else if (position == mAdapter.getItemCount() + 1) {
            return ITEM_TYPE.FOOTER.ordinal();
        }
        return ITEM_TYPE.NORMAL.ordinal();
    }

    @Override
    public int getItemCount() {
        // The extra 2 counts the header and the footer.
        return mAdapter.getItemCount() + 2;//记得加2
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_TYPE.HEADER.ordinal()) {
            return;
        } else if (getItemViewType(position) == ITEM_TYPE.FOOTER.ordinal()) {
            return;
        } else {
            // position - 1 turns a wrapper position into an inner index, and the holder must be
            // the inner adapter's own holder type.
            mAdapter.onBindViewHolder((BookClassSelectRecyAdapter.BookClassSelectRecyViewHolder) holder, position - 1);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.HEADER.ordinal()) {
            // The stored header view is wrapped as is, and nothing is inflated for it.
            return new RecyclerView.ViewHolder(mHeaderView) {
            };
        } else if (viewType == ITEM_TYPE.FOOTER.ordinal()) {
            return new RecyclerView.ViewHolder(mFooterView) {
            };
        } else {
            // The inner adapter always receives NORMAL's ordinal as its viewType.
            return mAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    private View mHeaderView, mFooterView;


    class FooterViewHodler extends RecyclerView.ViewHolder {
        Button saveLike;

        public FooterViewHodler(@NonNull View itemView) {
            super(itemView);
            saveLike = itemView.findViewById(R.id.save_like);
        }
    }

    public void addHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
    }

    public void addFooterView(View mFooterView) {
        this.mFooterView = mFooterView;
    }

    class HeaderViewHodler extends RecyclerView.ViewHolder {
        TextView changeSex;
        TextView changeBtn;

        public HeaderViewHodler(@NonNull View itemView) {
            super(itemView);
            changeSex = itemView.findViewById(R.id.sub_title);
            changeBtn = itemView.findViewById(R.id.bottom_change_btn);
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Forwarding attachment lets the inner adapter run its own setup for the same
        // RecyclerView.
        mAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The header and footer take 3 spans, which is a full row only when the grid has 3
            // columns. Every other row takes 1 span.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == ITEM_TYPE.FOOTER.ordinal())
                        return 3;
                    else if (position == 0) {
                        return 3;
                    } else
                        return  1;
                }
            });
            gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
        }
    }

    public interface HeaderClick {
        void headerClick();
    }

    public interface FooterClick {
        void footerClick();
    }
}
