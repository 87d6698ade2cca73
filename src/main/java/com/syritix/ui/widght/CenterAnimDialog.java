/*
 * A centered confirmation dialog whose whole layout is built in code: a message area, a thin rule,
 * then a row with cancel and confirm buttons that share the width evenly by weight. The
 * constructor builds the views and installs them. onCreate then styles the window itself, making
 * it transparent, centered and 280dp wide with the system dialog animation. Callers set the
 * message, can relabel the confirm button and register a listener before showing it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 居中弹出的确认框：一段提示文字，"取消" 与确认两个按钮。点确认时回调后关闭。
 */
public class CenterAnimDialog extends Dialog {

    /**
     * Window width in dp, converted to pixels through dp() in onCreate.
     */
    private static final int WIDTH_DP = 280;

    private final TextView messageView;
    private final TextView yesView;
    /**
     * Optional; when it is null the confirm button only dismisses.
     */
    private CenterAimDialogLisener listener;

    public CenterAnimDialog(Context context) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The white rounded background lives on the root view; onCreate makes the window
        // background transparent so the corners stay visible.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(10));
        root.setBackground(background);

        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setMinHeight(dp(90));
        messageView.setPadding(dp(20), dp(20), dp(20), dp(20));
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#eeeeee"));
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = newButton(context.getString(android.R.string.cancel), "#999999");
        // Cancel closes the dialog without calling the listener.
        cancelView.setOnClickListener(v -> dismiss());
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#eeeeee"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        yesView = newButton(context.getString(android.R.string.ok), "#fe3f63");
        // The listener is called first and the dialog is dismissed afterward; when no listener is
        // set, the button still dismisses.
        yesView.setOnClickListener(v -> {
            if (listener != null) {
                listener.confirmListneer();
            }
            dismiss();
        });
        buttons.addView(yesView, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Transparent, so only the root's rounded white shape is seen.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        // Example: 280dp at density 2.75 gives 770px, and the height wraps the content.
        window.setLayout(dp(WIDTH_DP), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(android.R.style.Animation_Dialog);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setYesString(String yes) {
        yesView.setText(yes);
    }

    public void setClickListener(CenterAimDialogLisener listener) {
        this.listener = listener;
    }

    private TextView newButton(String text, String color) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(Color.parseColor(color));
        return view;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.0, which
     * truncates to 28.
     */
    private int dp(float value) {
        return (int) (value * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Single callback, fired only by the confirm button.
     */
    public interface CenterAimDialogLisener {
        void confirmListneer();
    }
}
