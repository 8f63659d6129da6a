/*
 * Lets the banner library draw each page through GlideUtil's plain load, so pages get no
 * placeholder, error image or transformation.
 */
package com.selbetor.luckymom.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner pages loaded with Glide.
 */
public class GlideBannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtil.loadImageView(context, path, imageView);
    }
}
