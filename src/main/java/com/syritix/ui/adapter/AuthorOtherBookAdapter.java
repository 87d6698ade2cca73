/*
 * Lists an author's other books as titles wrapped in 《》, and a tap on a title opens that book's
 * detail page by its bid. setData swaps in a new list and redraws every row. The list must be
 * non-null, because getItemCount calls size on it directly.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.AuthorOtherBook;
import com.syritix.tools.Tools;

import java.util.List;

public class AuthorOtherBookAdapter extends RecyclerView.Adapter<AuthorOtherBookAdapter.ViewHolder> {
    private Context context;
    private List<AuthorOtherBook.DataBean> data;

    public AuthorOtherBookAdapter(Context context, List<AuthorOtherBook.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemLayout = LayoutInflater.from(context).inflate(R.layout.author_other_item,viewGroup,false);
        ViewHolder vh = new ViewHolder(itemLayout);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {

        // For example, a catename of "X" is shown as 《X》.
        viewHolder.tvTitle.setText("《" + data.get(position).getCatename() + "》");
        viewHolder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to look up the bid.
                Tools.openBookDetailActivity(context, data.get(position).getBid());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Replaces the list reference rather than copying it, then refreshes all rows.
     */
    public void setData(List<AuthorOtherBook.DataBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle;
        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.book_name);
        }
    }

}
