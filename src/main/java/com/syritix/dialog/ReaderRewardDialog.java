/*
 * Reward dialog that shows a caller-supplied text and one tip picked at random from a string
 * array. Only the constructor taking a theme and text calls initDialog. initDialog inflates the
 * layout, fills both text views, centers the window at wrap-content size and picks the tip. The
 * other two constructors only store the context and leave the dialog without content.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syritix.R;

import java.util.Random;

/**
 * 打赏dialog
 *
 */
public class ReaderRewardDialog extends Dialog{

    private Context mContext;
    private static ImageView mImageView;
    private static TextView mTextView;
    public ReaderRewardDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    public ReaderRewardDialog(@NonNull Context context, @StyleRes int themeResId,String text) {
        super(context, themeResId);
        mContext = context;
        initDialog(text);
    }

    public ReaderRewardDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }
    private void initDialog(String text) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.reader_reward_diaglog,null);
        setContentView(view);
        TextView mTime = (TextView) view.findViewById(R.id.text);
        TextView mTips = (TextView) view.findViewById(R.id.tips);
        mTime.setText(text);
        setContentView(view);//自定义的布局文件
        setCanceledOnTouchOutside(true);//点击外围可以dismiss
        Window dialogWindow = getWindow();
        // CENTER gravity with x and y of 0 places the dialog in the middle of the screen.
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.readerdialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        view.measure(0, 0);
        dialogWindow.setAttributes(lp);
        String[] rands = mContext.getResources().getStringArray(R.array.reader_reaerd_tips);
        Random random = new Random();
        // nextInt(6) gives 0 to 5, and the check below drops to 0 when the array is shorter; for
        // example, four tips and a draw of 5 show the first tip.
        int dt = random.nextInt(6)%7 +0;
        if (dt >= rands.length){
            dt = 0;
        }
        mTips.setText(rands[dt]);
    }
}
