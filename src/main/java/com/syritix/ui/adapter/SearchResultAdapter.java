/*
 * Binds SearchResult rows for BaseQuickAdapter, showing cover, title, intro, author name and a VIP
 * badge when getIsVipBook is "1". One line joins the class name with a formatted character count.
 * Views are resolved once per holder through field initializers.
 */
package com.syritix.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.entity.SearchResult;
import com.syritix.glide.GlideUtils;
import com.syritix.utils.StringUtils;

import java.util.List;

public class SearchResultAdapter extends BaseQuickAdapter<SearchResult,SearchResultAdapter.ViewHoler> {

    private static final float RATIO_PIC = 0.8f;

    public SearchResultAdapter(int layoutResId, @Nullable List<SearchResult> data) {
        super(layoutResId, data);
    }

    public class ViewHoler extends BaseViewHolder {

        /**
         * Field initializers run right after super(view) inside the constructor, so itemView is
         * already set when these lookups execute.
         */
        ImageView vip_status  = itemView.findViewById(R.id.vip_status) ;
        TextView author = itemView.findViewById(R.id.author);
        ImageView ivCover = itemView.findViewById(R.id.iv_cover);
        TextView tvTitle = itemView.findViewById(R.id.tv_title);
        TextView tvAuthor = itemView.findViewById(R.id.tv_author);
        TextView tvIntro = itemView.findViewById(R.id.tv_intro);
        LinearLayout rootView = itemView.findViewById(R.id.root_view);

        public ViewHoler(View view) {
            super(view);
        }
    }

    @Override
    protected void convert(ViewHoler holer, SearchResult item) {

        // Badge shows only for exactly "1"; null or any other value sets GONE, resetting recycled
        // rows.
        if (!TextUtils.isEmpty(item.getIsVipBook()) && item.getIsVipBook().equals("1")) {
            holer.vip_status.setVisibility(View.VISIBLE) ;
        }else {
            holer.vip_status.setVisibility(View.GONE) ;
        }

        holer.tvIntro.setText(item.getIntro());
        holer.author.setText(item.getAuthorname());

        // getCharnum is a string: StringUtils.stringConvertLong parses it, numConvertString
        // formats the number, and the five spaces separate it from the class name.
        holer.tvAuthor.setText(item.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(item.getCharnum()))) ;
        holer.tvTitle.setText(item.getCatename());
        GlideUtils.getInstance().loadImage(item.getMidbookface(), holer.ivCover);
    }

}
