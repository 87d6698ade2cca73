/*
 * Shows a ranked list of books in a RecyclerView, one row per ContentBean. Each bind fills the
 * row's text, cover, VIP badge and rank badge from the item at that position, then sets a click
 * handler that opens the book's detail screen with its bid. The list is passed in once at
 * construction and read on every bind, so the caller must not change it without notifying the
 * adapter.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.StringUtils;

import java.util.List;

public class BookStoreRankFragmentAdapter extends RecyclerView.Adapter<BookStoreRankFragmentAdapter.ViewHoler> {
    private Context context;
    /**
     * May be null, as the constructor allows; getItemCount then reports 0 rows, so
     * onBindViewHolder never reads it.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data;

    public BookStoreRankFragmentAdapter(Context context, @Nullable List<ListmodulesBean.DataBean.ContentBean> data) {
        this.context = context;
        this.data=data;

    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; the parent
        // is still passed so the row's layout params resolve.
        View  view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bookstorerank_item, viewGroup, false);
        ViewHoler vh = new ViewHoler(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull BookStoreRankFragmentAdapter.ViewHoler holer, int position) {
        holer.tvIntro.setText(data.get(position).getIntro());
        // Shows the class name, five spaces, then charnum parsed to a long and formatted by
        // StringUtils.numConvertString.
        holer.tvAuthor.setText(data.get(position).getClassname()+"     "+ StringUtils.numConvertString(StringUtils.stringConvertLong(data.get(position).getCharnum())));
        holer.tvTitle.setText(data.get(position).getCatename());
        GlideUtils.getInstance().loadImage(data.get(position).getCover(), holer.ivCover);
        //VIP标识
        if(!TextUtils.isEmpty(data.get(position).getIsVipBook())) {
            if (data.get(position).getIsVipBook().equals("1")) {
                holer.vip_status.setVisibility(View.VISIBLE);
            } else {
                holer.vip_status.setVisibility(View.GONE);
            }
        }else{
            holer.vip_status.setVisibility(View.GONE);
        }
        //为前3名设置排名样式
        if(position<3){
            holer.first.setVisibility(View.VISIBLE);
            switch(position){
                case 0:
                    holer.first.setBackground(context.getResources().getDrawable(R.drawable.oval_first));
                    holer.first.setText("1");
                    break;
                case 1:
                    holer.first.setBackground(context.getResources().getDrawable(R.drawable.oval_second));
                    holer.first.setText("2");
                    break;
                case 2:
                    holer.first.setBackground(context.getResources().getDrawable(R.drawable.oval_third));
                    holer.first.setText("3");
                    break;
            }
        }else{
            holer.first.setVisibility(View.GONE);
        }
        // Each bind installs a new listener that replaces the holder's previous one. It opens the
        // detail screen for the bid of the item at the position passed to this bind.
        holer.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.openBookDetailActivity(context, data.get(position).getBid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    /**
     * Looks up the row's views once, when the row is inflated, so binds do not search the view
     * tree again.
     */
    class ViewHoler extends RecyclerView.ViewHolder {
        RelativeLayout contentView;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;
        TextView first;
        ImageView vip_status;
        public ViewHoler(@NonNull View itemView) {
            super(itemView);
            contentView =(RelativeLayout) itemView.findViewById(R.id.contentView);
            ivCover = (ImageView)itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView)itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView)itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView)itemView.findViewById(R.id.tv_intro);
            rootView =(LinearLayout) itemView.findViewById(R.id.root_view);
            first =(TextView) itemView.findViewById(R.id.first);
            vip_status =(ImageView) itemView.findViewById(R.id.vip_status);
        }
    }


}
