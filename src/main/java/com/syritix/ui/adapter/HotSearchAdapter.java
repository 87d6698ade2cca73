/*
 * Binds tag items as clickable text chips whose layout and coloring depend on type. Types 3 and 2
 * get their own layouts and colored chips, other types share hot_search_item, and types other than
 * 0, 2 and 3 also get a gray background. For types 2 and 3, each item's colors are stored in two
 * maps on its first bind and reused until clearData empties them. Type 2 picks colors at random
 * and type 3 by position. Every tap hands the item to the OnItemClick callback.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.HotTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HotSearchAdapter extends RecyclerView.Adapter<HotSearchAdapter.ViewHolder> {
    /**
     * Set only by the second constructor; the first leaves it 0 and leaves both color maps null.
     */
    private int type = 0;
    private Context context;
    /**
     * Index i in both arrays forms one background and text color pair.
     */
    private String[] bg_colors = {"#E5FBFB", "#E5F6FF", "#F9EFFF", "#FFF6E5", "#FFEBF0","#FFEDF7"};
    private String[] tv_colors = {"#00D9D8", "#00A8FF", "#C85FFF", "#FFA300", "#FF3A68","#FF4CAC"};
    private Map<HotTag.DataBean,String > tvmap;
    private Map<HotTag.DataBean,String> bgmap;
    private List<HotTag.DataBean> strings;
    private OnItemClick click;

    public HotSearchAdapter(Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
    }

    /**
     * Only this constructor creates the color maps, which clearData and types 2 and 3 need.
     */
    public HotSearchAdapter(int type,Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
        this.type = type;
        tvmap = new HashMap<>();
        bgmap = new HashMap<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_view;

        public ViewHolder(View itemView) {
            super(itemView);
            text_view = itemView.findViewById(R.id.text_view);

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate ;
        // Type 3 picks hotseatch_new2, type 2 picks hotseatch_new, and every other type falls back
        // to hot_search_item.
        if (3 == type){
            inflate = LayoutInflater.from(context).inflate(R.layout.hotseatch_new2, parent, false);
        }else if (2 != type) {
            inflate = LayoutInflater.from(context).inflate(R.layout.hot_search_item, parent, false);
        } else {
            inflate = LayoutInflater.from(context).inflate(R.layout.hotseatch_new, parent, false);
        }
        return new ViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only types outside 0, 2 and 3 swap in the gray background drawable; the others keep the
        // one from their layout.
        if (type != 0 && type != 2 && type != 3) {
            holder.text_view.setBackground(context.getResources().getDrawable(R.drawable.hot_search_background_gray));
        }

        holder.text_view.setText(strings.get(position).getName());
        // The listener sits on the text view rather than the whole row and uses the position from
        // this bind.
        holder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.clickListener(strings.get(position));
            }
        });
        if (type == 2){
            // Cached colors are reused only when both maps have a nonempty value for this item.
            if (!TextUtils.isEmpty(tvmap.get(strings.get(position))) && !TextUtils.isEmpty(bgmap.get(strings.get(position)))) {
                //已经获取到值
                GradientDrawable drawable = (GradientDrawable) (holder.text_view.getBackground());
                drawable.setColor(Color.parseColor(bgmap.get(strings.get(position))));
                holder.text_view.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
            }else {
                //没有值随机赋值
                Random random = new Random();
                int min = 0;
                int max = bg_colors.length - 1;
                // max is 5, so nextInt(5) returns 0 to 4, the % 6 keeps it as is, and min adds 0.
                int randomNumber = random.nextInt(max) % (max - min + 1) + min;
                GradientDrawable drawable = (GradientDrawable) (holder.text_view.getBackground());
                //保存随机颜色到map
                bgmap.put(strings.get(position), bg_colors[randomNumber]);
                tvmap.put(strings.get(position), tv_colors[randomNumber]);
                drawable.setColor(Color.parseColor(bg_colors[randomNumber]));
                holder.text_view.setTextColor(Color.parseColor(tv_colors[randomNumber]));
            }

        }
        if (type == 3){
            if (!TextUtils.isEmpty(tvmap.get(strings.get(position))) && !TextUtils.isEmpty(bgmap.get(strings.get(position)))) {
                //已经获取到值
                GradientDrawable drawable = (GradientDrawable) (holder.text_view.getBackground());
                drawable.setColor(Color.parseColor(bgmap.get(strings.get(position))));
                holder.text_view.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
            }else {
                //没有值按位置赋值
                if (position == 0){
                    bgmap.put(strings.get(position), bg_colors[0]);
                    tvmap.put(strings.get(position), tv_colors[0]);
                    GradientDrawable drawable = (GradientDrawable) (holder.text_view.getBackground());
                    drawable.setColor(Color.parseColor(bg_colors[0]));
                    holder.text_view.setTextColor(Color.parseColor(tv_colors[0]));
                }else{
                    bgmap.put(strings.get(position), bg_colors[position % bg_colors.length]);
                    tvmap.put(strings.get(position), tv_colors[position % tv_colors.length]);
                    GradientDrawable drawable = (GradientDrawable) (holder.text_view.getBackground());
                    drawable.setColor(Color.parseColor(bg_colors[position % bg_colors.length]));
                    holder.text_view.setTextColor(Color.parseColor(tv_colors[position % tv_colors.length]));
                }

            }

        }


    }

    /**
     * Drops all cached colors, so the next bind of each item picks new ones; it needs the maps
     * made by the type constructor.
     */
    public void clearData(){
        bgmap.clear();
        tvmap.clear();
    }


    @Override
    public int getItemCount() {
        return strings.size();
    }

    public interface OnItemClick {
        void clickListener(HotTag.DataBean s);
    }
}
