/*
 * Scroller whose scrolls always run for the duration set at construction, because both startScroll
 * overloads pass mDuration and ignore any duration the caller gives.
 */
package com.syritix.ui.view.xbanner;

import android.content.Context;
import android.widget.Scroller;

public class XBannerScroller extends Scroller {

    private int mDuration = 800;

    XBannerScroller(Context context, int duration) {
        super(context);

        mDuration = duration;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // With 800 ms set, startScroll(0, 0, 300, 0, 250) still animates for 800 ms.
        super.startScroll(startX, startY, dx, dy, mDuration);
    }
}
