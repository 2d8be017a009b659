/*
 * Topic model parsed from JSON whose follow state and add-more flag can be set locally.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

/**
 * News topic the user can follow. addMore marks the local "add more" tile, not a real topic.
 */
public class Topic extends BaseModel {
    private int id;

    private String name;

    private String photo;

    @SerializedName("article_count")
    private int articleCount;

    /**
     * setFollowed changes only this copy, and nothing here calls the follow API.
     */
    private boolean followed;

    private boolean addMore;

    public int getArticleCount() {
        return articleCount;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    public boolean isAddMore() {
        return addMore;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setAddMore(boolean addMore) {
        this.addMore = addMore;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }
}
