/*
 * Assigns AutoReadSettingDialog's five annotated view fields by id from a root view, and clears
 * them again on unbind. It is reached through ButterKnife.bind(this) in the dialog's onCreate.
 * That call must follow setContentView, because the lookups search the window's decor view.
 */
package com.syritix.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.syritix.R;

public class AutoReadSettingDialog_ViewBinding implements Unbinder {
    private AutoReadSettingDialog target;

    @UiThread
    public AutoReadSettingDialog_ViewBinding(AutoReadSettingDialog target) {
        // The window's decor view serves as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AutoReadSettingDialog_ViewBinding(AutoReadSettingDialog target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the quoted field if the id is missing or the view
        // has a different type.
        target.addSpeed = Utils.findRequiredViewAsType(source, R.id.add_speed, "field 'addSpeed'", TextView.class);
        target.reduceSpeed = Utils.findRequiredViewAsType(source, R.id.reduce_speed, "field 'reduceSpeed'", TextView.class);
        target.nowSpeed = Utils.findRequiredViewAsType(source, R.id.now_speed, "field 'nowSpeed'", TextView.class);
        target.close_tv = Utils.findRequiredViewAsType(source, R.id.close_tv, "field 'close_tv'", TextView.class);
        target.closeAuto = Utils.findRequiredViewAsType(source, R.id.close_auto, "field 'closeAuto'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AutoReadSettingDialog target = this.target;
        // A second unbind throws. target is cleared first, so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.addSpeed = null;
        target.reduceSpeed = null;
        target.nowSpeed = null;
        target.close_tv = null;
        target.closeAuto = null;
    }
}
