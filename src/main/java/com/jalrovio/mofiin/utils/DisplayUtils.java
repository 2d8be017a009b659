/*
 * Helpers for screen size, status bar height and full-screen mode for activities and dialogs. The
 * status bar height is looked up by its system resource name, and setStatusBarPadding builds on
 * it. Both public hideSystemUi overloads reduce to the private Window version.
 */
package com.jalrovio.mofiin.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

public class DisplayUtils {

    public static int getScreenWidth(Context context) {
        // Given in pixels for the current configuration, so it changes with rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Read from the system "status_bar_height" dimension; 0 when the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Adds the status bar height to the view's top padding.
     */
    public static void setStatusBarPadding(View view, Context context) {
        // The height is added to the padding already there, so calling this twice on one view adds
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void hideSystemUi(Activity activity) {
        hideSystemUi(activity.getWindow());
    }

    public static void hideSystemUi(Dialog dialog) {
        hideSystemUi(dialog.getWindow());
    }

    /**
     * Immersive full screen: status and navigation bars hidden until the user swipes them in.
     */
    private static void hideSystemUi(Window window) {
        // Without a window there are no flags to set, so the call does nothing.
        if (window == null) return;
        // The LAYOUT_ flags draw content behind the bars and keep its size stable, so it does not
        // resize when the user swipes the bars in.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
