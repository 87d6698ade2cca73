/*
 * Shows a centered rating prompt with three actions. The rating action opens the app's store page
 * and then closes the dialog. The feedback action opens the feedback page through
 * Tools.openBroActivity and then closes the dialog. The close button only dismisses. Views and
 * listeners are set up in onCreate, so they exist only once the dialog has been shown. The static
 * launchAppDetail tries the Play Store app first, falls back to the store web page, and shows a
 * toast when neither can be opened.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.Constant;
import com.syritix.tools.Tools;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.MyToast;

public class AppraiseDialog extends Dialog {

    Button button;
    ImageView closeBtn;
    TextView tv_haoping, tv_tucao;
    /**
     * Kept from the constructor and handed to launchAppDetail and Tools.openBroActivity from the
     * click listeners.
     */
    Context context;

    public AppraiseDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AppraiseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AppraiseDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    /**
     * Runs before setContentView in onCreate. It centers the window, applies the dialogstyle
     * animation and sets both dimensions to WRAP_CONTENT, so the dialog takes the size of the
     * inflated layout.
     */
    private void setUpWindow() {
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpWindow();
        // Inflated with a null parent, so any layout params on the layout's root view are not
        // applied and the window's WRAP_CONTENT sizing decides the final size.
        setContentView(View.inflate(getContext(), R.layout.pingfeng_dialog, null));

        closeBtn = findViewById(R.id.app_praise_close_btn);
        tv_haoping = findViewById(R.id.tv_haoping);
        tv_tucao = findViewById(R.id.tv_tucao);


        tv_haoping.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 调起应用商店评价
                launchAppDetail(context, "com.syritix");

                dismiss();
            }
        });


        tv_tucao.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // 调起反馈页
                Tools.openBroActivity(context, Constant.TOFEEDBACK);
                dismiss();
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 启动到应用商店app详情界面
     *
     * @param appPkg    目标App的包名
     */
    public static void launchAppDetail(Context mContext, String appPkg) {
        // A failure to open the store never propagates to the caller; each path ends in either a
        // started activity or a toast.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + appPkg));
            // Restricting the intent to the Play Store package makes resolveActivity return null
            // when that app is missing, which selects the web fallback below.
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                mContext.startActivity(intent);
            } else {
                Intent intent2 = new Intent(Intent.ACTION_VIEW);
                // The fallback intent has no package set, so any installed app that handles this
                // web link may open it.
                intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPkg));
                if (intent2.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent2);
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
                }
            }
        } catch (ActivityNotFoundException anfe) {
            MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装google应用市场"));
        }
    }
}
