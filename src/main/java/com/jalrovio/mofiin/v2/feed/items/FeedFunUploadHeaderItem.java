/*
 * Header row for an upload section of the feed (view type 18), holding a title, a count, a photo
 * count and a timestamp that callers fill in through setters. It is a plain holder: each field
 * stays zero or null until its setter runs.
 */
package com.jalrovio.mofiin.v2.feed.items;

public class FeedFunUploadHeaderItem extends IFeedItem {
    private int photoCount;
    private int count;
    private long timestamp;
    private String title;

    @Override
    public int getViewType() {
        return 18;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCount() {
        return count;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
