/*
 * Fills a grid of recommended books, each showing its cover, title and a VIP badge, and opens the
 * book's detail page on tap. After layout, each cover's height is set from its measured width so
 * all covers keep one aspect ratio. Each item is aligned by position % 3, which is treated as its
 * column. The list must be non-null, because getItemCount calls size on it.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.RecommendBook;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;

import java.util.List;

public class BookDetailBottomAdapter extends RecyclerView.Adapter<BookDetailBottomAdapter.ViewHolder> {
    /**
     * Width divided by height of a cover; the height becomes width / 0.80, so a cover 200 px wide
     * is made 250 px tall.
     */
    private static final float RATIO_PIC = 0.80f;  //图片宽、高比

    private Context context;
    private List<RecommendBook.DataBean> data;

    public BookDetailBottomAdapter(Context context, List<RecommendBook.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference and redraws every item.
     */
    public void setData(List<RecommendBook.DataBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.item_recommend_weight,viewGroup,false);
        ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        GlideUtils.getInstance().loadImage(data.get(position).getMidbookface(),holder.ivCover);
        holder.tvTitle.setText(data.get(position).getCatename());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tools.openBookDetailActivity(context, data.get(position).getBid());
            }
        });

        // ViewTree监听布局完成，获取layout后再按宽度设置高度。
        holder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                RelativeLayout.LayoutParams vp = (RelativeLayout.LayoutParams)holder.ivCover.getLayoutParams();
                // The measured width is read only after layout; before layout it would be 0 and
                // the cover would get no height.
                vp.height = (int)(holder.ivCover.getMeasuredWidth() / RATIO_PIC);
                holder.ivCover.setLayoutParams(vp);
                holder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        try {
            // Comparing with "1".equals stays null-safe: only "1" shows the badge, and null or any
            // other value hides it.
            if ("1".equals(data.get(position).getIsVipBook())){
                holder.vip_status.setVisibility(View.VISIBLE);
            }else {
                holder.vip_status.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            //按所在列设置每个item的对齐方式
            if(position%3==0){
                holder.item_root.setGravity(Gravity.LEFT);
            }else if(position%3==1){
                holder.item_root.setGravity(Gravity.CENTER_HORIZONTAL);
            }else if(position%3==2){
                holder.item_root.setGravity(Gravity.RIGHT);
            }
        }catch (Exception e){

        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        ImageView ivCover;
        LinearLayout item_root;
        ImageView vip_status;
        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);    //名字
            item_root = itemView.findViewById(R.id.item_root);
            vip_status = itemView.findViewById(R.id.vip_status);
        }
    }
}
