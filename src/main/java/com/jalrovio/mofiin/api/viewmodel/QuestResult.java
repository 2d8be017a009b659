/*
 * Holds a user's submission for a quest, parsed by Gson: its status, any uploaded photos, a
 * rejection reason and the related Job.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.QuestResultStatus;

import java.util.List;

public class QuestResult extends BaseModel {
    private int id;
    /**
     * Enum mapped from the status string in the payload; a value with no matching
     * QuestResultStatus constant is not mapped to any constant here.
     */
    private QuestResultStatus status;
    private List<String> photos;
    /**
     * Filled from reject_reason; null when the payload leaves it out.
     */
    @SerializedName("reject_reason")
    private String rejectReason;
    /**
     * A full nested Job object, so all of Job's lazy helpers, such as getNewType, work on it as
     * well.
     */
    private Job job;

    public int getId() {
        return id;
    }

    public Job getJob() {
        return job;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public QuestResultStatus getStatus() {
        return status;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJob(Job job) {
        this.job = job;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(QuestResultStatus status) {
        this.status = status;
    }
}
