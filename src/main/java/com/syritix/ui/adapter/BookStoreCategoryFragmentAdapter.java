/*
 * Lists book-store categories, each with a cover image, a title and its tags joined into one line.
 * Only the first row shows the top separator view. A tap records an analytics count for the
 * category and reader sex, then opens the category search page, built from a URL template, in the
 * in-app browser with the same sex value.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.base.Constant;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.EventTool;

import java.util.List;

public class BookStoreCategoryFragmentAdapter extends RecyclerView.Adapter<BookStoreCategoryFragmentAdapter.MyViewHolder> {
    private Context context;
    private List<ListmodulesBean.DataBean.ContentBean> beans;
    /**
     * Passed through to both the analytics key and the browser call, so one adapter instance
     * always serves a single sex value.
     */
    private String sex;

    public BookStoreCategoryFragmentAdapter(Context context, List<ListmodulesBean.DataBean.ContentBean> beans, String sex) {
        this.context = context;
        this.beans = beans;
        this.sex = sex;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, which the holder needs to size correctly.
        View view = LayoutInflater.from(context).inflate(R.layout.item_list_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Tags are joined with "|" and no trailing separator: ["A","B","C"] gives "A|B|C", a
        // single tag gives just that tag, and a null or empty list clears the text so a recycled
        // row shows no stale tags.
        if(beans.get(position).getTags()!=null&&beans.get(position).getTags().size()>0){
            String cnt="";
            for(int i=0; i<beans.get(position).getTags().size(); i++){
               String content=beans.get(position).getTags().get(i);
                if(i==beans.get(position).getTags().size()-1){
                    cnt+=content;
                }else{
                    cnt+=content+"|";
                }
            }
            holder.booknum.setText(cnt);
        }else{
            holder.booknum.setText("");
        }
        // Visibility is set in both branches because holders are recycled; otherwise a separator
        // shown for row 0 could persist on a later row.
        if (position == 0) {
            holder.splView.setVisibility(View.VISIBLE);
        } else {
            holder.splView.setVisibility(View.GONE);
        }
        GlideUtils.getInstance().loadImage(beans.get(position).getImgurl(), holder.ivCover);
        holder.tvCagetory.setText(beans.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics key combines class id and sex, for example class 12 with sex "1"
                // gives "categoryID_12_1".
                EventTool.pointCount("categoryID_" + String.valueOf(beans.get(position).getClassid()) + "_" + sex);
                // Every "{classid}" placeholder in the template is replaced with the numeric class
                // id to form the search URL.
                String url = Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(beans.get(position).getClassid()));
                Tools.openBroActivityWithSex(context, url, sex);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up by id but not used by the bind code.
         */
        LinearLayout rootView;
        ImageView ivCover;
        TextView tvCagetory;
        TextView booknum;
        View splView;

        public MyViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.root_view);
            ivCover = view.findViewById(R.id.iv_cover);
            tvCagetory = view.findViewById(R.id.tv_cagetory);
            booknum=view.findViewById(R.id.booknum);
            splView = view.findViewById(R.id.category_top_spl);
        }
    }
}
