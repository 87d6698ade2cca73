/*
 * Shows an install prompt for an update that is ready, and the themed constructor builds it
 * entirely, using the VersionEntity message as the body text. The other two constructors set no
 * content. When forceupdate equals 1, the dialog cannot be closed by an outside touch or by any
 * key, and its close area is hidden. Any other value shows a close area that dismisses the dialog.
 * The install button only notifies the listener set through setOnDialogClickListener and does not
 * close the dialog itself.
 */
package com.syritix.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syritix.R;
import com.syritix.entity.VersionEntity;

public class InstallShowDialog extends Dialog {

    private Context mContext;
    private OnDialogClickListener onDialogClickListener;

    public InstallShowDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public InstallShowDialog(@NonNull Context context, @StyleRes int themeResId,VersionEntity versionEntity) {
        super(context, themeResId);
        mContext = context;
        initDialog(versionEntity);

    }

    public InstallShowDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    @SuppressLint({"SetTextI18n", "CheckResult"})
    private void initDialog(VersionEntity versionEntity) {

        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(
                R.layout.show_install, null);

        TextView logText = root.findViewById(R.id.install_log_text);
        TextView logTitle = root.findViewById(R.id.install_log_title);
        Button reloadBtn = root.findViewById(R.id.install_install_btn);
        RelativeLayout closeLayout = root.findViewById(R.id.close_dialog);

        logTitle.setText("新版本已经准备就绪");
        reloadBtn.setText("立即安装");
        logText.setText(versionEntity.message);

        setContentView(root);
        // Outside touches cancel by default; the force-update branch turns this off.
        setCanceledOnTouchOutside(true);

        if(versionEntity.forceupdate == 1){
            setCanceledOnTouchOutside(false);
            // Returning true consumes every key event, including Back, so no key can cancel a
            // forced update.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            closeLayout.setVisibility(View.GONE);
        }else {
            closeLayout.setVisibility(View.VISIBLE);
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    InstallShowDialog.this.dismiss();
                }
            });
        }

        Window window = this.getWindow();

        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // The window takes the full display width in pixels, while its height follows the content.
        params.width = dm.widthPixels;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        root.measure(0, 0);

        params.alpha = 9f;
        window.setAttributes(params);

        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it can be set after construction even
                // though the views are built inside the constructor.
                if (null != onDialogClickListener)
                    onDialogClickListener.onSureClickListener();
            }
        });
    }

    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    public interface OnDialogClickListener {

        void onSureClickListener();
    }
}
