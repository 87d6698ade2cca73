/*
 * Backs the recharge amount grid, showing one cell per PayEntity with the price, the amount
 * received, an optional bonus and an optional tip. The list is supplied after construction through
 * setPayEntities, and until then the grid is empty. Selection is read from each entity's isSelect
 * flag when a cell is bound, and a tap only reports the list and the position to the registered
 * listener.
 */
package com.syritix.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syritix.R;
import com.syritix.entity.PayEntity;

import java.util.List;

/**
 * des: 充值里面网格视图适配器
 */

public class HSPayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static  int PAY_NORMAL_STYLE = 0x1901;
    private static  int PAY_FIRST_STYLE = 0x1900;

    /**
     * Null until setPayEntities is called; getItemCount and onBindViewHolder treat null as an
     * empty grid.
     */
    private List<PayEntity> payEntities;
    private Context mContext;

    private PayItemOnClickListener mPayItemOnClickListener;

    public HSPayAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the whole list and redraws every cell, so a change to an entity's selection shows
     * after calling this again or after notifyDataSetChanged.
     */
    public void setPayEntities(List<PayEntity> payEntities) {
        this.payEntities = payEntities;
        this.notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same item layout, so the view type is not consulted.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.pay_recyclerview_item, parent, false);
        HSPayViewHolder payViewHolder = new HSPayViewHolder(rootView);
        return payViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (payEntities == null) return;
        final PayEntity payEntity = payEntities.get(position);
        HSPayViewHolder payViewHolder = (HSPayViewHolder) holder;
        payViewHolder.moneyTextView.setText(payEntity.getMoney());
        payViewHolder.getMoneyTextView.setText(payEntity.getGetemoney()+mContext.getString(R.string.person_money));
        // The background is set on both paths so a recycled cell does not keep the previous item's
        // selected look.
        if (payEntity.isSelect())
            payViewHolder.root.setBackground(mContext.getResources().getDrawable(R.drawable.pay_item_select_shape));

        else
            payViewHolder.root.setBackground(mContext.getResources().getDrawable(R.drawable.pay_item_normal_shape));



        // An empty bonus clears the text instead of hiding it, overwriting any bonus left from a
        // recycled cell; e.g. zsmoney "50" shows "+50" followed by the bonus unit string.
        if (payEntity.getZsmoney() == null || payEntity.getZsmoney().length() == 0)
            payViewHolder.zsMoenyTextView.setText("");
        else
            payViewHolder.zsMoenyTextView.setText("+" + payEntity.getZsmoney()+mContext.getString(R.string.person_egold));

        // The tip appears only when conf has text; otherwise it is removed from the layout with
        // GONE.
        if (!TextUtils.isEmpty(payEntity.getConf())){
            payViewHolder.payTip.setVisibility(View.VISIBLE);
            payViewHolder.payTip.setText(payEntity.getConf());
        }else {
            payViewHolder.payTip.setVisibility(View.GONE);
        }

        // No listener means taps do nothing; the position captured at bind time is passed on with
        // the full list.
        payViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPayItemOnClickListener != null) {
                    mPayItemOnClickListener.onClickItem(payEntities, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        if (payEntities == null) return 0;
        return payEntities.size();
    }

    /**
     * Holds the amount, received, bonus and tip texts and the root layout whose background shows
     * selection.
     */
    class HSPayViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyTextView, zsMoenyTextView,getMoneyTextView;
        private RelativeLayout root;
        private TextView payTip;
        public HSPayViewHolder(View itemView) {
            super(itemView);
            moneyTextView = itemView.findViewById(R.id.pay_recy_item_money_tv);
            getMoneyTextView = itemView.findViewById(R.id.pay_get_money_tv);
            zsMoenyTextView = itemView.findViewById(R.id.pay_zs_money_tv);
            payTip=itemView.findViewById(R.id.pay_item_pay_tip);
            root=itemView.findViewById(R.id.pay_recyclerview_root);
        }
    }

    /**
     * Can be set at any time, because each tap reads the listener field when it happens.
     */
    public void setmPayItemOnClickListener(PayItemOnClickListener mPayItemOnClickListener) {
        this.mPayItemOnClickListener = mPayItemOnClickListener;
    }

    public interface PayItemOnClickListener {
        void onClickItem(List<PayEntity> payEntities,int pos);
    }
}
