/*
 * Binds one book comment per row, showing a badge, highlight mark, avatar, text, reply count,
 * relative time and like count, and handles taps. A row tap opens the comment detail screen with
 * the selected comment. The like button first checks for a logged-in user, then calls the like
 * endpoint and, on success, updates the row and the shared list entry and posts an app-wide event.
 * Each holder keeps its layout's original like icon and count color, so every bind resets them
 * before showing the item.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.entity.BookComment;
import com.syritix.event.Event;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.CommentDetailActivity;
import com.syritix.ui.widght.GoodView;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxBus;
import com.syritix.utils.RxUtil;
import com.syritix.utils.StringUtils;
import com.syritix.utils.TextViewUtil;
import com.syritix.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import io.reactivex.functions.Consumer;

public class BookDetailCommentAdapter extends RecyclerView.Adapter<BookDetailCommentAdapter.ViewHolder> {
    /**
     * Held by reference; setData swaps it and each bind reads from it by position.
     */
    List<BookComment.CommentListBean> comment;
    Context context;
    public BookDetailCommentAdapter(Context context, List<BookComment.CommentListBean> comment){
        this.context = context;
        this.comment = comment;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder( View.inflate(context, R.layout.bookdetail_comment_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // The author badge takes precedence over the level: an author always shows "作者", otherwise
        // a nonzero level shows as "LV3" for level 3, and level 0 hides the badge.
        if(comment.get(position).isIsauthor()){
            holder.usercard.setVisibility(View.VISIBLE);
            holder.usercard.setText("作者");
        }else {
            if(comment.get(position).getLevel()!=0){
                holder.usercard.setVisibility(View.VISIBLE);
                holder.usercard.setText("LV"+comment.get(position).getLevel());
            }else {
                holder.usercard.setVisibility(View.GONE);

            }
        }

        // Only the exact flag "1" shows the highlight mark; null, empty or any other value hides
        // it.
        if(!TextUtils.isEmpty(comment.get(position).getHighlight_flag())
                &&comment.get(position).getHighlight_flag().equals("1")){
            holder.jinghua.setVisibility(View.VISIBLE);
        }else {
            holder.jinghua.setVisibility(View.GONE);
        }
        holder.nickname.setText(comment.get(position).getNickname());
        GlideUtils.getInstance().loadOvalImage(comment.get(position).getAvatar(),holder.imageView);
        holder.content.setText(comment.get(position).getContent());
        // The listener removes itself on its first call, so the text is adapted once per bind,
        // after the view has a laid-out width. An empty result from adaptiveText leaves the
        // original content in place.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String adapt = TextViewUtil.adaptiveText(holder.content);
                if (!TextUtils.isEmpty(adapt)) holder.content.setText(adapt);
            }
        });
        // Recycled holders may still show the checked icon and red count from an earlier item, so
        // the defaults captured in the holder are restored before the new count is set.
        holder.img_praise.setImageDrawable(holder.defaultPraise);
        holder.zan_num.setTextColor(holder.defaultZanColor);
        holder.zan_num.setText(comment.get(position).getZan_amount());
        holder.comment_num.setText(comment.get(position).getReply_amount());
        // A creation date shorter than 13 characters is taken as seconds and scaled to
        // milliseconds: a 10-digit value such as 1234567890 becomes 1234567890000, while a
        // 13-digit value is used as is.
        long time = comment.get(position).getCreation_date().length() < 13 ? StringUtils.stringConvertLong(comment.get(position).getCreation_date()) * 1000 : StringUtils.stringConvertLong(comment.get(position).getCreation_date());
        holder.when.setText(TimeUtils.getTimeFormatText(new Date(time)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommentDetailActivity.class);
                intent.putExtra("bid",comment.get(position).getBid());
                intent.putExtra("comment_id",comment.get(position).getComment_id());
                // The cast requires the comment bean to implement Serializable; otherwise the tap
                // throws ClassCastException.
                intent.putExtra("data_ad", (Serializable) comment.get(position));
                context.startActivity(intent);
            }
        });
        holder.parse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication myApplication = MyApplication.getMyApplication();
                // A user entity with a non-empty usercode counts as logged in; anyone else is sent
                // to the phone login page instead of sending a request.
                if (myApplication.getUserEntity(MyApplication.getMyApplication()) != null && myApplication.getUserEntity(MyApplication.getMyApplication()).usercode.length() != 0) {
                    // The request is sent only while the displayed count text equals the item's
                    // stored zan_amount; otherwise the tap does nothing.
                    if(holder.zan_num.getText().equals(comment.get(position).getZan_amount())){
                        RetrofitWithStringHelper.getService().sendZan(comment.get(position).getBid(),comment.get(position).getComment_id())
                                .doOnSuccess(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                    }
                                })
                                .compose(RxUtil::toSimpleSingle)
                                .subscribe(response -> {
                                    try {
                                        JSONObject object = new JSONObject(response);
                                        // Status 1 means the like was accepted; any other status
                                        // shows the server's message, converted to the current
                                        // language, as a toast.
                                        if (object.getInt("status") == 1) {
                                            // Other screens listening on RxBus learn that a like
                                            // succeeded.
                                            RxBus.getInstance().post(new Event.BookDetailZanSuccess());
                                            GoodView goodView = new GoodView(context);
                                            holder.img_praise.setImageResource(R.drawable.good_checked);
                                            goodView.setText("+1");
                                            goodView.show(holder.img_praise);
                                            // If reading zan_amount from the response fails, the
                                            // exception is dropped and the old count stays in both
                                            // the list entry and the view.
                                            try {
                                                comment.get(position).setZan_amount(object.getString("zan_amount"));
                                                holder.zan_num.setText(object.getString("zan_amount"));
                                            }catch (Exception e){

                                            }
                                            holder.zan_num.setTextColor(Color.parseColor("#C62828"));
                                        } else {
                                            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage(object.getString("message")));
                                        }
                                    } catch (JSONException e) {
                                        // A malformed or incomplete response body is only logged,
                                        // leaving the row unchanged.
                                        e.printStackTrace();
                                    }
                                }, e -> e.printStackTrace());
                    }
                } else {
                    // PHONE_LOGIN is opened through the app's browser activity.
                    Tools.openBroActivity(context, Constant.PHONE_LOGIN);
                }

            }
        });
    }

    /**
     * Replaces the list reference and redraws every row; no item-level diffing is done.
     */
    public void setData( List<BookComment.CommentListBean> comment){
        this.comment = comment;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return comment.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout parse,comment;
        TextView nickname,content,usercard,when,zan_num,comment_num,jinghua;
        ImageView img_praise,imageView;
        /**
         * Captured from the inflated layout before any bind changes it, so onBindViewHolder can
         * restore the unliked look.
         */
        Drawable defaultPraise;
        ColorStateList defaultZanColor;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            comment = itemView.findViewById(R.id.comment);
            parse = itemView.findViewById(R.id.parse);
            img_praise = itemView.findViewById(R.id.img_praise);
            imageView = itemView.findViewById(R.id.person_upload_icon);
            nickname = itemView.findViewById(R.id.nickname);
            content = itemView.findViewById(R.id.content);
            zan_num =  itemView.findViewById(R.id.zan_num);
            comment_num = itemView.findViewById(R.id.comment_num);
            usercard = itemView.findViewById(R.id.usercard);
            when = itemView.findViewById(R.id.when);
            jinghua=itemView.findViewById(R.id.jinghua);
            defaultPraise = img_praise.getDrawable();
            defaultZanColor = zan_num.getTextColors();
        }
    }
}
