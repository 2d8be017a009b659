/*
 * Holds photo upload parameters, a title and a hashtags string, set through setters. With no
 * annotations, Gson uses the field names title and hashtags as keys.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.jalrovio.mofiin.api.viewmodel.BaseModel;

public class UploadPhotoParam extends BaseModel {
    private String title;
    private String hashtags;

    public String getHashtags() {
        return hashtags;
    }

    public String getTitle() {
        return title;
    }

    public void setHashtags(String hashtags) {
        this.hashtags = hashtags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
