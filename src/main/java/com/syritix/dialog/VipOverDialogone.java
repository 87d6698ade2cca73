/*
 * Variant of the expired-VIP notice that uses the same layout with a fixed title and message
 * instead of a caller-supplied one. The constructor with a listener builds the content through
 * initDialog; the other two only store the context. Back and outside taps are disabled, and the
 * close and renew buttons act only when a listener is set. Renewing calls the listener and then
 * dismisses, with no event recording.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.tools.Tools;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;

/**
 * Description: VipOverDialogone  会员到期打开弹窗
 */
public class VipOverDialogone extends Dialog {


    private Context mContext;
    TextView vipDialogTitle;
    TextView vipDialogBtn;
    /**
     * When null, neither button dismisses, so the dialog stays on screen.
     */
    KnowBtnDismissListener mListener;


    public VipOverDialogone(Context context) {
        super(context);
        mContext = context;
    }

    public VipOverDialogone(Context context, int themeResId, KnowBtnDismissListener listener) {
        super(context, themeResId);
        mContext = context;
        mListener = listener;

        initDialog(context);
    }

    public VipOverDialogone(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }


    private void initDialog(Context context) {
        LinearLayout container;
        container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_vip_over_dialog, null);
        TextView des = (TextView) container.findViewById(R.id.vipdialog_des);
        vipDialogTitle = (TextView) container.findViewById(R.id.vipdialog_des_title);
        vipDialogBtn = (TextView) container.findViewById(R.id.renewal_vip);
        // Title and message are fixed texts passed through Tools.convertToCurrentLanguage. The
        // button keeps the layout's own text until changeLanage runs.
        vipDialogTitle.setText(Tools.convertToCurrentLanguage("提醒"));
        des.setText(Tools.convertToCurrentLanguage("您的VIP会员权益已到期"));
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
        container.findViewById(R.id.renewal_vip).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (mListener != null) {
                    mListener.buyVipListener();
                    dismiss();
                }
            }
        });
    }

    /**
     * Centers the window at content size. initDialog runs it before setContentView.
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


    /**
     * Does nothing unless initDialog ran. It re-sets the title and button through
     * Tools.convertToReadCurrentLanguage, a different helper from the one initDialog uses, and
     * leaves the message unchanged.
     */
    public void changeLanage() {
        if (vipDialogTitle ==null || vipDialogBtn ==null) return;
        vipDialogTitle.setText(Tools.convertToReadCurrentLanguage("提醒"));
        vipDialogBtn.setText(Tools.convertToReadCurrentLanguage("立即续费"));
    }
}
