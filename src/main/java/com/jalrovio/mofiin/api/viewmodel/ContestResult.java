/*
 * Represents one contest entry: a photo or an uploaded video, a note, a title, tags, a top value,
 * a vote count, and voted and reacted flags. It carries the foreign ids user_id, contest_id and
 * video_id alongside the full User, Contest and UploadVideo objects, and either side may be
 * present without the other. getCover gives one accessor for both kinds of entry by preferring the
 * video thumbnail over the photo. Status uses UploadVideoStatus, and youtube_id holds a separate
 * YouTube identifier.
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.UploadVideoStatus;

import java.util.Date;
import java.util.List;

public class ContestResult extends BaseModel {
    private int id;

    private String photo;

    private String note;

    private int top;

    /**
     * Gson leaves this at 0 when user_id is absent; the nested user below is filled independently
     * and may be null even when this id is set.
     */
    @SerializedName("user_id")
    private int userId;
    private User user;

    /**
     * Read separately from the contest object, so code that needs only the id does not depend on
     * the nested contest being sent.
     */
    @SerializedName("contest_id")
    private int contestId;
    private Contest contest;

    /**
     * Stays 0 when the JSON has no video_id; getCover looks only at the nested video object, not
     * at this id.
     */
    @SerializedName("video_id")
    private int videoId;
    private UploadVideo video;

    private String title;

    private List<String> tags;

    @SerializedName("vote_count")
    private int voteCount;

    /**
     * Plain JSON booleans that Gson leaves false when their keys are absent.
     */
    private boolean voted;

    private boolean reacted;

    @SerializedName("shareable_url")
    private String shareLink;

    /**
     * Read into a java.util.Date, so the accepted text depends on the Gson date configuration.
     */
    @SerializedName("inserted_at")
    private Date insertedAt;

    private UploadVideoStatus status;

    @SerializedName("youtube_id")
    private String youtubeId;

    public Contest getContest() {
        return contest;
    }

    public int getContestId() {
        return contestId;
    }

    /**
     * Returns the video thumbnail whenever a video object is attached, even if that thumbnail is
     * null, and falls back to the photo only when no video is present. For example, a photo entry
     * with no video returns its photo URL.
     */
    public String getCover() {
        if (getVideo() != null) {
            return getVideo().getThumb();
        } else {
            return getPhoto();
        }
    }

    public int getId() {
        return id;
    }

    public Date getInsertedAt() {
        return insertedAt;
    }

    public String getNote() {
        return note;
    }

    public String getPhoto() {
        return photo;
    }

    public String getShareLink() {
        return shareLink;
    }

    public UploadVideoStatus getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public User getUser() {
        return user;
    }

    public int getUserId() {
        return userId;
    }

    public UploadVideo getVideo() {
        return video;
    }

    public int getVideoId() {
        return videoId;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public boolean isReacted() {
        return reacted;
    }

    public boolean isVoted() {
        return voted;
    }

    public void setContest(Contest contest) {
        this.contest = contest;
    }

    public void setContestId(int contestId) {
        this.contestId = contestId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInsertedAt(Date insertedAt) {
        this.insertedAt = insertedAt;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setReacted(boolean reacted) {
        this.reacted = reacted;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setStatus(UploadVideoStatus status) {
        this.status = status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setVideo(UploadVideo video) {
        this.video = video;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public void setVoted(boolean voted) {
        this.voted = voted;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
