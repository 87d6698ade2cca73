/*
 * Lists a book's announcement entries with author badge or level, avatar, adapted text, like and
 * reply counts and relative time. A row tap either opens the comment detail screen or, for comment
 * type "2", the activity's web page in the in-app browser. Unlike the comment list, it has no like
 * button handling.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.syritix.entity.BookComment;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.CommentDetailActivity;
import com.syritix.utils.StringUtils;
import com.syritix.utils.TextViewUtil;
import com.syritix.utils.TimeUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BookDetailNoticeAdapter extends RecyclerView.Adapter<BookDetailNoticeAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference and read by position on each bind and click; setData swaps it.
     */
    private List<BookComment.GonggaoListBean> comment;
    public BookDetailNoticeAdapter(Context context, List<BookComment.GonggaoListBean> comment){
        this.context = context;
        this.comment = comment;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder( View.inflate(context, R.layout.notice_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // Same badge rule as the comment list: author first, then a nonzero level, else hidden.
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
        holder.nickname.setText(comment.get(position).getNickname());
        GlideUtils.getInstance().loadOvalImage(comment.get(position).getAvatar(),holder.imageView);
        holder.content.setText(comment.get(position).getContent());
        // Runs once per bind after layout, then removes itself; an empty adapted string keeps the
        // original text.
        holder.content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                holder.content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                String adapt = TextViewUtil.adaptiveText(holder.content);
                if (!TextUtils.isEmpty(adapt)) holder.content.setText(adapt);
            }
        });
        holder.zan_num.setText(comment.get(position).getZan_amount());
        holder.comment_num.setText(comment.get(position).getReply_amount());
        // Dates under 13 characters are seconds and are multiplied by 1000; for example 1234567890
        // becomes 1234567890000 milliseconds.
        long time = comment.get(position).getCreation_date().length() < 13 ? StringUtils.stringConvertLong(comment.get(position).getCreation_date()) * 1000 : StringUtils.stringConvertLong(comment.get(position).getCreation_date());
        holder.when.setText(TimeUtils.getTimeFormatText(new Date(time)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception while building or starting the intent is caught and ignored, so a
                // bad entry, including a null comment type, makes the tap do nothing.
                try {
                    // Type "2" entries open a web page instead of the native detail screen.
                    if (!comment.get(position).getComment_type().equals("2")) {
                        Intent intent = new Intent();
                        intent.setClass(context, CommentDetailActivity.class);
                        intent.putExtra("comment_id", comment.get(position).getComment_id());
                        intent.putExtra("bid", comment.get(position).getBid());
                        // Besides the comment and book ids, the activity id is passed as
                        // "activity_id", and the whole entry travels in a Bundle under "data",
                        // which requires the bean to be Serializable.
                        intent.putExtra("activity_id", comment.get(position).getActive_id());
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", (Serializable) comment.get(position));
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    } else {
                        // The relative path is built from the activity id and comment id, so
                        // activity 7 and comment 42 give "activity/7/42.html".
                        Tools.openBroActivity(context, "activity/" + comment.get(position).getActive_id() + "/" + comment.get(position).getComment_id() + ".html");
                    }
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setData(List<BookComment.GonggaoListBean> comment){
        this.comment = comment;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        return comment.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout parse,comment;
        TextView nickname,content,usercard,when,zan_num,comment_num;
        ImageView img_praise,imageView;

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
        }
    }
}
