// Stand-in for AgentWeb (com.just.agentweb, not served): a progress indicator shown over the WebView while it loads.
package com.just.agentweb;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class BaseIndicatorView extends FrameLayout {

    public BaseIndicatorView(Context context) {
        super(context);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void show();

    public abstract void hide();

    public abstract void setProgress(int newProgress);

    /** Layout params used to add the indicator to the web parent (a FrameLayout). */
    public abstract FrameLayout.LayoutParams offerLayoutParams();
}
