/*
 * Picks the chip colours in HashtagView.setData: TRENDING gets a tinted fill, any other value a
 * white outlined chip.
 */
package com.jalrovio.mofiin.custom.hashtagview.style;

/**
 * Look of the tags in a HashtagView: HISTORY for past searches, TRENDING for suggested tags.
 */
public enum HashtagStyle {
    HISTORY,
    TRENDING
}
