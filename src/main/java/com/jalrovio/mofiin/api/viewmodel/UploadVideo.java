/*
 * Models one uploaded video in two roles: fields annotated with @SerializedName carry the server's
 * record, while localId, localStatus and percent track the item on the device. The status helpers
 * read only localStatus, plus id for isSubmitted, so a caller moves an item between states with
 * setLocalStatus and, once the server assigns one, setId. The link helpers report whether url or
 * thumb contains "http".
 */
package com.jalrovio.mofiin.api.viewmodel;

import com.google.gson.annotations.SerializedName;
import com.jalrovio.mofiin.api.viewmodel.defination.UploadVideoStatus;

import java.util.Date;
import java.util.List;

public class UploadVideo extends BaseModel {
    private int id;
    /**
     * Unannotated, so Gson uses the key its naming policy gives this field name; the same holds
     * for id, percent, title, description, url, categoryName, status, duration, localStatus and
     * tags.
     */
    private long localId;
    private int percent;

    private String title;
    private String description;
    private String url;
    @SerializedName("thumb_nail")
    private String thumb;
    private String categoryName;
    @SerializedName("comment_count")
    private String commentCount;

    @SerializedName("category_id")
    private int categoryId;

    @SerializedName("view_count")
    private int viewCount;

    @SerializedName("dislike_count")
    private int dislikeCount;

    @SerializedName("like_count")
    private int likeCount;

    @SerializedName("favorite_count")
    private int favCount;

    @SerializedName("point")
    private int point;

    @SerializedName("reject_reason")
    private String rejectReason;

    @SerializedName("uploader_id")
    private int uploaderId;

    /**
     * Parsed into the UploadVideoStatus type and kept apart from localStatus; no helper here
     * compares the two.
     */
    private UploadVideoStatus status;
    private long duration;

    @SerializedName("published_at")
    private Date publishedAt;

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("updated_at")
    private Date updated_at;
    private int localStatus;

    private List<String> tags;

    public int getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public String getDescription() {
        return description;
    }

    public int getDislikeCount() {
        return dislikeCount;
    }

    public long getDuration() {
        return duration;
    }

    public int getFavCount() {
        return favCount;
    }

    public int getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public long getLocalId() {
        return localId;
    }

    public int getLocalStatus() {
        return localStatus;
    }

    public int getPercent() {
        return percent;
    }

    public int getPoint() {
        return point;
    }

    public Date getPublishedAt() {
        return publishedAt;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public UploadVideoStatus getStatus() {
        return status;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public int getUploaderId() {
        return uploaderId;
    }

    public String getUrl() {
        return url;
    }

    public int getViewCount() {
        return viewCount;
    }

    /**
     * True for local status codes 3, 6 or 9 and blind to id, so localStatus 3 with id 12 makes
     * isError and isSubmitted both true.
     */
    public boolean isError() {
        return getLocalStatus() == 3 || getLocalStatus() == 6 || getLocalStatus() == 9;
    }

    public boolean isExternalCoverLink() {
        return thumb.contains("http");
    }

    /**
     * Same test on url; a null url throws NullPointerException.
     */
    public boolean isExternalVideoLink() {
        return url.contains("http");
    }

    /**
     * True only for local status codes 1 and 2; every other code, including 0, gives false.
     */
    public boolean isProcessing() {
        if (getLocalStatus() == 2 || getLocalStatus() == 1) {
            return true;
        }
        return false;
    }

    /**
     * A positive server id counts as submitted whatever localStatus holds; with id 0, only local
     * status code 10 does. E.g. id 0 and localStatus 10 gives true, id 0 and localStatus 2 gives
     * false.
     */
    public boolean isSubmitted() {
        return getLocalStatus() == 10 || getId() > 0;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDislikeCount(int dislikeCount) {
        this.dislikeCount = dislikeCount;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavCount(int favCount) {
        this.favCount = favCount;
    }

    /**
     * While the id stays positive, isSubmitted stays true regardless of localStatus.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocalId(long localId) {
        this.localId = localId;
    }

    /**
     * Drives isError, isProcessing and isSubmitted; no range is checked, so a code outside their
     * sets makes all three false while id is not positive.
     */
    public void setLocalStatus(int localStatus) {
        this.localStatus = localStatus;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPublishedAt(Date publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public void setStatus(UploadVideoStatus status) {
        this.status = status;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUploaderId(int uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }
}
