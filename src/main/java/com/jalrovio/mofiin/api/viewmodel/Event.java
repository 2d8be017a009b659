/*
 * Read-only news event model parsed from JSON, holding a title, a photo, a link and a publish
 * time.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * News item of the notification list; url is opened when it is tapped.
 */
public class Event extends BaseModel {
    private int id;

    private String title;

    private String photo;

    private String url;

    /**
     * Parsed from published_at into a Date, and null when the key is missing.
     */
    @SerializedName("published_at")
    private Date publishedAt;

    public int getId() {
        return id;
    }

    public String getPhoto() {
        return photo;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
