/*
 * Carries the flags for new blog posts and new quests, plus the list of contest prizes, as read
 * from JSON by Gson.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BadgeStatus extends BaseModel {
    @SerializedName("has_new_blog")
    private boolean newBlog;

    @SerializedName("has_new_quest")
    private boolean newQuest;

    /**
     * Gson leaves this list null when contest_prizes is absent, so callers of getContestPrizes
     * must check for null before iterating.
     */
    @SerializedName("contest_prizes")
    private List<ContestPrize> contestPrizes;


    public List<ContestPrize> getContestPrizes() {
        return contestPrizes;
    }

    public boolean isNewBlog() {
        return newBlog;
    }

    public boolean isNewQuest() {
        return newQuest;
    }

    public void setContestPrizes(List<ContestPrize> contestPrizes) {
        this.contestPrizes = contestPrizes;
    }

    public void setNewBlog(boolean newBlog) {
        this.newBlog = newBlog;
    }

    public void setNewQuest(boolean newQuest) {
        this.newQuest = newQuest;
    }


}
