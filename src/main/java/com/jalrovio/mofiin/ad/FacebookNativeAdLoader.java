/*
 * Loads a batch of Facebook native ads through NativeAdsManager and tracks load status. A failed
 * load is retried up to three times before the status becomes ERROR. A successful load with a
 * usable ad sets LOADED and notifies the listener. Callers call loadAds, wait for onAdsLoaded,
 * then fetch ads with getNextAd.
 */
package com.jalrovio.mofiin.ad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

public class FacebookNativeAdLoader extends AdLoader<NativeAd> implements NativeAdsManager.Listener {
	private NativeAdsManager adsManager;

	//region constructors
	public FacebookNativeAdLoader(Context context, String placementId, int repeat) {
		// The repeat count is used both as this loader's id and as the number of ads to request.
		super(repeat);
		adsManager = new NativeAdsManager(context, placementId, repeat);
		adsManager.setListener(this);
	}

	private int errorCount = 0;
	//endregion

	//region
	public void loadAds() {
		setStatus(LoadAdStatus.LOADING);
		adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
	}

	public boolean hasAds() {
		// An ad counts as present only if the manager has unique ads and the next ad has a
		// non-empty headline.
		return adsManager.getUniqueNativeAdCount() > 0 && adsManager.nextNativeAd() != null && !TextUtils.isEmpty(adsManager.nextNativeAd().getAdHeadline());
	}

	public NativeAd getNextAd() {
		return adsManager.nextNativeAd();
	}
	//endregion

	//region NativeAdsManager.Listener OVERRIDES

	@Override
	public void onAdError(AdError adError) {
		try {
			// errorCount is never reset. Errors one to three reload, and the fourth sets ERROR, so
			// a loader gives up after four failures in its whole lifetime.
			errorCount++;
			if(errorCount < 4) {
				adsManager.loadAds();
			} else {
				setStatus(LoadAdStatus.ERROR);
			}
			Log.e("FbAd", adError.getErrorMessage());
		}catch(Exception ex) {
			Log.e("FbAd", "Try Catch error when loading fb ads");
		}
	}

	@Override
	public void onAdsLoaded() {
		// If no usable ad arrived, the status stays LOADING and the listener is not called.
		if(hasAds()) {
			setStatus(LoadAdStatus.LOADED);
			if(listener != null) {
				listener.onAdsLoaded();
			}
		}
	}
	//endregion
}
