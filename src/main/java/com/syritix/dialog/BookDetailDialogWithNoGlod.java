/*
 * Shows a bottom sheet for sharing a book, with a label showing how many times it has been shared.
 * onCreate inflates the layout, wires the moments and Facebook buttons, and sizes the window to
 * the full screen width and the layout's measured height. A tap calls getShareInfo, which fetches
 * the share content for bid from the server the first time, parses it into ShareInfo, caches it in
 * info, and hands off to share(). share() picks the target from the type string. setClientBookInfo
 * may be called before or after the dialog is created; it touches the label only once that view
 * exists.
 */
package com.syritix.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.entity.ClientBookInfo;
import com.syritix.otherapp.HSShareTool;
import com.syritix.otherapp.JiFenTool;
import com.syritix.otherapp.ReportShare;
import com.syritix.tools.Tools;
import com.syritix.utils.CheckApkExist;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 分享好友action dialog
 */
public class BookDetailDialogWithNoGlod extends Dialog {

    /**
     * Null until the first successful fetch. Later taps reuse it without another request.
     */
    private ShareInfo info = null;
    private Context context;
    private TextView share_times;
    private ClientBookInfo clientBookInfo;
    /**
     * Sent in the share-content request and in every share report.
     */
    private String bid;

    public BookDetailDialogWithNoGlod(@NonNull Context context, int themeResId, String bid, ClientBookInfo clientBookInfo) {
        super(context, themeResId);
        this.context = context;
        this.clientBookInfo = clientBookInfo;
        this.bid = bid;
    }

    public void setClientBookInfo(ClientBookInfo clientBookInfo) {
        this.clientBookInfo = clientBookInfo;
        //检查null
        if (share_times != null){
            // A positive count is formatted into share_num; for example, 3 gives the text
            // formatted with "3". Otherwise the label stays visible but empty, so the layout keeps
            // its space.
            if (this.clientBookInfo != null && this.clientBookInfo.getShare_times() > 0) {
                share_times.setVisibility(View.VISIBLE);
                share_times.setText(String.format(context.getResources().getString(R.string.share_num),  ""+ clientBookInfo.getShare_times()));
            } else {
                share_times.setVisibility(View.VISIBLE);
                share_times.setText("");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化界面
        initDialog();
    }

    //初始化界面
    private void initDialog() {
        // This layout passes only the type strings "pyq" and "fb" to getShareInfo.
        LinearLayout mNormalDialogView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_share_noglod, null);
        mNormalDialogView.findViewById(R.id.share_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareInfo(bid,"pyq");
            }
        });



        mNormalDialogView.findViewById(R.id.share_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShareInfo(bid,"fb");
            }
        });
        share_times = (TextView) mNormalDialogView.findViewById(R.id.share_times);
        if (clientBookInfo != null && clientBookInfo.getShare_times() > 0) {
            share_times.setVisibility(View.VISIBLE);
            share_times.setText(String.format(context.getResources().getString(R.string.share_num),  ""+clientBookInfo.getShare_times()));
        } else {
            share_times.setVisibility(View.VISIBLE);
            share_times.setText("");
        }
        setContentView(mNormalDialogView);
        //点击外部可取消
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        //居于底部
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置动画
        dialogWindow.setWindowAnimations(R.style.dialogstyle);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        // Full display width in pixels, not a match-parent flag.
        lp.width = context.getResources().getDisplayMetrics().widthPixels;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A measure spec of 0 means unspecified with no size limit, so the view reports its
        // natural height. That height replaces the WRAP_CONTENT set just above.
        mNormalDialogView.measure(0, 0);
        lp.height = mNormalDialogView.getMeasuredHeight();
        lp.alpha = 9.0f;
        dialogWindow.setAttributes(lp);
    }

    private void getShareInfo(String bid, String type) {

        if (info == null) {
            // Until info is set, each tap starts a new request. A parse failure is swallowed, so
            // nothing happens; a network error is only printed.
            RetrofitWithStringHelper.getService().getfenxiang(bid, "readpage")
                    .compose(RxUtil::toSimpleSingle)
                    .subscribe(s -> {
                        try {
                            // The TypeToken subclass supplies ShareInfo's type to Gson. share runs
                            // only after parsing succeeds.
                            info = new Gson().fromJson(s, new BookDetailDialogWithNoGlodShareInfoType(this).getType());
                            share(type);
                        } catch (Exception e) {
                        }
                    }, Throwable::printStackTrace);
        } else {
            share(type);
        }
    }

    private void share(String type) {
        // "wx" shares to a WeChat chat, "fb" goes through shareToFacebook, and any other string
        // shares to WeChat moments. Each branch first checks that the target app is installed; if
        // it is not, a toast is shown and the dialog stays open.
        if (type.equals("wx")) {
            if (!CheckApkExist.checkwxExist(context)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }

            UMImage image = new UMImage(context, info.imgurl);
            String title = "《" + info.catename + "》";
            UMWeb web = new UMWeb(info.url);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(info.desc);
            // After a share, this callback reports it with bid and runs JiFenTool.shareJudge.
            new HSShareTool("wechat", context, SHARE_MEDIA.WEIXIN, web, new BookDetailDialog.ShareCallBack() {
                @Override
                public void callback(String type) {
                    ReportShare.reportShare("" + bid, type);
                    JiFenTool.shareJudge();
                }
            });
            dismiss();
        } else if (type.equals("fb")) {
            if (!CheckApkExist.checkFacebookExist(context)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装Facebook!"));
                return;
            }
            // In this branch the dialog closes before the share starts.
            dismiss();
            Log.e("fb分享","adsda");

            UMImage image = new UMImage(context, info.imgurl);
            String title = "《" + info.catename + "》";
            UMWeb web = new UMWeb(info.url);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(info.desc);

            HSShareTool shareTool = new HSShareTool(context);
            // The Facebook share receives the raw ShareInfo fields directly.
            shareTool.shareToFacebook(info.catename,info.desc,info.imgurl,info.url);



        } else {
            // 朋友圈
            if (!CheckApkExist.checkwxExist(context)) {
                MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装微信!"));
                return;
            }

            UMImage image = new UMImage(context, info.imgurl);
            // The moments title adds "!" after the book name, unlike the chat title.
            String title = "《" + info.catename + "》!";
            UMWeb web = new UMWeb(info.url);
            web.setTitle(title);
            web.setThumb(image);
            web.setDescription(info.desc);
            dismiss();
            new HSShareTool("wxcircle", context, SHARE_MEDIA.WEIXIN_CIRCLE, web, new BookDetailDialog.ShareCallBack() {
                @Override
                public void callback(String type) {
                    ReportShare.reportShare("" + bid, type);
                    JiFenTool.shareJudge();
                }
            });

            dismiss();
        }
    }

    //分享内容的实体类
    class ShareInfo {
        String message;
        String imgurl;
        String catename;
        String desc;
        String url;
        int stauts;

        @Override
        public String toString() {
            return "ShareInfo{" +
                    "message='" + message + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", catename='" + catename + '\'' +
                    ", desc='" + desc + '\'' +
                    ", url='" + url + '\'' +
                    ", stauts=" + stauts +
                    '}';
        }
    }

    public interface ShareCallBack {

        void callback(String type);
    }

}
