/*
 * Shows an app update notice built from a VersionEntity: an optional title, the message text, and
 * buttons whose behaviour depends on forceupdate. For a normal update, the close control and the
 * decline button dismiss the dialog. For a forced update, key events are swallowed, outside
 * touches do nothing, the close control exits through MyApplication and the decline button kills
 * the process. The update image button calls onSureClickListener, and only the constructor taking
 * a VersionEntity builds these views.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.entity.VersionEntity;
import com.syritix.tools.Tools;

public class UpdateMessageDialog extends Dialog {
    private Context mContext;
    private OnDialogClickListener onDialogClickListener;

    public UpdateMessageDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    public UpdateMessageDialog(@NonNull Context context, @StyleRes int themeResId, VersionEntity versionEntity) {
        super(context, themeResId);
        this.mContext = context;
        initDialog(versionEntity);
    }

    public UpdateMessageDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    private void initDialog(VersionEntity versionEntity) {
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.show_install, null);
        ImageView updateInstallButton = rootView.findViewById(R.id.update_install_btn);
        TextView installLogText = (TextView) rootView.findViewById(R.id.install_log_text);
        TextView installLogTitle = (TextView) rootView.findViewById(R.id.install_log_title);
        Button installInstallButton = rootView.findViewById(R.id.install_install_btn);
        Button noInstallInstallButton = rootView.findViewById(R.id.no_install_install_btn);
        RelativeLayout closeDialog = rootView.findViewById(R.id.close_dialog);
        installInstallButton.setText(Tools.convertToCurrentLanguage("立即更新"));
        noInstallInstallButton.setText(Tools.convertToCurrentLanguage("放弃更新"));
        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(versionEntity.title)) {
            installLogTitle.setVisibility(View.GONE);
        } else {
            installLogTitle.setVisibility(View.VISIBLE);
            installLogTitle.setText(versionEntity.title);
        }
        installLogText.setText(versionEntity.message);
        setContentView(rootView);
        setCanceledOnTouchOutside(true);//外部点击取消
        // Compared with 1 here but with 0 for the decline button. With a value such as 2, the
        // close control dismisses while declining still ends the process.
        if (versionEntity.forceupdate == 1) {
            setCanceledOnTouchOutside(false);
            // Returning true consumes every key, including back, so no key can close the dialog.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    //是否处理事件   true不需要处理这个事件
                    return true;
                }
            });
            closeDialog.setVisibility(View.VISIBLE);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyApplication.getMyApplication().exit();
                }
            });
        } else {
            closeDialog.setVisibility(View.VISIBLE);
            closeDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        //设置window属性
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//可以根据需要设置showDialog的位置
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Full screen width in pixels, e.g. 1080 on a 1080-pixel display.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.alpha = 9.0f; // 透明度
        window.setAttributes(lp);
        // Does not dismiss, so the dialog stays open unless the listener closes it.
        updateInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDialogClickListener != null) onDialogClickListener.onSureClickListener();
            }
        });

        noInstallInstallButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only exactly 0 dismisses. Any other value kills the current process by its own
                // pid.
                if (versionEntity.forceupdate == 0) {
                    dismiss();
                }   else
                    {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
            }
        });
    }
    /**
     * Read at click time, so it may be set after construction.
     */
    public void setOnDialogClickListener(OnDialogClickListener listener) {
        this.onDialogClickListener = listener;
    }

    public interface OnDialogClickListener {
        void onSureClickListener();
    }

}
