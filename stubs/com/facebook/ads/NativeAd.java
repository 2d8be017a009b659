// Stand-in for Facebook Audience Network (com.facebook.ads).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    /**
     * Nothing is registered, so taps on these views never reach onAdClicked, as they do with the
     * real SDK.
     */
    public void registerViewForInteraction(View view, MediaView mediaView, List<View> clickableViews) {
    }

    public void registerViewForInteraction(View view, MediaView mediaView, AdIconView adIconView, List<View> clickableViews) {
        registerViewForInteraction(view, mediaView, clickableViews);
    }
}
