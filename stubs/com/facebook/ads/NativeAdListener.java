// Stand-in for Facebook Audience Network (com.facebook.ads).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
