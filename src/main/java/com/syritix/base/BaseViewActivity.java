/*
 * Activity base holding helpers shared with BaseLazyFragment: one lazily created loading dialog
 * shown and hidden through showLoadView and showContextView, plus view lookup, screen height and
 * keyboard hiding.
 */
package com.syritix.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.syritix.R;

/**
 * BaseActivity 的视图工具。放在非泛型的父类里，这样以原始类型继承 BaseActivity 的页面
 * 也能拿到泛型的 getView（原始类型只擦除自己声明的成员，不擦除继承来的）。
 */
public abstract class BaseViewActivity extends AppCompatActivity {

    private Dialog mLoadingDialog;

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the activity and its window go away.
        showContextView();
        super.onDestroy();
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /**
     * 0：显示加载框；其它值：调用方自己显示进度（如下拉刷新），收起加载框
     */
    public void showLoadView(int type) {
        if (type != 0) {
            showContextView();
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = createLoadingDialog(this);
        }
        // The dialog may be created while the activity is finishing, but it is only shown for a
        // live one.
        if (!isFinishing() && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /**
     * 收起加载框，显示内容
     */
    public void showContextView() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Package-private so BaseLazyFragment builds the same dialog; back cancels it, but a touch
     * outside does not.
     */
    static Dialog createLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_loading, null));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view's window token still lets the keyboard be
            // hidden.
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
