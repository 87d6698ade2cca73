/*
 * Shows a centered popup with a close button and an image, whose picture the caller loads through
 * getImageView. Tapping the image dismisses the popup. Then, when the JSON gives a non-empty link
 * and the type is not xinyonghufuli, the link opens via Tools.openBroActivity and the click is
 * reported with that type to a counting endpoint.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.tools.Tools;
import com.syritix.utils.RxUtil;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDialog extends Dialog {

    /**
     * Only the three-argument constructor sets this field.
     */
    private Context mContext ;
    private ImageView imageView ;
    public HomeDialog(@NonNull Context context) {
        super(context);
    }

    public HomeDialog(@NonNull Context context, int themeResId,JSONObject dialogJson) {
        super(context, themeResId);
        this.mContext = context ;
        initDialog(context,dialogJson);
    }

    public HomeDialog(@NonNull Context context, boolean cancelable,
                      @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void initDialog(Context context,JSONObject dialogJson){
        View dialog_view = LayoutInflater.from(context).inflate(R.layout.home_dialog,null);
        setContentView(dialog_view);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        // Dialog.findViewById searches the content view, so these lookups must follow
        // setContentView.
        imageView = (ImageView)findViewById(R.id.home_dialog_img);

        findViewById(R.id.home_dialog_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });


        // If link or type is missing, getString throws and the image gets no click listener, while
        // the close button still works.
        try {
            final String link = dialogJson.getString("link");
            final String type = dialogJson.getString("type");
            // 点击图片跳转并统计
            findViewById(R.id.home_dialog_img).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismisses first, so the popup closes whatever the type or link.
                        dismiss();
                        if (!TextUtils.isEmpty(link)) {

                            if ("xinyonghufuli".equals(type)){

                                //首次登录，福利来袭，不做跳转；
                            }else {
                                Tools.openBroActivity(mContext,link);
                                // 统计
                                commonWindowStatistic("click",type);
                            }
                        }
                    }
                });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public ImageView getImageView(){
        return imageView; 
    }

    /**
     * 统计点击
     * @param action
     * @param type
     */

    public void commonWindowStatistic(String action,String type){
        // An empty action or type sends nothing; null arguments would throw on length().
        if (action.length()==0||type.length()==0){

            return;
        }
        System.out.println("统计弹窗点击"+type);

        ArrayList<BasicNameValuePair> params = new ArrayList();
        params.add(new BasicNameValuePair("action",action));
        params.add(new BasicNameValuePair("type",type));
        // The reply is ignored, and a failure is only printed.
        RetrofitWithStringHelper.getService().counttanchuang(action,type).doOnSuccess(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

            }
        }).compose(RxUtil::toSimpleSingle).subscribe(response -> {

        }, throwable -> {
            throwable.printStackTrace();
        });

    }
}
