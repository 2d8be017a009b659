// Stand-in for AndroidUtilCode (com.blankj:utilcode), written from this app's calls: ScreenUtils.getScreenWidth().
package com.blankj.utilcode.util;

import android.content.res.Resources;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Width of the screen in pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
