/*
 * Bottom-anchored chooser that sends the user to a store listing for an update, either through the
 * Play Store app or through a browser opened on the Play web page. The themed constructor calls
 * initDialog, which picks the target package, inflates the layout, wires two mutually exclusive
 * option tiles and two action buttons, and sizes the window. The tiles only flip the googleChoose
 * and browserChoose flags and swap their backgrounds. The "once" and "always" buttons read those
 * flags to build and launch the intent, and "always" also stores the choice in shared preferences.
 * Listeners registered through the two setters are notified just before the launch, and in
 * forced-update mode on any other dismissal.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.entity.VersionEntity;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;

import java.util.List;

public class UpdateStyleDialog extends Dialog {

    private WebGoogleMarketListener webGoogleMarketListener;
    private GoogleMarketListener googleMarketListener;
    private Context mContext;
    /**
     * Selection state of the two option tiles. The tile click handlers keep at most one of
     * googleChoose and browserChoose true, and both false means nothing has been picked yet.
     */
    private boolean googleChoose = false;  //是否选中
    private boolean browserChoose = false;
    /**
     * Package id appended to both store URLs. It starts as the application's own package, and
     * initDialog replaces it when the version names another one.
     */
    private String packName=MyApplication.mPackageName;

    /**
     * Builds a bare dialog. initDialog is not called, so no layout, listeners or window settings
     * are applied, and mContext stays null.
     */
    public UpdateStyleDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * The only constructor that builds the chooser. version must be non-null because initDialog
     * reads its fields immediately. A NameNotFoundException from initDialog is printed, and the
     * dialog is left as far as setup got.
     */
    public UpdateStyleDialog(@NonNull Context context, int themeResId, VersionEntity version) {
        super(context, themeResId);
        mContext = context;
        try {
            initDialog(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the one-argument constructor, this skips initDialog and leaves mContext unset.
     */
    protected UpdateStyleDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(VersionEntity version) throws PackageManager.NameNotFoundException {
        // An empty or null updatePackageName keeps MyApplication.mPackageName. Any non-empty value
        // makes both buttons open that package's listing instead.
        if (TextUtils.isEmpty(version.updatePackageName)) {
            packName =MyApplication.mPackageName;
        } else
            packName = version.updatePackageName;
        LinearLayout container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.update_style, null);
        final LinearLayout web_google_market_shape = container.findViewById(R.id.web_google_market_shape);
        final LinearLayout google_market_shape = container.findViewById(R.id.google_market_shape);
        final LinearLayout web_google_market = container.findViewById(R.id.web_google_market);
        final LinearLayout google_market = container.findViewById(R.id.google_market);
        final ImageView webGoogleMarketImage = (ImageView) container.findViewById(R.id.web_google_market_image);
        final ImageView googleMarketImage = (ImageView) container.findViewById(R.id.google_market_image);
        final TextView updateStylesChoseTitle = (TextView) container.findViewById(R.id.update_styles_chose_title);
        final TextView googleMarketText = (TextView) container.findViewById(R.id.google_market_text);
        final TextView webGoogleMarketText = (TextView) container.findViewById(R.id.web_google_market_text);
        final TextView oneTime = (TextView) container.findViewById(R.id.one_time);
        final TextView always = (TextView) container.findViewById(R.id.always);
        // Every visible label, including the Google Play one, is passed through
        // Tools.convertToCurrentLanguage before display.
        updateStylesChoseTitle.setText(Tools.convertToCurrentLanguage("选择打开方式"));
        googleMarketText.setText(Tools.convertToCurrentLanguage("Google Play"));
        oneTime.setText(Tools.convertToCurrentLanguage("仅此一次"));
        always.setText(Tools.convertToCurrentLanguage("始终"));
        //浏览器
        Drawable icon;
        try {
            // The browser tile shows the icon of the first activity that answers an http link. If
            // getBrowserApp finds none it returns null, the packageName access throws, and the
            // empty catch leaves the tile's image and label as inflated.
            icon = MyApplication.getMyApplication().getPackageManager().getApplicationIcon(getBrowserApp(MyApplication.getMyApplication()).packageName);
            webGoogleMarketImage.setImageDrawable(icon);
            webGoogleMarketText.setText(Tools.convertToCurrentLanguage("浏览器打开"));
        } catch (Exception e) {
        }
        setContentView(container);
        // By default a tap outside the dialog closes it without launching anything.
        setCanceledOnTouchOutside(true);
        // In forced-update mode (forceupdate == 1), closing the dialog without choosing still
        // notifies the Play Store listener. The key listener below consumes every key, so Back
        // cannot close it.
        if (version.forceupdate == 1) {
            setCanceledOnTouchOutside(true);
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (googleMarketListener != null) {
                        googleMarketListener.onGoogleMarketListener();
                    }
                }
            });
            // Returning true marks every key event as handled, including Back, so no key reaches
            // the dialog's default handling.
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode,
                                     KeyEvent event) {
                    return true;
                }
            });
        }

        // The window is pinned to the bottom edge, as wide as the screen and as tall as its
        // content.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        // Width comes from the pixel display metrics of mContext, so a 1080-pixel-wide screen
        // gives a 1080-pixel-wide dialog.
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels; // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度

        container.measure(0, 0);

        lp.alpha = 9f; // 透明度
        dialogWindow.setAttributes(lp);
        //网页谷歌市场选中
        web_google_market_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected browser tile clears it. Otherwise the tap selects it and
                // resets the Play Store tile to its unselected backgrounds, which keeps the two
                // choices exclusive.
                if (browserChoose) {
                    browserChoose = false;
                    web_google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    web_google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_right);
                } else {
                    browserChoose = true;
                    googleChoose = false;
                    google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_left);
                    web_google_market.setBackgroundResource(R.drawable.update_styles_chose_item_true);
                    web_google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_right_true);
                }
            }
        });

        //谷歌市场选中
        google_market_shape.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the browser tile handler: a second tap deselects, and a first tap
                // selects this tile and clears the browser one.
                if (googleChoose) {
                    googleChoose = false;
                    google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_left);
                } else {
                    googleChoose = true;
                    browserChoose = false;
                    web_google_market.setBackgroundResource(R.drawable.update_styles_chose_item);
                    web_google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_right);
                    google_market.setBackgroundResource(R.drawable.update_styles_chose_item_true);
                    google_market_shape.setBackgroundResource(R.drawable.update_styles_chose_left_true);
                }
            }
        });

        //仅此一次打开
        oneTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches once without saving anything. The Play Store intent is pinned to the
                // com.android.vending package, while the web intent goes to any app that handles
                // the https listing URL. With neither tile selected, only a toast is shown.
                if (googleChoose) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packName));
                    intent.setPackage("com.android.vending");
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when mContext is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // resolveActivity is checked first, so startActivity runs only when some app
                    // can take the intent. Otherwise a toast is shown and the dialog stays open.
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        // The dismiss listener is cleared before dismiss so the forced-update
                        // listener does not fire. The Play Store listener is then called exactly
                        // once, explicitly, before the activity starts.
                        setOnDismissListener(null);
                        dismiss();
                        if (googleMarketListener != null) {
                            googleMarketListener.onGoogleMarketListener();
                        }
                        mContext.startActivity(intent);
                    } else {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装谷歌市场"));
                    }
                } else if (browserChoose) {
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                    if (intent2.resolveActivity(mContext.getPackageManager()) != null) {
                        // Clearing the dismiss listener here also stops the Play Store listener
                        // from firing for a browser launch, so only the web listener is notified.
                        setOnDismissListener(null);
                        dismiss();
                        if (webGoogleMarketListener != null) {
                            webGoogleMarketListener.onWebGoogleMarketListener();
                        }
                        mContext.startActivity(intent2);
                    } else {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装浏览器"));
                    }
                } else {
                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请选择一种打开方式"));
                }
            }
        });
        //始终用所选方式打开，并记住选择
        always.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launches the same targets as the one-time button, but first saves the choice
                // under update_chose_style in the update_chose preferences: 1 for the Play Store,
                // 2 for the browser.
                if (googleChoose) {
                    SharedPreferences mSharedPreferences = MyApplication.getMyApplication().getSharedPreferences("update_chose", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putInt("update_chose_style", 1).apply();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" + packName));
                    intent.setPackage("com.android.vending");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                        setOnDismissListener(null);
                        dismiss();
                        if (googleMarketListener != null) {
                            googleMarketListener.onGoogleMarketListener();
                        }
                        mContext.startActivity(intent);
                    } else {
                        // If the chosen target cannot be resolved, the saved value is put back to
                        // 0 so the failed choice is not remembered. The browser branch does the
                        // same after its toast.
                        edit.putInt("update_chose_style", 0).apply();
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装谷歌市场"));
                    }
                } else if (browserChoose) {
                    SharedPreferences mSharedPreferences = MyApplication.getMyApplication().getSharedPreferences("update_chose", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = mSharedPreferences.edit();
                    edit.putInt("update_chose_style", 2).apply();
                    Intent intent2 = new Intent("android.intent.action.VIEW");
                    intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packName));
                    if (intent2.resolveActivity(mContext.getPackageManager()) != null) {
                        setOnDismissListener(null);
                        dismiss();
                        if (webGoogleMarketListener != null) {
                            webGoogleMarketListener.onWebGoogleMarketListener();
                        }
                        mContext.startActivity(intent2);
                    } else {
                        MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请安装浏览器"));
                        edit.putInt("update_chose_style", 0).apply();
                    }
                } else {
                    // With no tile selected, nothing is launched or saved and the user is asked to
                    // pick one.
                    MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("请选择一种打开方式"));
                }
            }
        });
    }


    //浏览器包名
    private static ActivityInfo getBrowserApp(Context ctx) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addCategory(Intent.CATEGORY_BROWSABLE);
        i.setDataAndType(Uri.parse("http://"),null);

        PackageManager packageManager = ctx.getPackageManager();

        //这里我们用PackageManager的queryIntentActivities()方法来找到browser app
        List<ResolveInfo> infoList = packageManager.queryIntentActivities(i,
                PackageManager.GET_INTENT_FILTERS);

        // Returns the ActivityInfo of the first entry from queryIntentActivities and logs its
        // package name at error level. Returns null when nothing matches, and the caller's catch
        // absorbs the failure that follows.
        if(infoList.size() > 0) {
            ActivityInfo info = infoList.get(0).activityInfo;
            String packageName = info.packageName;
            String activityName = info.name;
            Log.e("liulanqi baoming ", packageName);
            return info;
        }
        return null;
    }

    /**
     * This listener is called by the one-time and always buttons right before the web listing
     * opens. It is never called on a plain dismissal.
     */
    public void setOnWebGoogleMarketListener(WebGoogleMarketListener webGoogleMarketListener) {
        this.webGoogleMarketListener = webGoogleMarketListener;
    }


    /**
     * This listener is called before the Play Store app opens. In forced-update mode it is also
     * called when the dialog is dismissed any other way.
     */
    public void setOnGoogleMarketListener(GoogleMarketListener googleMarketListener) {
        this.googleMarketListener = googleMarketListener;
    }

    public interface WebGoogleMarketListener {
        public void onWebGoogleMarketListener();
    }

    public interface GoogleMarketListener {
        public void onGoogleMarketListener();
    }
}
