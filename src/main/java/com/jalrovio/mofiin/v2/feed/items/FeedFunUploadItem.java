/*
 * Feed row for one uploaded photo post whose view type depends on how many photo paths the post
 * has.
 */
package com.jalrovio.mofiin.v2.feed.items;

import com.jalrovio.mofiin.infra.model.DBUploadPhoto;

public class FeedFunUploadItem extends IFeedItem {
    private DBUploadPhoto photo;

    @Override
    public int getViewType() {
        // Maps the number of photo paths to a layout: 1, 2 and 3 give 13, 14 and 15, and any other
        // count, such as 0 or 4 and up, keeps 16. The photo must be set before this is called.
        int viewType = 16;
        switch (photo.getPhotoPaths().size()) {
            case 1:
                viewType = 13;
                break;
            case 2:
                viewType = 14;
                break;
            case 3:
                viewType = 15;
                break;
        }
        return viewType;
    }

    public void setPhoto(DBUploadPhoto photo) {
        this.photo = photo;
    }

    public DBUploadPhoto getPhoto() {
        return photo;
    }
}
