/*
 * Binds a list of tag items into one row layout in two styles chosen by type: type 0 shows the
 * name in the history row with an optional icon, and any other type shows it in a colored chip.
 * Chip colors are picked for each item on its first bind and cached in two maps keyed by the item,
 * so later rebinds reuse the same pair. clearData empties both maps, so the next bind picks again.
 * Type 3 runs the chip path, then overrides the colors with a fixed gray and shortens long names.
 * Each row passes its item to the click callback.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.HotTag;
import com.syritix.tools.Tools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.ViewHolder> {
    private Context context;
    private List<HotTag.DataBean> strings;
    private click click;
    /**
     * When true, history rows show the history_image icon; only the type 0 branch reads it.
     */
    private boolean isHis;
    /**
     * Holds the text color for each item and pairs with bgmap by the same array index. Only the
     * type constructor creates these maps; with the other constructor they stay null and type
     * stays 0, which never reads them.
     */
    private Map<HotTag.DataBean,String > tvmap;
    private Map<HotTag.DataBean,String> bgmap;

    private int type = 0;//0 历史  1 热门推荐
    /**
     * Background and text colors at the same index form one pair, so both arrays must keep the
     * same length.
     */
    private String[] bg_colors = {"#E5FBFB", "#E5F6FF", "#F9EFFF", "#FFF6E5", "#FFEBF0","#FFEDF7"};
    private String[] tv_colors = {"#00D9D8", "#00A8FF", "#C85FFF", "#FFA300", "#FF3A68","#FF4CAC"};

    /**
     * Leaves type at 0 and the maps null, so only the history style can be shown.
     */
    public HistoryAdapter(boolean isHis, Context context, List<HotTag.DataBean> strings, click click) {
        this.context = context;
        this.strings = strings;
        this.click = click;
        this.isHis = isHis;
    }

    public HistoryAdapter(int type,boolean isHis, Context context, List<HotTag.DataBean> strings, click click) {
        this.context = context;
        this.strings = strings;
        this.click = click;
        this.isHis = isHis;
        this.type = type;
        tvmap = new HashMap<>();
        bgmap = new HashMap<>();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_view;
        TextView text_view1;
        ImageView history_image;
        LinearLayout layout;
        public ViewHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.history_back);
            history_image = itemView.findViewById(R.id.history_image);
            text_view = itemView.findViewById(R.id.text_view);
            text_view1 = itemView.findViewById(R.id.text_view1);

        }
    }

    @Override
    public HistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both branches inflate the same layout; the bind step picks which child views show.
        if (0 == type){
            View view = LayoutInflater.from(context).inflate(R.layout.history_adapter_new, parent, false);
            return new HistoryAdapter.ViewHolder(view);
        }
        View inflate = LayoutInflater.from(context).inflate(R.layout.history_adapter_new, parent, false);
        return new HistoryAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final HistoryAdapter.ViewHolder holder, final int position) {
       if (0 == type){
           //历史搜索
           holder.layout.setVisibility(View.VISIBLE);
           holder.text_view1.setVisibility(View.GONE);
           holder.text_view.setText(Tools.convertToCurrentLanguage(strings.get(position).getName()));
           if (isHis) {
               holder.history_image.setVisibility(View.VISIBLE);
           } else {
               holder.history_image.setVisibility(View.GONE);
           }
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // The position is captured at bind time, so the callback gets whatever item
                   // sits at that index in the list when the tap happens.
                   click.onItemClick(strings.get(position));
               }
           });
       }else {
           //热门推荐
           holder.layout.setVisibility(View.GONE);
           holder.text_view1.setVisibility(View.VISIBLE);
           //赋值背景颜色以及字体颜色
           if (!TextUtils.isEmpty(tvmap.get(strings.get(position))) && !TextUtils.isEmpty(bgmap.get(strings.get(position)))) {
               //已经获取到值
               GradientDrawable drawable = (GradientDrawable) (holder.text_view1.getBackground());
               drawable.setColor(Color.parseColor(bgmap.get(strings.get(position))));

               holder.text_view1.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
           }else {
               //没有值随机赋值
               Random random = new Random();
               int min = 0;
               int max = bg_colors.length - 1;
               // With six colors max is 5, so nextInt(5) gives 0 to 4, the % 6 leaves that
               // unchanged and min adds 0; the same index then picks both colors.
               int randomNumber = random.nextInt(max) % (max - min + 1) + min;
               GradientDrawable drawable = (GradientDrawable) (holder.text_view1.getBackground());
               //保存随机颜色到map
               bgmap.put(strings.get(position), bg_colors[randomNumber]);
               tvmap.put(strings.get(position), tv_colors[randomNumber]);
               drawable.setColor(Color.parseColor(bg_colors[randomNumber]));
               holder.text_view1.setTextColor(Color.parseColor(tv_colors[randomNumber]));
           }
           holder.text_view1.setText(Tools.convertToCurrentLanguage(strings.get(position).getName()));
           // The text is set first, then the chip is hidden when the name is null or empty.
           if (TextUtils.isEmpty(strings.get(position).getName())){
               holder.text_view1.setVisibility(View.GONE);
           }
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   click.onItemClick(strings.get(position));
               }
           });
       }
       // Type 3 has already gone through the chip branch above, so random colors were cached, but
       // here they are overwritten with fixed gray colors on every bind.
       if (type == 3){
           //固定灰色背景
           GradientDrawable drawable = (GradientDrawable) (holder.text_view1.getBackground());
           drawable.setColor(Color.parseColor("#f7f7f7"));
           holder.text_view1.setTextColor(Color.parseColor("#5a5a5a"));
           // Names longer than 7 characters are cut to the first 6 plus "...", so "ABCDEFGH"
           // becomes "ABCDEF..."; a 7-character name is shown whole.
           if (strings.get(position).getName() != null && strings.get(position).getName().length() > 7) {
               holder.text_view1.setText(Tools.convertToCurrentLanguage(strings.get(position).getName().substring(0, 6) + "..."));
           } else {
               holder.text_view1.setText(Tools.convertToCurrentLanguage(strings.get(position).getName()));
           }
           if (TextUtils.isEmpty(strings.get(position).getName())){
               holder.text_view1.setVisibility(View.GONE);
           }
           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   click.onItemClick(strings.get(position));
               }
           });
       }
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so the caller must notify the adapter after changing
        // it.
        return strings.size();
    }

    public void clearData(){
        // The maps are null when the adapter was built without a type, and this check skips
        // clearing in that case.
        if (bgmap != null && tvmap != null){
            bgmap.clear();
            tvmap.clear();
        }
    }

    /**
     * Callback that receives the tapped item.
     */
    public interface click {
        void onItemClick(HotTag.DataBean item);
    }
}
