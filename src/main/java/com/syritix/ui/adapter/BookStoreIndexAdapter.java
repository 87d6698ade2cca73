/*
 * Builds a bookstore home page as a vertical list in which each row is one server module, inflated
 * from a single shared layout and bound according to its module id (m_id). For each row,
 * onBindViewHolder restores the row's size and default visibilities. Depending on the id, it may
 * then fill a header card from the first one or two content entries and give the remaining entries
 * to a nested RecyclerView that uses a grid, linear or menu layout. Nested adapters are kept in
 * fields and reused only while the holder's inner RecyclerView still shows that same adapter;
 * otherwise a new one is built, installed and stored, replacing the previous field value. Data
 * arrives through the constructor or setData, and both keep the caller's list reference instead of
 * copying it.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
 * Keeps one field per section for its nested adapter, so every row of the same m_id bound by this
 * instance shares that one reference, and the holder bound most recently decides which adapter the
 * field points to.
 */
public class BookStoreIndexAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, build layout managers and nested adapters, convert dp to pixels and
     * open the book detail screen from click handlers.
     */
    private Context context;

    /**
     * The empty starting list is replaced by whatever the constructor receives. A null list is
     * handled only by getItemCount; binding reads the list without a null check.
     */
    private List<ListmodulesBean.DataBean> list = new ArrayList<>();

    /**
     * Stores the given list by reference, so the caller's later edits to it show only after a
     * notify call on this adapter.
     */
    public BookStoreIndexAdapter(Context context, List<ListmodulesBean.DataBean> list) {
        Log.e("更新数据","更新书籍");
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the list reference and redraws every row with no diffing, so each visible row
     * rebinds and refills its nested adapter.
     */
    public void setData(List<ListmodulesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Returns RecyclerView's default, which is NO_ID, so rows have no stable ids.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returns the live list rather than a copy, so edits made through it need a notify call before
     * they appear.
     */
    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    /**
     * The ordinals are 0 for ITEM_TODAY and 1 for ITEM_COMMENT; these are the numbers the switch
     * in onBindViewHolder tests.
     */
    public enum ITEM_TYPE {
        ITEM_TODAY,
        ITEM_COMMENT
    }

    /**
     * Returns 1, the ITEM_COMMENT ordinal, for every position whatever its module, so all rows
     * share one layout and one holder class and any holder can be recycled into any other row.
     */
    @Override
    public int getItemViewType(int position) {
        System.out.println("itemviewtype--->" + ITEM_TYPE.ITEM_COMMENT.ordinal());
        return ITEM_TYPE.ITEM_COMMENT.ordinal();
    }

    /**
     * Inflating with the parent and attachToRoot false gives the row RecyclerView.LayoutParams
     * taken from the parent. The holder constructor reads these params to save the row's width and
     * height. The view type passed on is 1, as returned by getItemViewType.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        getItemViewType(viewType);
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, parent, false);
        return new CommmonViewHolder(view, getItemViewType(viewType));
    }

    /**
     * Unlike the section adapters below, this one is built again on every bind of a menu row and
     * has no reuse check.
     */
    private MHMenuAdapter menuAdapter;

    //古代言情推荐
    private HomeRecommendItemAdapter guDaiYanQingRecommendItemAdapter;
    //都市言情推荐
    private HomeRecommendItemAdapter duShiYanQingRecommendItemAdapter;
    //编辑推荐
    private HomeRecommendItemAdapter editorRecommendItemAdapter;
    //热销推荐
    private HomeRecommendItemAdapter hotRecommondItemAdapter;
    //口碑推荐
    private HomeRecommendItemAdapter weightRecommendItemAdapter;
    //潜力推荐
    private HomeRecommendItemAdapter latentRecommendItemAdapter;
    //限时免费
    private HomeRecommendItemAdapter freeRecommendItemAdapter;
    //分类推荐
    private HomeRecommendItemAdapter categoryRecommendItemAdapter;
    // 新书上架
    private HomeRecommendItemAdapter newBookRecommendItemAdapter;
    // 短篇连载
    private HomeRecommendItemAdapter shortRecommendItemAdapter;
    //总榜
    private HomeRecommendItemAdapter rankRecommendItemAdapter;
    //读者都在看
    private HomeRecommendItemAdapter peopleseeRecommendItemAdapter;
    //本类精品
    private HomeRecommendItemAdapter goodbookRecommendItemAdapter;

    /**
     * All binding runs inside one try block. Any exception, such as a module whose content list is
     * null or shorter than its header cards need, is printed, and the row stays in whatever state
     * it had reached.
     */
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        try {
            int itemViewType = getItemViewType(position);
            switch (itemViewType) {
            case 0: {
                // 隐藏该项
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
                // Collapses the row to zero by zero by editing the view's existing layout params
                // object in place.
                holder.itemView.setVisibility(View.GONE);
                layoutParams.height = 0;
                layoutParams.width = 0;
                break;
            }
            default:
                // Each bind first undoes what an earlier module may have done to this recycled
                // holder. It restores the size saved at inflation (module 12 can shrink a row to
                // 0x0), hides the More link and both header cards, and shows the title and group
                // bar again.
                final CommmonViewHolder commonHolder = (CommmonViewHolder) holder;
                commonHolder.itemView.setVisibility(View.VISIBLE);
                RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) commonHolder.itemView.getLayoutParams();
                itemParams.width = commonHolder.itemWidth;
                itemParams.height = commonHolder.itemHeight;
                commonHolder.itemView.setLayoutParams(itemParams);
                commonHolder.tvMore.setVisibility(View.GONE);
                commonHolder.llRecommond.setVisibility(View.GONE);
                commonHolder.llRecommond1.setVisibility(View.GONE);
                commonHolder.tvGroupTitle.setVisibility(View.VISIBLE);
                commonHolder.rlGroup.setVisibility(View.VISIBLE);
                // 显示主标题
                commonHolder.tvGroupTitle.setText(list.get(position).getM_name());
                // m_id selects the branch below. For example, m_id 4 fills one header card and
                // then a 3-column grid.
                final int contentType = list.get(position).getM_id();

                Log.e("现在的",list.get(position).getM_name()+"--------"+contentType);
                //隐藏之前的
                if (commonHolder.frameLayout.getVisibility() == View.VISIBLE) {
                    commonHolder.frameLayout.setVisibility(View.GONE);
                }

                // Together with hiding the frame above, this clears leftovers from the row
                // previously bound to this holder before new content goes in.
                if (commonHolder.linearLayout.getChildCount() != 0)
                    commonHolder.linearLayout.removeAllViews();

                // Module 1 puts content[0] in the header card and the remaining entries in a
                // 4-column grid. For example, 9 entries give one card and 8 grid cells in two rows
                // of four.
                if (contentType == 1) {//编辑推荐
                    final ListmodulesBean.DataBean.ContentBean contentBean;
                    contentBean = list.get(position).getContent().get(0);
                    commonHolder.tvTitle.setText(contentBean.getCatename());
                    // The image view's tag holds the cover URL last requested, so rebinding the
                    // same book skips a new image load. The tag is cleared before the load is
                    // issued and set to the URL afterwards.
                    if (!contentBean.getCover().equals(commonHolder.ivCover.getTag())) {
                        commonHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(contentBean.getCover(), commonHolder.ivCover);
                        commonHolder.ivCover.setTag(contentBean.getCover());
                    }
                    // Author and classname are joined with no separator, followed by five spaces
                    // and then charnum parsed to a long and formatted by StringUtils.
                    commonHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " +
                            StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commonHolder.tvIntro.setText(contentBean.getIntro());
                    // The listener captures this bind's contentBean, and a later bind of the
                    // holder replaces it. A click records a fixed analytics event and then opens
                    // the book's detail page by bid.
                    commonHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("new_dashen_0_nv");
                            Tools.openBookDetailActivity(context, contentBean.getBid());
                        }
                    });
                    commonHolder.llRecommond.setVisibility(View.VISIBLE);

                    // The header entry is removed from a copy so the module's own content list
                    // keeps every entry. Removing from getContent() directly would drop one more
                    // book on every rebind.
                    final List<ListmodulesBean.DataBean.ContentBean> settingList = new ArrayList<>();
                    settingList.addAll(list.get(position).getContent());
                    settingList.remove(0);

                    // The cached adapter is reused only if it is still attached to this holder's
                    // inner list. If another holder now owns it, or this holder last showed a
                    // different section, a new grid, adapter and padding (20dp right, 5dp bottom)
                    // are installed here.
                    if (editorRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != editorRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 4);

                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);

                        editorRecommendItemAdapter = new HomeRecommendItemAdapter(context, contentType, commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(editorRecommendItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    // setData followed by an explicit notify refreshes the inner grid with the new
                    // entries, whether or not the adapter was just created.
                    editorRecommendItemAdapter.setData(settingList);
                    editorRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 2) {//热销推荐
                    if (hotRecommondItemAdapter == null || commonHolder.recyclerView.getAdapter() != hotRecommondItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        hotRecommondItemAdapter = new HomeRecommendItemAdapter(context, contentType, commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(hotRecommondItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    hotRecommondItemAdapter.setData(list.get(position).getContent());
                    hotRecommondItemAdapter.notifyDataSetChanged();
                } else if (contentType == 3) {//限时免费
                    // The More link is made visible whether or not linkmore is set, but a listener
                    // is attached only when linkmore is non-empty.
                    if (!TextUtils.isEmpty(list.get(position).getLinkmore())) {
                        commonHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    commonHolder.tvMore.setVisibility(View.VISIBLE);
                    // This branch sets no padding, so the inner list keeps whatever padding it
                    // already had.
                    if (freeRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != freeRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        freeRecommendItemAdapter = new HomeRecommendItemAdapter(context, contentType, commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(freeRecommendItemAdapter);
                    }
                    freeRecommendItemAdapter.setData(list.get(position).getContent());
                    freeRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 4) {//口碑推荐
                    final ListmodulesBean.DataBean.ContentBean contentBean;
                    contentBean = list.get(position).getContent().get(0);
                    commonHolder.tvTitle.setText(contentBean.getCatename());
                    if (!contentBean.getCover().equals(commonHolder.ivCover.getTag())) {
                        commonHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(contentBean.getCover(), commonHolder.ivCover);
                        commonHolder.ivCover.setTag(contentBean.getCover());
                    }
                    commonHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " +
                            StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commonHolder.tvIntro.setText(contentBean.getIntro());
                    commonHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the event name differs from module 1's card listener.
                            EventTool.pointCount("zhongbangtuijian_1_nv");
                            Tools.openBookDetailActivity(context, contentBean.getBid());


                        }
                    });
                    commonHolder.llRecommond.setVisibility(View.VISIBLE);
                    final List<ListmodulesBean.DataBean.ContentBean> settingList = new ArrayList<>();
                    settingList.addAll(list.get(position).getContent());
                    settingList.remove(0);
                    if (weightRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != weightRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        weightRecommendItemAdapter = new HomeRecommendItemAdapter(context, contentType, commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(weightRecommendItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    weightRecommendItemAdapter.setData(settingList);
                    weightRecommendItemAdapter.notifyDataSetChanged();

                } else if (contentType == 5) {//潜力推荐
                    // Module 5 shows all entries in one horizontal row with 20dp left padding and
                    // no header card.
                    if (latentRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != latentRecommendItemAdapter) {
                        // This is a plain LinearLayoutManager. GridLayoutManager.HORIZONTAL is the
                        // HORIZONTAL constant that GridLayoutManager inherits, so the list lays
                        // out sideways.
                        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context);
                        gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);

                        latentRecommendItemAdapter = new HomeRecommendItemAdapter(context, contentType, commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(latentRecommendItemAdapter);

                        commonHolder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), 0, 0, 0);
                    }
                    latentRecommendItemAdapter.setData(list.get(position).getContent());
                    latentRecommendItemAdapter.notifyDataSetChanged();

                } else if (contentType == 17) {//分类
                    // Module 17 hides both the title text and the group bar, so its 3-column grid
                    // appears without a heading.
                    commonHolder.tvGroupTitle.setVisibility(View.GONE);
                    commonHolder.rlGroup.setVisibility(View.GONE);
                    if (categoryRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != categoryRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);

                        categoryRecommendItemAdapter = new HomeRecommendItemAdapter(context, contentType, commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(categoryRecommendItemAdapter);

                        // Padding is 20dp left, 15dp top, 10dp right and 5dp bottom, applied only
                        // when the adapter is installed.
                        commonHolder.recyclerView.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 15),
                                DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5));
                    }
                    categoryRecommendItemAdapter.setData(list.get(position).getContent());
                    categoryRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 7) {// 新书上架
                    // Module 7 shows the card before filling it and puts the remaining entries in
                    // a 2-column grid. For example, 5 entries give one card and two rows of two.
                    commonHolder.llRecommond.setVisibility(View.VISIBLE);
                    final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(0);
                    commonHolder.tvTitle.setText(contentBean.getCatename());
                    if (!contentBean.getCover().equals(commonHolder.ivCover.getTag())) {
                        commonHolder.ivCover.setTag(null);
                        GlideUtils.getInstance().loadImage(contentBean.getCover(), commonHolder.ivCover);
                        commonHolder.ivCover.setTag(contentBean.getCover());
                    }
                    commonHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " +
                            StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commonHolder.tvIntro.setText(contentBean.getIntro());
                    commonHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The event id suffix is chosen at click time: "nan" when
                            // Tools.isCurrentBoy() is true and "nv" otherwise, giving for example
                            // xinshushangjia_1_nan.
                            String pointId =  "xinshushangjia_1_"+ (Tools.isCurrentBoy() ? "nan" : "nv");
                            System.out.println("点击事件ID" + pointId);
                            EventTool.pointCount(pointId);
                            Tools.openBookDetailActivity(context, contentBean.getBid());
                        }
                    });
                    final List<ListmodulesBean.DataBean.ContentBean> settingList = new ArrayList<>();
                    settingList.addAll(list.get(position).getContent());
                    settingList.remove(0);
                    if (newBookRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != newBookRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 2);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        newBookRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(newBookRecommendItemAdapter);
                    }
                    newBookRecommendItemAdapter.setData(settingList);
                    newBookRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 8) {// 短篇连载
                    // Module 8 behaves like module 3: the More link is shown, a listener is set
                    // only when linkmore is non-empty, and all entries go to a 3-column grid.
                    if (!TextUtils.isEmpty(list.get(position).getLinkmore())) {
                        commonHolder.tvMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        });
                    }
                    commonHolder.tvMore.setVisibility(View.VISIBLE);
                    if (shortRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != shortRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        shortRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(shortRecommendItemAdapter);
                    }
                    shortRecommendItemAdapter.setData(list.get(position).getContent());
                    shortRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 9) {// 总榜
                    // Module 9 lists its entries one per row in a vertical list that does not
                    // scroll by itself.
                    if (rankRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != rankRecommendItemAdapter) {
                        NoScrollLinearLayoutManager gridLayoutManager = new NoScrollLinearLayoutManager(context);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        rankRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(rankRecommendItemAdapter);
                    }
                    rankRecommendItemAdapter.setData(list.get(position).getContent());
                    rankRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 11) {// 读者都在看
                    // Module 11 fills two header cards, from content[0] and content[1], so it
                    // needs at least two entries. With fewer, get(1) throws and the outer catch
                    // stops the bind.
                    commonHolder.llRecommond1.setVisibility(View.VISIBLE);
                    commonHolder.llRecommond.setVisibility(View.VISIBLE);
                    commonHolder.tvGroupTitle.setText(list.get(position).getM_name());
                    final ListmodulesBean.DataBean.ContentBean contentBean1 = list.get(position).getContent().get(0);
                    Log.e("安迪等将爱多久",contentBean1.getCover());
                    commonHolder.tvTitle.setText(contentBean1.getCatename());
                    // Unlike the other cards, these covers are loaded on every bind with no tag
                    // check.
                    GlideUtils.getInstance().loadImage(contentBean1.getCover(), commonHolder.ivCover);
                    commonHolder.tvAuthor.setText(contentBean1.getAuthor() + contentBean1.getClassname() + "     " +
                            StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean1.getCharnum())));
                    commonHolder.tvIntro.setText(contentBean1.getIntro());
                    commonHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("like_reader_1_nv");
                            Tools.openBookDetailActivity(context, contentBean1.getBid());
                        }
                    });

                    final ListmodulesBean.DataBean.ContentBean contentBean = list.get(position).getContent().get(1);
                    Log.e("安迪等将爱多久1",contentBean.getCover());
                    commonHolder.tvTitle1.setText(contentBean.getCatename());
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), commonHolder.ivCover1);
                    commonHolder.tvAuthor1.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " +
                            StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                    commonHolder.tvIntro1.setText(contentBean.getIntro());
                    commonHolder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("like_reader_2_nv");
                            Tools.openBookDetailActivity(context, contentBean.getBid());
                        }
                    });
                    // Both header entries are removed from the copy. For example, 8 entries give
                    // two cards and 6 grid cells in two rows of three.
                    final List<ListmodulesBean.DataBean.ContentBean> settingList = new ArrayList<>();
                    settingList.addAll(list.get(position).getContent());
                    settingList.remove(0);
                    settingList.remove(0);
                    if (peopleseeRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != peopleseeRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        peopleseeRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(peopleseeRecommendItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 5));
                    }
                    peopleseeRecommendItemAdapter.setData(settingList);
                    peopleseeRecommendItemAdapter.notifyDataSetChanged();

                } else if (contentType == 10) {// 本类精品
                    // Module 10 uses a 3-column grid with 20dp right and 10dp bottom padding. Here
                    // the adapter is created before the layout manager, but both are set before
                    // any data arrives.
                    if (goodbookRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != goodbookRecommendItemAdapter) {
                        goodbookRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        commonHolder.recyclerView.setAdapter(goodbookRecommendItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                    }
                    goodbookRecommendItemAdapter.setData(list.get(position).getContent());
                    goodbookRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 12) {// 菜单入口，无内容时隐藏该项
                    // A menu module with null or empty content collapses its row to 0x0 and
                    // applies the params. The size saved in the holder restores the row if it is
                    // later rebound to another module.
                    if (list.get(position).getContent() == null || list.get(position).getContent().size() == 0) {
                        ViewGroup.LayoutParams layoutParams = commonHolder.itemView.getLayoutParams();
                        commonHolder.itemView.setVisibility(View.GONE);
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) layoutParams;
                        lp.height = 0;
                        lp.width = 0;
                        commonHolder.itemView.setLayoutParams(lp);
                    } else {
                        // Otherwise the group bar is hidden, and the span count equals the number
                        // of entries so all menu items sit on one row. For example, 5 items give 5
                        // columns. The empty case is handled above, and GridLayoutManager rejects
                        // a span count below 1.
                        commonHolder.rlGroup.setVisibility(View.GONE);
                        commonHolder.recyclerView.setLayoutManager(new NoScrollGridLayoutManager(context,
                                list.get(position).getContent().size()));
                        menuAdapter = new MHMenuAdapter(context, list.get(position).getContent());
                        commonHolder.recyclerView.setAdapter(menuAdapter);
                    }
                } else if (contentType == 13) {// 古代言情
                    // Modules 13 and 14 have no header card and share the same setup: a 3-column
                    // grid with 20dp right and 10dp bottom padding.
                    if (guDaiYanQingRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != guDaiYanQingRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        guDaiYanQingRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(guDaiYanQingRecommendItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                    }
                    guDaiYanQingRecommendItemAdapter.setData(list.get(position).getContent());
                    guDaiYanQingRecommendItemAdapter.notifyDataSetChanged();
                } else if (contentType == 14) {// 都市言情
                    if (duShiYanQingRecommendItemAdapter == null || commonHolder.recyclerView.getAdapter() != duShiYanQingRecommendItemAdapter) {
                        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        commonHolder.recyclerView.setLayoutManager(gridLayoutManager);
                        duShiYanQingRecommendItemAdapter = new HomeRecommendItemAdapter(context, list.get(position).getM_id(),
                                commonHolder.recyclerView);
                        commonHolder.recyclerView.setAdapter(duShiYanQingRecommendItemAdapter);
                        commonHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 10));
                    }
                    duShiYanQingRecommendItemAdapter.setData(list.get(position).getContent());
                    duShiYanQingRecommendItemAdapter.notifyDataSetChanged();
                }
                // An m_id that matches no branch leaves the row with only its title and the
                // defaults restored above.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resets a holder to its base look. It hides More and both cards, shows the title and group
     * bar, sets the inner padding to zero and turns off change animations. It is called only from
     * the holder constructor. onBindViewHolder repeats the visibility resets on each bind but not
     * the padding or the animator setting. The cast assumes the inner list's animator is a
     * SimpleItemAnimator, which is true of RecyclerView's default DefaultItemAnimator.
     */
    private void settingTypeView(final CommmonViewHolder commonHolder, int position) {
        commonHolder.tvMore.setVisibility(View.GONE);
        commonHolder.llRecommond.setVisibility(View.GONE);
        commonHolder.tvGroupTitle.setVisibility(View.VISIBLE);
        commonHolder.rlGroup.setVisibility(View.VISIBLE);
        commonHolder.recyclerView.setPadding(0, 0, 0, 0);
        //去除Item项修改时的闪动现象
        ((SimpleItemAnimator) commonHolder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // llRecommond1 holds the second header card, which only module 11 shows.
        commonHolder.llRecommond1.setVisibility(View.GONE);
    }

    /**
     * A null list gives zero rows instead of a NullPointerException.
     */
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds a marquee view, a container and a title, each found by id in its row view.
     */
    class TodayRecommondViewHodler extends RecyclerView.ViewHolder {
        MarqueeView marqueeView;
        LinearLayout liner;
        TextView tvTitle;

        public TodayRecommondViewHodler(View itemView) {
            super(itemView);
            marqueeView = (MarqueeView) itemView.findViewById(R.id.marqueeView);
            liner = (LinearLayout) itemView.findViewById(R.id.liner);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holds every view of the shared row layout: the group bar and title, two header cards, the
     * inner RecyclerView and the row size saved at inflation.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {

        LinearLayout linearLayout, llRecommond, llRecommond1;
        FrameLayout frameLayout;
        View view_line;
        ImageView ivCover, ivCover1;
        TextView tvGroupTitle;
        TextView tvTitle, tvAuthor, tvIntro, tvTitle1, tvAuthor1, tvIntro1;
        TextView tvMore;
        RecyclerView recyclerView;
        RelativeLayout rlGroup;
        ImageView iv_ad_holder;
        /**
         * These are the values from the inflated layout params, which may be MATCH_PARENT or
         * WRAP_CONTENT constants rather than pixels. They are written back on every bind.
         */
        int itemWidth, itemHeight;

        public CommmonViewHolder(View itemView, int viewType) {
            super(itemView);
            // Read first, before any bind can shrink the row, so they record the layout's own
            // size.
            itemWidth = itemView.getLayoutParams().width;
            itemHeight = itemView.getLayoutParams().height;
            linearLayout = (LinearLayout) itemView.findViewById(R.id.ll_holder);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.fragment1_layout);
            view_line = itemView.findViewById(R.id.view_gray);
            tvGroupTitle = (TextView) itemView.findViewById(R.id.tv_group_title);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvAuthor = (TextView) itemView.findViewById(R.id.tv_author);
            tvIntro = (TextView) itemView.findViewById(R.id.tv_intro);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerview);
            //读者都在看
            ivCover1 = (ImageView) itemView.findViewById(R.id.iv_cover1);
            tvTitle1 = (TextView) itemView.findViewById(R.id.tv_title1);
            tvAuthor1 = (TextView) itemView.findViewById(R.id.tv_author1);
            tvIntro1 = (TextView) itemView.findViewById(R.id.tv_intro1);
            llRecommond1 = (LinearLayout) itemView.findViewById(R.id.ll_recommond1);
            // With nested scrolling off, the inner list moves with the outer page instead of
            // scrolling on its own. A fixed size tells RecyclerView that adapter changes do not
            // change the inner list's size. The two focus calls set how the inner list takes
            // focus.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();

            tvMore = (TextView) itemView.findViewById(R.id.tv_more);
            llRecommond = (LinearLayout) itemView.findViewById(R.id.ll_recommond);
            rlGroup = (RelativeLayout) itemView.findViewById(R.id.rl_group);
            // Must run after all the findViewById calls above, because it uses tvMore,
            // llRecommond, llRecommond1, rlGroup and recyclerView; calling it earlier would throw
            // a NullPointerException.
            settingTypeView(this, viewType);
        }
    }

}
