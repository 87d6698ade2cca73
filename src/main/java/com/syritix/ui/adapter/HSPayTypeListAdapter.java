/*
 * Supplies the rows of the payment method list: an icon, a name and a radio mark for each
 * PayTypeEntity. getView reuses rows with the convertView and tag pattern, inflating and caching
 * the holder only for new rows. The icon is found by turning the entity's logo file name into a
 * drawable resource name in the app package.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.entity.PayTypeEntity;

import java.util.List;

/**
 * des: 充值中支付ListView的适配器
 */

public class HSPayTypeListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * May be null, in which case getCount reports no rows.
     */
    private List<PayTypeEntity> payTypeEntities;

    /**
     * Replaces the list and asks the ListView to redraw.
     */
    public void setPayTypeEntities(List<PayTypeEntity> payTypeEntities) {
        this.payTypeEntities = payTypeEntities;
        this.notifyDataSetChanged();
    }

    public HSPayTypeListAdapter(Context context, List<PayTypeEntity> payTypeEntities) {
        mContext = context;
        this.payTypeEntities = payTypeEntities;
    }

    @Override
    public int getCount() {
        if (payTypeEntities == null) return 0;
        // Writes the row count to standard output on every call.
        System.out.println("payyyyy-->"+this.payTypeEntities.size());
        return payTypeEntities.size();
    }

    @Override
    public Object getItem(int i) {
        if (payTypeEntities == null) return null;
        return payTypeEntities.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not follow an entity if the list order changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = null;
        if (payTypeEntities == null) return null;
        PayTypeListViewHolder payTypeListViewHolder;
        // A new row is inflated and its child views looked up once, then the holder is stored as
        // the view's tag for reuse.
        if (convertView == null) {
            payTypeListViewHolder = new PayTypeListViewHolder();
            rootView = LayoutInflater.from(mContext).inflate(R.layout.pay_type_list_item, parent, false);
            payTypeListViewHolder.payIcon = rootView.findViewById(R.id.pay_type_item_icon);
            payTypeListViewHolder.payName = rootView.findViewById(R.id.pay_type_item_name);
            payTypeListViewHolder.paySelect = rootView.findViewById(R.id.pay_type_item_select);

            // The split line is set only when a row is first inflated, so a recycled row keeps the
            // visibility from its first position.
            LinearLayout splitLine =  rootView.findViewById(R.id.common_split_line);
            try {
                if(position<payTypeEntities.size()){
                    // Only the row at position 0 shows the split line.
                    if(position==0){
                        splitLine.setVisibility(View.VISIBLE);
                    }else{
                        splitLine.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
            }

            rootView.setTag(payTypeListViewHolder);
        } else {
            // A recycled row must carry the holder set as its tag when it was first inflated.
            payTypeListViewHolder = (PayTypeListViewHolder) convertView.getTag();
            rootView = convertView;
        }
        PayTypeEntity payTypeEntity = payTypeEntities.get(position);
        payTypeListViewHolder.payName.setText(payTypeEntity.getTitle());
        // The radio mark shows the pink or gray drawable from the entity's isSelect flag on every
        // bind.
        if (payTypeEntity.isSelect())
            payTypeListViewHolder.paySelect.setBackground(mContext.getResources().getDrawable(R.drawable.ic_radio_pink));
        else
            payTypeListViewHolder.paySelect.setBackground(mContext.getResources().getDrawable(R.drawable.ic_radio_gray));
        String logo = payTypeEntity.getLogo();
        // split takes a regular expression, so the dot matches any character; for "alipay.png" the
        // first part is "alipay".
        if(!TextUtils.isEmpty(logo) && logo.contains(".png")) {
        	logo = logo.split(".png")[0];
        }
        // Resolves the bare logo name to a drawable in this app's package; getIdentifier returns 0
        // when no drawable has that name.
        payTypeListViewHolder.payIcon.setImageResource(getDrableId(mContext,logo));
        return rootView;
    }


    /**
     * Looks up a drawable id by its resource name, such as the logo name worked out in getView.
     */
    public int getDrableId(Context context, String resName) {
      return getResId(context, resName, "drawable");
    }
    /**
     * Searches the app's own package for a resource of the given name and type.
     */
    private int getResId(Context context, String resName, String resType) {
      return context.getResources().getIdentifier(resName, resType, context.getPackageName());
  }

    /**
     * Caches the icon, radio and name views of a row between reuses.
     */
    class PayTypeListViewHolder {
        ImageView payIcon, paySelect;
        TextView payName;
    }
}
