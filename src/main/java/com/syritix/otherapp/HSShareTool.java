package com.syritix.otherapp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.syritix.R;
import com.syritix.dialog.BookDetailDialog;
import com.syritix.entity.WebShareEntity;
import com.syritix.tools.Tools;
import com.syritix.utils.MyToast;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import org.json.JSONObject;

/**
 * Shares a link or an image through the share SDK (WeChat, Moments, QQ, Qzone, Sina) or Facebook's share dialog.
 * Every constructor but (Context) shares at once; the outcome is toasted, and a successful share runs the
 * follow-up the constructor names (a callback, or the task-centre check).
 */
public class HSShareTool {

    private final Context context;

    public HSShareTool(Context context) {
        this.context = context;
    }

    public HSShareTool(Context context, SHARE_MEDIA platform, UMWeb web) {
        this(context);
        share(platform, web, null, null);
    }

    /** Shares the link with a text (the description and the link). */
    public HSShareTool(Context context, SHARE_MEDIA platform, UMWeb web, String text) {
        this(context);
        share(platform, web, text, null);
    }

    /** A share asked for by a task-centre draw: once shared, the server checks the task (option, taskId, code). */
    public HSShareTool(Context context, SHARE_MEDIA platform, UMWeb web, String option, String taskId, String code) {
        this(context);
        share(platform, web, null,
                () -> JiFenTool.request(JiFenTool.drawTaskJudge(code, taskId, option), this::showServerMessage));
    }

    /** Once shared, callBack (may be null) gets type, the channel name ("wechat", "wxcircle"). */
    public HSShareTool(String type, Context context, SHARE_MEDIA platform, UMWeb web, BookDetailDialog.ShareCallBack callBack) {
        this(context);
        share(platform, web, null, callBack == null ? null : () -> callBack.callback(type));
    }

    public static void HSShareImage(Context context, SHARE_MEDIA platform, Bitmap bitmap) {
        HSShareTool tool = new HSShareTool(context);
        new ShareAction(context)
                .setPlatform(platform)
                .withMedia(new UMImage(context, bitmap))
                .setCallback(tool.listener(null))
                .share();
    }

    /** Shares the link a web page hands over (invitations): to Moments, QQ or, by default, WeChat. */
    public static void WebShareUrl(WebShareEntity entity, Context context) {
        UMWeb web = new UMWeb(entity.getUrl());
        web.setTitle(entity.getTitle());
        web.setDescription(entity.getDesc());
        web.setThumb(TextUtils.isEmpty(entity.getImg())
                ? new UMImage(context, R.drawable.logo) : new UMImage(context, entity.getImg()));
        new HSShareTool(context, platformOf(entity.getType()), web);
    }

    private static SHARE_MEDIA platformOf(String type) {
        if ("wxcircle".equals(type) || "circle".equals(type)) {
            return SHARE_MEDIA.WEIXIN_CIRCLE;
        }
        if ("qq".equals(type) || "qq_friend".equals(type)) {
            return SHARE_MEDIA.QQ;
        }
        return SHARE_MEDIA.WEIXIN;
    }

    /** Opens Facebook's share dialog for the link. */
    public void shareToFacebook(String title, String desc, String img, String url) {
        Activity activity = activityOf(context);
        if (activity == null || TextUtils.isEmpty(url)) {
            toast("分享失败");
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setContentTitle(title)
                .setContentDescription(desc)
                .setImageUrl(TextUtils.isEmpty(img) ? null : Uri.parse(img))
                .build();
        new ShareDialog(activity).show(content);
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void share(SHARE_MEDIA platform, UMWeb web, String text, Runnable onShared) {
        ShareAction action = new ShareAction(context)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(listener(onShared));
        if (text != null) {
            action.withText(text);
        }
        action.share();
    }

    private UMShareListener listener(Runnable onShared) {
        return new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                toast("分享成功");
                if (onShared != null) {
                    onShared.run();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                toast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                toast("分享取消");
            }
        };
    }

    private void showServerMessage(String json) {
        String message = null;
        try {
            message = new JSONObject(json).optString("message");
        } catch (Exception e) {
            // not JSON: nothing to show
        }
        if (!TextUtils.isEmpty(message)) {
            toast(message);
        }
    }

    private void toast(String text) {
        MyToast.showShortToast(context, Tools.convertToCurrentLanguage(text));
    }
}
