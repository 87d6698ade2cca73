/*
 * Bottom sheet asking whether to add the book to the shelf, with a decline option and an add
 * option. The theme constructor stores the context and calls initDialog. initDialog sets the four
 * labels through Tools.convertToCurrentLanguage, attaches the single listener to both option
 * areas, and sizes the window to the screen width and the layout's measured height. With a null
 * listener, initDialog returns before setting any content.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.syritix.R;
import com.syritix.tools.Tools;

public class ReaderViewAddShelfDialog extends Dialog{

    private Context mContext;
    /**
     * This constructor and the cancel-listener one leave mContext null and build no content.
     */
    public ReaderViewAddShelfDialog(@NonNull Context context) {
        super(context);
    }

    public ReaderViewAddShelfDialog(@NonNull Context context, @StyleRes int themeResId, View.OnClickListener mListener) {
        super(context, themeResId);
        mContext = context;
        initDialog(mListener);
    }

    public ReaderViewAddShelfDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Needs mContext, which only the theme constructor sets before calling this.
     */
    public void initDialog(View.OnClickListener listener){
        if (listener == null){
            return;
        }
        LinearLayout mLineLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.reader_view_add_shelf_dialog,null);
        TextView mm = (TextView) mLineLayout.findViewById(R.id.tv_title1);
        mm.setText(Tools.convertToCurrentLanguage("添加本书到书架"));

        TextView mm2 = (TextView) mLineLayout.findViewById(R.id.tv_title1_sub);
        mm2.setText(Tools.convertToCurrentLanguage("添加到书架后能记录阅读进度,方便下次阅读"));

        TextView mm3 = (TextView) mLineLayout.findViewById(R.id.no);
        mm3.setText(Tools.convertToCurrentLanguage("不用了"));
        TextView mm4 = (TextView) mLineLayout.findViewById(R.id.yes);
        mm4.setText(Tools.convertToCurrentLanguage("加入书架"));
        RelativeLayout notadd = (RelativeLayout) mLineLayout.findViewById(R.id.notadd_lt);
        RelativeLayout add = (RelativeLayout) mLineLayout.findViewById(R.id.add_shelf_lt);
        // Both areas share one listener, so it must tell them apart by view id, notadd_lt or
        // add_shelf_lt.
        notadd.setOnClickListener(listener);
        add.setOnClickListener(listener);

        setContentView(mLineLayout);

        setContentView(mLineLayout);//自定义的布局文件
        setCanceledOnTouchOutside(true);//点击外围可以dismiss
        Window dialogWindow = getWindow();
        // BOTTOM gravity with zero offsets pins the sheet to the screen's lower edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // The width comes from the display metrics, so the sheet spans the full screen width in
        // pixels.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) uses an unspecified spec, so the measured height is the layout's natural
        // height and replaces the WRAP_CONTENT value set just above.
        mLineLayout.measure(0, 0);
        lp.height = mLineLayout.getMeasuredHeight();
        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
    }
}
