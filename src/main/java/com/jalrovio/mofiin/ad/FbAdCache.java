/*
 * Lazily created singleton that keeps the most recently loaded Facebook native ad for each
 * placement id. preloadAds starts a load for the two configured placements. getAd hands out the
 * cached ad and at once starts a fresh load, whose result replaces the cache entry for the next
 * request. Load errors are ignored, so a placement keeps its last good ad.
 */
package com.jalrovio.mofiin.ad;

import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FbAdCache {
    private static FbAdCache instance;
    /**
     * One entry per placement id. Each successful load overwrites the previous ad.
     */
    private HashMap<String, Ad> ads = new HashMap<>();
    private List<String> placementIds = new ArrayList<>();

    private FbAdCache() {
        placementIds.add(MApplication.getInstance().getString(R.string.fb_fun_detail_ads));
        placementIds.add(MApplication.getInstance().getString(R.string.fb_article_detail_related_ads));
    }

    public static FbAdCache getInstance() {
        if(instance == null) {
            instance = new FbAdCache();
        }

        return instance;
    }

    private void loadAd(String placementId) {
        final NativeAd nativeAd = new NativeAd(MApplication.getInstance(), placementId);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Only success writes to the map. If no load has succeeded yet, the placement has
                // no entry and getAd returns null.
                ads.put(placementId, ad);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        nativeAd.loadAd();
    }

    public Ad getAd(String placementId) {
        Ad ad = ads.get(placementId);
        // Returns the ad cached before this call and refills in the background. For example, the
        // first getAd after start-up without a finished preload returns null, and a later call
        // gets the ad that load produced.
        loadAd(placementId);
        return  ad;
    }

    public void preloadAds() {
        for (String placementId: placementIds) {
            loadAd(placementId);
        }
    }

    public boolean hasAd(String placementId) {
        // True only when an ad is stored and its headline is non-empty. The stored ad is cast to
        // NativeAd to read the headline.
        if(ads.get(placementId) != null && !TextUtils.isEmpty(((NativeAd) ads.get(placementId)).getAdHeadline())) {
            return true;
        }

        return false;
    }
}
