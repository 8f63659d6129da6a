// Stand-in for Banner 1.x ImageLoader (com.youth.banner.loader.ImageLoader): only the members this app uses.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Shows the image at path (whatever setImages was given) in imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view each banner page shows; a loader may override it. */
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
