/*
 * Shows category chips whose selected look comes from each BookSelectBean's isSelect flag, with
 * colours chosen by the sex string. A tap only reports the position to the registered listener.
 * The adapter never changes isSelect itself, so the caller must update the beans and call
 * setBookClassEntities or a notify method to redraw. setSex must be called before rows are bound,
 * because binding calls equals on sex. A null list is shown as zero rows.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.BookSelectBean;
import com.syritix.tools.Tools;

import java.util.List;

public class BookClassSelectRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Null until setBookClassEntities is called, and getItemCount treats null as empty.
     */
    private List<BookSelectBean> bookClassEntities;

    private BookClassOnItemClickListener bookClassOnItemClickListener;

    /**
     * "nan" selects the blue scheme and any other non-null value selects the pink one.
     */
    private String sex;

    /**
     * Receives the adapter position of a tapped chip.
     */
    public interface BookClassOnItemClickListener{
        void onItemClick(int position);
    }

    public BookClassSelectRecyAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setBookClassEntities(List<BookSelectBean> bookClassEntities) {
        this.bookClassEntities = bookClassEntities;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated with a null parent, so the layout_ attributes on the item's root are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.book_class_select_recy_item, null);
        BookClassSelectRecyViewHolder recyViewHolder = new BookClassSelectRecyViewHolder(view);
        return recyViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        // Guards against binding before any list has been set.
        if (bookClassEntities == null){
            return;
        }
        BookSelectBean bookClassEntity = bookClassEntities.get(position);
        BookClassSelectRecyViewHolder holder = (BookClassSelectRecyViewHolder) viewHolder;
        holder.textView.setText(Tools.convertToCurrentLanguage(bookClassEntity.getTitle()));
        // Selected chips are blue (#61bcff) for "nan" and pink (#ff67a4) otherwise. Unselected
        // chips share the same grey text and normal background in both schemes.
        if (sex.equals("nan")) {
            if (bookClassEntity.isSelect()) {
                holder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_selected));
                holder.textView.setTextColor(Color.parseColor("#61bcff"));
            } else {
                holder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_normal));
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }
        } else {
            if (bookClassEntity.isSelect()) {
                holder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_selected_nv));
                holder.textView.setTextColor(Color.parseColor("#ff67a4"));
            } else {
                holder.bgRt.setBackground(mContext.getResources().getDrawable(R.drawable.book_class_shape_normal));
                holder.textView.setTextColor(Color.parseColor("#333333"));
            }

        }

        // The listener gets the position captured at bind time, and nothing happens when no
        // listener is set.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bookClassOnItemClickListener != null){
                    bookClassOnItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bookClassEntities == null ? 0 : bookClassEntities.size();
    }

    class BookClassSelectRecyViewHolder extends RecyclerView.ViewHolder{

        private TextView textView;
        private RelativeLayout bgRt;
        public BookClassSelectRecyViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.book_class_select_recy_item_tv);
            bgRt = itemView.findViewById(R.id.book_class_select_recy_item_rt);
        }
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setBookClassOnItemClickListener(BookClassOnItemClickListener bookClassOnItemClickListener) {
        this.bookClassOnItemClickListener = bookClassOnItemClickListener;
    }
}
