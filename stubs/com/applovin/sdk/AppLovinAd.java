// Stand-in for AppLovin (com.applovin.sdk).
package com.applovin.sdk;

/**
 * Empty here; AppLovin's AppLovinAd declares getters such as getSize() and getType().
 */
public interface AppLovinAd {
}
