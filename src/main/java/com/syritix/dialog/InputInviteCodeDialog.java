/*
 * Shows a centered, content-sized dialog for entering a friend's invite code. Its views are looked
 * up in onCreate, so setData can fill the title, intro and button text only after the dialog has
 * been created. The confirm button passes the trimmed entry to the confirmClickListener given to
 * the themed constructor or to setListener, and the dialog stays open. The close icon dismisses,
 * and the overridden dismiss hides the soft keyboard before closing.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.entity.InvitedStatusBean;
import com.syritix.tools.Tools;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;

public class InputInviteCodeDialog extends Dialog {
    private TextView tv_title, tv_intro;
    private TextView btn_confirm;
    private EditText editText;
    /**
     * Null unless it is set through the three-argument constructor or setListener; a confirm tap
     * with no listener does nothing.
     */
    confirmClickListener listener;
    Context context;
    ImageView closeBtn;

    public InputInviteCodeDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public InputInviteCodeDialog(@NonNull Context context,int themeResId,confirmClickListener listener) {
        super(context,themeResId);
        this.context = context;
        this.listener = listener;
    }

    protected InputInviteCodeDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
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
        View layout = View.inflate(getContext(), R.layout.invitecode_dialog,null);
        setContentView(layout);
        tv_title = (TextView) layout.findViewById(R.id.tv_diaolg_title);
        tv_intro = (TextView) layout.findViewById(R.id.tv_intro);
        btn_confirm = (TextView) layout.findViewById(R.id.btn_confirm);
        editText = (EditText) layout.findViewById(R.id.et_invitecode);
        editText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // Looked up through the dialog rather than the layout, which only works because
        // setContentView has already run.
        closeBtn = (ImageView) findViewById(R.id.close_btn);
        // The hint is translated first and then sized at 16, independent of the text size the
        // field uses for typed input.
        setEditTextHintSize(editText,Tools.convertToCurrentLanguage("请输入好友邀请码"),16);

        btn_confirm.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if(listener != null){
                    // Trimming means spaces around the code never reach the listener, and an
                    // all-blank entry arrives as an empty string.
                    listener.click(editText.getText().toString().trim());
                }
            }
        });

        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only turns the cursor on; nothing in this class turns it off again.
                editText.setCursorVisible(true);

            }
        });

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }
    public void setListener(confirmClickListener listener) {
        this.listener = listener;
    }

    public void setData(InvitedStatusBean invitedStatusBean) {
        // These views are null until onCreate runs on the first show() or create(), so a setData
        // call made earlier returns without effect.
        if(tv_title == null || tv_intro == null || btn_confirm == null) return;
        // Appending "" turns a null message into the literal text "null" rather than throwing.
        tv_title.setText(Tools.convertToCurrentLanguage(invitedStatusBean.getPop().getTop_message() + ""));
        // Unlike the title and button text, the intro is a fixed string and not taken from the
        // bean.
        tv_intro.setText(Tools.convertToCurrentLanguage("邀请码一旦提交，不可更改"));
        btn_confirm.setText(Tools.convertToCurrentLanguage(invitedStatusBean.getPop().getBtn_message() + ""));
    }

    //动态设置hint大小
    public static void setEditTextHintSize(EditText editText, String hint, int textsize) {
        SpannableString ss = new SpannableString(hint);
        // The true flag makes textsize a dip value, so 16 renders as 32 px on a screen with
        // density 2.0.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(textsize, true);
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The styled hint is wrapped as an immutable SpannedString before it is set on the field.
        editText.setHint(new SpannedString(ss));
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden only when the focused view is a TextView, which includes the
        // EditText. With nothing focused, getCurrentFocus gives null, the instanceof check fails,
        // and the dialog just closes.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0); //隐藏键盘

        }
        super.dismiss();
    }

    /**
     * Receives the trimmed code when confirm is tapped.
     */
    public interface confirmClickListener {
        void click(String invitecode);
    }
}
