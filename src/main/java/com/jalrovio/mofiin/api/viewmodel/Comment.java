/*
 * Comment model read from JSON, whose like count and like state can be changed locally afterwards.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Comment on an article, video or photo post, with its author and like state.
 */
public class Comment extends BaseModel {
    private int id;

    private String content;

    private User user;

    /**
     * Read from like_count and 0 when that key is absent.
     */
    @SerializedName("like_count")
    private int likeCount;

    private boolean liked;

    /**
     * Parsed into a Date from inserted_at. The text format it accepts depends on the Gson instance
     * that parses it.
     */
    @SerializedName("inserted_at")
    private Date insertedAt;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public Date getInsertedAt() {
        return insertedAt;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public User getUser() {
        return user;
    }

    public boolean isLiked() {
        return liked;
    }

    /**
     * setLikeCount and setLiked change only this copy, and nothing in this class sends them
     * anywhere.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
