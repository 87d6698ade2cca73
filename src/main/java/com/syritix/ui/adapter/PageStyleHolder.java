/*
 * Binds one background drawable per row and hides the check mark on every bind, because holders
 * are reused. The owner calls setChecked after binding to mark the selected background.
 */
package com.syritix.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syritix.R;

/**
 * 阅读页背景选择项
 */
public class PageStyleHolder extends ViewHolderImpl<Drawable> {

    private ImageView mIvBg;
    private TextView mIvChecked;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_bg;
    }

    @Override
    public void initView() {
        mIvBg = findById(R.id.read_bg_view);
        mIvChecked = findById(R.id.read_bg_iv_checked);
    }

    @Override
    public void onBind(Drawable data, int pos) {
        mIvBg.setImageDrawable(data);
        mIvChecked.setVisibility(View.GONE);
    }

    public void setChecked() {
        mIvChecked.setVisibility(View.VISIBLE);
    }
}
