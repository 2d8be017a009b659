/*
 * Wraps a Feed from the API and maps its type, and for some types its content, to a list view
 * type. The result is computed on the first getViewType call and cached in viewType; setViewType
 * can set a value in advance or reset it.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.api.viewmodel.Feed;
import com.jalrovio.mofiin.api.viewmodel.FeedPhoto;
import com.jalrovio.mofiin.api.viewmodel.Job;

public class FeedItem extends IFeedItem {
    /**
     * -1 means not yet computed; any value of zero or more is returned as it stands.
     */
    private int viewType = -1;
    private Feed feed;

    public FeedItem(Feed feed) {
        this.feed = feed;
    }

    @Override
    public int getViewType() {
        if (viewType >= 0) {
            return viewType;
        }

        // Feed types not listed here leave viewType at -1, so for them the switch runs again on
        // every call and -1 is returned.
        switch (feed.getType()) {
            case TINY_SQUARE_ARTICLE:
                this.viewType = 104;
                break;
            case VIDEO:
                this.viewType = 3;
                break;
            case ARTICLE:
                this.viewType = 1;
                // An article backed by a Job with three or more photos uses layout 2; failing
                // that, a "sponsored" label selects 105; otherwise it stays 1. An article whose
                // object is not a Job stays 1.
                if (feed.getObject() instanceof Job) {
                    Job job = (Job) feed.getObject();
                    if (job.getPhotos() != null && job.getPhotos().size() != 0 && job.getPhotos().size() >= 3) {
                        this.viewType = 2;
                    } else if (job.getLabels().contains("sponsored")) {
                        this.viewType = 105;
                    }
                }
                break;
            case PRODUCT:
            case GAME:
            case CONTEST:
                this.viewType = 9;
                break;
            case SMALL_ARTICLE:
                this.viewType = 100;
                break;
            case SMALL_VIDEO:
                this.viewType = 101;
                break;
            case PHOTO:
                this.viewType = 13;
                // The cover ratio is calculated only on the first computation, since later calls
                // return the cached type. A photo count of 1, 2 or 3 maps to 13, 14 or 15, and any
                // other count, including 0, maps to 16; a PHOTO feed that is not a FeedPhoto keeps
                // 13.
                if (feed instanceof FeedPhoto) {
                    ((FeedPhoto) feed).calculateCoverImageRatio();

                    switch (((FeedPhoto) feed).getPhotoCount()) {
                        case 1:
                            this.viewType = 13;
                            break;
                        case 2:
                            this.viewType = 14;
                            break;
                        case 3:
                            this.viewType = 15;
                            break;
                        default:
                            this.viewType = 16;
                            break;
                    }
                }
                break;
            case MORE:
                this.viewType = 102;
                break;
            case TITLE:
                this.viewType = 103;
                break;
        }

        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public Feed getFeed() {
        return feed;
    }
}
