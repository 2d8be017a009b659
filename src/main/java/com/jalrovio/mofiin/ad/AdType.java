/*
 * Enum of ad network kinds, each mapped to a fixed string that getValue returns.
 */
package com.jalrovio.mofiin.ad;

public enum  AdType {
    ADMOB("admob"),
    MEDIATION("mediation"),
    APPLOVIN("applovin"),
    VUNGLE("vungle"),
    FACEBOOK("fb");
    private String value;

    AdType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
