/*
 * Shows and edits reader preferences: auto-scroll seconds, chapters to pre-download, the book
 * update check interval, two toggles stored in ReadSettingManager (one gated on an ad-VIP flag),
 * and a per-book update push switch. configViews wires the switches, then calls initView to bind
 * the rows and initData to fill their labels from ReadSettingManager. Tapping a row goes through
 * onClick to a selector that builds a BottomAnimDialog from an int resource array, and picking an
 * item updates both the label and the stored setting. The push switch reads and writes the book's
 * shelf entry through DbSeeionHelper and reports changes with Tools.setBookUpdateSwitch, asking
 * for confirmation in opengengxin before turning on.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.flyco.dialog.widget.ActionSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.BaseContract;
import com.syritix.db.DbSeeionHelper;
import com.syritix.dialog.CustomDialog;
import com.syritix.entity.db.BookShelf;
import com.syritix.event.Event;
import com.syritix.tools.Tools;
import com.syritix.ui.widght.BottomAnimDialog;
import com.syritix.utils.EventTool;
import com.syritix.utils.MyToast;
import com.syritix.utils.ReadSettingManager;
import com.syritix.utils.RxBus;

import java.util.List;

/**
 * 阅读设置页，可设置自定滚动时间
 */
public class ReadSettingActivity extends BaseActivity implements  View.OnClickListener {


    // 自动滚动时间设置
    private TextView tvScrollTime;
    // 后台阅读章节数设置
    private TextView tvReadPreNum;
    // 检查更新时间设置
    private TextView tvCheckTime;
    // 语言选择TextView
    private TextView tvCurrentLanguage;
    /**
     * Each selector dialog is rebuilt on every tap of its row, so these fields hold only the most
     * recent instance.
     */
    private BottomAnimDialog autoScrollTimeDialog;
    private BottomAnimDialog readPreNumDialog;
    private BottomAnimDialog checkUpdateTimeDialog;
    private ActionSheetDialog switchLanguageDialog;
    /**
     * Settings singleton assigned in initData; the selector callbacks save through it, so initData
     * must have run before any row is tapped.
     */
    private ReadSettingManager readSettingEntity;
    /**
     * Handler whose callback handles no message codes and always returns false.
     */
    private Handler mHandler;
    private Context mContext;
    private Switch aSwitch;
    private Switch switch_gengxin;
    private Switch bSwitch;
    /**
     * Book id from the "bookid" extra; 0 when the extra is absent or empty, which also hides the
     * update-push row.
     */
    private int bid=0;

