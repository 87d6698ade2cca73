/*
 * Shows a list of bookmarks passed in by the caller, with the list held by reference. Each row's
 * texts are tinted with the reading page style's current font color. The row shows the chapter
 * name and either the mark's info text or its mark name, converted to the current language.
 * Tapping a row passes the mark's chapter id, position and progress to the ItemClickListener.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.db.BookMark;
import com.syritix.tools.Tools;
import com.syritix.utils.ReadSettingManager;

import java.util.List;

public class ShuQianAdapter extends RecyclerView.Adapter<ShuQianAdapter.ViewHoler> {
    private Context context;
    /**
     * Same list object the caller holds; the caller must notify after changing it.
     */
    private List<BookMark> bookMarks;

    public ShuQianAdapter(Context context, List<BookMark> bookMarks) {
        this.context = context;
        this.bookMarks = bookMarks;
    }

    @NonNull
    @Override
    public ViewHoler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.shuqian_item, null);
        return new ViewHoler(view);
    }

    @Override
    public int getItemCount() {
        return bookMarks.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHoler holer, int position) {
        // Any exception during binding is printed and the rest of the row is left as it was.
        try {
            // page and date only receive the color here; their text is not set by this adapter.
            holer.tv_name.setTextColor(context.getResources().getColor(ReadSettingManager.getInstance().getPageStyle().getFontColor()));
            holer.page.setTextColor(context.getResources().getColor(ReadSettingManager.getInstance().getPageStyle().getFontColor()));
            holer.date.setTextColor(context.getResources().getColor(ReadSettingManager.getInstance().getPageStyle().getFontColor()));

            if (TextUtils.isEmpty(bookMarks.get(position).getChaptername())) {
                holer.tv_name.setText("");
            } else {
                holer.tv_name.setText(bookMarks.get(position).getChaptername());
            }
            // Falls back to the mark name when the mark has no info text; the result is trimmed
            // after language conversion.
            if (!TextUtils.isEmpty(bookMarks.get(position).getInfo())){
                holer.content.setText(Tools.convertToCurrentLanguage(bookMarks.get(position).getInfo()).trim());
            }else {
                holer.content.setText(Tools.convertToCurrentLanguage(bookMarks.get(position).getMarkname()).trim());
            }

            // The listener is read at tap time, so one set after binding still receives taps.
            holer.itemView.setOnClickListener(v -> {
                if (itemClickListener != null) {
                    itemClickListener.click(bookMarks.get(position).getChapterid(), bookMarks.get(position).getPos(), bookMarks.get(position).getProgress());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    public class ViewHoler extends RecyclerView.ViewHolder {
        TextView tv_name, page, content, date;

        public ViewHoler(@NonNull View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            page = view.findViewById(R.id.page);
            content = view.findViewById(R.id.content);
            date = view.findViewById(R.id.date);
        }
    }

    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public interface ItemClickListener {
        void click(int id, int pos, float progress);

        void delete(Long id);
    }


}
