/*
 * Loads banner images with Glide into each ImageView, center-cropped and without a transition
 * animation. The same drawable is shown while loading and after an error. Any exception thrown
 * while setting up the load is printed instead of being passed on to the banner.
 */
package com.syritix.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.syritix.R;
import com.youth.banner.loader.ImageLoader;

public class BannnerImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        try {
            // The scale type is set on the view as well as by centerCrop in the request, so the
            // view crops the same way before the image arrives.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.xing_banner_pl)
                    .error(R.drawable.xing_banner_pl)
                    .dontAnimate()
                    .centerCrop()
                    .into(imageView);
        } catch (Exception e) {
           e.printStackTrace();
        }
    }
}
