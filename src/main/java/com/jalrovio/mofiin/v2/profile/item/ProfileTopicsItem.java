/*
 * Feed item carrying a list of categories under view type 1001; the list is stored and returned as
 * passed, without copying.
 */
package com.jalrovio.mofiin.v2.profile.item;

import com.jalrovio.mofiin.api.viewmodel.category.Category;
import com.jalrovio.mofiin.v2.feed.items.IFeedItem;

import java.util.List;

public class ProfileTopicsItem extends IFeedItem {
    private List<Category> topics;

    public ProfileTopicsItem(List<Category> topics) {
        this.topics = topics;
    }

    @Override
    public int getViewType() {
        return 1001;
    }

    public List<Category> getTopics() {
        return topics;
    }
}
