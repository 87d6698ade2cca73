/*
 * Bottom-aligned dialog that shares a web link, with a title and description, to a social app
 * chosen by a short type code. initDialog inflates the layout, wires the cancel and share rows and
 * sizes the window to the full screen width and the content's measured height. share builds one
 * UMWeb from the fields set in the constructor, checks through isSinaInstall that the target app's
 * package is installed, and hands the link to HSShareTool. The dialog closes only when the app is
 * found; otherwise a toast names the missing app and the dialog stays open.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.syritix.R;
import com.syritix.application.MyApplication;
import com.syritix.otherapp.HSShareTool;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;

public class ShareDialog extends Dialog {
    /**
     * Set only by the five-argument constructor; with the one-argument constructor all three stay
     * null.
     */
    private String url;
    private String title;
    private String desc;

    private Context mContext;

    public ShareDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
        initDialog();
    }

    public ShareDialog(@NonNull Context context, @StyleRes int themeResId,String url,String title,String desc) {
        super(context, themeResId);
        this.url = url;
        this.title = title;
        this.desc = desc;
        this.mContext = context;
        initDialog();
    }

    /**
     * The wechat and wxcircle rows map to the type codes wx and pyq that share switches on.
     */
    private void initDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.share_dd, null);
        LinearLayout wechat = (LinearLayout) view.findViewById(R.id.wechat);
        LinearLayout wxcircle = (LinearLayout) view.findViewById(R.id.wxcircle);
        LinearLayout qq = (LinearLayout) view.findViewById(R.id.qq);
        LinearLayout qzone = (LinearLayout) view.findViewById(R.id.qqzone);
        LinearLayout sina = (LinearLayout) view.findViewById(R.id.sina);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("wx");
            }
        });
        wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share("pyq");
            }
        });
        setContentView(view);

        setCanceledOnTouchOutside(true);//设置是否可以点击消失
        Window window = this.getWindow();//得到对话框的窗口
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); //设置窗口弹出动画
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the content's natural
        // height, and it replaces the WRAP_CONTENT set just above as the window height.
        view.measure(0,0);
        wl.height = view.getMeasuredHeight();
        wl.alpha = 9.0f;
        window.setAttributes(wl);
    }

    /**
     * 分享
     * @param type qq、pyq(朋友圈)、sina(微博)、qqzone(空间)、wx(微信)
     */
    private void share(String type){
        // Runs before the install check, so each tap logs the shared fields even when the app is
        // missing.
        Log.e("分享内容",title+"-----"+url+"-----"+desc);
        UMImage image = new UMImage(mContext, R.drawable.logo);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(image);
        // A blank description, or the literal string "null", falls back to the title, so the link
        // card never shows an empty or "null" line.
        if (TextUtils.isEmpty(desc)||desc.equals("null")){
            web.setDescription(title);
        }else {
            web.setDescription(desc);
        }
        // Each branch checks the package of the app behind its SHARE_MEDIA target; qq and qqzone
        // share the same package check. A type code outside these five does nothing and leaves the
        // dialog open.
        switch (type){
            case "qq":
                if (isSinaInstall(mContext,"com.tencent.mobileqq")){
                    // The HSShareTool instance is not kept; constructing it with the media and
                    // link is the whole share step here.
                    new HSShareTool(mContext, SHARE_MEDIA.QQ,web);
                    dismiss();
                }else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装QQ"));
                }
                break;
            case "pyq":
                if (isSinaInstall(mContext,"com.tencent.mm")){
                    new HSShareTool(mContext, SHARE_MEDIA.WEIXIN_CIRCLE,web);
                    dismiss();
                }else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));
                }
                break;
            case "sina":
                if (isSinaInstall(mContext,"com.sina.weibo")){
                    new HSShareTool(mContext, SHARE_MEDIA.SINA,web);
                    dismiss();
                }else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微博"));
                }

                break;
            case "qqzone":
                if (isSinaInstall(mContext,"com.tencent.mobileqq")){
                    new HSShareTool(mContext, SHARE_MEDIA.QZONE,web);
                    dismiss();
                }else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装QQ"));
                }

                break;
            case "wx":
                if (isSinaInstall(mContext,"com.tencent.mm")){
                    new HSShareTool(mContext, SHARE_MEDIA.WEIXIN,web);
                    dismiss();
                }else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));
                }

                break;
        }

    }

    /**
     * Scans the installed-package list for an exact package name match. Any exception from the
     * package manager gives false, as does a name that is not found; the platform lists only
     * packages visible to this app, so an invisible package also reads as absent.
     */
    public boolean isSinaInstall(Context context,String webName){
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
            if (packages != null) {
                for (int i = 0; i < packages.size(); i++) {
                    String packageName = packages.get(i).packageName;
                    if (packageName.equals(webName)) {
                        return true;
                    }
                }
            }
        }catch (Exception e){

        }

        return false;
    }
}
