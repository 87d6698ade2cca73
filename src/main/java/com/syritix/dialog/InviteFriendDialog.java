/*
 * Shows a centered dialog from invite_friend_dialog. setData fills its title, intro and button
 * text from the pop section of an InvitedStatusBean, each passed through
 * Tools.convertToCurrentLanguage. Because the views only exist after onCreate, setData has to
 * follow show(). Confirm opens Tools.openBroActivity with Constant.INVITE and leaves the dialog
 * open, while the close icon dismisses it.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.base.Constant;
import com.syritix.entity.InvitedStatusBean;
import com.syritix.tools.Tools;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;

public class InviteFriendDialog extends Dialog {
    private TextView tv_title, tv_intro;
    private Button btn_confirm;
    Context context;
    ImageView closeBtn;

    public InviteFriendDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InviteFriendDialog(@NonNull Context context,int themeResId) {
        super(context,themeResId);
        this.context = context;
    }

    protected InviteFriendDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    private void setUpWindow() {
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle);
        this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;//设置高度自适应
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT;//设置宽度自适应
        window.setAttributes(p);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpWindow();
        View layout = View.inflate(getContext(), R.layout.invite_friend_dialog,null);
        setContentView(layout);
        tv_title = (TextView) layout.findViewById(R.id.tv_diaolg_title);
        tv_intro = (TextView) layout.findViewById(R.id.tv_intro);
        btn_confirm = (Button) layout.findViewById(R.id.btn_confirm);
        // Looked up through the dialog, which searches the content view set just above.
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Passes the context given to the constructor, not the themed wrapper that
                // getContext() returns.
                Tools.openBroActivity(context, Constant.INVITE);
            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setData(InvitedStatusBean invitedStatusBean) {
        // Returns silently when called before onCreate has looked up the views.
        if(tv_title == null || tv_intro == null || btn_confirm == null) return;
        tv_title.setText(Tools.convertToCurrentLanguage(invitedStatusBean.getPop().getTop_message() + ""));
        // The intro comes from the bean's mid_message; a null message shows as the text "null"
        // because of the appended "".
        tv_intro.setText(Tools.convertToCurrentLanguage(invitedStatusBean.getPop().getMid_message() + ""));
        btn_confirm.setText(Tools.convertToCurrentLanguage(invitedStatusBean.getPop().getBtn_message() + ""));
    }

}
