/*
 * Binds a list of AuthorInfo.BookdataBean entries into book rows through BaseQuickAdapter, which
 * inflates the given layout and wraps each row in the nested ViewHoler. That holder looks up the
 * row's views once, and convert then fills in the cover, title, intro, hit count and a
 * category-plus-length line for each entry.
 */
package com.syritix.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.entity.AuthorInfo;
import com.syritix.glide.GlideUtils;
import com.syritix.utils.StringUtils;

import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<AuthorInfo.BookdataBean,FlowAdapter.ViewHoler> {

    /**
     * layoutResId must name a layout with all the ids ViewHoler looks up.
     */
    public FlowAdapter(int layoutResId, @Nullable List<AuthorInfo.BookdataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(FlowAdapter.ViewHoler holer, AuthorInfo.BookdataBean bean) {
        holer.tvIntro.setText(bean.getIntro());
        // The author line is always hidden in this list, because that slot is used to show the
        // category and length.
        holer.author.setVisibility(View.GONE);
        holer.total_hit.setText(bean.getTotal_hit());
        String type = bean.getClassname();
        // Joins the category name and the formatted character count with five spaces, e.g. the
        // category, five spaces, then whatever numConvertString makes of the parsed charnum.
        holer.tvAuthor.setText(type+"     "+StringUtils.numConvertString(StringUtils.stringConvertLong(bean.getCharnum())));
        holer.tvTitle.setText(bean.getCatename());
        GlideUtils.getInstance().loadImage(bean.getBookfaceurl(),holer.ivCover);
    }

    /**
     * Caches the row's child views so convert can set them without searching the layout again on
     * every bind.
     */
    public class ViewHoler extends BaseViewHolder {
        LinearLayout rootView;
        TextView total_hit;
        TextView author;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        public ViewHoler(View itemView) {
            super(itemView);
            total_hit=itemView.findViewById(R.id.total_hit);
            author=itemView.findViewById(R.id.author);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor= itemView.findViewById(R.id.tv_author);
            tvIntro= itemView.findViewById(R.id.tv_intro);
            rootView=itemView.findViewById(R.id.root_view);
        }
    }
}
