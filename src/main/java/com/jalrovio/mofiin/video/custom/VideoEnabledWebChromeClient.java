/*
 * Moves a web page's fullscreen player view between the page layout and a fullscreen container.
 * The WebView calls onShowCustomView when a video asks for fullscreen, and the client keeps that
 * view and its callback until onHideCustomView or onBackPressed takes it away again. The
 * isVideoFullscreen flag is the one piece of state both paths check, so a second show is refused
 * and a second hide does nothing. Every real switch ends by calling the optional
 * ToggledFullscreenCallback.
 */
package com.jalrovio.mofiin.video.custom;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Shows the fullscreen view of an embedded web player. When the page asks for fullscreen, the
 * player's view is put into activityVideoView and activityNonVideoView is hidden; leaving
 * fullscreen (from the page or by back) restores both. Each change is reported to the
 * ToggledFullscreenCallback.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface ToggledFullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final View activityNonVideoView;
    private final ViewGroup activityVideoView;
    private final VideoEnabledWebView webView;

    /**
     * The view and callback from the WebView are kept so that hiding can remove exactly this view
     * and tell the page it is gone; both are null when not fullscreen.
     */
    private View videoView;
    private CustomViewCallback videoViewCallback;
    private boolean isVideoFullscreen;
    private ToggledFullscreenCallback toggledFullscreenCallback;

    public VideoEnabledWebChromeClient(View activityNonVideoView, ViewGroup activityVideoView, VideoEnabledWebView webView) {
        this.activityNonVideoView = activityNonVideoView;
        this.activityVideoView = activityVideoView;
        this.webView = webView;
    }

    public void setOnToggledFullscreen(ToggledFullscreenCallback callback) {
        this.toggledFullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (isVideoFullscreen) {
            // Only one fullscreen view at a time: the new one is refused.
            callback.onCustomViewHidden();
            return;
        }
        // State is set before the views change, so a show that arrives during this call already
        // sees the flag and is refused.
        videoView = view;
        videoViewCallback = callback;
        isVideoFullscreen = true;
        activityNonVideoView.setVisibility(View.INVISIBLE);
        // MATCH_PARENT makes the player view fill the whole fullscreen container.
        activityVideoView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activityVideoView.setVisibility(View.VISIBLE);
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Hiding can be asked for twice (by the page and by back), and this guard makes the second
        // call a no-op.
        if (!isVideoFullscreen) {
            return;
        }
        activityVideoView.setVisibility(View.GONE);
        activityVideoView.removeView(videoView);
        activityNonVideoView.setVisibility(View.VISIBLE);
        if (videoViewCallback != null) {
            // Tells the WebView that the custom view is closed, so the page leaves its fullscreen
            // state too.
            videoViewCallback.onCustomViewHidden();
        }
        // Clearing the stored view and callback lets the next onShowCustomView start from an empty
        // state and drops the references to the old player view.
        isVideoFullscreen = false;
        videoView = null;
        videoViewCallback = null;
        if (toggledFullscreenCallback != null) {
            toggledFullscreenCallback.toggledFullscreen(false);
        }
    }

    /**
     * Back leaves fullscreen first. Returns true when it did, so the caller does not go back
     * further.
     */
    public boolean onBackPressed() {
        // When not fullscreen, nothing is changed and false lets the activity handle back as
        // usual.
        if (isVideoFullscreen) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
