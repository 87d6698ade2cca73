/*
 * Binds the content list of one ListmodulesBean.DataBean module to a RecyclerView, one row per
 * content entry. Each row shows a cover loaded through GlideUtils, the getCatename title, and a
 * VIP badge that appears only when getIsVipBook is exactly "1". Both getItemCount and
 * onBindViewHolder read mList.getContent(), so the module and its content list must be non-null
 * once the adapter is attached.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;

public class RecommendBookAdapter extends RecyclerView.Adapter<RecommendBookAdapter.RecommendViewHolder> {
    /**
     * Shared by getItemCount and onBindViewHolder; bound positions index straight into its content
     * list, so the two must see the same list.
     */
    private ListmodulesBean.DataBean mList;

    class RecommendViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private LinearLayout root;
        private ImageView vip_status;

        public RecommendViewHolder(@NonNull View view) {
            super(view);
            imageView = view.findViewById(R.id.book_cover);
            vip_status = view.findViewById(R.id.vip_status);
            textView = view.findViewById(R.id.book_recommend_title);
            root = view.findViewById(R.id.root);
        }
    }

    public RecommendBookAdapter(ListmodulesBean.DataBean list, Context context) {
        mList = list;
        mContext = context;
    }

    private Context mContext;

    @NonNull
    @Override
    public RecommendViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with a null parent means the item XML root's layout params are not applied
        // here; the RecyclerView's LayoutManager supplies default params when the row is added.
        View view = LayoutInflater.from(mContext).inflate(R.layout.read_recommend_book_item, null);
        RecommendViewHolder recommendViewHolder = new RecommendViewHolder(view);
        return recommendViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendViewHolder recommendViewHolder, final int i) {
        // 绑定数据

        ListmodulesBean.DataBean.ContentBean contents = mList.getContent().get(i);
        GlideUtils.getInstance().loadImage(contents.getCover(), recommendViewHolder.imageView);
        recommendViewHolder.textView.setText(contents.getCatename());

        // isEmpty is checked before equals so a null flag is handled; any value other than "1",
        // null included, sets GONE so a recycled row never keeps an earlier item's badge.
        if (!TextUtils.isEmpty(contents.getIsVipBook()) && contents.getIsVipBook().equals("1")) {
            recommendViewHolder.vip_status.setVisibility(View.VISIBLE);
        } else {
            recommendViewHolder.vip_status.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // 填充数量
        return mList.getContent().size();
    }

}
