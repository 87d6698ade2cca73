/*
 * A horizontally scrolling tab bar tied to a ViewPager. setViewPager builds one TextView tab per
 * title and subscribes to page changes. During a swipe, the listener stores the current page and
 * fraction, recenters the strip and redraws; when a page settles, it restyles the tabs. onDraw
 * reads the same two fields to slide a rounded indicator from the current tab toward the next.
 * Tapping a tab goes through setCurrentTab, which moves the pager and updates the bar directly.
 */
package com.syritix.ui.widght;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * 与 ViewPager 联动的标签栏：选中标签文字加大（可加粗），下方指示条跟随页面滑动。
 */
public class SlidingTabLayout extends HorizontalScrollView {

    private static final int SELECTED_COLOR = Color.parseColor("#333333");
    private static final int UNSELECTED_COLOR = Color.parseColor("#999999");
    private static final int INDICATOR_COLOR = Color.parseColor("#fe3f63");
    private static final float SELECTED_TEXT_SP = 18;
    private static final float UNSELECTED_TEXT_SP = 15;

    /**
     * The scroll view's only child. It holds the tabs in title order, so a child index equals a
     * page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    private final int tabPadding;
    private final int indicatorWidth;
    private final int indicatorHeight;
    private final int indicatorMarginBottom;

    private ViewPager viewPager;
    /**
     * Index of the tab the indicator is drawn under; during a swipe this is the page to the left
     * of the drag.
     */
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab toward the next tab; reset to 0 on a direct
     * selection.
     */
    private float positionOffset;
    /**
     * Affects only the selected tab's typeface.
     */
    private boolean textBold = true;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // ViewPager reports the left page and the offset toward the right one, so both
            // scrolling and drawing interpolate forward from this position.
            currentTab = position;
            positionOffset = offset;
            scrollToCurrentTab();
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // Color, size and weight change only when a page is selected, not continuously while
            // dragging.
            updateTabSelection(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the tab row to the bar's width when the tabs are narrower than the bar.
        setFillViewport(true);
        // ViewGroups skip onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        tabPadding = (int) (15 * density);
        indicatorWidth = (int) (16 * density);
        indicatorHeight = (int) (3 * density);
        indicatorMarginBottom = (int) (4 * density);
        indicatorPaint.setColor(INDICATOR_COLOR);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // Detaches from the previous pager so it no longer drives this bar.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        tabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            final int position = i;
            // The captured index makes each tab select its own page.
            tab.setOnClickListener(v -> setCurrentTab(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(pageListener);
        // Starts from the pager's current page, so the bar matches the pager before any swipe.
        currentTab = viewPager.getCurrentItem();
        positionOffset = 0;
        updateTabSelection(currentTab);
    }

    public void setCurrentTab(int index) {
        currentTab = index;
        positionOffset = 0;
        // Moves the pager only when it is on another page; the pager's selection callback then
        // restyles the tabs again.
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index);
        }
        updateTabSelection(index);
        scrollToCurrentTab();
        invalidate();
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
        updateTabSelection(currentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? SELECTED_TEXT_SP : UNSELECTED_TEXT_SP);
            // Unselected tabs always use the default typeface.
            tab.setTypeface(selected && textBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        // Skipped before layout, while the width is still 0, and for an index that has no tab.
        if (tab == null || getWidth() == 0) {
            return;
        }
        // Centers the tab in the visible area, shifted by the swipe fraction. Example: tab left
        // 300, tab width 100, bar width 400 and offset 0 give 300 - 150 = 150, which puts the tab
        // in the middle of the 400px window.
        int target = tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2;
        // Clamped at 0 so the first tabs do not scroll past the left edge.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float center = (tab.getLeft() + tab.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentTab + 1);
        // Between pages the center moves linearly, so centers 100 and 200 with offset 0.3 give
        // 130. The last tab has no next tab and keeps its own center.
        if (next != null && positionOffset > 0) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            center += (nextCenter - center) * positionOffset;
        }
        // The indicator sits indicatorMarginBottom above the bar's bottom edge, indicatorHeight
        // tall and indicatorWidth wide around the center.
        float bottom = getHeight() - indicatorMarginBottom;
        indicatorRect.set(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom);
        // A corner radius of half the height gives fully rounded ends.
        canvas.drawRoundRect(indicatorRect, indicatorHeight / 2f, indicatorHeight / 2f, indicatorPaint);
    }
}
