/*
 * Shows one statistic tile per section entry, with the number split into a value and a unit and a
 * title underneath. The title color comes from the entry when it has one, else a fixed grey.
 * setData replaces the list and redraws all tiles.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ClientBookInfo;
import com.syritix.utils.StringUtils;

import java.util.List;

import nl.siegmann.epublib.util.StringUtil;

public class BookDetailFirstAdapter extends RecyclerView.Adapter<BookDetailFirstAdapter.ViewHolder> {
    private Context context;
    private List<ClientBookInfo.ShowSectionBean> data;

    public BookDetailFirstAdapter(Context context, List<ClientBookInfo.ShowSectionBean> data) {
        this.context = context;
        this.data = data;
    }
    public List<ClientBookInfo.ShowSectionBean> getData() {
        return data;
    }
    public void setData(List<ClientBookInfo.ShowSectionBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public BookDetailFirstAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context, R.layout.book_detail_first_item,null));
    }

    @Override
    public void onBindViewHolder(@NonNull BookDetailFirstAdapter.ViewHolder holder, final int position) {
        holder.bottom.setText(data.get(position).getTitle());
        // The same raw number is passed to two formatters: danweiFormat supplies the unit label
        // and numFormat the numeric part.
        holder.danwei.setText(StringUtils.danweiFormat(data.get(position).getNumber()));
        holder.num.setText(StringUtils.numFormat(data.get(position).getNumber()));
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so a
        // non-empty color must be in a format it accepts, such as "#RRGGBB".
        if(!StringUtil.isEmpty(data.get(position).getColor())){
            holder.bottom.setTextColor(Color.parseColor(data.get(position).getColor()));
        }else {
            holder.bottom.setTextColor(Color.parseColor("#aaaaaa"));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView num;
        TextView danwei;
        TextView bottom;
        public ViewHolder(View view){
            super(view);
            num = view.findViewById(R.id.num);
            danwei = view.findViewById(R.id.danwei);
            bottom = view.findViewById(R.id.bottom);
        }
    }
}
