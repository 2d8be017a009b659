/*
 * Window and view helpers: a bitmap snapshot of a WebView, a transparent status bar that draws
 * over content on each API level, and an animation that shrinks a view's height until it is
 * hidden. setTransparentStatusBar changes window flags through the private setWindowFlag.
 */
package com.jalrovio.mofiin.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;

public class UiUtils {
    private static long lastTime;

    public static Bitmap captureWebView(WebView webView, int widthPixel) {
        // The drawing cache exists only while enabled, so the Bitmap is built from it before it is
        // switched off again.
        webView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(webView.getDrawingCache());
        webView.setDrawingCacheEnabled(false);

        return bitmap;
    }

    public static void setTransparentStatusBar(Activity activity) {
        // On KitKat only the translucent flag is available, so the status bar becomes translucent
        // rather than fully transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags let the layout extend under the status bar while keeping its size
            // stable.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop the translucent flag would tint the bar, so it is cleared before the
            // colour is set to transparent.
            setWindowFlag(activity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    private static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        // Changing winParams alone does not update the window; setAttributes applies it.
        win.setAttributes(winParams);
    }

    public static void collapseView(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At the end the view is set GONE rather than left at height 0.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    // Example: initial height 300 at interpolatedTime 0.5 gives 300 - 150 = 150.
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration in ms is the layout height plus 200, so a 300 px height runs 500 ms; a
        // WRAP_CONTENT height of -2 gives 198 ms.
        a.setDuration(v.getLayoutParams().height + 200);
        v.startAnimation(a);
    }
}
