/*
 * A lazily created singleton around Glide that loads a url into an ImageView. Every method loads
 * through the application context, so a request is not tied to an Activity's lifecycle. The
 * variants differ in placeholder, disk cache strategy, circle cropping, animation and how the
 * bitmap is set.
 */
package com.syritix.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.syritix.R;

/**
 * 图片加载。统一用 Application 的 Context，页面销毁后的回调不会再触发加载异常。
 */
public class GlideUtils {

    private static volatile GlideUtils instance;

    private GlideUtils() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static GlideUtils getInstance() {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    instance = new GlideUtils();
                }
            }
        }
        return instance;
    }

    private static Context context(ImageView imageView) {
        // The application context, taken from the view's own context.
        return imageView.getContext().getApplicationContext();
    }

    /**
     * 书封等普通图片：加载中与失败时显示默认封面
     */
    public void loadImage(String url, ImageView imageView) {
        // DiskCacheStrategy.ALL caches both the source and the resized result; the default cover
        // shows during loading and on error.
        Glide.with(context(imageView))
                .load(url)
                .placeholder(R.drawable.xing_cover_pl)
                .error(R.drawable.xing_cover_pl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    public void loadImageNoPlaceholder(String url, ImageView imageView) {
        Glide.with(context(imageView))
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 不占用 ImageView 的 tag（调用方自己用 tag 记录 url），加载完成后若 tag 未指向其他 url 则设置位图
     */
    public void loadImageWith(final String url, final ImageView imageView) {
        // Loads into a SimpleTarget instead of the view, so Glide leaves the view's tag free for
        // the caller's url. A bitmap is applied only if the tag is null or still equals url. If a
        // reused view was re-tagged "b" while "a" loaded, the "a" bitmap is dropped.
        Glide.with(context(imageView))
                .load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        Object tag = imageView.getTag();
                        if (tag == null || tag.equals(url)) {
                            imageView.setImageBitmap(resource);
                        }
                    }
                });
    }

    /**
     * 圆形头像
     */
    public void loadOvalImage(String url, ImageView imageView) {
        Context context = context(imageView);
        // Same as loadImage, but CircleTransform crops the result to a circle.
        Glide.with(context)
                .load(url)
                .placeholder(R.drawable.xing_cover_pl)
                .error(R.drawable.xing_cover_pl)
                .transform(new CircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 用户头像（CircleImageView 不支持渐显动画）
     */
    public void loadAvaImage(String url, ImageView imageView) {
        // dontAnimate() turns off the fade-in, so the bitmap is set directly.
        Glide.with(context(imageView))
                .load(url)
                .placeholder(R.drawable.xing_cover_pl)
                .error(R.drawable.xing_cover_pl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * 可能是 GIF 的图片：缓存原始数据，GIF 会播放
     */
    public void loadImageWithGif(String url, ImageView imageView) {
        // SOURCE caches only the original bytes, so a GIF keeps all its frames and plays.
        Glide.with(context(imageView))
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
