/*
 * Static helpers that each start a Glide request through GlideApp for the given context and path
 * and load it into the view. They differ only in the options added before into(): a circle crop,
 * an error drawable, a placeholder, or both.
 */
package com.selbetor.luckymom.Glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.selbetor.luckymom.R;

/**
 * Loads images with Glide; image_photo stands in while loading and when a load fails.
 */
public class GlideUtil {

    public static void loadImageView(Context context, Object path, ImageView imageView) {
        GlideApp.with(context).load(path).into(imageView);
    }

    /** type 2 rounds the corners. */
    public static void loadImageView(Context context, Object path, int type, ImageView imageView) {
        GlideRequest<android.graphics.drawable.Drawable> request = GlideApp.with(context).load(path);
        // Any type other than 2 loads unchanged; circleCropTransform crops the image to a circle.
        if (type == 2) request = request.apply(RequestOptions.circleCropTransform());
        request.into(imageView);
    }

    public static void loadImageViewDef(Context context, Object path, ImageView imageView) {
        // image_photo is set only as the error drawable; no placeholder is set for the loading
        // period.
        GlideApp.with(context).load(path).error(R.drawable.image_photo).into(imageView);
    }

    public static void loadImageViewLoding(Context context, Object path, ImageView imageView) {
        // The same drawable serves as both placeholder and error image.
        GlideApp.with(context).load(path).placeholder(R.drawable.image_photo).error(R.drawable.image_photo).into(imageView);
    }

    public static void loadImageViewDrawable(Context context, Object path, ImageView imageView) {
        // image_photo is set only as the placeholder; no error drawable is set here.
        GlideApp.with(context).load(path).placeholder(R.drawable.image_photo).into(imageView);
    }
}
