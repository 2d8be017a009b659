/*
 * Computes the pixel width of the video player: the display width taken from the context's
 * resources, minus left and right margins that both return zero.
 */
package com.jalrovio.mofiin.video.custom;

import android.content.Context;

/**
 * Sizes for the video detail player, in pixels. The player keeps no side margins, so the video is
 * as wide as the screen.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getVideoWidth(Context context) {
        // The margins are floats, so the cast truncates the difference toward zero; with a
        // 1080-pixel-wide screen and both margins 0 the video width is 1080.
        return (int) (getScreenWidth(context) - getLeftMargin(context) - getRightMargin(context));
    }

    public static float getLeftMargin(Context context) {
        return 0f;
    }

    public static float getRightMargin(Context context) {
        return 0f;
    }
}
