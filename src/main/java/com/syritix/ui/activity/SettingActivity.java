/*
 * Settings screen that loads three reading values from the ReadSettingManager singleton into
 * labels and lets the user change them through action-sheet dialogs that write the values back to
 * the same manager. It also offers cache clearing, language switching, login, feedback, an about
 * page and an app update check. configViews runs the setup: it binds the views, calls initView
 * before initData so the labels exist when they are filled, and then attaches the presenter. The
 * update check goes through the presenter. Its answer arrives in getApkUpdateInfoResult and is
 * posted to mHandler before any view is touched. It updates the shared MyApplication.mUpdateStatus
 * and may open the update dialog chain.
 */
package com.syritix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.base.BaseActivity;
import com.syritix.base.Constant;
import com.syritix.dialog.CommonActionSheetDialog;
import com.syritix.dialog.InstallShowDialog;
import com.syritix.dialog.UpdateMessageDialog;
import com.syritix.dialog.UpdateStyleDialog;
import com.syritix.entity.VersionEntity;
import com.syritix.tools.Tools;
import com.syritix.ui.presenter.SettingActivityPresenter;
import com.syritix.ui.view.SettingActivityContact;
import com.syritix.ui.view.xbanner.OnDoubleClickListener;
import com.syritix.utils.ACache;
import com.syritix.utils.AppUtils;
import com.syritix.utils.MyToast;
import com.syritix.utils.NetWorkUtils;
import com.syritix.utils.ReadSettingManager;
import com.syritix.utils.UpgradeHelper;

import java.io.File;
import java.util.Locale;

/**
 * <p>
 * 描述：设置界面<br />
 * <p>
 */
public class SettingActivity extends BaseActivity<SettingActivityPresenter> implements View.OnClickListener, SettingActivityContact.SettingView {

    /**
     * Target package for the store links. It starts as MyApplication.mPackageName and is replaced
     * in showUpdateInfoInNotWifi whenever the version entity names its own update package.
     */
    private String packName = MyApplication.mPackageName;    // 包名
    TextView test;
    private RelativeLayout rl_switch_language;
    private RelativeLayout language_tv;
    private RelativeLayout read_setting;
    private RelativeLayout feed_back;
    private View line_pro;
    private RelativeLayout clear_cache;
    private Context mContext;
    private TextView tvCurrentLanguage;
    /**
     * Each selector dialog is built on first use and then kept, so its labels and value arrays are
     * read from resources only once per activity instance.
     */
    private ActionSheetDialog switchLanguageDialog;
    private ActionSheetDialog autoScrollTimeDialog;
    private ActionSheetDialog readPreNumDialog;
    private ActionSheetDialog checkUpdateTimeDialog;
    /**
     * Singleton that supplies and stores the three selectable values. It is assigned in initData,
     * so the selectors depend on configViews having run first.
     */
    private ReadSettingManager readSettingEntity;
    private TextView tvCheckTime;
    private TextView tvReadPreNum;
    private TextView tvScrollTime;
    /**
     * Created in configViews on the thread running it. Update results and download completions are
     * posted here so their view changes run on that thread.
     */
    private Handler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initData() {
        // The check interval is rendered through formatTime. The other two values get a fixed
        // literal suffix and then go through Tools.convertToCurrentLanguage.
        readSettingEntity = ReadSettingManager.getInstance();
        int checkUpdateTime = readSettingEntity.getAutoCheckBookUpdate();
        int downLoadCount = readSettingEntity.getAutoDownLoadCount();
        int autoScrollTime = readSettingEntity.getAutoPlayTime();
        tvCheckTime.setText(formatTime(checkUpdateTime));
        tvReadPreNum.setText(Tools.convertToCurrentLanguage(downLoadCount + "个章节"));
        tvScrollTime.setText(Tools.convertToCurrentLanguage(autoScrollTime + "秒"));
    }

    @Override
    protected SettingActivityPresenter initPresenter() {
        return new SettingActivityPresenter();
    }

