/*
 * Section title row (view type 5) holding a title, an item count, an expanded flag and an extra
 * object of any type, all set by callers. Subclasses reuse the view type and may override
 * getTitle, as FeedHotNewsItem does.
 */
package com.jalrovio.mofiin.v2.feed.items;

public class FeedTitleItem extends IFeedItem {
    private boolean expanded;
    private int count;
    private String title;
    private Object extra;

    @Override
    public int getViewType() {
        return 5;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public String getTitle() {
        return title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCount() {
        return count;
    }

    public Object getExtra() {
        return extra;
    }
}
