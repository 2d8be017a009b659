/*
 * Gson-mapped counts of likes and shares; User receives one under its "today_statistics" key.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class Statistics extends BaseModel {
    /**
     * Unannotated, these read keys named after the fields under Gson's naming policy; shareCount
     * instead reads "share_count".
     */
    private int like, share;
    @SerializedName("share_count")
    private int shareCount;

    public int getLike() {
        return like;
    }

    public int getShare() {
        return share;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setLike(int like) {
        this.like = like;
    }

    public void setShare(int share) {
        this.share = share;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }
}
