/*
 * Builds a bottom sheet entirely in code. The items are stacked in one white rounded card
 * separated by 1px dividers, and a separate rounded cancel button sits below, hidden until
 * showcancleBtn. Tapping an item passes its array index to the listener without dismissing the
 * dialog. onCreate makes the window transparent, bottom-aligned and full width, with the
 * input-method slide animation.
 */
package com.syritix.ui.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 从底部滑出的选项列表，点击条目回调其位置；可显示 "取消" 按钮。
 */
public class BottomAnimDialog extends Dialog {

    private static final int ITEM_HEIGHT_DP = 50;
    private static final int MARGIN_DP = 10;
    private static final int CORNER_DP = 10;

    private final LinearLayout root;
    private final TextView cancelView;
    private BottonAnimDialogListener listener;

    public BottomAnimDialog(Context context, String[] items) {
        super(context);
        // Window features must be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int margin = dp(MARGIN_DP);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(margin, margin, margin, margin);

        LinearLayout itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        itemsLayout.setBackground(roundBackground());
        for (int i = 0; i < items.length; i++) {
            // Dividers go only before items after the first, so n items get n-1 dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                itemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView item = newItem(items[i]);
            // Copies the loop index into a final local so the lambda can capture it.
            final int position = i;
            item.setOnClickListener(v -> {
                // The listener is read at click time, so setClickListener may be called after
                // construction.
                if (listener != null) {
                    listener.onItemListener(position);
                }
            });
            itemsLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(ITEM_HEIGHT_DP)));
        }
        root.addView(itemsLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView = newItem(context.getString(android.R.string.cancel));
        cancelView.setBackground(roundBackground());
        cancelView.setVisibility(View.GONE);
        // Cancel only dismisses the dialog. The listener is not notified.
        cancelView.setOnClickListener(v -> dismiss());
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(ITEM_HEIGHT_DP));
        cancelParams.topMargin = margin;
        root.addView(cancelView, cancelParams);

        setContentView(root);
        // A tap outside the content also dismisses the dialog.
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // A transparent window background lets the root's padding and the cards' rounded corners
        // show through.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
    }

    public void showcancleBtn() {
        cancelView.setVisibility(View.VISIBLE);
    }

    public void setClickListener(BottonAnimDialogListener listener) {
        this.listener = listener;
    }

    private TextView newItem(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor("#333333"));
        return view;
    }

    private GradientDrawable roundBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        drawable.setCornerRadius(dp(CORNER_DP));
        return drawable;
    }

    private int dp(float value) {
        // Rounds to the nearest pixel. For example, 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public interface BottonAnimDialogListener {
        void onItemListener(int position);
    }
}
