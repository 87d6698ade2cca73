/*
 * Shows SelectFilter chips whose titles pass through Tools.convertToCurrentLanguage. Each chip is
 * drawn in the selected or unselected style according to its isSelect. The type given at
 * construction picks the click behaviour. Type 1 toggles the item's own selection in place. Any
 * other value forwards the item to the Click callback and leaves its styling to the caller.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.entity.SelectFilter;
import com.syritix.tools.Tools;

import java.util.List;

public class SelectAdapter  extends BaseQuickAdapter<SelectFilter,SelectAdapter.ViewHoler> {

    private Context context ;
    private Click click ;
    /**
     * 1 selects in-place toggling; every other value routes clicks to click.
     */
    private int type ;

    public SelectAdapter(int type  ,Context context , int layoutResId, @Nullable List<SelectFilter> data, Click click) {
        super(layoutResId, data);
        this.context = context ;
        this.click = click ;
        this.type = type ;
    }

    /**
     * Receives the tapped SelectFilter whenever type is not 1.
     */
    public interface Click{
        void onItemClickListener(SelectFilter selectFilter) ;
    }


    public class ViewHoler extends BaseViewHolder{

        TextView filter_item ;

        public ViewHoler(View view) {
            super(view);
            filter_item = view.findViewById(R.id.filter_item) ;
        }
    }

    @Override
    protected void convert(final ViewHoler viewHoler, final SelectFilter selectFilter) {
        viewHoler.filter_item.setText(Tools.convertToCurrentLanguage(selectFilter.getTitle()));
        // Style is reapplied from isSelect on every bind, so a recycled holder shows the current
        // item's state.
        if (selectFilter.isSelect()) {
            viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.filter_select));
            viewHoler.filter_item.setTextColor(Color.parseColor("#fe3f63"));
        } else {
            viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.fileter_unselect));
            viewHoler.filter_item.setTextColor(Color.parseColor("#000000"));
        }
        // Each bind sets a new listener, replacing the previous item's, that captures this bind's
        // holder and item.
        viewHoler.filter_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (type == 1) {
                    // Toggle: style the item for its new selection state
                    if (selectFilter.isSelect()) {
                        viewHoler.filter_item.setTextColor(Color.parseColor("#000000"));
                        viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.fileter_unselect));
                    } else {
                        viewHoler.filter_item.setTextColor(Color.parseColor("#fe3f63"));
                        viewHoler.filter_item.setBackground(context.getResources().getDrawable(R.drawable.filter_select));
                    }
                    // Styling reads the old state before this flip, so the view updates without a
                    // notify call; e.g. an unselected item gets the #fe3f63 text and the
                    // filter_select background, then isSelect becomes true.
                    selectFilter.setSelect(!selectFilter.isSelect());
                }else {
                    // No style change happens here; if the look should change, the callback owner
                    // has to update the data and refresh the list.
                    click.onItemClickListener(selectFilter);
                }

            }
        });

    }


}
