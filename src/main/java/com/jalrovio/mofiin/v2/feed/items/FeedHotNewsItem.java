/*
 * Title row whose title always comes from the string resource hotest_news through the application
 * context, ignoring any title given to setTitle. The label and index come from the constructor,
 * and only the index has a getter.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.R;
import com.jalrovio.mofiin.app.MApplication;

public class FeedHotNewsItem extends FeedTitleItem {
    private int index;
    private String label;

    public FeedHotNewsItem(String label, int index) {
        this.index = index;
        this.label = label;
    }

    @Override
    public String getTitle() {
        return MApplication.getInstance().getApplicationContext().getString(R.string.hotest_news);
    }

    public int getIndex() {
        return index;
    }
}
