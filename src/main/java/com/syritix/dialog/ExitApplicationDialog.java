/*
 * Builds a full-width bottom dialog with an image and two buttons, all reporting taps to one
 * listener supplied by the caller, which tells them apart by view id. The image is sized to the
 * screen width at a 720:300 ratio before the window height is measured. setJsonObject then loads
 * the image from the server's URL. When status is 0 or the JSON lacks a key, it instead uses a URL
 * stored in shared preferences for the current role.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.glide.GlideUtils;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;

import org.json.JSONException;
import org.json.JSONObject;

public class ExitApplicationDialog  extends Dialog {
    private LinearLayout container;
    private Button goBtn;
    private Context mContext;
    private ImageView exit_app_dialog_img;
    private LinearLayout contentLt;
    private TextView contetnTV;
    private String content;
    private JSONObject jsonObject;

    public ExitApplicationDialog(@NonNull Context context) {
        super(context);
    }

    public ExitApplicationDialog(@NonNull Context context, int themeResId, View.OnClickListener listener) {
        super(context, themeResId);
        // Must be set before initDialog, which reads the screen width through mContext.
        this.mContext = context;
        initDialog(context,listener);
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;

        try {


            // img_url is read before status, so a missing img_url also falls back to refreshAd
            // even when status is non-zero.
            String img_url = jsonObject.getString("img_url");

            int status = jsonObject.getInt("status");
            if (status == 0){
                refreshAd();
                return;
            }

            GlideUtils.getInstance().loadImageNoPlaceholder(img_url,exit_app_dialog_img);
        } catch (JSONException e) {

            System.out.println("eeeeee---<<<"+e.getMessage());
            refreshAd();
        }

    }

    public ExitApplicationDialog(@NonNull Context context, boolean cancelable,
                                 @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context, View.OnClickListener listener){

        View dialog_view = LayoutInflater.from(context).inflate(R.layout.exit_application_dialog, null,false);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(dialog_view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
        container = dialog_view.findViewById(R.id.exit_dialog_continner);
        exit_app_dialog_img = dialog_view.findViewById(R.id.exit_app_dialog_img);

        // The image, the exit button and the go button all share this listener.
        exit_app_dialog_img.setOnClickListener(listener);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = mContext.getResources().getDisplayMetrics().widthPixels;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        Button exit_dialog_exit_btn = dialog_view.findViewById(R.id.exit_dialog_exit_btn);

        exit_dialog_exit_btn.setOnClickListener(listener);


        goBtn = dialog_view.findViewById(R.id.exit_dialog_go_button);
        goBtn.setOnClickListener(listener);

        exit_app_dialog_img.measure(0,0);
        int width = lp.width;
        System.out.println("宽度"+width);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)exit_app_dialog_img.getLayoutParams();
        // Height follows a 720:300 ratio of the window width, multiplying before dividing to keep
        // integer precision; for example, width 1080 gives 300*1080/720 = 450 px.
        layoutParams.height = 300*width/720;
        layoutParams.width= width;
        exit_app_dialog_img.setLayoutParams(layoutParams);
        // Measured after the image size is set, so the window height includes the scaled image.
        dialog_view.measure(0, 0);

        lp.height =dialog_view.getMeasuredHeight()  ;

        dialogWindow.setAttributes(lp);
    }

    /**
     * With isGo, a toast asking for a second back press is shown before dismissing; otherwise the
     * dialog just dismisses.
     */
    private void dismissExitDialog(boolean isGo){
        if (isGo){
            MyToast.showShortToast(mContext, Tools.convertToCurrentLanguage("再按一次退出程序"));
            dismiss();
        }else {
            dismiss();
        }
    }

    /**
     * Converts dp to px, rounding to nearest by adding 0.5 before truncation; for example, 10 dp
     * at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private  int dpTopx(Context context,float dpValue){

        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale+0.5f);

    }

    /**
     * Picks one of two stored URLs according to Tools.isCurrentBoy; an empty stored value leaves
     * the current image unchanged.
     */
    private void refreshAd() {
        String currentRole = Tools.isCurrentBoy() ? "nan" : "nv";
        SharedPreferences sp = mContext.getSharedPreferences("gdt_ad_info",
                Context.MODE_PRIVATE);
        String pic = "";
        if ("nan".equals(currentRole)) {
            pic = sp.getString("exit_app_set_nan_img", "");
        } else {
            pic = sp.getString("exit_app_set_nv_img", "");
        }
        //加载图片
        if (!TextUtils.isEmpty(pic)) {
            Log.e("pic___-->",pic);
            GlideUtils.getInstance().loadImageNoPlaceholder(pic,exit_app_dialog_img );
        }
    }
}
