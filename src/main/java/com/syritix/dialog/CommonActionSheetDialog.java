/*
 * An action sheet that sets black item text in each of its three constructors, so subclasses need
 * not set the color themselves.
 */
package com.syritix.dialog;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.syritix.R;

import java.util.ArrayList;

/**
 * ActionSheetDialog dialog 基类
 * 可批量设置文字颜色 不用在每个子类加 .itemTextColor()
 */

public class CommonActionSheetDialog extends ActionSheetDialog {

    public CommonActionSheetDialog(Context context, ArrayList<DialogMenuItem> baseItems, View animateView) {
        super(context, baseItems, animateView);
        init();
    }

    public CommonActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, items, animateView);
        init();
    }

    public CommonActionSheetDialog(Context context, BaseAdapter adapter, View animateView) {
        super(context,adapter,animateView);
        init();
    }
    /**
     * Runs after the parent constructor has set up the sheet. A subclass that calls itemTextColor
     * later replaces this black color.
     */
    public void init(){
        super.itemTextColor(getContext().getResources().getColor(R.color.black));
    }
}
