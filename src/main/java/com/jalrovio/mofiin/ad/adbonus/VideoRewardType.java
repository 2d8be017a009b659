/*
 * Enum of video reward kinds, each mapped to a fixed placement string that getPlacement returns.
 */
package com.jalrovio.mofiin.ad.adbonus;

public enum VideoRewardType {
    MAIN("article_listing"),
    ARTICLE_DETAIL("article_detail"),
    DAILY_QUESTS("daily_quests");

    private String placement;

    VideoRewardType(String value) {
        this.placement = value;
    }

    public final String getPlacement() {
        return placement;
    }
}
