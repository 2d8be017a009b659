/*
 * Title row for a games section, with all the behaviour of FeedTitleItem, including view type 5.
 */
package com.jalrovio.mofiin.v2.feed.items;

public class FeedGamesItem extends FeedTitleItem {

}
