/*
 * Shows a centred, non-cancellable prompt asking whether to download the read-aloud resources. The
 * host sets a SpeechDownloadDialogListener; the confirm button shows a toast, calls ok() and
 * dismisses, while the cancel button only dismisses. The dialog can only be closed through these
 * buttons, and either button does nothing while no listener is set. changeLanage refills the four
 * texts for the current reading language.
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
import com.syritix.utils.DensityUtil;
import com.syritix.utils.MyToast;

public class SpeechResourceDownload extends Dialog{
    private TextView mTitle;
    private TextView mContent;
    private TextView mCancel;
    private TextView mOk;
    private SpeechDownloadDialogListener mListener;

    public interface SpeechDownloadDialogListener {
        void cancel();

        void ok();
    }

    public SpeechDownloadDialogListener getmListener() {
        return mListener;
    }

    public void setmListener(SpeechDownloadDialogListener mListener) {
        this.mListener = mListener;
    }

    public SpeechResourceDownload(Context context) {
        super(context);
    }

    /**
     * Only this constructor builds the content; the other two leave the view fields null, which is
     * why changeLanage checks them.
     */
    public SpeechResourceDownload(Context context, int themeResId) {
        super(context, themeResId);
        initDialog(context);
    }

    public SpeechResourceDownload(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    private void initDialog(final Context context) {
        LinearLayout shareView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.speech_resource_download,null);
        mTitle = shareView.findViewById(R.id.title);
        mContent = shareView.findViewById(R.id.content);
        mCancel = shareView.findViewById(R.id.speech_dialog_cancel);
        mOk = shareView.findViewById(R.id.speech_dialog_ok);
        setUpWindow(context);
        setContentView(shareView);
        //空白点击不消失
        setCanceledOnTouchOutside(false);
        setCancelable(false);


        shareView.findViewById(R.id.speech_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the listener's cancel() is not called here.
                if (mListener != null){
                    dismiss();
                }

            }
        });
        shareView.findViewById(R.id.speech_dialog_ok).setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (mListener != null){
                    // The toast shows before ok(), and the dialog dismisses only after ok()
                    // returns.
                    MyToast.showShortToast(context,"已开始下载");
                    mListener.ok();
                    dismiss();
                }
            }
        });
    }
    private void setUpWindow(Context context) {

        Window shareWindow = getWindow();
        shareWindow.setGravity(Gravity.CENTER);
        shareWindow.setWindowAnimations(R.style.dialogstyle);//设置显示动画

        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        double screenWidth = (double) DensityUtil.getScreenW(context);
        // The window is 80% of the screen width: a 1080 px wide screen gives 864 px.
        lp.width = (int) (screenWidth*0.8);
        shareWindow.setAttributes(lp);
    }

    public void changeLanage() {
        // Skipped entirely unless all four views exist, that is, unless the themeResId constructor
        // built them.
        if (null != mTitle && mCancel != null && mContent != null && mOk != null){
            mTitle.setText(Tools.convertToReadCurrentLanguage("温馨提示"));
            mContent.setText(Tools.convertToReadCurrentLanguage("下载语音朗读资源包,即可开启朗读功能"));
            mCancel.setText(Tools.convertToReadCurrentLanguage("取消"));
            mOk.setText(Tools.convertToReadCurrentLanguage("立即下载"));

        }

    }


}
