/*
 * Feed item with view type 1003 whose tier list is set after construction, so getTiers returns
 * null until setTiers is called.
 */
package com.jalrovio.mofiin.v2.profile.item;

import com.jalrovio.mofiin.api.viewmodel.TierLevelWrapper;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.List;

public class TierInfoItem extends IFeedItem {
    private List<TierLevelWrapper> tiers;
    @Override
    public int getViewType() {
        return 1003;
    }

    public void setTiers(List<TierLevelWrapper> tiers) {
        this.tiers = tiers;
    }

    public List<TierLevelWrapper> getTiers() {
        return tiers;
    }
}
