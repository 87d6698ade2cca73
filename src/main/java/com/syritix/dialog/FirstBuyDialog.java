/*
 * Dialog subclass whose three constructors only forward their arguments to the Dialog superclass,
 * so none of them sets a content view.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.syritix.entity.FirstBuyDialogEntity;

public class FirstBuyDialog extends Dialog {
    public FirstBuyDialog(Context context) {
        super(context);
    }

    public FirstBuyDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public FirstBuyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
    private void initDialog(FirstBuyDialogEntity firstBuyDialogEntity) {

    }
}
