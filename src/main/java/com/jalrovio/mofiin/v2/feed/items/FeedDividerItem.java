/*
 * Divider row in the feed (view type 7) carrying a margin and a background colour, each falling
 * back to a resource id when unset.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.R;

public class FeedDividerItem extends IFeedItem {
    private int margin;
    private int backgroundColor;

    @Override
    public int getViewType() {
        return 7;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * A margin of zero or less counts as unset and yields the resource id R.dimen.view_margin_10
     * instead of a stored value; the colour getter below follows the same rule with
     * R.color.background_dark.
     */
    public int getMargin() {
        return margin > 0 ? margin : R.dimen.view_margin_10;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return backgroundColor > 0 ? backgroundColor : R.color.background_dark;
    }
}
