/*
 * ListView adapter over a private copy of the menu list. setData and setUserMessageEntity both
 * recompute the red dot on matching rows and then notify the list, so the two can be called in
 * either order. getView uses two view types so recycled group views and row views are never mixed.
 * Rows keep a ViewHolder in the view tag and report clicks to the listener.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.entity.PersonMenuEntity;
import com.syritix.entity.UserMessageEntity;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Person centre menu (ListView): "group" entries are section gaps, the others are rows
 * (icon, title, subtitle, red dot). The "wdxx" (my messages) row gets the dot while messages are unread.
 */
public class PersonAdapter extends BaseAdapter {
    /**
     * These values are the view types and must stay below getViewTypeCount, which is 2.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;

    private final Context mContext;
    private final List<PersonMenuEntity> mData = new ArrayList<>();
    /**
     * Null until setUserMessageEntity; while it is null, applyMessageDot leaves each entity's
     * red-point flag as it came.
     */
    private UserMessageEntity mUserMessageEntity;
    private PersonMenuItemClickListener mListener;

    public PersonAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Copies the caller's list; null clears the menu.
     */
    public void setData(List<PersonMenuEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        applyMessageDot();
        notifyDataSetChanged();
    }

    public void setUserMessageEntity(UserMessageEntity userMessageEntity) {
        this.mUserMessageEntity = userMessageEntity;
        applyMessageDot();
        notifyDataSetChanged();
    }

    public void setPersonMenuItemClickListener(PersonMenuItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Example: status 1 with counts 0, 2 and 0 is unread. Status 1 with all counts 0 and has_point
     * 1 is also unread. Status 0 never is. The flag is written into the shared entity objects, so
     * the caller's items change too.
     */
    private void applyMessageDot() {
        if (mUserMessageEntity == null) return;
        boolean unread = mUserMessageEntity.getStatus() != 0
                && (mUserMessageEntity.getMsgnum() + mUserMessageEntity.getMymsgnum() + mUserMessageEntity.getSpecmsgnum() > 0
                || mUserMessageEntity.getHas_point() == 1);
        for (PersonMenuEntity entity : mData) {
            // Any item id that contains wdxx matches, not only an exact one.
            if (entity.getItem_id() != null && entity.getItem_id().contains("wdxx")) {
                entity.setShowRedPoint(unread);
            }
        }
    }

    private static boolean isGroup(PersonMenuEntity entity) {
        return "group".equals(entity.getItem_type());
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public PersonMenuEntity getItem(int position) {
        return mData.get(position);
    }

    /**
     * The position doubles as the id, so an id can change when setData reorders the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isGroup(mData.get(position)) ? TYPE_GROUP : TYPE_ITEM;
    }

    /**
     * Group gaps are disabled, so the ListView does not treat them as clickable.
     */
    @Override
    public boolean isEnabled(int position) {
        return !isGroup(mData.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PersonMenuEntity entity = mData.get(position);
        if (isGroup(entity)) {
            // Group views carry no data, so a recycled one is returned as is; getItemViewType
            // ensures it came from a group row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_person_menu_group, parent, false);
            }
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_person_menu, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null title shows as empty text.
        holder.title.setText(Tools.convertToCurrentLanguage(entity.getItem_title() == null ? "" : entity.getItem_title()));
        if (TextUtils.isEmpty(entity.getItem_subtitle())) {
            holder.subtitle.setVisibility(View.GONE);
        } else {
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(Tools.convertToCurrentLanguage(entity.getItem_subtitle()));
        }
        // A local icon resource takes precedence over the icon URL.
        if (entity.getLeftIcon() != 0) {
            holder.icon.setImageResource(entity.getLeftIcon());
        } else if (!TextUtils.isEmpty(entity.getItem_icon())) {
            GlideUtils.getInstance().loadImage(entity.getItem_icon(), holder.icon);
        }
        holder.redPoint.setVisibility(entity.isShowRedPoint() ? View.VISIBLE : View.GONE);
        // The listener is set on each bind so it captures this row's entity; mListener is read at
        // click time, so a listener set later still applies.
        convertView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.clickPersonMenu(entity);
            }
        });
        return convertView;
    }

    /**
     * Caches the four row views so a recycled row skips the findViewById lookups.
     */
    static class ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView subtitle;
        final View redPoint;

        ViewHolder(View view) {
            icon = view.findViewById(R.id.person_menu_icon);
            title = view.findViewById(R.id.person_menu_title);
            subtitle = view.findViewById(R.id.person_menu_subtitle);
            redPoint = view.findViewById(R.id.person_menu_red_point);
        }
    }

    public interface PersonMenuItemClickListener {
        void clickPersonMenu(PersonMenuEntity personMenuEntity);
    }
}
