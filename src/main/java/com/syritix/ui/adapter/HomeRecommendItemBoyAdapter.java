/*
 * Renders a list of ContentBean entries into one of several card layouts, with a single integer
 * type, fixed at construction, choosing both the layout inflated in onCreateViewHolder and the
 * binding branch in onBindViewHolder. Because getItemViewType is not overridden, every row in one
 * adapter gets the same holder class. setData copies entries into the adapter's own list, and
 * onBindViewHolder reads them by position. It fills titles and covers, then wires a click that
 * records an event string and opens either a book detail page or a category page. getItemCount
 * also shows or hides the RecyclerView handed to the constructor, depending on whether any entries
 * exist.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.base.Constant;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.EventTool;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance serves one card style, since type is set only in the constructor and has no setter.
 */
public class HomeRecommendItemBoyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for inflating layouts, loading drawables from resources, and as the starting point for
     * every Tools navigation call.
     */
    private Context context;

    /**
     * Owned by the adapter and never reassigned, so getData and getItemCount always see this same
     * list object.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();

    /**
     * Width-to-height ratio for covers that get resized: the height becomes width / 0.8, so a
     * cover measured 240 px wide is set to 300 px tall.
     */
    private static final float RATIO_PIC = 0.8f;
    /**
     * The list this adapter feeds; getItemCount switches its visibility between GONE and VISIBLE.
     */
    private RecyclerView recyclerView;

    /**
     * The type values recognised by onCreateViewHolder and onBindViewHolder are 1 to 11 and 15,
     * 16, 17; any other value makes onCreateViewHolder return null.
     */
    public HomeRecommendItemBoyAdapter(Context context, int type, RecyclerView recyclerView) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the internal list itself rather than a copy, so edits made through it change what
     * later binds will read.
     */
    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Clearing before copying means passing the list returned by getData leaves the adapter empty,
     * because addAll then copies from the list that was just cleared. A null argument throws
     * NullPointerException from addAll after the old entries are already gone.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * Selects the layout, the holder class, the binding branch and the click behaviour for every
     * row.
     */
    private int type;

    /**
     * viewType is ignored and only type matters. Types 2, 10, 11 and 16 share the hot layout, 5
     * and 15 share the latent layout, and 6 and 17 share the category layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (type) {
            case 1:
                return new EditorViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_editor, parent, false));
            case 2:
                return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false));
            case 3:
                return new FreeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_free, parent, false));
            case 4:
                return new WeightViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_weight, parent, false));
            case 5:
                return new LatentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_latent, parent, false));
            case 6:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_category, parent, false));
            case 7:
                return new NewBookViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_new, parent, false));
            case 8:
                return new ShortViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_short, parent, false));
            case 9:
                return new RankViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rank, parent, false));
            case 10:
                return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false));
            case 11:
                return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false));
            case 15:
                return new LatentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_latent, parent, false));
            case 16:
                return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false));
            case 17:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_category, parent, false));
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position must be below data.size(), or List.get throws.
        final ListmodulesBean.DataBean.ContentBean itemBean = data.get(position);
        //点击item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null entry makes the click do nothing.
                if (null != itemBean) {
                    // Types 6 and 17 open a category page; every other type records an event and
                    // opens the book detail page.
                    if (type != 6 && type != 17) {
                        //跳转到详情
                        String point = "";
                        if (type == 1) {
                            point = "new_dashen_" + (position + 1) + "_nan";
                        } else if (type == 2) {
                            point = "huoretuijian" + "_" + (position + 1) + "_nan";
                        } else if (type == 3) {
                            point = "jinrimianfei" + "_" + (position + 1) + "_nan";
                        } else if (type == 4) {
                            // Type 4 adds 2 and puts no underscore before the number, so position
                            // 0 gives "zhongbangtuijian2_nan".
                            point = "zhongbangtuijian" + (position + 1 + 1) + "_nan";
                        } else if (type == 5) {
                            point = "qianlituijian" + "_" + (position + 1) + "_nan";
                        } else if (type == 7) {
                            // Type 7 also adds 2, so position 0 gives "xinshushangjia_2_nan".
                            point = "xinshushangjia" + "_" + (position + 1 + 1) + "_nan";
                        } else if (type == 8) {
                            point = "duanpian" + "_" + (position + 1) + "_nan";
                        } else if (type == 11) {
                            // Type 11 adds 3, so position 0 gives "like_reader_3_nan".
                            point = "like_reader" + "_" + (position + 1 + 2) + "_nan";
                        } else if (type == 10) {
                            point = "hot_good" + "_" + (position + 1) + "_nan";
                        } else if (type == 16) {
                            // Types 16 and 15 put no underscore before the number, so position 0
                            // gives "lishijunshu1_nan" or "wuxiaxianxia1_nan".
                            point = "lishijunshu" + (position + 1) + "_nan";
                        } else if (type == 15) {
                            point = "wuxiaxianxia" + (position + 1) + "_nan";
                        }
                        // When no branch matches, for example for type 9, the initial value of
                        // point is passed on unchanged.
                        EventTool.pointCount(point);
                        // The detail page is keyed by getBid, not by getId or getClassid.
                        Tools.openBookDetailActivity(context, itemBean.getBid());
                    } else {
                        // The {classid} placeholder in the URL template is filled with getId for
                        // type 17 and with getClassid for type 6. Both branches pass "nan" as the
                        // sex argument.
                        if (type == 17) {
                            String url = Constant.NEW_SEARCH_CATEGORY.replace("{classid}", itemBean.getId() + "");
                            Tools.openBroActivityWithSex(context, url, "nan");
                        } else {
                            String url = Constant.NEW_SEARCH_CATEGORY.replace("{classid}", itemBean.getClassid() + "");
                            Tools.openBroActivityWithSex(context, url, "nan");
                        }
                    }
                }
            }
        });
        // Each case first checks the holder class and returns early on a mismatch, which leaves
        // that row's views as they were.
        switch (type) {
            case 1:
                if (!(holder instanceof EditorViewHolder)) return;
                EditorViewHolder editorViewHolder = (EditorViewHolder) holder;
                System.out.println("作者名字" + itemBean.getAuthor());
                editorViewHolder.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), editorViewHolder.ivCover);
                // The measured width is only known after layout, so the height is set inside this
                // callback. The listener removes itself so it runs once per bind, and each rebind
                // registers a fresh one. The cast requires the cover's layout params to be
                // RelativeLayout.LayoutParams.
                editorViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + editorViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) editorViewHolder.ivCover.getLayoutParams();
                        lp.height = (int) (editorViewHolder.ivCover.getMeasuredWidth() / RATIO_PIC);
                        editorViewHolder.ivCover.setLayoutParams(lp);
                        editorViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                try {
                    // The gravity pattern repeats every four positions: left, centre, centre,
                    // right. For example, position 5 gives 5 % 4 = 1 (centre) and position 7 gives
                    // 3 (right).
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
            case 2:
                if (!(holder instanceof HotViewHolder)) return;
                HotViewHolder hotViewHolder = (HotViewHolder) holder;
                hotViewHolder.tvTitle.setText(itemBean.getCatename());
                // The cover URL is stored in the view's tag after loading, so rebinding a view
                // that already shows the same URL skips the reload. getCover must be non-null
                // here, because equals is called on it.
                if (!itemBean.getCover().equals(hotViewHolder.ivCover.getTag())) {
                    hotViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder.ivCover);
                    hotViewHolder.ivCover.setTag(itemBean.getCover());
                }
                // Same one-shot width-to-height sizing as type 1.
                hotViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotViewHolder.ivCover.getLayoutParams();
                        lp.height = (int) (hotViewHolder.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolder.ivCover.setLayoutParams(lp);
                        hotViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 3:
                if (!(holder instanceof FreeViewHolder)) return;
                FreeViewHolder freeViewHolder = (FreeViewHolder) holder;
                freeViewHolder.tvTitle.setText(itemBean.getCatename());

                // Types 3, 4, 5, 7, 8 and 15 use only the tag check and never resize, so the cover
                // height comes from the layout.
                if (!itemBean.getCover().equals(freeViewHolder.ivCover.getTag())) {
                    freeViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), freeViewHolder.ivCover);
                    freeViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 4:
                if (!(holder instanceof WeightViewHolder)) return;
                WeightViewHolder weightViewHolder = (WeightViewHolder) holder;
                weightViewHolder.tvTitle.setText(itemBean.getCatename());
                if (!itemBean.getCover().equals(weightViewHolder.ivCover.getTag())) {
                    weightViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), weightViewHolder.ivCover);
                    weightViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 5:
                if (!(holder instanceof LatentViewHolder)) return;
                LatentViewHolder latentViewHolder = (LatentViewHolder) holder;
                latentViewHolder.tvTitle.setText(itemBean.getCatename());
                if (!itemBean.getCover().equals(latentViewHolder.ivCover.getTag())) {
                    latentViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), latentViewHolder.ivCover);
                    latentViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 6:
                if (!(holder instanceof CategoryViewHolder)) return;
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Category rows show getTitle, while most other types show getCatename.
                categoryViewHolder.tvTitle.setText(itemBean.getTitle());
                // Positions 0 to 5 each get a fixed drawable. From position 6 onward no background
                // is set, so the view keeps the layout default or whatever a previous bind of a
                // recycled view left there.
                switch (position) {
                    case 0:
                        Drawable top1 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_dushi);
                        categoryViewHolder.image.setBackground(top1);
                        break;
                    case 1:
                        Drawable top2 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuanhuan);
                        categoryViewHolder.image.setBackground(top2);
                        break;
                    case 2:
                        Drawable top3 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_lishi);
                        categoryViewHolder.image.setBackground(top3);
                        break;
                    case 3:
                        Drawable top4 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_kehuan);
                        categoryViewHolder.image.setBackground(top4);
                        break;
                    case 4:
                        Drawable top5 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuxia);
                        categoryViewHolder.image.setBackground(top5);
                        break;
                    case 5:
                        Drawable top6 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_zonghe);
                        categoryViewHolder.image.setBackground(top6);
                        break;
                }
                break;
            case 7:
                if (!(holder instanceof NewBookViewHolder)) return;
                NewBookViewHolder newBookViewHolder = (NewBookViewHolder) holder;
                // Type 7 is the only style that also fills an author line.
                newBookViewHolder.tvAuthor.setText(itemBean.getAuthor());
                newBookViewHolder.tvTitle.setText(itemBean.getCatename());
                if (!itemBean.getCover().equals(newBookViewHolder.ivCover.getTag())) {
                    newBookViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), newBookViewHolder.ivCover);
                    newBookViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 8:
                if (!(holder instanceof ShortViewHolder)) return;
                ShortViewHolder shortViewHolder = (ShortViewHolder) holder;
                shortViewHolder.tvTitle.setText(itemBean.getCatename());

                if (!itemBean.getCover().equals(shortViewHolder.ivCover.getTag())) {
                    shortViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), shortViewHolder.ivCover);
                    shortViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 9:
                if (!(holder instanceof RankViewHolder)) return;
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                // The displayed rank is 1-based, so position 0 shows "1".
                rankViewHolder.tvIndex.setText(String.valueOf(position + 1));
                rankViewHolder.tvTitle.setText(itemBean.getCatename());
                // The class name is shown with " | " appended.
                rankViewHolder.tvAuthor.setText(itemBean.getClassname() + " | ");
                // The first three positions get their own backgrounds and every other position
                // gets rank_other_back. Because every bind sets a background, a recycled view
                // never keeps a top-three style.
                if (position == 0) {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_top1_back);
                } else if (position == 1) {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_top2_back);
                } else if (position == 2) {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_top3_back);
                } else {
                    rankViewHolder.tvIndex.setBackgroundResource(R.drawable.rank_other_back);
                }
                break;
            case 10:
                if (!(holder instanceof HotViewHolder)) return;
                HotViewHolder hotViewHolder10 = (HotViewHolder) holder;
                hotViewHolder10.tvTitle.setText(itemBean.getCatename());
                // Types 10 and 11 load the cover on every bind, without the tag check, and then
                // apply the same one-shot resizing.
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder10.ivCover);
                hotViewHolder10.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotViewHolder10.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotViewHolder10.ivCover.getLayoutParams();
                        lp.height = (int) (hotViewHolder10.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolder10.ivCover.setLayoutParams(lp);
                        hotViewHolder10.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 11:
                if (!(holder instanceof HotViewHolder)) return;
                HotViewHolder hotViewHolder11 = (HotViewHolder) holder;
                hotViewHolder11.tvTitle.setText(itemBean.getCatename());
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder11.ivCover);
                hotViewHolder11.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Same sizing as type 10, without the width printout.
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotViewHolder11.ivCover.getLayoutParams();
                        lp.height = (int) (hotViewHolder11.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolder11.ivCover.setLayoutParams(lp);
                        hotViewHolder11.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

                break;
            case 15:
                if (!(holder instanceof LatentViewHolder)) return;
                LatentViewHolder latentViewHolder15 = (LatentViewHolder) holder;
                latentViewHolder15.tvTitle.setText(itemBean.getCatename());
                // Binds exactly like type 5.
                if (!itemBean.getCover().equals(latentViewHolder15.ivCover.getTag())) {
                    latentViewHolder15.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), latentViewHolder15.ivCover);
                    latentViewHolder15.ivCover.setTag(itemBean.getCover());
                }

                break;
            case 16:
                if (!(holder instanceof HotViewHolder)) return;
                HotViewHolder hotViewHolder16 = (HotViewHolder) holder;
                hotViewHolder16.tvTitle.setText(itemBean.getCatename());
                // Type 16 combines the tag check with the one-shot resizing, as in type 2.
                if (!itemBean.getCover().equals(hotViewHolder16.ivCover.getTag())) {
                    hotViewHolder16.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder16.ivCover);
                    hotViewHolder16.ivCover.setTag(itemBean.getCover());
                }
                hotViewHolder16.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + hotViewHolder16.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hotViewHolder16.ivCover.getLayoutParams();
                        lp.height = (int) (hotViewHolder16.ivCover.getMeasuredWidth() / RATIO_PIC);
                        hotViewHolder16.ivCover.setLayoutParams(lp);
                        hotViewHolder16.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 17:
                if (!(holder instanceof CategoryViewHolder)) return;
                CategoryViewHolder categoryViewHolder17 = (CategoryViewHolder) holder;
                categoryViewHolder17.tvTitle.setText(itemBean.getTitle());
                // Same title source and position-to-drawable mapping as type 6.
                switch (position) {
                    case 0:
                        Drawable top1 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_dushi);
                        categoryViewHolder17.image.setBackground(top1);
                        break;
                    case 1:
                        Drawable top2 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuanhuan);
                        categoryViewHolder17.image.setBackground(top2);
                        break;
                    case 2:
                        Drawable top3 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_lishi);
                        categoryViewHolder17.image.setBackground(top3);
                        break;
                    case 3:
                        Drawable top4 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_kehuan);
                        categoryViewHolder17.image.setBackground(top4);
                        break;
                    case 4:
                        Drawable top5 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_xuxia);
                        categoryViewHolder17.image.setBackground(top5);
                        break;
                    case 5:
                        Drawable top6 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nan_zonghe);
                        categoryViewHolder17.image.setBackground(top6);
                        break;
                }
                break;
        }

    }

    @Override
    public int getItemCount() {
        // Because the RecyclerView calls this whenever it needs the count, the list's visibility
        // follows the data: an empty list hides it and any entry shows it again.
        int size = data == null ? 0 : data.size();
        if (size == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        return size;
    }

    /**
     * Views looked up once per holder; findViewById returns null for any id the inflated layout
     * lacks. rootView must be a LinearLayout, since it is cast and then used for gravity.
     */
    class EditorViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle, tvAuthor, tvIntro;
        LinearLayout rootView;

        public EditorViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);

        }
    }

    /**
     * Shared by types 2, 10, 11 and 16; holds the cover and title views.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 3, with a cover and a title.
     */
    class FreeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle;

        public FreeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 4, with a cover and a title.
     */
    class WeightViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle;

        public WeightViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Shared by types 5 and 15, with a cover and a title.
     */
    class LatentViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle;

        public LatentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Shared by types 6 and 17; image receives a background drawable rather than a loaded cover.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        ImageView image;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            image = (ImageView) itemView.findViewById(R.id.category_img);
        }
    }

    /**
     * Holder for type 7; the only holder whose author view is filled during binding.
     */
    class NewBookViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle, tvAuthor;

        public NewBookViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * Holder for type 8, with a cover and a title.
     */
    class ShortViewHolder extends RecyclerView.ViewHolder {

        ImageView ivCover;
        TextView tvTitle;

        public ShortViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 9, with an index badge, a class-name line and a title, and no cover.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex, tvAuthor, tvTitle;

        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Callback shape taking a row position and a type string.
     */
    public interface OnItemClickListener {
        void onClickItem(int position, String type);
    }

    private OnItemClickListener listener;

    /**
     * Replaces any previously stored listener.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
