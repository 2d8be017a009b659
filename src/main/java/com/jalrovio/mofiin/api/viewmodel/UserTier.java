/*
 * Describes a tier by title, thumbnail and the level that reaches it; User and TierLevelWrapper
 * hold one, and equals compares tiers by these three values.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

public class UserTier extends BaseModel {
    @SerializedName("title")
    private String title;
    @SerializedName("thumb_nail")
    private String thumbnail;
    @SerializedName("level_to_reach")
    private int levelToReach;

    /**
     * Two distinct tiers are equal when title, thumbnail and levelToReach all match; this object's
     * title and thumbnail must be non-null, since equals is called on them.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null)
            return false;

        if (!(obj instanceof UserTier))
            return false;

        if (obj == this)
            return true;

        UserTier o = (UserTier) obj;
        return getTitle().equals(o.getTitle())
                && getThumbnail().equals(o.getThumbnail())
                && getLevelToReach() == o.getLevelToReach();
    }

    public int getLevelToReach() {
        return levelToReach;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setLevelToReach(int levelToReach) {
        this.levelToReach = levelToReach;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
