/*
 * Launch screen that, once storage-write and phone-state permissions are both granted, either
 * forwards push extras carrying a "type" key straight to HomeActivity or shows the splash layout;
 * otherwise it shows the splash and walks the user through a permission dialog. After permissions
 * settle, or on SDK 29 and later without asking, it registers the client, copies two category JSON
 * assets into the cache on a background thread, reveals a logo at 1.5 s and moves on at 2 s. A
 * first-open flag in a private preferences file chooses between the class-selection screen and
 * home. onCreate also seeds default class-id strings once, guarded by a "save_class" marker.
 */
package com.syritix.splish;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.collection.ArrayMap;
import androidx.core.app.ActivityCompat;
import androidx.core.content.PermissionChecker;

import com.facebook.FacebookSdk;
import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.dialog.PermissionDialog;
import com.syritix.tools.Tools;
import com.syritix.ui.activity.HomeActivity;
import com.syritix.utils.ACache;
import com.syritix.utils.MyToast;
import com.syritix.utils.SharedPreferencesUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdViewActivity extends AppCompatActivity {
    private ImageView imageView;
    private ImageView logoImageView;
    /**
     * Every delayed runnable is posted here on the main looper, and onDestroy clears them all
     * together.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private SharedPreferences firstOpen;
    /**
     * A missing key reads as true in toNextPage, so a fresh install counts as a first open.
     */
    private static String FIRST_OPEN = "FIRST";
    private static String FIRST_OPEN_FILE = "hsfirstopen";

    /**
     * Stays an empty HashMap until getDataFromGoogle gets a non-null bundle; after that it holds
     * the last filtered ArrayMap.
     */
    private Map<String, String> dataFromGoogle = new HashMap<>();

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from the settings screen opened by getAppDetailSettingIntent restarts the
        // activity, so the grants are checked again here and start() runs if both are now given.
        this.requestPermission();
    }

    /**
     * Keeps only String-valued extras and drops the reserved keys; values of other types are
     * ignored. Example: {"type":"book", "from":"123", "n":5 as Integer} gives {"type":"book"}. A
     * null bundle leaves the stored map as it was and returns it.
     */
    public final Map<String, String> getDataFromGoogle(Bundle bundle) {
        if (bundle != null) {
            Map<String, String> map = new ArrayMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    // skip the keys reserved by the push service
                    if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                            && !key.equals("message_type") && !key.equals("collapse_key")) {
                        map.put(key, (String) value);
                    }
                }
            }
            this.dataFromGoogle = map;
        }
        return this.dataFromGoogle;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Both grants are read before super.onCreate because they decide the early finish and
        // which branch runs below.
        boolean hasBeat = selfPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        boolean hasReadPhoneState = selfPermissionGranted(this, "android.permission.READ_PHONE_STATE");
        // Finishes when the launch intent has this flag bit set and both permissions are already
        // granted.
        if ((this.getIntent().getFlags() & 4194304) != 0 && hasReadPhoneState && hasBeat) {
            this.finish();
        }

        super.onCreate(bundle);
        // The SDK is initialized before the intent data is read; the data URI is only logged.
        FacebookSdk.sdkInitialize(this);
        Intent intent = this.getIntent();
        Uri data = intent.getData();
        if (data != null) {
            Log.i("UriUriUriUri", "testFbDeepLink: " + data.toString());
        }

        Bundle extras = this.getIntent().getExtras();
        // Push extras are acted on only with both permissions granted. Example: extras holding
        // "type" with both grants open HomeActivity with every extra and skip the splash.
        if (extras != null && hasReadPhoneState && hasBeat) {
            Map<String, String> googleData = this.getDataFromGoogle(extras);
            if (googleData.keySet().contains("type")) {
                this.startActivity(this.getPendingIntent(extras));
                this.finish();
            } else {
                // toNextPageWithOutGoogle looks up views, so it must follow setContentView in both
                // branches.
                this.setRequestedOrientation(-1);
                this.setContentView(R.layout.activity_splish);
                this.toNextPageWithOutGoogle();
            }
        } else {
            this.setRequestedOrientation(-1);
            this.setContentView(R.layout.activity_splish);
            this.toNextPageWithOutGoogle();
        }

        // An empty "save_class" marker means the defaults were never written; the marker is set to
        // "1" and the per-sex class ids go into select_class_id_file, the same file
        // BookClassSelectActivity writes.
        if((SharedPreferencesUtil.getInstance().getString("save_class","").length() == 0 )){
            SharedPreferencesUtil.getInstance().putString("save_class","1");
            SharedPreferences sp = getSharedPreferences("select_class_id_file", Context.MODE_PRIVATE);
            sp.edit().putString("nv_select_class_id","101,100").apply();
            sp.edit().putString("nan_select_class_id","60,61").apply();
        }

    }

    /**
     * Carries the whole original bundle, not the filtered map.
     */
    private Intent getPendingIntent(Bundle bundle){
        Intent intent = new Intent(this, HomeActivity.class);
                intent.putExtras(bundle);
        return intent;
    }
    /**
     * Binds the views and preferences that start() and toNextPage() read later, so this must run
     * before requestPermission; the "type" branch never calls it.
     */
    private void toNextPageWithOutGoogle() {
        imageView = (ImageView) findViewById(R.id.ad_lancher);
        firstOpen = getSharedPreferences(FIRST_OPEN_FILE, Context.MODE_PRIVATE);
        logoImageView = (ImageView) findViewById(R.id.app_logo);
        requestPermission();
    }

    /**
     * The background thread stores categoryboy.json under "store_category_newnan" and
     * category.json under "store_category_newnv"; a failed asset read stores an empty string, and
     * other exceptions are only printed. The thread is not joined, so the 2 s navigation can
     * happen before the cache writes end.
     */
    private void start(){

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String data=getJson(AdViewActivity.this,"categoryboy.json");
                    ACache mCache = ACache.get(MyApplication.getMyApplication());
                    mCache.put("store_category_newnan", data);

                    data=getJson(AdViewActivity.this,"category.json");
                     mCache = ACache.get(MyApplication.getMyApplication());
                    mCache.put("store_category_newnv", data);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }).start();

        // Main-thread timeline: ad image now, logo fade-in at 1500 ms, next screen at 2000 ms.
        imageView.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                logoImageView.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(AdViewActivity.this, R.anim.ad_logo_show);
                logoImageView.startAnimation(animation);
            }
        }, 1500L);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                toNextPage();
            }
        }, 2000L);
    }

    public static int getTargetSdkVersion(Context context) {
        return context.getApplicationInfo().targetSdkVersion;
    }

    /**
     * Below API 23 this returns true without checking. From 23 up, a target of 23 or more uses
     * Context.checkSelfPermission, a lower target uses PermissionChecker; either way a result of 0
     * counts as granted.
     */
    public static boolean selfPermissionGranted(Context context, String permission) {
        boolean result = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (getTargetSdkVersion(context) >= 23) {
                result = context.checkSelfPermission(permission) == 0;
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) == 0;
            }

        }

        return result;
    }

    /**
     * Built once and reused; its click handler keeps the permission array passed when it was first
     * built.
     */
    private PermissionDialog detailDialog;
    private void requestPermission() {
        // Below API 29 the four grant combinations pick what to ask for, e.g. storage granted and
        // phone state missing asks only READ_PHONE_STATE. With both granted, or on API 29 and
        // later, it runs ClientId, autoRegister and start in the same order used after a full
        // grant.
        if (Build.VERSION.SDK_INT < 29) {
            boolean hasBeat = selfPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE");
            boolean hasReadPhoneState = selfPermissionGranted(this, "android.permission.READ_PHONE_STATE");
            if (!hasBeat && !hasReadPhoneState) {
                this.requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE"});
            } else if (!hasBeat && hasReadPhoneState) {
                this.requestPermission(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
            } else if (hasBeat && !hasReadPhoneState) {
                this.requestPermission(new String[]{"android.permission.READ_PHONE_STATE"});
            } else {
                MyApplication.getMyApplication().ClientId();
                Tools.autoRegister();
                start();
            }
        } else {
            MyApplication.getMyApplication().ClientId();
            Tools.autoRegister();
            start();
        }
    }

    /**
     * The explanatory dialog comes first; the system prompt appears only after the user taps it.
     * Nothing is shown while the activity is finishing.
     */
    private void requestPermission(String [] permissions){

        if(detailDialog == null) {
            detailDialog = new PermissionDialog(this, R.style.basedialog, new PermissionDialog.Click() {
                @Override
                public void click() {
                    detailDialog.dismiss();
                    ActivityCompat.requestPermissions(AdViewActivity.this, permissions, REQUEST_PERMISSION);
                }
            });
        }
        if (!isFinishing()) {
            detailDialog.show();
        }
    }
    private static final int REQUEST_PERMISSION = 5121;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                if (grantResults.length > 0) {
                    List<String> deniedPermissions = new ArrayList<>();

                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            //存放被拒绝的权限
                            String deniedPermission = permissions[i];
                            deniedPermissions.add(deniedPermission);
                        }
                    }

                    if (deniedPermissions.isEmpty()) {
                        System.out.println("已经全部授权!");
                        MyApplication.getMyApplication().ClientId();
                        Tools.autoRegister();
                        start();
                    } else {
                        for (String deniedPermission : deniedPermissions)
                        {
                            boolean flag = false;
                            if (Build.VERSION.SDK_INT >= 23) {
                                flag = shouldShowRequestPermissionRationale(deniedPermission);
                            }
                            if (!flag)
                            {
                                //用户选择了"不再询问"
                                permissionShouldShowRationale(deniedPermissions);
                                return;
                            }
                        }
                        //用户拒绝权限请求,但没有选中"不再询问"选项
                        permissionHasDenied(deniedPermissions);
                    }
                }

                break;

            default:
                break;
        }
    }
    //用户拒绝了某些权限
    private void permissionHasDenied(List<String> deniedPermissions) {
        // Asks again through the explanatory dialog and shows a toast, so the cycle repeats until
        // the user grants or blocks the request.
        if (deniedPermissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) || deniedPermissions.contains(Manifest.permission.READ_PHONE_STATE)) {
            requestPermission();
            MyToast.showShortToast(getApplicationContext(),getString(R.string.refuse_permission));
        }
    }

    //用户被拒绝授予某个或多个权限,并且选中了"不再询问",给出提示,让其在设置中授权
    private void permissionShouldShowRationale(final List<String> deniedPermissions) {
        // Not cancelable, so the only way out is the button that opens settings; onRestart
        // re-checks on return.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.remind))
                .setMessage(getString(R.string.refuse_permission_dialog))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        getAppDetailSettingIntent(AdViewActivity.this);
                    }
                }).show();
    }

    /**
     * 获取应用详情页面intent
     */
    private void getAppDetailSettingIntent(Context context)
    {
        Intent localIntent = new Intent();
        // NEW_TASK lets the settings screen start as its own task; the intent targets this
        // package's details page.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9)
        {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        else if (Build.VERSION.SDK_INT <= 8)
        {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(localIntent);
    }

    private void next() {
        this.toNextPage();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message, dropping the logo and
        // navigation runnables.
        this.handler.removeCallbacksAndMessages((Object)null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home presses are consumed here; every other key goes to the default handling.
        return keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME ? super.onKeyDown(keyCode, event) : true;
    }

    private void toNextPage() {
        //由于是异步的操作，有可能在Activity被销毁之后调用，所以须要推断Activity的状态
        if (this.isDestroyed()) {
            return;
        } else {
            // The flag is cleared with apply before navigating, so only the first launch opens the
            // class-selection screen; finish then drops the splash from the back stack.
            if (firstOpen.getBoolean(FIRST_OPEN, true)) {
                firstOpen.edit().putBoolean(FIRST_OPEN, false).apply();
                startActivity(new Intent(AdViewActivity.this, BookClassSelectActivity.class));
            } else {
                startActivity(new Intent(AdViewActivity.this, HomeActivity.class));
            }

            Log.e("结束加大设计大赛", "大四觉得就爱上的家");
            finish();
        }
    }

    /**
     * Joins the asset's lines with no separators and trims the result. On IOException any partial
     * text is cleared and an empty string is returned.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            stringBuilder.delete(0,stringBuilder.length());
        }
        return stringBuilder.toString().trim();
    }
}