    @Override
    protected BaseContract.BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.read_setting_activity;
    }

    @Override
    protected void initData() {
        // Writes into the TextViews bound in initView, so it must run after that method.
        readSettingEntity = ReadSettingManager.getInstance();
        int autoCheckBookUpdate = readSettingEntity.getAutoCheckBookUpdate();
        int autoDownLoadCount = readSettingEntity.getAutoDownLoadCount();
        int autoPlayTime = readSettingEntity.getAutoPlayTime();
        // The check interval goes through formatTime, while the other two labels append a unit
        // string to the raw stored number.
        tvCheckTime.setText(formatTime(autoCheckBookUpdate));
        tvReadPreNum.setText(autoDownLoadCount + getString(R.string.gezhangjie));
        tvScrollTime.setText(autoPlayTime + getString(R.string.miao));
    }

    @Override
    protected void configViews() {
        mContext = this;
        try {
            // Wrapped so that a failure in the title bar call is only logged and the rest of the
            // setup still runs.
            ImmersionBar.setTitleBar(this, getView(R.id.line));
        } catch (Exception e) {
            e.printStackTrace();
        }
        aSwitch = getView(R.id.switch_changdu);
        bSwitch=getView(R.id.switch_shujia);
        switch_gengxin=getView(R.id.switch_gengxin);
        // The rl_read_yinliang row is shown only when getShowMoney returns true.
        if (MyApplication.getMyApplication().getShowMoney()) {
            getView(R.id.rl_read_yinliang).setVisibility(View.VISIBLE);
        } else {
            getView(R.id.rl_read_yinliang).setVisibility(View.GONE);
        }


        // Ad-VIP flag read from the gdt_ad_info preferences, defaulting to 0; only the value 1
        // lets aSwitch change QUANYI.
        int isAdVip = MyApplication.getMyApplication().getSharedPreferences("gdt_ad_info", Context.MODE_PRIVATE).getInt("isAdVip", 0);
        if (isAdVip == 1) {
            getView(R.id.ck).setClickable(false);
            // The state is restored before the listener is attached, so restoring it neither logs
            // an event nor writes the setting back.
            if (ReadSettingManager.getInstance().getQUANYI()) {
                aSwitch.setChecked(true);
            } else {
                aSwitch.setChecked(false);
            }
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    EventTool.pointCount("yinliang_haved_buy");
                    ReadSettingManager.getInstance().setQUANYI(isChecked);
                }
            });
        } else {
            // Non-VIP case: the switch is forced off and made unclickable, and taps on ck log an
            // event and show a VIP toast instead.
            aSwitch.setChecked(false);
            aSwitch.setClickable(false);
            getView(R.id.ck).setClickable(true);
            getView(R.id.ck).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventTool.pointCount("yinliang_need_buy");
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("VIP专享权益，请开通VIP会员卡"));
                }
            });
        }
        // Restored before the listener below is attached, so the initial setChecked does not post
        // an event.
        if (ReadSettingManager.getInstance().getSHUJIA()) {
            bSwitch.setChecked(true);
        } else {
            bSwitch.setChecked(false);
        }

        // Each change persists SHUJIA first and then posts Event.Guanbi on RxBus for other
        // subscribers.
        bSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ReadSettingManager.getInstance().setSHUJIA(isChecked);
                RxBus.getInstance().post(new Event.Guanbi());
            }
        });

        // initView binds the row TextViews that initData writes, so these two calls must stay in
        // this order.
        initView();
        initData();
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {

                }
                return false;
            }
        });
        String bookid = getIntent().getStringExtra("bookid");
        // Integer.parseInt throws NumberFormatException if the extra is present but not numeric.
        bid=TextUtils.isEmpty(bookid)?0:Integer.parseInt(bookid);
        if (bid==0){
            getView(R.id.rl_read_gengxin).setVisibility(View.GONE);
        }

        // Initial push state: off when app notifications are disabled or the book has no shelf
        // entry, on only when the first shelf row's keyid2 equals 1. Set before the listener below
        // is attached, so it does not open the confirm dialog.
        if (!checkPushStatus()){
            switch_gengxin.setChecked(false);
        }else {
            if (DbSeeionHelper.getInstance().getBookShelf(bid)!=null && DbSeeionHelper.getInstance().getBookShelf(bid).size()>0){
                if (DbSeeionHelper.getInstance().getBookShelf(bid).get(0).getKeyid2()==1){
                    switch_gengxin.setChecked(true);
                }else {
                    switch_gengxin.setChecked(false);
                }
            }else {
                switch_gengxin.setChecked(false);
            }
        }


        switch_gengxin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning on defers to the confirm dialog, which may switch it back off; turning
                // off clears the alert flag and sends "close" only when the book is on the shelf.
                if (isChecked){
                    opengengxin();
                }else {
                    //取消推送功能
                    List<BookShelf> bookShelf = DbSeeionHelper.getInstance().getBookShelf(bid);
                    if (bookShelf!=null && bookShelf.size()>0){
                        DbSeeionHelper.getInstance().setBookShelfUpdateAlert(bid,0);
                        Tools.setBookUpdateSwitch("close", MyApplication.pushClientID, bid+"");
                    }

                }
            }
        });



    }
    /**
     * Confirm dialog for enabling update push. Confirm: if notifications are off, shows a toast
     * and opens the system app-notification settings on API 19 and up, then stores alert flag 1
     * and sends "open" whether or not notifications are on; the switch is already on, so
     * setChecked(true) does not fire the listener again. Cancel: setChecked(false) fires the
     * listener, which runs the off path.
     */
    private void opengengxin() {
        new CustomDialog.Builder(this)
                .setTitle(getString(R.string.push_title))
                .setMessage(R.string.push_alert)
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Checked again at confirm time rather than reusing the earlier
                        // checkPushStatus result.
                        if (!NotificationManagerCompat.from(ReadSettingActivity.this).areNotificationsEnabled()) {
                            MyToast.showShortToast(MyApplication.getMyApplication(), getString(R.string.push_alert));
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // API 26 and up passes the package under Settings.EXTRA_APP_PACKAGE;
                            // API 19 to 25 uses the app_package and app_uid extras instead.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                                ReadSettingActivity.this.startActivity(intent);
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                intent.putExtra("app_package", getPackageName());
                                intent.putExtra("app_uid", getApplicationInfo().uid);
                                ReadSettingActivity.this.startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                        dialog.dismiss();
                        //推送功能
                        DbSeeionHelper.getInstance().setBookShelfUpdateAlert(bid,1);
                        Tools.setBookUpdateSwitch("open", MyApplication.pushClientID, bid+"");
                        switch_gengxin.setChecked(true);
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        switch_gengxin.setChecked(false);
                    }
                })
                .create().show();
    }
    /**
     * Reads notification permission through the application context rather than the activity.
     */
    private boolean checkPushStatus() {
        return NotificationManagerCompat.from(MyApplication.getMyApplication()).areNotificationsEnabled();
    }

    /**
     * Turns a millisecond count into a label: a negative value gives the jinrushujia string, under
     * one hour gives whole minutes, otherwise whole hours, both truncated by integer division. For
     * example 1800000 gives 30分钟, and 5400000 gives 1小时 because 90 minutes are cut down to 1 hour.
     */
    private String formatTime(long time) {
        String mTimeStr;
        if (time < 0) {
            mTimeStr = getString(R.string.jinrushujia);
        } else if (time < 60 * 60 * 1000) {
            time = time / (60 * 1000);
            mTimeStr = time + "分钟";
        } else {
            time = time / (60 * 60 * 1000);
            mTimeStr = time + "小时";
        }

        return mTimeStr;
    }

    /**
     * Binds the back button to finish, sets the title, and registers this activity as click
     * listener for the three selector rows, keeping their value TextViews for later updates.
     */
    private void initView() {
        RelativeLayout topNavGoBack = findViewById(R.id.top_nav_back_image);
        topNavGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView topNavTitle = findViewById(R.id.top_nav_title);
        topNavTitle.setText(getResources().getString(R.string.read_setting));
        findViewById(R.id.rl_auto_scroll_time_setting).setOnClickListener(this);
        tvScrollTime = findViewById(R.id.tv_scroll_time);
        findViewById(R.id.rl_read_pre_num).setOnClickListener(this);
        tvReadPreNum = findViewById(R.id.tv_read_pre_num);
        findViewById(R.id.rl_check_update_time).setOnClickListener(this);
        tvCheckTime = findViewById(R.id.tv_check_time);

    }

    @Override
    public void onClick(View v) {
        // Sends each of the three registered rows to its selector; any other id is ignored.
        switch (v.getId()) {
            case R.id.rl_auto_scroll_time_setting:
                showAutoScrollTimeSelector();
                break;
            case R.id.rl_read_pre_num:
                showReadPreNumSelector();
                break;
            case R.id.rl_check_update_time:
                showCheckUpdateTimeSelector();
                break;
            default:
                break;
        }
    }

    private void jumToAbout(){
        Intent intent=new Intent(this,About.class);
        startActivity(intent);
    }

    /**
     * 自动滚动时间选择
     */
    private void showAutoScrollTimeSelector() {
        // Labels are built one-to-one from the int array, so item i in the dialog maps back to
        // scrollTimeArray[i]; for example an entry of 10 shows as 10秒 and saves 10.
        final int[] scrollTimeArray = getResources().getIntArray(R.array.autoPlayTime_array);
        final String[] scrollTimeStringArrsy = new String[scrollTimeArray.length];

        for (int i = 0, len = scrollTimeArray.length; i < len; i++) {
            scrollTimeStringArrsy[i] = scrollTimeArray[i] + "秒";
        }
        autoScrollTimeDialog = new BottomAnimDialog(this, scrollTimeStringArrsy);
         autoScrollTimeDialog.showcancleBtn();
        autoScrollTimeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int i) {
                autoScrollTimeDialog.dismiss();
                // The label shown is converted to the current language, while the raw seconds
                // value is what gets saved.
                tvScrollTime.setText(Tools.convertToCurrentLanguage(scrollTimeStringArrsy[i]));
                readSettingEntity.setAutoPlayTime(scrollTimeArray[i]);
            }
        });

        // The window width is set to MATCH_PARENT through its attributes once the dialog has been
        // shown.
        if (!autoScrollTimeDialog.isShowing()) {
            autoScrollTimeDialog.show();
            WindowManager.LayoutParams lp = autoScrollTimeDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            autoScrollTimeDialog.getWindow().setAttributes(lp);
        }

    }

    /**
     * 章节预下载个数选择
     */
    private void showReadPreNumSelector() {
        // Same pattern as the scroll selector: each count gets the 个章节 suffix, and choosing item i
        // saves readPreNumArray[i] through setAutoDownLoadCount.
        final int[] readPreNumArray = getResources().getIntArray(R.array.read_pre_num_array);
        final String[] readPreNumStringArray = new String[readPreNumArray.length];
        for (int i = 0, len = readPreNumArray.length; i < len; i++) {
            readPreNumStringArray[i] = readPreNumArray[i] + "个章节";
        }
        readPreNumDialog = new BottomAnimDialog(this, readPreNumStringArray);
        readPreNumDialog.showcancleBtn();
        readPreNumDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int i) {
                readPreNumDialog.dismiss();
                tvReadPreNum.setText(Tools.convertToCurrentLanguage(readPreNumStringArray[i]));
                readSettingEntity.setAutoDownLoadCount(readPreNumArray[i]);
            }
        });
        if (!readPreNumDialog.isShowing()) {
            readPreNumDialog.show();
            WindowManager.LayoutParams lp = readPreNumDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            readPreNumDialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * 检测阅读书籍是否更新时间选择
     */
    private void showCheckUpdateTimeSelector() {
        // Interval labels reuse formatTime, so a negative entry in the array shows the jinrushujia
        // text and is saved as that negative value.
        final int[] checkUpdateTimeArray = getResources().getIntArray(R.array.check_update_time_array);
        final String[] checkUpdateTimeStringArray = new String[checkUpdateTimeArray.length];
        for (int i = 0, len = checkUpdateTimeArray.length; i < len; i++) {
            checkUpdateTimeStringArray[i] = formatTime(checkUpdateTimeArray[i]);
        }
        checkUpdateTimeDialog = new BottomAnimDialog(this, checkUpdateTimeStringArray);
        checkUpdateTimeDialog.showcancleBtn();
        checkUpdateTimeDialog.setClickListener(new BottomAnimDialog.BottonAnimDialogListener() {
            @Override
            public void onItemListener(int i) {
                checkUpdateTimeDialog.dismiss();
                tvCheckTime.setText(Tools.convertToCurrentLanguage(checkUpdateTimeStringArray[i]));
                // Saves the raw millisecond value; initData formats it again the next time the
                // screen opens.
                readSettingEntity.setAutoCheckBookUpdate(checkUpdateTimeArray[i]);
            }
        });
        if (!checkUpdateTimeDialog.isShowing()) {
            checkUpdateTimeDialog.show();
            WindowManager.LayoutParams lp = checkUpdateTimeDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            checkUpdateTimeDialog.getWindow().setAttributes(lp);
        }
    }


}
