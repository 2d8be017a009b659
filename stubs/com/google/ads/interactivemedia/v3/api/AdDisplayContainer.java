// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3): where the ad would render.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

/**
 * The IMA SDK's AdDisplayContainer is an interface.
 */
public class AdDisplayContainer {
    private ViewGroup adContainer;

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    public void setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
    }
}
