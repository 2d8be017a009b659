// Stand-in for Youth Banner (com.youth:banner 1.4.x), written from this app's calls: makes and fills the banner's page views.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
