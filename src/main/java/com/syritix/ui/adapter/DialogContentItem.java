/*
 * Shows a list of labels and highlights the one equal to the current data value with the theme
 * color and a visible line. Tapping a row sends the flag entry at the same index to the click
 * listener, then makes the tapped label current and redraws. The strings and flag lists are
 * parallel by index.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;

import java.util.List;

public class DialogContentItem extends RecyclerView.Adapter<DialogContentItem.ViewHolder> {

    private Context context;
    private List<String> strings;
    private String data;
    private List<String>flag;
    private click click;
    public DialogContentItem(Context context,List<String> strings,String data,List<String>flag) {
        this.context = context;
        this.strings = strings;
        this.data = data;
        this.flag = flag;
    }

    public void setClick(DialogContentItem.click click) {
        this.click = click;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // View.inflate with a null root drops the item's XML layout parameters.
        View v = View.inflate(context, R.layout.dialog_title_content_item,null);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // Matching is by string equality, so duplicate labels equal to data are all highlighted.
        if(this.strings.get(i).equals(this.data)){
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.new_theme_color));
        }else {
            viewHolder.line.setVisibility(View.GONE);
            // Non-current rows are reset to black, because recycled views may still carry the
            // highlight color.
            viewHolder.name.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.name.setText(strings.get(i));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(click!=null){
                    // The flag list must hold at least as many entries as strings. setData
                    // replaces strings but keeps the original flag list.
                    click.Itemclick(flag.get(i));
                }
                // The listener is called before the highlight moves, so it still sees the previous
                // selection drawn.
                data = strings.get(i);
                DialogContentItem.this.notifyDataSetChanged();
            }
        });
    }

    public void setData(List<String> strings, String data) {
        this.strings = strings;
        this.data = data;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The strings list must not be null; there is no null check here.
        return strings.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View line;
        TextView name;
        public ViewHolder(View view) {
            super(view);
            this.line = view.findViewById(R.id.line);
            this.name = view.findViewById(R.id.name);
        }
    }

    public interface click{
        void Itemclick(String path);
    }
}
