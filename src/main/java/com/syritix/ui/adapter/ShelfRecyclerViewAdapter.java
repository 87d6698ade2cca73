/*
 * Feeds the bookshelf RecyclerView from one list of BookShelfBean, plus one extra trailing cell
 * that opens HomeActivity. Recommendation entries, which are beans with a recommend entity, sit
 * ahead of the shelf books in that list. getItemViewType sends recommendation entries to the ad
 * layout and everything else, including the trailing cell, to the normal shelf layout. Callers
 * push state through setData, setRecommendData, updateData (edit mode and selection), setOrders
 * (reading progress) and setLookBookclickable, and each of these ends in notifyDataSetChanged.
 * onBindViewHolder then rebinds every visible cell from those fields. Click listeners are only
 * attached during binding, so set them before data arrives or they reach only cells bound
 * afterwards.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.syritix.R;
import com.syritix.entity.BookShelfBean;
import com.syritix.entity.BookShelfRecommendEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.ui.fragment.BookShelfFragment;
import com.syritix.utils.EventTool;
import com.syritix.utils.LanguageUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ShelfRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /*
    书架 RecyclerView 的适配器
     */

    private List<BookShelfBean> data = new ArrayList<BookShelfBean>();
    /**
     * When true, book cells show their selection icon; the trailing cell never does.
     */
    private boolean mEditModel;
    /**
     * Books currently selected, held by reference and matched with contains, so BookShelfBean
     * equality decides the check state; while null the selection icon image is left as it was.
     */
    private List<BookShelfBean> mSelectList;
    private Context mContext;
    public onItemClickListener onItemClickListener;
    public onItemLongClickListener onItemLongClickListener;
    /**
     * Reading progress keyed by book id; a value is either "bookid-read/total" or a plain
     * percentage number, as parsed in onBindViewHolder.
     */
    private Map<Integer, String> orders;
    private boolean lookBookclickable = true;
    public signBtnClickListener mSignBtnClickListener;
    public recommendClickListener mRecommendClickListener;
    public onItemDeleteClickListener mDeleteListener;
    /**
     * View types returned by getItemViewType; only ITEM_SHELF_AD gets the ad holder, every other
     * value gets the normal holder.
     */
    private final static int ITEM_SHELF_NORMAL = 1;
    private final static int ITEM_SHELF_AD = 2;
    /**
     * Last recommendation response, kept so getBookShelfRecommendViewFromList can index it by
     * adapter position.
     */
    BookShelfRecommendEntity mRecommendEntity;

    public ShelfRecyclerViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /*
            刷新推荐数据
             */
    public void setRecommendData(BookShelfRecommendEntity _mRecommendEntity) {
        this.mRecommendEntity = _mRecommendEntity;

        // Old recommendation beans are removed first, so calling this again replaces the
        // recommendations instead of stacking a second copy ahead of the books.
        if (data.size() > 0) {
            for (Iterator<BookShelfBean> iterator = data.iterator(); iterator.hasNext(); ) {
                BookShelfBean bookRackInfo = iterator.next();
                if (bookRackInfo.getRecommendEntity() != null) {
                    //删除
                    iterator.remove();
                }
            }
        }
        // One wrapper bean per recommended DataBean, e.g. 2 recommendations and 5 books give
        // positions 0-1 for recommendations, 2-6 for books and 7 for the trailing cell, with an
        // item count of 8.
        List<BookShelfBean> _data = new ArrayList<>();
        for (int i = 0; i < mRecommendEntity.getData().size(); i++) {
            BookShelfBean bookShelfBean = new BookShelfBean();
            bookShelfBean.setRecommendEntity(_mRecommendEntity.getData().get(i));
            _data.add(bookShelfBean);
        }

        //  推荐数据放在书架数据之前
        _data.addAll(data);
        // _data is a fresh list, so setData can clear the internal list without losing the books
        // already copied into it.
        setData(_data);

    }

    public void setData(List<BookShelfBean> mData) {
        // The internal list is cleared before copying, so passing the list from getData() back in
        // would leave the shelf empty.
        this.data.clear();
        this.data.addAll(mData);
        notifyDataSetChanged();
    }
    public List<BookShelfBean> getData() {
        // Returns the live internal list; changes made through it show only after the next notify
        // call.
        return data;
    }

    public void updateData(boolean mEditModel, List<BookShelfBean> selectlist) {
        // The selection list is kept by reference, so later edits by the caller appear on the next
        // rebind.
        this.mEditModel = mEditModel;
        this.mSelectList = selectlist;
        notifyDataSetChanged();
    }

    /*

     设置书籍阅读进度

   */
    public void setOrders(Map<Integer, String> orders) {
        // Stored by reference; an empty or null map leaves the progress text untouched during
        // binding.
        this.orders = orders;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {

        try {
            // The trailing cell sits at position data.size(), so an empty shelf and any position
            // past the list both report the normal type; any exception also falls back to normal.
            if (data.size() == 0) {
                return ITEM_SHELF_NORMAL;
            } else if (position >= data.size()) {
                return ITEM_SHELF_NORMAL;
            } else if (data.get(position).getRecommendEntity() != null) {
                return ITEM_SHELF_AD;
            } else {
                return ITEM_SHELF_NORMAL;
            }
        } catch (Exception e) {
            return ITEM_SHELF_NORMAL;
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Inflating with a null parent means the root's layout_* attributes from the XML are not
        // applied to the cell.
        if (viewType == ITEM_SHELF_AD) {
            // 书架广告推荐
            View view = LayoutInflater.from(mContext).inflate(R.layout.shelf_item_ad, null);
            holder = new ShelfItemViewHolderAd(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.shelf_item, null);
            holder = new ShelfItemViewHolder(view);
        }

        return holder;
    }

    public void setLookBookclickable(boolean bookclickable) {
        this.lookBookclickable = bookclickable;
        notifyDataSetChanged();
    }


    /*
       获取 后台推荐的对象
     */
    public BookShelfRecommendEntity.DataBean getBookShelfRecommendViewFromList(int position) {
        // position indexes the recommendation list directly, which matches adapter positions
        // because setRecommendData puts recommendations first; an index past that list throws.
        if (mRecommendEntity == null || mRecommendEntity.getData().size() == 0) {
            return null;
        } else {
            return mRecommendEntity.getData().get(position);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        /*
            最后一个条目 (position = data.size()) 为逛书城入口
        */
        int itemViewType = getItemViewType(position);

        if (itemViewType == ITEM_SHELF_AD) {
            ShelfItemViewHolderAd shelfItemViewHolderAd = (ShelfItemViewHolderAd) holder;
            // The title set two lines below overwrites this text.
            shelfItemViewHolderAd.mTextView.setText("自有广告");
            // Glide shows the placeholder cover while loading and the same cover if the load
            // fails.
            Glide.with(mContext).load(data.get(position).getRecommendEntity().getFaceurl()).error(R.drawable.xing_cover_pl).placeholder(R.drawable.xing_cover_pl).into(shelfItemViewHolderAd.mImageView);
            shelfItemViewHolderAd.mTextView.setText("" + data.get(position).getRecommendEntity().getTitle());

            // Only attached when a listener exists; the handler captures the bind-time position
            // and logs an event named with that position.
            if (onItemClickListener != null) {
                //为ItemView设置监听器
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("onItemClick", "click" + position);
                        EventTool.pointCount("sjtjian" + position);
                        onItemClickListener.onItemClick(v, position);
                    }
                });
            }

        } else {
            if (itemViewType == ITEM_SHELF_NORMAL) {
                ShelfItemViewHolder vholder = (ShelfItemViewHolder) holder;
                // The last position, equal to data.size(), is the shop entry rather than a book;
                // on an empty shelf position 0 is this entry.
                if (position == getItemCount() - 1) {
                    /*
                        添加数据
                     */
                    vholder.vip_status.setVisibility(View.GONE);


                    vholder.bookCover.setVisibility(View.GONE);
                    vholder.addImage.setVisibility(View.VISIBLE);
                    vholder.selectImage.setVisibility(View.GONE);
                    vholder.cover_book_gd_tv.setVisibility(View.GONE);


                    vholder.bookNameTV.setVisibility(View.GONE);
                    vholder.cover_book_read_tv.setVisibility(View.VISIBLE);
                    vholder.updateImage.setVisibility(View.GONE);
                    vholder.cover_book_read_tv.setText(Tools.convertToCurrentLanguage("逛书城"));
                    vholder.cover_book_process_tv.setVisibility(View.GONE);
                    // Clears handlers a recycled book cell may still carry, so tapping the entry
                    // cell does not open a book.
                    holder.itemView.setOnClickListener(null);
                    holder.itemView.setOnLongClickListener(null);
                    vholder.addImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While the shelf's selection dialog is showing, tapping the entry
                            // does nothing; otherwise HomeActivity opens with tab 0.
                            if (!BookShelfFragment.isShowSelectDialog) {
                                Intent intent = new Intent(mContext, HomeActivity.class);
                                Bundle bd = new Bundle();
                                bd.putInt("tab", 0);
                                intent.putExtras(bd);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                } else {

                    // Returns before touching any view when there is no bean or no shelf record
                    // behind this position.
                    if (data == null || data.size() == 0) return;
                    BookShelfBean bookrackInfo = data.get(position);

                    if (bookrackInfo == null||bookrackInfo.getBookShelf()==null) return;

                    // The VIP badge shows only when isVip is exactly "1".
                    if (!TextUtils.isEmpty(bookrackInfo.getBookShelf().getIsVip())&& bookrackInfo.getBookShelf().getIsVip().equals("1")) {
                        vholder.vip_status.setVisibility(View.VISIBLE);

                    } else {
                        vholder.vip_status.setVisibility(View.GONE);
                    }
                    // Visibilities are reset here because the holder may last have shown the
                    // trailing shop entry.
                    vholder.cover_book_process_tv.setVisibility(View.VISIBLE);
                    vholder.bookCover.setVisibility(View.VISIBLE);
                    vholder.addImage.setVisibility(View.GONE);
                    vholder.cover_book_read_tv.setVisibility(View.GONE);
                    vholder.selectImage.setVisibility(View.VISIBLE);
                    vholder.bookNameTV.setVisibility(View.VISIBLE);
                    vholder.cover_book_gd.setVisibility(View.GONE);

                    if (mEditModel) {
                        vholder.selectImage.setVisibility(View.VISIBLE);
                    } else {
                        vholder.selectImage.setVisibility(View.GONE);
                    }


                    if (mSelectList != null) {
                        if (mSelectList.contains(bookrackInfo)) {
                            vholder.selectImage.setImageResource(R.drawable.ic_bookself_selected02);
                        } else {
                            vholder.selectImage.setImageResource(R.drawable.ic_bookself_selected01);
                        }
                    }
                    // An update flag of 1 shows the update badge and hides the VIP badge, so
                    // update wins over VIP.
                    if (bookrackInfo.getBookShelf().getNeedupdate() == 1) {
                        vholder.updateImage.setVisibility(View.VISIBLE);
                        vholder.vip_status.setVisibility(View.GONE);
                    } else {
                        vholder.updateImage.setVisibility(View.GONE);
                    }

                    vholder.bookCover.setVisibility(View.VISIBLE);
                    // With no image URL the placeholder cover is used; in both branches the title
                    // is converted to simplified script when the language is "zh" and to
                    // traditional script otherwise.
                    if (bookrackInfo.getBookShelf().getImageurl() == null) {

                        vholder.bookNameTV.setVisibility(View.VISIBLE);
                        vholder.bookCover.setImageResource(R.drawable.xing_cover_pl);
                        vholder.bookNameTV.setText(bookrackInfo.getBookShelf().getBookname() == null ? "" : Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple(bookrackInfo.getBookShelf().getBookname()) : LanguageUtil.simpleToTraditional(bookrackInfo.getBookShelf().getBookname()));
                    } else {
                        Glide.with(mContext).load(bookrackInfo.getBookShelf().getImageurl()).error(R.drawable.xing_cover_pl).placeholder(R.drawable.xing_cover_pl).into(vholder.bookCover);
                        if (!bookrackInfo.getBookShelf().getImageurl().equals(vholder.bookCover.getTag())) {
                            vholder.bookCover.setTag(null);
                            vholder.bookCover.setTag(bookrackInfo.getBookShelf().getImageurl());
                        }

                        // After this the cover's tag always holds the current image URL.
                        vholder.bookCover.setTag(bookrackInfo.getBookShelf().getImageurl());
                        vholder.bookNameTV.setVisibility(View.VISIBLE);
                        vholder.bookNameTV.setText(bookrackInfo.getBookShelf().getBookname() == null ? "" : Tools.getLanage().equals("zh") ? LanguageUtil.traditionalToSimple(bookrackInfo.getBookShelf().getBookname()) : LanguageUtil.simpleToTraditional(bookrackInfo.getBookShelf().getBookname()));
                    }
                    //oreder 书籍阅读进度       orders 为空时不进行赋值
                    if (orders != null && orders.size() != 0) {

                        Log.i("oreder", "onBindViewHolder: " + orders.size());
                        Log.i("oreder位置", "onBindViewHolder: " + position);
                        try {

                            if (position != getItemCount() - 1) {
                                //   书籍阅读进度  章节
                                //  格式为 "书籍id-已读章节/总章节" 时计算百分比
                                String order = orders.get(bookrackInfo.getBookShelf().getBookid());
                                if (order.contains("-")) {
                                    String readBookId = order.split("-")[0];
                                    String readTotalChapter = order.split("-")[1];

                                    if (readBookId.equals("" + bookrackInfo.getBookShelf().getBookid())) {

                                        String[] split = readTotalChapter.split("['/']");
                                        vholder.cover_book_process_tv.setText(mContext.getString(R.string.yidu) + bs(Integer.parseInt("" + split[0]), Integer.parseInt("" + split[1])) + "%");

                                    }
                                } else {
                                    vholder.cover_book_process_tv.setText(mContext.getString(R.string.yidu) + order + "%");
                                }

                            }
                        } catch (Exception e) {
                            vholder.cover_book_process_tv.setText("");


                        }


                    }
                    //  设置监听事件
                    if (onItemClickListener != null) {
                        //为ItemView设置监听器
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e("onItemClick", "click");
                                onItemClickListener.onItemClick(v, position);
                            }
                        });
                    }
                    if (onItemLongClickListener != null) {
                        //为ItemView设置监听器
                        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                onItemLongClickListener.onItemLongClick(v, position);
                                // Returning true consumes the long press, so no normal click
                                // follows it.
                                return true;
                            }
                        });
                    }

                }
            }
        }

    }

    //  计算阅读百分比  阅读章节/总章节
    public int bs(int i, int j) {
        // Example 3 and 12: 0.25 rounded half-up to two places is 0.25, and times 100 gives 25. A
        // zero total makes the float infinite or NaN, which BigDecimal rejects by throwing.
        float k = (float) i / j;
        BigDecimal b = new BigDecimal(k);
        return (int) (b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue() * 100.0);
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing shop entry, so the count is never zero.
        return data.size() + 1;
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position, so it changes when entries shift.
        return i;
    }

    /**
     * Holds the shelf_item views used both for book cells and for the trailing shop entry; binding
     * toggles their visibility per case.
     */
    class ShelfItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView bookCover;
        public TextView bookNameTV;
        public ImageView addImage;
        public ImageView selectImage;
        public TextView cover_book_process_tv;
        public TextView cover_book_read_tv;
        public FrameLayout cover_book_gd;
        public TextView cover_book_gd_tv;
        public ImageView updateImage;
        public ImageView vip_status;

        public ShelfItemViewHolder(View view) {
            //布局找控件
            super(view);
            cover_book_gd = view.findViewById(R.id.cover_book_gd);
            bookCover = view.findViewById(R.id.shelf_book_cover);
            selectImage = view.findViewById(R.id.shelf_selector);
            addImage = view.findViewById(R.id.shelf_to_bookstore);
            bookNameTV = view.findViewById(R.id.cover_book_name_tv);
            cover_book_process_tv = view.findViewById(R.id.cover_book_process_tv);
            cover_book_read_tv = view.findViewById(R.id.cover_book_read_tv);
            cover_book_gd_tv = view.findViewById(R.id.cover_book_gd_tv);
            updateImage = view.findViewById(R.id.shelf_update_img);
            vip_status = view.findViewById(R.id.vip_status);
        }
    }

    public void setmSignBtnClickListener(signBtnClickListener mSignBtnClickListener) {
        this.mSignBtnClickListener = mSignBtnClickListener;
    }

    public interface signBtnClickListener {
        void signBtnClick();
    }






    public void setmRecommendClickListener(recommendClickListener mRecommendClickListener) {
        this.mRecommendClickListener = mRecommendClickListener;
    }

    public interface recommendClickListener {
        void recommendClick();
    }

    class ShelfNoBookViewHolder extends RecyclerView.ViewHolder {
        public ShelfNoBookViewHolder(View view) {
            super(view);
        }

    }


    /**
     * 书架 广告推荐
     */
    class ShelfItemViewHolderAd extends RecyclerView.ViewHolder {

        ImageView mImageView;
        TextView mTextView;


        public ShelfItemViewHolderAd(@NonNull View itemView) {
            super(itemView);
            // Cover image and title text of a recommendation cell.
            mImageView = itemView.findViewById(R.id.shelf_ad_img);
            mTextView = itemView.findViewById(R.id.shelf_ad_desc);
        }
    }



    /*
    *
    * 自定义 OnItemClickListener
    *
    * */

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        // Read only during binding, so cells already on screen get the handler at the next rebind.
        this.onItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onItemClick(View view, int position);
    }
    public void setOnItemLongClickListener(onItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }


     public interface onItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
     public void setmDeleteListener(onItemDeleteClickListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

    public interface onItemDeleteClickListener {
        void clickDelete(int id);
    }

}
