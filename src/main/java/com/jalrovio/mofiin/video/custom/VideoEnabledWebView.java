/*
 * A WebView subclass whose constructors only pass their arguments to WebView and apply no
 * settings. Playback settings come from a separate configure call, which the owner has to make on
 * each instance.
 */
package com.jalrovio.mofiin.video.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Web view for an embedded (iframe) video player. Used together with VideoEnabledWebChromeClient,
 * which moves the player's fullscreen view into the activity.
 */
public class VideoEnabledWebView extends WebView {

    public VideoEnabledWebView(Context context) {
        super(context);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Embedded players need JavaScript and DOM storage, and start without a tap on the page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void configure() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17 (JELLY_BEAN_MR1), so on
        // older devices this step is skipped and the platform default stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
    }
}
