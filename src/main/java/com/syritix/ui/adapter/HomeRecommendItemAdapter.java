/*
 * A single RecyclerView adapter for home-page recommendation rows, where one integer type fixed at
 * construction decides the layout, holder class, bound fields and click action for every row.
 * onCreateViewHolder inflates one layout per type, and onBindViewHolder casts the holder back and
 * fills it from the ContentBean at that position. onBindViewHolder also attaches a click handler
 * that logs an analytics event and opens a book, or opens a category page for the category types.
 * The data list, context, type and host RecyclerView are shared by all three adapter callbacks.
 * getItemCount also shows or hides the host list depending on whether there is any data.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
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

import com.chad.library.adapter.base.BaseViewHolder;
import com.syritix.R;
import com.syritix.base.Constant;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.EventTool;
import com.syritix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one flat list of ContentBean rows and renders all of them with the same holder type,
 * because getItemViewType is not overridden and so every row gets viewType 0, which
 * onCreateViewHolder ignores in favour of the type field.
 */
public class HomeRecommendItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Width-to-height ratio for cover images: the layout listeners set height = measured width /
     * 0.8, so a 240px-wide cover becomes 300px tall.
     */
    private static final float RATIO_PIC = 0.8F;
    /**
     * Owned by the adapter and never replaced, so setData refills this same list and the reference
     * returned by getData stays current.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();
    private Context context;
    /**
     * Selects the layout, binding branch and click behaviour for the whole adapter; the values
     * handled are 1 to 11, 13, 14, 15 and 17.
     */
    private int type;
    private OnItemClickListener listener;
    /**
     * Host list whose visibility getItemCount switches between GONE and VISIBLE as the data count
     * moves between zero and non-zero.
     */
    private RecyclerView recyclerView;

    /**
     * The type cannot change after construction, so a different row style needs a new adapter
     * instance.
     */
    public HomeRecommendItemAdapter(Context context, int type,RecyclerView recyclerView) {
        this.context = context;
        this.type = type;
        this.recyclerView = recyclerView;
    }

    /**
     * Returns the live backing list, not a copy; edits made through it are seen by the next bind
     * but do not notify the RecyclerView.
     */
    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Copies the given rows into the existing list without calling any notify method, so the
     * caller must notify the adapter afterwards for the change to be drawn.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    /**
     * Inflates the layout for the adapter-wide type, ignoring viewType; types 2, 10, 11, 13 and 14
     * all share the hot layout and holder, and types 6 and 17 share the category one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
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
            case 13:
                return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false));
            case 14:
                return new HotViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_hot, parent, false));

            case 15:
                return new ViewHoler15(LayoutInflater.from(context).inflate(R.layout.item_recommend_city, parent, false));
            case 17:
                return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recommend_category, parent, false));
            // Any type not listed, for example 12 or 16, gets null instead of a holder.
            default:
                return null;
        }
    }

    /**
     * Binds the row at position in two steps: it first installs a click handler that depends on
     * type, then fills the holder in a switch on type, after checking that the holder is the class
     * that onCreateViewHolder made for that type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read once and captured by the click handler below, so a click acts on the
        // item that was bound, not on whatever sits at that index later.
        ListmodulesBean.DataBean.ContentBean itemBean = data.get(position);
        // A new listener replaces the old one on every bind, which keeps the captured bean and
        // position in step with recycled views.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemBean != null) {
                    // Types 6 and 17 open a category page; every other type logs an event and
                    // opens the book detail for the item's bid.
                    if (type != 6&&type!=17) {
                        String eventName = "";
                        // Event names join a per-type prefix with a 1-based slot number; for
                        // example type 2 at position 0 gives the prefix plus "1_nv".
                        if (type == 1) {
                            eventName = "new_dashen_" + (position + 1) + "_nv";
                        } else if (type == 2) {
                            eventName = "huoretuijian_" + (position + 1) + "_nv";
                        } else if (type == 3) {
                            eventName = "jinrimianfei_" + (position + 1) + "_nv";
                        } else if (type == 4) {
                            // Type 4 adds an extra 1 and has no underscore after its prefix, so
                            // position 0 gives the prefix followed by "2_nv".
                            eventName = "zhongbangtuijian" + (position + 1+1) + "_nv";
                        } else if (type == 5) {
                            eventName = "qianlituijian_" + (position + 1) + "_nv";
                        } else if (type == 7) {
                            // Type 7 is also shifted by one slot, so position 0 reports slot 2.
                            eventName = "xinshushangjia_" + (position + 1 + 1)+ "_nv";
                        } else if (type == 8) {
                            eventName = "duanpian_" + (position + 1) + "_nv";
                        } else if (type == 11) {
                            // Type 11 is shifted by two slots, so position 0 reports slot 3.
                            eventName = "like_reader_" + (position + 1 + 2) + "_nv";
                        } else if (type == 10) {
                            eventName = "hot_good_" + (position + 1) + "_nv";
                        } else if (type == 13) {
                            eventName = "gudaiyanqing"+(position+1)+"_nv";
                        } else if (type == 14) {
                            eventName = "dushiyanqing"+(position+1)+"_nv";
                        }
                        // For types with no branch above, such as 9 and 15, eventName is still the
                        // empty string when it is passed here.
                        EventTool.pointCount(eventName);
                        Tools.openBookDetailActivity(context, itemBean.getBid());
                    }else if (type==17){
                        Tools.openBroActivityWithSex(context, Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(itemBean.getId())), "nv");
                    } else {
                        Tools.openBroActivityWithSex(context, Constant.NEW_SEARCH_CATEGORY.replace("{classid}", String.valueOf(itemBean.getClassid())), "nv");
                    }
                }
            }
        });
        switch (type) {
            case 1:
                // This guard returns without binding if the holder is not the class created for
                // this type, so only the click handler set above is applied.
                if (!(holder instanceof EditorViewHolder)) {
                    return;
                }
                final EditorViewHolder editorViewHolder = (EditorViewHolder) holder;
                // The VIP badge is shown only when isVipBook is exactly "1"; empty, null or any
                // other value hides it, and the hiding is needed because recycled holders may
                // still show it from an earlier row.
                if (!TextUtils.isEmpty(itemBean.getIsVipBook())) {
                    if (itemBean.getIsVipBook().equals("1")) {
                        editorViewHolder.vip_status.setVisibility(View.VISIBLE);
                    } else {
                        editorViewHolder.vip_status.setVisibility(View.GONE);
                    }
                } else {
                    editorViewHolder.vip_status.setVisibility(View.GONE);
                }

                System.out.println("作者名字" + itemBean.getAuthor());
                editorViewHolder.tvTitle.setText(itemBean.getCatename());
                // Editor rows always start a load from the cover URL, without the tag check that
                // the other typed branches use.
                GlideUtils.getInstance().loadImage(itemBean.getCover(), editorViewHolder.ivCover);
                /**
                 * 重新设置 ImageView 的宽高，都是按照宽度缩放，也就是默认规认为，list中的图片都是宽高都是完好图片
                 */
                editorViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + editorViewHolder.ivCover.getMeasuredWidth());
                        // The cast requires the cover's parent to be a RelativeLayout in this
                        // layout file; the height is then worked out from the width measured on
                        // the first layout pass.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editorViewHolder.ivCover.getLayoutParams();
                        layoutParams.height = (int) (editorViewHolder.ivCover.getMeasuredWidth()/ RATIO_PIC);
                        editorViewHolder.ivCover.setLayoutParams(layoutParams);
                        // The listener removes itself after one pass, because setting layout
                        // params starts another layout and the listener would otherwise fire again
                        // on every pass.
                        editorViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // Editor rows are staggered in a repeating cycle of four: position % 4 of 0 is
                // left, 1 and 2 are centred, and 3 is right, so position 7 (7 % 4 = 3) aligns
                // right.
                try {
                    /**
                     * 重新设置内容的对齐方式，达到错落有致
                     */
                    if ((position) % 4 == 0) {
                        editorViewHolder.rootView.setGravity(Gravity.LEFT);
                    } else if ((position) % 4 == 1) {
                        editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else if ((position) % 4 == 2) {
                        editorViewHolder.rootView.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else if ((position) % 4 == 3) {
                        editorViewHolder.rootView.setGravity(Gravity.RIGHT);
                    }
                } catch (Exception e) {
                }
                break;
            case 2:
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                final HotViewHolder hotViewHolder = (HotViewHolder) holder;
                hotViewHolder.tvTitle.setText(itemBean.getCatename());
                // The cover URL is stored as the ImageView's tag, so rebinding a holder that
                // already shows the same URL skips the image request; the tag is cleared before
                // the load and set to the new URL after it.
                if (!itemBean.getCover().equals(hotViewHolder.ivCover.getTag())) {
                    hotViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder.ivCover);
                    hotViewHolder.ivCover.setTag(itemBean.getCover());
                }
                // Same one-shot resize as in the editor branch: the height becomes width /
                // RATIO_PIC once the view has been measured.
                hotViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override

                    public void onGlobalLayout() {

                        System.out.println("item宽度-->"+hotViewHolder.ivCover.getMeasuredWidth());

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotViewHolder.ivCover.getLayoutParams();
                        layoutParams.height = (int)(hotViewHolder.ivCover.getMeasuredWidth() / RATIO_PIC);

                        hotViewHolder.ivCover.setLayoutParams(layoutParams);
                        hotViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this

                        );
                    }
                });
                break;
            case 3:
                if (!(holder instanceof FreeViewHolder)) {
                    return;
                }
                final FreeViewHolder freeViewHolder = (FreeViewHolder) holder;
                freeViewHolder.tvTitle.setText(itemBean.getCatename());
                // Free rows use the same tag check to skip reloading an unchanged cover, and they
                // add no resize listener, so the cover keeps the height set in its layout.
                if (!itemBean.getCover().equals(freeViewHolder.ivCover.getTag())) {
                    freeViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), freeViewHolder.ivCover);
                    freeViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 4:
                if (!(holder instanceof WeightViewHolder)) {
                    return;
                }
                final WeightViewHolder weightViewHolder = (WeightViewHolder) holder;
                weightViewHolder.tvTitle.setText(itemBean.getCatename());
                // Same tag-based skip as above, followed by the one-shot height adjustment.
                if (!itemBean.getCover().equals(weightViewHolder.ivCover.getTag())) {
                    weightViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), weightViewHolder.ivCover);
                    weightViewHolder.ivCover.setTag(itemBean.getCover());
                }
                weightViewHolder.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        System.out.println("item宽度-->" + weightViewHolder.ivCover.getMeasuredWidth());
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) weightViewHolder.ivCover.getLayoutParams();
                        layoutParams.height = (int) (weightViewHolder.ivCover.getMeasuredWidth()/RATIO_PIC);
                        weightViewHolder.ivCover.setLayoutParams(layoutParams);
                        weightViewHolder.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                break;
            case 5:
                if (!(holder instanceof LatentViewHolder)) {
                    return;
                }
                final LatentViewHolder latentViewHolder = (LatentViewHolder) holder;
                latentViewHolder.tvTitle.setText(itemBean.getCatename());
                // Latent rows reuse the tag check and keep the cover height from their layout.
                if (!itemBean.getCover().equals(latentViewHolder.ivCover.getTag())) {
                    latentViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), latentViewHolder.ivCover);
                    latentViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 6:
                if (!(holder instanceof CategoryViewHolder)) {
                    return;
                }
                CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
                // Category rows show the item's title, unlike the book branches, which show
                // catename.
                categoryViewHolder.tvTitle.setText(itemBean.getTitle());

                // The icon depends on the row index, not on the item: positions 0 to 5 each map to
                // one fixed drawable, and only these six positions set a background here.
                switch (position) {
                    case 0:
                        Drawable drawable = null;
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_zongcai);
                        categoryViewHolder.image.setBackground(drawable);
                        break;
                    case 1:
                        Drawable drawable1 = null;
                        drawable1 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_chuanyue);
                        categoryViewHolder.image.setBackground(drawable1);
                        break;
                    case 2:
                        Drawable drawable2 = null;
                        drawable2 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_chunai);
                        categoryViewHolder.image.setBackground(drawable2);
                        break;
                    case 3:
                        Drawable drawable3 = null;
                        drawable3 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_lishi);
                        categoryViewHolder.image.setBackground(drawable3);
                        break;
                        case 4:
                            Drawable drawable4 = null;
                            drawable4 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_xuanyi);
                            categoryViewHolder.image.setBackground(drawable4);
                            break;
                        case 5:
                            Drawable drawable5 = null;
                            drawable5 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_zonghe);
                            categoryViewHolder.image.setBackground(drawable5);
                            break;

                }

                break;
            case 7:
                if (!(holder instanceof NewBookViewHolder)) {
                    return;
                }
                NewBookViewHolder newBookViewHolder = (NewBookViewHolder) holder;
                // New-book rows are the only typed branch besides editor rows that reads the
                // author, and the layout is the only one whose holder binds tvAuthor.
                newBookViewHolder.tvAuthor.setText(itemBean.getAuthor());
                newBookViewHolder.tvTitle.setText(itemBean.getCatename());
                if (!itemBean.getCover().equals(newBookViewHolder.ivCover.getTag())) {
                    newBookViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), newBookViewHolder.ivCover);
                    newBookViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 8:
                if (!(holder instanceof ShortViewHolder)) {
                    return;
                }
                ShortViewHolder shortViewHolder = (ShortViewHolder) holder;
                // Short rows bind only the title and cover, using the same tag check to avoid
                // reloading an unchanged cover.
                shortViewHolder.tvTitle.setText(itemBean.getCatename());
                if (!itemBean.getCover().equals(shortViewHolder.ivCover.getTag())) {
                    shortViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(itemBean.getCover(), shortViewHolder.ivCover);
                    shortViewHolder.ivCover.setTag(itemBean.getCover());
                }
                break;
            case 9:
                if (!(holder instanceof RankViewHolder)) {
                    return;
                }
                // Logs each rank item in full at error level every time it is bound.
                Log.e("人气榜", itemBean.toString());
                RankViewHolder rankViewHolder = (RankViewHolder) holder;
                // The rank number is the 1-based position, so position 0 shows "1".
                rankViewHolder.tvIndex.setText(String.valueOf(position + 1));
                rankViewHolder.tvTitle.setText(itemBean.getCatename());
                // The author field of rank rows actually shows the class name followed by " | ".
                rankViewHolder.tvAuthor.setText(itemBean.getClassname() + " | ");
                // The first three positions get dedicated badge backgrounds; every later position
                // uses the common one, and since each branch sets a background, recycled holders
                // never keep an old badge.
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
            if (!(holder instanceof HotViewHolder)) {
                return;
            }
            final HotViewHolder hotViewHolder10  = (HotViewHolder) holder;
            hotViewHolder10.tvTitle.setText(itemBean.getCatename());

                // Type 10 reuses the hot holder but loads the cover on every bind, since there is
                // no tag comparison here.
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder10.ivCover);

            // The one-shot resize is repeated for type 10, so these covers also end up width / 0.8
            // tall.
            hotViewHolder10.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override

                public void onGlobalLayout() {

                    System.out.println("item宽度-->"+hotViewHolder10.ivCover.getMeasuredWidth());

                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotViewHolder10.ivCover.getLayoutParams();
                    layoutParams.height = (int)(hotViewHolder10.ivCover.getMeasuredWidth() / RATIO_PIC);

                    hotViewHolder10.ivCover.setLayoutParams(layoutParams);
                    hotViewHolder10.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this

                    );
                }
            });
            break;
            case 11:
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                final HotViewHolder hotViewHolder11  = (HotViewHolder) holder;
                hotViewHolder11.tvTitle.setText(itemBean.getCatename());

                // Type 11 loads the cover every time and adds no resize listener, so its hot
                // layout keeps its own cover height.
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder11.ivCover);
                break;

            case 13:
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                final HotViewHolder hotViewHolder13  = (HotViewHolder) holder;
                hotViewHolder13.tvTitle.setText(itemBean.getCatename());

                // Types 13 and 14 follow type 10: an unconditional load plus the one-shot resize.
                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder13.ivCover);

                hotViewHolder13.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override

                    public void onGlobalLayout() {

                        System.out.println("item宽度-->"+hotViewHolder13.ivCover.getMeasuredWidth());

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotViewHolder13.ivCover.getLayoutParams();
                        layoutParams.height = (int)(hotViewHolder13.ivCover.getMeasuredWidth() / RATIO_PIC);

                        hotViewHolder13.ivCover.setLayoutParams(layoutParams);
                        hotViewHolder13.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this

                        );
                    }
                });
                break;
            case 14:
                if (!(holder instanceof HotViewHolder)) {
                    return;
                }
                final HotViewHolder hotViewHolder14  = (HotViewHolder) holder;
                hotViewHolder14.tvTitle.setText(itemBean.getCatename());

                GlideUtils.getInstance().loadImage(itemBean.getCover(), hotViewHolder14.ivCover);

                hotViewHolder14.ivCover.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override

                    public void onGlobalLayout() {

                        System.out.println("item宽度-->"+hotViewHolder14.ivCover.getMeasuredWidth());

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hotViewHolder14.ivCover.getLayoutParams();
                        layoutParams.height = (int)(hotViewHolder14.ivCover.getMeasuredWidth() / RATIO_PIC);

                        hotViewHolder14.ivCover.setLayoutParams(layoutParams);
                        hotViewHolder14.ivCover.getViewTreeObserver().removeOnGlobalLayoutListener(this

                        );
                    }
                });
                break;

            case 15:
                if (!(holder instanceof ViewHoler15)) {
                    return;
                }

                // The whole city-row binding sits inside one try block, so any exception is only
                // printed, and the fields set before it keep their new values while the later ones
                // keep what the recycled holder had.
                try {
                ViewHoler15 viewHolder15 = (ViewHoler15) holder;
                // The VIP badge follows the same rule as in editor rows: it is visible only for
                // isVipBook equal to "1".
                if (!TextUtils.isEmpty(itemBean.getIsVipBook())) {
                    if (itemBean.getIsVipBook().equals("1")) {
                        viewHolder15.vip_status.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder15.vip_status.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder15.vip_status.setVisibility(View.GONE);
                }

                    GlideUtils.getInstance().loadImage(itemBean.getCover(), viewHolder15.iv_cover);
                viewHolder15.title.setText(itemBean.getCatename());//标题
                viewHolder15.cont.setText(itemBean.getIntro());//简介

                // The author line is built as class name, six spaces, then the character count
                // passed through Long.valueOf and StringUtils.numConvertString.
                viewHolder15.tv_author.setText(itemBean.getClassname()+ "      " + StringUtils.numConvertString(Long.valueOf(itemBean.getCharnum())));
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;

            case 17:
                if (!(holder instanceof CategoryViewHolder)) {
                    return;
                }
                // Type 17 binds exactly like type 6, using the same six position-based icons; only
                // the click action differs, since it reads id instead of classid.
                CategoryViewHolder categoryViewHolder17 = (CategoryViewHolder) holder;
                categoryViewHolder17.tvTitle.setText(itemBean.getTitle());

                switch (position) {

                    case 0:
                        Drawable drawable = null;
                        drawable = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_zongcai);
                        categoryViewHolder17.image.setBackground(drawable);
                        break;
                    case 1:
                        Drawable drawable1 = null;
                        drawable1 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_chuanyue);
                        categoryViewHolder17.image.setBackground(drawable1);
                        break;
                    case 2:
                        Drawable drawable2 = null;
                        drawable2 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_chunai);
                        categoryViewHolder17.image.setBackground(drawable2);
                        break;
                    case 3:
                        Drawable drawable3 = null;
                        drawable3 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_lishi);
                        categoryViewHolder17.image.setBackground(drawable3);
                        break;
                    case 4:
                        Drawable drawable4 = null;
                        drawable4 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_xuanyi);
                        categoryViewHolder17.image.setBackground(drawable4);
                        break;
                    case 5:
                        Drawable drawable5 = null;
                        drawable5 = context.getResources().getDrawable(R.drawable.ic_index_fenlei_nv_zonghe);
                        categoryViewHolder17.image.setBackground(drawable5);
                        break;

                }

                break;
        }

    }

    /**
     * Reports the size of the data list and, as a side effect, hides the host RecyclerView when
     * the count is 0 and shows it otherwise; the visibility therefore follows the count at the
     * moment the RecyclerView asks for it.
     */
    @Override
    public int getItemCount() {
        // Since data is assigned once at declaration and never set to null in this class, the null
        // branch only guards the count read.
        int count = data == null ? 0 : data.size();
        if(count == 0){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
        }
                return count;
    }

    /**
     * Callback shape taking an item index and an id string; setListener stores an implementation
     * in the listener field.
     */
    public interface OnItemClickListener {
        void onClickItem(int index, String id);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Holder for type 15 rows; it extends the base holder from the adapter library rather than
     * RecyclerView.ViewHolder directly and looks up its five views once at construction.
     */
    class ViewHoler15  extends BaseViewHolder  {
        ImageView iv_cover;
        ImageView vip_status;
        TextView title;
        TextView cont;
        TextView tv_author;

        public ViewHoler15(View itemView) {
            super(itemView);
            iv_cover = itemView.findViewById(R.id.iv_cover);
            vip_status = itemView.findViewById(R.id.vip_status);
            title = itemView.findViewById(R.id.tv_title);
            cont = itemView.findViewById(R.id.tv_intro);
            tv_author = itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * Holder for type 1 rows; rootView is the LinearLayout whose gravity is changed to stagger the
     * rows in groups of four.
     */
    class EditorViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvAuthor;
        ImageView vip_status;
        TextView tvTitle;
        TextView tvIntro;
        LinearLayout rootView;

        public EditorViewHolder(@NonNull View itemView) {
            super(itemView);

            ivCover = itemView.findViewById(R.id.iv_cover);
            vip_status = itemView.findViewById(R.id.vip_status);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rootView = itemView.findViewById(R.id.root_view);
        }
    }

    /**
     * Shared by types 2, 10, 11, 13 and 14, all of which inflate the hot layout and bind only the
     * cover and title.
     */
    class HotViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public HotViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 3 rows, binding a cover and title looked up once from the free layout.
     */
    class FreeViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public FreeViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 4 rows; its cover is resized by the same one-shot layout listener as the hot
     * rows.
     */
    class WeightViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public WeightViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 5 rows, binding only a cover and a title.
     */
    class LatentViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public LatentViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Shared by types 6 and 17; image takes one of six position-based background drawables and
     * tvTitle takes the item title.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        ImageView image;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            image = itemView.findViewById(R.id.category_img);
        }
    }

    /**
     * Holder for type 7 rows, the only book layout here whose author text view is filled from
     * getAuthor.
     */
    class NewBookViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvAuthor;
        TextView tvTitle;

        public NewBookViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
        }
    }

    /**
     * Holder for type 8 rows, with the same two views as the hot holder but a separate layout.
     */
    class ShortViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;

        public ShortViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for type 9 rank rows; tvIndex shows the 1-based rank with a position-dependent badge,
     * and tvAuthor shows the class name.
     */
    class RankViewHolder extends RecyclerView.ViewHolder {
        TextView tvIndex;
        TextView tvTitle;
        TextView tvAuthor;
        public RankViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
