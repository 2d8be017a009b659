/*
 * Describes one contest as Gson reads it from JSON: content, cover, title, share link, end time,
 * join count and joined users, frames, status, points and type. SerializedName maps the snake_case
 * JSON keys onto the camelCase fields. isOver is the only method with logic, and it combines
 * status and end time to decide whether the contest has finished.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.ContestStatus;
import com.jalrovio.mofiin.api.viewmodel.defination.ContestType;

import java.util.Date;
import java.util.List;

public class Contest extends BaseModel {

    private int id;

    private String cover;

    private String title;

    private String content;

    private boolean joined;

    private boolean featured;

    @SerializedName("shareable_url")
    private String shareLink;

    /**
     * Read into a java.util.Date; the date text it accepts depends on how the Gson instance is
     * configured.
     */
    @SerializedName("end_at")
    private Date endAt;

    @SerializedName("join_count")
    private int joinCount;

    @SerializedName("joined_users")
    private List<User> joinedUsers;

    private List<String> frames;

    private ContestStatus status;

    private int points;

    private ContestType type;

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public Date getEndAt() {
        return endAt;
    }

    public List<String> getFrames() {
        return frames;
    }

    public int getId() {
        return id;
    }

    public int getJoinCount() {
        return joinCount;
    }

    public List<User> getJoinedUsers() {
        return joinedUsers;
    }

    public int getPoints() {
        return points;
    }

    public String getShareLink() {
        return shareLink;
    }

    public ContestStatus getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public ContestType getType() {
        return type;
    }

    public boolean isFeatured() {
        return featured;
    }

    public boolean isJoined() {
        return joined;
    }

    /**
     * Treats a contest as over when its status is missing or CLOSED, or when its end time is
     * missing or earlier than now. For example, a contest whose status is not CLOSED and that ends
     * tomorrow returns false, while the same contest with no end_at returns true.
     */
    public boolean isOver() {
        Date now = new Date();
        // The null checks come first and short-circuit, so a missing end time ends the contest
        // instead of reaching before(now) on null.
        if (this.getStatus() == null || this.getStatus() == ContestStatus.CLOSED || this.getEndAt() == null || this.getEndAt().before(now)) {
            return true;
        } else {
            return false;
        }
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEndAt(Date endAt) {
        this.endAt = endAt;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setFrames(List<String> frames) {
        this.frames = frames;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJoinCount(int joinCount) {
        this.joinCount = joinCount;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public void setJoinedUsers(List<User> joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setStatus(ContestStatus status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ContestType type) {
        this.type = type;
    }
}
