/*
 * Listener for bonus ad playback: started with its source, finished, playback complete.
 */
package com.jalrovio.mofiin.ad.adbonus;

public interface AdBonusPlaybackListener {
    void onAdStarted(String adLoaderSource);
    void onAdFinished();
    void onPlaybackComplete();
}
