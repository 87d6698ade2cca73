/*
 * Shows a list of book entries in one of three card layouts, picked once by the type code given to
 * the constructor. Codes 4 and 13 share one layout, 5 has its own and 14 has its own. setData
 * replaces the adapter's own copy of the list and getItemCount hides the host RecyclerView while
 * that list is empty. onBindViewHolder fills each card: title and cover, a VIP badge, a cover
 * height derived from its measured width, and for code 14 extra author and intro text. Tapping a
 * card logs an event id built from the type, the sex string and the position, then opens the
 * book's detail page.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.EventTool;
import com.syritix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class BoutiqueItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The sex string is compared with "nan" on every click, so it must be non-null before any card
     * is tapped.
     */
    private Context context;
    /**
     * The adapter owns this list; setData copies into it, so later changes to the caller's list do
     * not show here.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();
    private int type;
    private RecyclerView recyclerView;
    private String mSex;

    public BoutiqueItemAdapter(Context context, int type, RecyclerView recyclerView,String isMan) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
        this.mSex = isMan;
    }

    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Does not notify the adapter, so the caller must trigger a refresh after calling it.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * Inflates a layout from the constructor type, not from viewType, so every row of one adapter
     * uses the same card. Any type other than 4, 5, 13 or 14 returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (type) {
            case 4://总裁豪门
            case 13://玄幻小说
                View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false);
                return new HotViewHolder(view);
            case 5:
                View view1 = LayoutInflater.from(context).inflate(R.layout.item_recommend_editor, parent, false);
                return new EditorViewHolder(view1);
            case 14:  // 武侠仙侠
                View dussh = LayoutInflater.from(context).inflate(R.layout.new_books_dushi_item,parent,false);
                return new DusshiViewHolder(dussh);
            default:
                return null;
        }

    }

    /**
     * Cover width divided by this gives its height, so covers are taller than wide: a width of 200
     * px gives 250 px.
     */
    private static final float RATIO_PIC = 0.8F;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ListmodulesBean.DataBean.ContentBean itemBean = data.get(position);
        // Both position and itemBean are captured at bind time, so the click uses the values from
        // the last bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemBean != null) {
                    String id = "";
                    // Each type adds its own offset to the position, so the first card of type 4
                    // logs suffix 3, of type 5 suffix 2, and of types 13 and 14 suffix 1. The
                    // prefix is picked by whether the sex string equals "nan". For other types id
                    // stays empty and the event is still logged.
                    if (type == 4) { //总裁豪门
                        id = mSex.equals("nan")?"newbooks_dushshenghuo_"+ (position+3):"newbooks_zongcaihaomen_" + (position+3);
                    } else if (type == 13) { // 玄幻小说
                        id = mSex.equals("nan")?"newbooks_xuanhuanxiaoshuo_"+(position+1):"newbooks_gudaiyanqing_" + (position+1);
                    } else if (type == 5) {
                        id = mSex.equals("nan")?"newbooks_kehuanlingyi_"+(position+2):"newbooks_chuanyueshikong_" + (position+2);
                    }else if(type == 14){ // 武侠仙侠
                        id = mSex.equals("nan")?"newbooks_wuxiaxianxia_"+(position+1):"newbooks_dushiyanqing_" + (position+1);
                    }
                    EventTool.pointCount(id);
                    Tools.openBookDetailActivity(context, itemBean.getBid());
                }
            }
        });
        // Each case checks the holder class before casting and returns early on a mismatch, so a
        // holder built for another layout is left unbound.
        switch (type) {
            //总裁豪门
            case 4:
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                HotViewHolder hotHolder = (HotViewHolder) holder;
                hotHolder.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotHolder.ivCover);
                // The cover has no width until layout runs, so the height is set in a global
                // layout callback. The callback removes itself after the first pass, so it runs
                // once per bind. The cast assumes the cover sits in a RelativeLayout in
                // item_recommend_hot.
                hotHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotHolder.ivCover.getLayoutParams();
                        layoutParams.height = (int) (hotHolder.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotHolder.ivCover.setLayoutParams(layoutParams);
                        hotHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // The badge shows only when the flag is exactly "1". An empty or null flag, or any
                // other value, hides it, which also clears a badge left from a recycled row.
                if(!TextUtils.isEmpty(itemBean.getIsVipBook())){
                    if(itemBean.getIsVipBook().equals("1")){
                        hotHolder.vip.setVisibility(View.VISIBLE);
                    }else{
                        hotHolder.vip.setVisibility(View.GONE);
                    }
                }else{
                    hotHolder.vip.setVisibility(View.GONE);
                }
                break;
            case 5:
                if (!(holder instanceof EditorViewHolder)) {
                    return;
                }
                final EditorViewHolder editorViewHolder = (EditorViewHolder) holder;
                System.out.println("作者名字" + itemBean.getAuthor());
                editorViewHolder.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), editorViewHolder.ivCover);
                    // Same VIP rule as the other layouts: visible only for "1", hidden otherwise.
                    if (!TextUtils.isEmpty(itemBean.getIsVipBook()) && itemBean.getIsVipBook().equals("1")) {
                    editorViewHolder.vip.setVisibility(View.VISIBLE);
                } else {
                    editorViewHolder.vip.setVisibility(View.GONE);
                }
                // Same one-shot sizing as type 4. The cast relies on a RelativeLayout parent in
                // item_recommend_editor.
                editorViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + editorViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editorViewHolder.ivCover.getLayoutParams();
                        layoutParams.height = (int) (editorViewHolder.ivCover.getMeasuredWidth() / RATIO_PIC);
                        editorViewHolder.ivCover.setLayoutParams(layoutParams);
                        editorViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                try {
                    // Rows are aligned in a repeating cycle of four. Position 0 goes left, 1 and 2
                    // are centred, 3 goes right, then position 4 starts again at left.
                    if (position % 4 == 0) {
                        editorViewHolder.rootView.setGravity(Gravity.LEFT);
                    } else if (position % 4 == 1) {
                        editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else if (position % 4 == 2) {
                        editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else if (position % 4 == 3) {
                        editorViewHolder.rootView.setGravity(Gravity.RIGHT);
                    }
                } catch (Exception e) {

                }
                break;
            case 13: // 玄幻小说
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                HotViewHolder hotHolder1 = (HotViewHolder) holder;
                // Type 13 binds like type 4; only the order of the steps differs.
                if(!TextUtils.isEmpty(itemBean.getIsVipBook())){
                    if(itemBean.getIsVipBook().equals("1")){
                        hotHolder1.vip.setVisibility(View.VISIBLE);
                    }else{
                        hotHolder1.vip.setVisibility(View.GONE);
                    }
                }else{
                    hotHolder1.vip.setVisibility(View.GONE);
                }
                hotHolder1.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotHolder1.ivCover);
                hotHolder1.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotHolder1.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotHolder1.ivCover.getLayoutParams();
                        layoutParams.height = (int) (hotHolder1.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotHolder1.ivCover.setLayoutParams(layoutParams);
                        hotHolder1.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 14:
                if(!(holder instanceof DusshiViewHolder)){
                    return;
                }
                DusshiViewHolder dusshi = (DusshiViewHolder)holder;
                dusshi.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), dusshi.ivCover);
                // Author and class name are joined with no separator, then five spaces, then the
                // character count. The count string is parsed to a long and formatted by
                // StringUtils.
                dusshi.tvAuthor.setText(itemBean.getAuthor()+itemBean.getClassname()+"     "+StringUtils.numConvertString(StringUtils.stringConvertLong(itemBean.getCharnum())));
                dusshi.tvIntro.setText(itemBean.getIntro());
                if(!TextUtils.isEmpty(itemBean.getIsVipBook())){
                    if(itemBean.getIsVipBook().equals("1")){
                        dusshi.vip.setVisibility(View.VISIBLE);
                    }else{
                        dusshi.vip.setVisibility(View.GONE);
                    }
                }else{
                    dusshi.vip.setVisibility(View.GONE);
                }
                break;
        }

    }

    /**
     * Besides returning the size, this hides the RecyclerView when there are no items and shows it
     * otherwise. RecyclerView calls it often, so visibility follows the data without any extra
     * call.
     */
    @Override
    public int getItemCount() {
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        return size;
    }

    /**
     * Holder for types 4 and 13; the view ids must exist in item_recommend_hot.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        ImageView vip;

        public HotViewHolder(View itemView) {
            super(itemView);
            vip = itemView.findViewById(R.id.vip_status);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 5. Only cover, title, badge and rootView are bound; the author and intro
     * views are looked up but not filled.
     */
    class EditorViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        LinearLayout rootView;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        ImageView vip;

        public EditorViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rootView = itemView.findViewById(R.id.root_view);
            vip = itemView.findViewById(R.id.vip_status);
        }
    }

    //武侠仙侠
    class DusshiViewHolder extends RecyclerView.ViewHolder{

        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;
        ImageView vip;

        /**
         * Holder for type 14; rootView is looked up here but not used during binding.
         */
        public DusshiViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rootView = itemView.findViewById(R.id.root_view);
            vip = itemView.findViewById(R.id.vip_status);
        }
    }

    private OnItemClickListener listener;

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onClickItem(int position, String target);
    }
}
