/*
 * Centered, wrap-content spinner that AgentWeb shows while a page loads; it ignores the progress
 * value except to hide once it reaches 100.
 */
package com.syritix.newoffline.web.fragment;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.just.agentweb.BaseIndicatorView;

/**
 * 网页加载时居中显示的转圈指示器
 */
public class CommonIndicator extends BaseIndicatorView {

    public CommonIndicator(Activity activity) {
        super(activity);
        addView(new ProgressBar(activity), new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

    @Override
    public void setProgress(int newProgress) {
        // Values below 100 leave visibility unchanged, so only show() makes the spinner visible
        // again.
        if (newProgress >= 100) {
            hide();
        }
    }

    @Override
    public FrameLayout.LayoutParams offerLayoutParams() {
        return new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER);
    }
}
