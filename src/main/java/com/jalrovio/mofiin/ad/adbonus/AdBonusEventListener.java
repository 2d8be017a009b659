/*
 * Listener for bonus ad events: shown with its source, finished, load failed.
 */
package com.jalrovio.mofiin.ad.adbonus;

public interface AdBonusEventListener {
    void onAdShown(String adLoaderSource);
    void onAdFinished();
    void onAdLoadFailed();
}
