/*
 * Renders a store page as a vertical list of modules, one row per ListmodulesBean.DataBean, all
 * using one layout and one holder type. onBindViewHolder sets the group title and then picks the
 * row's shape from m_id. For m_id 0, two featured books are shown above a three-column grid. For
 * m_id 1 and 2, only a three-column grid is shown. For m_id 3, a single-column list is shown.
 * Nested HomeRecommendItemAdapter instances are kept in four fields shared by every row, one per
 * m_id, and are reused when the row's inner RecyclerView already holds them. A new holder starts
 * with both featured blocks hidden via settingTypeView.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.layoutmanager.NoScrollGridLayoutManager;
import com.syritix.tools.Tools;
import com.syritix.ui.widght.MyLinearLayoutManager;
import com.syritix.utils.DensityUtil;
import com.syritix.utils.EventTool;
import com.syritix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class WanbenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ListmodulesBean.DataBean> list = new ArrayList<>();
    public WanbenAdapter(Context context, List<ListmodulesBean.DataBean> list) {
        Log.e("更新数据","更新书籍");
        this.context = context;
        this.list = list;
    }
    /**
     * Swaps in the caller's list by reference and redraws every row. A null list shows nothing,
     * since getItemCount treats null as 0.
     */
    public void setData(List<ListmodulesBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    @Override
    public long getItemId(int i) {
        // Falls through to the RecyclerView default, which reports no stable ids.
        return super.getItemId(i);

    }
    /**
     * Returns the same list object the adapter renders, not a copy.
     */
    public List<ListmodulesBean.DataBean> getList() {
        return list;
    }

    public enum ITEM_TYPE {
        ITEM_TODAY,
        ITEM_COMMENT,
    }

    @Override
    public int getItemViewType(int position) {
        System.out.println("itemviewtype--->" + ITEM_TYPE.ITEM_COMMENT.ordinal());
        // Every position yields ITEM_COMMENT's ordinal, 1. This means all rows share one holder
        // type, and the module shape is decided later, in onBindViewHolder, from m_id.
        return ITEM_TYPE.ITEM_COMMENT.ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // getItemViewType ignores its argument, so this first call's result is dropped and the
        // holder always receives type 1.
        getItemViewType(viewType);
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, viewGroup, false);
        return new CommmonViewHolder(view, getItemViewType(viewType));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, final int i) {
        // The whole bind is guarded. Any exception, such as an m_id 0 module with fewer than two
        // items, is only printed, and the row keeps whatever the earlier steps and its previous
        // binding left on screen.
        try {
            CommmonViewHolder holder = (CommmonViewHolder) viewHolder;
            holder.tvGroupTitle.setText(list.get(i).getM_name());
            int m_id= list.get(i).getM_id();
            Log.e("现在的", list.get(i).getM_name()+"--------"+m_id);
            // Editor picks: the first two content items fill the featured blocks, and the rest go
            // to the grid below.
            if (m_id==0){//编辑推荐
                final ListmodulesBean.DataBean.ContentBean contentBean=list.get(i).getContent().get(0);
                holder.tvTitle.setText(contentBean.getCatename());
                // The tag records the cover URL last requested for this ImageView, so rebinding
                // the same book skips a new image load. getCover must be non-null, or equals
                // throws.
                if (!contentBean.getCover().equals(holder.ivCover.getTag())) {
                    holder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(), holder.ivCover);
                    holder.ivCover.setTag(contentBean.getCover());
                }
                // The VIP badge shows only when isVipBook is exactly "1". A null, empty or any
                // other value hides it.
                if (!TextUtils.isEmpty(contentBean.getIsVipBook())
                        && contentBean.getIsVipBook().equals("1")) {
                    holder.vip_status.setVisibility(View.VISIBLE);
                } else {
                    holder.vip_status.setVisibility(View.GONE);
                }
                // The author line is author and class name run together, five spaces, then the
                // character count parsed to a long and formatted by StringUtils.
                holder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                holder.tvIntro.setText(contentBean.getIntro());
                holder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventTool.pointCount("new_dashen_0_nv");
                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });

                // Reading index 1 requires at least two content items. With fewer, an exception is
                // thrown and the catch below leaves the row half bound.
                final ListmodulesBean.DataBean.ContentBean contentBean1=list.get(i).getContent().get(1);
                holder.llRecommond.setVisibility(View.VISIBLE);
                    holder.tvTitle1.setText(contentBean1.getCatename());
                    if (!contentBean1.getCover().equals(holder.ivCover1.getTag())) {
                        holder.ivCover1.setTag(null);
                        GlideUtils.getInstance().loadImage(contentBean1.getCover(), holder.ivCover1);
                        holder.ivCover1.setTag(contentBean1.getCover());
                    }
                    if (!TextUtils.isEmpty(contentBean1.getIsVipBook())
                            && contentBean1.getIsVipBook().equals("1")) {
                        holder.vip_status1.setVisibility(View.VISIBLE);
                    } else {
                        holder.vip_status1.setVisibility(View.GONE);
                    }
                    holder.tvAuthor1.setText(contentBean1.getAuthor() + contentBean1.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean1.getCharnum())));
                    holder.tvIntro1.setText(contentBean1.getIntro());
                    holder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventTool.pointCount("new_dashen_0_nv");
                            Tools.openBookDetailActivity(context, contentBean1.getBid());
                        }
                    });
                // Both blocks are made visible here because settingTypeView hides them on new
                // holders and the other branches hide them on recycled ones.
                holder.llRecommond1.setVisibility(View.VISIBLE);

                    // 前两本单独展示，其余交给网格
                    List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();
                    // A copy is used so the two removals do not alter the module's own list. With
                    // 8 items, the grid receives items 3 to 8, six books.
                    data.addAll(list.get(i).getContent());
                    data.remove(0);
                    data.remove(0);
                // A nested adapter is reused only if it exists and is already attached to this
                // row's RecyclerView. Otherwise a new one replaces the shared field, so the field
                // always points to the adapter last attached for this m_id.
                if (editorRecommendItemAdapter == null || holder.recyclerView.getAdapter() != editorRecommendItemAdapter) {
                    NoScrollGridLayoutManager layoutManager=new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    editorRecommendItemAdapter = new HomeRecommendItemAdapter(context, 1, holder.recyclerView);
                    holder.recyclerView.setAdapter(editorRecommendItemAdapter);
                    // Right padding of 20dp and bottom padding of 5dp are applied only when a new
                    // grid adapter is attached, on top of the zero padding set in settingTypeView.
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20),
                            DensityUtil.dip2px(context, 5));
                }

                ((HomeRecommendItemAdapter) editorRecommendItemAdapter).setData(data);
                editorRecommendItemAdapter.notifyDataSetChanged();

            }else if (m_id==1){//热门书籍推荐
                // Holders are recycled across modules, so the featured blocks and the "more" label
                // a previous binding may have shown must be hidden again.
                holder.llRecommond1.setVisibility(View.GONE);
                holder.llRecommond.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.GONE);
                if (hotRecommondItemAdapter == null || holder.recyclerView.getAdapter() != hotRecommondItemAdapter) {

                    NoScrollGridLayoutManager layoutManager=new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    // This grid passes m_id, here 1, as its type. The editor and free grids pass
                    // the same literal 1.
                    hotRecommondItemAdapter = new HomeRecommendItemAdapter(context, m_id, holder.recyclerView);
                    holder.recyclerView.setAdapter(hotRecommondItemAdapter);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20),
                            DensityUtil.dip2px(context, 5));
                }

                ((HomeRecommendItemAdapter) hotRecommondItemAdapter).setData(list.get(i).getContent());
                // The data is replaced on every bind, even when the adapter was reused, so the
                // grid always shows this module's current content.
                hotRecommondItemAdapter.notifyDataSetChanged();

            }else if (m_id==2){
                holder.llRecommond1.setVisibility(View.GONE);
                holder.llRecommond.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.GONE);

                if (freeRecommendItemAdapter == null || holder.recyclerView.getAdapter() != freeRecommendItemAdapter) {

                    NoScrollGridLayoutManager layoutManager=new NoScrollGridLayoutManager(context, 3);
                    layoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(layoutManager);
                    // The free-books grid is built like the hot one but sets its padding before
                    // attaching the adapter.
                    freeRecommendItemAdapter = new HomeRecommendItemAdapter(context, 1, holder.recyclerView);
                    holder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context, 20),
                            DensityUtil.dip2px(context, 5));
                    holder.recyclerView.setAdapter(freeRecommendItemAdapter);
                }

                ((HomeRecommendItemAdapter) freeRecommendItemAdapter).setData(list.get(i).getContent());
                freeRecommendItemAdapter.notifyDataSetChanged();

            } else if (m_id==3){
                holder.llRecommond1.setVisibility(View.GONE);
                holder.llRecommond.setVisibility(View.GONE);
                holder.tvMore.setVisibility(View.GONE);
                if (weightRecommendItemAdapter == null || holder.recyclerView.getAdapter() != weightRecommendItemAdapter) {

                    // m_id 3 uses a single-column linear list, adapter type 15, and no extra
                    // padding. Any m_id outside 0 to 3 only gets its title set.
                    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(context);
                    linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
                    holder.recyclerView.setLayoutManager(linearLayoutManager);
                    weightRecommendItemAdapter = new HomeRecommendItemAdapter(context, 15, holder.recyclerView);
                    holder.recyclerView.setAdapter(weightRecommendItemAdapter);
                }

                ((HomeRecommendItemAdapter) weightRecommendItemAdapter).setData(list.get(i).getContent());
                weightRecommendItemAdapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list == null ? 0 : list.size();
    }

    class CommmonViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupTitle;
        TextView tvMore;
        RelativeLayout rlGroup;
        LinearLayout llRecommond;
        ImageView ivCover;
        ImageView vip_status;
        ImageView vip_status1;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        RecyclerView recyclerView;
        ImageView ivCover1;
        TextView tvTitle1;
        TextView tvAuthor1;
        TextView tvIntro1;
        LinearLayout llRecommond1;
        /**
         * Every view is looked up before settingTypeView runs, because that method changes the
         * visibility of tvMore, llRecommond, rlGroup and llRecommond1 and needs them already
         * found.
         */
        public CommmonViewHolder(View view, int type) {
            super(view);
            tvGroupTitle = view.findViewById(R.id.tv_group_title);
            ivCover = view.findViewById(R.id.iv_cover);
            vip_status=view.findViewById(R.id.vip_status);
            vip_status1=view.findViewById(R.id.vip_status1);
            tvTitle = view.findViewById(R.id.tv_title);
            tvAuthor = view.findViewById(R.id.tv_author);
            tvIntro = view.findViewById(R.id.tv_intro);
            recyclerView = view.findViewById(R.id.recyclerview);
            ivCover1 = view.findViewById(R.id.iv_cover1);
            tvTitle1 = view.findViewById(R.id.tv_title1);
            tvAuthor1 = view.findViewById(R.id.tv_author1);
            tvIntro1 = view.findViewById(R.id.tv_intro1);
            llRecommond1 = view.findViewById(R.id.ll_recommond1);
            recyclerView.setNestedScrollingEnabled(false); //解决嵌套recyclerview滚动卡顿问题
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            // The inner list cannot take focus in touch mode, and focus is requested on it right
            // after.
            recyclerView.requestFocus();
            tvMore = view.findViewById(R.id.tv_more);
            llRecommond = view.findViewById(R.id.ll_recommond);
            rlGroup = view.findViewById(R.id.rl_group);
            settingTypeView(this, type);

        }

    }
    /**
     * One nested adapter per m_id, shared across all rows of this adapter rather than held per
     * holder.
     */
    private HomeRecommendItemAdapter editorRecommendItemAdapter;
    private HomeRecommendItemAdapter weightRecommendItemAdapter;
    private HomeRecommendItemAdapter hotRecommondItemAdapter;
    private HomeRecommendItemAdapter freeRecommendItemAdapter;

    /**
     * Puts a new holder into its base state. The title area is visible, both featured blocks and
     * "more" are hidden, and the inner list has no padding. The cast below assumes the inner
     * list's item animator is a SimpleItemAnimator.
     */
    private void settingTypeView(CommmonViewHolder holder, int type) {

        holder.tvMore.setVisibility(View.GONE);
        holder.llRecommond.setVisibility(View.GONE);
        holder.tvGroupTitle.setVisibility(View.VISIBLE);
        holder.rlGroup.setVisibility(View.VISIBLE);

        holder.recyclerView.setPadding(0, 0, 0, 0);
        //解决 recycler 点击 item 刷新时 出现闪烁的问题
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        holder.llRecommond1.setVisibility(View.GONE);
    }


}
