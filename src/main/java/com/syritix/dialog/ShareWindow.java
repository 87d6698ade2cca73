/*
 * Popup that fetches share details for a book from the server and shares them to a social app
 * chosen by button. The constructor picks reader-page or download mode from shareType, toggles the
 * matching views and calls getShareInfo with that mode's type string. The parsed response goes to
 * mShareHandler, which either toasts an error or stores it in mInfo and loads the cover.
 * ShareViewOnclick reads mInfo, so a tap before a successful response only shows an error toast.
 * showShareWindow and dissmissShareWindow dim and restore the hosting window, so mContext must be
 * an Activity.
 */
package com.syritix.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.syritix.R;
import com.syritix.api.RetrofitWithStringHelper;
import com.syritix.application.MyApplication;
import com.syritix.otherapp.HSShareTool;
import com.syritix.tools.Tools;
import com.syritix.utils.CheckApkExist;
import com.syritix.utils.MyToast;
import com.syritix.utils.RxUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareWindow extends PopupWindow {

    /**
     * Handler codes: an error message may carry a String in obj, a success message carries a
     * ShareInfo.
     */
    public static final int MSG_SHARE_INFO_ERROR = 0x802;
    public static final int MSG_SHARE_INFO_SUCESS = 0x803;
    private String shareTypeString;
    private Context mContext;
    private String mBids;
    private int mShareType;
    /**
     * Any shareType other than SHARE_TYPE_READER_PAGE is treated as the download page.
     */
    public static final int SHARE_TYPE_READER_PAGE = 0x800;    //分享阅读页
    public static final int SHARE_TYPE_DOWNLOAD_PAGE = 0x801;   //分享下载页


    /**
     * Last ShareInfo from a success message; null until one arrives, and reset to null when that
     * message carried none.
     */
    private ShareInfo mInfo;

    //分享类目控件
    private Button wechat,wxcircle,qq,qzone,sina;
    private final Button btnFaceBook;
    private LinearLayout lt_close;
    private ProgressBar progressBar;

    private TextView shareDownloadText;

    private TextView sharePageText;
    private ImageView coverImage;

    public ShareWindow(Context context, int shareType, String bids) {
        mShareType = shareType;
        this.mContext = context;
        mBids  = bids;
        View view = LayoutInflater.from(mContext).inflate(R.layout.hs_share_board, null);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setContentView(view);

        wechat = (Button) view.findViewById(R.id.btn_wechat);
        wechat.setOnClickListener(new ShareViewOnclick());
        wxcircle = (Button) view.findViewById(R.id.btn_wxcircle);
        wxcircle.setOnClickListener(new ShareViewOnclick());
        qq = (Button) view.findViewById(R.id.btn_qq);
        qq.setOnClickListener(new ShareViewOnclick());
        qzone = (Button) view.findViewById(R.id.btn_qqzone);
        qzone.setOnClickListener(new ShareViewOnclick());
        sina = (Button) view.findViewById(R.id.btn_sina);
        sina.setOnClickListener(new ShareViewOnclick());
        //FaceBook分享
        btnFaceBook =  view.findViewById(R.id.btn_facebook);
        btnFaceBook.setOnClickListener(new ShareViewOnclick());

        lt_close = (LinearLayout) view.findViewById(R.id.lt_close);
        lt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dissmissShareWindow();
            }
        });

        sharePageText =  view.findViewById(R.id.share_page_text);
        shareDownloadText = (TextView) view.findViewById(R.id.share_download_text);
        coverImage =  view.findViewById(R.id.share_cover_img);
        progressBar = (ProgressBar) view.findViewById(R.id.share_progressbar);

        // Reader-page mode shows the page text and cover with a spinner and requests type
        // readpage; download mode shows only the download text and requests type download.
        if (mShareType == SHARE_TYPE_READER_PAGE){      //分享阅读页
            shareDownloadText.setVisibility(View.GONE);
            sharePageText.setVisibility(View.VISIBLE);
            coverImage.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.VISIBLE);
            shareTypeString = "readpage";
        }else {
            shareDownloadText.setVisibility(View.VISIBLE);
            sharePageText.setVisibility(View.GONE);
            coverImage.setVisibility(View.GONE);

            progressBar.setVisibility(View.GONE);
            shareTypeString = "download";
        }

        getShareInfo(mBids, shareTypeString);

    }

    public void showShareWindow(View parent, int gravity, int x, int y) {
        if (parent == null) {
            return;
        }
        // Drops the activity window alpha to 0.4 and adds FLAG_DIM_BEHIND before showing;
        // dissmissShareWindow sets 1.0, which clears the flag again.
        setMaskBackground((Activity)mContext,0.4f);
        showAtLocation(parent, gravity, x, y);
    }

    public void dissmissShareWindow() {
        setMaskBackground((Activity)mContext,1.0f);
        dismiss();
    }


    private void setMaskBackground(Activity activity, float pop_in_bgrAlpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = pop_in_bgrAlpha;
        if(pop_in_bgrAlpha == 1.0f){
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    /**
     * Gson fills these fields by name from the response JSON, so each name, stauts included, must
     * match the key the server sends. A stauts of 0 means failure, with message holding the text
     * to show.
     */
    class ShareInfo{
        String imgurl;
        String url;
        String desc;
        String catename;
        String message;
        int stauts;
    }

    /**
     * Created without an explicit Looper, so it runs on the looper of the thread that built the
     * window, and the view changes below happen there whichever thread the network callback uses.
     */
    private Handler mShareHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case MSG_SHARE_INFO_ERROR:
                    String message = (String) msg.obj;
                    progressBar.setVisibility(View.GONE);
                    // An error with no text, from a null response body or a tap before mInfo is
                    // set, gets a generic retry toast.
                    if (message == null || message.length() == 0){
                        MyToast.showShortToast(mContext,"请求失败,请重试");
                    }else {
                        MyToast.showShortToast(mContext, message);
                    }
                    break;
                case MSG_SHARE_INFO_SUCESS:
                    ShareInfo shareInfo = (ShareInfo) msg.obj;
                    mInfo = shareInfo;

                    // mInfo is assigned before this check, so a null payload also clears earlier
                    // info.
                    if (shareInfo == null)
                        return;
                    //加载分享图片
                    ImageLoader.getInstance().displayImage(shareInfo.imgurl, coverImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });

                    break;
            }
        }
    };


    private void getShareInfo(String bids,String type){
        // Shown in both modes, including download mode where the constructor just hid it.
        progressBar.setVisibility(View.VISIBLE);
        if(type.length()==0){
            return;
        }

            RetrofitWithStringHelper.getService().getfenxiang(bids,type)
                    .compose(RxUtil::toSimpleSingle).subscribe(shareString -> {
                        if (shareString == null){
                            mShareHandler.sendEmptyMessage(MSG_SHARE_INFO_ERROR);
                        }else {
                            Gson gson = new Gson();
                            // A null body sends a bare error; otherwise stauts decides between
                            // sending message as error text and sending the whole ShareInfo as
                            // success.
                            ShareInfo shareInfo = gson.fromJson(shareString, new TypeToken<ShareInfo>(){}.getType());

                            final Message msg = new Message();
                            if (shareInfo.stauts == 0) {
                                msg.obj = shareInfo.message;
                                msg.what = MSG_SHARE_INFO_ERROR;
                                mShareHandler.sendMessage(msg);
                            } else {
                                msg.what = MSG_SHARE_INFO_SUCESS;
                                msg.obj = shareInfo;
                                mShareHandler.sendMessage(msg);
                            }

                        }
                    }, throwable -> {
                        // Request failures are only printed; no message reaches the handler, so
                        // mInfo stays null and the spinner keeps its state.
                        throwable.printStackTrace();
                    });
    }

    /**
     * One handler shared by all share buttons; it builds a single UMWeb from mInfo and picks the
     * target by the clicked view's id.
     */
    private class ShareViewOnclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // The handler turns this textless error into the generic toast, and the window stays
            // open.
            if (mInfo == null){
                Message msg = new Message();
                msg.what = MSG_SHARE_INFO_ERROR;
                mShareHandler.sendMessage(msg);
                return;
            }
            String url,title,desc;
            UMImage urlImage;

            if (mShareType == SHARE_TYPE_READER_PAGE){
                // An empty server url falls back to a fixed book page address ending in mBids. The
                // title wraps catename in book-title marks, and a missing cover falls back to the
                // app logo.
                url =  mInfo.url.length() == 0 ? "http://m.bookshare.example/books/" + mBids : mInfo.url;

                title = "《"+mInfo.catename+"》超级好看!";

                desc = mInfo.desc;

                if (mInfo.imgurl == null || mInfo.imgurl.length() == 0){
                    urlImage =  new UMImage(mContext, R.drawable.logo);
                }else{
                    urlImage = new UMImage(mContext, mInfo.imgurl);
                }

            }else {
                url = mInfo.url;

                title = mInfo.catename;
                desc = mInfo.desc;

                urlImage = new UMImage(mContext, R.drawable.logo);
            }

            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(urlImage);
            web.setDescription(desc);

            // Each HSShareTool is built with null first and last arguments and is not kept.
            switch (v.getId()){
                case R.id.btn_wechat:
                    new HSShareTool(null, mContext, SHARE_MEDIA.WEIXIN,web,null);
                    break;
                case R.id.btn_wxcircle:
                    new HSShareTool(null, mContext, SHARE_MEDIA.WEIXIN_CIRCLE,web,null);
                    break;
                case R.id.btn_qq:
                    new HSShareTool(null, mContext, SHARE_MEDIA.QQ,web,null);
                    break;
                case R.id.btn_qqzone:
                    new HSShareTool(null, mContext, SHARE_MEDIA.QZONE,web,null);
                    break;
                case R.id.btn_sina:
                    new HSShareTool(null, mContext, SHARE_MEDIA.SINA,web,null);
                    break;
                case R.id.btn_facebook:
                    //检测是否装FaceBook
                    if(!CheckApkExist.checkFacebookExist(mContext)){
                        MyToast.showShortToast(MyApplication.getMyApplication(), Tools.convertToCurrentLanguage("您未安装FaceBook!"));
                        return;
                    }
                    HSShareTool shareTool = new HSShareTool(mContext);
                    // Passes the raw mInfo fields, so the reader-page fallbacks for url, title and
                    // cover do not apply on this path.
                    shareTool.shareToFacebook(mInfo.catename,mInfo.desc,mInfo.imgurl,mInfo.url);
                    break;
                default:
                    break;
            }
            // Reached after every branch, including ids with no share action, so any tap with
            // mInfo set closes the window and restores the background.
            dissmissShareWindow();
        }
    }
}
