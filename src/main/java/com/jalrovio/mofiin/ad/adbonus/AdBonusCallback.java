/*
 * Callbacks for bonus ads: loaded with source name, closed, reward granted.
 */
package com.jalrovio.mofiin.ad.adbonus;

public interface AdBonusCallback {
    void onAdLoaded(String adLoaderSource);
    void onAdClosed();
    void onRewardGranted();
}
