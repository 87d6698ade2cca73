/*
 * A ListView that reports the full height of all its rows, so it can sit inside a scrolling page
 * without scrolling on its own.
 */
package com.syritix.ui.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 支付方式列表：放在滚动页面里，高度展开到全部条目
 */
public class HSPayListView extends ListView {

    public HSPayListView(Context context) {
        super(context);
    }

    public HSPayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HSPayListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because a measure spec keeps its mode in the top two
        // bits. AT_MOST with this large size lets ListView measure every row and return their
        // total height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
