/*
 * Binds RecommendBook.DataBean rows for BaseQuickAdapter: intro, author name, title, cover via
 * GlideUtils, and a "class name plus formatted character count" line. A VIP badge shows only when
 * getIsVipBook is "1". Views are resolved once per holder through field initializers.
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
import com.syritix.entity.RecommendBook;
import com.syritix.glide.GlideUtils;
import com.syritix.utils.StringUtils;

import java.util.List;

public class SearchResultFlow extends BaseQuickAdapter<RecommendBook.DataBean,SearchResultFlow.ViewHoler> {

    public SearchResultFlow(int layoutResId, @Nullable List<RecommendBook.DataBean> data) {
        super(layoutResId, data);
    }

    public class ViewHoler extends BaseViewHolder {

        /**
         * These initializers run after super(view) completes, so itemView is already assigned when
         * findViewById is called.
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
    protected void convert(ViewHoler holer, RecommendBook.DataBean item) {
        holer.tvIntro.setText(item.getIntro());
        holer.author.setText(item.getAuthorname());

        // The string character count is parsed to long and then formatted by StringUtils; five
        // spaces separate it from the class name.
        holer.tvAuthor.setText(item.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(item.getCharnum()))) ;
        holer.tvTitle.setText(item.getCatename());
        GlideUtils.getInstance().loadImage(item.getMidbookface(), holer.ivCover);

        // Null, empty or any value but "1" hides the badge with GONE, so a recycled row is reset.
        if (!TextUtils.isEmpty(item.getIsVipBook()) && item.getIsVipBook().equals("1")) {
            holer.vip_status.setVisibility(View.VISIBLE) ;
        }else {
            holer.vip_status.setVisibility(View.GONE) ;
        }

    }

}
