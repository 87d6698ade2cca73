/*
 * Shows a full-width panel at the bottom of the screen that displays and adjusts the auto-reading
 * interval in seconds. onCreate binds the views through ButterKnife, sizes the window, loads the
 * stored interval from ReadSettingManager into speed, passes the labels through the
 * reading-language converter, and then wires the clicks. The plus and minus buttons change only
 * the local speed field and its label; callers read the chosen value through getSpeed. The close
 * control stops auto reading on the PageLoader, reloads the stored interval, notifies the caller
 * through click.dis() and dismisses the dialog.
 */
package com.syritix.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syritix.R;
import com.syritix.tools.Tools;
import com.syritix.ui.widght.page.PageLoader;
import com.syritix.utils.EventTool;
import com.syritix.utils.ReadSettingManager;
import com.syritix.utils.StringUtils;

/**
 * 自动阅读模式 - 设置速度
 */
public class AutoReadSettingDialog extends Dialog {
    private static final String TAG = "AutoReadSettingDialog";


    @BindView(R.id.add_speed)
    TextView addSpeed;
    @BindView(R.id.reduce_speed)
    TextView reduceSpeed;
    @BindView(R.id.now_speed)
    TextView nowSpeed;
    @BindView(R.id.close_tv)
    TextView close_tv;
    @BindView(R.id.close_auto)
    LinearLayout closeAuto;

    /**
     * Caller's hook, invoked when the user leaves auto-reading mode from this dialog.
     */
    private click click;
    /**
     * Interval in seconds. It stays 0 until initData runs, and getSpeed maps that 0 to 10.
     */
    private int speed = 0;

    private Activity mActivity;
    private PageLoader mPageLoader;

    public AutoReadSettingDialog( @NonNull Activity mActivity,  PageLoader mPageLoader,click click) {
        super(mActivity, R.style.ReadSettingDialog);
        this.mActivity = mActivity;
        this.click = click;
        this.mPageLoader = mPageLoader;
    }

    /**
     * Re-runs the language conversion on whatever the labels currently show. Before onCreate has
     * bound the views, the fields are null and the resulting exception is caught and printed.
     */
    public void changeLanage(){
        try {
            addSpeed.setText(Tools.convertToReadCurrentLanguage(addSpeed.getText().toString()));
            reduceSpeed.setText(Tools.convertToReadCurrentLanguage(reduceSpeed.getText().toString()));
            close_tv.setText(Tools.convertToReadCurrentLanguage(close_tv.getText().toString()));
            nowSpeed.setText(Tools.convertToReadCurrentLanguage(nowSpeed.getText().toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_read_dialog);
        //绑定控件
        ButterKnife.bind(this);
        //初始化界面
        setUpWindow();
        // Must come after ButterKnife.bind, because it writes to the bound views.
        initData();
        //初始化点击事件
        initClick();
    }


    private void initData() {
        //获得当前阅读速率
        speed = ReadSettingManager.getInstance().getAutoPlayTime();
        // 单位 s
        Log.e("获取到自动阅读时间是", "" +  speed);

        close_tv.setText(Tools.convertToReadCurrentLanguage(close_tv.getText().toString()));
        addSpeed.setText(Tools.convertToReadCurrentLanguage(addSpeed.getText().toString()));
        reduceSpeed.setText(Tools.convertToReadCurrentLanguage(reduceSpeed.getText().toString()));
        // The label is built from the stored value again rather than from speed, with the seconds
        // suffix appended before the conversion.
        nowSpeed.setText(Tools.convertToReadCurrentLanguage(StringUtils.getString(R.string.nowspeed, ReadSettingManager.getInstance().getAutoPlayTime() + "秒")));
    }

    /**
     * Reloads speed from storage. The null check lets this run before onCreate, in which case only
     * the field changes.
     */
    public void updateSpeed(){
        speed = ReadSettingManager.getInstance().getAutoPlayTime();
        if (null != nowSpeed){
            nowSpeed.setText(Tools.convertToCurrentLanguage(StringUtils.getString(R.string.nowspeed, ReadSettingManager.getInstance().getAutoPlayTime() + "秒")));
        }
    }

    private void initClick() {
        closeAuto.setOnClickListener(view -> {
            // Auto reading is stopped before resetSpeed. resetSpeed replaces speed with the stored
            // value, dropping any unsaved plus or minus changes. The caller is notified before the
            // dialog is dismissed.
            mPageLoader.stopAuRead();
            resetSpeed();
            click.dis();
            dismiss();
            // 数据统计
            EventTool.pointCount("exit_auto_reader");
        });

        addSpeed.setOnClickListener(view -> {
            // Plus stops at 60 and minus stops at 10. For example, at 10 a minus tap does nothing,
            // and at 60 a plus tap does nothing. A stored value below 10, such as 5, can still be
            // raised but not lowered until it passes 10. This label is not passed through the
            // language converter.
            if (speed < 60){
                speed++;
                nowSpeed.setText(StringUtils.getString(R.string.nowspeed, speed + "秒"));
                // 数据统计
                EventTool.pointCount("change_auto_time");
            }
        });

        reduceSpeed.setOnClickListener(view -> {
            if (speed > 10){
                speed--;
                nowSpeed.setText(StringUtils.getString(R.string.nowspeed, speed + "秒"));
                // 数据统计
                EventTool.pointCount("change_auto_time");
            }
        });
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        //宽度充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //高度自适应
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //设置居于底部
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    public void resetSpeed(){
        initData();
    }

    public int getSpeed(){

        // Returns 10 when speed is still 0, for example before onCreate has run initData.
        return speed == 0 ? 10 : speed;
    }
    /**
     * Callback contract for leaving auto-reading mode; dis() is called from the close control.
     */
    public interface click{
        void dis();
    }
}
