/*
 * Shows a centred, non-cancelable prompt saying a feature needs a VIP membership. It has a button
 * that forwards to a listener and a close control that only dismisses. The type string picks the
 * message: "1" selects the page-turning text, and any other value selects the listen-to-book text.
 * initDialog, setmType and chanageLanauge all choose the message from the same type field and run
 * every text through Tools.convertToReadCurrentLanguage.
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
import android.widget.TextView;

import com.syritix.R;
import com.syritix.tools.Tools;

public class SpeechVipDialog extends Dialog {
    private Context mContext;
    private String mType;
    private TextView speech_des;
    private  TextView tv_title;

    public ViewClickListener getmViewClickListener() {
        return mViewClickListener;
    }

    public void setmViewClickListener(ViewClickListener mViewClickListener) {
        this.mViewClickListener = mViewClickListener;
    }

    public interface  ViewClickListener
    {
      /*
      点击监听
       */
        void clickListener();

    }
    private ViewClickListener mViewClickListener;

    /**
     * Only this constructor inflates the layout. On the other two, setmType returns early and
     * chanageLanauge does nothing, because the views are null.
     */
    public SpeechVipDialog(Context context,String type) {
        super(context, R.style.dialog1);
        this.mContext = context;
        this.mType = type;
        initDialog(context,type);
    }
    /**
     * Updates both mType and type, but only type is read when the text is chosen. Once the views
     * exist, type must not be null, since equals is called on it.
     */
    public void setmType(String type) {
        this.mType = type;
        this.type = type;
        if(speech_des == null){
            return;
        }
        if(type.equals("1"))
        {
            speech_des.setText(Tools.convertToReadCurrentLanguage("上下翻页功能需开通VIP会员"));
        }else
        {
            speech_des.setText(Tools.convertToReadCurrentLanguage("听书功能需开通VIP会员"));
        }
    }

    public SpeechVipDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SpeechVipDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Defaults to "1" and is overwritten by initDialog and setmType; it decides which message is
     * shown.
     */
    private String type = "1";
    TextView openVip;
    private void initDialog(Context context,String type) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.speech_vip_dialog, null);
        setContentView(rootView);
        this.type = type;
        setContentView(rootView);
        // With cancel turned off, the back key does not close the dialog, so the close control is
        // the only place this code dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);//外部点击不取消
        //设置window属性
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//可以根据需要设置showDialog的位置
        window.setWindowAnimations(R.style.dialogstyle); //添加动画
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Eighty percent of the screen width, truncated: a 1080-pixel screen gives 864.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        lp.alpha = 9.0f; // 透明度

        window.setAttributes(lp);
        openVip = rootView.findViewById(R.id.open_vip);
        openVip.setText(Tools.convertToReadCurrentLanguage("立即开通"));
        openVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss; closing the dialog is left to the listener.
                if(mViewClickListener != null)mViewClickListener.clickListener();
            }
        });
        // Dialog.findViewById finds this view because setContentView has already attached
        // rootView.
        findViewById(R.id.close_speech_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_title =   (TextView) rootView.findViewById(R.id.tv_title);
        tv_title.setText(Tools.convertToReadCurrentLanguage("温馨提醒"));
        speech_des =   (TextView) rootView.findViewById(R.id.speech_des);
        if(type.equals("1"))
        {
            speech_des.setText(Tools.convertToReadCurrentLanguage("上下翻页功能需开通VIP会员"));
        }else
        {
            speech_des.setText(Tools.convertToReadCurrentLanguage("听书功能需开通VIP会员"));
        }
    }
    /**
     * Re-applies all three texts for the current language. It returns early if any of the views is
     * missing, which is the case on instances built without initDialog.
     */
    public  void chanageLanauge()
    {
        if(tv_title == null)return;
        if(speech_des == null)return;
        if(openVip == null)return;
        tv_title.setText(Tools.convertToReadCurrentLanguage("温馨提醒"));
        if(type.equals("1"))
        {
            speech_des.setText(Tools.convertToReadCurrentLanguage("上下翻页功能需开通VIP会员"));
        }else
        {
            speech_des.setText(Tools.convertToReadCurrentLanguage("听书功能需开通VIP会员"));
        }
        openVip.setText(Tools.convertToReadCurrentLanguage("立即开通"));

    }
}
