// Stand-in for Facebook Audience Network (com.facebook.ads).
package com.facebook.ads;

public class AdSettings {
    public enum IntegrationErrorMode {INTEGRATION_ERROR_CRASH_DEBUG_MODE, INTEGRATION_ERROR_CALLBACK_MODE}

    /**
     * The mode is dropped here, and nothing reads it.
     */
    public static void setIntegrationErrorMode(IntegrationErrorMode mode) {
    }
}