    @Override
    protected void configViews() {
        mContext = this;
        // Status bar padding is best effort: any exception is printed and setup carries on.
        try {
            ImmersionBar.setTitleBar(this , getView(R.id.line));
        }catch (Exception e){
            e.printStackTrace();
        }
        rl_switch_language = (RelativeLayout) getView(R.id.rl_switch_language);
        language_tv = (RelativeLayout) getView(R.id.language_tv);
        tvCurrentLanguage = (TextView) getView(R.id.tv_current_language);
        feed_back = (RelativeLayout) getView(R.id.feed_back);
        line_pro = getView(R.id.line_pro);
        clear_cache = (RelativeLayout) getView(R.id.rl_clear_cache);
        // Clears the whole ACache store, then confirms with a toast.
        clear_cache.setOnClickListener(new OnDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                ACache.get(SettingActivity.this).clear();
                MyToast.showShortToast(null , Tools.convertToCurrentLanguage("清除成功"));
            }
        });
        read_setting = (RelativeLayout) getView(R.id.read_setting);
        read_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, ReadSettingActivity.class));
            }
        });

        // Order matters: initView assigns tvCheckTime, tvReadPreNum and tvScrollTime, which
        // initData then writes to. The presenter is attached only after the views are ready.
        initView();
        initData();
        mPresenter.attachView(this);

        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int what = msg.what;
                return false;
            }
        });

        // Account switching and feedback both open through Tools.openBroActivity with a Constant
        // target.
        getView(R.id.person_change_account_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.openBroActivity(SettingActivity.this.mContext, Constant.PHONE_LOGIN);
            }
        });
        getView(R.id.feed_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.openBroActivity(SettingActivity.this.mContext, Constant.FEEDBACK);
            }
        });

        // The language row shares the id-dispatching listener used by the rows wired in initView.
        findViewById(R.id.rl_switch_language).setOnClickListener(listener);


    }

    /**
     * Treats the value as milliseconds. A value below zero returns the jinrushujia string, a value
     * under one hour gives whole minutes, and anything else gives whole hours, truncated. Example:
     * 1800000 gives 30 plus the min string, and 5400000 gives 1 plus the hour string, because
     * 5400000 / 3600000 truncates to 1.
     */
    private String formatTime(long milliseconds) {
        if (milliseconds < 0) {
            return getString(R.string.jinrushujia);
        } else if (milliseconds < 3600000L) {
            return milliseconds / 60000L + getString(R.string.min);
        } else {
            return milliseconds / 3600000L + getString(R.string.hour);
        }
    }


    @Override
    public void onClick(View v) {

    }
    private UpdateStyleDialog updateStyleDialog;
    private UpdateMessageDialog updateMessageDialog;
    private TextView checkMessage;

    /**
     * Wires the back button and the title, and hooks the selector, about and update rows to
     * listener. It also caches the three value labels and the update status label.
     */
    private void initView() {
        ((RelativeLayout) findViewById(R.id.top_nav_back_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.top_nav_title)).setText(getResources().getString(R.string.setting_activity));
        findViewById(R.id.rl_auto_scroll_time_setting).setOnClickListener(listener);
        tvScrollTime = (TextView) findViewById(R.id.tv_scroll_time);

        findViewById(R.id.rl_read_pre_num).setOnClickListener(listener);
        tvReadPreNum = (TextView) findViewById(R.id.tv_read_pre_num);

        findViewById(R.id.rl_check_update_time).setOnClickListener(listener);
        tvCheckTime = (TextView) findViewById(R.id.tv_check_time);
        // The label shows the last known status held in MyApplication.mUpdateStatus, which
        // getApkUpdateInfoResult overwrites after each check.
        checkMessage = (TextView) findViewById(R.id.check_update_message);
        if (MyApplication.mUpdateStatus == 0) { // 已是最新版本
            checkMessage.setText(Tools.convertToCurrentLanguage("已是最新版本!"));
        } else {
            checkMessage.setText(Tools.convertToCurrentLanguage("发现新版本!"));
        }
        findViewById(R.id.rl_about).setOnClickListener(listener);
        findViewById(R.id.rl_check_apk_upadte).setOnClickListener(listener);
    }

    /**
     * One listener serves every row and dispatches on the view id; ids not listed are ignored. The
     * update row only asks the presenter, and the answer comes back through
     * getApkUpdateInfoResult.
     */
    OnDoubleClickListener listener = new OnDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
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
                case R.id.rl_about:
                    jumToAbout();
                    break;
                case R.id.rl_check_apk_upadte:
                    mPresenter.getApkUpdate();
                    break;
                case R.id.rl_switch_language:
                    showSwitchlanguageSelector();
                    break;
            }
        }
    };

    /**
     * 语言选择
     */
    private void showSwitchlanguageSelector() {
        // Built once. languageStrs is captured by the item callback, so positions 0 and 1 map to
        // the simplified and the traditional labels.
        if (switchLanguageDialog == null) {
            String[] languageStrs = new String[]{getResources().getString(R.string.simple_chinese), getResources().getString(R.string.tradition_chinese)};
            switchLanguageDialog = new CommonActionSheetDialog(this, languageStrs, null);
            switchLanguageDialog
                    .setOnOperItemClickL(new OnOperItemClickL() {
                        @Override
                        public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                            switchLanguageDialog.dismiss();
                            // Picking the language already in effect only shows a toast. Position
                            // 0 is rejected when the current locale country matches the simplified
                            // Chinese country, and position 1 is rejected when it does not.
                            if (position == 0 && Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                MyToast.showShortToast(getApplicationContext(), getString(R.string.change_language_toast));
                                return;
                            }
                            if (position == 1 && !Tools.getCurrentLanguage(MyApplication.getMyApplication()).getCountry().equals(Locale.SIMPLIFIED_CHINESE.getCountry())) {
                                MyToast.showShortToast(getApplicationContext(), getString(R.string.change_language_toast));
                                return;
                            }
                            // The position picks only the label. The new language comes from
                            // flipping Tools.getLanage: zh becomes zh-hant, and any other value
                            // becomes zh.
                            tvCurrentLanguage.setText(languageStrs[position]);
                            if (Tools.getLanage().equals("zh")) {
                                Log.e("设置文字为简体", "这只蚊子就啊是第几啊冻死");
                                Tools.changeLanage("zh-hant");
                            } else {
                                Tools.changeLanage("zh");
                                Log.e("设置文字为fanasfi体", "这只蚊子就啊是第几啊冻死");
                            }
                            // After 500 ms the activity is recreated so it reloads with the new
                            // language, and HomeActivity is told to remove its fragment.
                            AppUtils.runOnUIDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    recreate();
                                    HomeActivity.getActivity().removeFragment();
                                }
                            }, 500);

                        }
                    });
        }
        // The guard prevents a second tap from calling show again while the sheet is already open.
        if (!switchLanguageDialog.isShowing()) {
            switchLanguageDialog.show();
            Log.e("展示扩大送卡萨的", "adsndsajsadi");
        }
    }

    private void jumToAbout() {
        Intent intent = new Intent(SettingActivity.this, About.class);
        startActivity(intent);

    }

    /**
     * 自动翻页时间选择
     */
    private void showAutoScrollTimeSelector() {
        // Values come from the autoPlayTime_array resource. Labels are built in a parallel array,
        // so the tapped position indexes both. Example: an entry of 5 is shown as 5 with the fixed
        // suffix and stored as 5 through setAutoPlayTime.
        if (autoScrollTimeDialog == null) {
            final int[] scrollTimeArray = getResources().getIntArray(R.array.autoPlayTime_array);
            final String[] scrollTimeStringArrsy = new String[scrollTimeArray.length];
            for (int time = 0; time < scrollTimeArray.length; time++) {
                scrollTimeStringArrsy[time] = scrollTimeArray[time] + "秒";
            }
            autoScrollTimeDialog = new CommonActionSheetDialog(this, scrollTimeStringArrsy, null);
            autoScrollTimeDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    autoScrollTimeDialog.dismiss();
                    tvScrollTime.setText(scrollTimeStringArrsy[position]);
                    readSettingEntity.setAutoPlayTime(scrollTimeArray[position]);
                }
            });
        }
        // The title and cancel text are applied again on every show, while the items stay as they
        // were first built.
        autoScrollTimeDialog.title(getString(R.string.prompt))
                .cancelText(getString(R.string.cancel))
                .show();
    }

    /**
     * 预加载设置
     */
    private void showReadPreNumSelector() {
        if (readPreNumDialog == null) {
            // Same pattern as the scroll-time selector, using read_pre_num_array. Labels are
            // suffixed with the gezhangjie string, and values are stored through
            // setAutoDownLoadCount.
            final int[] readPreNumArray = getResources().getIntArray(R.array.read_pre_num_array);
            final String[] readPreNumStringArray = new String[readPreNumArray.length];
            for (int time = 0; time < readPreNumArray.length; time++) {
                readPreNumStringArray[time] = readPreNumArray[time] + getString(R.string.gezhangjie);
            }
            readPreNumDialog = new CommonActionSheetDialog(this, readPreNumStringArray, null);
            readPreNumDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    readPreNumDialog.dismiss();
                    tvReadPreNum.setText(readPreNumStringArray[position]);
                    readSettingEntity.setAutoDownLoadCount(readPreNumArray[position]);
                }
            });
        }
        readPreNumDialog.title(getString(R.string.prompt))
                .cancelText(getString(R.string.cancel))
                .show();
    }

    /**
     * 定时更新设置
     */
    private void showCheckUpdateTimeSelector() {
        if (checkUpdateTimeDialog == null) {
            // Labels are produced by formatTime. A negative entry appears as the jinrushujia text,
            // and an entry of 3600000 appears as 1 plus the hour string. The raw int is what
            // setAutoCheckBookUpdate stores.
            final int[] checkUpdateTimeArray = getResources().getIntArray(R.array.check_update_time_array);
            final String[] checkUpdateTimeStringArray = new String[checkUpdateTimeArray.length];
            for (int time = 0; time < checkUpdateTimeArray.length; time++) {
                checkUpdateTimeStringArray[time] = formatTime(checkUpdateTimeArray[time]);
            }

            checkUpdateTimeDialog = new CommonActionSheetDialog(this, checkUpdateTimeStringArray, null);
            checkUpdateTimeDialog.setOnOperItemClickL(new OnOperItemClickL() {
                @Override
                public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                    checkUpdateTimeDialog.dismiss();
                    tvCheckTime.setText(checkUpdateTimeStringArray[position]);
                    readSettingEntity.setAutoCheckBookUpdate(checkUpdateTimeArray[position]);
                }
            });
        }
        checkUpdateTimeDialog.title(getString(R.string.prompt))
                .cancelText(getString(R.string.cancel))
                .show();
    }

    @Override
    public void getApkUpdateInfoResult(final VersionEntity versionEntity) {
        // Runs on mHandler's thread. showContextView is called first even when the entity is null,
        // and a null result changes nothing else.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showContextView();
                if (versionEntity == null) {
                    return;
                }
                // The status is stored globally so a later initView shows the same message. Any
                // nonzero status counts as a new version and leads on to the update message
                // dialog.
                MyApplication.mUpdateStatus = versionEntity.status;
                if (versionEntity.status == 0) {
                    checkMessage.setText(Tools.convertToCurrentLanguage("已是最新版本!"));
                } else {
                    checkMessage.setText(Tools.convertToCurrentLanguage("发现新版本!"));
                    System.out.println("checkLocalApkFile");
                    checkLocalApkFileNew(mContext, versionEntity);
                }
            }
        });
    }

    /**
     * Goes straight to the update message dialog.
     */
    private void checkLocalApkFileNew(final Context context, final VersionEntity versionEntity) {
        showUpdateInfoInNotWifi(versionEntity);
    }

    private void checkLocalApkFile(final Context context, final VersionEntity versionEntity) {
        // 如果Data下面存在安装包文件，则直接弹出对话
        File file = new File(Constant.PATH_DATA + "updata.apk");
        String filePath = Constant.PATH_DATA + "updata.apk";
        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);        //如果下载文件不合理
        if (packageInfo == null) {
            if (versionEntity.status == 1) {
                if (NetWorkUtils.isWifiConnected(context)) {    //如果WIFI网络
                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("正在后台下载最新版本"));
                    downloadUpdateApkInBackground(versionEntity);
                } else if (NetWorkUtils.isNetworkConnected(context)) {  //其它网络
                    showUpdateInfoInNotWifi(versionEntity);
                }
            }
            return;
        }
        String packageName = packageInfo.packageName;
        int version = packageInfo.versionCode;
        if (MyApplication.getMyApplication().mVesrionCode < version) {
            if (packageName.equals(MyApplication.getMyApplication().getPackageName())) {
                alertInstall(file, versionEntity);
                return;
            }
        }
        //下载的包版本过低或最新包不合理
        if (versionEntity.status == 1) {
            if (NetWorkUtils.isWifiConnected(context)) {
                downloadUpdateApkInBackground(versionEntity);
            } else if (NetWorkUtils.isNetworkConnected(context)) {  //其它网络
                showUpdateInfoInNotWifi(versionEntity);
            }
        }
    }

    // 后台下载新版本安装包，完成后提示安装
    private void downloadUpdateApkInBackground(final VersionEntity versionEntity) {
        // 然后再从服务端取最新的版本下来
        new Thread() {
            @Override
            public void run() {
                // The download runs on a plain thread. The resulting File is handed back through
                // mHandler, so alertInstall builds its dialog on the handler's thread.
                final File updataFile = UpgradeHelper.downLoadFile(mContext, versionEntity.url);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        alertInstall(updataFile, versionEntity);
                    }
                });
            }
        }.start();
    }

    private void showUpdateInfoInNotWifi(final VersionEntity versionEntity) {

        // An empty or null updatePackageName falls back to the app's own package, so the store
        // links target this app unless the entity names another package.
        if (TextUtils.isEmpty(versionEntity.updatePackageName)) {
            packName = MyApplication.mPackageName;
        } else {
            packName = versionEntity.updatePackageName;
        }

        // A new message dialog is built on every call, and its confirm listener is attached just
        // after show.
        updateMessageDialog = new UpdateMessageDialog(SettingActivity.this, R.style.dialog, versionEntity);
        updateMessageDialog.show();
        updateMessageDialog.setOnDialogClickListener(new UpdateMessageDialog.OnDialogClickListener() {

            @Override
            public void onSureClickListener() {
                // The stored update_chose_style picks the route. 0, which is also the default when
                // unset, shows the style picker. 1 opens the Play Store app page and 2 opens the
                // web page. Any other value does nothing.
                SharedPreferences sharedPreferences = MyApplication.getMyApplication().getSharedPreferences("update_chose", Context.MODE_PRIVATE);
                int choseStyle = sharedPreferences.getInt("update_chose_style", 0);
                updateStyleDialog = new UpdateStyleDialog(mContext, R.style.dialog, versionEntity);
                // Both style-dialog callbacks reopen the message dialog through this same method,
                // which recomputes packName.
                updateStyleDialog.setOnWebGoogleMarketListener(new UpdateStyleDialog.WebGoogleMarketListener() {
                    @Override
                    public void onWebGoogleMarketListener() {
                        showUpdateInfoInNotWifi(versionEntity);
                    }
                });
                updateStyleDialog.setOnGoogleMarketListener(new UpdateStyleDialog.GoogleMarketListener() {
                    @Override
                    public void onGoogleMarketListener() {
                        showUpdateInfoInNotWifi(versionEntity);
                    }
                });

                if (choseStyle == 0) {
                    // Only this branch dismisses the message dialog before another dialog is
                    // shown.
                    updateMessageDialog.dismiss();
                    updateStyleDialog.show();
                } else if (choseStyle == 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packName));
                    // Pinning the package to com.android.vending limits resolution to the Play
                    // Store app. FLAG_ACTIVITY_NEW_TASK is needed because the application context
                    // starts the activity rather than an activity.
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can handle the intent, the stored style is reset to 0, so the next
                    // confirm shows the picker again.
                    if (intent.resolveActivity(MyApplication.getMyApplication().getPackageManager()) != null) {
                        MyApplication.getMyApplication().startActivity(intent);
                    } else {
                        sharedPreferences.edit().putInt("update_chose_style", 0).apply();
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请安装谷歌市场"));
                    }
                } else if (choseStyle == 2) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Web route: the same details page over https, opened by any app that handles
                    // it. The stored style is reset to 0 the same way when no app does.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                    if (intent.resolveActivity(MyApplication.getMyApplication().getPackageManager()) != null) { // 查看是否能启动
                        MyApplication.getMyApplication().startActivity(intent);
                    } else {
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("请安装浏览器"));
                        sharedPreferences.edit().putInt("update_chose_style", 0).apply();
                    }
                }
            }
        });
    }

    // 提示用户有新版本安装
    private void alertInstall(final File file, VersionEntity versionEntity) {
        // Shows the install prompt. Confirming dismisses it and passes the file to
        // UpgradeHelper.openFile with this activity.
        final InstallShowDialog installShowDialog = new InstallShowDialog(mContext, R.style.dialog, versionEntity);
        installShowDialog.show();
        installShowDialog.setOnDialogClickListener(new InstallShowDialog.OnDialogClickListener() {
            @Override
            public void onSureClickListener() {
                installShowDialog.dismiss();
                UpgradeHelper.openFile(SettingActivity.this, file);
            }
        });
    }

}
