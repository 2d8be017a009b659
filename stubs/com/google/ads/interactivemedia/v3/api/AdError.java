// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3).
package com.google.ads.interactivemedia.v3.api;

/**
 * Has no error type or code.
 */
public class AdError extends Exception {
    public AdError(String message) {
        super(message);
    }
}
