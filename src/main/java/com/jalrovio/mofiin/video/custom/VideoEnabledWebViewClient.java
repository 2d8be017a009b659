package com.jalrovio.mofiin.video.custom;

import android.webkit.WebViewClient;

/**
 * Client for VideoEnabledWebView. Having a client set keeps pages and the player's links inside
 * the web view instead of handing them to a browser.
 */
public class VideoEnabledWebViewClient extends WebViewClient {
}
