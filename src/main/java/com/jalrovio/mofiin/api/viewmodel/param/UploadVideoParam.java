/*
 * Holds video upload parameters, set field by field through setters before Gson serializes them.
 * Only categoryId and storageLocation are renamed to snake_case keys; the other fields keep their
 * Java names.
 */
package com.jalrovio.mofiin.api.viewmodel.param;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.BaseModel;

public class UploadVideoParam extends BaseModel {
    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("storage_location")
    private String storageLocation;

    /**
     * Primitive fields such as duration and contestId are always serialized, so an unset value
     * goes out as 0.
     */
    private long duration;
    private String title;
    private String description;
    /**
     * Tags are one string, not a list, so the caller chooses any separator.
     */
    private String tags;
    private int contestId;

    public int getCategoryId() {
        return categoryId;
    }

    public int getContestId() {
        return contestId;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public String getStorageLocation() {
        return storageLocation;
    }

    public String getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStorageLocation(String storageLocation) {
        this.storageLocation = storageLocation;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
