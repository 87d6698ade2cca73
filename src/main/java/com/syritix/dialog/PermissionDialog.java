/*
 * Builds a full-width, non-cancelable dialog from dialog_permission in the three-argument
 * constructor. A tap on the permission_root view calls the supplied Click. The dialog never
 * dismisses itself, so closing it is left to the Click implementation. The one-argument
 * constructor sets no content.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.syritix.R;

public class PermissionDialog extends Dialog {

    private Context context;
    private Click click;
    public PermissionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public PermissionDialog(@NonNull Context context, int themeResId, Click click) {
        super(context, themeResId);
        this.context = context;
        this.click = click;
        initDialog();

    }

    private void initDialog() {

        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.dialog_permission, null);
        View rootView = root.findViewById(R.id.permission_root);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, so click must be non-null when the dialog is built
                // through the three-argument constructor.
                click.click();
            }
        });

        setContentView(root);
        // This blocks both Back and outside touches from closing the dialog.
        setCancelable(false);

        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The width is the display width in pixels and the height wraps the content.
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.measure(0, 0);
        window.setAttributes(params);

    }

    public interface Click {
        public void click();
    }
}
