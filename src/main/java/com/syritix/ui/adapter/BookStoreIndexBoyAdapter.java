/*
 * Binds a list of home-page modules into rows of a RecyclerView. Every row inflates the same
 * layout and then configures it according to the module's m_id: header visibility, one or two
 * featured book cards, and a nested RecyclerView with its own layout manager and item adapter. The
 * nested adapters live in fields of this outer adapter. A field is reused while the holder's
 * nested list still holds that instance, and is replaced otherwise. setData swaps the whole module
 * list and redraws every row. Any exception thrown while binding a row is caught and printed, so a
 * malformed module leaves that row only partly configured.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.layoutmanager.NoScrollGridLayoutManager;
import com.syritix.layoutmanager.NoScrollLinearLayoutManager;
import com.syritix.tools.Tools;
import com.syritix.ui.widght.MarqueeView;
import com.syritix.utils.DensityUtil;
import com.syritix.utils.EventTool;
import com.syritix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Outer adapter for the module list. Every row shares one view type and one layout, so what a row
 * shows is decided entirely at bind time from the module's m_id.
 */
public class BookStoreIndexBoyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to inflate rows, build layout managers, convert dp padding to pixels and start
     * book-detail screens from click listeners.
     */
    private Context context;

    /**
     * The field initializer at the list declaration runs before this body, so the list passed in
     * replaces the default empty ArrayList. A null list is tolerated by getItemCount, which then
     * reports zero rows.
     */
    public BookStoreIndexBoyAdapter(Context context, List<ListmodulesBean.DataBean> list) {
        Log.e("更新数据男", "更新书籍男");
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the reference and calls notifyDataSetChanged, so every visible row is rebound and
     * every module branch runs again. There is no per-item diffing.
     */
    public void setData(List<ListmodulesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list object this adapter binds from. Changes made through it show up only
     * after a notify call.
     */
    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    /**
     * Default empty list. The constructor overwrites it, and getItemCount guards against null.
     */
    private List<ListmodulesBean.DataBean> list = new ArrayList<>();
    /**
     * One nested item adapter per module id, held by the outer adapter rather than by each holder.
     * Most branches recreate their adapter whenever the holder's nested RecyclerView holds a
     * different instance. Each field therefore tracks the instance most recently attached for that
     * module id.
     */
    private HomeRecommendItemBoyAdapter editorRecommendItemAdapter, hotRecommondItemAdapter, newBookRecommendItemAdapter, freeRecommendItemAdapter, shortRecommendItemAdapter,
            rankRecommendItemAdapter, latentRecommendItemAdapter15,
            weightRecommendItemAdapter, peopleseeRecommendItemAdapter, latentRecommendItemAdapter, goodbookRecommendItemAdapter,
            categoryRecommendItemAdapter, duShiYanQingRecommendItemAdapter;
    /**
     * Recreated on every bind of module 12, so the field always holds the adapter from the latest
     * such bind.
     */
    private MHMenuNanAdapter menuAdapter;

    /**
     * Only the ordinal of a constant is used, as the integer view type RecyclerView works with.
     */
    public enum ITEM_TYPE {
        ITEM_TODAY,
        ITEM_COMMENT
    }

    /**
     * No stable ids are enabled and this defers to the superclass, so RecyclerView gets its
     * default NO_ID value.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the ITEM_COMMENT ordinal for every position, so RecyclerView treats all rows as one
     * view type and recycles them freely between modules.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE.ITEM_COMMENT.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
        int viewType = getItemViewType(position);
        // Inflating against the parent with attachToRoot false gives the root view layout params
        // from its XML. The holder constructor reads their width and height.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, parent, false);
        return new CommmonViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        try {
            int viewTyoe = getItemViewType(i);
            // For any view type other than ITEM_COMMENT, the row is hidden and collapsed to zero
            // width and height so it takes no space.
            if (viewTyoe != ITEM_TYPE.ITEM_COMMENT.ordinal()) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                holder.itemView.setVisibility(View.GONE);
                params.height = 0;
                params.width = 0;
                holder.itemView.setLayoutParams(params);
            } else {
                CommmonViewHolder commmonViewHolder = (CommmonViewHolder) holder;
                //公用部分
                commmonViewHolder.tvGroupTitle.setText(list.get(i).getM_name());
                int m_id = list.get(i).getM_id();
                // A recycled holder may carry a visible frame or leftover child views from an
                // earlier bind. Both are cleared so they do not show through under the new module.
                if (commmonViewHolder.frameLayout.getVisibility() == View.VISIBLE) {
                    commmonViewHolder.frameLayout.setVisibility(View.GONE);
                }
                if (commmonViewHolder.linearLayout.getChildCount() != 0) {
                    commmonViewHolder.linearLayout.removeAllViews();
                }
                // Undoes a collapse left by an earlier bind, such as an empty module 12. The row
                // regains visibility and the width and height captured when the holder was
                // created.
                if (holder.itemView.getVisibility() != View.VISIBLE) {
                    RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                    holder.itemView.setVisibility(View.VISIBLE);
                    itemParams.width = commmonViewHolder.itemWidth;
                    itemParams.height = commmonViewHolder.itemHeight;
                    holder.itemView.setLayoutParams(itemParams);
                }
                // The baseline for every module: no "more" link, both featured cards hidden,
                // header and title shown. Branches that need a card or the link make it visible
                // again.
                commmonViewHolder.tvMore.setVisibility(View.GONE);
                commmonViewHolder.llRecommond.setVisibility(View.GONE);
                commmonViewHolder.llRecommond1.setVisibility(View.GONE);
                commmonViewHolder.tvGroupTitle.setVisibility(View.VISIBLE);
                commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);
                //推荐
                if (m_id == 1) {
                    // Taking item 0 needs a non-empty content list. An empty list throws
                    // IndexOutOfBoundsException and a null list throws NullPointerException; both
                    // are caught at the bottom, leaving the row in its reset state.
                    ListmodulesBean.DataBean.ContentBean selectBean = list.get(i).getContent().get(0);// 获取推荐最顶部的一条内容
                    commmonViewHolder.tvTitle.setText(selectBean.getCatename());
                    // The cover URL is kept as the view's tag so that rebinding the same module
                    // skips reloading an identical image. The tag is cleared before the load and
                    // set to the new URL after it is started.
                    if (!selectBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                        commmonViewHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(selectBean.getCover(), commmonViewHolder.ivCover);
                        commmonViewHolder.ivCover.setTag(selectBean.getCover());
                    }
                    // Author and class name are joined directly, followed by five spaces and the
                    // character count. That count is parsed from a string to a long and formatted
                    // by StringUtils.
                    commmonViewHolder.tvAuthor.setText(selectBean.getAuthor() + selectBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(selectBean.getCharnum())));
                    commmonViewHolder.tvIntro.setText(selectBean.getIntro());
                    // The listener captures this bind's featured bean. It records the tracking
                    // event first and then opens the detail screen for that book's bid.
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            EventTool.pointCount("new_dashen_0_nan");
                            Tools.openBookDetailActivity(context, selectBean.getBid());
                        }
                    });
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);

                    // The content is copied before the first item is removed, so the module's own
                    // list keeps all items for later binds. For example, 9 items become 1 featured
                    // card plus 8 grid cells, which is two rows of 4.
                    List<ListmodulesBean.DataBean.ContentBean> contentBeanList = new ArrayList<>();
                    contentBeanList.addAll(list.get(i).getContent());
                    contentBeanList.remove(0);
                    // The layout manager, adapter and padding are rebuilt only when there is no
                    // adapter yet or this holder's nested list currently shows another one.
                    if (editorRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != editorRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 4);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        editorRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(editorRecommendItemAdapter);
                        // Padding of 20dp on the right and 5dp on the bottom, converted to pixels
                        // for the current screen density.
                        commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    // setData is always followed by notifyDataSetChanged here, so the nested list
                    // redraws even when its adapter was reused.
                    editorRecommendItemAdapter.setData(contentBeanList);
                    editorRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 2) {
                    if (hotRecommondItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != hotRecommondItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        hotRecommondItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(hotRecommondItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    // The module's content list is passed as-is, without the copy-and-trim used by
                    // the featured-card modules.
                    hotRecommondItemAdapter.setData(list.get(i).getContent());
                    hotRecommondItemAdapter.notifyDataSetChanged();
                } else if (m_id == 3) {//免费
                    // A click listener is attached only when linkmore is non-empty. The "more"
                    // text is made visible on the next line either way.
                    if (!TextUtils.isEmpty(list.get(i).getLinkmore())) {
                        commmonViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    commmonViewHolder.tvMore.setVisibility(View.VISIBLE);
                    // No padding is set in this branch, so the nested list keeps whatever padding
                    // this holder last received. That is zero from settingTypeView on a fresh
                    // holder.
                    if (freeRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != freeRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        freeRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(freeRecommendItemAdapter);
                    }
                    freeRecommendItemAdapter.setData(list.get(i).getContent());
                    freeRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 4) {// 重磅推荐
                    // Same featured-card pattern as module 1, but with its own tracking event and
                    // a 3-column grid for the remaining items.
                    ListmodulesBean.DataBean.ContentBean selectBean = list.get(i).getContent().get(0);// 获取推荐最顶部的一条内容
                    commmonViewHolder.tvTitle.setText(selectBean.getCatename());
                    if (!selectBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                        commmonViewHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(selectBean.getCover(), commmonViewHolder.ivCover);
                        commmonViewHolder.ivCover.setTag(selectBean.getCover());
                    }
                    commmonViewHolder.tvAuthor.setText(selectBean.getAuthor() + selectBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(selectBean.getCharnum())));
                    commmonViewHolder.tvIntro.setText(selectBean.getIntro());
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            EventTool.pointCount("zhongbangtuijian_1_nan");
                            Tools.openBookDetailActivity(context, selectBean.getBid());
                        }
                    });
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);

                    // A copy without the first item, as in module 1. The module's list itself
                    // stays intact.
                    List<ListmodulesBean.DataBean.ContentBean> contentBeanList = new ArrayList<>();
                    contentBeanList.addAll(list.get(i).getContent());
                    contentBeanList.remove(0);
                    if (weightRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != weightRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        weightRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(weightRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    weightRecommendItemAdapter.setData(contentBeanList);
                    weightRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 5) {
                    // A horizontal linear list instead of a grid, with 20dp of left padding only.
                    if (latentRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != latentRecommendItemAdapter) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        latentRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(latentRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
                    }
                    latentRecommendItemAdapter.setData(list.get(i).getContent());
                    latentRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 17) {// 分类推荐
                    // Module 17 hides both the group title and the header row, so only the nested
                    // grid shows.
                    commmonViewHolder.tvGroupTitle.setVisibility(View.GONE);
                    commmonViewHolder.rlGroup.setVisibility(View.GONE);
                    // Unlike most branches, the layout manager, adapter attachment and padding are
                    // applied on every bind. Only the adapter instance is created once and then
                    // reused.
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                    if (categoryRecommendItemAdapter == null) {
                        categoryRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                    }
                    commmonViewHolder.recyclerView.setAdapter(categoryRecommendItemAdapter);
                    // Padding in dp, in left, top, right, bottom order: 20, 15, 10, 5.
                    commmonViewHolder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5));
                    categoryRecommendItemAdapter.setData(list.get(i).getContent());
                    categoryRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 7) {
                    //新书上架
                    //设置是否支持推荐的显示
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                    // The card is made visible before any data is read. If item 0 is missing, the
                    // exception leaves an empty but visible card.
                    ListmodulesBean.DataBean.ContentBean newBooSelectBean = list.get(i).getContent().get(0);// 获取推荐最顶部的一条内容
                    commmonViewHolder.tvTitle.setText(newBooSelectBean.getCatename());
                    if (!newBooSelectBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                        commmonViewHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(newBooSelectBean.getCover(), commmonViewHolder.ivCover);
                        commmonViewHolder.ivCover.setTag(newBooSelectBean.getCover());
                    }

                    commmonViewHolder.tvAuthor.setText(newBooSelectBean.getAuthor() + newBooSelectBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(newBooSelectBean.getCharnum())));
                    commmonViewHolder.tvIntro.setText(newBooSelectBean.getIntro());

                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            System.out.println("点击事件ID" + "xinshushangjia_1_nan");
                            EventTool.pointCount("xinshushangjia_1_nan");
                            Tools.openBookDetailActivity(context, newBooSelectBean.getBid());
                        }
                    });

                    // Copy minus the featured item, shown in a 2-column grid. For example, 5 items
                    // give 1 card plus 4 cells in two rows.
                    List<ListmodulesBean.DataBean.ContentBean> contentBeanList11 = new ArrayList<>();
                    contentBeanList11.addAll(list.get(i).getContent());
                    contentBeanList11.remove(0);
                    if (newBookRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != newBookRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 2);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        // list.get(i).getM_id() is the same value as m_id read at the top of the
                        // bind.
                        newBookRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(newBookRecommendItemAdapter);
                    }
                    newBookRecommendItemAdapter.setData(contentBeanList11);
                    newBookRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 8) {//攻略短文
                    if (!TextUtils.isEmpty(list.get(i).getLinkmore())) {
                        commmonViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    commmonViewHolder.tvMore.setVisibility(View.VISIBLE);
                    if (shortRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != shortRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        shortRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(shortRecommendItemAdapter);
                    }
                    shortRecommendItemAdapter.setData(list.get(i).getContent());
                    shortRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 9) {
                    //榜单
                    if (rankRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != rankRecommendItemAdapter) {
                        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        rankRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(rankRecommendItemAdapter);
                    }
                    rankRecommendItemAdapter.setData(list.get(i).getContent());
                    rankRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 11) {
                    //设置是否支持推荐的显示
                    commmonViewHolder.llRecommond1.setVisibility(View.VISIBLE);
                    commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                    commmonViewHolder.tvGroupTitle.setText(list.get(i).getM_name());
                    //第一本书籍
                    ListmodulesBean.DataBean.ContentBean contentBean2 = list.get(i).getContent().get(0);
                    Log.e("安迪等将爱多久", contentBean2.getCover());
                    commmonViewHolder.tvTitle.setText(contentBean2.getCatename());
                    // Covers here are loaded on every bind, without the tag check used by the
                    // other featured-card modules.
                    GlideUtils.getInstance().loadImage(contentBean2.getCover(), commmonViewHolder.ivCover);
                    commmonViewHolder.tvAuthor.setText(contentBean2.getAuthor() + contentBean2.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean2.getCharnum())));
                    commmonViewHolder.tvIntro.setText(contentBean2.getIntro());
                    commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("like_reader_1_nan");
                            Tools.openBookDetailActivity(context, contentBean2.getBid());
                        }
                    });
                    ListmodulesBean.DataBean.ContentBean contentBean1 = list.get(i).getContent().get(1);
                    Log.e("安迪等将爱多久1", contentBean1.getCover());
                    commmonViewHolder.tvTitle1.setText(contentBean1.getCatename());
                    GlideUtils.getInstance().loadImage(contentBean1.getCover(), commmonViewHolder.ivCover1);
                    commmonViewHolder.tvAuthor1.setText(contentBean1.getAuthor() + contentBean1.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean1.getCharnum())));
                    commmonViewHolder.tvIntro1.setText(contentBean1.getIntro());
                    // The second card gets its own listener with a separate tracking event and the
                    // second book's bid.
                    commmonViewHolder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("like_reader_2_nan");
                            Tools.openBookDetailActivity(context, contentBean1.getBid());
                        }
                    });
                    // Both featured items are removed from the copy. For example, 8 items give 2
                    // cards plus 6 cells in a 3-column grid, which is two rows.
                    List<ListmodulesBean.DataBean.ContentBean> contentBeanList1 = new ArrayList<>();
                    contentBeanList1.addAll(list.get(i).getContent());
                    contentBeanList1.remove(0);
                    contentBeanList1.remove(0);
                    if (peopleseeRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != peopleseeRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        peopleseeRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(peopleseeRecommendItemAdapter);
                        commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    peopleseeRecommendItemAdapter.setData(contentBeanList1);
                    peopleseeRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 10) {
                    if (goodbookRecommendItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != goodbookRecommendItemAdapter) {
                        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                        layoutManager.setOrientation(RecyclerView.VERTICAL);
                        commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                        goodbookRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                        commmonViewHolder.recyclerView.setAdapter(goodbookRecommendItemAdapter);
                        // Bottom padding here is 10dp, against 5dp in the modules above.
                        commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                    }
                    goodbookRecommendItemAdapter.setData(list.get(i).getContent());
                    goodbookRecommendItemAdapter.notifyDataSetChanged();
                } else if (m_id == 12) {//漫画频道
                    // With null or empty content the row is hidden and its params zeroed, and
                    // binding returns early. The visibility check near the top restores the row on
                    // a later bind with data.
                    if (list.get(i).getContent() == null || list.get(i).getContent().size() == 0) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                        holder.itemView.setVisibility(View.GONE);//禁用这个holder
                        params.height = 0;
                        params.width = 0;
                        return;
                    }
                    commmonViewHolder.rlGroup.setVisibility(View.GONE);
                    // The span count equals the number of items, so all entries fit on one row.
                    // For example, 4 items give 4 equal columns. A new menu adapter replaces the
                    // previous one on every bind.
                    commmonViewHolder.recyclerView.setLayoutManager(new NoScrollGridLayoutManager(context, list.get(i).getContent().size()));
                    menuAdapter = new MHMenuNanAdapter(context, list.get(i).getContent());
                    commmonViewHolder.recyclerView.setAdapter(menuAdapter);
                } else if (m_id == 15) {
                    // The adapter is created once. The horizontal layout manager is rebuilt and
                    // reattached on every bind.
                    if (latentRecommendItemAdapter15 == null) {
                        latentRecommendItemAdapter15 = new HomeRecommendItemBoyAdapter(context, m_id, commmonViewHolder.recyclerView);
                    }
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                    commmonViewHolder.recyclerView.setAdapter(latentRecommendItemAdapter15);
                    commmonViewHolder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
                    Log.i("", "onBindViewHolder: " + list.get(i).getM_name());
                    // Header and title visibility are reapplied here, matching the baseline
                    // already set before the branch.
                    commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);
                    commmonViewHolder.tvGroupTitle.setVisibility(View.VISIBLE);
                    latentRecommendItemAdapter15.setData(list.get(i).getContent());
                    latentRecommendItemAdapter15.notifyDataSetChanged();
                } else if (m_id == 16) {//读史言情
                    // Like module 17, the grid layout manager and adapter are reattached on every
                    // bind. Unlike it, the header stays visible and padding is on the right and
                    // bottom only.
                    NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(layoutManager);
                    if (duShiYanQingRecommendItemAdapter == null) {
                        duShiYanQingRecommendItemAdapter = new HomeRecommendItemBoyAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView);
                    }
                    commmonViewHolder.recyclerView.setAdapter(duShiYanQingRecommendItemAdapter);
                    commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                    commmonViewHolder.rlGroup.setVisibility(View.VISIBLE);
                    duShiYanQingRecommendItemAdapter.setData(list.get(i).getContent());
                    duShiYanQingRecommendItemAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
            // Any failure in the branches above is only printed. The row keeps whatever state was
            // applied before the throw, and binding of other rows continues.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    /**
     * Holds references to a marquee view, a container and a title text view, looked up by id from
     * its item view.
     */
    class TodayRecommondViewHodler extends RecyclerView.ViewHolder {//banner 走马

        MarqueeView marqueeView;
        LinearLayout liner;
        TextView tvTitle;

        public TodayRecommondViewHodler(View itemView) {
            super(itemView);
            marqueeView = itemView.findViewById(R.id.marqueeView);
            liner = itemView.findViewById(R.id.liner);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Caches every child view the module branches touch, plus the row's original size for
     * restoring after a collapse.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        FrameLayout frameLayout;
        TextView tvGroupTitle, tvMore;
        ImageView ivCover,ivCover1, iv_ad_holder;
        TextView tvTitle,tvTitle1, tvAuthor,tvAuthor1, tvIntro,tvIntro1;
        RelativeLayout rlGroup;
        LinearLayout llRecommond,llRecommond1;
        RecyclerView recyclerView;
        View view_line;
        int itemWidth, itemHeight;

        public CommmonViewHolder(View itemView, int viewType) {
            super(itemView);
            // Read right after inflation, when the params still hold the XML size. This can be an
            // exact pixel value or a MATCH_PARENT or WRAP_CONTENT constant, and it is reapplied
            // as-is when a collapsed row is shown again.
            ViewGroup.LayoutParams lp = itemView.getLayoutParams();
            itemWidth = lp.width;
            itemHeight = lp.height;
            linearLayout = itemView.findViewById(R.id.ll_holder);
            frameLayout = itemView.findViewById(R.id.fragment1_layout);
            view_line = itemView.findViewById(R.id.view_gray);
            tvGroupTitle = itemView.findViewById(R.id.tv_group_title);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            ivCover1 = itemView.findViewById(R.id.iv_cover1);
            tvTitle1 = itemView.findViewById(R.id.tv_title1);
            tvAuthor1 = itemView.findViewById(R.id.tv_author1);
            tvIntro1 = itemView.findViewById(R.id.tv_intro1);
            llRecommond1 = itemView.findViewById(R.id.ll_recommond1);
            // Nested scrolling is turned off so that scroll gestures are handled by the outer list
            // rather than by each module's inner list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            tvMore = itemView.findViewById(R.id.tv_more);
            llRecommond = itemView.findViewById(R.id.ll_recommond);
            rlGroup = itemView.findViewById(R.id.rl_group);
            // Called last because it touches views that are only assigned by the lookups above.
            settingTypeView(this, viewType);
        }
    }

    /**
     * Sets the holder's initial state. viewType is accepted but not read, so every holder starts
     * the same way.
     */
    private void settingTypeView(CommmonViewHolder holder, int viewType) {
        holder.tvMore.setVisibility(View.GONE);
        holder.llRecommond.setVisibility(View.GONE);
        holder.tvGroupTitle.setVisibility(View.VISIBLE);
        holder.rlGroup.setVisibility(View.VISIBLE);
        holder.recyclerView.setPadding(0, 0, 0, 0);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The second featured card also starts hidden. Only module 11 turns it on.
        holder.llRecommond1.setVisibility(View.GONE);
    }

}
