/*
 * Shows hot tags as a list of clickable text chips and hands the tapped tag's data back through
 * OnItemClick. The type passed to the four-argument constructor picks the chip style: 2 uses a
 * separate layout with a random pastel colour pair per tag, 0 keeps the layout's own background,
 * and any other value swaps in a gray background. Colour choices for type 2 are cached per tag in
 * two maps, so rebinding a scrolled-back row keeps its colours until clearData empties them.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.HotTag;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FindHotTagAdapter extends RecyclerView.Adapter<FindHotTagAdapter.ViewHolder> {
    private OnItemClick click;
    private Context context;
    private int type=0;
    private List<HotTag.DataBean> strings;
    private String[] bg_colors=new String[]{"#E5FBFB","#E5F6FF","#F9EFFF","#FFF6E5","#FFEBF0","#FFEDF7"};
    private String[] tv_colors=new String[]{"#00D9D8","#00A8FF","#C85FFF","#FFA300","#FF3A68","#FF4CAC"};
    /**
     * Parallel caches of the text and background colour strings chosen for each tag in style 2; an
     * entry is always written to both maps together.
     */
    private Map<HotTag.DataBean,String> tvmap;
    private   Map<HotTag.DataBean,String> bgmap;
    /**
     * Leaves type at 0 and does not create the colour maps, so it suits only the plain style.
     */
    public FindHotTagAdapter(Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context=context;
        this.click = click;
        this.strings=strings;
    }

    /**
     * Use this constructor for style 2, since only it creates the colour caches that style needs.
     */
    public FindHotTagAdapter(int type, Context context, List<HotTag.DataBean> strings, OnItemClick click) {
        this.context = context;
        this.click = click;
        this.strings = strings;
        this.type = type;
        tvmap=new HashMap<>();
        bgmap=new HashMap<>();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Style 2 inflates its own item layout, while every other style shares one layout; both
        // must contain a TextView with id text_view.
        View view = type==2?LayoutInflater.from(context).inflate(R.layout.hotseatch_new, parent, false):LayoutInflater.from(context).inflate(R.layout.hot_search_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Runs on every bind, so a recycled chip keeps the gray background it got before.
        if (type!=0&&type!=2) {
            holder.text_view.setBackground(context.getResources().getDrawable(R.drawable.hot_search_background_gray));
        }
        holder.text_view.setText(strings.get(position).getName());
        holder.text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time to look up the tag passed to the
                // listener.
                click.clickListener(strings.get(position));
            }
        });
        if (type==2){

            // A missing map entry returns null, which isEmpty treats as empty, so only a tag with
            // no stored colours gets a new random pair.
            if (TextUtils.isEmpty(tvmap.get(strings.get(position)))&&TextUtils.isEmpty(bgmap.get(strings.get(position)))){
                int numMax = bg_colors.length-1;
                int numMin =0;
                // With six colours numMax is 5, so nextInt gives 0 to 4 and the modulo by 6 leaves
                // it unchanged; the same index picks the matching text and background colours.
                int color=new Random().nextInt(numMax)%(numMax-numMin +1) + numMin;
                bgmap.put(strings.get(position),bg_colors[color]);
                tvmap.put(strings.get(position),tv_colors[color]);
                ((GradientDrawable)holder.text_view.getBackground().mutate()).setColor(Color.parseColor(bg_colors[color]));
                // mutate gives this chip its own copy of the background before recolouring, so
                // chips sharing the same shape resource do not all change; the cast needs the
                // style 2 background to be a GradientDrawable.
                holder.text_view.setTextColor(Color.parseColor(tv_colors[color]));
            }else {
                ((GradientDrawable)holder.text_view.getBackground().mutate()).setColor(Color.parseColor(bgmap.get(strings.get(position))));
                // Reuses the cached pair so a tag keeps the same colours each time it is rebound.
                holder.text_view.setTextColor(Color.parseColor(tvmap.get(strings.get(position))));
            }

        }
    }

    /**
     * After this the next bind of each tag in style 2 draws a fresh random colour pair.
     */
    public void clearData(){
        bgmap.clear();
        tvmap.clear();
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * Holds the single chip TextView that binding styles and makes clickable.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text_view;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            text_view = itemView.findViewById(R.id.text_view);
        }
    }

    public interface OnItemClick {
        void clickListener(HotTag.DataBean info);
    }
}
