/*
 * Lists recently read books and routes the per-row actions. "Add to shelf" and "delete" only
 * forward the book id to the listener, while a row tap notifies the listener and then opens the
 * book itself. Whether a book is on the shelf is looked up in the local database through shelfRow,
 * once on each bind and again on open. A book with a saved chapter opens in the reader, with the
 * shelf row's cover and source when the row exists. A book without one opens its detail page.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.db.DbSeeionHelper;
import com.syritix.entity.db.BookBean;
import com.syritix.entity.db.BookShelf;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.ReadActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Recently read books: cover, name, description; tap continues reading,
 * "add to shelf" and "delete" report the book id to the listener.
 */
public class RecentReadAdapter extends RecyclerView.Adapter<RecentReadAdapter.ViewHolder> {
    private final Context mContext;
    private final List<BookBean> mData = new ArrayList<>();
    private ItemClickListener mListener;

    public RecentReadAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<BookBean> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns the first shelf row for the id, or null when there is none or the id is not an
     * integer. Ids built in onBindViewHolder come from String.valueOf of an int, so parsing them
     * succeeds.
     */
    private static BookShelf shelfRow(String bookId) {
        try {
            List<BookShelf> list = DbSeeionHelper.getInstance().getBookShelf(Integer.parseInt(bookId));
            return list == null || list.isEmpty() ? null : list.get(0);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Continues at the chapter last read; a record without one opens the book's detail page. */
    private void open(BookBean book, String bookId) {
        // A chapter id of 0 or below counts as "no chapter".
        if (book.getChapterid() <= 0) {
            Tools.openBookDetailActivity(mContext, bookId);
            return;
        }
        BookShelf shelf = shelfRow(bookId);
        // The fourth argument tells ReadActivity whether the book is on the shelf. Books not on
        // the shelf pass empty strings for cover and source.
        ReadActivity.startActivity(mContext, bookId, String.valueOf(book.getChapterid()), shelf != null,
                shelf == null ? "" : shelf.getDefcover(), shelf == null ? "" : shelf.getSource(), book.getBookname());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recent_read, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final BookBean book = mData.get(position);
        // Kept as a string because shelfRow, the listener's insertBookShelf and the launchers all
        // take a string id.
        final String bookId = String.valueOf(book.getBookid());
        holder.name.setText(book.getBookname() == null ? "" : Tools.convertToCurrentLanguage(book.getBookname()));
        holder.desc.setText(book.getBookdesc() == null ? "" : Tools.convertToCurrentLanguage(book.getBookdesc()));
        // A null or empty URL sets the placeholder explicitly, so a recycled row never keeps a
        // previous book's cover.
        if (book.getBookimg() == null || book.getBookimg().length() == 0) {
            holder.cover.setImageResource(R.drawable.xing_cover_pl);
        } else {
            GlideUtils.getInstance().loadImage(book.getBookimg(), holder.cover);
        }
        // Runs a database query every time a row is bound, so the label reflects the shelf as of
        // the last bind (for example after setDatas).
        boolean onShelf = shelfRow(bookId) != null;
        holder.addShelf.setText(mContext.getString(onShelf ? R.string.recent_read_on_shelf : R.string.recent_read_add_shelf));
        holder.addShelf.setOnClickListener(v -> {
            if (mListener != null) mListener.insertBookShelf(bookId);
        });
        holder.delete.setOnClickListener(v -> {
            if (mListener != null) {
                try {
                    // If the id does not parse, the exception is swallowed and the tap does
                    // nothing.
                    mListener.deletebookListener(Integer.parseInt(bookId));
                } catch (NumberFormatException ignored) {
                }
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // The listener sees type 0 first. The book is then opened whether or not a listener is
            // set.
            if (mListener != null) mListener.itemClickListener(0, holder.getAdapterPosition());
            open(book, bookId);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView desc;
        final TextView addShelf;
        final TextView delete;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.recent_read_cover);
            name = itemView.findViewById(R.id.recent_read_name);
            desc = itemView.findViewById(R.id.recent_read_desc);
            addShelf = itemView.findViewById(R.id.recent_read_add_shelf);
            delete = itemView.findViewById(R.id.recent_read_delete);
        }
    }

    /**
     * deletebookListener gets the book id: RecentReadFragment passes it on to deleteRecentRead(bookId).
     */
    public interface ItemClickListener {
        void itemClickListener(int type, int position);

        void deletebookListener(int position);

        void insertBookShelf(String bookId);
    }
}
