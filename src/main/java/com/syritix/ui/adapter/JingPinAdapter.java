/*
 * Shows book entries as cards with a cover, title, author line and intro, and opens a book detail
 * page for the tapped entry. The adapter keeps its own list, which setData refills. Every item
 * count query also hides the host RecyclerView when the list is empty and shows it otherwise.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ListmodulesBean;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class JingPinAdapter extends RecyclerView.Adapter<JingPinAdapter.DusshiViewHolder> {

    private static final float RATIO_PIC = 0.8f;
    private Context context;
    /**
     * Starts empty and is never replaced, only cleared and refilled, so getData returns the live
     * list.
     */
    private List<ListmodulesBean.DataBean.ContentBean> data = new ArrayList<>();
    private OnItemClickListener listener;
    private int type;
    private RecyclerView recyclerView;
    private String mSex;

    public JingPinAdapter(Context context, RecyclerView recyclerView, String sex) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.mSex = sex;
    }

    public List<ListmodulesBean.DataBean.ContentBean> getData() {
        return data;
    }

    /**
     * Copies the given entries into the adapter's own list, and the caller still has to notify the
     * adapter to redraw. Passing null makes addAll throw.
     */
    public void setData(List<ListmodulesBean.DataBean.ContentBean> data) {
        this.data.clear();
        this.data.addAll(data);
    }

    @Override
    public DusshiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.new_books_dushi_item, parent, false);
        return new DusshiViewHolder(inflate);
    }


    @Override
    public void onBindViewHolder(DusshiViewHolder holder, final int position) {
        final ListmodulesBean.DataBean.ContentBean dataBean = this.data.get(position);
        if (!(holder instanceof DusshiViewHolder)) {
            return;
        }
        holder.tvTitle.setText(dataBean.getCatename());
        // GlideUtils loads the cover URL into the image view.
        GlideUtils.getInstance().loadImage(dataBean.getCover(),holder.ivCover);
        // Author and class name are joined with no separator, followed by five spaces and the
        // character count. The count string is parsed to a long and then formatted by StringUtils.
        holder.tvAuthor.setText(dataBean.getAuthor() + dataBean.getClassname() + "     " + StringUtils.numConvertString(StringUtils.stringConvertLong(dataBean.getCharnum())));
        holder.tvIntro.setText(dataBean.getIntro());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When tapped, it looks up the entry again at the bind-time position and opens its
                // detail page by bid.
                Tools.openBookDetailActivity(context,data.get(position).getBid());
            }
        });
    }
    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so the list view's visibility follows the data size each
        // time it asks.
        final int size = data == null ? 0 : data.size();
        if (size == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        return size;
    }

    class DusshiViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvAuthor;
        TextView tvIntro;
        LinearLayout rootView;


        public DusshiViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvIntro = itemView.findViewById(R.id.tv_intro);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener {
        void onClickItem(int position, String type);
    }
}
