/*
 * Modal notice for an expired VIP membership. It shows a caller-supplied message with every digit
 * colored, plus a close button and a renew button. The constructor that takes a message and
 * listener builds everything through initDialog; the other constructors only record the context.
 * Back and outside taps are disabled, so the two buttons are the only way out, and both act only
 * when a listener was supplied. changeLanage can re-set the title and button text after
 * construction.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.tools.Tools;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.EventTool;

/**
 * Description: VipOverDialog 到期VIP 打开的弹窗
 */
public class VipOverDialog extends Dialog {

    private Context mContext;
    TextView vipDialogTitle;
    TextView vipDialogBtn;
    /**
     * Receives the renew tap. When it is null, neither button dismisses the dialog.
     */
    KnowBtnDismissListener mListener;
    String mMessage;

    public VipOverDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public VipOverDialog(@NonNull Context context,String message,  int themeResId, KnowBtnDismissListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;
        // mMessage must be set before initDialog, which colors it and puts it on screen.
        mMessage = message;
        initDialog(context);
    }

    private void initDialog(Context context) {
        LinearLayout container;
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_vip_over_dialog, null);
        TextView des = (TextView) container.findViewById(R.id.vipdialog_des);
        vipDialogTitle = (TextView) container.findViewById(R.id.vipdialog_des_title);
        vipDialogBtn = (TextView) container.findViewById(R.id.renewal_vip);
        des.setText(setNumColor(mMessage));
        //创建dialog
        setUpWindow();
        setContentView(container);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        container.findViewById(R.id.close_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    dismiss();
                }
            }
        });
        // The renew handler records the event through EventTool, hands off to the listener, and
        // then dismisses, so the dialog closes only after the callback returns.
        container.findViewById(R.id.renewal_vip).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    EventTool.pointCount("vipxufei");
                    mListener.buyVipListener();
                    dismiss();
                }
            }
        });
    }

    /**
     * Colors each ASCII digit with its own one-character span. For example, "3 days" gets one span
     * at index 0, and "12" gets spans at 0–1 and 1–2. Other characters, including non-ASCII
     * digits, are left uncolored.
     */
    private SpannableStringBuilder setNumColor(String sourse){
        //创建一个 SpannableString对象
        SpannableStringBuilder sp = new SpannableStringBuilder(sourse);
        for (int i = 0; i < sourse.length(); i++) {
            char t = sourse.charAt(i);
            if (t>=48&&t<=57)
                //设置颜色
                sp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.vip_over_tip)),i,i+1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return sp;
    }

    /**
     * Centers the window and sizes it to its content. initDialog calls it before setContentView.
     */
    private void setUpWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        dialogWindow.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
        dialogWindow.setAttributes(lp);
    }

    public interface KnowBtnDismissListener {
        void buyVipListener();
    }

    protected VipOverDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Does nothing unless initDialog has found the title and button views, that is, unless the
     * building constructor was used. The message text is not changed.
     */
    public void changeLanage() {
        if (vipDialogTitle ==null || vipDialogBtn ==null) return;
        vipDialogTitle.setText(Tools.convertToCurrentLanguage("VIP会员到期提醒"));
        vipDialogBtn.setText(Tools.convertToCurrentLanguage("立即续费"));
    }
}
