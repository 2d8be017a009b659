// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3).
package com.google.ads.interactivemedia.v3.api.player;

public interface ContentProgressProvider {
    VideoProgressUpdate getContentProgress();
}
