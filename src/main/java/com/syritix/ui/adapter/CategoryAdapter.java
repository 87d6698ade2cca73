/*
 * Shows a book's chapter list and tracks one highlighted row by its position. The three update
 * methods all refresh on the UI thread through AppUtils.runOnUI. refreshItems edits the list given
 * to the constructor in place, so the caller's list changes as well. Each row's icon and opacity
 * depend on whether BookManager reports the chapter as cached. Taps on a chapter title report the
 * row position to the registered listener.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.ChapterEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.ReadActivity;
import com.syritix.ui.widght.page.BookManager;
import com.syritix.utils.AppUtils;
import com.syritix.utils.ReadSettingManager;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private Context context;
    private List<ChapterEntity> chapterEntities;
    /**
     * A position in chapterEntities, not a chapter id; getCurrentSelected turns it into an id.
     */
    private int currentSelected = 0;

    public CategoryAdapter(List<ChapterEntity> chapterEntities, Context context) {
        this.chapterEntities = chapterEntities;
        this.context = context;
    }

    /**
     * Clears and refills the same list object, so any other holder of that list sees the new
     * chapters.
     */
    public void refreshItems(List<ChapterEntity> entities) {
        chapterEntities.clear();
        chapterEntities.addAll(entities);
        try {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws every row so chapter names pass through Tools.convertToReadCurrentLanguage again and
     * the text colour is read again from the current page style.
     */
    public void changeLanag() {
        try {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes a row position, not a chapter id. Redrawing every row moves the red highlight to the
     * new row.
     */
    public void setChapter(int chapter) {
        currentSelected = chapter;
        try {
            AppUtils.runOnUI(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Chapter_ID at the selected position. It returns -1 when the list is empty, and
     * also when the position is out of range, because the thrown exception is caught.
     */
    public int getCurrentSelected() {
        try {
            if (chapterEntities == null || chapterEntities.size() == 0) {
                return -1;
            }

            return chapterEntities.get(currentSelected).Chapter_ID;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public int getCount() {
        return chapterEntities.size();
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The end marker goes on the last row in normal order and on row 0 when ReadActivity
        // reports a reversed layout, so it stays on the final chapter either way.
        if (!ReadActivity.isReverselayout()) {
            if (position == chapterEntities.size() - 1) {
                holder.category_tv_chapter_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.category_tv_chapter_bottom.setVisibility(View.GONE);
            }
        } else {
            if (position == 0) {
                holder.category_tv_chapter_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.category_tv_chapter_bottom.setVisibility(View.GONE);
            }
        }

        ChapterEntity chapterEntity = chapterEntities.get(position);
        Drawable drawable;
        // A BookID of 0 is treated as not cached without asking BookManager. Cached chapters get
        // the load icon at 0.9 alpha; the rest get the unload icon at 0.5.
        if (chapterEntity.BookID != 0 && BookManager.isChapterCached(chapterEntity.BookID + "", chapterEntity.ID + "")) {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_category_load);
            holder.mTvChapter.setAlpha(0.9f);
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.selector_category_unload);
            holder.mTvChapter.setAlpha(0.5f);
        }
        // Selection and colour are reset first because holders are recycled. Without this, a row
        // reused from the highlighted one would stay red.
        holder.mTvChapter.setSelected(false);
        holder.mTvChapter.setTextColor(ContextCompat.getColor(context, ReadSettingManager.getInstance().getPageStyle().getFontColor()));
        holder.mTvChapter.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        holder.mTvChapter.setText(Tools.convertToReadCurrentLanguage(chapterEntity.ChapterName));
        if (position == currentSelected) {
            holder.mTvChapter.setTextColor(ContextCompat.getColor(context, R.color.light_red));
            holder.mTvChapter.setSelected(true);

        }
        // Only the chapter text is clickable; the listener receives the bound position.
        holder.mTvChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }

            }
        });

        // The empty listener makes the marker clickable, so a tap on it is consumed and does
        // nothing.
        holder.category_tv_chapter_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }


    @Override
    public int getItemCount() {
        return chapterEntities.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvChapter;
        TextView category_tv_chapter_bottom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvChapter = itemView.findViewById(R.id.category_tv_chapter);
            category_tv_chapter_bottom = itemView.findViewById(R.id.category_tv_chapter_bottom);
        }
    }

    public interface OnItemClickListener {
        void onClick(int position);
    }

    private OnItemClickListener itemClickListener;

}
