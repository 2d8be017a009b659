/*
 * Lets the banner create its image views as SimpleDraweeView and fills each one from a path turned
 * into a URI string.
 */
package com.jalrovio.mofiin.custom.loader;

import android.content.Context;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader that shows each banner image in a Fresco SimpleDraweeView; the path is the
 * image URL.
 */
public class FrescoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ((SimpleDraweeView) imageView).setImageURI(String.valueOf(path));
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}
