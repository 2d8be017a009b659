/*
 * Full-screen overlay that shows one Facebook NativeAd. The constructor inflates the layout and
 * binds the child views through ButterKnife. bindAd then fills the texts, image and call-to-action
 * and registers the layout with the ad for impressions and clicks. The close button hides the view
 * and notifies the optional AdClosedListener. Touches on the root are consumed, so nothing behind
 * the overlay receives them.
 */
package com.jalrovio.mofiin.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.utils.DisplayUtils;
import com.jalrovio.mofiin.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class FullscreenAdView extends FrameLayout {
    @BindView(R.id.nativeAdFullscreenView_mediaView)
    MediaView mediaView;
    @BindView(R.id.nativeAdFullscreenView_tvTitle)
    TextView tvTitle;
    @BindView(R.id.nativeAdFullscreenView_tvDescription)
    TextView tvDescription;
    @BindView(R.id.nativeAdFullscreenView_imgAvatar)
    SimpleDraweeView imgAvatar;
    @BindView(R.id.nativeAdFullscreenView_btnAction)
    Button btnAction;
    @BindView(R.id.nativeAdFullscreenView_adChoicesContainer)
    ViewGroup adChoicesContainer;
    @BindView(R.id.nativeAdFullscreenView_root)
    ViewGroup root;
    private AdClosedListener closeListener;

    public FullscreenAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Sets the media height to a 16:9 ratio of the screen width, using integer division: a 1080 px
     * screen gives 9 * 1080 / 16 = 607 px.
     */
    private void adjustMediaHeight() {
        if (mediaView != null) {
            mediaView.getLayoutParams().height = 9 * DisplayUtils.getScreenWidth(getContext()) / 16;
        }
    }

    /**
     * Clears any view registration the ad already holds before registering this root and media
     * view, with clicks taken from the given list.
     */
    private void registerViews(NativeAd ad, List clickableViews) {
        ad.unregisterView();
        ad.registerViewForInteraction(root, mediaView, clickableViews);
    }

    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_native_ad_fullscreen, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Returning true consumes every touch on the root, so taps on empty parts of the overlay never
     * reach views underneath.
     */
    @OnTouch(R.id.nativeAdFullscreenView_root)
    public boolean onTouchFullscreenView() {
        return true;
    }

    @OnClick(R.id.nativeAdFullscreenView_btnClose)
    public void onCloseAd() {
        setVisibility(GONE);
        if (closeListener != null) {
            closeListener.onAdClosed();
        }
    }

    public void bindAd(NativeAd ad) {
        // Posted so the resize runs on the UI thread after bindAd returns, not during the current
        // binding.
        mediaView.post(() -> adjustMediaHeight());
        tvTitle.setText(ad.getAdHeadline());
        tvDescription.setText(ad.getAdBodyText());
        // The avatar shows the ad's AdChoices image URL, loaded at a reduced size through
        // ImageUtils.
        ImageUtils.loadImageResized(imgAvatar, ad.getAdChoicesImageUrl());
        btnAction.setText(ad.getAdCallToAction());
        List clickableViews = new ArrayList();
        clickableViews.add(btnAction);
        clickableViews.add(imgAvatar);
        clickableViews.add(mediaView);
        // Registration is deferred with post, and the lambda captures both the ad and the list of
        // clickable views.
        btnAction.post(() -> registerViews(ad, clickableViews));
        // The container is emptied first, so binding another ad replaces the old AdChoices view
        // instead of adding a second one.
        adChoicesContainer.removeAllViews();
        AdChoicesView adChoicesView = new AdChoicesView(getContext(), ad, true);
        adChoicesContainer.addView(adChoicesView);

    }


    public void setListener(AdClosedListener listener) {
        closeListener = listener;
    }

    public interface AdClosedListener {
        void onAdClosed();
    }
}
