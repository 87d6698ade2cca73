/*
 * Lays out a page of book modules, one outer RecyclerView row per DataBean, each with a group
 * title and a nested RecyclerView of books. onBindViewHolder picks the row's look from the
 * module's m_id. Ids 4 and 5 show two or one featured books above a grid of the rest, 13 shows a
 * three-column grid, 14 shows a vertical list, and other ids show only the title. The nested lists
 * are driven by four BoutiqueItemAdapter fields, one per id, which are shared by every row of this
 * adapter and reused across binds. Clicks on featured books log an analytics key chosen by the sex
 * string given at construction, then open the book's detail screen.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.layoutmanager.NoScrollGridLayoutManager;
import com.syritix.tools.Tools;
import com.syritix.utils.DensityUtil;
import com.syritix.utils.EventTool;
import com.syritix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品界面适配器（新书发布界面）
 */
public class BoutiqueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The constructor and setData overwrite this with the caller's list, which may be null;
     * getItemCount treats null as no rows.
     */
    private List<ListmodulesBean.DataBean> list=new ArrayList<>();
    private Context context;
    /**
     * Compared with "nan" when a featured book is clicked, to choose which analytics key is
     * logged.
     */
    private String mSex;

    public BoutiqueAdapter(Context context, List<ListmodulesBean.DataBean> list, String sex) {
        Log.e("更新数据","更新书籍");
        this.context=context;
        this.list=list;
        mSex=sex;
    }

    /**
     * Replaces the list reference and redraws every row, so each module's nested adapter is handed
     * its data again on rebind.
     */
    public void setData(List<ListmodulesBean.DataBean> list){
        this.list= list;
        notifyDataSetChanged();
    }

    public List<ListmodulesBean.DataBean>getList(){
        return list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Every module inflates the same layout; onBindViewHolder then shows or hides its sections
        // per module.
        View view = LayoutInflater.from(context).inflate(R.layout.item_book_store_index_common_recommend, viewGroup, false);
        int mid = list.get(i).getM_id();
        CommmonViewHolder commmonViewHolder = new CommmonViewHolder(view,mid);
        return commmonViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
        try {
            final CommmonViewHolder commmonViewHolder = (CommmonViewHolder) viewHolder;
            commmonViewHolder.tvGroupTitle.setText(list.get(i).getM_name());
            // 推荐或分组布局样式
            final int mid = list.get(i).getM_id();
            // Both featured blocks start hidden so a recycled row does not keep the previous
            // module's books. Only ids 4 and 5 show them again; 13, 14 and other ids leave them
            // hidden.
            commmonViewHolder.llRecommond.setVisibility(View.GONE);
            commmonViewHolder.llRecommond1.setVisibility(View.GONE);

            Log.e("现在的",list.get(i).getM_name()+"--------"+mid);
            // Id 4 needs at least two content items, because items 0 and 1 fill the two featured
            // blocks. With fewer, get(1) throws, and the catch at the end leaves the row partly
            // bound.
            if (mid == 4) {// 推荐布局样式
                commmonViewHolder.llRecommond1.setVisibility(View.VISIBLE);
                commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                commmonViewHolder.tvGroupTitle.setText(list.get(i).getM_name());
                final ListmodulesBean.DataBean.ContentBean contentBean2 = list.get(i).getContent().get(0);
                Log.e("安迪等将爱多久",contentBean2.getCover());
                commmonViewHolder.tvTitle.setText(contentBean2.getCatename());
                GlideUtils.getInstance().loadImage(contentBean2.getCover(), commmonViewHolder.ivCover);
                //VIP标识
                if(!TextUtils.isEmpty(contentBean2.getIsVipBook())) {
                    if (contentBean2.getIsVipBook().equals("1")) {
                        commmonViewHolder.vip.setVisibility(View.VISIBLE);
                    } else {
                        commmonViewHolder.vip.setVisibility(View.GONE);
                    }
                }else{
                    commmonViewHolder.vip.setVisibility(View.GONE);
                }
                commmonViewHolder.tvAuthor.setText(contentBean2.getAuthor() + contentBean2.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean2.getCharnum())));
                commmonViewHolder.tvIntro.setText(contentBean2.getIntro());
                commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any value other than "nan" logs the second key. The suffix _1 or _2
                        // tells which featured block was tapped.
                        if(mSex.equals("nan")){
                            EventTool.pointCount("newbooks_dushshenghuo_1");
                        }else{
                            EventTool.pointCount("newbooks_zongcaihaomen_1");
                        }
                        Tools.openBookDetailActivity(context, contentBean2.getBid());
                    }
                });
                final ListmodulesBean.DataBean.ContentBean contentBean1 = list.get(i).getContent().get(1);
                //VIP标识
                if(!TextUtils.isEmpty(contentBean1.getIsVipBook())) {
                    if (contentBean1.getIsVipBook().equals("1")) {
                        commmonViewHolder.vip1.setVisibility(View.VISIBLE);
                    } else {
                        commmonViewHolder.vip1.setVisibility(View.GONE);
                    }
                }else{
                    commmonViewHolder.vip1.setVisibility(View.GONE);
                }
                Log.e("安迪等将爱多久1",contentBean1.getCover());
                commmonViewHolder.tvTitle1.setText(contentBean1.getCatename());
                GlideUtils.getInstance().loadImage(contentBean1.getCover(), commmonViewHolder.ivCover1);
                commmonViewHolder.tvAuthor1.setText(contentBean1.getAuthor() + contentBean1.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean1.getCharnum())));
                commmonViewHolder.tvIntro1.setText(contentBean1.getIntro());
                commmonViewHolder.llRecommond1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mSex.equals("nan")){
                            EventTool.pointCount("newbooks_dushshenghuo_2");
                        }else{
                            EventTool.pointCount("newbooks_zongcaihaomen_2");
                        }
                        Tools.openBookDetailActivity(context, contentBean1.getBid());
                    }
                });
                //删除前两个元素
                List<ListmodulesBean.DataBean.ContentBean> content = new ArrayList<>();
                // The module's list is copied before the first two items are removed, so the
                // module keeps all of them for the next bind. Example: 8 items give 2 featured
                // books and 6 grid cells, which is two rows of 3.
                content.addAll(list.get(i).getContent());
                content.remove(0);
                content.remove(0);
                // A new adapter and layout manager are built only if none exists yet, or if this
                // row's nested RecyclerView is bound to some other adapter, for example a recycled
                // row that last showed another module. Otherwise the existing adapter just gets
                // fresh data.
                if (zongcaiItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != zongcaiItemAdapter) {
                    NoScrollGridLayoutManager gridlayoutManager1 = new NoScrollGridLayoutManager(context, 3);
                    gridlayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(gridlayoutManager1);
                    zongcaiItemAdapter = new BoutiqueItemAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView,mSex);
                    commmonViewHolder.recyclerView.setAdapter( zongcaiItemAdapter);
                    // Leaves 20dp of right padding and 5dp of bottom padding around the grid;
                    // dip2px converts these to pixels for the screen density.
                    commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,5));
                }
                zongcaiItemAdapter.setData(content);
                zongcaiItemAdapter.notifyDataSetChanged();
            } else if (mid == 13) {// 分组布局样式
                // Id 13 has no featured block, so the whole content list goes into a three-column
                // grid with 10dp of bottom padding.
                if (gudaiyanqingItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != gudaiyanqingItemAdapter) {
                    NoScrollGridLayoutManager gridlayoutManager = new NoScrollGridLayoutManager(context, 3);
                    gridlayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(gridlayoutManager);
                    gudaiyanqingItemAdapter = new BoutiqueItemAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView,mSex);
                    commmonViewHolder.recyclerView.setAdapter(gudaiyanqingItemAdapter);
                    commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,10));
                }
                gudaiyanqingItemAdapter.setData(list.get(i).getContent());
                gudaiyanqingItemAdapter.notifyDataSetChanged();

            } else if (mid == 5) {// 推荐布局样式
                // Id 5 features only item 0, so its content must not be empty, or this get throws
                // into the catch below.
                final ListmodulesBean.DataBean.ContentBean contentBean = list.get(i).getContent().get(0);
                commmonViewHolder.tvTitle.setText(contentBean.getCatename());
                // The cover URL is kept as the ImageView's tag. A rebind with the same URL skips
                // the reload, and a new URL clears the tag, loads the image, then stores the new
                // URL.
                if (!contentBean.getCover().equals(commmonViewHolder.ivCover.getTag())) {
                    commmonViewHolder.ivCover.setTag(null);
                    GlideUtils.getInstance().loadImage(contentBean.getCover(),  commmonViewHolder.ivCover);
                    commmonViewHolder.ivCover.setTag(contentBean.getCover());
                }
                commmonViewHolder.tvAuthor.setText(contentBean.getAuthor() + contentBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(contentBean.getCharnum())));
                commmonViewHolder.tvIntro.setText(contentBean.getIntro());
                commmonViewHolder.llRecommond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(mSex.equals("nan")){
                            EventTool.pointCount("newbooks_kehuanlingyi_1");
                        }else{
                            EventTool.pointCount("newbooks_chuanyueshikong_1");
                        }
                        Tools.openBookDetailActivity(context, contentBean.getBid());
                    }
                });
                //VIP标识
                if(!TextUtils.isEmpty(contentBean.getIsVipBook())) {
                    if (contentBean.getIsVipBook().equals("1")) {
                        commmonViewHolder.vip.setVisibility(View.VISIBLE);
                    } else {
                        commmonViewHolder.vip.setVisibility(View.GONE);
                    }
                }else{
                    commmonViewHolder.vip.setVisibility(View.GONE);
                }
                commmonViewHolder.llRecommond.setVisibility(View.VISIBLE);
                //删除第一个元素
                List<ListmodulesBean.DataBean.ContentBean> content = new ArrayList<>();
                // Copies the list and drops only the first item. Example: 9 items give 1 featured
                // book and 8 cells, which is two rows of the four-column grid below.
                content.addAll(list.get(i).getContent());
                content.remove(0);

                if (chuanyueItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != chuanyueItemAdapter) {
                    NoScrollGridLayoutManager gridLayoutManager3 = new NoScrollGridLayoutManager(context, 4);
                    gridLayoutManager3.setOrientation(GridLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(gridLayoutManager3);
                    chuanyueItemAdapter = new BoutiqueItemAdapter(context, mid, commmonViewHolder.recyclerView,mSex);
                    commmonViewHolder.recyclerView.setAdapter( chuanyueItemAdapter);
                    commmonViewHolder.recyclerView.setPadding(0, 0, DensityUtil.dip2px(context,20), DensityUtil.dip2px(context,5));
                }
                chuanyueItemAdapter.setData(content);
                chuanyueItemAdapter.notifyDataSetChanged();

            } else if (mid == 14) {// 分组布局样式
                if (dushiItemAdapter == null || commmonViewHolder.recyclerView.getAdapter() != dushiItemAdapter) {
                    // Id 14 lists every content item in one vertical column, with only bottom
                    // padding.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    commmonViewHolder.recyclerView.setLayoutManager(linearLayoutManager);
                    dushiItemAdapter = new BoutiqueItemAdapter(context, list.get(i).getM_id(), commmonViewHolder.recyclerView,mSex);
                    commmonViewHolder.recyclerView.setAdapter(dushiItemAdapter);
                    commmonViewHolder.recyclerView.setPadding(0, 0, 0, DensityUtil.dip2px(context,10));
                }
                dushiItemAdapter.setData(list.get(i).getContent());
                dushiItemAdapter.notifyDataSetChanged();
            }


            }catch (Exception e){
            // An exception from any branch is printed and swallowed, so the row keeps whatever was
            // set before the failing step.
            e. printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    /**
     * Holds the views of one module row: the group title, two featured book blocks with their VIP
     * badges, and the nested RecyclerView.
     */
    class CommmonViewHolder extends RecyclerView.ViewHolder {
        TextView tvGroupTitle;
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        RecyclerView recyclerView;
        ImageView ivCover1;
        TextView tvTitle1;
        TextView tvAuthor1;
        TextView tvIntro1;
        LinearLayout llRecommond1;
        ImageView vip;//精品大图书标签
        ImageView vip1;//精品小图书标签
        TextView tvMore;
        LinearLayout llRecommond;
        RelativeLayout rlGroup;

        /**
         * Looks up all views, sets the nested list up once, then applies the default hidden or
         * shown state through settingTypeView.
         */
        public CommmonViewHolder(View itemView, int mid) {
            super(itemView);
            tvGroupTitle =  itemView.findViewById(R.id.tv_group_title);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            ivCover1 =  itemView.findViewById(R.id.iv_cover1);
            tvTitle1 =  itemView.findViewById(R.id.tv_title1);
            tvAuthor1 =  itemView.findViewById(R.id.tv_author1);
            tvIntro1 =  itemView.findViewById(R.id.tv_intro1);
            llRecommond1 =  itemView.findViewById(R.id.ll_recommond1);
            vip=itemView.findViewById(R.id.vip_status);
            vip1=itemView.findViewById(R.id.vip_status1);
            // Nested scrolling is off so the outer list handles all scrolling. Fixed size lets the
            // nested list skip relayout of itself when only its items change.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setHasFixedSize(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();//自动获取焦点,但是因为setFocusableInTouchMode为false所以控制着recyclerview不去获取焦点
            tvMore = itemView.findViewById(R.id.tv_more);
            llRecommond = itemView.findViewById(R.id.ll_recommond);
            rlGroup = itemView.findViewById(R.id.rl_group);
            settingTypeView(this, mid);//初始化视图布局
        }
    }

    /**
     * Puts a freshly created row into its default state: no "more" link, no featured blocks, title
     * and group container visible, and zero padding.
     */
    private void settingTypeView(CommmonViewHolder holder, int mid) {
        holder.tvMore.setVisibility(View.GONE);
        //分组布局样式
        holder.llRecommond.setVisibility(View.GONE);
        holder.tvGroupTitle.setVisibility(View.VISIBLE);
        holder.rlGroup.setVisibility(View.VISIBLE);
        // The cast in the next statement needs the nested list's item animator to be a
        // SimpleItemAnimator, as RecyclerView's default animator is. Another animator type would
        // throw here.
        holder.recyclerView.setPadding(0, 0, 0, 0);
        ((SimpleItemAnimator) holder.recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);//防止recyclerView闪烁
        holder.llRecommond1.setVisibility(View.GONE);
    }

    /**
     * One nested adapter per module id: 4, 13, 5 and 14 in that order. They are fields of the
     * outer adapter, not of a row, so every row showing the same id reuses the same instance.
     */
    private BoutiqueItemAdapter zongcaiItemAdapter;
    private BoutiqueItemAdapter gudaiyanqingItemAdapter;
    private BoutiqueItemAdapter chuanyueItemAdapter;
    private  BoutiqueItemAdapter dushiItemAdapter;

}
