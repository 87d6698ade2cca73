/*
 * Shows a centered, content-sized dialog inflated from invite_dialog the first time it is created.
 * At that point it looks up the title, intro and confirm views and attaches the confirm handler.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;

public class InviteDialog extends Dialog {
    private TextView tv_title, tv_intro;
    private Button btn_confirm;
    /**
     * Stored by every constructor.
     */
    Context context;

    public InviteDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The theme id decides the dialog's frame and background.
     */
    public InviteDialog(@NonNull Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    protected InviteDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Centers the window, applies the dialogstyle animation and lets the layout's own size decide
     * the window size.
     */
    private void setUpWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度自适应
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置宽度自适应
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window attributes are applied before the content view is set.
        setUpWindow();
        View layout = View.inflate(getContext(), R.layout.invite_dialog,null);
        setContentView(layout);
        tv_title = (TextView) layout.findViewById(R.id.tv_diaolg_title);
        tv_intro = (TextView) layout.findViewById(R.id.tv_intro);
        // The layout's btn_confirm must be a Button or a subclass of one, or this cast throws
        // ClassCastException.
        btn_confirm = (Button) layout.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
    }
}
