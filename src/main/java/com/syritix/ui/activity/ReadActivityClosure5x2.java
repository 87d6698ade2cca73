package com.syritix.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.syritix.utils.Utils;

class ReadActivityClosure5x2 implements Runnable {
    final ReadActivity activity;

    ReadActivityClosure5x2(ReadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            if(this.activity.mPageLoader != null && this.activity.maps.size() > 0 && this.activity.mPageLoader.getIsFirstStartAuto() && this.activity.mPageLoader.isShowBitmap() && this.activity.mPageLoader.getPageStatus() == 2) {
                this.activity.adViewZhanwei.removeAllViews();
                this.activity.adViewGroup.removeAllViews();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.activity.adViewGroup.getLayoutParams();
                if(this.activity.mPageLoader.getBitmap_top() < 0.0F) {
                    return;
                }

                layoutParams.setMargins(Utils.dipTopx(15.0F), (int)this.activity.mPageLoader.getBitmap_top() + Utils.dipTopx(50.0F), Utils.dipTopx(15.0F), 0);
                View adView = (View)this.activity.maps.get(this.activity.mPageLoader.getTitle());
                if(this.activity.isNightMode) {
                    adView.setAlpha(0.0F);
                } else {
                    adView.setAlpha(1.0F);
                }

                if(this.activity.adViewGroup == null) {
                    return;
                }

                this.activity.adViewGroup.addView(adView);
                this.activity.adViewGroup.setVisibility(View.VISIBLE);
            } else {
                this.activity.adViewGroup.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
