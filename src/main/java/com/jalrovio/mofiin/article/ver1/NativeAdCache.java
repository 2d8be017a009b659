/*
 * Keeps at most one loaded native ad per placement id in a process-wide singleton. takeAd returns
 * the cached ad and starts another load, whose listener replaces the cached entry on success. The
 * first call for a placement therefore returns null, because nothing has been loaded yet.
 */
package com.jalrovio.mofiin.article.ver1;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NativeAdCache {
    private static NativeAdCache instance;

    private HashMap<String, Ad> adsByPlacement = new HashMap<>();
    private List<String> placements = new ArrayList<>();

    private NativeAdCache() {
        placements.add(MApplication.getInstance().getString(R.string.fb_article_detail_related_ads));
    }


    public static NativeAdCache getInstance() {
        if (instance == null)
            instance = new NativeAdCache();
        return instance;
    }

    private void loadAd(final String placementId) {
        // A new NativeAd is created for each load, so each successful load caches a separate ad
        // object.
        final NativeAd ad = new NativeAd(MApplication.getInstance(), placementId);

        ad.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only successful loads are stored, so an error leaves the previously cached ad in
                // place.
                adsByPlacement.put(placementId, ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        ad.loadAd();
    }

    /**
     * Returns the cached ad for the placement, if any, and starts loading the next one.
     */
    public Ad takeAd(final String placementId) {
        Ad ad = adsByPlacement.get(placementId);
        // The cached ad is not removed, so calls made before the new load finishes return the same
        // ad again.
        loadAd(placementId);
        return ad;
    }
}
