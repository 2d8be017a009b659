/*
 * Compact feed row (view type 8) for one Job, which is fixed at construction and can only be read
 * afterwards.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.api.viewmodel.Job;

public class FeedSmallItem extends IFeedItem {
    private Job job;

    public FeedSmallItem(Job job) {
        this.job = job;
    }

    @Override
    public int getViewType() {
        return 8;
    }

    public Job getJob() {
        return job;
    }
}
