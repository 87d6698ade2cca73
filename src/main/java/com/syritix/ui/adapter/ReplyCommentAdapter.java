/*
 * Renders reply comments through BaseQuickAdapter, where each ListBean fills a ViewHoler with
 * avatar, nickname, author tag, highlight marker, body text and a formatted creation time. Views
 * are looked up once in the ViewHoler constructor and reused by convert. convert sets each
 * flag-driven view both visible and gone, so a recycled row is reset. Body text is first set raw,
 * then replaced after layout with TextViewUtil.adaptiveText, which works on the measured TextView.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.entity.ReplyComment;
import com.syritix.glide.GlideUtils;
import com.syritix.utils.StringUtils;
import com.syritix.utils.TextViewUtil;
import com.syritix.utils.TimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ReplyCommentAdapter extends BaseQuickAdapter<ReplyComment.ListBean ,ReplyCommentAdapter.ViewHoler>{

    private Context context ;

    public ReplyCommentAdapter(int layoutResId, @Nullable List<ReplyComment.ListBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    /**
     * findViewById runs once per holder here instead of on every bind; an id that the item layout
     * lacks leaves its field null.
     */
    class ViewHoler extends BaseViewHolder {
        LinearLayout root ;
        RelativeLayout comment , parse ;
        ImageView img_praise ;
        CircleImageView imageView ;
        TextView nickname  , content , zan_num , comment_num , usercard , when , liwu_title , content_liwu , notice  , jinghua , activity_type , activity_title , activity_time ;
        RelativeLayout zan_button ,liwu , activity_content;
        CircleImageView liwu_image ;
        public ViewHoler(View view) {
            super(view);
            comment = view.findViewById(R.id.comment);
            parse = view.findViewById(R.id.parse) ;
            img_praise = view.findViewById(R.id.img_praise);
            imageView = view.findViewById(R.id.person_upload_icon) ;
            nickname = view.findViewById(R.id.nickname) ;
            content = view.findViewById(R.id.content) ;
            zan_num = view.findViewById(R.id.zan_num) ;
            comment_num = view.findViewById(R.id.comment_num) ;
            usercard = view.findViewById(R.id.usercard) ;
            when = view.findViewById(R.id.when) ;
            liwu = view.findViewById(R.id.liwu) ;
            liwu_image = view.findViewById(R.id.liwu_image) ;
            liwu_title = view.findViewById(R.id.liwu_title) ;
            content_liwu = view.findViewById(R.id.content_liwu) ;
            notice = view.findViewById(R.id.notice) ;
            jinghua = view.findViewById(R.id.jinghua);
            zan_button = view.findViewById(R.id.zan_button) ;
            activity_content=view.findViewById(R.id.activity_content);
            activity_type=view.findViewById(R.id.activity_type);
            activity_title=view.findViewById(R.id.activity_title);
            activity_time=view.findViewById(R.id.activity_time);
            root = view.findViewById(R.id.root) ;
        }
    }


    @Override
    protected void convert(final ViewHoler holder, ReplyComment.ListBean item)
    {
        // parse is hidden on every bind, so it never shows in this list.
        holder.parse.setVisibility(View.GONE);
        GlideUtils.getInstance().loadImage(item.getAvatar(), holder.imageView);
        // The 作者 label is set only for author replies; other rows hide usercard with GONE so a
        // recycled row does not keep it.
        if (item.isIsauthor()) {
            holder.usercard.setVisibility(View.VISIBLE) ;
            holder.usercard.setText("作者");
        } else {
            holder.usercard.setVisibility(View.GONE) ;
        }

        // Highlight flag must be exactly "1"; null, empty or any other value hides jinghua.
        if (!TextUtils.isEmpty(item.getHighlight_flag()) && item.getHighlight_flag().equals("1")) {
            holder.jinghua.setVisibility(View.VISIBLE);
        }else {
            holder.jinghua.setVisibility(View.GONE);
        }

        holder.nickname.setText(item.getNickname());
        holder.content.setText(item.getContent());
// Width-dependent formatting waits for the global layout pass, when content has been measured. The
// listener removes itself on its first call, so it runs once per bind and listeners do not pile up
// on a recycled view.
holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
    @Override
    public void onGlobalLayout() {
        holder.content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // An empty result keeps the raw text set just above.
        String formattedText = TextViewUtil.adaptiveText(holder.content);
        if (!TextUtils.isEmpty(formattedText)) {
            holder.content.setText(formattedText);
        }
    }
});

        // A creation date shorter than 13 characters is read as seconds and scaled to
        // milliseconds: "1234567890" (10 chars) becomes 1234567890000, while a 13-character value
        // is used unchanged.
        long time = (item.getCreation_date().length() < 13) ? StringUtils.stringConvertLong(item.getCreation_date()) * 1000 : StringUtils.stringConvertLong(item.getCreation_date());
        // TimeUtils.getTimeFormatText turns the millisecond Date into the text shown in when.
        String day = TimeUtils.getTimeFormatText(new Date(time));
        holder.when.setText(day);

    }
}
