/*
 * Centered result popup for a video reward. When type is 0, a JSON string of string values fills a
 * success layout; any other type shows a failure layout with nothing filled in. The themed
 * constructor does all setup through initDialog and remembers the type. setData can later refresh
 * the three reward texts from new JSON, but only for type 0.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syritix.R;

import java.util.Map;

public class VideoEgoldDialog extends Dialog {
    /**
     * Holds the last string given to setData. The constructor's data argument is not stored here.
     */
    private String data;
    private TextView numbertv,messagetv,rewardtv;
    /**
     * Type passed at construction. 0 selects the success layout and lets setData update its texts.
     */
    private int mType;
    public void setData(String data){
        this.data=data;
        // Empty or null data is ignored, leaving the current texts unchanged.
        if(TextUtils.isEmpty(data)){
            return;
        }
        try {
            if(mType==0) {
                Gson gson = new Gson();
                Map<String, String> map = gson.fromJson(data, new TypeToken<Map<String, String>>() {
                }.getType());

                // A value of "20" under reward_num is shown as +20. If the dialog was built with
                // empty data or a non-zero type, these views were never found, and the exception
                // from setText is printed by the catch below.
                numbertv.setText("+" + map.get("reward_num"));
                messagetv.setText(map.get("p_body"));
                rewardtv.setText(map.get("p_message"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Builds a bare dialog without initDialog, so no layout is set and the text views stay null.
     */
    public VideoEgoldDialog(Context context) {
        super(context);
    }

    public VideoEgoldDialog(Context context, String data, int themeResId,int type) {
        super(context, themeResId);
        initDialog(context,data,type);
    }

    public VideoEgoldDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    private void initDialog(Context context, String data,int type) {

        // Empty data returns before any layout is inflated, so the dialog has no content and mType
        // stays 0.
        if(TextUtils.isEmpty(data)){
            return;
        }
        LinearLayout container;
        mType=type;
        try {
            Gson gson = new Gson();
            // The JSON is parsed as a flat map of string keys to string values. Malformed JSON
            // throws, and the outer catch skips the rest of setup, including setContentView.
            Map<String, String> map = gson.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if(type==0) {
                container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.video_egold_dialog, null);
                try {
                    numbertv=container.findViewById(R.id.number_tv);
                    messagetv=container.findViewById(R.id.message_tv);
                    rewardtv=container.findViewById(R.id.reward_tv);


                    numbertv.setText("+" + map.get("reward_num"));
                    messagetv.setText(map.get("p_body"));
                    rewardtv.setText(map.get("p_message"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                container = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.video_egold_failure, null);
            }

            Window dialogWindow =getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setWindowAnimations(R.style.dialogstyle); // 添加动画
            WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT; // 宽度
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            container.measure(0,0);
            lp.alpha = 9f; // 透明度
            dialogWindow.setAttributes(lp);
            setContentView(container);

            // The popup can be closed with Back or by tapping outside it.
            setCanceledOnTouchOutside(true);
            setCancelable(true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }



}
