// Stands in for com.umeng.socialize.ShareAction (Umeng share SDK): one share of a link, an image or a text to a platform.
package com.umeng.socialize;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Here no platform's share app can take the content (the SDK's bridge to those apps is not part of this build),
 * so share() always reports onStart and then onError to the listener, on the main thread. Each share is noted in
 * shared ("platform title link") for tests to read. Only a test may set testSucceedNextShare: the next share then
 * reports onStart and onResult.
 */
public class ShareAction {

    /** Test hook only: what was shared, newest last. */
    public static final List<String> shared = new CopyOnWriteArrayList<>();

    /** Test hook only: nothing in the app sets it. */
    public static volatile boolean testSucceedNextShare;

    private final Context context;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMImage image;
    private String text;
    private UMShareListener listener;

    public ShareAction(Context context) {
        this.context = context;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        shared.add(platform + " " + (web != null ? web.getTitle() + " " + web.toUrl() : text));
        final boolean succeed = testSucceedNextShare;
        testSucceedNextShare = false;
        if (listener == null) {
            return;
        }
        final UMShareListener l = listener;
        final SHARE_MEDIA p = platform;
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onStart(p);
            if (succeed) {
                l.onResult(p);
            } else {
                l.onError(p, new IllegalStateException("no app can share to " + p + " here"));
            }
        });
    }
}
