/*
 * Builds the whole dialog in code. Builder only stores texts and listeners; create() builds a
 * vertical layout of optional title, optional message, a divider line and a button row, and sets
 * it as the content. onCreate, run on first show, makes the window transparent, centered and 280dp
 * wide, so the rounded white background shows its corners. A listener receives the dialog and the
 * button constant, while a button without one just dismisses.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 标题 + 内容 + 确定/取消按钮的对话框，用 Builder 创建。按钮点击交给各自的监听，由监听决定是否关闭。
 */
public class CustomDialog extends Dialog {

    private static final int WIDTH_DP = 280;

    public CustomDialog(Context context) {
        super(context);
        // This must come before any content is set; create() calls setContentView only after this
        // constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // The width is fixed in dp and the height wraps, so a long message makes the dialog
        // taller.
        window.setLayout(dp(getContext(), WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static int dp(Context context, float value) {
        // Rounds to the nearest pixel: 280 dp at density 2.625 is 735.0, plus 0.5 gives 735.5,
        // truncated to 735; 10 dp at density 1.5 gives 15.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Takes a string resource id and resolves it at once, unlike setTitle, which takes the
         * text itself.
         */
        public Builder setMessage(int messageId) {
            this.message = context.getString(messageId);
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Final so the button lambdas below can capture it before its content is set.
            final CustomDialog dialog = new CustomDialog(context);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(dp(context, 10));
            root.setBackground(background);

            // Title and message are left out when null or empty, but a button is added for any
            // non-null text, even an empty one.
            if (!TextUtils.isEmpty(title)) {
                TextView titleView = newText(title, 17, "#333333");
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(dp(context, 20), dp(context, 20), dp(context, 20), 0);
                root.addView(titleView, matchWrap());
            }
            if (!TextUtils.isEmpty(message)) {
                TextView messageView = newText(message, 15, "#666666");
                messageView.setPadding(dp(context, 20), dp(context, 15), dp(context, 20), dp(context, 20));
                root.addView(messageView, matchWrap());
            }

            View line = new View(context);
            line.setBackgroundColor(Color.parseColor("#eeeeee"));
            // The divider is one pixel high, not one dp.
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            if (negativeText != null) {
                TextView negative = newText(negativeText, 16, "#999999");
                negative.setOnClickListener(v -> click(dialog, negativeListener, DialogInterface.BUTTON_NEGATIVE));
                // Width 0 with weight 1 splits the row equally between the buttons; a single
                // button takes the full width.
                buttons.addView(negative, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            }
            // The vertical divider appears only when both buttons exist, between the negative
            // button on the left and the positive one on the right.
            if (negativeText != null && positiveText != null) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#eeeeee"));
                buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            if (positiveText != null) {
                TextView positive = newText(positiveText, 16, "#fe3f63");
                positive.setOnClickListener(v -> click(dialog, positiveListener, DialogInterface.BUTTON_POSITIVE));
                buttons.addView(positive, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
            }
            root.addView(buttons, matchWrap());

            dialog.setContentView(root);
            return dialog;
        }

        private static void click(CustomDialog dialog, DialogInterface.OnClickListener listener, int which) {
            if (listener != null) {
                listener.onClick(dialog, which);
            } else {
                dialog.dismiss();
            }
        }

        private TextView newText(String text, float sp, String color) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
            // Color.parseColor throws IllegalArgumentException for an unparsable string; each
            // caller here passes a #rrggbb literal.
            view.setTextColor(Color.parseColor(color));
            return view;
        }

        private static LinearLayout.LayoutParams matchWrap() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
