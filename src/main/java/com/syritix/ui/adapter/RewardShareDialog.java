/*
 * Bottom-anchored share sheet that reads its share payload from a JSON string and passes it to
 * HSShareTool. Only the three-argument constructor builds the UI. Its initDialog inflates the
 * layout, sizes the window to screen width and the layout's measured height, parses the JSON into
 * the string fields, and wires the two share buttons. share builds a UMWeb from those fields. If
 * isSinaInstall finds the com.tencent.mm package, share hands the UMWeb to HSShareTool with the
 * chosen SHARE_MEDIA target and dismisses; otherwise it shows a toast.
 */
package com.syritix.ui.adapter;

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

import org.json.JSONException;
import org.json.JSONObject;

public class RewardShareDialog extends Dialog {

    private Context mContext;
    /**
     * Empty-string defaults stay in place for any key the JSON parse does not reach, and share
     * reads them as they are.
     */
    private String url = "";
    private String title = "";
    private String desc = "";
    private String imageUrl = "";
    private String taskid = "";
    private String opition = "";
    private String code = "";

    public RewardShareDialog(Context context) {
        super(context);
    }

    public RewardShareDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public RewardShareDialog(@NonNull Context context, @StyleRes int themeResId,
                             String json) {
        super(context, themeResId);
        this.url = url;
        this.title = title;
        this.desc = desc;
        mContext = context;
        // initDialog inflates through mContext, so mContext has to be assigned before this call.
        initDialog(json);
    }

    /**
     * @description 初始化弹框
     */
    private void initDialog(String json) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.reward_share_dialog, null);
        LinearLayout wechat = layout.findViewById(R.id.wechat);
        LinearLayout wxcircle = layout.findViewById(R.id.wxcircle);
        TextView cancle = layout.findViewById(R.id.cancle);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(layout);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // Full screen width with zero x/y offsets, together with BOTTOM gravity, makes the dialog
        // span the bottom edge.
        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // measure(0, 0) passes UNSPECIFIED specs, so the measured height is the layout's natural
        // height, which then replaces WRAP_CONTENT.
        layout.measure(0, 0);
        params.height = layout.getMeasuredHeight();
        params.alpha = 9f;// 这个属性是设置Dialog自身的透明度,1.0完全不透明;0.0全透明
        window.setAttributes(params);

        // getString throws on the first missing key, so that field and every later one keep their
        // previous values (the empty defaults); the exception is only printed.
        try {
            JSONObject jsonObject = new JSONObject(json);
            title = jsonObject.getString("title");
            desc = jsonObject.getString("desc");
            imageUrl = jsonObject.getString("img_url");
            url = jsonObject.getString("url");
            taskid = jsonObject.getString("task_id");
            code = jsonObject.getString("code");
            opition = jsonObject.getString("option");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("wx");

            }
        });
        wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share("pyq");

            }
        });

    }

    private void share(String option) {
        Log.e("分享内容", title + "-----" + url + "-----" + desc);
        UMWeb web = null;
        // Without img_url, the bundled logo drawable becomes the thumbnail.
        UMImage imagebitmap = TextUtils.isEmpty(imageUrl) ? new UMImage(mContext, R.drawable.logo) : new UMImage(mContext, imageUrl);

        web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setThumb(imagebitmap);  //缩略图
        // A literal "null" string or an empty desc falls back to the title as the description.
        if (desc.equals("null") || TextUtils.isEmpty(desc)) {
            web.setDescription(title);//描述
        } else {
            web.setDescription(desc);//描述
        }
        // Options other than "wx" and "pyq" match no case, and nothing is shared.
        switch (option) {
            case "wx":
                // Dismissal follows the hand-off to HSShareTool; when the package is absent the
                // dialog stays open and a toast, passed through Tools.convertToCurrentLanguage, is
                // shown.
                if (isSinaInstall(mContext, "com.tencent.mm")) {
                    new HSShareTool(mContext, SHARE_MEDIA.WEIXIN, web, opition, taskid, code);
                    dismiss();
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));
                }
                break;
            case "pyq":
                if (isSinaInstall(mContext, "com.tencent.mm")) {
                    new HSShareTool(mContext, SHARE_MEDIA.WEIXIN_CIRCLE, web, opition, taskid, code);
                    dismiss();
                } else {
                    MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信"));
                }
                break;

        }


    }

    /**
     * Scans getInstalledPackages for an exact package-name match; a null list or any exception
     * during the scan yields false.
     */
    public boolean isSinaInstall(Context context, String packagename) {
        try {
            List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
            if (pinfo != null) {
                for (int i = 0; i < pinfo.size(); i++) {
                    String pn = pinfo.get(i).packageName;
                    if (pn.equals(packagename)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
