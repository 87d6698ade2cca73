/*
 * Lists the page-style background drawables and marks one as checked. currentChecked is a list
 * position that is compared with PageStyle ordinals, so the drawables must be in the same order as
 * the PageStyle enum.
 */
package com.syritix.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.base.BaseListAdapter;
import com.syritix.base.BaseViewHolder;
import com.syritix.base.IViewHolder;
import com.syritix.ui.widght.page.PageStyle;
import com.syritix.utils.EventTool;

public class PageStyleAdapter extends BaseListAdapter<Drawable> {
    /**
     * Holds the position of the checked row. It is set from a PageStyle ordinal or from a click.
     */
    private int currentChecked;

    @Override
    protected IViewHolder<Drawable> createViewHolder(int viewType) {
        return new PageStyleHolder();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        PageStyleHolder pageStyleHolder = (PageStyleHolder) ((BaseViewHolder) holder).holder;
        // Only the matching row has setChecked called on it during binding.
        if (currentChecked == position) {
            pageStyleHolder.setChecked();
        }
    }

    public void setPageStyleChecked(PageStyle pageStyle) {
        // The list is not redrawn here, so the new mark shows on the next bind.
        currentChecked = pageStyle.ordinal();
    }

    @Override
    protected void onItemClick(View view, int pos) {
        super.onItemClick(view, pos);
        // After a click the clicked position is stored, every row is rebound so the mark moves,
        // and "zt" plus the position is logged, for example "zt2".
        currentChecked = pos;
        notifyDataSetChanged();
        EventTool.pointCount("zt" + pos);
    }
}
