/*
 * Builds banner page views as the plain Glide loader does, but adds horizontal padding so
 * neighbouring pages show a gap.
 */
package com.selbetor.luckymom.Glide;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner pages loaded with Glide, inset from the banner's edges.
 */
public class GlideBannerImageMarginLoader extends GlideBannerImageLoader {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = super.createImageView(context);
        // 12dp in pixels: at density 2.0 this is 24px per side, and the int cast drops any
        // fraction.
        int margin = (int) (12 * context.getResources().getDisplayMetrics().density);
        imageView.setPadding(margin, 0, margin, 0);
        return imageView;
    }
}
