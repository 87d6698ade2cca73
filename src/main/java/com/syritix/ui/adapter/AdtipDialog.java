/*
 * Shows a centred dialog with a single message that only a button can close, built by the
 * three-argument constructor. The type argument picks the layout and the text: 0 uses the
 * ad_tip_dialog layout with the "reward_guize" value, and any other value uses ad_tip_sucess with
 * the "reward_sucess" value. Both values are read from the "gdt_ad_info" shared preferences. The
 * window is set up before the content view is attached.
 */
package com.syritix.ui.adapter;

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
import com.syritix.application.MyApplication;

//每次观看广点通广告提示对话框
public class AdtipDialog extends Dialog {

    private Context mContext;

    /**
     * Only stores the context; no layout is inflated, so the caller must supply any content.
     */
    public AdtipDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * The only constructor that builds content, by passing the theme to Dialog and then filling
     * the layout through initDialog.
     */
    public AdtipDialog(Context context, int theme,int type) {
        super(context, theme);
        mContext = context;
        initDialog(context,type);
    }

    //Type 0观看广点通广告提示对话框       1观看广告结束后
    private int type = 0;
    /**
     * A missing preference key yields an empty string, so the dialog then shows an empty text
     * view.
     */
    private void initDialog(Context context, int Type) {
        LinearLayout lay;
        if (Type==0){
            String InfoRewardGuize = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",0).getString("reward_guize","");
            lay = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.ad_tip_dialog, null);
            TextView reward_tip_tv = lay.findViewById(R.id.ad_tip_reward_tv);
            reward_tip_tv.setText(InfoRewardGuize);
        }else {
            String content = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info",0).getString("reward_sucess","");
            lay = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.ad_tip_sucess, null);
            TextView noTip = lay.findViewById(R.id.have_no_ad_tv);
            noTip.setText(content);
        }
        setUpWindow();
        setContentView(lay);
        // With both outside-touch cancel and back-key cancel turned off, the tip_known_btn button
        // is the only way to close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //关闭按钮
        View btn = lay.findViewById(R.id.tip_known_btn);
        btn.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {

                dismiss();
            }
        });
    }

    /**
     * Passes cancelable and the cancel listener on to Dialog but sets no content view.
     */
    public AdtipDialog(Context context, boolean cancelable,
                      DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    /**
     * Centres the window, applies the dialogstyle animation and sizes the window to wrap its
     * content rather than fill the screen.
     */
    private void setUpWindow() {
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); //添加动画
        getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = LinearLayout.LayoutParams.WRAP_CONTENT; // 高度
        p.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(p);
    }
}
