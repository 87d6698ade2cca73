/*
 * A short text label, set with setText, that appears over an anchor view, rises while fading out
 * and then removes itself. show measures the text and places a transparent, non-interactive popup
 * so its bottom sits at the anchor's vertical middle. It then runs a combined move-and-fade
 * animation, and the end of that animation dismisses the popup.
 */
package com.syritix.ui.widght;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 点赞时在按钮上方飘起并淡出的 "+1"
 */
public class GoodView extends PopupWindow {

    private static final int DURATION = 800;
    private static final int DISTANCE_DP = 60;
    /**
     * Popup height; the 60dp rise has to fit inside it.
     */
    private static final int HEIGHT_DP = 120;

    private final TextView textView;
    private final int distance;

    public GoodView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        distance = (int) (DISTANCE_DP * density);
        textView = new TextView(context);
        textView.setTextColor(Color.parseColor("#fe3f63"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Bottom gravity starts the text at the popup's lower edge, which leaves room above it for
        // the rise.
        textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        textView.setIncludeFontPadding(false);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight((int) (HEIGHT_DP * density));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(false);
        // The popup takes no touches, so taps reach the views beneath it.
        setTouchable(false);
        setOutsideTouchable(false);
        // Lets the popup extend past the screen edges instead of being pushed back inside them.
        setClippingEnabled(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public void show(View anchor) {
        // The text's natural size becomes the popup width, so the label can be centered on the
        // anchor.
        textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = textView.getMeasuredWidth();
        setWidth(width);
        // Example: an anchor 100px wide and text 40px wide give xOff 30, which centers the text.
        int xOff = (anchor.getWidth() - width) / 2;
        // showAsDropDown puts the popup's top at the anchor's bottom. Subtracting the popup height
        // and half the anchor height moves the popup's bottom up to the anchor's vertical middle.
        int yOff = -getHeight() - anchor.getHeight() / 2;
        // A repeated tap restarts the effect instead of stacking popups.
        if (isShowing()) {
            dismiss();
        }
        showAsDropDown(anchor, xOff, yOff);

        AnimationSet set = new AnimationSet(true);
        // Rises by the distance converted in the constructor while fading from opaque to
        // invisible, with both parts lasting 800ms.
        set.addAnimation(new TranslateAnimation(0, 0, 0, -distance));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissal is posted to the view's queue instead of running inside the animation
                // callback.
                textView.post(GoodView.this::dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(set);
    }
}
