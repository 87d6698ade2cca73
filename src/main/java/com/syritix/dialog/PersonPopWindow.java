/*
 * Shows a centered share prompt whose text and share target are read at construction from a
 * JSONObject with the keys log_id, content, url, title and desc. Tapping the detail button records
 * the share time, stores the current date for that log_id, starts a web-link share to the
 * WEIXIN_CIRCLE target through HSShareTool with the logo as thumbnail, and dismisses. The close
 * image and the close row only dismiss. The background image uses the same handler but matches no
 * case, so tapping it does nothing.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syritix.R;
import com.syritix.db.DbSeeionHelper;
import com.syritix.otherapp.HSShareTool;
import com.syritix.utils.SharedPreferencesUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonPopWindow extends Dialog {
    private Context mContext;
    private View.OnClickListener mOnClickListener;
    public ImageView bgImageview;
    private Button detailBtn;
    private TextView contentText;

    /**
     * These fields default to "" so that keys missing from the JSON leave empty text instead of
     * null.
     */
    private String url = "";
    private String desc="";
    private String title="";
    private String link_text="";
    private String content="";
    private String number = "";

    public PersonPopWindow(Context context, View.OnClickListener onClickListener, JSONObject jsonObject) {
        // BottomAnimDialogStyle supplies the dialog's theme and animation.
        super(context, R.style.BottomAnimDialogStyle);
        mContext = context;
        mOnClickListener = onClickListener;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.shop_back_pop, null);
        Window window = this.getWindow();
        // getWindow() can return null, so the layout parameters are set only when a window exists.
        if (window != null) {
            window.setGravity(Gravity.CENTER);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            window.setAttributes(lp);
        }
        this.setContentView(view);

        ImageView closeImage = (ImageView) view.findViewById(R.id.home_common_close);
        contentText = (TextView) view.findViewById(R.id.home_common_window_intro);
        detailBtn = (Button) view.findViewById(R.id.home_common_detail);
        bgImageview = (ImageView) view.findViewById(R.id.home_common_bg);

        LinearLayout ltClose = (LinearLayout) view.findViewById(R.id.lt_close);
        ltClose.setOnClickListener(new CommonWindowViewClick());
        bgImageview.setOnClickListener(new CommonWindowViewClick());

        if(jsonObject != null){
            // The keys are read in order and the first missing one throws, so later fields keep
            // "". For example, if url is missing, log_id and content are set while url, title and
            // desc stay empty.
            try {
                number = jsonObject.getString("log_id");
                content = jsonObject.getString("content");
                url = jsonObject.getString("url");
                title = jsonObject.getString("title");
                desc = jsonObject.getString("desc");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        contentText.setText(content);
        detailBtn.setText(link_text);

        closeImage.setOnClickListener(new CommonWindowViewClick());
        detailBtn.setOnClickListener(new CommonWindowViewClick());
    }

    private class CommonWindowViewClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // The click handler routes on the clicked view's id.
            switch (view.getId()) {
                case R.id.lt_close:
                case R.id.home_common_close:
                    dismiss();
                    break;
                case R.id.home_common_detail:

                    // The date is formatted to the day, so every share made on the same day
                    // records the same string.
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    long longTime = System.currentTimeMillis();
                    SharedPreferencesUtil.putShareTimeSpace(mContext);
                    String shareDate = df.format(longTime);
                    // The share is keyed by log_id, which is "" when the JSON lacked that key.
                    DbSeeionHelper.getInstance().setShared(number,shareDate);

                    UMImage image = new UMImage(mContext, R.drawable.logo);
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(desc);//描述
                    new HSShareTool("wxcircle",mContext, SHARE_MEDIA.WEIXIN_CIRCLE,web,new BookDetailDialog.ShareCallBack() {
                        @Override
                        public void callback(String channelID) {

                        }
                    });
                    // The dialog closes right after the share starts, without waiting for the
                    // share callback.
                    dismiss();

                    break;
                default:
                    break;
            }

        }
    }
}
